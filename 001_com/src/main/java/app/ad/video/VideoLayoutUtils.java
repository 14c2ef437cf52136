/*
 * Sizes a video view from the screen size, the screen's height-to-width ratio and a video ratio.
 * computeWidth and computeHeight follow the same cases. Below THRESHOLD_RATIO, or without rules,
 * the video fills the screen width. Otherwise a screen ratio outside [MIN_RATIO, MAX_RATIO], or a
 * video ratio at least the screen ratio, fills the height and scales the width. The two apply
 * methods write these sizes into frame or relative layout params.
 */
package app.ad.video;

import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.document.util.ScreenUtils;

public class VideoLayoutUtils {
    public static final double MAX_RATIO = 2.0;
    public static final double MIN_RATIO = 1.3;
    public static final double THRESHOLD_RATIO = 1.77;
    public static final float BOTTOM_PADDING_DP = 52f;

    public static void applyLayoutParams(FrameLayout.LayoutParams lp, int screenWidth,
                                         int screenHeight, double screenRatio,
                                         double videoRatio, boolean applyRules) {
        lp.width = computeWidth(screenWidth, screenHeight, screenRatio, videoRatio, applyRules);
        lp.height = computeHeight(screenWidth, screenHeight, screenRatio, videoRatio, applyRules);
        lp.gravity = Gravity.TOP;
        // Below 1 the view stays top-aligned and is moved down by half of what remains after
        // subtracting 300 px and its own height.
        if (videoRatio < 1) {
            lp.topMargin = (screenHeight - 300 - lp.height) / 2;
        }
    }



    public static void applyCenteredParams(RelativeLayout.LayoutParams lp,
                                           int screenWidth, int screenHeight, double screenRatio,
                                           double videoRatio, boolean applyRules) {
        // Any non-positive input leaves lp untouched.
        if (videoRatio <= 0 || screenWidth <= 0 || screenHeight <= 0) {
            return;
        }
        lp.width = computeWidth(screenWidth, screenHeight, screenRatio, videoRatio, applyRules);
        lp.height = computeHeight(screenWidth, screenHeight, screenRatio, videoRatio, applyRules);
        lp.topMargin = 0;
        lp.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
    }

    public static int computeHeight(int screenWidth, int screenHeight,
                                     double screenRatio, double videoRatio, boolean applyRules) {
        int paddingBottom = getBottomPadding(screenRatio, applyRules);
        // Clamped at zero so padding larger than the screen cannot give a negative height.
        int height = Math.max(screenHeight - paddingBottom, 0);
        if (videoRatio < THRESHOLD_RATIO || !applyRules) {
            return scaleHeight(screenWidth, screenHeight, videoRatio);
        }
        if (screenRatio > MAX_RATIO) {
            return height;
        }
        if (screenRatio < MIN_RATIO) {
            return height;
        }

        // Within range, a video wider than the screen is fit to width; otherwise it fills the
        // height.
        if (videoRatio < screenRatio) {
            // Example: a 1080 × 1920 screen has ratio ≈ 1.778, and a video ratio of 1.78 is not
            // below it. Height therefore stays 1920, and computeWidth gives min(1920 / 1.78 =
            // 1078, 1080) = 1078.
            return scaleHeight(screenWidth, screenHeight, videoRatio);
        }
        return height;
    }

    public static int computeWidth(int screenWidth, int screenHeight,
                                    double screenRatio, double videoRatio, boolean applyRules) {
        if (videoRatio < THRESHOLD_RATIO || !applyRules) {
            return screenWidth;
        }
        if (screenRatio > MAX_RATIO) {
            // Only this branch subtracts the bottom padding (52 dp when the screen ratio exceeds
            // MAX_RATIO) before scaling the width, matching the reduced height from computeHeight.
            return scaleWidth(screenWidth,
                    Math.max(screenHeight - getBottomPadding(screenRatio, applyRules), 0), videoRatio);
        }
        if (screenRatio < MIN_RATIO) {
            return scaleWidth(screenWidth, screenHeight, videoRatio);
        }

        if (videoRatio < screenRatio) {
            return screenWidth;
        }
        return scaleWidth(screenWidth, screenHeight, videoRatio);
    }

    public static int scaleHeight(int screenWidth, int screenHeight, double videoRatio) {
        if (screenWidth <= 0 || screenHeight <= 0 || videoRatio <= 0) {
            return screenHeight;
        }
        // Height is width times ratio, truncated and capped at the screen height; for example 1080
        // × 0.5625 gives 607.
        return Math.min((int) (screenWidth * videoRatio), screenHeight);
    }

    public static int scaleWidth(int screenWidth, int screenHeight, double videoRatio) {
        if (screenWidth <= 0 || screenHeight <= 0 || videoRatio <= 0) {
            return screenWidth;
        }
        // Width is height divided by ratio, truncated and capped at the screen width.
        return Math.min((int) (screenHeight / videoRatio), screenWidth);
    }

    public static int getBottomPadding(double screenRatio, boolean applyRules) {
        if (applyRules && screenRatio > MAX_RATIO) {
            return ScreenUtils.dpToPx(BOTTOM_PADDING_DP);
        }
        return 0;
    }
}
