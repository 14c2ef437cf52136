package com.baidu.cloud.media.player;

/**
 * Stand-in for the Baidu cloud media player SDK's player interface (vendor SDK, served by no
 * registry): only the listener types the app's player screens implement. The project's
 * BDCloudVideoView plays through Android's own MediaPlayer and hands itself to them as this type.
 */
public interface IMediaPlayer {

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }
}
