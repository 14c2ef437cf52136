/*
 * Floating robot icon shown in a window: the user drags it, and five seconds after release it
 * slides to the nearer side edge, half off screen, tilts, and saves its position for the current
 * user. Touch events update layoutParams and post messages to ViewInnerHandler, which applies
 * window updates, visibility changes and the message mode on the handler's thread. setVisible is
 * the outside entry point. In message mode the icon jumps to a fixed spot inset from the bottom
 * right, dragging stops, and taps reach the listener through onClick; outside it, taps are
 * detected in onTouch. The window, layoutParams and screen size come from BaseSecretaryView.
 */
package com.baidu.commonlib.zenvedor.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.commonlib.R;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.util.UIUtils;

import java.lang.ref.WeakReference;

public class SecretaryView extends BaseSecretaryView implements View.OnClickListener, View.OnTouchListener {

    private ImageView view;
    private SecretaryBadgeView badgeView;
    /**
     * Raw screen coordinates of the last ACTION_DOWN; ACTION_MOVE offsets from them and ACTION_UP
     * compares against them to detect a tap.
     */
    private int lastX = 0, lastY = 0;
    /**
     * Window position at ACTION_DOWN; each move sets the new position to this plus the finger's
     * raw offset, so the icon keeps its grab point.
     */
    private int paramX = 0, paramY = 0;
    /**
     * Measured size of parentView, used for the window size, the drag clamp and the half-hidden
     * edge positions.
     */
    private int width, height;
    /**
     * Edge code: 1 is the right edge and 3 the left, as chosen by moveToEdge; 0 is only handled by
     * startRotateAnimation, which tilts 180 degrees for it.
     */
    private int viewEdge = 1;
    /**
     * True while in message mode; onTouch ignores touches and onClick forwards taps only while it
     * is set. Set by moveToShowMsg, cleared by moveToEdge.
     */
    private boolean isShowingMsg;
    /**
     * True at start and after any edge animation frame; the next ACTION_DOWN then rotates the icon
     * upright and clears it.
     */
    private boolean isInEdge = true;
    private static final String TAG = SecretaryView.class.getSimpleName();
    private OnIconClickListener onIconClickListener;
    private ObjectAnimator rotateAnimator;
    private ValueAnimator moveToEdgeAnimator;
    private ViewInnerHandler handler;
    /**
     * Computed once at class initialization from DataManager's context; they inset the
     * message-mode position from the bottom right.
     */
    private static final int MARGIN_END = UIUtils.dp2px(DataManager.getInstance().getContext(), 36);
    private static final int MARGIN_BOTTOM = UIUtils.dp2px(DataManager.getInstance().getContext(), 112);
    /**
     * Delay in ms after ACTION_UP before MOVE_EDGE snaps the icon to an edge.
     */
    private static final int STAY_TIME = 5000;
    private static final int MOVE_EDGE = 1; //滑动到边缘
    private static final int MOVE = 2; //滑动到任意位置
    private static final int VIEW_VISIBLE = 3;  //展示icon
    private static final int VIEW_GONE = 4;//隐藏icon
    private static final int VIEW_SHOW_MSG = 5;//展示msg
    private static final int VIEW_HIDE_MSG = 6;//隐藏msg
    /**
     * Max raw movement in px on each axis between down and up for a touch to count as a tap.
     */
    private static final int CLICK_ACTION_THRESHOLD = 5;
    private static final int STATUS_BAR_HEIGHT = 70;
    /**
     * Preference keys for the saved window x and y, written as decimal strings when an edge
     * animation ends.
     */
    private static final String SP_ZENVEDOR_ROBOT_NAME_X = "zenvedor_robot_v2_x";
    private static final String SP_ZENVEDOR_ROBOT_NAME_Y = "zenvedor_robot_v2_y";
    /**
     * Requested visibility; set at once by setVisible, while the real view change waits for the
     * handler.
     */
    private int visible = View.VISIBLE;

    // 外部设置按钮显示状态和消息展示状态
    public void setVisible(int isVisible, boolean isShowMsg) {
        // Both requests go through the handler, so the window changes later on its thread, in
        // posting order.
        setViewVisible(isVisible);
        setViewShowMsg(isShowMsg);
    }

