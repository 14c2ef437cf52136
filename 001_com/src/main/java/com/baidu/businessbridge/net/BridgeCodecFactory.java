/*
 * Builds a new Netty 3 pipeline for each bridge channel and routes each decoded Packet by the
 * control flag in its head. Handshake replies go to Handshake, keep-alives go to KeepAliveManager,
 * and the four connected-state flags carry a message body to MessageAnalyze. When a channel is
 * lost, the whole Tunnel is closed.
 */
package com.baidu.businessbridge.net;

import com.baidu.businessbridge.controller.KeepAliveManager;
import com.baidu.businessbridge.controller.MessageAnalyze;
import com.baidu.businessbridge.protocol.Packet;
import com.baidu.melvilix.dao.LogUtil;

import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.ChannelPipelineFactory;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelUpstreamHandler;

/**
 * Pipeline of the bridge connection: frames are decoded into Packets, Packets are encoded on the
 * way out, the handshake replies (S2, S4) received go on to the Handshake and the messages to
 * MessageAnalyze.
 */
public class BridgeCodecFactory implements ChannelPipelineFactory {

	@Override
	public ChannelPipeline getPipeline() throws Exception {
		// A fresh pipeline with new handler instances is made on every call, so no handler is
		// shared between channels.
		ChannelPipeline pipeline = Channels.pipeline();
		// The decoder sits ahead of the handler, so messageReceived always gets Packet objects and
		// its cast holds. The encoder only acts on outgoing writes.
		pipeline.addLast("decoder", new BridgeDecoder());
		pipeline.addLast("encoder", new BridgeEncoder());
		pipeline.addLast("handler", new PacketHandler());
		return pipeline;
	}

	private static class PacketHandler extends SimpleChannelUpstreamHandler {

		@Override
		public void channelDisconnected(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception {
			LogUtil.printLogToFile("channel close!");
			super.channelDisconnected(ctx, e);
			// The disconnect event is passed up the pipeline before the tunnel is closed.
			Tunnel.getInstance().close("channel close!", true);
		}

		@Override
		public void messageReceived(ChannelHandlerContext ctx, MessageEvent evt) throws Exception {
			Packet packet = (Packet) evt.getMessage();
			switch (packet.packetHead.ctFlag) {
			case CT_FLAG_CON_S2:
				Handshake.getInstance().readHandshakeS2(packet);
				break;
			case CT_FLAG_CON_S4:
				Handshake.getInstance().readHandshakeS4(packet);
				break;
			case CT_FLAG_KEEPALIVE:
				LogUtil.printLogToFile("Received Keep Alive!");
				KeepAliveManager.getInstance().getKeepAliveAsk();
				break;
			case CT_FLAG_CON_OK:
			// All four connected-state variants end in the same dispatch of the packet's message.
			case CT_FLAG_CON_OK_NOZIP_NOAES:
			case CT_FLAG_CON_OK_DOZIP_NOAES:
			case CT_FLAG_CON_OK_NOZIP_DOAES:
				LogUtil.printLogToFile("Received message! " + packet.toString());
				MessageAnalyze.getInstance().dispatchMessage(packet.message);
				break;
			// Any other flag is logged and the packet is dropped.
			default:
				LogUtil.printLogToFile("error packet ! " + packet.toString());
			}
		}

		@Override
		public void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent evt) throws Exception {
			// The cause is only logged, and the event goes no further up the pipeline.
			LogUtil.printLogToFile("客户端发生异常..." + evt.getCause());
		}
	}
}
