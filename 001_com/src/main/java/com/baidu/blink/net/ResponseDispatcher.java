/*
 * Buffers server responses and releases them strictly in seq-id order. pushResponse stores a
 * response under its id in responseMap and sortedSeqs. popResponse releases only the response
 * whose id equals expectNext, then advances it. getNeedRepullSeqIds turns the gaps below and
 * between buffered ids into RepullSeqId entries, tracked in rePullingSeqIds with a retry count and
 * last try time. All of this shared state is changed under synObj, and getInstance builds the
 * singleton and starts its dispatcher thread.
 */
package com.baidu.blink.net;

import android.os.Handler;

import com.baidu.blink.model.RepullSeqId;
import com.baidu.blink.msg.response.BLinkBaseResponse;
import com.baidu.blink.utils.BlkLogUtil;
import com.baidu.blink.utils.SortedList;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 根据SeqId的值对于服务器返回的数据包进行排序
 * 
 */
public class ResponseDispatcher {
    private static String TAG = "ResponseDispatcher";
    /**
     * Lock held by reset, getNeedRepullSeqIds, the insert in pushResponse, popResponse and
     * checkAndIncrement; rePullingSeqIds is a plain ArrayList, so its use here depends on this
     * lock.
     */
    private Object synObj = new Object();
    private ConcurrentHashMap<Integer, BLinkBaseResponse> responseMap;
    private SortedList<Integer> sortedSeqs;
    /**
     * Ids already handed out for re-pulling; an id leaves when its response is pushed, on reset,
     * or once its retries are exhausted and expectNext has reached it.
     */
    private List<RepullSeqId> rePullingSeqIds;
    private AtomicInteger expectNext;
    public static final int SUCCESS_LOGIN_NEXT_SEQ = 2;
    private static final int INVALID_SEQ = -1;
    /**
     * Upper bound of the acceptance window: with expectNext 10, id 110 is accepted and id 111 is
     * dropped.
     */
    private static final int EXCEPTION_SPAN = 100;
    private static final long TIMEOUT = 10 * 1000;// 毫秒
    private static final long REPULL_CHECK_INTERVAL = 1 * 1000;// 毫秒
    /**
     * Counts go 0, 1, 2, 3, so a single id is returned for re-pulling at most four times, each
     * retry at least TIMEOUT after the last.
     */
    private static final int MAX_TRY_TIME = 3;

    private boolean isContinueDispatching = true;

    private long lastRepullCheck = 0L;

    private static volatile ResponseDispatcher INSTANCE = null;
    /**
     * new Handler() binds to the constructing thread's Looper, so the first getInstance call must
     * come from a thread that has one.
     */
    private static Handler handler;
    private Thread dispatcherThread = null;
    private DispatchRunnable dispatchRunnable = null;

