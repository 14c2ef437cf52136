package com.baidu.commonlib.umbrella.ui.activity;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.umbrella.widget.videoplayer.SysVideoView;

/**
 * A screen that plays one video on a loop in a frame of its layout: a tap on the frame pauses or
 * resumes it, a video that played when the screen was left plays again when it comes back, and
 * playback stops when the screen closes.
 */
public abstract class LoopingVideoActivity extends UmbrellaBaseActiviy {

    private SysVideoView videoView;
    private boolean isPausedByOnPause = false;

    /** Plays the video at the url in the frame. */
    protected void play(FrameLayout frame, String url) {
        videoView = new SysVideoView(this);
        videoView.setLooping(true);
        frame.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                    onTapped(false);
                } else {
                    videoView.start();
                    onTapped(true);
                }
            }
        });
        videoView.setVideoPath(url);
        videoView.start();
    }

    /** A tap paused (false) or resumed (true) the video. */
    protected void onTapped(boolean playing) {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a video that was playing is resumed by onResume.
        if (videoView != null && videoView.isPlaying()) {
            isPausedByOnPause = true;
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null && isPausedByOnPause) {
            isPausedByOnPause = false;
            videoView.start();
        }
    }

    @Override
    public void onDestroy() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
        super.onDestroy();
    }
}
