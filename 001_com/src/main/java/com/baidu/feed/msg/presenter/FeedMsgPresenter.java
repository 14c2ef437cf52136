package com.baidu.feed.msg.presenter;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.NetCallBackBasePresenter;
import com.baidu.feed.msg.bean.FeedMsgBean;
import com.baidu.feed.msg.bean.FeedMsgRequest;
import com.baidu.feed.msg.bean.FeedMsgResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import feed.FeedMsgTask;

/**
 * Loads the account's feed messages of the types asked, created between two times (newest first,
 * at most the number asked), over DRAPI, and hands the response or the failure code to the
 * callback. The feed home page's messages (HOME_TYPES) are also kept on the device (FeedMsgTask),
 * where FeedDbMsgLoader finds them.
 */
public class FeedMsgPresenter extends NetCallBackBasePresenter<FeedMsgResponse> {

    private static final String SUBURL = "json/feed/v1/FeedMsgService/getMsgList";

    /** The time format of the request's startTime and endTime, and of a message's createTime. */
    public static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /** The message types that the feed home page shows as cards (FeedMsgBean.transformMsgViewBean). */
    public static final List<Integer> HOME_TYPES = Arrays.asList(301, 303, 305, 401, 402, 403, 404, 405,
            406, 407, 408, 409, 410, 701, 5301, 5302);

    /** Whether the messages of the response are kept on the device. */
    private boolean keep;

    public FeedMsgPresenter(NetCallBack<FeedMsgResponse> callBack) {
        super(callBack, FeedMsgResponse.class);
    }

    /** The messages of one type created from startTime to endTime (ms), at most limit of them. */
    public void loadMessages(int messageType, long startTime, long endTime, int limit) {
        List<Integer> types = new ArrayList<>();
        types.add(messageType);
        send(types, startTime, endTime, limit);
    }

    /** The home page's newest messages from startTime to endTime, at most limit, kept on the device. */
    public void loadNewer(long startTime, long endTime, int limit) {
        keep = true;
        send(HOME_TYPES, startTime, endTime, limit);
    }

    /** The home page's messages up to endTime (from startTime), at most limit, kept on the device. */
    public void loadOlder(long startTime, long endTime, int limit) {
        keep = true;
        send(HOME_TYPES, startTime, endTime, limit);
    }

    /** Keeps the messages (made on the device, such as the click hint) on the device. */
    public void insertMsgs(List<FeedMsgBean> msgs) {
        ThreadManager.runOnNewThread(new FeedMsgTask(DataManager.getInstance().getContext(),
                FeedMsgTask.TYPE_SAVE, null, msgs));
    }

    protected void send(List<Integer> messageTypes, long startTime, long endTime, int limit) {
        FeedMsgRequest request = new FeedMsgRequest();
        request.userId = DataManager.getInstance().getUCID();
        request.messageType = messageTypes;
        request.num = limit;
        SimpleDateFormat format = new SimpleDateFormat(TIME_PATTERN, Locale.CHINA);
        request.startTime = format.format(new Date(startTime));
        request.endTime = format.format(new Date(endTime));
        send(SUBURL, UrlPreType.DRAPI, request);
    }

    @Override
    public void onSuccess(int code, Object obj) {
        if (keep && obj instanceof FeedMsgResponse && ((FeedMsgResponse) obj).data != null) {
            insertMsgs(((FeedMsgResponse) obj).data);
        }
        super.onSuccess(code, obj);
    }
}
