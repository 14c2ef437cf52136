package com.baidu.commonlib.umbrella.widget.bdplayer.sample;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.commonlib.umbrella.widget.bdplayer.BDCloudVideoView;

import java.util.Locale;

/**
 * The control bar under a playing video: play or pause, the played time against the length, a seek
 * bar that also shows how much is buffered, and the full-screen switch, which it hands to its
 * IFullListener. While the video plays it moves on every half second.
 */
public class AdvancedMediaController extends LinearLayout {

    /** Told when the full-screen switch is tapped: true to go full screen, false to leave it. */
    public interface IFullListener {
        void changeMode(boolean isFull);
    }

    private static final int TICK_MS = 500;

    private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    private final Button playButton;
    private final TextView timeText;
    private final SeekBar seekBar;
    private final Button fullButton;
    private BDCloudVideoView player;
    private IFullListener fullListener;
    private boolean isFull;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (player != null && player.isPlaying()) {
                mainThreadHandler.postDelayed(this, TICK_MS);
            }
        }
    };

    public AdvancedMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        playButton = new Button(context);
        timeText = new TextView(context);
        seekBar = new SeekBar(context);
        fullButton = new Button(context);
        addView(playButton);
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(timeText);
        addView(fullButton);
        playButton.setOnClickListener(v -> {
            if (player == null) {
                return;
            }
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.start();
            }
        });
        fullButton.setOnClickListener(v -> {
            if (fullListener != null) {
                fullListener.changeMode(!isFull);
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser && player != null) {
                    player.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        changeMode(false);
        changeState();
    }

    public void setMediaPlayerControl(BDCloudVideoView player) {
        this.player = player;
        changeState();
    }

    public void setFullListener(IFullListener listener) {
        fullListener = listener;
    }

    public Handler getMainThreadHandler() {
        return mainThreadHandler;
    }

    /** The switch shows the way back from full screen, or into it. */
    public void changeMode(boolean isFull) {
        this.isFull = isFull;
        fullButton.setText(isFull ? "Exit full screen" : "Full screen");
    }

    /** The player's state changed: the play button and the progress follow it. */
    public void changeState() {
        boolean playing = player != null && player.isPlaying();
        playButton.setText(playing ? "Pause" : "Play");
        mainThreadHandler.removeCallbacks(tick);
        updateProgress();
        if (playing) {
            mainThreadHandler.postDelayed(tick, TICK_MS);
        }
    }

    /** How far the video is buffered, in the unit of the player's length (milliseconds). */
    public void onTotalCacheUpdate(long buffered) {
        seekBar.setSecondaryProgress((int) buffered);
    }

    private void updateProgress() {
        int position = player == null ? 0 : player.getCurrentPosition();
        int duration = player == null ? 0 : player.getDuration();
        seekBar.setMax(duration);
        seekBar.setProgress(position);
        timeText.setText(clock(position) + "/" + clock(duration));
    }

    private static String clock(int ms) {
        int seconds = ms / 1000;
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void release() {
        mainThreadHandler.removeCallbacks(tick);
        player = null;
    }
}
