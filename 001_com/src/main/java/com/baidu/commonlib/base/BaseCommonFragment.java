/*
 * Base fragment that builds its view from a layout resource chosen by the subclass and can reuse
 * that view later. onCreateView calls onInflateLayout, which takes one of two paths. If a cached
 * rootView exists and isUseViewCache returns true, it detaches that view from its old parent.
 * Otherwise it inflates onLayoutResId, passes the result through setUltimatelyRootView, stores it
 * in rootView and calls onInflateLayoutFinish. onInit runs after either path. findViewById
 * searches only inside rootView, so it returns null before the first inflation.
 */
package com.baidu.commonlib.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;

public abstract class BaseCommonFragment extends UmbrellaBaseFragment {


    /**
     * Replaced on each inflation; with view caching on, the same instance is handed back on later
     * onCreateView calls.
     */
    public View rootView;


    @Nullable
    public final <T extends View> T findViewById(@IdRes int id) {
        if (rootView == null) {
            return null;
        }
        return (T) rootView.findViewById(id);
    }


    public void onInit(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    public abstract void onInflateLayoutFinish(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @LayoutRes
    public abstract int onLayoutResId();

    /**
     * Returning true makes every onCreateView after the first reuse rootView instead of inflating
     * again.
     */
    public boolean isUseViewCache() {
        return false;
    }

    /**
     * Hook for wrapping or replacing the inflated view; whatever it returns becomes rootView.
     */
    public View setUltimatelyRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, View inflatedView) {
        return inflatedView;
    }

    /**
     * Falls back to the context held by DataManager when getActivity returns null, so callers
     * still get a non-activity context.
     */
    public Context getSaveContext() {
        if (getActivity() == null) {
            return DataManager.getInstance().getContext();
        }
        return getActivity();
    }

    private void inflateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = setUltimatelyRootView(inflater, container, savedInstanceState,
                inflater.inflate(onLayoutResId(), container, false));
        // Runs after rootView is assigned, so subclasses can already call findViewById here.
        onInflateLayoutFinish(inflater, container, savedInstanceState);
    }

    private View onInflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cached view may still be attached to the previous container; removing it first avoids
        // the error Android raises when a view that already has a parent is added again.
        if (rootView != null && isUseViewCache()) {
            ViewGroup parentViewGroup = (ViewGroup) rootView.getParent();
            if (parentViewGroup != null) {
                parentViewGroup.removeView(rootView);
            }
        } else {
            inflateRootView(inflater, container, savedInstanceState);
        }
        onInit(inflater, container, savedInstanceState);
        return rootView;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return onInflateLayout(inflater, container, savedInstanceState);
    }

    @Override
    public void onTitleAttach() {

    }

    public void showAutoDismissDialog(String title, String content, String leftBtnContent, String rightBtnText,
                                      View.OnClickListener leftListener, View.OnClickListener rightListener) {
        if (isActivityDestroy()) return;
        UmbrellaDialogManager.showAutoDismissDialog(getActivity(), title, content, leftBtnContent, rightBtnText, leftListener, rightListener);
    }

    public void showAutoDismissRightDialog(String title, String content, String leftBtnContent, View.OnClickListener leftListener){
        if (isActivityDestroy()) return;
        UmbrellaDialogManager.showAutoDismissRightDialog(getActivity(),title, content, leftBtnContent, leftListener);
    }

    /**
     * 统一判断arguments是否包含某个key值
     */
    public boolean argumentsContainsKey(String keyStr){
        // The null check covers fragments created without an arguments bundle.
        if(getArguments() != null && getArguments().containsKey(keyStr)){
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


}