    public SecretaryView(Context context) {
        super(context);
        initView();
    }

    /**
     * Order matters: the view must be measured before initLayoutParams sizes the window, and
     * initLastXY runs after those defaults so a saved position replaces them and sets viewEdge
     * before the first rotation.
     */
    protected void initView() {
        parentView = new FrameLayout(this);
        parentView.setClipChildren(false);
        LayoutInflater.from(this).inflate(R.layout.secretary_view, parentView);
        view = parentView.findViewById(R.id.emi_button);
        badgeView = new SecretaryBadgeView(this);
        badgeView.setTargetView(view);
        // Uses viewEdge's initial value 1, since the saved edge is only read later by initLastXY.
        setBadgeViewDirection(viewEdge);
        handler = new ViewInnerHandler(this);
        parentView.setOnTouchListener(this);
        parentView.setOnClickListener(this);
        calculateViewParams();
        initLayoutParams();
        initLastXY();
        addWindowView();
        // Tilts toward the saved or default edge; -1 leaves the image unchanged.
        startRotateAnimation(viewEdge, true, -1);
        LogUtil.D(TAG, "initView");
    }

    /**
     * Distance from the screen bottom to the icon's top in the default and message positions,
     * since both set y to screenheight - height - MARGIN_BOTTOM.
     */
    public int getTopY() {
        return height + MARGIN_BOTTOM;
    }

    private void initLastXY() {
        String tempX = Utils.getSharedPreferencesValue(DataManager.getInstance()
                        .getContext(), SP_ZENVEDOR_ROBOT_NAME_X,
                Utils.getUserName(DataManager.getInstance().getContext()));
        String tempY = Utils.getSharedPreferencesValue(DataManager.getInstance()
                        .getContext(), SP_ZENVEDOR_ROBOT_NAME_Y,
                Utils.getUserName(DataManager.getInstance().getContext()));
        // Both saved values must exist, otherwise the defaults from initLayoutParams stay; they
        // are parsed as the ints moveToEdge wrote.
        if (tempX != null && tempY != null) {
            layoutParams.x = Integer.valueOf(tempX);
            layoutParams.y = Integer.valueOf(tempY);
            // An edge snap saves either -width / 2 or screenWidth - width / 2, so a negative x
            // marks the left edge.
            if (layoutParams.x < 0) {
                viewEdge = 3;
            } else {
                viewEdge = 1;
            }
        }
    }

    private void calculateViewParams() {
        // UNSPECIFIED lets the layout report its natural size before it is attached to a window.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        parentView.measure(w, h);
        width = parentView.getMeasuredWidth();
        height = parentView.getMeasuredHeight();
    }

    private void initLayoutParams() {
        layoutParams.width = width;
        layoutParams.height = height;
        // Default is half off the right edge, as after a right snap: screenWidth 1080 and width
        // 200 give x 980.
        layoutParams.x = screenWidth - width / 2;
        layoutParams.y = screenheight - height - MARGIN_BOTTOM;
    }

