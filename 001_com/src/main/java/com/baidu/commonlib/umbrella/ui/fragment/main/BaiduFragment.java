/*
 * Base fragment that forwards title-bar changes to its host when the host is a BaiduActivity, and
 * does nothing otherwise. Content setters for the left and right buttons first reveal a hidden
 * button, unless the fragment has already set that button's visibility; two flags track this, and
 * getTitleContext resets them. Lifecycle callbacks track whether the view exists, call
 * customizeTitleBar after the activity is created and call onTitleAttach on each resume. The
 * active checks guard UI-thread work such as toasts.
 */
package com.baidu.commonlib.umbrella.ui.fragment.main;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.umbrella.ui.activity.main.BaiduActivity;

import java.util.ArrayList;

public abstract class BaiduFragment extends Fragment {

    /**
     * True once this fragment has set the left button's visibility, directly or through auto-show;
     * while it is true, content setters leave the visibility alone.
     */
    private boolean leftInvisibleFlag = false;
    /**
     * Same rule for the right button.
     */
    private boolean rightInvisibleFlag = false;

    /**
     * True before onCreateView and after onDestroyView; isFragmentActive reads it to tell whether
     * the view exists.
     */
    public boolean isDestroyView = true;


    /**
     * Shows the left button when it is INVISIBLE or GONE and no visibility has been set yet; the
     * call goes through setLeftButtonVisibility, so the flag becomes true. Example: with the flag
     * false and the button GONE, setLeftButtonText("Back") makes it VISIBLE; a later
     * setLeftButtonVisibility(GONE) then holds across further text changes.
     */
    private void leftAotoVisible() {
        if (!leftInvisibleFlag) {
            if (getActivity() instanceof BaiduActivity) {
                if (((BaiduActivity)getActivity()).getLeftButtonVisibility() == View.INVISIBLE
                        || ((BaiduActivity)getActivity()).getLeftButtonVisibility() == View.GONE) {
                    setLeftButtonVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Mirror of leftAotoVisible for the right button, using rightInvisibleFlag.
     */
    private void rightAotoVisible() {
        if (!rightInvisibleFlag) {
            if (getActivity() instanceof BaiduActivity) {
                if (((BaiduActivity)getActivity()).getRightButtonVisibility() == View.INVISIBLE
                        || ((BaiduActivity)getActivity()).getRightButtonVisibility() == View.GONE) {
                    setRightButtonVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 从参数中取出ArrayList<T extends Parcelable>，参数为空或不含该key时返回null
     */
    @Nullable
    public<T extends Parcelable> ArrayList<T> getParcelableArrayList(@Nullable String key){
        // Null arguments and a missing key both give null before Bundle.getParcelableArrayList is
        // reached.
        if(getArguments()==null ||
                (getArguments()!=null && !getArguments().containsKey(key))){
            return null;
        }
        return getArguments().getParcelableArrayList(key);
    }

    /**
     * Reads the string through the context held by DataManager rather than this fragment's own, so
     * it does not depend on the fragment being attached; returns an empty string when that context
     * is null.
     */
    public String getStringSafely(int resId){
        if(DataManager.getInstance().getContext()==null){
            return "";
        }else{
            return DataManager.getInstance().getContext().getString(resId);
        }
    }

    /**
     * Clears the title text and each button's background, drawable and text; the null arguments
     * pick the String and Drawable overloads.
     */
    public void getTitleContext() {
        this.setTitleText(null);

        this.setLeftButtonBackground(null);
        this.setLeftButtonDrawable(null);
        this.setLeftButtonText(null);

        this.setRightButtonBackground(null);
        this.setRightButtonDrawable(null);
        this.setRightButtonText(null);

        // Reset after the setters above, because each of them may have set a flag through
        // auto-show; resetting first would be undone, and the next content setter could not reveal
        // a hidden button.
        rightInvisibleFlag = false;
        leftInvisibleFlag = false;
    }

    /**
     * 子类重写此方法实现自己的点击事件处理
     */
    public void onTitleBarClick(View v) {

    }

    public void hideTitleBar() {
        if (getActivity() instanceof BaiduActivity) {
            ((BaiduActivity)getActivity()).hideActionBar();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the host activity is created, so an override of customizeTitleBar can reach
        // the host's title bar.
        customizeTitleBar();
    }

    /**
     * The isDestroyView update lives here, so an override that skips super leaves isFragmentActive
     * returning false.
     */
    @CallSuper
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        isDestroyView = false;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Marked before super, so checks made during teardown already see the view as gone.
        isDestroyView = true;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, so any title-bar setup in onTitleAttach is applied again each
        // time the fragment returns to the foreground.
        onTitleAttach();
    }

    public abstract void onTitleAttach();

    /**
     * 子类重写此方法实现自己的点击事件处理
     */
    public void onTitleBarRightButtonClick(View v) {
    }

    /**
     * 子类重写此方法实现自己的点击事件处理
     */
    public void onTitleClick(View v) {

    }

    /**
     * 子类重写此方法实现自己的点击事件处理
     */
    public void onTitlebarLeftButtonClick(View v) {

    }

    /**
     * 子类重写此方法实现用户登出时的逻辑处理
     */
    public void onUserLogOut() {

    }

    /**
     * 子类重写此方法实现用户登录时的逻辑处理
     */
    public void onUserLogin() {

    }

    /**
     * Silently drops the runnable when the activity is gone or finishing; otherwise
     * Activity.runOnUiThread runs it at once on the UI thread, or posts it when called from
     * another thread.
     */
    public void runMain(Runnable runnable) {
        if (!isActivityActive()) {
            return;
        }
        getActivity().runOnUiThread(runnable);
    }

    public void customizeTitleBar() {
    }

    /**
     * Activity依赖的Fragment判断条件
     */
    public boolean isActivityActive() {
        // Checks the host only; the fragment's view may already be destroyed, which is why
        // isFragmentActive adds the isDestroyView test.
        return getActivity() != null && (!getActivity().isFinishing()) ;
    }

    /**
     * Activity依赖的Fragment判断条件
     */
    public boolean isActivityDestroy() {
        return !isActivityActive();
    }

    /**
     * Fragment存活的判断条件
     *
     * @return true表示可用，false表示不可用
     */
    public boolean isFragmentActive() {
        // Example: with the view created and the activity running it returns true; after
        // onDestroyView it returns false even though the activity lives on.
        return isActivityActive() && (!isDestroyView);
    }

    /**
     * Fragment销毁的判断条件
     */
    public boolean isFragmentDestroy() {
        return !isFragmentActive();
    }

    /**
     * 检查是否允许按下返回键
     */
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Auto-shows the left button before applying, so giving content to a hidden button reveals it
     * unless its visibility was set explicitly; the other content setters follow the same pattern.
     */
    public void setLeftButtonBackground(int resid) {
        leftAotoVisible();
        if (getActivity() instanceof BaiduActivity) {
            ((BaiduActivity)getActivity()).setLeftButtonBackground(resid);
        }
    }

    public void setLeftButtonDrawable(Drawable drawable) {
        leftAotoVisible();
        if (getActivity() instanceof BaiduActivity) {
            ((BaiduActivity)getActivity()).setLeftButtonDrawable(drawable);
        }
    }

    /**
     * 设置左边按钮的margin
     */
    public void setLeftButtonMargin(int l, int t, int r, int b) {
        // Margin changes do not auto-show the button, unlike the content setters.
        if (getActivity() instanceof BaiduActivity) {
            ((BaiduActivity)getActivity()).setLeftButtonMargin(l, t, r, b);
        }
    }

    public void setLeftButtonText(int resid) {
        leftAotoVisible();
        if (getActivity() instanceof BaiduActivity) {
            ((BaiduActivity)getActivity()).setLeftButtonText(resid);
        }
    }

    /**
     * 设置左侧标题按钮的可见性
     */
    public void setLeftButtonVisibility(int leftButtonVisibility) {
        // The flag is set even when the host is not a BaiduActivity, so auto-show stays off for
        // the left button until getTitleContext runs.
        leftInvisibleFlag = true;
        if (getActivity() instanceof BaiduActivity) {
            ((BaiduActivity)getActivity()).setLeftButtonVisibility(
                    leftButtonVisibility);
        }
    }

    public void setRightButtonBackground(int resid) {
        rightAotoVisible();
        if (getActivity() instanceof BaiduActivity) {
            ((BaiduActivity)getActivity()).setRightButtonBackground(resid);
        }
    }

    public void setRightButtonDrawable(Drawable drawable) {
        rightAotoVisible();
        if (getActivity() instanceof BaiduActivity) {
            ((BaiduActivity)getActivity()).setRightButtonDrawable(drawable);
        }
    }

    /**
     * 设置右边按钮的margin
     */
    public void setRightButtonMargin(int l, int t, int r, int b) {
        if (getActivity() instanceof BaiduActivity) {
            ((BaiduActivity)getActivity()).setRightButtonMargin(l, t, r, b);
        }
    }

    public void setRightButtonText(int resid) {
        rightAotoVisible();
        if (getActivity() instanceof BaiduActivity) {
            ((BaiduActivity)getActivity()).setRightButtonText(resid);
        }
    }

    /**
     * Text color also counts as content and can reveal a hidden right button.
     */
    public void setRightButtonTextColor(int color) {
        rightAotoVisible();
        if (getActivity() instanceof BaiduActivity) {
            ((BaiduActivity)getActivity()).setRightButtonTextColor(color);
        }
    }

    /**
     * 设置右侧标题按钮的可见性
     */
    public void setRightButtonVisibility(int rightButtonVisibility) {
        // The right-button counterpart: auto-show stays off until getTitleContext resets the flag.
        rightInvisibleFlag = true;
        if (getActivity() instanceof BaiduActivity) {
            ((BaiduActivity)getActivity()).setRightButtonVisibility(
                    rightButtonVisibility);
        }
    }

    public void setTitleCompoundDrawablesWithIntrinsicBounds(Drawable left,
                                                             Drawable top,
                                                             Drawable right,
                                                             Drawable bottom) {
        if (getActivity() instanceof BaiduActivity) {
            ((BaiduActivity)getActivity()).setTitleCompoundDrawablesWithIntrinsicBounds(
                    left, top, right, bottom);
        }
    }

    public void setTitleText(String text) {
        if (getActivity() instanceof BaiduActivity) {
            ((BaiduActivity)getActivity()).setTitle(text);
        }
    }

    public void showTitleBar() {
        if (getActivity() instanceof BaiduActivity) {
            ((BaiduActivity)getActivity()).showActionBar();
        }
    }

    /**
     * 显示一条Toast
     */
    public void showToast(final String text) {
        // Null or empty text is ignored.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Skips when the fragment is not attached; runMain also checks that the host exists and is
        // not finishing.
        if (!isAdded()) {
            return;
        }

        runMain(new Runnable() {
            @Override
            public void run() {
                // getActivity is read when the runnable executes on the UI thread, not when
                // showToast is called.
                ConstantFunctions.setToastMessage(getActivity(),
                        text);
            }
        });
    }

    /**
     * Resource-id form of the compound drawable setter; the arguments are passed through
     * unchanged.
     */
    public void setTitleCompoundDrawablesWithIntrinsicBounds(int left,
                                                             int top,
                                                             int right,
                                                             int bottom) {
        if (getActivity() instanceof BaiduActivity) {
            ((BaiduActivity)getActivity()).setTitleCompoundDrawablesWithIntrinsicBounds(
                    left, top, right, bottom);
        }
    }

    public void setTitleText(int resid) {
        if (getActivity() instanceof BaiduActivity) {
            ((BaiduActivity)getActivity()).setTitle(resid);
        }
    }

    /**
     * Drawable overload; getTitleContext passes null through it to clear the background.
     */
    public void setLeftButtonBackground(Drawable b) {
        leftAotoVisible();
        if (getActivity() instanceof BaiduActivity) {
            ((BaiduActivity)getActivity()).setLeftButtonBackground(b);
        }
    }

    public void setLeftButtonDrawable(int resid) {
        leftAotoVisible();
        if (getActivity() instanceof BaiduActivity) {
            ((BaiduActivity)getActivity()).setLeftButtonDrawable(resid);
        }
    }

    public void setLeftButtonText(String text) {
        leftAotoVisible();
        if (getActivity() instanceof BaiduActivity) {
            ((BaiduActivity)getActivity()).setLeftButtonText(text);
        }
    }

    public void setRightButtonBackground(Drawable b) {
        rightAotoVisible();
        if (getActivity() instanceof BaiduActivity) {
            ((BaiduActivity)getActivity()).setRightButtonBackground(b);
        }
    }

    public void setRightButtonDrawable(int resid) {
        rightAotoVisible();
        if (getActivity() instanceof BaiduActivity) {
            ((BaiduActivity)getActivity()).setRightButtonDrawable(resid);
        }
    }

    /**
     * String overload of the right text setter; getTitleContext passes null through it to clear
     * the text.
     */
    public void setRightButtonText(String text) {
        rightAotoVisible();
        if (getActivity() instanceof BaiduActivity) {
            ((BaiduActivity)getActivity()).setRightButtonText(text);
        }
    }

}
