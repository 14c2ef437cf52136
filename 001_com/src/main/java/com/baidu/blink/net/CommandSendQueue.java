/*
 * Runs outgoing commands through a priority queue and resends them when no reply comes in time.
 * add rejects a command already in flight, stamps it with the next sequence number and queues it
 * for the CommandSendDispatcher threads. cacheCommand keys a sent command by message id. A timer
 * checks that map every second, requeueing timed-out retryable commands until their
 * CommandRetryPolicy runs out and then reporting a timeout response. finish drops a command from
 * the in-flight set and from the waiting list handed to the dispatchers, while checkAndDoRetry
 * resends everything still waiting.
 */
package com.baidu.blink.net;

import com.baidu.blink.msg.command.BaseCommand;
import com.baidu.blink.msg.protocol.BLinkMsgType;
import com.baidu.blink.msg.response.BLinkBaseResponse;
import com.baidu.blink.msg.response.BLinkResponseFactory;
import com.baidu.blink.utils.BlkLogUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicLong;

public class CommandSendQueue {
	
	private static final String TAG = "CommandSendQueue";
	private static final int DEFAULT_NETWORK_THREAD_POOL_SIZE = 1;
	/**
	 * Used as the period of the timeout check, not as a per-command timeout.
	 */
	private static final long CAMMAND_TIME_OUT = 1000;
	
	/** 维护命令序号计数器*/
	private AtomicLong mSequenceGenerator = new AtomicLong();
	
	/**包含了所有需要发送的命令*/
	private final PriorityBlockingQueue<BaseCommand> mNetworkQueue = new PriorityBlockingQueue<BaseCommand>();
	
	/** 等待回包的命令 */
	private LinkedList<BaseCommand> mWaitingCommands = new LinkedList<BaseCommand>();
	
	/** 发送等待队列 msg id--> command*/
	private ConcurrentMap<Long, BaseCommand> mSentCommand = new ConcurrentHashMap<Long, BaseCommand>();
	
	/** 全过程请求队列. */
	private final Set<BaseCommand> mCurrentRequests = new HashSet<BaseCommand>();
	
	/** 包重发定时器**/
	private Timer mCheckTimer = new Timer();
	
    /** The network dispatchers. */
    private CommandSendDispatcher[] mDispatchers = new CommandSendDispatcher[DEFAULT_NETWORK_THREAD_POOL_SIZE];

	/**
	 * Construction already starts the dispatcher threads and the timer, so no separate start call
	 * is needed.
	 */
	public CommandSendQueue() {
		start();
	}
	
	/**
     * 启动队列，原则上该实例只需要在程序刚开始的时候调用即可
     */
	public void start() {
        stop();  // Ensure that there are no other dispatchers currently running.

        // Create network dispatchers (and corresponding threads) up to the pool size.
        for (int i = 0; i < mDispatchers.length; i++) {
        	CommandSendDispatcher networkDispatcher = new CommandSendDispatcher(
            		mNetworkQueue, 
            		mWaitingCommands);
            mDispatchers[i] = networkDispatcher;
            networkDispatcher.start();
        }
        /**
         * 开启定时器是否有发送包超时
         */
        mCheckTimer.schedule(new TimerTask(){
			@Override
			public void run() {
				checkSentCommandTimeOut();
			}
        }, 0, CAMMAND_TIME_OUT);
    }
	
	/**
	 * Acts only on retryable commands that report a timeout. Other commands stay in mSentCommand
	 * until removeCachedCommand or clear removes them.
	 */
	private void checkSentCommandTimeOut(){
		try {
			// ConcurrentHashMap iterators tolerate concurrent changes, so iterator.remove and puts
			// from other threads do not throw here.
			for (Iterator<Long> iterator = mSentCommand.keySet().iterator(); iterator.hasNext();) {
				Long cmdId = iterator.next();
				BaseCommand sentCommand = mSentCommand.get(cmdId);
				if (sentCommand == null){
					continue;
				}
				if (sentCommand.isRetry()){
					CommandRetryPolicy commandRetryPolicy = sentCommand.retryPolicy;
					if (sentCommand.isSentTimeOut()){
						if (commandRetryPolicy.hasAttemptRemaining()){
							// Skips a command still waiting in the send queue from an earlier
							// timeout, so it is neither queued twice nor charged another retry;
							// its map entry is kept for the next check.
							if (!mNetworkQueue.contains(sentCommand)){
								BlkLogUtil.d(TAG, "TimeOut:"+ sentCommand.toSimpleCommandDesc() +" add to command");
								commandRetryPolicy.retryCount();
	                            // 保证请求队列里面不存在当前命令
					            mNetworkQueue.add(sentCommand);
							}
						}else{
			                /** 打包计数大于重式次数，则删除该记录,该包超时,通知上层*/
							BlkLogUtil.d(TAG, "TimeOut send too many time drop！！ " + sentCommand.toSimpleCommandDesc());
							// Out of attempts: the entry is dropped and the command cancelled,
							// then a MSG_TIMEOUT error response is built and passed to
							// MessageAnalyze.
							iterator.remove();
							sentCommand.cancel();
							sentCommand.onSendFailed();
							BLinkBaseResponse parseErrorResponse = BLinkResponseFactory.getInstance().parseErrorResponse(sentCommand.getPacket(), sentCommand.cmdType, BLinkMsgType.MSG_TIMEOUT, 2);
							MessageAnalyze.getInstance().distributeResponse(parseErrorResponse);
						}
					}
				}
			}
		} catch (Exception e) {
			// Swallowing exceptions keeps the Timer alive, since an exception escaping a TimerTask
			// stops the Timer thread.
			BlkLogUtil.i(TAG, "send fail");
		}
	}
	
