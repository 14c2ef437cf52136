/*
 * Shows ad-group rows 20 at a time. getCount caps the visible rows at page * PAGE_SIZE. nextPage
 * raises that cap and logs the new page number on a new thread, and hasMore tells the caller
 * whether the backing list holds rows past the cap. setAdgroups swaps the list and resets the page
 * to 1. getView fills each row's title, cost, click and cost-per-click text and status image. A
 * row whose name contains its own delete flag is disabled by isEnabled and shown without its
 * status and click images.
 */
package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.bean.AdgroupInfo;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.controller.PerformanceThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.fengchaolib.R;

import java.util.ArrayList;
import java.util.List;

public class AdgroupListAdapter extends BaseAdapter {
    public static final String TAG = "AdgroupListAdapter";
    /**
     * When a non-null list is passed in, this is the caller's list object itself, so
     * setAdgroups(null) clearing it also empties that caller's list.
     */
    public List<AdgroupInfo> adgroups;
    public Context context;
    /**
     * Overwritten on every getView call, so it only ever refers to the last row bound.
     */
    public AdgroupViewHolder holder = null;
    /**
     * One-based page count; it only grows through nextPage and goes back to 1 in setAdgroups.
     */
    public int page = 1;
    public static final int PAGE_SIZE = 20;
    
    public AdgroupListAdapter(Context context, List<AdgroupInfo> list) {
        this.context = context;
        if (list == null) {
            adgroups = new ArrayList<AdgroupInfo>();
        } else {
            this.adgroups = list;
        }
    }

    /**
     * The refresh makes the list re-read getCount, which now allows PAGE_SIZE more rows. For
     * example, going from page 1 to page 2 raises the cap from 20 to 40.
     */
    public void nextPage() {
        page++;
        notifyDataSetChanged();
        // monitor adgroups listGroup scroll action
        final String monitorCode = "adgroupspagenumber";
        final String monitorValue = String.valueOf(page);
        // For page 2 this builds the string "adgroupspagenumber|2".
        final String logString = monitorCode + "|" + monitorValue;
        // The log task is handed to ThreadManager.runOnNewThread, so nextPage itself returns
        // without waiting for it.
        ThreadManager.runOnNewThread(new PerformanceThreadTask(logString));
    }
    
    /**
     * Does not call notifyDataSetChanged, so the caller must refresh the list after swapping data.
     */
    public void setAdgroups(List<AdgroupInfo> list) {
        if (list != null) {
            adgroups = list;
        } else {
            adgroups.clear();
        }
        // when replace adgroups need restore to default page
        page = 1;
    }

    public List<AdgroupInfo> getAdgroups() {
        return adgroups;
    }

    @Override
    public int getCount() {
        // Visible rows are the smaller of the list size and the page cap. With 45 ad groups: page
        // 1 gives 20, page 2 gives 40, page 3 gives 45.
        return adgroups != null ? Math.min(adgroups.size(), page * PAGE_SIZE) : 0;
    }

    @Override
    public AdgroupInfo getItem(int position) {
        return adgroups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // A row is disabled only when its delete flag is non-null and occurs in its name. A null
        // flag leaves it enabled. Any exception here, such as a null name or a position out of
        // range, is printed and the row stays enabled.
        try {
            AdgroupInfo adgroup =  adgroups.get(position);
            String delTag = adgroup.getDelFlag();
            if (delTag != null) {
                return !adgroup.getName().contains(delTag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.homepage_adgroup_item, null);
        }
        // A fresh holder is built and every view looked up again on each call; nothing is stored
        // in the view's tag.
        holder = new AdgroupViewHolder();
        holder.titleView = (TextView) convertView.findViewById(R.id.adgroup_title);
        holder.costView = (TextView) convertView.findViewById(R.id.adgroup_cost_num);
        holder.clickView = (TextView) convertView.findViewById(R.id.adgroup_click_num);
        holder.acpView = (TextView) convertView.findViewById(R.id.adgroup_acp_num);
        holder.statusImage = (ImageView) convertView.findViewById(R.id.adgrouplist_status_image);
        
        AdgroupInfo adgroup = adgroups.get(position);
        
        if (adgroup != null) {
            String delTag = adgroup.getDelFlag();
            if (adgroup.getName() != null) {
                holder.titleView.setText(adgroup.getName());
                // Deleted rows keep the status image's space (INVISIBLE) but drop the click image
                // entirely (GONE). Both are reset to visible otherwise because the row view may be
                // recycled.
                if (delTag != null && adgroup.getName().contains(delTag)) {
                    holder.statusImage.setVisibility(View.INVISIBLE);
                    convertView.findViewById(R.id.adgroup_click_image).setVisibility(View.GONE);
                } else {
                    holder.statusImage.setVisibility(View.VISIBLE);
                    convertView.findViewById(R.id.adgroup_click_image).setVisibility(View.VISIBLE);
                }
            } else {
                // Without a name the title falls back to "--" and the status image is removed from
                // layout.
                holder.titleView.setText("--");
                holder.statusImage.setVisibility(View.GONE);
                convertView.findViewById(R.id.adgroup_click_image).setVisibility(View.VISIBLE);
            }
            if (adgroup.getConsume() != null) {
                try {
                    // A negative cost, click count or cost-per-click is shown as "--". Money
                    // values are formatted by Utils.getMoneyNumber, and a NumberFormatException
                    // from any of the three is only logged.
                    holder.costView.setText(adgroup.getConsume().getCost() < 0 ? "--"
                            : Utils.getMoneyNumber(adgroup.getConsume().getCost()));
                    // The conditional yields either "--" or the int, so appending "" turns both
                    // cases into text.
                    holder.clickView.setText((adgroup.getConsume().getClick() < 0 ? "--"
                            : adgroup.getConsume().getClick())
                            + "");
                    holder.acpView.setText(adgroup.getConsume().getCpc() < 0 ? "--" : Utils
                            .getMoneyNumber(adgroup.getConsume().getCpc()));
                } catch (NumberFormatException e) {
                    LogUtil.E(TAG, "转换格式出错");
                }
            } else {
                holder.costView.setText("--");
                holder.clickView.setText("--");
                holder.acpView.setText("--");
            }
            
            // Only the default branch changes visibility. For 31, 32 and 33 the drawable is set
            // but visibility stays as the name branch left it. For example, status 31 on a deleted
            // row sets the "on" drawable yet the image stays invisible.
            switch (adgroup.getStatus()) {
                case 31:
                    holder.statusImage.setBackgroundResource(R.drawable.plan_status_on);
                    break;
                case 32:
                    holder.statusImage.setBackgroundResource(R.drawable.plan_status_pause);
                    break;
                case 33:
                    holder.statusImage.setBackgroundResource(R.drawable.plan_status_pause);
                    break;
                default:
                    holder.statusImage.setVisibility(View.INVISIBLE);
                    break;
            }
        } else {
            // A null entry shows "--" in every text field and removes the status image.
            holder.titleView.setText("--");
            holder.statusImage.setVisibility(View.GONE);
            holder.costView.setText("--");
            holder.clickView.setText("--");
            holder.acpView.setText("--");
        }
        return convertView;
    }

    public class AdgroupViewHolder {
        public TextView titleView;
        public TextView costView;
        public TextView clickView;
        public TextView acpView;
        public ImageView statusImage;
    }
    
    public int getPage() {
        return page;
    }
    
    /**
     * True while rows lie past the current cap. With 45 rows, page 2 (cap 40) gives true and page
     * 3 (cap 60) gives false.
     */
    public boolean hasMore() {
        return adgroups.size() > page * PAGE_SIZE;
    }
}
