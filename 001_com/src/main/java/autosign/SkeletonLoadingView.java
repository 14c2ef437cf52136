/*
 * Runs a shimmer loop over a skeleton layout. show posts message 1 to a main-thread Handler, which
 * slides the light view across the screen width, and each animation end schedules the next sweep
 * 670 ms later. hide, detaching from the window, or a context that is not a live Activity clears
 * the Handler, which ends the loop.
 */
package autosign;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.uilib.Utils;

import com.baidu.poly.R;

import annotation.Internal;

public class SkeletonLoadingView extends FrameLayout {
    public View moveLight;
    public int width;
    /**
     * clearHandler sets this to null and nothing recreates it, so once it is cleared, later show
     * or sendDelayed calls schedule nothing.
     */
    public Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (1 == msg.what) {
                startMoveAnimation();
            }
            return false;

        }
    });

    public SkeletonLoadingView(@Internal Context context) {
        super(context);
        initViews();
    }

    /**
     * Clears the handler when the context is null, is not an Activity, or is an Activity that is
     * destroyed or finishing; sendDelayed calls this first, so the loop stops there.
     */
    public final void cancelIfActivityGone() {
        Context temp = getContext();
        if (temp == null || !(temp instanceof Activity) || ((Activity) temp).isDestroyed() || ((Activity) temp).isFinishing()) {
            clearHandler();
        }

    }

    public final void sendDelayed(int what, int delayMillis) {
        cancelIfActivityGone();
        if (handler != null) {
            handler.sendEmptyMessageDelayed(what, delayMillis);
        }
    }

    public void hide() {
        setVisibility(View.GONE);
        if (moveLight != null) {
            moveLight.clearAnimation();
        }
        clearHandler();
    }

    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.poly_view_sign_skeleton_screen_loading, this, true);
        moveLight = this.findViewById(R.id.move_light);
    }

    public final void clearHandler() {
        if (handler != null) {
            handler.removeMessages(1);
            handler = null;
        }
    }

    /**
     * Sweeps the light from -width to +width in 760 ms. A width of 0, as before show has measured
     * the screen, falls back to 1080 px.
     */
    public final void startMoveAnimation() {
        if (width == 0) {
            width = 1080;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(moveLight, "translationX", -width, width);
        animator.setDuration(760);
        animator.setRepeatCount(0);
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                sendDelayed(1, 670);
            }
        });
    }

    public void show() {
        setVisibility(View.VISIBLE);
        width = Utils.getScreenWidth(getContext());
        sendDelayed(1, 0);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clearHandler();
    }
}
