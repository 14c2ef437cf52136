/*
 * Binds report rows into the same row layout as the account list. getView caches views in a
 * holder, sizes the columns from widths computed in the constructor, and formats each amount
 * through setAmountText. ReportFilter, created lazily by getFilter, builds the matches in
 * performFiltering, and publishResults installs them as listData and refreshes the view. reports
 * is kept apart from listData, so filtering changes only what is shown.
 */
package mcc.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.baidu.commonlib.businessbridge.utils.StringUtil;
import com.baidu.commonlib.umbrella.adapter.UmbrellaBaseAdapter;
import com.baidu.mccaccount.bean.MccCustomerServiceHomeResponse;
import com.baidu.mccaccountlib.R;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists reports with a case-insensitive name filter. reports keeps the constructor's list, which
 * the filter always searches and an empty query shows again.
 */
public class ReportListAdapter extends UmbrellaBaseAdapter implements Filterable {

    public Context context;
    public List<MccCustomerServiceHomeResponse.MCCReport> reports;

    /**
     * Holds whichever row's holder getView bound last; each call overwrites it.
     */
    public ReportViewHolder viewHolder;
    /**
     * Display width in pixels from initColumnWidths; 0 means unknown and leaves the top two column
     * widths unchanged.
     */
    public int screenWidth = 0;
    /**
     * Width of each of the three lower columns; applied only when positive.
     */
    public int itemWidth = 0;

    public ReportListAdapter(Context context, List<MccCustomerServiceHomeResponse.MCCReport> list) {
        this.context = context;
        this.reports = list;
        setListData(list);

        // Widths are measured once, after listData is set.
        initColumnWidths();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A new row inflates the layout and stores its holder in the tag; recycled rows read it
        // back.
        if (convertView == null) {
            viewHolder = new ReportViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.mcc_home_listview_item, null);
            viewHolder.setAccountName((TextView) view.findViewById(R.id.tv_account_name));
            viewHolder.setTuiguangMoney((TextView) view.findViewById(R.id.tv_account_tuiguang_money));
            viewHolder.setAdMoney((TextView) view.findViewById(R.id.tv_ad_money1));
            viewHolder.setConsumeMoney((TextView) view.findViewById(R.id.tv_consume_money1));
            viewHolder.setShowCount((TextView) view.findViewById(R.id.tv_show_count));
            viewHolder.setClickCount((TextView) view.findViewById(R.id.tv_click_count1));
            view.setTag(viewHolder);
        } else {
            viewHolder = (ReportViewHolder) view.getTag();
        }

        // The holder is null only for a recycled view with no tag; the row is then returned
        // unbound.
        if (viewHolder != null) {
            MccCustomerServiceHomeResponse.MCCReport reportItem = (MccCustomerServiceHomeResponse.MCCReport) getItem(
                    position);
            if (reportItem != null) {
                viewHolder.getAccountName().setText(reportItem.username);

                // The top two columns each take half the screen, e.g. 1080 px gives 540 px each.
                if (screenWidth > 0) {
                    viewHolder.getTuiguangMoney().setWidth(screenWidth / 2);
                    viewHolder.getAdMoney().setWidth(screenWidth / 2);
                }

                if (itemWidth > 0) {
                    viewHolder.getConsumeMoney().setWidth(itemWidth);
                    viewHolder.getShowCount().setWidth(itemWidth);
                    viewHolder.getClickCount().setWidth(itemWidth);
                }

                // Balances and cost are formatted as money, while impressions and clicks are
                // formatted as plain counts.
                setAmountText(viewHolder.getTuiguangMoney(), reportItem.expandBalance, true);
                setAmountText(viewHolder.getAdMoney(), reportItem.adsBalance, true);
                setAmountText(viewHolder.getConsumeMoney(), reportItem.cost, true);
                setAmountText(viewHolder.getShowCount(), reportItem.impression, false);
                setAmountText(viewHolder.getClickCount(), reportItem.click, false);

            }
        }

