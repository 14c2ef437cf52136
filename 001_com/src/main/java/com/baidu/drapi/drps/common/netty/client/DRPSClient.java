/*
 * Base class for a Netty 3 client. The constructor wires an NIO socket factory, a ClientBootstrap
 * and a pipeline whose ClientHandler passes each incoming packet to a PacketHandler built from the
 * given handlers, indexed by opcode. connect opens one channel and keeps it. disconnect and close
 * act on that channel, and close also frees the bootstrap's external resources. ClientHandler
 * reads the connect and disconnect callbacks set here when the matching channel event fires.
 */
package com.baidu.drapi.drps.common.netty.client;

import com.baidu.drapi.drps.common.log.MyLogger;
import com.baidu.drapi.drps.common.log.MyLoggerFactory;
import com.baidu.drapi.drps.common.netty.handlers.PacketHandlerInterface;
import com.baidu.drapi.drps.common.service.bo.BaseResponse;
import com.baidu.drapi.drps.common.service.bo.method.ConnectParam;

import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

import org.jboss.netty.bootstrap.ClientBootstrap;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelFuture;
import org.jboss.netty.channel.socket.nio.NioClientSocketChannelFactory;

public abstract class DRPSClient {
	private static final MyLogger logger = MyLoggerFactory.getLogger(DRPSClient.class);
	private Channel channel = null;
	private CallBackInterface<NoParam> connectCallback = null;
	private CallBackInterface<NoParam> disconnectCallback = null;
	private NioClientSocketChannelFactory factory = null;
	private ClientBootstrap bootstrap = null;
	private ClientPipelineFactory clientPipelineFactory = null;

	/**
	 * 
	 * @param packetHandlerArray
	 *            each element of array is responsible to handle one response
	 *            packet type.
	 */
	public DRPSClient(PacketHandlerInterface... packetHandlerArray) {
		// Two cached thread pools serve as the boss and worker executors, and they remain until
		// close releases them.
		factory = new NioClientSocketChannelFactory(
				Executors.newCachedThreadPool(),
				Executors.newCachedThreadPool());
		bootstrap = new ClientBootstrap(factory);
		PacketHandler packetHandler = new PacketHandler(packetHandlerArray);
		ClientHandler clientHandler = new ClientHandler(packetHandler,this);
		clientPipelineFactory = new ClientPipelineFactory(clientHandler);
		bootstrap.setPipelineFactory(clientPipelineFactory);
	}
	public Channel getChannel() {
		return channel;
	}

	public void setChannel(Channel channel) {
		this.channel = channel;
	}

	public CallBackInterface<NoParam> getConnectCallback() {
		return connectCallback;
	}

	public void setConnectCallback(CallBackInterface<NoParam> connectCallback) {
		this.connectCallback = connectCallback;
	}

	public CallBackInterface<NoParam> getDisconnectCallback() {
		return disconnectCallback;
	}

	public void setDisconnectCallback(CallBackInterface<NoParam> disconnectCallback) {
		this.disconnectCallback = disconnectCallback;
	}

	/**
	 * Blocks until the connection attempt finishes. Bad input is reported in the response with
	 * error code 4 and the name of the missing field as the message, without connecting; for
	 * example, host "  " gives errorMsg "connectParam.host". A failure with a cause is rethrown as
	 * that Throwable; otherwise data is true on success and false if not.
	 */
	public BaseResponse<Boolean> connect(ConnectParam connectParam) throws Throwable {
		BaseResponse<Boolean> baseResponse = new BaseResponse<Boolean>();
		// error code 4: a connect parameter is missing
		if (connectParam == null) {
			baseResponse.setErrorCode(4);
			baseResponse.setErrorMsg("connectParam");
		} else if (connectParam.getHost() == null
				|| connectParam.getHost().trim().length() == 0) {
			baseResponse.setErrorCode(4);
			baseResponse.setErrorMsg("connectParam.host");
		} else if (connectParam.getPort() == 0) {
			baseResponse.setErrorCode(4);
			baseResponse.setErrorMsg("connectParam.port");
		} else {
			ChannelFuture future = bootstrap
					.connect(new InetSocketAddress(connectParam.getHost(),
							connectParam.getPort()));
			// The channel is stored even when the attempt failed, so getChannel may return an
			// unconnected channel.
			channel = future.awaitUninterruptibly().getChannel();

			if (future.getCause() != null) {
				throw future.getCause();
			} else {
				if (future.isSuccess()) {
					baseResponse.setData(true);
				} else {
					baseResponse.setData(false);
				}
			}
		}

		
		return baseResponse;
	}
	
	/**
	 * Returns true when no channel was ever opened. Otherwise it waits for the disconnect and
	 * rethrows the cause, if there is one. The bootstrap's resources are kept, so connect can be
	 * called again.
	 */
	public boolean disconnect() throws Throwable {
		boolean ret = true;
		if(channel != null){
			ChannelFuture future = channel.disconnect();
			future.awaitUninterruptibly();
			if (future.getCause() != null) {
				throw future.getCause();
			} else {
				if (!future.isSuccess()) {
					ret = false;
				}
			}
		}
		return ret;
	}

	/**
	 * close the socket, release system resouce
	 */
	public boolean close() throws Throwable {
		boolean ret = true;
		if (channel != null) {
			ChannelFuture future = channel.close();
			future.awaitUninterruptibly();
			// Resources are released before the cause is checked, so they are freed even when this
			// method goes on to throw.
			if (bootstrap != null) {
				bootstrap.releaseExternalResources();
			}
			if (future.getCause() != null) {
				throw future.getCause();
			} else {
				if (!future.isSuccess()) {
					ret = false;
				}
			}
		} else if (bootstrap != null) {
			bootstrap.releaseExternalResources();
		}
		return ret;
	}

}