    private void setMsgXY() {
        // Message-mode spot: fully on screen, MARGIN_END from the right and MARGIN_BOTTOM from the
        // bottom.
        layoutParams.x = screenWidth - width - MARGIN_END;
        layoutParams.y = screenheight - height - MARGIN_BOTTOM;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // In message mode touches are left to parentView's click listener. Returning false below
        // also lets onClick run for taps, but onClick only acts in message mode, which avoids a
        // second callback.
        if (view == null || isShowingMsg) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                LogUtil.D(TAG, "ACTION_DOWN");
                //按下的时候记录用户点击位置
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                //记录移动时候的影响位置
                paramX = layoutParams.x;
                paramY = layoutParams.y;
                // Straightens the tilted icon and switches to the normal image when the touch
                // starts at an edge.
                if (isInEdge) {
                    startRotateAnimation(viewEdge, false, R.drawable.emi_robot_window_icon_normal);
                }
                isInEdge = false;
                setBadgeViewDirection(3);
                // Cancels a pending snap so it cannot fire while the finger is down.
                handler.removeMessages(MOVE_EDGE);
                break;
            case MotionEvent.ACTION_MOVE:
                LogUtil.D(TAG, "ACTION_MOVE");
                //设置最新的位置坐标
                layoutParams.x = paramX + (int) event.getRawX() - lastX;
                layoutParams.y = paramY + (int) event.getRawY() - lastY;
                // Keeps the whole icon on screen while dragging, unlike the half-hidden edge
                // positions.
                if (layoutParams.x < 0) {
                    layoutParams.x = 0;
                }
                if (layoutParams.x > screenWidth - width) {
                    layoutParams.x = screenWidth - width;
                }
                if (layoutParams.y < 0) {
                    layoutParams.y = 0;
                }
                if (layoutParams.y > screenheight - height) {
                    layoutParams.y = screenheight - height;
                }
                setBadgeViewDirection(3);
                handler.removeMessages(MOVE_EDGE);
                handler.sendEmptyMessage(MOVE);
                break;
            case MotionEvent.ACTION_UP:
                LogUtil.D(TAG, "ACTION_UP");
                int currentX = (int) event.getRawX();
                int currentY = (int) event.getRawY();

                // Outside message mode a tap is detected here rather than in onClick.
                if (isClickEvent(lastX, lastY, currentX, currentY)) {
                    if (onIconClickListener != null) {
                        onIconClickListener.onClick(view);
                    }
                }
                handler.removeMessages(MOVE_EDGE);
                // Every release, tap or drag, restarts the 5 s timer before snapping to an edge.
                handler.sendEmptyMessageDelayed(MOVE_EDGE, STAY_TIME);
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Tap if neither axis moved more than CLICK_ACTION_THRESHOLD px: down (100, 200) and up (104,
     * 195) is a tap; up (106, 200) is not.
     */
    private boolean isClickEvent(int lastX, int lastY, int previousX, int previousY) {
        int differenceX = Math.abs(previousX - lastX);
        int differenceY = Math.abs(previousY - lastY);

        if (differenceX <= CLICK_ACTION_THRESHOLD && differenceY <= CLICK_ACTION_THRESHOLD) {
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        // Forwards only in message mode; other taps reach the listener from onTouch.
        if (view == parentView && onIconClickListener != null && isShowingMsg) {
            onIconClickListener.onClick(view);
        }
    }

    /**
     * Sets isShowingMsg first so touches stop dragging, then straightens the icon with the message
     * image and jumps without animation to the message spot.
     */
    private void moveToShowMsg() {
        isShowingMsg = true;
        startRotateAnimation(viewEdge, false, R.drawable.emi_robot_window_icon_msg);
        setBadgeViewDirection(3);
        setMsgXY();
        updateWindowView();
    }

    /**
     * Stores edge as viewEdge even when no tilt is requested. With rotateToEdge it tilts -45 for
     * edge 1, 45 for edge 3 and 180 for edge 0; otherwise it rotates back to 0. An endIcon of -1
     * keeps the current image.
     */
    private void startRotateAnimation(final int edge, boolean rotateToEdge, int endIcon) {
        this.viewEdge = edge;
        int rotate;
        if (this.viewEdge == 0 && rotateToEdge) {
            rotate = 180;
        } else if (this.viewEdge == 1 && rotateToEdge) {
            rotate = -45;
        } else if (this.viewEdge == 3 && rotateToEdge) {
            rotate = 45;
        } else {
            LogUtil.D(TAG, "rotate is 0");
            rotate = 0;
        }
        // A running rotation is cancelled; its listener sets no image on cancel, so only the
        // newest request's image is shown.
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }

        // Already at the target angle: the image is set at once, since no animation will end to
        // set it.
        if (view.getRotation() == rotate) {
            if (endIcon != -1) {
                view.setImageResource(endIcon);
            }
            return;
        }
        // Starts from the current angle, so a cancelled rotation continues smoothly.
        rotateAnimator = ObjectAnimator.ofFloat(view, "rotation", view.getRotation(), rotate);
        rotateAnimator.setDuration(200);
        rotateAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (endIcon != -1) {
                    view.setImageResource(endIcon);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        rotateAnimator.start();
    }

    /**
     * 设置未读消息气泡方向
     */
    private void setBadgeViewDirection(int edge) {
        // Edge 1 maps to badge direction 0 and edge 3 to 1; other codes keep the direction but
        // still re-target the badge.
        if (edge == 1) {
            badgeView.setDirection(0);
        } else if (edge == 3) {
            badgeView.setDirection(1);
        }
        badgeView.setTargetView(view);
    }

    public void onDestroy() {
        if (windowManager == null || parentView == null) {
            return;
        }
        // Pending move and visibility messages are dropped before the window is removed.
        if (handler != null) {
            handler.removeMessages(MOVE_EDGE);
            handler.removeMessages(MOVE);
            handler.removeMessages(VIEW_VISIBLE);
            handler.removeMessages(VIEW_GONE);
        }
        removeWindowView();
    }

    /**
     * Holds the view only weakly, so queued messages do not keep it reachable; each message is
     * dropped once the view is gone or windowManager is null.
     */
    private static class ViewInnerHandler extends Handler {
        private final WeakReference<SecretaryView> reference;

        ViewInnerHandler(SecretaryView reference) {
            this.reference = new WeakReference<>(reference);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (reference.get() == null || reference.get().windowManager == null) {
                return;
            }
            switch (msg.what) {
                case MOVE_EDGE:
                    LogUtil.D(TAG, "MOVE_EDGE_ANIMATION");
                    moveToEdge();
                    break;
                case MOVE:
                    reference.get().updateWindowView();
                    break;
                case VIEW_VISIBLE:
                    // Visibility messages are no-ops when already in the requested state, so
                    // repeated calls don't update the window.
                    if (reference.get().parentView.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    reference.get().parentView.setVisibility(View.VISIBLE);
                    reference.get().updateWindowView();
                    break;
                case VIEW_GONE:
                    if (reference.get().parentView.getVisibility() == View.GONE) {
                        return;
                    }
                    reference.get().parentView.setVisibility(View.GONE);
                    reference.get().updateWindowView();
                    break;
                case VIEW_SHOW_MSG:
                    if (reference.get().isShowingMsg) {
                        return;
                    }
                    reference.get().moveToShowMsg();
                    break;
                // Leaving message mode animates back to the nearer edge, which also clears
                // isShowingMsg.
                case VIEW_HIDE_MSG:
                    if (!reference.get().isShowingMsg) {
                        return;
                    }
                    moveToEdge();
                    break;
                default:
                    break;
            }
        }

        /**
         * Picks the edge by comparing the window's left x to half the screen width, then animates
         * x over 500 ms to a half-hidden spot. Example: screenWidth 1080, width 200: x 540 goes
         * right to 980, x 539 goes left to -100.
         */
        private void moveToEdge() {
            if (reference.get().view == null || reference.get().layoutParams == null) {
                return;
            }
            reference.get().isShowingMsg = false;
            int x = reference.get().layoutParams.x;
            int targetX;
            final int moveEdge;
            if (reference.get().layoutParams.x >= reference.get().screenWidth / 2) {
                targetX = reference.get().screenWidth - reference.get().width / 2;
                moveEdge = 1;
            } else {
                targetX = -reference.get().width / 2;
                moveEdge = 3;
            }

            LogUtil.D(TAG, "Height" + reference.get().view.getHeight() + "width" + reference.get().view.getWidth());
            // Only one edge animation runs at a time; a new one starts from the current x.
            if (reference.get().moveToEdgeAnimator != null) {
                reference.get().moveToEdgeAnimator.cancel();
            }
            reference.get().moveToEdgeAnimator = ValueAnimator.ofInt(x, targetX);
            reference.get().moveToEdgeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (reference.get() == null) {
                        return;
                    }
                    // Set on every frame so a touch during or after the snap straightens the icon.
                    reference.get().isInEdge = true;
                    reference.get().layoutParams.x = (int) animation.getAnimatedValue();
                    // Window update errors during a frame are reported through StatWrapper and
                    // printed instead of thrown.
                    try {
                        reference.get().updateWindowView();
                    } catch (Exception e) {
                        StatWrapper.onEvent(DataManager.getInstance().getContext(), "E秘书崩溃");
                        e.printStackTrace();
                    }
                }
            });

            reference.get().moveToEdgeAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    if (reference.get() == null) {
                        return;
                    }
                    if (moveEdge == 1) {
                        reference.get().badgeView.setDirection(0);
                        reference.get().badgeView.setTargetView(reference.get().view);
                    } else if (moveEdge == 3) {
                        reference.get().badgeView.setDirection(1);
                        reference.get().badgeView.setTargetView(reference.get().view);
                    }
                    // Taps are disabled while sliding and re-enabled on end or cancel.
                    reference.get().parentView.setEnabled(false);
                    reference.get().updateWindowView();
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (reference.get() == null) {
                        return;
                    }
                    // Tilts toward the reached edge and shows the message image once the slide is
                    // done.
                    reference.get().startRotateAnimation(moveEdge, true, R.drawable.emi_robot_window_icon_msg);
                    if (reference.get().layoutParams != null) {
                        int x = reference.get().layoutParams.x;
                        int y = reference.get().layoutParams.y;
                        // Saves the final position with the user name so initLastXY restores it
                        // next time.
                        Utils.saveSharedPreferencesValue(DataManager.getInstance().getContext(), SP_ZENVEDOR_ROBOT_NAME_X,
                                Utils.getUserName(DataManager.getInstance().getContext()), x + "");
                        Utils.saveSharedPreferencesValue(DataManager.getInstance().getContext(), SP_ZENVEDOR_ROBOT_NAME_Y,
                                Utils.getUserName(DataManager.getInstance().getContext()), y + "");

                    }
                    reference.get().parentView.setEnabled(true);
                    reference.get().updateWindowView();
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    // On cancel the position is not saved and no tilt happens; only clicks are
                    // re-enabled.
                    reference.get().parentView.setEnabled(true);

                    reference.get().updateWindowView();
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            reference.get().moveToEdgeAnimator.setDuration(500);
            reference.get().moveToEdgeAnimator.start();
        }
    }


