/*
 * Dims a TextView or Rating view briefly when a touch ends, as press feedback, and passes the
 * events of those views to a GestureDetector. All callers share one instance, so they all share
 * the pressed flag and the Handler.
 */
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Class for detecting pushing on view elements
 */
final class TouchFeedbackListener implements View.OnTouchListener {
    private static final Object lock = new Object();

    /**
     * volatile, so the double-checked lookup in getInstance never sees a half-built instance.
     */
    private static volatile TouchFeedbackListener instance;

    /**
     * return instance
     *
     * @param context application
     * @return TouchFeedbackListener
     */
    public static TouchFeedbackListener getInstance(@NonNull final Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    // The first caller's context builds the detector; contexts passed in later are
                    // ignored.
                    instance = new TouchFeedbackListener(context);
                }
            }
        }
        return instance;
    }

    /**
     * Bound to the looper of the thread that first calls getInstance, and that looper runs the
     * restore step.
     */
    private final Handler handler = new Handler();

    private final GestureDetector gestureDetector;

    //press feedback
    boolean pressed;

    /**
     * constructor
     *
     * @param context context
     */
    private TouchFeedbackListener(@NonNull final Context context) {
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()) {
            @Override
            public boolean onTouchEvent(final MotionEvent event) {
                return super.onTouchEvent(event);
            }
        };
    }

    /**
     * listener of touch event
     *
     * @param view  view
     * @param event event
     * @return boolean
     */
    @Override
    public final boolean onTouch(final View view, final MotionEvent event) {
        // Other views get false without reaching the gesture detector.
        if (!(view instanceof TextView) && !(view instanceof Rating)) {
            return false;
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // View.setAlpha and getAlpha exist only from API level 11.
            if (Build.VERSION.SDK_INT >= 11) {
                if (view != null && !pressed) {
                    // Halving and then doubling restores the alpha: 1.0 becomes 0.5 and, 100 ms
                    // later, 1.0 again. A second touch-up while pressed posts another restore, but
                    // that restore finds pressed false and does nothing.
                    view.setAlpha(view.getAlpha() / 2.0f);
                    pressed = true;
                }
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT >= 11) {
                        if (view != null && pressed) {
                            view.setAlpha(view.getAlpha() * 2.0f);
                            pressed = false;
                        }
                    }
                }
            }, 100);
        }
        // The detector's result decides whether the event is consumed.
        return gestureDetector.onTouchEvent(event);
    }
}
