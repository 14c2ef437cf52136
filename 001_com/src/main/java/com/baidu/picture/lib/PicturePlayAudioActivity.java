/*
 * Plays the file named by the intent's "audioPath" extra on a looping MediaPlayer, with a seek bar
 * and play/pause, stop and quit controls. initViews binds views, schedules player creation 30 ms
 * later and registers listeners. playAudio flips the play/pause label by comparing its text with
 * string resources, and starts a self-reposting progress refresher once. Stop reloads the file to
 * position 0, while quit and back close the activity. onDestroy clears pending callbacks and
 * releases the player.
 */
package com.baidu.picture.lib;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.fengchaolib.R;
import com.baidu.picture.lib.util.TimeFormatter;

@Deprecated
public class PicturePlayAudioActivity extends PictureBaseActivity implements View.OnClickListener {
    private String audioPath;
    private TextView statusView;
    private TextView currentTimeView;
    private TextView totalTimeView;
    private SeekBar seekBar;
    private TextView playPauseView;
    private TextView stopView;
    private TextView quitView;
    private boolean started = false;
    private MediaPlayer mediaPlayer;
    public Handler handler = new Handler();
    /**
     * Reposts every 200 ms while a player exists, stopping once onDestroy nulls it; an exception
     * before postDelayed also ends the loop.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (mediaPlayer != null) {

                    currentTimeView.setText(TimeFormatter
                            .formatTime(mediaPlayer.getCurrentPosition()));

                    seekBar.setProgress(mediaPlayer.getCurrentPosition());
                    seekBar.setMax(mediaPlayer.getDuration());
                    totalTimeView.setText(TimeFormatter.formatTime(mediaPlayer
                            .getDuration()));

                    handler.postDelayed(runnable, 200);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getResourceId() {
        return R.layout.picture_play_audio;
    }

    @Override
    protected void initViews() {
        super.initViews();
        audioPath = getIntent().getStringExtra("audioPath");
        statusView = findViewById(R.id.tv_musicStatus);
        currentTimeView = findViewById(R.id.tv_musicTime);
        seekBar = findViewById(R.id.musicSeekBar);
        totalTimeView = findViewById(R.id.tv_musicTotal);
        playPauseView = findViewById(R.id.tv_PlayPause);
        stopView = findViewById(R.id.tv_Stop);
        quitView = findViewById(R.id.tv_Quit);
        // Runs on the main thread after initViews returns; prepare() is synchronous, so the UI
        // waits while the file loads.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                startPlayer(audioPath);
            }
        }, 30);
        playPauseView.setOnClickListener(this);
        stopView.setOnClickListener(this);
        quitView.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress set by the refresher reports fromUser false, so only drags seek and no
                // feedback loop forms.
                if (fromUser) {
                    mediaPlayer.seekTo(progress);
                }
            }
        });
    }

    /**
     * On failure the error is printed and playAudio is skipped, so playback never starts.
     */
    private void startPlayer(String dataSource) {
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(dataSource);
            mediaPlayer.prepare();
            mediaPlayer.setLooping(true);
            playAudio();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_PlayPause) {
            playAudio();
        }
        if (id == R.id.tv_Stop) {
            // Resetting the label to "play" makes the next play/pause tap take the start branch,
            // while reloadAudio leaves the player prepared at 0.
            statusView.setText(getString(R.string.picture_stop_audio));
            playPauseView.setText(getString(R.string.picture_play_audio));
            reloadAudio(audioPath);
        }
        if (id == R.id.tv_Quit) {
            // Stops progress updates, then reloads on a separate Handler that onDestroy does not
            // clear; if onDestroy has already nulled the player, reloadAudio does nothing.
            handler.removeCallbacks(runnable);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    reloadAudio(audioPath);
                }
            }, 30);
            try {
                closeActivity();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void playAudio() {

        if (mediaPlayer != null) {
            seekBar.setProgress(mediaPlayer.getCurrentPosition());
            seekBar.setMax(mediaPlayer.getDuration());
        }

        String playStr = playPauseView.getText().toString();
        // A label equal to the play text means not playing, so it switches to pause and starts.
        // Both branches call togglePlayPause, which decides by isPlaying.
        if (playStr.equals(getString(R.string.picture_play_audio))) {
            playPauseView.setText(getString(R.string.picture_pause_audio));
            statusView.setText(getString(R.string.picture_play_audio));
            togglePlayPause();
        } else {
            playPauseView.setText(getString(R.string.picture_play_audio));
            statusView.setText(getString(R.string.picture_pause_audio));
            togglePlayPause();
        }

        // The flag keeps repeated toggles from starting extra refresh loops.
        if (!started) {
            handler.post(runnable);
            started = true;
        }
    }

    /**
     * After stop, MediaPlayer must be reset and given its source and prepare again before it can
     * start.
     */
    public void reloadAudio(String path) {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepare();
                mediaPlayer.seekTo(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void togglePlayPause() {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                } else {
                    mediaPlayer.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears every pending post on this handler, including a not-yet-run startPlayer, before
        // the player is released.
        handler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null && handler != null) {
            handler.removeCallbacks(runnable);
            mediaPlayer.release();
            // Nulling stops the refresher and makes reloadAudio skip the released player.
            mediaPlayer = null;
        }
    }
}
