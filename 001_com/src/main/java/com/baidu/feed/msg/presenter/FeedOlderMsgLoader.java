package com.baidu.feed.msg.presenter;

import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.feed.msg.bean.FeedMsgResponse;

/**
 * The feed home page's next page of older messages (load more): the newest PAGE_SIZE of its
 * message types from startTime up to endTime, kept on the device.
 */
public class FeedOlderMsgLoader extends FeedMsgPresenter {

    /** The page the home page asks for; a shorter page means nothing older is left. */
    public static final int PAGE_SIZE = 10;

    public FeedOlderMsgLoader(NetCallBack<FeedMsgResponse> callBack) {
        super(callBack);
    }

    public void load(long startTime, long endTime) {
        loadOlder(startTime, endTime, PAGE_SIZE);
    }
}