    /**
     * The creating call also starts the thread; after destory clears INSTANCE, the next call
     * builds a new instance with its own thread.
     */
    public static ResponseDispatcher getInstance() {
        if (INSTANCE == null) {
            synchronized (ResponseDispatcher.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ResponseDispatcher();
                    INSTANCE.startDispatchResponse();
                }
            }
        }
        return INSTANCE;
    }

    public ResponseDispatcher() {
        handler = new Handler();
        this.responseMap = new ConcurrentHashMap<Integer, BLinkBaseResponse>();
        this.sortedSeqs = new SortedList<Integer>();
        this.rePullingSeqIds = new ArrayList<RepullSeqId>();
        this.expectNext = new AtomicInteger(INVALID_SEQ);
        dispatchRunnable = new DispatchRunnable(isContinueDispatching, 1000L, handler);
        dispatcherThread = new Thread(dispatchRunnable, "DispatchResponseThread");
    }

    private void startDispatchResponse() {
        BlkLogUtil.i(TAG, "thread isStarted:" + dispatcherThread.isAlive());
        if (dispatcherThread != null && !dispatcherThread.isAlive()) {
            dispatcherThread.start();
        }
    }

    /**
     * Tells the runnable to stop, clears all buffers and drops the singleton; it does not wait for
     * the thread to end.
     */
    public void destory() {
        if (dispatchRunnable != null) {
            dispatchRunnable.setContinueDispatching(false);
        }
        reset();
        synchronized (ResponseDispatcher.class) {
            INSTANCE = null;
        }
    }

    /**
     * With expectNext back at INVALID_SEQ, the next pushResponse anchors the sequence on its own
     * id, as on first use.
     */
    public void reset() {
        BlkLogUtil.i(TAG, TAG + " reset");
        synchronized (synObj) {
            this.responseMap.clear();
            this.sortedSeqs.clear();
            this.rePullingSeqIds.clear();
            this.expectNext.set(INVALID_SEQ);
        }
    }

    /**
     * Returns null when nothing is due. Candidates run from expectNext up to the smallest buffered
     * id, then strictly between consecutive buffered ids: expectNext 5 with buffered 8, 9 and 12
     * gives 5, 6, 7, 10 and 11. Each candidate goes through tryAddRepullSeqId, so this call also
     * records entries, bumps counts and may advance expectNext.
     */
    public List<RepullSeqId> getNeedRepullSeqIds() {
        synchronized (synObj) {
            List<RepullSeqId> seqIds = null;
            int currentExpect = this.expectNext.get();
            List<RepullSeqId> tempResult;
            if (sortedSeqs.size() > 0) {
                sortedSeqs.sortAscending();
                int sortedHead = sortedSeqs.getFirst();
                tempResult = getSubSeqIds(currentExpect, sortedHead);
                if (tempResult != null) {
                    seqIds = new ArrayList<RepullSeqId>();
                    seqIds.addAll(tempResult);
                }
                // 对于sortedSeqs之间的SeqId，都需要重新拉取
                int v = sortedHead + 1;
                for (int i = 1; i < sortedSeqs.size(); i++) {
                    int current = sortedSeqs.get(i);
                    // 判断是否需要加入到重拉列表中的条件已经在
                    // tryAddRepullSeqId中保证，这里不再需要
                    tempResult = getSubSeqIds(v, current);
                    if (tempResult != null) {
                        if (seqIds == null) {
                            seqIds = new ArrayList<RepullSeqId>();
                        }
                        seqIds.addAll(tempResult);
                    }
                    v = current + 1;
                }
            }
            return seqIds;
        }
    }

    /**
     * True only after more than TIMEOUT and with fewer than MAX_TRY_TIME retries: with lastTryTime
     * 1000 the check passes from time 11001 on.
     */
    private boolean isNeedTryPull(RepullSeqId rpid) {
        if (rePullingSeqIds == null) {
            return false;
        }
        if (!(rpid.getLastTryTime() + TIMEOUT < System.currentTimeMillis())) {
            return false;
        }
        if (rpid.getRetryCount() >= MAX_TRY_TIME) {
            return false;
        }
        return true;
    }

    /**
     * Half-open range: start 5 and end 8 try 5, 6 and 7. Returns null when start is not below end
     * or every id is held back.
     */
    private List<RepullSeqId> getSubSeqIds(int start, int end) {
        List<RepullSeqId> seqIds = null;
        RepullSeqId rePullSeqId;
        if (start < end) {
            int repullSeqId = start;
            while (repullSeqId < end) {
                rePullSeqId = tryAddRepullSeqId(repullSeqId);
                if (rePullSeqId != null) {
                    if (seqIds == null) {
                        seqIds = new ArrayList<RepullSeqId>();
                    }
                    seqIds.add(rePullSeqId);
                }
                repullSeqId++;
            }
        }
        return seqIds;
    }

    /**
     * An unknown id becomes a new entry and is returned at once; a known id is returned, its count
     * raised by one, only when isNeedTryPull allows, otherwise null.
     */
    private RepullSeqId tryAddRepullSeqId(int repullSeqId) {
        int pos = this.findInRplBySeqId(repullSeqId);
        RepullSeqId rePullSeqId = null;
        // repullingSeqIds中不存在，新建并加入
        if (pos == -1) {
            // lastTryTime becomes now right away, so the first retry of this id waits TIMEOUT.
            rePullSeqId = this.generateRePullSeqId(repullSeqId);
            rePullSeqId.setLastTryTime(System.currentTimeMillis());
            rePullSeqId.setRetryCount(rePullSeqId.getRetryCount());
            rePullingSeqIds.add(rePullSeqId);
        } else if (pos > -1) {// sortedSeqs中不存在，但是在repullingSeqIds中存在
            rePullSeqId = rePullingSeqIds.get(pos);
            if (isNeedTryPull(rePullSeqId)) {
                rePullSeqId.setRetryCount(rePullSeqId.getRetryCount() + 1);
                rePullSeqId.setLastTryTime(System.currentTimeMillis());
                rePullingSeqIds.set(pos, rePullSeqId);
            } else {
                // With expectNext 5, an exhausted entry 5 is removed and expectNext becomes 6,
                // letting popResponse move past a packet that never came; an exhausted entry 7
                // stays and yields null until expectNext reaches it.
                if (rePullSeqId.getRetryCount() >= MAX_TRY_TIME) { // 如果已经到达MAX_TRY_TIME
                    if (repullSeqId - expectNext.get() <= 0) { // 重拉序号不大于当前期望值时，从重拉列表中移除
                        rePullingSeqIds.remove(pos);
                    }
                    if (repullSeqId - expectNext.get() == 0) { // 重拉序号等于当前期望值时，跳过该序号
                        expectNext.incrementAndGet();
                    }
                }
                return null;
            }
        }
        BlkLogUtil.i(TAG, " will repullSeqId on receive seq Id:" + rePullSeqId);
        return rePullSeqId;
    }

    private RepullSeqId generateRePullSeqId(int repullSeqId) {
        RepullSeqId rePullSeqId = new RepullSeqId();
        rePullSeqId.setRetryCount(0);
        rePullSeqId.setSeqId(repullSeqId);
        rePullSeqId.setLastTryTime(0L);
        return rePullSeqId;
    }

    /**
     * 向ResponseDispatcher中推数据
     */
    public boolean pushResponse(BLinkBaseResponse response) {
        // Returns false for a response without a packet head or an id outside [expectNext,
        // expectNext + EXCEPTION_SPAN]; true once it is buffered.
        if (response == null || response.sourcePacket == null || response.sourcePacket.packetHead == null) {
            return false;
        }
        int seqId = response.sourcePacket.packetHead.getSeqId();
        BlkLogUtil.i(TAG, "try push respone to " + seqId);
        if (this.expectNext.get() == INVALID_SEQ) { //第一次才需要set
            this.expectNext.set(seqId);
        }
        if (this.expectNext.get() + EXCEPTION_SPAN < seqId) {
            // 收到的数据超过期望seq很多，直接过滤掉这条消息
            return false;
        }
        if (seqId < this.expectNext.get()) {
            // 过滤掉早于期望序号的包
            return false;
        }
        BlkLogUtil.i(TAG, "push respone to response dispatcher:" + seqId);

        synchronized (synObj) {
            // A repeated id replaces the stored response while sortedSeqs keeps one copy.
            responseMap.put(seqId, response);
            if (!this.sortedSeqs.contains(seqId)) {
                this.sortedSeqs.add(seqId);
            }
            this.removevFromRpl(seqId);

            return true;
        }
    }

    private void removevFromRpl(int seqId) {
        int pos = this.findInRplBySeqId(seqId);
        if (pos != -1) {
            rePullingSeqIds.remove(pos);
        }
    }

    private int findInRplBySeqId(int seqId) {
        for (int i = 0; i < rePullingSeqIds.size(); i++) {
            RepullSeqId temp = rePullingSeqIds.get(i);
            if (seqId - temp.getSeqId() == 0) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 取出ResponseDispatcher缓存中序号等于期望值的数据
     */
    public BLinkBaseResponse popResponse() {
        // Returns null when expectNext is not buffered, so repeated calls drain one contiguous
        // run: with expectNext 5 and buffered 5, 6 and 8, calls return 5, 6, then null.
        synchronized (synObj) {
            BLinkBaseResponse response = null;
            if (this.responseMap.get(expectNext.get()) != null) {
                response = this.responseMap.remove(expectNext.get());
                this.sortedSeqs.remove(this.sortedSeqs.indexOf(expectNext.get()));
                this.expectNext.incrementAndGet();
                BlkLogUtil.i(TAG, "pop response,next expect is on receive seq Id:" + expectNext.get());
            }
            return response;
        }
    }

    /**
     * An unset expectNext becomes 1 whatever seqId is; otherwise it advances only when seqId
     * equals it, without touching the buffers.
     */
    public void checkAndIncrement(int seqId) {
        synchronized (synObj) {
            if (this.expectNext.get() == INVALID_SEQ) {
                this.expectNext.set(1);
            } else {
                if (seqId - this.expectNext.get() == 0) {
                    this.expectNext.incrementAndGet();
                }
            }
        }
    }

    public ConcurrentHashMap<Integer, BLinkBaseResponse> getResponseMap() {
        return responseMap;
    }

    public SortedList<Integer> getSortedSeqs() {
        return sortedSeqs;
    }

    public List<RepullSeqId> getRePullingSeqIds() {
        return rePullingSeqIds;
    }

    public AtomicInteger getExpectNext() {
        return expectNext;
    }

    public void setExpectNext(AtomicInteger expectNext) {
        this.expectNext = expectNext;
    }

    public boolean isContinueDispatching() {
        return isContinueDispatching;
    }

    public void setContinueDispatching(boolean isContinueDispatching) {
        this.isContinueDispatching = isContinueDispatching;
        if (dispatchRunnable != null) {
            dispatchRunnable.setContinueDispatching(this.isContinueDispatching);
        }
    }

}
