/*
 * Callback that receives the data of a clicked list item.
 */
package com.baidu.uilib.fengchao.widget.recycler;

/**
 * ListView 列表项点击监听
 */
public interface BaseListListener<T> {

    void onItemClick(T data);
}
