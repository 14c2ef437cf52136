/*
 * Binds one live creative to each row of the list. getView reuses the recycled row or inflates a
 * new one, then fills in the texts. It reads the creative's material JSON to load the first
 * picture through the image loader. It also hooks the two click targets to the listener. The type
 * and imageLoader fields are read on every bind, so a change to either shows only on rows bound
 * after it.
 */
package com.baidu.feed.homepage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.umbrella.adapter.UmbrellaBaseAdapter;
import com.baidu.commonlib.umbrella.picture.ImageLoader;
import com.baidu.feed.creative.bean.FeedMaterialStrBean;
import com.baidu.feed.homepage.FeedLivePromotionActivity;
import com.baidu.feed.homepage.bean.FeedLivePromotion;
import com.baidu.fengchaolib.R;

import java.util.List;

/**
 * 推广实况列表: one row a live creative, with the figure of the chosen type (shows or clicks), the
 * place and time it was shown, its first picture, and a live button where it can be previewed.
 */
public class FeedLiveListAdapter extends UmbrellaBaseAdapter<FeedLivePromotion> {

    /** A row's actions: the live button (onBtnClick) and the row itself (onCardItemClick), each with the creative's id. */
    public interface OnItemActionListener {
        void onBtnClick(long id);

        void onCardItemClick(long planId);
    }

    private final Context context;
    private final OnItemActionListener listener;
    /**
     * Any value other than CLICK, including this SHOW default, makes rows show item.shows.
     */
    private String type = FeedLivePromotionActivity.SHOW;
    private ImageLoader imageLoader;

    public FeedLiveListAdapter(List<FeedLivePromotion> listData, Context context, OnItemActionListener listener) {
        this.listData = listData;
        this.context = context;
        this.listener = listener;
    }

    /** FeedLivePromotionActivity.SHOW or CLICK: the figure the rows show. */
    public void setType(String type) {
        this.type = type;
    }

    /** Without a loader (null) the rows show no pictures. */
    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    @Override
    public long getItemId(int position) {
        // The row id is the creative's id, the same value the click callbacks report.
        return getItem(position).creativeFeedId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, so every view below must be set on each bind or it
        // keeps the previous creative's state. Passing false inflates against the parent's layout
        // params without attaching the row.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.feed_live_list_item, parent, false);
        final FeedLivePromotion item = getItem(position);
        ((TextView) view.findViewById(R.id.feed_live_item_name)).setText(item.creativeFeedName);
        // The type string itself is also the first format argument of the value label. So the
        // label prints whatever the activity passes in.
        boolean clicks = FeedLivePromotionActivity.CLICK.equals(type);
        ((TextView) view.findViewById(R.id.feed_live_item_value)).setText(
                context.getString(R.string.feed_live_promotion_item_value, type, clicks ? item.clks : item.shows));
        // If prov is empty or equals city, only city is shown. Otherwise, if city is empty, only
        // prov is shown; else it shows "prov city". For example, prov "A" with city "A" gives "A",
        // and prov "A" with city "B" gives "A B".
        String place = TextUtils.isEmpty(item.prov) || TextUtils.equals(item.prov, item.city) ? item.city
                : TextUtils.isEmpty(item.city) ? item.prov : item.prov + " " + item.city;
        ((TextView) view.findViewById(R.id.feed_live_item_place)).setText(place);
        ((TextView) view.findViewById(R.id.feed_live_item_time)).setText(item.showtime);

        ImageView picture = (ImageView) view.findViewById(R.id.feed_live_item_img);
        // Clears the picture first so a recycled row never shows the previous creative's image
        // when this creative has none.
        picture.setImageDrawable(null);
        // The chain of checks below skips the picture when the loader, the parsed material, its
        // picture list, the first entry or its URL is missing.
        FeedMaterialStrBean material = JacksonUtil.str2ObjSafety(item.ideamaterial, FeedMaterialStrBean.class);
        if (imageLoader != null && material != null && material.pictures != null && !material.pictures.isEmpty()
                && material.pictures.get(0) != null && !TextUtils.isEmpty(material.pictures.get(0).image)) {
            imageLoader.displayImage(context, material.pictures.get(0).image, picture);
        }

        View live = view.findViewById(R.id.feed_live_item_preview);
        // Only canPreview == 1 shows the live button. Any other value hides it without leaving
        // space.
        live.setVisibility(item.canPreview == 1 ? View.VISIBLE : View.GONE);
        // Fresh listeners on each bind capture this position's item, so a recycled row reports the
        // creative it now shows.
        live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBtnClick(item.creativeFeedId);
                }
            }
        });
        // A click on the row also reports creativeFeedId, passed into the callback's planId
        // parameter.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCardItemClick(item.creativeFeedId);
                }
            }
        });
        return view;
    }
}
