/*
 * Receives a BLinkPacket carried in a broadcast intent under RemoteBus.DATA, builds its response
 * with MessageAnalyze.createMessage and dispatches it through distributeResponse.
 */
package com.baidu.blink.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.blink.msg.ipc.RemoteBus;
import com.baidu.blink.msg.protocol.BLinkPacket;
import com.baidu.blink.net.MessageAnalyze;

/** Reads the packets the network service broadcasts while no client is bound to it. */
public class OffLineMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_MESSAGE = "com.baidu.blink.action.OFFLINE_MESSAGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The packet's class loader must be set before reading the Parcelable extra, or
        // unmarshalling may not find BLinkPacket; an intent without the extra is ignored.
        intent.setExtrasClassLoader(BLinkPacket.class.getClassLoader());
        BLinkPacket packet = intent.getParcelableExtra(RemoteBus.DATA);
        if (packet != null) {
            MessageAnalyze.getInstance().distributeResponse(MessageAnalyze.getInstance().createMessage(packet));
        }
    }
}
