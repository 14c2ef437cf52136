/*
 * Batches PageTransactions and runs them on the main looper. enqueue may be called from any thread
 * and posts a drain when the pending list goes from empty to one entry; executePending copies the
 * list under the lock, runs the copy outside it, and repeats until the list is empty, so
 * transactions enqueued meanwhile run in a later round of the same call.
 */
package swan.embed.page;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.UiThread;

import java.util.ArrayList;

/**
 * Transaction Executor
 */
public class TransactionExecutor {
    public Handler handler;
    public Runnable runTask =
            new Runnable() {
                @Override
                public void run() {
                    executePending();
                }
            };

    /**
     * 待执行的转场队列.
     */
    public ArrayList<PageTransaction> pendingTransactions;

    /**
     * 等待任务队列，待执行的转场.
     */
    public PageTransaction[] transactionArray;

    /**
     * 是否正在执行中
     */
    public boolean executing = false;

    public TransactionExecutor() {
        handler = new Handler(Looper.getMainLooper());
    }


    /**
     * 转场加入等待队列，准备执行.
     *
     * @param task the task
     */
    public synchronized void enqueue(PageTransaction task) {
        if (task == null) {
            return;
        }

        if (pendingTransactions == null) {
            pendingTransactions = new ArrayList<>();
        }
        pendingTransactions.add(task);

        // Only the first entry of a batch posts; later entries ride the same post. Removing before
        // posting keeps at most one run queued.
        if (pendingTransactions.size() == 1) {
            handler.removeCallbacks(runTask);
            handler.post(runTask);
        }
    }

    /**
     * 遍历转场队列，执行转场
     *
     * @return 是否执行过fragment转场
     */
    @UiThread
    public boolean executePending() {
        // A nested call, such as a commitNow from inside a running operation, returns false; the
        // outer loop's next round picks up what it enqueued.
        if (executing) {
            //allow nesting but ignore inside run()
            return false;
        }

        boolean executed = false;
        while (true) {
            int pendingTransactionsSize;
            synchronized (this) {
                if (pendingTransactions == null ||
                        pendingTransactions.size() == 0) {
                    return executed;
                }

                pendingTransactionsSize = pendingTransactions.size();

                // The array is reused across rounds and grown only when a batch is larger than it.
                if (transactionArray == null || transactionArray.length < pendingTransactionsSize) {
                    //优化数组的new
                    transactionArray = new PageTransaction[pendingTransactionsSize];
                }

                pendingTransactions.toArray(transactionArray);
                pendingTransactions.clear();
                // This call drains the list itself, so a posted run would only find it empty.
                handler.removeCallbacks(runTask);

            }

            executing = true;
            for (int i = 0; i < pendingTransactionsSize; i++) {
                PageTransaction executor = transactionArray[i];
                executor.run();
                // Clears the slot so the reused array does not hold finished transactions.
                transactionArray[i] = null;
            }
            executing = false;
            executed = true;
        }
    }


}
