/*
 * Drains queued server responses on a background loop and hands each one to a Handler's thread,
 * where it is passed to the registered receivers and then acknowledged. Each pass of run pops up
 * to 20 responses from the ResponseDispatcher singleton. Then, once repullCheckInterval
 * milliseconds have passed since the last check, it asks that dispatcher for sequence ids that
 * need re-pulling and sends them in one PollMsgCommand. It then sleeps 200 ms. The loop runs while
 * the volatile flag stays true, so another thread stops it with setContinueDispatching(false),
 * which takes effect at the start of the next pass.
 */
package com.baidu.blink.net;

import android.os.Handler;

import com.baidu.blink.model.RepullSeqId;
import com.baidu.blink.msg.command.PollMsgCommand;
import com.baidu.blink.msg.response.BLinkBaseResponse;
import com.baidu.blink.utils.BlkLogUtil;

import java.util.ArrayList;
import java.util.List;

public class DispatchRunnable implements Runnable {

    private static String TAG = ResponseDispatcher.class.getSimpleName();

    /**
     * Volatile so that a write from the thread stopping the loop is seen by the loop thread
     * without locking.
     */
    private volatile boolean isContinueDispatching = false;

    private long lastRepullCheckTime;
    private long repullCheckInterval;
    private Handler handler = null;
    private static int INIT_LIST_SIZE = 10;

    public DispatchRunnable(boolean isContinueDispatching, long repullCheckInterval, Handler handler) {
        this.isContinueDispatching = isContinueDispatching;
        this.repullCheckInterval = repullCheckInterval;
        this.handler = handler;
        // Starting the clock at construction means the first re-pull check comes only after one
        // full interval, not on the first pass.
        lastRepullCheckTime = System.currentTimeMillis();
    }

    public boolean isContinueDispatching() {
        return isContinueDispatching;
    }

    public void setContinueDispatching(boolean isContinueDispatching) {
        this.isContinueDispatching = isContinueDispatching;
    }

    @Override
    public void run() {

        while (isContinueDispatching) {

            try {
                // dispatch at most 20 queued responses per round
                for (int i = 0; i < 20; i++) {
                    final BLinkBaseResponse response = ResponseDispatcher.getInstance().popResponse();

                    if (response != null && response.sourcePacket != null
                            &&response.sourcePacket.packetHead != null) {
                        BlkLogUtil.i(TAG,
                                "distribute response from dispatcherRunner:"
                                        + response
                                        .sourcePacket.packetHead
                                        .getSeqId());
                        // Distribution and the ack run on the handler's thread, in that order, so
                        // receivers see the response before the ack is sent; this loop only queues
                        // the work.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                MessageAnalyze.getInstance().distributeResponseByReceiver(response);
                                MessageAnalyze.getInstance().sendAckCommand(response);
                            }
                        });
                    } else{
                        // A null response, or one without a source packet or header, ends this
                        // batch and is not posted, so an empty queue ends the round after one pop.
                        break;
                    }
                }

            } catch (Exception e){
                e.printStackTrace();
            }

            try {
                // Example: with a 30000 ms interval and the last check at time T, the check runs
                // on the first pass after T+30000; the timestamp is reset even when nothing needs
                // re-pulling, so the next check waits a full interval again.
                if (lastRepullCheckTime + repullCheckInterval < System.currentTimeMillis()) {

                    List<RepullSeqId> needRepullSeqId = ResponseDispatcher.getInstance().getNeedRepullSeqIds();
                    if (needRepullSeqId != null && needRepullSeqId.size() > 0) {
                        BlkLogUtil.i(TAG, "dispatcherThread try dispatcher response");
                        // Only the integer seq ids are sent; the initial capacity is only a
                        // starting size and the list grows for longer re-pull lists.
                        List<Integer> seqIdList = new ArrayList<Integer>(INIT_LIST_SIZE);
                        for (int index = 0; index < needRepullSeqId.size(); index++) {
                            seqIdList.add(needRepullSeqId.get(index).getSeqId());
                        }
                        PollMsgCommand command = new PollMsgCommand(seqIdList);
                        NetManager.getInstance().doSendToRemoteTunnel(command);
                        BlkLogUtil.i(TAG, "requery data by ex heart seqIds:" + command.getSeqIds());
                        BlkLogUtil.i(TAG, "requery data by ex heart list:" + needRepullSeqId);

                    }

                    lastRepullCheckTime = System.currentTimeMillis();
                }
            } catch (Exception e){
                e.printStackTrace();
            }



            try {
                // The sleep paces the loop; with at most 20 responses per pass, this limits
                // dispatch to about 100 responses per second.
                Thread.sleep(200);
            } catch (InterruptedException e) {
                // An interrupt is only logged; the loop keeps going and ends only when the flag is
                // cleared.
                e.printStackTrace();
            }

        }

    }
}
