/*
 * Wraps a single shared speech-recognition client. init stores the context and result view and
 * obtains the client with API credentials; startRecord launches recognition with start and end
 * sounds; stopRecord ends speaking; cancelRecord aborts without a result. The voiceCallBack
 * listener passes the first string of a successful result to the view and turns error codes into
 * toast messages. isRecognizing and lastTime, both reset through signEndingFlag, block startRecord
 * while a session runs or within one second after the last one ended. Until init obtains a client,
 * recognition never starts.
 */
package com.baidu.commonlib.umbrella.controller;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.commonlib.R;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.umbrella.iview.IVoiceView;
import com.baidu.voicerecognition.android.VoiceRecognitionClient;
import com.baidu.voicerecognition.android.VoiceRecognitionConfig;

import java.util.List;

public class VoiceManager
{
    private  static final String TAG = "VoiceManager";
    private final static String appKey = "YOUR_API_KEY"; //百度语音 Apikey
    private final static String appSecret = "YOUR_SECRET_KEY";//百度语音 SecretKey
    private final static int appid = 0;//百度语音 AppId

    /**
     * Minimum gap in milliseconds between the end of one session and the start of the next,
     * compared against lastTime in startRecord.
     */
    private static final long TIME_INTERVAL = 1000;

    private VoiceRecognitionClient voiceClient;
    private IVoiceView voiceView;
    /**
     * Set in startRecord and cleared only by signEndingFlag; while true, further startRecord calls
     * are ignored.
     */
    private boolean isRecognizing = false;
    /**
     * Time of the last session end; because it starts at 0, the first startRecord passes the
     * interval check.
     */
    private long lastTime = 0;
    private Context context;

    private VoiceManager()
    {

    }

    /**
     * Holder class: instance is created the first time getInstance touches InnerFactory, and JVM
     * class initialisation makes that happen once, even across threads.
     */
    private static class InnerFactory{
        private static VoiceManager instance = new VoiceManager();
    }

    public static VoiceManager getInstance(){
        return InnerFactory.instance;
    }

    /**
     * Can be called again to swap the context and view. If getInstance throws, voiceClient keeps
     * its previous value (null on the first call), and setTokenApis is then skipped or not
     * repeated.
     */
    public void init(Context context,IVoiceView voiceView){
        this.context = context;
        this.voiceView = voiceView;
        try{
            voiceClient = VoiceRecognitionClient.getInstance(context);
        }catch (Exception e){
            e.printStackTrace();
        }
        if (voiceClient != null){
            voiceClient.setTokenApis(appKey, appSecret);
        }
    }

    public void startRecord(){
        LogUtil.D(TAG,"开始录音");
        final VoiceRecognitionConfig cfg = new VoiceRecognitionConfig();
        cfg.enableBeginSoundEffect(R.raw.bdspeech_recognition_start);// 设置识别开始提示音
        cfg.enableEndSoundEffect(R.raw.bdspeech_speech_end);// 设置识别结束提示音
        cfg.setProp(10005);

        cfg.setUseBlueTooth(true);

        // 正在识别或距上次结束不足 TIME_INTERVAL 时不重复启动
        if (!isRecognizing && (System.currentTimeMillis() - lastTime) > TIME_INTERVAL && voiceClient != null){
            int result = voiceClient.startVoiceRecognition(voiceCallBack,cfg);
            // The flag is set before the result is checked, so a failed start is reset at once by
            // signEndingFlag. That also stamps lastTime: a retry 500 ms later fails the 1000 ms
            // check and is ignored.
            isRecognizing = true;
            LogUtil.D(TAG, "开启结果"+result);
            if (result != 0){
                //启动语音识别失败
                signEndingFlag();
                if (context != null){
                    ConstantFunctions.setToastMessage(context,"启动语音识别失败");
                }
            }
        }


    }

    public void stopRecord(){
        LogUtil.D(TAG,"停止录音");
        if (voiceClient != null) {
            // Leaves isRecognizing unchanged; it is reset only when the listener reports status 5
            // or an error.
            voiceClient.speakFinish();
        }
    }

    public void cancelRecord(){
        LogUtil.D(TAG,"取消录音，无返回结果");
        if (voiceClient != null) {
            voiceClient.stopVoiceRecognition();
        }
    }

    private VoiceRecognitionClient.VoiceClientStatusChangeListener voiceCallBack = new VoiceRecognitionClient.VoiceClientStatusChangeListener() {
        @Override
        public void onClientStatusChange(int i, Object o) {
            // Only status 5 is handled; any other status leaves isRecognizing and lastTime
            // untouched.
            switch (i){
                case 5:
                    //语音识别成功
                    LogUtil.D(TAG,"识别成功");

                    signEndingFlag();
                    // Checks for a non-empty list whose first element is a String before casting;
                    // only that first candidate reaches the view.
                    if (o instanceof List && ((List) o).size() > 0 && ((List) o).get(0) instanceof String){
                        String result = (String) (((List) o).get(0));
                        LogUtil.D(TAG,"识别结果"+((List) o).get(0));
                        if (voiceView != null) {
                            voiceView.onResults(result);
                        }
                    }
                    break;
            }
        }

        @Override
        public void onNetworkStatusChange(int i, Object o) {

        }

        @Override
        public void onError(int errorType, int errorCode) {
            //语音识别出错
            signEndingFlag();
            LogUtil.D(TAG,"识别出错");

            // Fallback for any errorCode not listed in the switch; errorType is not consulted.
            String toastErrString = "未知错误";
            switch (errorCode){
                case 131074:
                case 131075:
                    toastErrString = "说话时间过短";
                    break;
                case 262145:
                case 262146:
                case 262149:
                    toastErrString = "请求超时，请重试";
                    break;
                case 339974:
                    toastErrString = "说话时间过长";
                    break;
                case 196609:
                    toastErrString = "麦克风不可用";
                    break;
                case 196610:
                    toastErrString = "录音中断";
                    break;
                case 339971:
                    toastErrString = "语音识别失败";
                    break;
            }
            if (context != null && !TextUtils.isEmpty(toastErrString)){
                ConstantFunctions.setToastMessage(context,toastErrString);
            }
        }
    };


    /**
     * Called on success, on error and on a failed start, so each ending frees startRecord and
     * restarts its one-second wait.
     */
    private void signEndingFlag(){
        isRecognizing = false;
        lastTime = System.currentTimeMillis();
    }
}
