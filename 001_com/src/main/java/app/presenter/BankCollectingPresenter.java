package app.presenter;

import android.content.Context;
import android.content.Intent;

import com.baidu.commonlib.businessbridge.bean.GetNewMsgCountResponse;
import com.baidu.commonlib.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.BankCollectingInfo;
import com.baidu.commonlib.melvilix.bean.Failure;
import com.baidu.commonlib.melvilix.bean.GetBankCollectingInfoRequest;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.fengchao.iview.IBaseView;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapterForGetBankInfo;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.controller.thread.ThreadWithWeightManager;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

import java.util.List;

public class BankCollectingPresenter implements ApiRequestListener {
    public static final String LOG_TAG = "CustomizedPresenter";//显示控制器名称，便于调试和debug

    public MelvilixAPIRequest apiRequest;
    public IBaseView view;
    public Context context;
    public static int unreadTotal = 0;
    public static int defaultWeight = 1;
    public static int defaultPriority = 1;
    public static int lastCount = 0;
    public static final String UNREAD_COUNT_ACTION = "UNREAD_MESSAGE_COUNT_BROADCAST";
    public static final String EXTRA_UNREAD_COUNT = "EXTRA_UNREAD_MESSAGE_COUNT_NUMBER";
    public static final int FLAG_NONE = 0;

    public BankCollectingPresenter(Context context) {
        this.context = context;
        apiRequest = new MelvilixAPIRequest(context);
    }

    /**
     * 查询银行收款信息
     * @param uid uid
     */
    public void requestBankCollectingInfo(int uid, ThreadWithWeightManager manager,
                                    int weight) {
        GetBankCollectingInfoRequest getBankCollectingInfoRequest = new GetBankCollectingInfoRequest();
        getBankCollectingInfoRequest.setUid(uid);
        ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPattern();
        //调用输出适配器
        HttpConnectionStructuredProcesses structuredProcess = new HttpConnectionStructuredProcesses(
                pattern, new HttpConnectStructProcessContentAdapterForGetBankInfo(
                getBankCollectingInfoRequest,"no_use_tracker")
        );
        HttpConnectionThreadTask thread = new HttpConnectionThreadTask(structuredProcess, this, 0);
        if (null != manager) {
            manager.runOnNewThreadWithWeight(thread, weight);
        } else {
            ThreadManager.runOnNewThread(thread);
        }
    }


    public long sumUnreadCount(List<GetNewMsgCountResponse> responses) {
        long sum = 0;
        if (null == responses || responses.isEmpty()) {
            return sum;
        }
        for (GetNewMsgCountResponse one : responses) {
            if (null != one
                    && 0 != one.getMsg_cnt()) {
                sum += one.getMsg_cnt();
            }
        }
        return sum;
    }

    public BankCollectingPresenter(Context context, IBaseView view) {
        this.context = context;
        this.view = view;
        apiRequest = new MelvilixAPIRequest(context);
    }



    /**
     * 发送广播
     */
    public final void sendUnreadBroadcast(long unreadCount) {
        Intent intent = new Intent();
        intent.setAction(UNREAD_COUNT_ACTION);
        intent.putExtra(EXTRA_UNREAD_COUNT, unreadCount);
        if (null != context) {
            context.sendBroadcast(intent);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case FLAG_NONE:
                BankCollectingInfo bankCollectingInfo = (BankCollectingInfo) result;
                if (bankCollectingInfo != null) {
                    //保存信息到本地
                    Utils.saveBankInfo(bankCollectingInfo, context);
                }
                break;
        }

    }

    @Override
    public void onError(int requestCode, ResHeader resHeader) {
        if (requestCode != FLAG_NONE){
            List<Failure> failureList = resHeader.getFailures();
            long ret = (failureList != null && failureList.size() > 0) ? failureList.get(0).getCode() : -1;
            if (ret == 92010001) {
                try{
                    BankCollectingInfo bankCollectingInfo = new BankCollectingInfo();
                    bankCollectingInfo.setUid(Integer.parseInt(Utils.getSharedPreferencesValue(context, "ucid_key")));
                    bankCollectingInfo.setStatus(-1);
                    Utils.saveBankInfo(bankCollectingInfo, context);
                }catch (NumberFormatException e){
                    e.printStackTrace();
                }
            }

        }

    }

    @Override
    public void onIOException(int requestCode, long arg1) {

    }
}
