/*
 * Records page operations for one embed view as runnables and runs them in order when the view's
 * TransactionExecutor calls run. The view is held weakly; an operation is dropped when the view is
 * gone at record time and skipped when it is gone at run time. Committing enqueues the transaction
 * on the view's executor once, and commitNow also drains that executor when called on the main
 * thread.
 */
package swan.embed.page;

import android.os.Looper;

import com.baidu.swan.apps.core.fragment.SwanAppBaseFragment;
import com.baidu.swan.apps.embed.view.SwanAppEmbedView;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.Queue;

/**
 * pageTransaction
 *
 */
public class PageTransaction implements Runnable {
    /**
     * Weak, so a recorded but unrun transaction does not keep the view alive.
     */
    public WeakReference<SwanAppEmbedView> viewRef;
    public int enterAnim;
    public int exitAnim;

    /**
     * FIFO of recorded operations, drained by run.
     */
    public Queue<Runnable> tasks;
    /**
     * Set on the first commit so the transaction is enqueued at most once.
     */
    public boolean committed;

    public PageTransaction(SwanAppEmbedView embedView) {
        tasks = new LinkedList<>();
        viewRef = new WeakReference<>(embedView);

    }

    /**
     * Recorded as addPage with the enter animation; add below records showPage instead.
     */
    public PageTransaction show(final SwanAppBaseFragment fragment) {
        if (viewRef.get() == null || fragment == null) {
            return this;
        }
        tasks.offer(new Runnable() {
            @Override
            public void run() {
                if (viewRef.get() != null) {
                    // enterAnim is read here at run time, not when the operation was recorded.
                    viewRef.get()
                            .addPage(
                                    fragment,
                                    enterAnim);
                }
            }
        });

        return this;
    }

    public PageTransaction hide(final SwanAppBaseFragment fragment) {
        if (viewRef.get() == null || fragment == null) {
            return this;
        }
        tasks.offer(new Runnable() {
            @Override
            public void run() {
                if (viewRef.get() != null) {
                    viewRef.get()
                            .hidePage(
                                    fragment,
                                    exitAnim);
                }
            }
        });
        return this;
    }

    public PageTransaction remove(final SwanAppBaseFragment fragment) {
        if (viewRef.get() == null || fragment == null) {
            return this;
        }
        tasks.offer(new Runnable() {
            @Override
            public void run() {
                if (viewRef.get() != null) {
                    viewRef.get()
                            .removePage(
                                    fragment,
                                    exitAnim);
                }
            }
        });
        return this;
    }


    public PageTransaction add(final SwanAppBaseFragment fragment) {
        if (viewRef.get() == null || fragment == null) {
            return this;
        }
        tasks.offer(new Runnable() {
            @Override
            public void run() {
                if (viewRef.get() != null) {
                    viewRef.get()
                            .showPage(
                                    fragment,
                                    enterAnim);
                }
            }
        });
        return this;
    }

    public PageTransaction setAnimations(int enter, int exit) {
        enterAnim = enter;
        exitAnim = exit;
        return this;
    }

    @Override
    public void run() {
        // Runnables offered while draining are run in the same pass.
        while (!tasks.isEmpty()) {
            if (tasks.peek() != null) {
                tasks.poll().run();
            }
        }
    }


    public boolean commitAsync() {
        // A second commitAsync returns false and does not enqueue again.
        if (committed || viewRef.get() == null) {
            return false;
        }
        committed = true;

        viewRef.get().getPageTransactExecutor().enqueue(this);
        return true;
    }

    public boolean commitNow() {
        if (viewRef.get() == null) {
            return false;
        }
        if (!committed) {
            committed = true;
            viewRef.get().getPageTransactExecutor().enqueue(this);
        }

        // On the main thread every pending transaction of the executor runs now, including ones
        // enqueued before this; elsewhere false is returned and the work waits for the executor's
        // posted run.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return viewRef.get().getPageTransactExecutor().executePending();
        }
        return false;
    }

}
