/*
 * Keeps a group of AutoFitTextView widgets at one shared text size, the smallest current size
 * among them. register adds a widget once and gives it a back-reference. That widget's autofit
 * then calls onTextSizeChanged, which runs trigger and pushes the minimum to every member through
 * its onTextSizeChanged(float). rawTextSize holds the minimum sampled at the last registration,
 * and resetTextSize() pushes that stored value back.
 */
package com.baidu.uilib.umbrella.widget.autofittextview;

import java.util.ArrayList;

/**
 * 管理多个需要联动AutoFitTextView，数据联动，设置管理尺寸联动
 * 1 选择所有的AutoFitTextView
 * 2 以最小的Textsize,最为当前尺寸corresponding.适用于某页面中部分文本尺寸相同.
 * 3 页面每个组件独立,不使用
 */
public class AutoFitManager {
    // 联动的控件组
    private ArrayList<AutoFitTextView> items = new ArrayList<>();
    // 最新算法计算的尺寸
    private float rawTextSize;


    /**
     * 找到最小文字尺寸沉底
     *
     * @return float minSize
     */
    private float findMinSize() {
        // Starts from the first member's size and keeps any smaller one; null members after the
        // first are skipped. The sizes are the members' cached pixel sizes.
        float minSize = 0;
        if (items != null || items.size() > 0) {
            minSize = items.get(0).getCurrentTextSize();
            for (AutoFitTextView item : items) {
                if (item != null && item.getCurrentTextSize() < minSize) {
                    minSize = item.getCurrentTextSize();
                }
            }
        }
        return minSize;
    }

    public void enableAutoFitManager(boolean enable) {
        if (items != null && items.size() != 0) {
            for (AutoFitTextView item : items) {
                if (null != item) {
                    item.setIsManagerFitEnable(enable);
                }
            }
        }
    }

    /**
     * 增加注册控件
     *
     * @param item
     */
    public void register(AutoFitTextView item) {
        if (item == null) {
            return;
        }
        if (items != null) {
            if (items.indexOf(item) == -1) {
                items.add(item);
                item.setAutoFitManager(this);
            }
        }
        // Resampled on every call, even when the widget was already registered.
        rawTextSize = findMinSize();
    }

    /**
     * 恢复自适应尺寸
     */
    public void resetTextSize() {
        if (items != null && items.size() != 0) {
            for (AutoFitTextView item : items) {
                if (null != item) {
                    item.onTextSizeChanged(rawTextSize);
                }
            }
        }
    }

    /**
     * 触发联动事件.需要控件有变化触发后执行
     */
    public void trigger() {
        if (items != null && items.size() != 0) {
            // Members whose manager flag is still set from an earlier push ignore this one.
            float minSize = findMinSize();
            for (AutoFitTextView item : items) {
                if (null != item) {
                    item.onTextSizeChanged(minSize);
                }
            }
        }
    }

    /**
     * 移除注册控件
     *
     * @param item
     */
    public void unRegister(AutoFitTextView item) {
        if (item == null) {
            return;
        }
        if (items != null) {
            if (items.indexOf(item) != -1) {
                // The removed widget keeps its reference to this manager, so its later autofit
                // passes still call trigger here.
                items.remove(item);
            }
        }
    }

    /**
     * 移除全部注册控件
     */
    public void unRegisterAll() {
        if (items != null) {
            items.clear();
        }
    }

    /**
     * 重设所有的同步字体 设置统一尺寸
     *
     * @param size
     */
    public void resetTextSize(float size) {
        if (items != null && items.size() != 0) {
            for (AutoFitTextView item : items) {
                if (null != item) {
                    // Both calls take size in SP, unlike the pixel sizes that trigger pushes.
                    item.setMaxTextSizeNotAutoFit(size);
                    item.setTextSize(size);
                }

            }
        }
    }

    /**
     * onTextSizeChanged 被item调用 回调触发trigger函数.
     */
    public void onTextSizeChanged() {
        trigger();
    }

}
