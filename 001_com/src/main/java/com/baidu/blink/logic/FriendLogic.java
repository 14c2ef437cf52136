/*
 * Turns two kinds of server replies into UI events: the company list reply and its state reply.
 * onReceivedMessage tests the response's class; each kind posts its payload under one code on
 * success and, on failure, an error built by ErrorResponseUtil under the next code up, so 20747
 * pairs with 20748 and 1309 with 1310. Any other response is ignored, and the shared instance
 * keeps no state.
 */
package com.baidu.blink.logic;

import com.baidu.blink.msg.ipc.BlkUIEvent;
import com.baidu.blink.msg.response.BLinkBaseResponse;
import com.baidu.blink.msg.response.VisitorListRequestResponse;
import com.baidu.blink.msg.response.VisitorListStatusRequestResponse;
import com.baidu.blink.net.ReceivedMessageAble;
import com.baidu.blink.utils.ErrorResponseUtil;

/** The company list (visitors and agents) and their states, handed to the UI. */
public class FriendLogic implements ReceivedMessageAble {
    private static final FriendLogic INSTANCE = new FriendLogic();

    public static FriendLogic getInstance() {
        return INSTANCE;
    }

    @Override
    public void onReceivedMessage(BLinkBaseResponse response) {
        // instanceof is false for null, so a null response posts nothing.
        if (response instanceof VisitorListRequestResponse) {
            VisitorListRequestResponse list = (VisitorListRequestResponse) response;
            if (list.isSuccess()) {
                BlkUIEvent.getInstance().notifications(20747, list.getBlkFriendResponse());
            } else {
                BlkUIEvent.getInstance().notifications(20748, ErrorResponseUtil.getErrorResonse(list));
            }
        } else if (response instanceof VisitorListStatusRequestResponse) {
            VisitorListStatusRequestResponse states = (VisitorListStatusRequestResponse) response;
            if (states.isSuccess()) {
                BlkUIEvent.getInstance().notifications(1309, states.getFriendStatResponse());
            } else {
                BlkUIEvent.getInstance().notifications(1310, ErrorResponseUtil.getErrorResonse(states));
            }
        }
    }
}