        return view;
    }

    /**
     * A negative amount shows the no-data string. Otherwise StringUtil formats the number, and an
     * empty result shows "--". A null TextView is skipped.
     */
    public final void setAmountText(TextView tv, double amount, boolean isMoney) {
        if (tv != null) {
            if (amount < 0) {
                tv.setText(context.getString(R.string.no_data_str));
            } else {
                String amountString = StringUtil.getFormatString(amount, isMoney);
                tv.setText(TextUtils.isEmpty(amountString) ? "--" : amountString);
            }
        }
    }

    /**
     * Computes matches in performFiltering and applies them in publishResults by replacing
     * listData.
     */
    public class ReportFilter extends Filter {

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            List<MccCustomerServiceHomeResponse.MCCReport> tempList = new ArrayList<MccCustomerServiceHomeResponse
                    .MCCReport>();
            // An empty or blank constraint returns the full reports list, with no copy.
            if (TextUtils.isEmpty(constraint)) {
                // tempList now aliases reports, so publishResults sets listData to that same list
                // object.
                tempList = reports;
            } else {
                // The query is trimmed and lowercased, e.g. "  AbC " becomes "abc".
                String name = constraint.toString().trim().toLowerCase();
                if (TextUtils.isEmpty(name)) {
                    tempList = reports;
                } else {

                    // 重新获取时，再重新构建原始数据列表
                    // Every search runs over the constructor list, so earlier results never
                    // narrow later searches.
                    List<MccCustomerServiceHomeResponse.MCCReport> source = reports;

                    // A null reports list leaves the empty result, with count 0.
                    if (source != null) {
                        for (int i = 0; i < source.size(); i++) {
                            MccCustomerServiceHomeResponse.MCCReport model =
                                    source.get(i);
                            // Null models and rows with an empty username are skipped, so they
                            // never appear in a filtered result.
                            if (model != null) {
                                if (!TextUtils.isEmpty(model.username)) {
                                    // indexOf != -1 is a substring test, e.g. "abc" matches
                                    // "xABCy".
                                    if (model.username.toLowerCase().indexOf(name) != -1) {
                                        tempList.add(model);
                                    }
                                }
                            }
                        }
                    }

                }

            }

            results.values = tempList;
            // count comes from the returned list, so it matches what publishResults shows.
            results.count = tempList.size();

            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {

            // A null result leaves the shown list untouched.
            if (results == null) {
                return;
            }

            List<MccCustomerServiceHomeResponse.MCCReport> list =
                    (List<MccCustomerServiceHomeResponse.MCCReport>) results.values;
            setListData(list);
            notifyDataSetChanged();

            // With zero matches, the list is still emptied and a toast reports it.
            if (results.count == 0) {
                ToastUtil.showToast(context, "无结果");
            }
        }
    }

    /**
     * Created on the first getFilter call and reused afterwards.
     */
    public ReportFilter filter;

    /**
     * Derives itemWidth from the screen width minus two side margins, split three ways. For
     * example, 1080 px and a param_45_dp of 135 px give (1080 − 270) / 3 = 270 px. Without the
     * window service, screenWidth stays 0 and itemWidth is negative, so getView skips every width.
     */
    public final void initColumnWidths() {
        WindowManager wm = null;
        try {
            wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (wm != null) {
            screenWidth = wm.getDefaultDisplay().getWidth();
        }

        if (context != null && context.getResources() != null) {
            int sideWidth = context.getResources().getDimensionPixelSize(R.dimen.param_45_dp);
            itemWidth = (screenWidth - 2 * sideWidth) / 3;
        }
    }

    @Override
    public Filter getFilter() {
        // Creates the filter once and returns the same instance afterwards.
        if (null == filter) {
            filter = new ReportFilter();
        }

        return filter;
    }

    /**
     * Caches one row's six TextViews; it is kept in the row view's tag.
     */
    public static class ReportViewHolder {
        private TextView accountName;
        private TextView tuiguangMoney;
        private TextView adMoney;
        private TextView consumeMoney;
        private TextView showCount;
        private TextView clickCount;

        public TextView getAccountName() {
            return accountName;
        }

        public void setAccountName(TextView accountName) {
            this.accountName = accountName;
        }

        public TextView getTuiguangMoney() {
            return tuiguangMoney;
        }

        public void setTuiguangMoney(TextView tuiguangMoney) {
            this.tuiguangMoney = tuiguangMoney;
        }

        public TextView getAdMoney() {
            return adMoney;
        }

        public void setAdMoney(TextView adMoney) {
            this.adMoney = adMoney;
        }

        public TextView getConsumeMoney() {
            return consumeMoney;
        }

        public void setConsumeMoney(TextView consumeMoney) {
            this.consumeMoney = consumeMoney;
        }

        public TextView getShowCount() {
            return showCount;
        }

        public void setShowCount(TextView showCount) {
            this.showCount = showCount;
        }

        public TextView getClickCount() {
            return clickCount;
        }

        public void setClickCount(TextView clickCount) {
            this.clickCount = clickCount;
        }

    }
}
