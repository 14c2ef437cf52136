/*
 * FlingScroller variant whose updateScroll ignores flingPending and makes exactly one
 * computeScrollOffset call per update.
 */
package scroller;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class HoneycombFlingScroller extends FlingScroller {

    public HoneycombFlingScroller(Context context) {
        super(context);
    }

    @Override
    public boolean updateScroll() {
        return scroller.computeScrollOffset();
    }

}