	/**
     * 停止所有分发命令
     */
    public void stop() {
        for (int i = 0; i < mDispatchers.length; i++) {
            if (mDispatchers[i] != null) {
                mDispatchers[i].quit();
            }
        }
    }

    /**
     * 取消队列中所有命令
     */
    public void cancelAll() {
        synchronized (mCurrentRequests) {
            for (BaseCommand request : mCurrentRequests) {
                request.cancel();
            }
        }
    }

    /**
     * 将消息添加入执行队列，然后返回处理结果
     */
    public BaseCommand add(BaseCommand request) {
        synchronized (mCurrentRequests) {
            // Duplicates are judged by BaseCommand's equals and hashCode; a command already in
            // flight is not queued again, and null is returned.
            if (mCurrentRequests.contains(request)) {
                return null;
            }
            mCurrentRequests.add(request);
        }
        request.setSequence(getSequenceNumber());
        request.addMarker("add-to-queue");
        mNetworkQueue.add(request);
        return request;
    }
    
    /**
     * Each call gives a fresh number: the first is 1, and after resetSequenceNumber the next is 2.
     */
    public long getSequenceNumber() {
        return mSequenceGenerator.incrementAndGet();
    }
    
    public void resetSequenceNumber(){
    	 mSequenceGenerator.set(1);
    }
    
    public void clearUnResponse(){
    	synchronized (mCurrentRequests) {
    		mCurrentRequests.clear();
    	}
    }

    /**
     * 从运行列表中删除，以便另一发出命令
     */
    void finish(BaseCommand request) {
    	// finish leaves the mSentCommand entry alone; removeCachedCommand clears that.
    	BlkLogUtil.d(TAG, "收到返回 !!" +request.toSimpleCommandDesc());
        synchronized (mCurrentRequests) {
            mCurrentRequests.remove(request);
        }

        synchronized (mWaitingCommands) {
        	if (mWaitingCommands.contains(request)){
                mWaitingCommands.remove(request);
            }
        }
        dump();
    }
    
    /**
     * 重发机制保证
     */
    public void checkAndDoRetry() {
        synchronized (mWaitingCommands) {
        	// Sorts newest first: a command created at 200 comes before one created at 100.
        	Collections.sort(mWaitingCommands, new Comparator<BaseCommand>() {
				@Override
				public int compare(BaseCommand lhs, BaseCommand rhs) {
					if( (lhs.getCreateTime() - rhs.getCreateTime()) > 0){
						return -1;
					}else if( (lhs.getCreateTime() - rhs.getCreateTime()) < 0){
						return 1;
					}else{
						 return 0;
					}
				}
        	});
        	for (BaseCommand waitCommand : mWaitingCommands) {
        		// Clears the cancel mark, so a command cancelled by cancelAll or clear can be sent
        		// again; the list is emptied once all have been handed to NetManager.
        		waitCommand.unCancel();
				NetManager.getInstance().sendMessage(waitCommand);
			}
        	mWaitingCommands.clear();
        }
    }
    
    /**
     * Cancels and empties the in-flight, waiting and sent records; commands already in the send
     * queue stay there.
     */
    public void clear() {
        cancelAll();
        synchronized (mCurrentRequests) {
            mCurrentRequests.clear();
        }
        synchronized (mWaitingCommands) {
            mWaitingCommands.clear();
        }
        mSentCommand.clear();
    }
    
    /**
     * A second command with the same message id replaces the first.
     */
    public void cacheCommand(BaseCommand command){
    	mSentCommand.put(command.getMsgId(), command);
	}
    
    public void removeCachedCommand(long msgId){
    	mSentCommand.remove(msgId);
    }
	
	public BaseCommand findSentCommand(Long msgId) {
    	return mSentCommand.get(msgId);
	}
	
	public void dump() {
		synchronized (mCurrentRequests) {
		BlkLogUtil.d(TAG, "DM:队列大小  Total [" + mCurrentRequests.size() + "] Wait ["+  mWaitingCommands.size() + "]");
		for (Iterator<BaseCommand> iterator = mCurrentRequests.iterator(); iterator.hasNext();) {
			BaseCommand command = iterator.next();
			BlkLogUtil.d(TAG, "DM:" + command.toSimpleCommandDesc());
		}
		}
    }
}
