/*
 * Base fragment for ViewPager pages that turns setUserVisibleHint into onFragmentFirstVisible and
 * onFragmentVisibleChange callbacks. onViewCreated records the first view and fires both callbacks
 * if the page is already visible; later hints fire them only once that view exists. isFirstVisible
 * limits onFragmentFirstVisible to one call, and isFragmentVisible lets a hide callback fire only
 * after a show. onCreate and onDestroy reset these flags. The request counters let subclasses hide
 * the loading dialog once every started request has completed.
 */
package com.baidu.commonlib.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

public abstract class BaseViewPagerFragment extends UmbrellaBaseFragment {
    private static final String TAG = BaseViewPagerFragment.class.getSimpleName();
    /**
     * 是否第一次加载数据
     */
    private boolean isFirstVisible;
    /**
     * 判断fragment 是否可视
     */
    private boolean isFragmentVisible;

    private View rootView;
    /**
     *  第一次展示, 有可能出现界面不会销毁的情况,此时需要判断是否复用界面
     */
    private boolean isReuseView;

    /**
     * 总请求数
     */
    public int requestNum;
    /**
     * 收到响应的数据
     */
    public int requestCompleteNum;

    /**
     * 初始化布尔类型的判断
     */
    private void initVariable() {
        isFirstVisible = true;
        isFragmentVisible = false;
        rootView = null;
        isReuseView = true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //变量初始化
        initVariable();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Only the first view is recorded; later onViewCreated calls leave rootView alone and
        // replay no callbacks.
        if (rootView == null) {
            rootView = view;
            //初始化的时候去加载数据
            if (getUserVisibleHint()) {
                if (isFirstVisible) {
                    onFragmentFirstVisible();
                    isFirstVisible = false;
                }
                onFragmentVisibleChange(true);
                isFragmentVisible = true;

            }
        }
        // rootView is non-null by now, so with reuse on (the default) super receives the first
        // recorded view rather than the new one.
        super.onViewCreated(isReuseView && rootView != null ? rootView : view , savedInstanceState);
    }


    /**
     * 复用 界面
     *
     * @param reuseView true 复用，false 不复用
     */
    public void reuseView(boolean reuseView){
        isReuseView = reuseView;
    }

    /**
     * 标志fragment是否第一次可视；
     */
    public void onFragmentFirstVisible() {

    }

    /**
     * 标志fragment是否可视；
     */
    public void onFragmentVisibleChange(boolean isVisible) {

    }

    /**
     * 获取 当前 fragment状态
     */
    public boolean isFragmentVisible() {
        return isFragmentVisible;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Hints that arrive before the view exists are dropped here; onViewCreated reads
        // getUserVisibleHint to cover that case.
        if (rootView == null) {
            return;
        }
        if (isFirstVisible && isVisibleToUser) {
            onFragmentFirstVisible();
            isFirstVisible = false;

        }
        // A visible hint fires onFragmentVisibleChange(true) on every call, even if the page was
        // already visible.
        if (isVisibleToUser) {
            onFragmentVisibleChange(true);
            isFragmentVisible = true;
            return;
        }else{
            // A hide is reported only after a show, so a page that was never visible gets no false
            // callback.
            if (isFragmentVisible){
                isFragmentVisible=false;
                onFragmentVisibleChange(false);
            }

        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the flags and rootView, so first-visible logic starts over if the instance is
        // created again.
        initVariable();
    }

    public void addRequestNum() {
        requestNum++;
    }

    public void addRequestCompleteNum() {
        addRequestCompleteNum(true);
    }

    /**
     * Example: two requests added; the first completion gives 1 >= 2, false, and the dialog stays;
     * the second gives 2 >= 2 and the dialog is hidden.
     */
    public void addRequestCompleteNum(boolean dismissProgressDialog) {
        requestCompleteNum++;
        if (dismissProgressDialog) {
            dismissLoadingIfAllComplete();
        }
    }

    public void dismissLoadingIfAllComplete() {
        if (isRequestComplete()) {
            dismissLoadingProgress();
        }
    }

    public boolean isRequestComplete() {
        // Uses >= so extra completions still count as done; with no requests, 0 >= 0 is true.
        return requestCompleteNum >= requestNum;
    }

}
