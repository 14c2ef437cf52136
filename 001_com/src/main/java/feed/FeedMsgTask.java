/*
 * Wraps one FeedMsgManager operation as an IThreadTask. Each constructor fills the fields one
 * action needs: a time range and page index to list messages, msgId to fetch one, or a list to
 * save. run then dispatches on action. Nothing checks that action matches the constructor used, so
 * a mismatched pair calls the manager with default values (0 or null). getAction and getCallBack
 * expose the action and callback to whatever runs the task.
 */
package feed;

import android.content.Context;

import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import com.baidu.commonlib.umbrella.controller.thread.IThreadTask;
import com.baidu.feed.msg.bean.FeedMsgBean;

import java.util.List;

import feedmsg.FeedMsgManager;

public class FeedMsgTask implements IThreadTask {

    public static final int TYPE_QUERY_ONE = 1;
    public static final int TYPE_QUERY_LIST = 2;
    public static final int TYPE_SAVE = 3;

    public Context context;
    /**
     * 0 matches no action, so run returns null unless a known action is given.
     */
    public int action = 0;
    public ApiRequestListener callBack;

    public long startTime;
    public long endTime;
    public int pageIndex;

    public List<FeedMsgBean> msgList;
    public int msgId;

    public FeedMsgTask(Context context, int action, ApiRequestListener callback, long startTime, long endTime, int pageIndex) {
        this.context = context;
        this.action = action;
        this.callBack = callback;
        this.startTime = startTime;
        this.endTime = endTime;
        this.pageIndex = pageIndex;
    }

    public FeedMsgTask(Context context, int action, ApiRequestListener callback, int msgId) {
        this.context = context;
        this.action = action;
        this.callBack = callback;
        this.msgId = msgId;
    }

    public FeedMsgTask(Context context, int action, ApiRequestListener callback, List<FeedMsgBean> msgList) {
        this.context = context;
        this.action = action;
        this.callBack = callback;
        this.msgList = msgList;
    }

    /**
     * Returns a List, a FeedMsgBean or a boxed Boolean, depending on action; any other action
     * returns null.
     */
    @Override
    public Object run() {
        switch (action) {
            case TYPE_QUERY_LIST:
                return queryMsgList();
            case TYPE_QUERY_ONE:
                return queryMsgById();
            case TYPE_SAVE:
                return saveMsgs();
            default:
                return null;
        }
    }

    public final List<FeedMsgBean> queryMsgList() {
        return FeedMsgManager.getInstance().queryMsgList(startTime, endTime, pageIndex);
    }

    public final FeedMsgBean queryMsgById() {
        return FeedMsgManager.getInstance().queryMsgById(msgId);
    }

    public final boolean saveMsgs() {
        return FeedMsgManager.getInstance().saveMsgList(msgList);
    }

    @Override
    public int getAction() {
        return action;
    }

    @Override
    public ApiRequestListener getCallBack() {
        return callBack;
    }
}
