/*
 * Stand-in for the flip-animation helper external.com.tekle.oss.android.animation.AnimationFactory
 * (outside code, not served by any registry): turns a ViewAnimator to its next child; the 3D flip
 * animation itself is not reproduced.
 */
package external.com.tekle.oss.android.animation;

import android.widget.ViewAnimator;

public class AnimationFactory {

    public enum FlipDirection {
        LEFT_RIGHT
    }

    public static void flipTransition(ViewAnimator viewAnimator, FlipDirection dir, long duration) {
        if (viewAnimator == null || viewAnimator.getChildCount() < 2) {
            return;
        }
        viewAnimator.setInAnimation(null);
        viewAnimator.setOutAnimation(null);
        viewAnimator.showNext();
    }
}
