/*
 * Builds a common screen frame for subclass activities: a vertical root that holds an inflated
 * title bar, plus a content frame that receives each subclass's own layout. onCreate builds this
 * tree through initBaseView, addTitle and addSubContentView. Along the way it calls the subclass's
 * getTitleString and getContentResId, then installs the tree as the content view. When auto-hide
 * is switched on, touch dispatch hides the soft keyboard if a press lands outside the focused
 * EditText and outside every registered exempt view. The getters let subclasses reach the title,
 * the right-hand slot and the content frame after onCreate.
 */
package com.baidu.commonlib.umbrella.ui.activity.base;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;

import com.baidu.commonlib.R;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.util.ImmersiveUtils;
import com.baidu.commonlib.widget.StatusBarPlaceHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class UmbrellaNewBaseActivity extends UmbrellaBaseActiviy {

    /**
     * Created in initBaseView; every view field below is looked up inside it, so all of them stay
     * null until onCreate has run.
     */
    private LinearLayout rootLayout;

    private StatusBarPlaceHolder statusBar;
    private LinearLayout navBar;
    private TextView titleView;
    private FrameLayout rightLayout;
    private ImageView backView;
    private FrameLayout contentLayout;

    /**
     * Off by default, so dispatchTouchEvent does nothing extra unless a subclass calls
     * setAutoHideKeyBoard(true).
     */
    private boolean isAutoHideKeyBoard = false;

    private boolean isHideKeyBoard = true;

    /**
     * Views where a press does not count as "outside" the focused EditText. Duplicates are
     * allowed, and remove drops only one copy.
     */
    private List<View> notAutoHideKeyBoardViews = new ArrayList<>();

    /**
     * Inflating with rootLayout as parent attaches the title layout to it. The content frame is
     * looked up here too, so that layout must contain it for addSubContentView to have a target.
     */
    private void addTitle() {
        LayoutInflater.from(this).inflate(R.layout.activity_new_base_title_layout, rootLayout);
        statusBar = rootLayout.findViewById(R.id.top_view_status_bar);
        titleView = rootLayout.findViewById(R.id.top_view_title);
        rightLayout = rootLayout.findViewById(R.id.top_view_right_layout);
        backView = rootLayout.findViewById(R.id.top_view_back);
        contentLayout = rootLayout.findViewById(R.id.white_base_content);

        titleView.setText(getTitleString());
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBack();
            }
        });
    }

    /**
     * Tests the event point against the view's rectangle in window coordinates. Edges are
     * excluded: for a view at left 100 and width 200, x must lie strictly between 100 and 300, so
     * x = 100 counts as outside. A null view gives false.
     */
    private boolean eventInView(View view, MotionEvent motionEvent) {
        // 获取控件在窗口中的位置
        if (view != null) {
            int[] location = new int[]{0, 0};
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            if (motionEvent.getX() > left && motionEvent.getX() < right
                    && motionEvent.getY() > top && motionEvent.getY() < bottom) {
                return true;
            }
        }
        return false;
    }

    /**
     * HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED on screen. A null token (a
     * view not attached to a window) does nothing.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void initBaseView() {
        rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);// 创建LinearLayout容器的布局参数
        rootLayout.setLayoutParams(linearParams);// 设置线性布局容器的布局参数
        rootLayout.setBackgroundResource(R.color.color_fff6f8fa);
        // The title goes before the content because contentLayout is only assigned inside
        // addTitle. Reversed, the subclass layout would be inflated with a null parent and never
        // attached.
        addTitle();
        addSubContentView();
    }

    /**
     * Returns true (hide) when the focused view is not an EditText at all. Otherwise it returns
     * true only if the press is outside that EditText and outside every exempt view. The loop
     * stops at the first exempt view that contains the press, and an empty list means only the
     * EditText itself can keep the keyboard up.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {//判断得到的焦点控件是否是EditText
            boolean isInner = eventInView(v, event);
            if (!isInner) {
                List<View> views = notAutoHideKeyBoardViews;
                if (views != null && views.size() > 0) {
                    for (View view : views) {
                        if (isInner || eventInView(view, event)) {
                            isInner = true;
                        } else {
                            isInner = false;
                        }
                        if (isInner) {
                            break;
                        }
                    }
                }
            }
            return !isInner;
        }
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The event is dispatched to the view tree first, so getCurrentFocus below reads focus as
        // it stands after this press was handled. The return value of super is passed through
        // unchanged.
        boolean ret = super.dispatchTouchEvent(event);
        if (getAutoHideKeyBoard()) {
            // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求上的view会获得焦点）
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Only ACTION_DOWN reaches here, so each gesture is checked once rather than on
                // every move or up event.
                View v = getCurrentFocus();

                if (v != null && isShouldHideKeyboard(v, event)) {
                    hideKeyboard(v.getWindowToken());
                }
            }
        }
        return ret;
    }

    /**
     * 是否自动隐藏软键盘
     */
    public void setAutoHideKeyBoard(boolean autoHideKeyBoard) {
        isAutoHideKeyBoard = autoHideKeyBoard;
    }

    /**
     * 添加点击时不会关闭键盘的控件
     */
    public void addNotAutoHideKeyBoardView(View view) {
        notAutoHideKeyBoardViews.add(view);
    }

    /**
     * 移除自动隐藏软键盘时不会隐藏的控件
     */
    public void removeNotAutoHideKeyBoardView(View view) {
        notAutoHideKeyBoardViews.remove(view);
    }

    public boolean getAutoHideKeyBoard() {
        return isAutoHideKeyBoard;
    }

    @CallSuper
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImmersiveUtils.enableImmersionStatusBar(getWindow());
        setShowActionBar(false);
        // initBaseView runs the subclass's getTitleString and getContentResId during this super
        // call, before any field set later in the subclass's own onCreate is ready.
        initBaseView();
        setContentView(rootLayout);

    }

    /**
     * 标题栏显示的标题
     */
    public abstract String getTitleString();

    /**
     * Inflated into the content frame during onCreate, under the title bar.
     */
    public abstract @LayoutRes
    int getContentResId();

    public boolean willHideKeyboard() {
        return true;
    }

    /**
     * Changes the visibility of the back button's parent view, not the button itself. Nothing
     * happens if onCreate has not yet run.
     */
    public void setBackViewVisibility(int visibility) {
        if (backView != null) {
            // The back button lies over its word Back in one frame: hide the frame, word and all.
            ((View) backView.getParent()).setVisibility(visibility);
        }
    }

    public TextView getNavTitleView() {
        return titleView;
    }

    /**
     * Ignored before onCreate, when titleView is still null.
     */
    public void setNavTitleText(String text) {
        if (titleView == null) {
            return;
        }
        titleView.setText(text);
    }

    public FrameLayout getRightLayout() {
        return rightLayout;
    }

    public void setStatusBarBackground(int resId) {
        if (statusBar != null) {
            statusBar.setBackgroundResource(resId);
        }
    }

    public FrameLayout getContentLayout() {
        return contentLayout;
    }

    public void onClickBack() {
        onBackPressed();
    }

    public void showNewTipDialog(int title, int msg, @DrawableRes int imageResId) {
        // A resource id of 0 or less becomes a null string instead of a lookup. For example, title
        // 0 with msg R.string.x gives a dialog with no title text.
        String titleContent = title > 0 ? getString(title) : null;
        String msgContent = msg > 0 ? getString(msg) : null;
        showNewTipDialog(titleContent, msgContent, imageResId);
    }

    public void showNewTipDialog(String title, String msg, @DrawableRes int imageResId) {
        // Only a confirm button labelled with R.string.yes is given; the other text and listener
        // arguments are null.
        UmbrellaDialogManager.showNormalImageDialog(this, title, imageResId, msg, null,
                getString(R.string.yes), null, null);
    }

    private void addSubContentView() {
        // Reads the subclass's layout id and attaches its root to contentLayout.
        LayoutInflater.from(this).inflate(getContentResId(), contentLayout);
    }
}
