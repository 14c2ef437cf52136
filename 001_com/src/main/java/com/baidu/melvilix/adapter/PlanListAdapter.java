/*
 * Binds a list of PlanInfo objects, supplied through setPlanList, to rows of
 * homepage_plan_list_item. getView fills the title, cost, click-count and average-click-price
 * cells, and picks a status drawable from the plan's numeric status. It hides the status and click
 * icons when the plan's name contains the string returned by getDelFlag. isEnabled applies the
 * same name test, so those rows cannot be clicked. setPlanList only stores the reference and does
 * not call notifyDataSetChanged, so the list refreshes only when the caller notifies.
 */
package com.baidu.melvilix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.melvilix.bean.PlanInfo;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.util.Utils;

import java.util.List;

public class PlanListAdapter extends BaseAdapter {

    /**
     * Holder for the row being bound. It is rebuilt on every getView call and never stored as a
     * view tag, so each bind looks up all child views again.
     */
    private PlanHolder planHolder = null;

    private Context mContext;

    private List<PlanInfo> planInfos;

    public PlanListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        // Reports zero rows until setPlanList supplies a non-null list.
        return null != planInfos ? planInfos.size() : 0;
    }

    public void setPlanList(List<PlanInfo> list) {
        planInfos = list;
    }

    @Override
    public PlanInfo getItem(int position) {
        // Indexes the list directly with no checks, so callers must pass positions below getCount.
        return planInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater flater = LayoutInflater.from(mContext);
        View row = null;
        // Reuses the recycled row when one is given; otherwise inflates a new row with no parent.
        if (null == convertView) {
            row = flater.inflate(R.layout.homepage_plan_list_item, null);
        } else {
            row = convertView;
        }
        PlanInfo planInfo = planInfos.get(position);
        planHolder = new PlanHolder();
        planHolder.title = (TextView) row.findViewById(R.id.plan_title);
        planHolder.costNum = (TextView) row.findViewById(R.id.plan_cost_num);
        planHolder.clickNum = (TextView) row.findViewById(R.id.plan_click_num);
        planHolder.acpNum = (TextView) row.findViewById(R.id.plan_acp_num);
        planHolder.statusImage = (ImageView) row.findViewById(R.id.planlist_status_image);
        // 根据planinfo设置数据
        if (null != planInfo) {
            String del = planInfo.getDelFlag();
            // 名字
            if (null != planInfo.getName()) {
                planHolder.title.setText(planInfo.getName());
                // A name containing the getDelFlag string hides both the status and click icons,
                // matching isEnabled, which returns false for the same test. A null flag always
                // takes the else branch and shows both icons.
                if (del != null && planInfo.getName().contains(del)) {
                    planHolder.statusImage.setVisibility(View.INVISIBLE);
                    row.findViewById(R.id.plan_click_image).setVisibility(View.GONE);
                } else {
                    planHolder.statusImage.setVisibility(View.VISIBLE);
                    row.findViewById(R.id.plan_click_image).setVisibility(View.VISIBLE);
                }
            } else {
                planHolder.title.setText("--");
                // With no name, the row stays clickable, so the click icon is shown.
                planHolder.statusImage.setVisibility(View.GONE);
                row.findViewById(R.id.plan_click_image).setVisibility(View.VISIBLE);
            }
            // 消耗
            if (null != planInfo.getConsume()) {
                // Cost and average click price are formatted by Utils.getMoneyNumber. The "" +
                // prefix turns each value into a String, so setText shows it as text.
                planHolder.costNum.setText("" + Utils.getMoneyNumber(planInfo.getConsume().getCost()));
                // 点击
                planHolder.clickNum.setText("" + planInfo.getConsume().getClick());
                // 平均点击价格
                planHolder.acpNum.setText("" + Utils.getMoneyNumber(planInfo.getConsume().getCpc()));

            } else {
                planHolder.costNum.setText("--");
                planHolder.clickNum.setText("--");
                planHolder.acpNum.setText("--");
            }
            // Code 21 uses plan_status_on, 22 and 23 use plan_status_pause, and 24 and 25 use
            // plan_status_not_enough. These cases set only the background and keep the visibility
            // chosen above. Any other code sets the image INVISIBLE, which also changes a GONE
            // from the null-name branch to INVISIBLE.
            switch (planInfo.getStatus()) {
                case 21:
                    planHolder.statusImage.setBackgroundResource(R.drawable.plan_status_on);
                    break;
                case 22:
                    planHolder.statusImage.setBackgroundResource(R.drawable.plan_status_pause);
                    break;
                case 23:
                    planHolder.statusImage.setBackgroundResource(R.drawable.plan_status_pause);
                    break;
                case 24:
                    planHolder.statusImage.setBackgroundResource(R.drawable.plan_status_not_enough);
                    break;
                case 25:
                    planHolder.statusImage.setBackgroundResource(R.drawable.plan_status_not_enough);
                    break;
                default:
                    planHolder.statusImage.setVisibility(View.INVISIBLE);
                    break;
            }
        } else {
            // A null plan shows dashes and no status image.
            planHolder.title.setText("--");
            // plan_click_image is not touched here, so it keeps whatever visibility the reused row
            // last had.
            planHolder.statusImage.setVisibility(View.GONE);
            planHolder.costNum.setText("--");
            planHolder.clickNum.setText("--");
            planHolder.acpNum.setText("--");
        }
        return row;
    }

    /**
     * Groups one row's child views for the duration of a single getView call.
     */
    public class PlanHolder {
        public TextView title, costNum, clickNum, acpNum;
        public ImageView statusImage;
    }

    @Override
    public boolean isEnabled(int position) {
        // Any exception, such as a null list, an out-of-range position, a null plan or a null
        // name, is printed and the row stays enabled.
        try {
            PlanInfo plan = planInfos.get(position);
            String del = plan.getDelFlag();
            if (del != null && plan.getName().contains(del)) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

}
