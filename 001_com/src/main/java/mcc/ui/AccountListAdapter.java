/*
 * Binds account rows for a list view. getView reuses a holder cached in each row view, sizes the
 * money and count columns from widths computed once in the constructor, and formats each amount
 * through setAmountText. AccountFilter, created lazily by getFilter, builds the matching list in
 * performFiltering. publishResults then installs that list as the adapter's listData and refreshes
 * the view. listData and accounts are separate references, so filtering changes only what is
 * shown.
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
import com.baidu.commonlib.icrm.IcrmReportResponse;
import com.baidu.commonlib.umbrella.adapter.UmbrellaBaseAdapter;
import com.baidu.mccaccountlib.R;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists accounts with a case-insensitive name filter. accounts keeps the constructor's list, which
 * the filter always searches and an empty query shows again.
 */
public class AccountListAdapter extends UmbrellaBaseAdapter implements Filterable {

    /**
     * Used for inflating rows, reading strings and dimensions, the window service and toasts.
     */
    public Context context;
    public List<IcrmReportResponse.IcrmAccount> accounts;

    /**
     * Display width in pixels, set by initColumnWidths; 0 means unknown, and getView then leaves
     * the top two column widths as laid out.
     */
    public int screenWidth = 0;
    /**
     * Width of each of the three lower columns; getView applies it only when it is positive.
     */
    public int itemWidth = 0;

    public AccountListAdapter(Context context, List<IcrmReportResponse.IcrmAccount> list) {
        this.context = context;
        this.accounts = list;
        // listData is set first so the adapter shows the full list before any filtering.
        setListData(list);

        // Widths are measured once here, not per row.
        initColumnWidths();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        AccountViewHolder accountViewHolder;
        // A new row inflates the layout and stores its holder in the view tag, so recycled rows
        // skip findViewById.
        if (convertView == null) {
            accountViewHolder = new AccountViewHolder();
            view = LayoutInflater.from(context).inflate(com.baidu.mccaccountlib.R.layout.mcc_home_listview_item, null);
            accountViewHolder.setAccountName((TextView) view.findViewById(R.id.tv_account_name));
            accountViewHolder.setTuiguangMoney((TextView) view.findViewById(R.id.tv_account_tuiguang_money));
            accountViewHolder.setAdMoney((TextView) view.findViewById(R.id.tv_ad_money1));
            accountViewHolder.setConsumeMoney((TextView) view.findViewById(R.id.tv_consume_money1));
            accountViewHolder.setShowCount((TextView) view.findViewById(R.id.tv_show_count));
            accountViewHolder.setClickCount((TextView) view.findViewById(R.id.tv_click_count1));
            accountViewHolder.setDivider(view.findViewById(R.id.tv_divider_line));

            view.setTag(accountViewHolder);
        } else {
            accountViewHolder = (AccountViewHolder) view.getTag();
        }

        // The holder is null only when a recycled view carries no tag; the row is then returned
        // unbound.
        if (accountViewHolder != null) {
            IcrmReportResponse.IcrmAccount accountItem = (IcrmReportResponse.IcrmAccount) getItem(
                    position);
            if (accountItem != null) {
                // The divider is hidden on the last row only; it must be set visible again
                // otherwise, or a view recycled from the last position would keep it hidden.
                if (position == getCount() - 1) {
                    accountViewHolder.getDivider().setVisibility(View.GONE);
                } else {
                    accountViewHolder.getDivider().setVisibility(View.VISIBLE);
                }

                accountViewHolder.getAccountName().setText(accountItem.userName);

                // The top two columns each take half the screen, e.g. 1080 px gives 540 px each.
                if (screenWidth > 0) {
                    accountViewHolder.getTuiguangMoney().setWidth(screenWidth / 2);
                    accountViewHolder.getAdMoney().setWidth(screenWidth / 2);
                }

                if (itemWidth > 0) {
                    accountViewHolder.getConsumeMoney().setWidth(itemWidth);
                    accountViewHolder.getShowCount().setWidth(itemWidth);
                    accountViewHolder.getClickCount().setWidth(itemWidth);
                }

                // Balances and cost are formatted as money, while impressions and clicks are
                // formatted as plain counts.
                setAmountText(accountViewHolder.getTuiguangMoney(), accountItem.expandBalance, true);
                setAmountText(accountViewHolder.getAdMoney(), accountItem.adsBalance, true);
                setAmountText(accountViewHolder.getConsumeMoney(), accountItem.cost, true);
                setAmountText(accountViewHolder.getShowCount(), accountItem.impression, false);
                setAmountText(accountViewHolder.getClickCount(), accountItem.click, false);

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
     * Caches one row's views; it is kept in the row view's tag.
     */
    public static class AccountViewHolder {
        private TextView accountName;
        private TextView tuiguangMoney;
        private TextView adMoney;
        private TextView consumeMoney;
        private TextView showCount;
        private TextView clickCount;
        private View divider;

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

        public View getDivider() {
            return divider;
        }

        public void setDivider(View divider) {
            this.divider = divider;
        }

    }

    /**
     * Derives itemWidth from the screen width minus two side margins, split three ways. For
     * example, a 1080 px screen and a param_45_dp of 135 px give (1080 − 270) / 3 = 270 px. If the
     * window service is unavailable, screenWidth stays 0, itemWidth comes out negative, and
     * getView leaves every column width unchanged.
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

    /**
     * Creates the filter once and returns the same instance afterwards.
     */
    @Override
    public Filter getFilter() {
        if (null == filter) {
            filter = new AccountFilter();
        }

        return filter;
    }

    public AccountFilter filter;

    /**
     * Computes matches in performFiltering and applies them in publishResults, which replaces
     * listData.
     */
    public class AccountFilter extends Filter {

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            List<IcrmReportResponse.IcrmAccount> arrayList = new ArrayList<>();
            // An empty or blank constraint returns the constructor's accounts list (the shown list
            // without one), with no copy.
            if (TextUtils.isEmpty(constraint)) {
                arrayList = accounts != null ? accounts : listData;
            } else {
                // The query is trimmed and lowercased, e.g. "  AbC " becomes "abc".
                String name = constraint.toString().trim().toLowerCase();
                if (TextUtils.isEmpty(name)) {
                    arrayList = accounts != null ? accounts : listData;
                } else if (listData != null) {

                    List<IcrmReportResponse.IcrmAccount> source = accounts;
                    // 重新获取时，再重新构建原始数据列表
                    if (source == null) {
                        // Without the constructor list, the shown list is searched instead.
                        source = listData;
                    }

                    for (int i = 0; i < source.size(); i++) {
                        IcrmReportResponse.IcrmAccount model =
                                source.get(i);
                        // Substring test on the lowercased name, e.g. "abc" matches "xABCy".
                        if (model.userName.toLowerCase().contains(name)) {
                            arrayList.add(model);
                        }
                    }

                }

            }

            // count is taken from the list actually returned, so it matches what publishResults
            // shows.
            results.values = arrayList;
            results.count = arrayList.size();

            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {

            // A null result leaves the shown list untouched.
            if (results == null) {
                return;
            }

            List<IcrmReportResponse.IcrmAccount> list =
                    (List<IcrmReportResponse.IcrmAccount>) results.values;
            // After an empty query, this sets listData to the accounts list object itself.
            setListData(list);
            notifyDataSetChanged();

            // With zero matches, the list is still emptied and a toast reports it.
            if (results.count == 0) {
                ToastUtil.showToast(context, "无结果");
            }
        }
    }

}
