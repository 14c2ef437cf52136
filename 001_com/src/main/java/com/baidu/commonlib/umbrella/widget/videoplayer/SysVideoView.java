package com.baidu.commonlib.umbrella.widget.videoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.VideoView;

/**
 * 系统 VideoView 的播放器，记录播放状态并在状态变化时回调 OnPlayerStateListener
 */
public class SysVideoView extends VideoView {

    public enum PlayerState {
        STATE_IDLE,
        STATE_PLAYING,
        STATE_PAUSED
    }

    public interface OnPlayerStateListener {
        void onPlayerStateChanged(PlayerState newState);
    }

    private PlayerState currentState = PlayerState.STATE_IDLE;
    private OnPlayerStateListener stateListener;
    private boolean looping;

    public SysVideoView(Context context) {
        super(context);
        setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(looping);
            }
        });
        // 播放结束或出错后回到空闲状态，下次播放重新加载
        setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setState(PlayerState.STATE_IDLE);
            }
        });
        setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                setState(PlayerState.STATE_IDLE);
                return true;
            }
        });
    }

    public void setOnPlayerStateListener(OnPlayerStateListener listener) {
        this.stateListener = listener;
    }

    public PlayerState getCurrentPlayerState() {
        return currentState;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    @Override
    public void start() {
        super.start();
        setState(PlayerState.STATE_PLAYING);
    }

    @Override
    public void pause() {
        super.pause();
        if (currentState == PlayerState.STATE_PLAYING) {
            setState(PlayerState.STATE_PAUSED);
        }
    }

    @Override
    public void stopPlayback() {
        super.stopPlayback();
        setState(PlayerState.STATE_IDLE);
    }

    /**
     * 清掉停止后残留的最后一帧
     */
    public void reSetRender() {
        int visibility = getVisibility();
        setVisibility(GONE);
        setVisibility(visibility);
    }

    /**
     * 停止播放并不再回调状态
     */
    public void release() {
        stopPlayback();
        stateListener = null;
    }

    private void setState(PlayerState state) {
        if (currentState == state) {
            return;
        }
        currentState = state;
        if (stateListener != null) {
            stateListener.onPlayerStateChanged(state);
        }
    }
}
