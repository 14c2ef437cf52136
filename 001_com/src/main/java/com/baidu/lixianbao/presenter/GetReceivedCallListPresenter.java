/*
 * Loads call records from a local LixianbaoDao on a background thread and hands them to an
 * IReceivedCallBack on the thread that created the presenter. getCallList starts a new thread that
 * reads the list, waits 500 ms and posts it to handler. The handler wraps a list in a
 * GetCallListResponse for success and reports -3 otherwise.
 */
package com.baidu.lixianbao.presenter;

import android.os.Handler;
import android.os.Message;

import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.lixianbao.bean.Call;
import com.baidu.lixianbao.bean.GetCallListResponse;
import com.baidu.lixianbao.dao.LixianbaoDao;
import com.baidu.lixianbao.iview.IReceivedCallBack;

import java.util.List;

public class GetReceivedCallListPresenter {
    private static final String TAG = "LixiaobaoBasePresenter";
    private static final int MSG_GETRECEIVEDCALLDATA_SUCCESS = 100;
    protected final IReceivedCallBack view;
    private CallDataThreadTask callDataThreadTask;

    /**
     * Created together with the presenter, so it delivers on the constructing thread's looper;
     * that thread must have one.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_GETRECEIVEDCALLDATA_SUCCESS:
                    refreshViewData(msg.obj);
                    break;
            }
        }
    };


    public GetReceivedCallListPresenter(IReceivedCallBack view) {
        this.view = view;
    }

    private void refreshViewData(Object obj) {
        if (view != null) {
            // A null result from the dao fails the instanceof test and becomes failure code -3.
            if (obj != null && obj instanceof List) {
                GetCallListResponse response = new GetCallListResponse();
                response.setDetail(((List<Call>) obj));
                view.getReceivedCallData(response);
            } else {
                view.getReceivedCallDataFailed(-3);
            }
        }
    }

    /**
     * Each call starts a separate thread; the field is overwritten, but an earlier thread still
     * posts its own result.
     */
    public void getCallList() {
        callDataThreadTask = new CallDataThreadTask();
        callDataThreadTask.start();
    }

    private class CallDataThreadTask extends Thread {
        LixianbaoDao lixianbaoDao;

        @Override
        public void run() {
            if (lixianbaoDao == null) {
                lixianbaoDao = new LixianbaoDao();
            }
            List<Call> callList = lixianbaoDao.getCallList(1, UmbrellaApplication.USERNAME);
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Message msg = handler.obtainMessage();
            msg.what = MSG_GETRECEIVEDCALLDATA_SUCCESS;
            msg.obj = callList;
            handler.sendMessage(msg);
        }
    }

}
