/*
 * Runs an Alipay payment off the caller's thread and turns the SDK result into one of the
 * IPayChannel codes. pay queues a job on one shared worker thread. The job calls PayTask.payV2 and
 * posts the raw result map, together with the caller's listener, to PayResultHandler. The handler
 * parses the map through AliPayResult and calls the listener on the handler's thread. The handler
 * belongs to the singleton, so results from every pay call arrive on the same thread.
 */
package com.baidu.commonlib.wallet.paychannel;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AliPayChannel implements IPayChannel
{
    /**
     * Tag the handler matches on; any message with another what value is ignored.
     */
    private static final int SDK_PAY_FLAG = 1;

    private static AliPayChannel sInstance;

    /**
     * Static single-thread executor, so payments run one at a time in submission order; a second
     * pay call waits until the first payV2 returns.
     */
    private static ExecutorService executorService = Executors.newSingleThreadExecutor();

    /**
     * Creates the instance lazily. That first call also builds the handler field, so it must run
     * on a thread that has a Looper.
     */
    public static AliPayChannel getInstance()
    {
        if (sInstance == null)
        {
            synchronized (AliPayChannel.class)
            {
                if (sInstance == null)
                {
                    sInstance = new AliPayChannel();
                }
            }
        }
        return sInstance;
    }

    private AliPayChannel()
    {

    }

    /**
     * Built with no Looper argument, so it binds to the thread that constructs the singleton and
     * delivers every result there.
     */
    private PayResultHandler handler = new PayResultHandler();

    @Override
    public void pay(final Activity activity, final Map<String, String> params, final PayResultListener listener)
    {
        Runnable payRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                // payV2 blocks until the payment flow finishes, hence the worker thread; only the
                // "payInfo" entry of params is read as the order string.
                PayTask alipay = new PayTask(activity);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(params.get("payInfo"), true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                // The listener travels inside the message rather than in a field, so overlapping
                // pay calls each reach their own listener.
                msg.obj = new Object[]{result, listener};
                // Posts the raw result map, with this call's listener, back to the handler's thread.
                handler.sendMessage(msg);
            }
        };
        // 在后台线程中执行支付
        executorService.submit(payRunnable);
    }

    public static class PayResultHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case SDK_PAY_FLAG:
                {
                    // msg.obj always holds the map returned by payV2 and the listener of that call.
                    Object[] data = (Object[])msg.obj;
                    Map<String, String> result = (Map<String, String>)data[0];
                    // listener is called with no null check, so pay must be given a non-null
                    // listener.
                    PayResultListener listener = (PayResultListener)data[1];
                    AliPayResult payResult = new AliPayResult(result);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    String memo = payResult.getMemo();

                    // Example: status "6004" gives PAY_WAIT with the memo, "6002" gives PAY_FAILED
                    // with fixed network-error text instead of the memo, and a null or unlisted
                    // status falls through to PAY_FAILED.
                    if (TextUtils.equals(resultStatus, AliPayResult.ALI_PAY_SUCCESS))
                    {
                        listener.onResult(IPayChannel.PAY_SUCCESS, memo);
                    }
                    else
                    {
                        //判断resultStatus 为非"9000"则代表可能支付失败
                        if (TextUtils.equals(resultStatus, AliPayResult.ALI_PAY_WAIT) || TextUtils.equals(resultStatus, AliPayResult.ALI_PAY_UNKNOEN))
                        {
                            // "8000"或"6004"视为等待支付结果确认
                            listener.onResult(IPayChannel.PAY_WAIT, memo);
                        }
                        else if (TextUtils.equals(resultStatus, AliPayResult.ALI_PAY_CANCEL))
                        {
                            listener.onResult(IPayChannel.PAY_CANCEL, memo);
                        }
                        else if (TextUtils.equals(resultStatus, AliPayResult.ALI_PAY_NETWORK_ERROR))
                        {
                            listener.onResult(IPayChannel.PAY_FAILED, "网络连接出错");
                        }
                        else
                        {
                            // 其他值视为支付失败
                            listener.onResult(IPayChannel.PAY_FAILED, memo);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }
}
