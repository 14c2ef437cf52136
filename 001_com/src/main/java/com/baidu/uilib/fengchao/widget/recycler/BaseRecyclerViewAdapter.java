package com.baidu.uilib.fengchao.widget.recycler;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView 适配器基类：持有数据列表（models）和列表项点击监听（listener），
 * 子类负责创建和绑定 ViewHolder。
 */
public abstract class BaseRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public List<T> models;

    public BaseRecyclerListener<T> listener;

    /**
     * Returns the held list itself (null until set), not a copy.
     */
    public List<T> getModels() {
        return models;
    }

    /**
     * Keeps the caller's list and redraws the whole list.
     */
    public void setModels(List<T> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    public void setListener(BaseRecyclerListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return models == null ? 0 : models.size();
    }
}
