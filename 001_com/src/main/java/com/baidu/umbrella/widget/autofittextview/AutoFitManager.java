/*
 * Keeps a group of AutoFitTextView instances at one shared text size. Views join through register,
 * which links each view back to this manager and records the group's smallest current size.
 * trigger, also reached through onTextSizeChanged, recomputes that smallest size and pushes it to
 * every view. resetTextSize either restores the recorded size or applies a fixed size as each
 * view's new maximum, and enableAutoFitManager switches group fitting on each view.
 */
package com.baidu.umbrella.widget.autofittextview;

import java.util.ArrayList;

public class AutoFitManager {
    /**
     * Holds views in registration order; register keeps each view at most once.
     */
    private ArrayList<AutoFitTextView> items = new ArrayList<>();
    /**
     * Smallest size seen at the latest register call; trigger and unRegister leave it unchanged.
     */
    private float rawTextSize;

    public void register(AutoFitTextView iAutoFitTextView) {
        if (iAutoFitTextView != null) {
            if (items != null) {
                if (items.indexOf(iAutoFitTextView) ==-1) {
                    items.add(iAutoFitTextView);
                    iAutoFitTextView.setAutoFitManager(this);
                }
            }
            // Recomputed even when the view was already registered.
            rawTextSize = findMinSize();
        }
    }

    public void unRegister(AutoFitTextView iAutoFitTextView) {
        if (iAutoFitTextView != null
                && items != null
                && items.indexOf(iAutoFitTextView) !=-1){
            // The removed view keeps its link to this manager, and rawTextSize is not recomputed.
            items.remove(iAutoFitTextView);
        }
    }

    public void trigger() {
        if (items == null || items.size() == 0){
            return;
        }
        // With current sizes 14, 12 and 16, every view receives 12.
        float newTextSize = findMinSize();
        for (AutoFitTextView autoFitTextView : items) {
            if (autoFitTextView != null) {
                autoFitTextView.onTextSizeChanged(newTextSize);
            }
        }
    }

    public void resetTextSize() {
        if (items == null || items.size() == 0){
            return;
        }
        for (AutoFitTextView autoFitTextView : items) {
            if (autoFitTextView != null) {
                autoFitTextView.onTextSizeChanged(rawTextSize);
            }
       }
    }

    public void resetTextSize(float textSize) {
        if (items == null || items.size() == 0){
            return;
        }
        for (AutoFitTextView autoFitTextView : items) {
            if (autoFitTextView != null) {
                autoFitTextView.setMaxTextSizeNotAutoFit(textSize);
                autoFitTextView.setTextSize(textSize);
            }
        }
    }

    public void onTextSizeChanged() {
        trigger();
    }

    /**
     * 取最小size
     */
    private float findMinSize() {
        float ans = 0;
        if (items != null || items.size() > 0) {
            // Starts from the first view's size, then any smaller non-null entry replaces it.
            ans = items.get(0).getCurrentTextSize();
            for (AutoFitTextView autoFitTextView : items) {
                if (autoFitTextView != null) {
                    if (autoFitTextView.getCurrentTextSize() < ans) {
                        ans = autoFitTextView.getCurrentTextSize();
                    }
                }
            }
        }
        return ans;
    }

    public void enableAutoFitManager(boolean enable) {
        if (items == null || items.size() == 0){
            return;
        }
        for (AutoFitTextView autoFitTextView : items) {
            if (autoFitTextView != null) {
                autoFitTextView.setIsManagerFitEnable(enable);
            }
        }
    }

}
