/*
 * Logs the opening, closing and errors of MINA sessions under the tag IoHandler through
 * BlkLogUtil, so nothing appears unless LogUtil.sDebug is on. Other events keep the adapter's
 * default handling.
 */
package com.baidu.blink.net;

import com.baidu.blink.utils.BlkLogUtil;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.core.service.IoHandlerAdapter;

/** The tunnel's socket events, logged. */
public class BaseIoHandlerAdapter extends IoHandlerAdapter {
    private static final String TAG = "IoHandler";

    @Override
    public void sessionOpened(IoSession session) throws Exception {
        BlkLogUtil.i(TAG, "session opened " + session.getRemoteAddress());
    }

    @Override
    public void sessionClosed(IoSession session) throws Exception {
        BlkLogUtil.i(TAG, "session closed " + session.getRemoteAddress());
    }

    @Override
    public void exceptionCaught(IoSession session, Throwable cause) throws Exception {
        // Only the throwable's text is logged, not its stack.
        BlkLogUtil.e(TAG, "session exception " + cause);
    }
}
