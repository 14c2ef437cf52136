/*
 * Netty 3 upstream handler that connects channel events to the client. Each decoded Packet goes,
 * together with its channel, to the PacketHandler dispatcher. Connect and disconnect events run
 * whatever callbacks are set on the owning DRPSClient at that moment. Exceptions are only logged,
 * and this handler does not close the channel.
 */
package com.baidu.drapi.drps.common.netty.client;

import com.baidu.drapi.drps.common.log.MyLogger;
import com.baidu.drapi.drps.common.log.MyLoggerFactory;
import com.baidu.drapi.drps.common.netty.bo.Packet;

import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelHandler;

public class ClientHandler extends SimpleChannelHandler {
	private static final MyLogger logger = MyLoggerFactory.getLogger(ClientHandler.class);
	private PacketHandler packetHandler = null;
	private DRPSClient client = null;

	public ClientHandler(PacketHandler packetHandler,DRPSClient client) {
		this.packetHandler = packetHandler;
		this.client = client;
	}

	@Override
	public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) {
		// The pipeline must already have decoded the message into a Packet; any other message type
		// throws ClassCastException here.
		Packet packet = (Packet) e.getMessage();
		if (packet != null)
			packetHandler.handle(packet, ctx.getChannel());
	}

	@Override
	public void channelConnected(ChannelHandlerContext ctx, ChannelStateEvent e) {
		logger.info("---Netty Channel Connected---");
		// The callback is read from the client when the event fires, so one set after construction
		// still runs; null means none is set.
		if(client.getConnectCallback() != null){
			client.getConnectCallback().execute(null);
		}
	}

	@Override
	public void channelDisconnected(ChannelHandlerContext ctx,
			ChannelStateEvent e) {
		logger.info("---Netty Channel Disconnected---");
		if(client.getDisconnectCallback() != null){
			client.getDisconnectCallback().execute(null);
		}
	}
	@Override
	public void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent e) {
		logger.error("---Netty Exception---",e.getCause());
	}
	
}
