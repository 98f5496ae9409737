package com.appodeal.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.appodeal.ads.AdError2;
import com.appodeal.ads.AdManager;
import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.MailruAdType;
import com.appodeal.ads.ReflectionUtils;
import com.appodeal.ads.RewardedVideoController;
import com.appodeal.ads.RewardedVideoManager;
import com.appodeal.ads.SkippableVideoManager;
import com.appodeal.ads.SkippableVideoManager2;

/**
 * A network's full-screen ad reporting to the controller of its type: Appodeal.INTERSTITIAL,
 * SKIPPABLE_VIDEO or REWARDED_VIDEO.
 */
public abstract class NetworkFullScreenAd extends MailruAdType {

    protected static final int LOADED = 0, SHOWN = 1, CLICKED = 2, FINISHED = 3, CLOSED = 4;
    protected final int type;
    private int index, priority;

    protected NetworkFullScreenAd(AdNetwork network, int type) {
        super(network);
        this.type = type;
    }

    @Override
    public void load(Context context, int index, int priority) {
        this.context = context;
        this.index = index;
        this.priority = priority;
        try {
            load(context);
        } catch (Exception e) {
            Appodeal.logException(e);
            failedLater(AdError2.InternalError);
        }
    }

    /** Starts the network's load; its answer comes through report and failed. */
    protected abstract void load(Context context) throws Exception;

    @Override
    public void showAd(Activity activity, int index) {
        this.index = index;
        show(activity);
    }

    protected abstract void show(Activity activity);

    /** The context when it is an activity, else the app's current activity (may be null). */
    protected static Activity activity(Context context) {
        return context instanceof Activity ? (Activity) context : Appodeal.currentActivity;
    }

    protected void failedLater(final AdError2 error) {
        ReflectionUtils.post(new Runnable() {
            @Override
            public void run() {
                failed(error);
            }
        });
    }

    protected void failed(AdError2 error) {
        if (type == Appodeal.INTERSTITIAL) {
            AdManager.getInstance().onFailedToLoad(index, priority, this, error);
        } else if (type == Appodeal.REWARDED_VIDEO) {
            RewardedVideoManager.getController().onFailedToLoad(index, priority, this, error);
        } else {
            SkippableVideoManager.getController().onFailedToLoad(index, priority, this, error);
        }
    }

    protected void report(int event) {
        if (type == Appodeal.INTERSTITIAL) {
            AdManager m = AdManager.getInstance();
            switch (event) {
                case LOADED: m.onLoaded(index, priority, this); break;
                case SHOWN: m.onShown(index, this); break;
                case CLICKED: m.onClicked(index, this); break;
                case CLOSED: m.onClosed(index, this); break;
                default:
            }
        } else if (type == Appodeal.REWARDED_VIDEO) {
            RewardedVideoController c = RewardedVideoManager.getController();
            switch (event) {
                case LOADED: c.onLoaded(index, priority, this); break;
                case SHOWN: c.onShown(index, this); break;
                case CLICKED: c.onClickedWithoutListener(index, this); break;
                case FINISHED: c.onFinished(index, this); break;
                default: c.onClosed(index, this);
            }
        } else {
            SkippableVideoManager2 c = SkippableVideoManager.getController();
            switch (event) {
                case LOADED: c.onLoaded(index, priority, this); break;
                case SHOWN: c.onShown(index, this); break;
                case CLICKED: c.onClickedWithoutListener(index, this); break;
                case FINISHED: c.onFinished(index, this); break;
                default: c.onClosed(index, this);
            }
        }
    }
}
