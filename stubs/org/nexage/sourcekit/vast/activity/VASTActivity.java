// Stand-in for the nexage VAST player's activity (outside code): "plays" the video in one main-looper turn.
package org.nexage.sourcekit.vast.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import org.nexage.sourcekit.vast.VASTPlayer;

/** Reports shown on start, complete when playback ends (then closes itself if auto-close), dismiss on finish. */
public class VASTActivity extends Activity {
    public static final String EXTRA_CLICK = "click";
    public static final String EXTRA_AUTO_CLOSE = "autoClose";
    public static VASTPlayer.VASTPlayerListener listener;

    private VASTPlayer.VASTPlayerListener playerListener;
    private ProgressBar progressBar;
    private boolean completed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playerListener = listener;
        listener = null;
        progressBar = new ProgressBar(this);
        FrameLayout video = new FrameLayout(this);
        video.addView(progressBar);
        video.setOnClickListener(v -> playerListener.vastClick(getIntent().getStringExtra(EXTRA_CLICK), this));
        setContentView(video);
        hideProgressBar();
        playerListener.vastShown();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (isFinishing()) return;
            completed = true;
            playerListener.vastComplete();
            if (getIntent().getBooleanExtra(EXTRA_AUTO_CLOSE, false)) finish();
        });
    }

    @Override
    public void finish() {
        if (!isFinishing() && playerListener != null) playerListener.vastDismiss(completed);
        super.finish();
    }

    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }
}
