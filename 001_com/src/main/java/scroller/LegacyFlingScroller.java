/*
 * Implements BaseScroller on top of the plain android.widget.Scroller, forwarding each call to it.
 */
package scroller;

import android.content.Context;
import android.widget.Scroller;

public class LegacyFlingScroller extends BaseScroller {

    public final Scroller scroller;

    public LegacyFlingScroller(Context context) {
        scroller = new Scroller(context);
    }

    @Override
    public boolean updateScroll() {
        return scroller.computeScrollOffset();
    }

    @Override
    public void fling(int x, int y, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX,
            int overY) {
        // Scroller.fling takes no overscroll distances, so overX and overY are dropped and the
        // fling stays within the min and max bounds.
        scroller.fling(x, y, velocityX, velocityY, minX, maxX, minY, maxY);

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
