/*
 * Netty upstream handler that logs connection events and received packets and feeds connection
 * loss back into the Tunnel singleton. A remote disconnect closes the tunnel and marks the app
 * offline. Socket errors whose messages match a network-loss pattern trigger Tunnel.reOpen().
 * Received packets are only logged according to their control flag; nothing else is done with them
 * here.
 */
package com.baidu.commonlib.businessbridge.net;

import com.baidu.businessbridge.protocol.Packet;
import com.baidu.commonlib.melvilix.dao.LogUtil;

import java.net.SocketException;

import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelUpstreamHandler;

public class TunnelEventHandler extends SimpleChannelUpstreamHandler {
	private static final String TAG = "TunnelEventHandler";

	@Override
	public void channelConnected(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception {
		LogUtil.printLogToFile("channel connected!");
		if(ctx != null && e != null){
			super.channelConnected(ctx, e);
		}
	}

	@Override
	public void channelDisconnected(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception {
		LogUtil.printLogToFile("channel close!");
        if(ctx != null && e != null){
            // The superclass is called first so later handlers in the pipeline still see the
            // event. The tunnel is then closed with status true, which sets the app to OFFLINE.
            super.channelDisconnected(ctx, e);
            
            //入口1：远程关闭连接
            Tunnel.getInstance().close("channel close!", true);
        }
    }
	

	@Override
	public void messageReceived(ChannelHandlerContext ctx, MessageEvent evt) throws Exception {

		Packet packet = (Packet)evt.getMessage();
		switch(packet.packetHead.ctFlag){
		//连接成功
		case CT_FLAG_CON_OK:
			LogUtil.printLogToFile("Received message! ↓↓↓↓↓↓\n" + packet.toString());
			break;
		//消息包流连接成功 不压缩 不加密
		case CT_FLAG_CON_OK_NOZIP_NOAES:
			LogUtil.printLogToFile("Received message! ↓↓↓↓↓↓\n" + packet.toString());
			break;
		//PUB连接成功 压缩 不加密
		case CT_FLAG_CON_OK_DOZIP_NOAES:
			LogUtil.printLogToFile("Received message! ↓↓↓↓↓↓\n" + packet.toString());
			break;
		//PUB连接成功 不压缩 加密
		case CT_FLAG_CON_OK_NOZIP_DOAES:
			LogUtil.printLogToFile("Received message! ↓↓↓↓↓↓\n" + packet.toString());
			break;
		//不处理数据包
		case CT_FLAG_CON_S2:
			break;
		//不处理数据包
		case CT_FLAG_CON_S4:
			break;
		case CT_FLAG_KEEPALIVE:
			LogUtil.printLogToFile("Received Keep Alive!");
			break;
		default:
			LogUtil.printLogToFile("error packet ! ↓↓↓↓↓↓\n" + packet.toString());
		}
	}

	@Override
	public void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent evt) throws Exception {
		Throwable t = evt.getCause();
		t.printStackTrace();
		//客户端出现异常
		LogUtil.printLogToFile("客户端发生异常..." + t.getMessage());
		
		//入口2：出现断网异常时重新打开连接
			if (t instanceof SocketException) {		
				Throwable c = t.getCause();
				if (c != null) {
					String s = c.getMessage();
					// A timeout on the underlying cause reconnects only when the tunnel's last
					// connect did not succeed. It returns in either case, so the message checks
					// below are skipped.
					if(s != null &&  s.startsWith("recvfrom failed: ETIMEDOUT (Connection timed out)")){
						LogUtil.E(TAG, "断网！");
						if(!Tunnel.getInstance().isConnected()){
							Tunnel.getInstance().reOpen("断网：  ETIMEDOUT");
						}
						return;
					}
				}
				
				String s = t.getMessage();
				// Broken pipe and connection reset reopen unconditionally. Matching is by message
				// prefix, so other wordings fall through and nothing is done.
				if(s != null &&  s.startsWith("Broken pipe")){
					LogUtil.E(TAG, "断网： Broken pipe");
					Tunnel.getInstance().reOpen("断网： Broken pipe");		
					return;
				}
				
				if(s != null &&  s.startsWith("Connection reset by peer")){
					LogUtil.E(TAG, "断网： Connection reset by peer");
					Tunnel.getInstance().reOpen("断网： Connection reset by peer");		
					return;
				}
			}
	}
	
}
