/*
 * Shows one list row per FeedPlanInfo, with its name, cost, clicks, impressions, a status label
 * and colour, the budget, and a divider under the row. The constructor resolves the four status
 * colours once from the given context, so getView only looks them up. The divider indent comes
 * from DataManager's context, not from the context passed to the constructor. getView works on
 * recycled rows, so each field it writes is set on every pass, except the status in the cases
 * noted below.
 */
package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.commonlib.feed.bean.FeedConsumeBean;
import com.baidu.commonlib.feed.bean.FeedPlanInfo;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.adapter.UmbrellaBaseAdapter;
import com.baidu.mainuilib.R;

public class BudgetPlanAdapter extends UmbrellaBaseAdapter<FeedPlanInfo> {

    /**
     * Budgets below this threshold are shown as the noBudget text with the currency symbol hidden.
     * For example, 0 and 0.005 both count as no budget.
     */
    public static final double MIN_BUDGET = 0.01;
    public final Context context;
    public final LayoutInflater inflater;
    public int colorGreen, colorRed, colorOrange, colorGray;
    public PlanViewHolder viewHolder;
    /**
     * Read once, when the adapter is built, from the application-wide DataManager context rather
     * than the constructor's context. getView applies it to every divider except the last row's.
     */
    public int marginLeft = DataManager.getInstance().getContext().getResources()
            .getDimensionPixelSize(R.dimen.param_12_dp);

    public BudgetPlanAdapter(Context context) {
        this.context = context;
        // Stored once here, so getView reuses this inflater for every row it builds.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        colorGreen = context.getResources().getColor(R.color.color_50c637);
        colorRed = context.getResources().getColor(R.color.color_ff6956);
        colorOrange = context.getResources().getColor(R.color.color_ffa800);
        colorGray = context.getResources().getColor(R.color.color61);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        PlanViewHolder viewHolder;
        // A recycled view without a PlanViewHolder tag is treated like a missing view and inflated
        // again. This keeps the cast in the else branch from failing.
        if (view == null || view.getTag() == null) {
            // The row is inflated with a null parent, so it is not attached here. The ListView
            // attaches the returned view itself.
            view = inflater.inflate(R.layout.budget_item_layout, null);
            viewHolder = new PlanViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (PlanViewHolder) view.getTag();
        }

        FeedPlanInfo planInfo = getItem(position);

        // With no item at this position, the row is returned as it was inflated or last bound, and
        // none of its fields are written.
        if (planInfo == null) {
            return view;
        }

        //Plan Name
        viewHolder.nameView.setText(planInfo.getName());

        // Cost, click and impression are written when consumption data exists, else cleared.
        if (planInfo.getConsume() != null) {
            FeedConsumeBean consumeBean = planInfo.getConsume();

            //cost
            viewHolder.costView.setText(String.valueOf(consumeBean.getCost()));
            //click
            viewHolder.clickView.setText(String.valueOf(consumeBean.getClick()));
            //impression
            viewHolder.impressionView.setText(String.valueOf(consumeBean.getImpression()));
        } else {
            viewHolder.costView.setText("");
            viewHolder.clickView.setText("");
            viewHolder.impressionView.setText("");
        }

        int status = planInfo.getStatus();
        // Each known status code sets both the text and the colour, and several codes share a
        // colour: 11 and 3 are red, 2 and 1 are orange, 20 and 23 are gray. Any other code falls
        // to default, which leaves the text and colour this view last had.
        switch (status) {
            case 0:
                viewHolder.statusView.setText(R.string.plan_detail_status_on);
                viewHolder.statusView.setTextColor(colorGreen);
                break;
            case 2:
                viewHolder.statusView.setText(R.string.plan_detail_status_paused);
                viewHolder.statusView.setTextColor(colorOrange);
                break;
            case 20:
                viewHolder.statusView.setText(R.string.plan_detail_status_balance_zero);
                viewHolder.statusView.setTextColor(colorGray);
                break;
            case 23:
                viewHolder.statusView.setText(R.string.plan_detail_status_flow_forbid);
                viewHolder.statusView.setTextColor(colorGray);
                break;
            case 11:
                viewHolder.statusView.setText(R.string.plan_detail_status_not_enough_account_budget);
                viewHolder.statusView.setTextColor(colorRed);
                break;
            case 3:
                viewHolder.statusView.setText(R.string.plan_detail_status_not_enough_plan_budget);
                viewHolder.statusView.setTextColor(colorRed);
                break;
            case 1:
                viewHolder.statusView.setText(R.string.plan_in_pause_schedule_time);
                viewHolder.statusView.setTextColor(colorOrange);
                break;
            default:
                break;
        }

        // Example: a budget of 12.5 passes the check and is shown through Utils.getTwoDecimal with
        // the symbol visible. A budget of 0 shows noBudget and hides the symbol.
        if (planInfo.getBudget() < MIN_BUDGET) {
            viewHolder.itemText.setText(R.string.noBudget);
            viewHolder.currencySymbol.setVisibility(View.GONE);
        } else {
            viewHolder.currencySymbol.setVisibility(View.VISIBLE);
            viewHolder.itemText.setText(Utils.getTwoDecimal(planInfo.getBudget()));
        }

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.divider.getLayoutParams();

        // Every row except the last gets the left indent on its divider. The last row's divider
        // is full width.
        if (position != getCount() - 1) {
            layoutParams.leftMargin = marginLeft;
            viewHolder.divider.setLayoutParams(layoutParams);
        } else {
            // The margin is reset to 0 rather than left alone. A recycled view that was a middle
            // row would otherwise keep its indent when it becomes the last row.
            layoutParams.leftMargin = 0;
            viewHolder.divider.setLayoutParams(layoutParams);
        }

        return view;
    }

    /**
     * Looks up each row's child views once, so getView does not call findViewById on every bind.
     */
    public class PlanViewHolder {
        public TextView itemText, nameView, statusView, costView, clickView, impressionView, currencySymbol;
        public View divider;

        public PlanViewHolder(View v) {
            // With a null view the constructor returns early and every field stays null.
            if (v == null) {
                return;
            }

            nameView = (TextView) v.findViewById(R.id.plan_name);
            statusView = (TextView) v.findViewById(R.id.plan_status);
            itemText = (TextView) v.findViewById(R.id.plan_item);
            currencySymbol = (TextView) v.findViewById(R.id.rmb_symbol);
            costView = (TextView) v.findViewById(R.id.plan_cost);
            clickView = (TextView) v.findViewById(R.id.plan_click);
            impressionView = (TextView) v.findViewById(R.id.plan_impression);
            divider = v.findViewById(R.id.divider);
        }

    }
}
