/*
 * Shows rolled ads as a vertically flipping stack of views, with one visible at a time. Timing
 * comes from XML attributes read at construction. setData then decides whether to flip, passes ads
 * that are non-null and have content to a MarqueeAdapter, and rebuilds the children from the
 * adapter's views. Ad clicks come back from the adapter through onAdClick and go on to the
 * registered OnMarqueeItemClickListener, if there is one.
 */
package com.baidu.umbrella.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.baidu.commonlib.feed.bean.GetRolledAdsResponse;
import com.baidu.mainuilib.R;
import app.adapter.MarqueeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚动布局
 */
public class VerticalScrollLayoutView extends ViewFlipper implements MarqueeAdapter.OnAdClickListener {
    private MarqueeAdapter adapter;                     //适配器
    /**
     * When false, the in and out animations keep the durations from their own resources and
     * animDuration is ignored.
     */
    private boolean isCusDuration = false;              //是否自定义动画时间

    /**
     * Milliseconds each child stays visible before the next flip; the default is 3000.
     */
    private int sleepTime = 3 * 1000;                   //view的显示时间
    private int animDuration = 500;                     //动画执行的时间
    /**
     * Set by setData; populateViews starts flipping only while this is true.
     */
    private boolean isAutoScrolling = true;

    private OnMarqueeItemClickListener onMarqueeItemClickListener;

    public VerticalScrollLayoutView(Context context) {
        this(context, null);
    }

    public VerticalScrollLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttrs(attrs);
    }

    private void readAttrs(AttributeSet attrs) {
        // Attributes missing from XML keep the field defaults above, except the custom-duration
        // flag, which falls back to false.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.VerticalScrollLayoutView);
        animDuration =
                typedArray.getInt(R.styleable.VerticalScrollLayoutView_vsl_animDuration, animDuration);
        isCusDuration =
                typedArray.getBoolean(R.styleable.VerticalScrollLayoutView_vsl_isCusDuration, false);
        sleepTime = typedArray.getInt(R.styleable.VerticalScrollLayoutView_vsl_sleepTime, sleepTime);
        typedArray.recycle();
    }

    /**
     * Applies the flip interval and loads fresh scroll-in and scroll-out animations on each call;
     * only setData calls it, and only when there is more than one ad.
     */
    private void setAnimation() {
        setFlipInterval(sleepTime);

        Animation inAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_scroll_in);
        Animation outAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_scroll_out);
        if (isCusDuration) {
            inAnim.setDuration(animDuration);
            outAnim.setDuration(animDuration);
        }
        setInAnimation(inAnim);
        setOutAnimation(outAnim);
    }

    /**
     * 设置数据
     *
     * @param data 滚动广告数据
     */
    public void setData(GetRolledAdsResponse data) {
        // A null response or a null list leaves the current views and the flipping state
        // untouched.
        if (data == null || data.ads == null) {
            return;
        }

        // The count is taken before filtering, so two ads of which one has empty content still
        // turn on flipping, with a single child view.
        if (data.ads.size() <= 1) {
            isAutoScrolling = false;
            stopFlipping();
            clearAnimation();
        } else {
            isAutoScrolling = true;
            setAnimation();
        }

        if (adapter == null) {
            // The adapter is created once and keeps this view as its click listener; later calls
            // only replace its ads.
            adapter = new MarqueeAdapter(filterNullData(data.ads), getContext());
            adapter.setListener(this);
            adapter.notifyDataSetChanged();
        } else {
            adapter.setAds(filterNullData(data.ads));
        }
        populateViews();
    }

    /**
     * Returns a new list, empty for null or empty input, that keeps the original order and drops
     * null items and items whose adContent is null or empty.
     */
    private List<GetRolledAdsResponse.Ads> filterNullData(List<GetRolledAdsResponse.Ads> ads) {
        List<GetRolledAdsResponse.Ads> data = new ArrayList<>();
        if (ads != null && ads.size() > 0) {
            for (GetRolledAdsResponse.Ads item : ads) {
                if (item != null && !TextUtils.isEmpty(item.adContent)) {
                    data.add(item);
                }
            }
        }
        return data;
    }

    /**
     * 绑定子View
     */
    private void populateViews() {
        // With an empty adapter the old children stay in place and flipping is not restarted.
        if (adapter != null && adapter.getCount() != 0) {
            removeAllViews();
            for (int i = 0; i < adapter.getCount(); i++) {
                // Passing a null convert view makes every call build a new child, and
                // removeAllViews above drops the previous children first.
                View view = adapter.getView(i, null, this);
                if (view != null) {
                    addView(view);
                }
            }
            if (isAutoScrolling) {
                startFlipping();
            }
        }
    }

    public void setOnMarqueeItemClickListener(OnMarqueeItemClickListener onItemClickListener) {
        onMarqueeItemClickListener = onItemClickListener;
    }

    @Override
    public void onAdClick(int position, View v, GetRolledAdsResponse.Ads data) {
        if (onMarqueeItemClickListener != null) {
            onMarqueeItemClickListener.onMarqueeItemClick(position, v, data);
        }
    }

    public interface OnMarqueeItemClickListener {
        void onMarqueeItemClick(int position, View view, GetRolledAdsResponse.Ads data);
    }
}
