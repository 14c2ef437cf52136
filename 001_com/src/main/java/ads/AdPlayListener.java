/*
 * Receives playback lifecycle events: prepared, shown, closed, and progress with a visibility flag
 * and a time value.
 */
package ads;

/**
 * AdPlayListener - 播放事件监听接口
 */
public interface AdPlayListener {

    void onPrepared();

    void onShow();

    void onClose();

    void onProgress(boolean isShow, long time);
}
