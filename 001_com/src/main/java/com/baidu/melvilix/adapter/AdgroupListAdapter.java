/*
 * Shows ad groups in a list that grows one page of twenty rows at a time, each row with cost,
 * click and cpc figures and a status image. getCount is capped by the current page. loadNextPage
 * raises the page, redraws and starts a background task with the page number, while setList swaps
 * the data and resets to page one. Rows whose name contains the group's delete flag lose their
 * status and click images and are disabled for taps.
 */
package com.baidu.melvilix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.melvilix.bean.AdgroupInfo;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.util.Utils;
import com.baidu.umbrella.controller.PerformanceThreadTask;
import com.baidu.umbrella.controller.thread.ThreadManager;

import java.util.ArrayList;
import java.util.List;

public class AdgroupListAdapter extends BaseAdapter {
    private static final String TAG = "AdgroupListAdapter";
    private Context mContext;
    /**
     * Never null after construction, because a null argument becomes an empty list.
     */
    private List<AdgroupInfo> adgroupList;
    private static final int PAGE_SIZE_COUNT = 20;

    /**
     * Replaced on every getView call, so it holds only the latest row's views and is never stored
     * on the row.
     */
    private AdgroupHolder mAdgroupHolder = null;

    /**
     * Page numbers start at 1; getCount shows at most page * PAGE_SIZE_COUNT rows.
     */
    private int page = 1;

    public AdgroupListAdapter(Context context, List<AdgroupInfo> adgroupList) {
        mContext = context;
        if (adgroupList == null) {
            this.adgroupList = new ArrayList<AdgroupInfo>();
        } else {
            this.adgroupList = adgroupList;
        }
    }

    @Override
    public int getCount() {
        // Example: 45 groups show 20 rows on page 1, 40 on page 2 and all 45 from page 3 on.
        return adgroupList != null ? Math.min(adgroupList.size(), page * PAGE_SIZE_COUNT) : 0;

    }

    @Override
    public AdgroupInfo getItem(int position) {
        // Indexes the full list, so it also returns groups beyond the current page.
        return adgroupList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A null argument clears the current list in place, which also empties any list the caller
     * passed earlier, since that list is held by reference. Either way paging restarts at page 1,
     * and no redraw is triggered here.
     */
    public void setList(List<AdgroupInfo> unitList) {
        if (unitList != null)
            this.adgroupList = unitList;
        else
            this.adgroupList.clear();

        page = 1;
    }

    public List<AdgroupInfo> getList() {
        return adgroupList;
    }

    public boolean hasNextPage() {
        // True while rows remain hidden past the current page: with 45 groups it is true on pages
        // 1 and 2 and false from page 3.
        return (adgroupList.size() > page * PAGE_SIZE_COUNT);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(mContext);
        View row = convertView;

        if (row == null) {
            // Recycled rows are reused, but their child views are looked up again on every call.
            row = inflater.inflate(R.layout.homepage_adgroup_item, null);
        }

        mAdgroupHolder = new AdgroupHolder();

        mAdgroupHolder.title = (TextView) row.findViewById(R.id.adgroup_title);
        mAdgroupHolder.costNum = (TextView) row.findViewById(R.id.adgroup_cost_num);
        mAdgroupHolder.clickNum = (TextView) row.findViewById(R.id.adgroup_click_num);
        mAdgroupHolder.acpNum = (TextView) row.findViewById(R.id.adgroup_acp_num);
        mAdgroupHolder.statusImage = (ImageView) row.findViewById(R.id.adgrouplist_status_image);

        // 单元列表中的单元实例
        AdgroupInfo unitInfo = adgroupList.get(position);

        // For a null entry, only the three number fields are reset to dashes.
        if (unitInfo != null) {
            String del = unitInfo.getDelFlag();
            if (unitInfo.getName() != null) {
                mAdgroupHolder.title.setText(unitInfo.getName());
                // A name containing the delete flag marks the row as deleted; isEnabled applies
                // the same test, so such rows cannot be tapped.
                if (del != null && unitInfo.getName().contains(del)) {
                    mAdgroupHolder.statusImage.setVisibility(View.INVISIBLE);
                    row.findViewById(R.id.adgroup_click_image).setVisibility(View.GONE);
                } else {
                    mAdgroupHolder.statusImage.setVisibility(View.VISIBLE);
                    row.findViewById(R.id.adgroup_click_image).setVisibility(View.VISIBLE);
                }
            } else {
                mAdgroupHolder.title.setText("--");
                mAdgroupHolder.statusImage.setVisibility(View.GONE);
            }
            // Negative figures show "--". A NumberFormatException stops the remaining fields of
            // this row and is logged.
            if (unitInfo.getConsume() != null) {
                try {
                    mAdgroupHolder.costNum
                            .setText(unitInfo.getConsume().getCost() < 0 ? "--" : Utils.getMoneyNumber(unitInfo
                                    .getConsume().getCost()));
                    mAdgroupHolder.clickNum.setText((unitInfo.getConsume().getClick() < 0 ? "--" : (unitInfo
                            .getConsume().getClick()))
                            + "");
                    mAdgroupHolder.acpNum
                            .setText(unitInfo.getConsume().getCpc() < 0 ? "--" : Utils.getMoneyNumber(unitInfo
                                    .getConsume().getCpc()));
                } catch (NumberFormatException e) {
                    LogUtil.E(TAG, "转换格式出错");
                }
            } else {
                mAdgroupHolder.costNum.setText("--");
                mAdgroupHolder.clickNum.setText("--");
                mAdgroupHolder.acpNum.setText("--");
            }

            // Status 31 selects the on drawable, 32 and 33 the pause drawable, and any other value
            // hides the image.
            switch (unitInfo.getStatus()) {
            case 31:
                mAdgroupHolder.statusImage.setBackgroundResource(R.drawable.plan_status_on);
                break;
            case 32:
                mAdgroupHolder.statusImage.setBackgroundResource(R.drawable.plan_status_pause);
                break;
            case 33:
                mAdgroupHolder.statusImage.setBackgroundResource(R.drawable.plan_status_pause);
                break;
            default:
                mAdgroupHolder.statusImage.setVisibility(View.INVISIBLE);
            }
        } else {
            mAdgroupHolder.costNum.setText("--");
            mAdgroupHolder.clickNum.setText("--");
            mAdgroupHolder.acpNum.setText("--");
        }
        return row;
    }

    public void loadNextPage() {
        // The page is raised and the list redrawn before the task starts, so the extra rows appear
        // without waiting for it. The task gets a string such as "adgroupspagenumber|2" after the
        // first call.
        page++;
        notifyDataSetChanged();
        String content = "adgroupspagenumber|" + page;
        ThreadManager.runOnNewThread(new PerformanceThreadTask(content));
    }

    public int currentPage() {
        return page;
    }

    @Override
    public boolean isEnabled(int position) {
        boolean enabled = true;
        // Any failure during the check, such as a bad position or a null name, falls back to
        // enabled.
        try {
            final AdgroupInfo unit = adgroupList.get(position);
            String del = unit.getDelFlag();
            if (del != null && unit.getName().contains(del)) {
                enabled = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return enabled;
    }

    class AdgroupHolder {
        public TextView title;
        public TextView costNum;
        public TextView clickNum;
        public TextView acpNum;
        public ImageView statusImage;
    }
}
