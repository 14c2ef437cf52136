package com.baidu.drapi.drps.common.netty.client;

import com.baidu.drapi.drps.common.netty.handlers.Decoder;
import com.baidu.drapi.drps.common.netty.handlers.Encoder;

import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.ChannelPipelineFactory;
import org.jboss.netty.channel.Channels;

/**
 * Frames in and out of the socket, then hands decoded packets to the client handler.
 */
public class ClientPipelineFactory implements ChannelPipelineFactory {
	private ClientHandler clientHandler = null;

	public ClientPipelineFactory(ClientHandler clientHandler) {
		this.clientHandler = clientHandler;
	}

	@Override
	public ChannelPipeline getPipeline() throws Exception {
		// The decoder keeps partial frames, so each channel gets its own.
		return Channels.pipeline(new Decoder(), new Encoder(), clientHandler);
	}
}
