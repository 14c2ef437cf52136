/*
 * Runs on the capture activity's thread and drives scanning as a three-state machine. The
 * constructor starts a DecodeThread and the camera preview, then requests a first frame; the
 * decoder's reply comes back here as decode_succeeded or decode_failed. A failure requests the
 * next frame. A success delivers the result and waits for restart_preview. quitSynchronously stops
 * the camera and the decoder.
 */
package app.scan.capture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.mainuilib.R;
import com.baidu.umbrella.zxing.activity.CaptureActivity;
import com.google.zxing.Result;

import app.scan.camera.CameraManager;
import app.scan.decode.DecodeThread;

/**
 * This class handles all the messaging which comprises the state machine for capture.
 */
public class CaptureActivityHandler extends Handler {

    /**
     * PREVIEW means a frame is being decoded, SUCCESS means a result was delivered and frame
     * requests have stopped, and DONE means shutdown has started.
     */
    public enum State {
        PREVIEW,//预览
        SUCCESS,//成功
        DONE//完成
    }

    public final CaptureActivity activity;
    public final DecodeThread decodeThread;
    public State state;
    public final CameraManager cameraManager;

    public CaptureActivityHandler(CaptureActivity activity, CameraManager cameraManager, int decodeMode) {
        this.activity = activity;
        decodeThread = new DecodeThread(activity, decodeMode);
        decodeThread.start();
        // Starting in SUCCESS lets resumePreviewIfSuccess below switch to PREVIEW and ask for the
        // first frame.
        state = State.SUCCESS;
        this.cameraManager = cameraManager;
        this.cameraManager.startPreview();

        // Start ourselves capturing previews and decoding.
        resumePreviewIfSuccess();
    }

    /**
     * Unlike resumePreviewIfSuccess, this asks for a frame whatever the current state is.
     */
    public void restartPreview() {
        state = State.PREVIEW;
        cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.restart_preview) {
            resumePreviewIfSuccess();
        } else if (message.what == R.id.decode_succeeded) {
            // Once a result has been delivered in SUCCESS, later success or failure replies are
            // dropped, so only one result reaches the activity per preview round.
            if (state == State.SUCCESS) {
                return;
            }
            state = State.SUCCESS;
            Bundle bundle = message.getData();
            activity.onCaptureResult((Result) message.obj, bundle);
            Utils.statEvent(activity, activity.getString(R.string.scan_qr));
        } else if (message.what == R.id.decode_failed) {
            // We're decoding as fast as possible, so when one decode fails, start another.
            if (state == State.SUCCESS) {
                return;
            }
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
        } else if (message.what == R.id.return_scan_result) {
            // The message object is the Intent handed back to the caller as the activity's result.
            activity.setResult(Activity.RESULT_OK, (Intent) message.obj);
            activity.finish();
        }
    }

    public void quitSynchronously() {
        state = State.DONE;
        cameraManager.stopPreview();
        // The quit message goes to the decode thread's own handler, so it is processed on that
        // thread.
        Message quit = Message.obtain(decodeThread.getHandler(), R.id.quit);
        quit.sendToTarget();
        try {
            // Wait at most half a second
            decodeThread.join(500L);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.D("CaptureActivityHandler", e.toString());
        }

        // Be absolutely sure we don't send any queued up messages
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }

    /**
     * 如果扫码成功再preview
     */
    public final void resumePreviewIfSuccess() {
        // Only the SUCCESS state resumes, so a restart_preview received during PREVIEW does not
        // start a second frame request in parallel.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
        }
    }

    public State getState() {
        return state;
    }
}
