/*
 * Items are kept in a list, and each change notifies the list view. An item's view type is the
 * index of the provider class found for it, so a recycled view only comes back for an item with
 * the same provider. Items with no provider get IGNORE_ITEM_VIEW_TYPE and a plain empty View.
 * getView makes a view only when none is recycled, and binds the data on every call when the view
 * implements ConfigItem.
 */
package com.baidu.commonlib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 可配置的卡片列表适配器：每个数据项按其类（或最近的父类）在 provider 表中找到创建卡片 view 的
 * ItemProvider，卡片 view 实现 ConfigItem，绑定时收到数据项、本适配器和点击监听。
 * 找不到 provider 的数据项显示为一个空 view。
 */
public class ConfigAdapter extends BaseAdapter {

    /**
     * 创建一种卡片的 view
     */
    public interface ItemProvider {
        View create(Context context);
    }

    /**
     * 卡片 view：每次绑定时收到它要显示的数据
     */
    public interface ConfigItem {
        void setData(Object data, ConfigAdapter adapter, ConfigListener listener);
    }

    /**
     * 卡片点击监听
     */
    public interface ConfigListener {
        void onCardClick(Object data, int section, int position);
    }

    private final Context context;
    private final Map<Class<?>, ItemProvider> providers;
    /** The view type of an item is the index of its provider's class here. */
    private final List<Class<?>> providerTypes;
    private final ConfigListener listener;
    private final List<Object> items = new ArrayList<>();

    public ConfigAdapter(Context context, Map<Class<?>, ItemProvider> providers, ConfigListener listener) {
        this.context = context;
        this.providers = providers;
        this.providerTypes = new ArrayList<Class<?>>(providers.keySet());
        this.listener = listener;
    }

    public void addItem(Object item) {
        items.add(item);
        notifyDataSetChanged();
    }

    /**
     * A position outside the items is ignored.
     */
    public void replaceItem(int position, Object item) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        items.set(position, item);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // At least one type is reported, even when there are no providers.
        return Math.max(1, providerTypes.size());
    }

    @Override
    public int getItemViewType(int position) {
        Class<?> type = providerClass(getItem(position));
        // Example: with providers for A and B in that order, an item of a subclass of B gets type
        // 1. An item that matches neither gets IGNORE_ITEM_VIEW_TYPE, so its view is not recycled.
        return type == null ? IGNORE_ITEM_VIEW_TYPE : providerTypes.indexOf(type);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = getItem(position);
        View view = convertView;
        // A recycled view already fits the item's provider, because view types keep reuse within
        // one provider.
        if (view == null) {
            Class<?> type = providerClass(item);
            view = type == null ? new View(context) : providers.get(type).create(context);
        }
        // Views that are not ConfigItem, such as the empty fallback, get no data.
        if (view instanceof ConfigItem) {
            ((ConfigItem) view).setData(item, this, listener);
        }
        return view;
    }

    /**
     * The class of the item, or of its nearest superclass, that has a provider; null if none.
     */
    private Class<?> providerClass(Object item) {
        if (item == null) {
            return null;
        }
        // The walk goes from the item's own class up through its superclasses, so the closest
        // class with a provider wins over a farther one.
        for (Class<?> c = item.getClass(); c != null; c = c.getSuperclass()) {
            if (providers.containsKey(c)) {
                return c;
            }
        }
        return null;
    }
}
