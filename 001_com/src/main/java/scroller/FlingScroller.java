/*
 * Adapts an OverScroller to the BaseScroller operations, forwarding fling, forced finish, position
 * and finished-state calls directly.
 */
package scroller;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class FlingScroller extends BaseScroller {

    public final OverScroller scroller;

    // 判断是否需要重新flip的标志
    public boolean flingPending = false;

    public FlingScroller(Context context) {
        scroller = new OverScroller(context);
    }

    @Override
    public boolean updateScroll() {
        // When flingPending is set, one extra computeScrollOffset runs and the flag is cleared
        // before the call whose result is returned, so that update calls it twice and reports only
        // the second result.
        if (flingPending) {
            scroller.computeScrollOffset();
            flingPending = false;
        }
        return scroller.computeScrollOffset();
    }

    @Override
    public void fling(int x, int y, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX,
            int overY) {
        // All ten arguments pass through, including the overscroll distances.
        scroller.fling(x, y, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
    }

    @Override
    public void forceFinish(boolean finished) {
        scroller.forceFinished(finished);
    }

    @Override
    public int getCurrX() {
        return scroller.getCurrX();
    }

    @Override
    public int getCurrY() {
        return scroller.getCurrY();
    }

    @Override
    public boolean isFinished() {
        return scroller.isFinished();
    }

}
