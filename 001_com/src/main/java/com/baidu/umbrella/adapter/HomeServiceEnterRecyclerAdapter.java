/*
 * Backs a RecyclerView of service entries from one flat list of apps. Every row is a product tile:
 * populateApps fills the list, and onBindViewHolder sizes each tile for a four-column grid and
 * loads its icon with Glide from a URL built by getIconUrl. Badges set through setBadge are looked
 * up by uid at bind time. A tile tap passes the flat position to the outer OnItemClickListener.
 */
package com.baidu.umbrella.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.melvilix.util.ConfigEnvironAttributes;
import com.baidu.commonlib.umbrella.controller.LocalAppInfo;
import com.baidu.commonlib.umbrella.tipprovider.BadgeView;
import com.baidu.mainuilib.R;
import com.baidu.uilib.Utils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeServiceEnterRecyclerAdapter extends RecyclerView.Adapter {

    public static final String TAG = "HomeServiceEnterRecyclerAdapter";
    public Context context;
    public LayoutInflater inflater;


    /**
     * 角标类型和数量
     */
    public class BadgeInfo {
        public BadgeView.BadgeType type;
        public int count;

        public BadgeInfo(int count, BadgeView.BadgeType type) {
            this.type = type;
            this.count = count;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Keeps the input order minus null entries, and is rebuilt only by populateApps.
     */
    public List<LocalAppInfo> apps = new ArrayList<>();  // 全部数据

    public Map<String, Bitmap> iconBitmaps;
    /**
     * Badge data keyed by app uid, written by setBadge and read in onBindViewHolder.
     */
    public Map<String, BadgeInfo> badges = new HashMap<>();
    public OnItemClickListener itemClickListener;

    /**
     * Returns null for negative or out-of-range positions instead of throwing.
     */
    public LocalAppInfo getAppAt(int position) {
        if(position >= 0 && apps.size() > position) {
            return apps.get(position);
        }
        return null;
    }

    /**
     * Gives "" when the app, its appInfo, uid or icon is missing. An icon starting with "http" is
     * used as is. Otherwise, with uid "12" and icon "a.png", the result is the base URL followed
     * by "12/v5/xhigh/a.png".
     */
    public final String getIconUrl(LocalAppInfo app) {
        String url = "";
        if (app == null || app.appInfo == null
                || TextUtils.isEmpty(app.appInfo.getUid())
                || TextUtils.isEmpty(app.appInfo.getIcon())) {
            return  url;
        }
        if (app.appInfo.getIcon().startsWith("http")) {
            url = app.appInfo.getIcon();
        } else {
            String baseUrl  = ConfigEnvironAttributes.getAppBaseUrl(context);
            String productUid = app.appInfo.getUid();
            String productUrl= "/v5/xhigh/";
            String icon = app.appInfo.getIcon();
            url = new StringBuffer().append(baseUrl).append(productUid).append(productUrl).append(icon).toString();
        }
        return url;
    }

    /**
     * A null or empty list returns at once, keeping the old apps and skipping the refresh.
     * Otherwise the list is cleared and refilled.
     */
    public final void populateApps(List<LocalAppInfo> apps) {
        if (apps == null || apps.size() == 0) {
            return;
        }

        this.apps.clear();

        for (int i = 0; i < apps.size(); i++) {
            LocalAppInfo app = apps.get(i);
            // Entries with a null appInfo are skipped, so positions count only the entries kept.
            if (app != null && app.appInfo != null) {
                addApp(app);
            }
        }

        notifyDataSetChanged();
    }

    public final void addApp(LocalAppInfo app) {
        if (this.apps != null) {
            this.apps.add(app);
        }
    }

    public void setIconBitmaps(Map<String, Bitmap> iconBitmaps) {
        this.iconBitmaps = iconBitmaps;
        notifyDataSetChanged();
    }

    /**
     * An empty uid or a null type is ignored. A new call replaces the earlier badge for that uid,
     * and a count of 0 or less stores the entry but shows no badge.
     */
    public void setBadge(String uid, BadgeView.BadgeType type, int count) {
        if (TextUtils.isEmpty(uid) || type == null) {
            return;
        }

        if (badges == null) {
            badges = new HashMap<>();
        }
        badges.put(uid, new BadgeInfo(count, type));

        notifyDataSetChanged();
    }

    /**
     * context is assigned before populateApps, and getIconUrl later needs it to build relative
     * icon URLs.
     */
    public HomeServiceEnterRecyclerAdapter(Context ctx, List<LocalAppInfo> appList, OnItemClickListener clickListener) {
        this.inflater = LayoutInflater.from(ctx);
        this.context = ctx;
        this.itemClickListener = clickListener;
        populateApps(appList);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Only one row layout exists, so viewType is not checked.
        View v = inflater.inflate(R.layout.home_service_item_layout, parent, false);
        holder = new TypeProduct(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holders, int position) {
        if (holders instanceof TypeProduct) {
            TypeProduct holder = (TypeProduct) holders;
            // The tag holds the flat position that clickListener passes to the outer listener. It
            // is set on every row, even rows with no app.
            holder.itemLayout.setOnClickListener(clickListener);
            holder.itemLayout.setTag(position);
            // Holders are reused, so the badge starts hidden and only the badge lookup below shows
            // it again.
            holder.badgeView.setVisibility(View.GONE);

            // New params are built on every bind, so margins from an earlier position never carry
            // over.
            ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Four tiles share the screen width minus three 2dp gaps and two 21dp edges. If dp2px
            // gives 6 and 63 on a 1080px screen, the width is (1080 - 18 - 126) / 4 = 234.
            int width = (Utils.getScreenWidth(context) - ConstantFunctions.dp2px(context, 2, true) * 3 - ConstantFunctions.dp2px(context, 21, true) * 2) / 4;
            ((FrameLayout.LayoutParams) params).width = width;
            // The column is position % 4: column 0 gets no left margin, then 2dp, 4dp and 5dp. For
            // example, position 6 is column 2 and gets 4dp.
            if ((position % 4) == 1) { // 第二个
                ((FrameLayout.LayoutParams) params).leftMargin = ConstantFunctions.dp2px(context, 2, true);
            } else if ((position % 4) == 2) { // 第三个
                ((FrameLayout.LayoutParams) params).leftMargin = ConstantFunctions.dp2px(context, 4, true);
            } else if ((position % 4) != 0) { // 第四个
                ((FrameLayout.LayoutParams) params).leftMargin = ConstantFunctions.dp2px(context, 5, true);
            }
            ((FrameLayout.LayoutParams) params).bottomMargin = ConstantFunctions.dp2px(context, 7, true);

            holder.itemLayout.setLayoutParams(params);

            LocalAppInfo app = getAppAt(position);
            // An empty URL comes back for apps without an icon or uid.
            String iconUrl = getIconUrl(app);

            // The default launcher icon shows while the image loads and when loading fails.
            Glide.with(context).load(iconUrl).placeholder(R.drawable.default_launcher_icon).error(R.drawable.default_launcher_icon).into(holder.productImage);

            // Cleared first so a recycled tile never keeps the name of an earlier app.
            holder.productName.setText("");

            if (app != null && app.appInfo != null && !TextUtils.isEmpty(app.appInfo.name)) {
                holder.productName.setText(app.appInfo.name);

                // 设置badge
                String uid = app.appInfo.getUid();
                if (badges != null && badges.get(uid) != null) {
                    BadgeInfo badgeInfo = badges.get(uid);
                    // Only a positive count makes the badge visible, with the stored type and
                    // count.
                    if (badgeInfo.count > 0) {
                        holder.badgeView.setVisibility(View.VISIBLE);
                        holder.badgeView.setType(badgeInfo.type);
                        holder.badgeView.setCount(badgeInfo.count);
                    }
                }
            }
        }
    }

    /**
     * Static accessor through which clickListener reaches the outer callback.
     */
    public static OnItemClickListener getItemClickListener(HomeServiceEnterRecyclerAdapter adapter){
        return adapter.itemClickListener;
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Views with no Integer tag are ignored, and nothing is called when no outer listener
            // was supplied.
            if (v != null && v.getTag() instanceof Integer) {
                int position = (int) v.getTag();
                if (getItemClickListener(HomeServiceEnterRecyclerAdapter.this) != null) {
                    getItemClickListener(HomeServiceEnterRecyclerAdapter.this).onItemClick(position);
                }
            }
        }
    };

    public class TypeProduct extends RecyclerView.ViewHolder {
        public ImageView productImage;
        public TextView productName;
        public BadgeView badgeView;
        public RelativeLayout itemLayout;

        public TypeProduct(View itemView) {
            super(itemView);
            productImage = (ImageView) itemView.findViewById(R.id.product_img);
            productName = (TextView) itemView.findViewById(R.id.product_name);
            // The badge uses the DataManager context and is attached to productImage with RIGHT
            // orientation.
            badgeView = new BadgeView(DataManager.getInstance().getContext());
            badgeView.setOrientation(BadgeView.BadgeOrientation.RIGHT);
            badgeView.setTargetView(productImage);
            itemLayout = itemView.findViewById(R.id.item_layout);
        }
    }

    /**
     * Same as populateApps: a null or empty list leaves the current tiles as they are.
     */
    public void updateApps(List<LocalAppInfo> appList) {
        populateApps(appList);
    }
}
