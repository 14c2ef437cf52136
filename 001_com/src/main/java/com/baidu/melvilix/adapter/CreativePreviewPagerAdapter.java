/*
 * Supplies a fixed set of four CreativePreviewPagerItem pages to a ViewPager, all bound to the
 * same CreativeInfo and editable flag. Pages are built on demand in instantiateItem, kept in an
 * array by position, and freed together with their images in destroyItem. The latest orientation
 * is stored so that pages built later start with it, while pages that already exist are told
 * directly.
 */
package com.baidu.melvilix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.baidu.commonlib.melvilix.bean.CreativeInfo;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.melvilix.widget.CreativePreviewPagerItem;

/**
 * 创意预览Pager适配器
 */
public class CreativePreviewPagerAdapter extends PagerAdapter {
    private static final String TAG = "CreativePreviewPagerAdapter";

    public static final int PAGE_COUNT = 4;

    private CreativeInfo creativeInfo;
    private Context context;
    private boolean editable = false;
    /**
     * Stays 0 until notifyOrientationChanged is first called.
     */
    private int orientation;

    /**
     * Holds only the pages currently instantiated. getCount reads this array's length, so the page
     * count always equals PAGE_COUNT.
     */
    private CreativePreviewPagerItem[] items = new CreativePreviewPagerItem[PAGE_COUNT];

    public CreativePreviewPagerAdapter(Context context, CreativeInfo creativeInfo, boolean editable) {
        this.context = context;
        this.creativeInfo = creativeInfo;
        this.editable = editable;
    }

    public void notifyOrientationChanged(int newOrientation) {
        LogUtil.D(TAG, "notifyOrientationChanged, orientation=" + newOrientation);
        orientation = newOrientation;
        for (CreativePreviewPagerItem item : items) {
            if (item != null) {
                item.notifyOrientationChanged(newOrientation);
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {
        LogUtil.D(TAG, "destroyItem position =" + position);
        // clearImages runs before removal so that a destroyed page releases its images. A null
        // slot means the page was already destroyed.
        if (items[position] != null) {
            items[position].clearImages();
            container.removeView(items[position]);
            items[position] = null;
        }
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public int getItemPosition(Object object) {
        int ret = super.getItemPosition(object);
        LogUtil.D(TAG, "getItemPosition, return " + ret);
        return ret;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LogUtil.D(TAG, "instantiateItem position =" + position);
        if (items[position] == null) {
            items[position] = new CreativePreviewPagerItem(context);
            items[position].bindFullscreen(creativeInfo, position, editable);
            items[position].renderThumbnail(position);
            // Applies the stored orientation, because a page created after an orientation change
            // missed that notification.
            items[position].notifyOrientationChanged(orientation);
            container.addView(items[position]);
        }
        return items[position];
    }

}
