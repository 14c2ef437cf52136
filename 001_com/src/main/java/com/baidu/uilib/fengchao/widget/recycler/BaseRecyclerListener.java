/*
 * Callback that receives the model of a clicked RecyclerView item.
 */
package com.baidu.uilib.fengchao.widget.recycler;

/**
 * RecyclerView 列表项点击监听
 */
public interface BaseRecyclerListener<T> {

    void onRecyclerItemClick(T data);
}
