/*
 * Keeps a group of SelfAdaptTextView at one shared text size, the smallest adapted size among
 * them. Views are collected with addView; the call with isAddAllView true aligns their sizes once
 * and registers the container as each view's size-change listener. After that, textViewSizechanged
 * realigns the group whenever a view reports a new size.
 */
package com.baidu.uilib.umbrella.controller;

import com.baidu.uilib.umbrella.widget.SelfAdaptTextView;

import java.util.ArrayList;

/****
 * 自适应字体的容器类（uilib 的 SelfAdaptTextView 版本，规则同 com.baidu.umbrella.controller.SelfAdaptTextViewContainer）：
 * 加入的 textview 统一使用其中最小的已适配字号。
 */
public class SelfAdaptTextViewContainer implements SelfAdaptTextView.ITextViewSizeChangeEvent {

    /**
     * Null views are skipped by addView, so the list holds only real views.
     */
    private ArrayList<SelfAdaptTextView> viewList = new ArrayList<SelfAdaptTextView>();

    public void addView(SelfAdaptTextView m) {
        if (m != null) {
            viewList.add(m);
        }
    }

    /**
     * isAddAllView 表示是否已经add完所有需要加的textview
     */
    public void addView(SelfAdaptTextView m, boolean isAddAllView) {
        addView(m);
        if (isAddAllView) {
            readjustLoadAllViews();
            for (int i = 0; i < viewList.size(); i++) {
                viewList.get(i).setTextViewSizeChangeEvent(this);
            }
        }
    }

    private void readjustLoadAllViews() {
        // Finds the smallest size and whether any differ, e.g. sizes 30, 24, 30 give minimum 24
        // with the flag set, so changeAllTextViewSize(24) runs; equal sizes change nothing.
        boolean isneedchangetextsize = false;
        float size_cur_min = -1;
        for (int i = 0; i < viewList.size(); i++) {
            float size = viewList.get(i).getLastAdaptTextSize();
            if (i == 0) {
                size_cur_min = size;
            } else if (size_cur_min != size) {
                isneedchangetextsize = true;
                if (size_cur_min > size) {
                    size_cur_min = size;
                }
            }
        }
        if (isneedchangetextsize) {
            changeAllTextViewSize(size_cur_min);
        }
    }

    /**
     * 用 size（px）统一所有字号：已适配字号中的最小值大于 size 时取 size
     */
    private void changeAllTextViewSize(float size) {
        float size_cur_min = -1;
        boolean isneedreadjust = false;
        for (int i = 0; i < viewList.size(); i++) {
            float cur = viewList.get(i).getLastAdaptTextSize();
            if (i == 0) {
                size_cur_min = cur;
            } else {
                if (cur != size_cur_min) {
                    isneedreadjust = true;
                }
                // A zero minimum is replaced by the next size, but a later zero is smaller and
                // wins: sizes 0, 24 give 24, while 24, 0 give 0.
                if (size_cur_min > cur || size_cur_min == 0) {
                    size_cur_min = cur;
                }
            }
        }
        // Returns early when size and every view size are zero, or when all views already agree
        // and the case of a zero minimum with a positive size does not apply; e.g. all views at 20
        // stay untouched.
        if ((size == 0 && size_cur_min <= 0) || (!isneedreadjust && !(size_cur_min == 0 && size > 0))) {
            return;
        }
        // Example: views at 30 and 24 with size 20 all become 20; with size 28 they all become 24;
        // a zero minimum with positive size takes size.
        if (size_cur_min > size || (size_cur_min == 0 && size > 0)) {
            size_cur_min = size;
        }
        for (int i = 0; i < viewList.size(); i++) {
            viewList.get(i).setAdaptViewTextSize(size_cur_min);
        }
    }

    @Override
    public void textViewSizechanged(float size) {
        changeAllTextViewSize(size);
    }

    /**
     * 返回最小的非 0 已适配字号，全为 0 或列表为空时返回 0
     */
    public float getMinTextSize() {
        float size_cur_min = 0;
        for (int i = 0; i < viewList.size(); i++) {
            float cur = viewList.get(i).getLastAdaptTextSize();
            // Skips zeros after the first positive size: sizes 0, 18, 12 give 12, and 18, 0 give
            // 18.
            if (i == 0 || (size_cur_min > cur && cur != 0) || size_cur_min == 0) {
                size_cur_min = cur;
            }
        }
        return size_cur_min;
    }
}
