/*
 * Binds a possibly null list of ads to marquee rows. Each row shows the ad's content and, when
 * present, its title. A tap on the row is passed to an optional listener along with its position
 * and ad. setAds swaps the list and redraws. The listener is read at click time, so it can be set
 * after the rows exist.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.commonlib.feed.bean.GetRolledAdsResponse.Ads;
import com.baidu.mainuilib.R;

import java.util.List;

public class MarqueeAdapter extends BaseAdapter {
    public Context context;
    public List<Ads> ads;

    /**
     * Optional. Taps are dropped while it is null.
     */
    public OnAdClickListener listener;

    public MarqueeAdapter(List<Ads> ads, Context context) {
        this.ads = ads;
        this.context = context;
    }

    public void setAds(List<Ads> ads) {
        this.ads = ads;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (ads == null) {
            return 0;
        } else {
            return ads.size();
        }
    }

    @Override
    public Object getItem(int position) {
        if (ads == null || ads.size() <= position) {
            return null;
        }

        return ads.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MarqueeViewHolder holder;
        // Reuse relies only on convertView being non-null. A recycled view is expected to carry a
        // MarqueeViewHolder tag.
        if (convertView == null) {
            holder = new MarqueeViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.marquee_item_layout, null);
            holder.contentView = (TextView) convertView.findViewById(R.id.txt_left);
            holder.titleView = (TextView) convertView.findViewById(R.id.text);
            holder.container = (LinearLayout) convertView.findViewById(R.id.marqueeLayout);
            convertView.setTag(holder);
        } else {
            holder = (MarqueeViewHolder) convertView.getTag();
        }
        // Out-of-range positions and null ads return the view unbound, keeping any text from its
        // last use.
        if (null == ads || ads.size() <= position || null == ads.get(position)) {
            return convertView;
        }

        final Ads ad = ads.get(position);
        // When adContent is empty, the title text is cleared so a recycled view does not keep
        // what it last held.
        if (!TextUtils.isEmpty(ad.adContent)) {
            // titleView shows the ad's adContent.
            holder.titleView.setText(ad.adContent);
        } else {
            holder.titleView.setText("");
        }

        // contentView shows adTitle and is removed from the layout when adTitle is empty, so the
        // row collapses to one line.
        if (!TextUtils.isEmpty(ad.adTitle)) {
            holder.contentView.setText(ad.adTitle);
            holder.contentView.setVisibility(View.VISIBLE);
        } else {
            holder.contentView.setVisibility(View.GONE);
        }

        // 广告跳转
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClick(position, v, ad);
                }
            }
        });

        return convertView;
    }

    public static class MarqueeViewHolder {
        public LinearLayout container;
        public TextView titleView;
        public TextView contentView;
    }

    public void setListener(OnAdClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the tapped position, the clicked container view and the ad.
     */
    public interface OnAdClickListener {
        void onAdClick(int position, View view, Ads ad);
    }
}