    /**
     * badgeView is normally made in initView; these setters create one if it is null.
     */
    public void setBadgeViewCount(int count) {
        if (badgeView == null) {
            badgeView = new SecretaryBadgeView(this);
        }
        LogUtil.D(TAG, "setBadgeViewCount: " + count);
        badgeView.setCount(count);
    }

    public void setBadgeViewType(int type) {
        if (badgeView == null) {
            badgeView = new SecretaryBadgeView(this);
        }
        badgeView.setType(type);
    }

    public void setBadgeViewId(int drawableId) {
        if (badgeView == null) {
            badgeView = new SecretaryBadgeView(this);
        }
        badgeView.setBackgroudImage(drawableId);
    }


    public void setOnIconClickListener(OnIconClickListener onIconClickListener) {
        this.onIconClickListener = onIconClickListener;
    }


    /**
     * Posts the new state and drops a pending opposite request, so the last call wins.
     */
    private void setViewVisible(int visible) {
        this.visible = visible;
        if (visible == View.VISIBLE) {
            handler.sendEmptyMessage(VIEW_VISIBLE);
            handler.removeMessages(VIEW_GONE);
        } else {
            handler.sendEmptyMessage(VIEW_GONE);
            handler.removeMessages(VIEW_VISIBLE);
        }
    }

    /**
     * As with visibility, the latest request replaces a queued opposite one; the handler then
     * ignores it if the mode already matches.
     */
    private void setViewShowMsg(boolean isShowMsg) {
        if (isShowMsg) {
            handler.sendEmptyMessage(VIEW_SHOW_MSG);
            handler.removeMessages(VIEW_HIDE_MSG);
        } else {
            handler.sendEmptyMessage(VIEW_HIDE_MSG);
            handler.removeMessages(VIEW_SHOW_MSG);
        }
    }

    @Override
    public boolean isShowing() {
        // Uses the requested visibility, so it turns false as soon as setVisible asks to hide,
        // before the handler applies it.
        return super.isShowing() && visible == View.VISIBLE;
    }


    /**
     * Receives taps on the icon; both onTouch and onClick pass parentView, the view they are
     * registered on.
     */
    public interface OnIconClickListener {
        void onClick(View view);
    }

}
