/*
 * A RecyclerView adapter for the history column. Each LandscapeAppItem is shown as a row with its
 * icon and a shortened name. The first row is highlighted when it is the running app, and it gets
 * a status-bar top offset. Clicks on a row go to openSchemeAndFinishSelf with that row's item.
 */
package com.baidu.swan.apps.landscapedevice;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.swan.apps.R;

import java.util.List;

import app.landscape.LandscapeAppItem;

import app.document.util.ScreenUtils;

import runtime.SwanAppRuntime;

public class LandscapeDeviceHistoryAdapter extends RecyclerView.Adapter<LandscapeDeviceHistoryAdapter.HistoryViewHolder> implements View.OnClickListener {
    /**
     * Names longer than this are cut so the result, with the ellipsis, is exactly this many
     * characters.
     */
    public static final int MAX_TITLE_LENGTH = 6;
    public static final String ELLIPSIS = "…";
    public List<LandscapeAppItem> items;
    /**
     * True when the first item's app id equals the running app's id, as computed in setItems.
     */
    public boolean firstSelected;

    @Override
    public void onBindViewHolder(@NonNull HistoryViewHolder holder, int position) {
        // Positions outside the current list are left unbound.
        if (items != null && items.size() > position) {
            LandscapeAppItem item = items.get(position);
            LandscapeDeviceForegroundView.setBannerBitmap(holder.iconView, item.getIconUrl());
            String appName = item.getAppName();
            if (appName != null && appName.length() > MAX_TITLE_LENGTH) {
                // Example: an 8-character name keeps its first 5 characters plus "…", 6 in total;
                // a name of 6 or fewer is kept as is.
                appName = appName.substring(0, MAX_TITLE_LENGTH - 1) + ELLIPSIS;
            }
            holder.nameView.setText(appName);
            // The background is set on every bind because holders are recycled; without the else a
            // reused row could keep the highlight.
            if (firstSelected && position == 0) {
                holder.contentRoot.setBackgroundResource(R.drawable.swanapp_activity_landscape_history_select_bg);
            } else {
                holder.contentRoot.setBackground(null);
            }
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.contentRoot.getLayoutParams();
            // Only the first row is pushed below the status bar; the others reset the margin
            // because layout params persist across recycling.
            if (position == 0) {
                layoutParams.topMargin = ScreenUtils.getStatusBarHeight() + holder.contentRoot.getResources().getDimensionPixelSize(R.dimen.swan_app_landscape_device_list_top_margin);
            } else {
                layoutParams.topMargin = 0;
            }
            // The item is stored as the row's tag, and the adapter itself handles the click.
            holder.itemView.setTag(item);
            holder.itemView.setOnClickListener(this);
        }
    }

    @NonNull
    @Override
    public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HistoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.swanapp_activity_landscape_info_history_item, parent, false));
    }

    /**
     * update
     *
     * @param data data
     */
    public void setItems(List<LandscapeAppItem> data) {
        items = data;
        // Example: items with first app id "A" while "A" is running give true; an empty or null
        // list gives false.
        firstSelected = data != null && !data.isEmpty() && TextUtils.equals(data.get(0).getAppId(), SwanAppRuntime.getInstance().getAppId());
        // Every row is rebound, since the whole list may have been replaced.
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (!(tag instanceof LandscapeAppItem)) {
            return;
        }
        LandscapeAppItem appItem = (LandscapeAppItem) tag;
        LandscapeDeviceForegroundView.openSchemeAndFinishSelf(appItem.getAppId(), appItem.getSchema());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    public static class HistoryViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView nameView;
        public ViewGroup contentRoot;

        public HistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            contentRoot = itemView.findViewById(R.id.history_item_content_root);
            iconView = itemView.findViewById(R.id.history_item_aiapps_icon);
            nameView = itemView.findViewById(R.id.history_item_aiapps_name);
        }
    }
}
