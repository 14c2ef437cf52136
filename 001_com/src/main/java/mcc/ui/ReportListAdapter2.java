/*
 * Shows account reports as list rows and lets a text query narrow them by account name. Each row
 * has the name, an optional remark, two balances and three figures. The constructor keeps the full
 * list, passes it to the base adapter and computes the row widths once. getView reads rows through
 * the base adapter's getItem and sizes cells from those widths, shrinking the three figure cells
 * with fitTextSize so the text fits. ReportFilter always matches against the kept full list and
 * hands its result back through setListData, so only the base adapter's data changes between
 * queries.
 */
package mcc.ui;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.wolf.sdk.common.util.DensityUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.adapter.UmbrellaBaseAdapter;
import com.baidu.commonlib.util.NumberFormatUtils;
import com.baidu.mccaccount.bean.MccCustomerServiceHomeResponse;
import com.baidu.mccaccountlib.R;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ReportListAdapter2 extends UmbrellaBaseAdapter implements Filterable {
    public Context context;
    /**
     * Holder of the row bound most recently; getView reassigns it on every call, so its value
     * means nothing between calls.
     */
    public ViewHolder holder;
    public ReportFilter filter;
    public List<MccCustomerServiceHomeResponse.MCCReport> reports;
    /**
     * Set once by initWidths: screenWidth is the display width in pixels and itemWidth a third of
     * it less margins. Both can be 0 or negative when the display is unknown, and getView then
     * leaves the cell widths alone.
     */
    public int itemWidth, screenWidth;

    public ReportListAdapter2(Context context,
                              List<MccCustomerServiceHomeResponse.MCCReport> reports) {
        this.context = context;
        // Keeps the list passed to the constructor. The filter always searches it, and an empty
        // query shows it again.
        this.reports = reports;
        setListData(reports);
        // Must follow the context assignment, because it reads the window service and resources
        // from that context.
        initWidths();
    }

    @Override
    public Filter getFilter() {
        // Created on first request and reused afterwards, so all queries go through one filter
        // instance.
        if (filter == null) {
            filter = new ReportFilter();
        }
        return filter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so this call does not apply the root's layout parameters.
            // The views are looked up once and cached in the tag for recycling.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.mcc_new_list_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_account_name);
            holder.tuiguangMoneyView = (TextView) convertView.findViewById(R.id.tv_account_tuiguang_money);
            holder.adMoneyView = (TextView) convertView.findViewById(R.id.tv_ad_money1);
            holder.consumeMoneyView = (TextView) convertView.findViewById(R.id.tv_consume_money1);
            holder.showCountView = (TextView) convertView.findViewById(R.id.tv_show_count);
            holder.clickCountView = (TextView) convertView.findViewById(R.id.tv_click_count1);
            holder.markView = (TextView) convertView.findViewById((R.id.mcc_mark));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A recycled view whose tag is not a ViewHolder is returned unchanged.
        if (null == holder) {
            return convertView;
        }

        // Reads from the base adapter's current data, which is the filtered list after a query,
        // not necessarily the constructor list.
        MccCustomerServiceHomeResponse.MCCReport report = (MccCustomerServiceHomeResponse.MCCReport) getItem(position);
        if (null == report) {
            return convertView;
        }
        holder.nameView.setText(report.username);
        // The remark view is hidden when there is no remark, so a recycled row never shows a
        // remark from another report.
        if (!TextUtils.isEmpty(report.remark)) {
            holder.markView.setText("(" + report.remark + ")");
            holder.markView.setVisibility(View.VISIBLE);
        } else {
            holder.markView.setVisibility(View.GONE);
        }

        // Both balance cells take half the screen width each. The three figure cells take
        // itemWidth each, so the three cells share one row.
        if (screenWidth > 0) {
            holder.tuiguangMoneyView.setWidth(screenWidth / 2);
            holder.adMoneyView.setWidth(screenWidth / 2);
        }

        if (itemWidth > 0) {
            holder.consumeMoneyView.setWidth(itemWidth);
            holder.showCountView.setWidth(itemWidth);
            holder.clickCountView.setWidth(itemWidth);
        }

        // The balances keep the layout's text size. Only the figure cells are fitted, starting
        // from at most 12sp and limited to itemWidth.
        setMoneyText(holder.tuiguangMoneyView, report.expandBalance);
        setMoneyText(holder.adMoneyView, report.adsBalance);
        setUnitText(holder.consumeMoneyView, report.cost, 12, itemWidth, true);
        setUnitText(holder.showCountView, report.impression, 12, itemWidth, false);
        setUnitText(holder.clickCountView, report.click, 12, itemWidth, false);

        return convertView;
    }

    /**
     * Following android.widget.Filter, performFiltering runs off the main thread and
     * publishResults runs on it.
     */
    public class ReportFilter extends Filter {
        @Override
        public FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            List<MccCustomerServiceHomeResponse.MCCReport> tempReports = new ArrayList<MccCustomerServiceHomeResponse.MCCReport>();
            // An empty prefix, or one that is only whitespace, returns the constructor list as is,
            // so clearing the query shows all reports.
            if (TextUtils.isEmpty(prefix)) {
                tempReports = reports;
            } else {
                // The query is trimmed and lower-cased, so " Ab " becomes "ab".
                String filterString = prefix.toString().trim().toLowerCase();
                if (TextUtils.isEmpty(filterString)) {
                    tempReports = reports;
                } else {
                    // Every query searches the constructor list, so a broader query can match rows
                    // hidden by an earlier one.
                    if (reports != null) {
                        for (int index = 0; index < reports.size(); index++) {
                            MccCustomerServiceHomeResponse.MCCReport report = reports.get(index);
                            // Rows with no report or an empty username can never match a non-empty
                            // query.
                            if (null == report || TextUtils.isEmpty(report.username)) {
                                continue;
                            }
                            // Case-insensitive substring match: "ab" matches the username "xABy"
                            // anywhere in the name, not only at its start.
                            if (report.username.toLowerCase().indexOf(filterString) != -1) {
                                tempReports.add(report);
                            }
                        }
                    }

                }
            }

            // For an empty query, values is the kept list object itself, not a new list.
            results.values = tempReports;
            results.count = tempReports.size();

            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            if (results == null) {
                return;
            }

            List<MccCustomerServiceHomeResponse.MCCReport> filteredList = (List<MccCustomerServiceHomeResponse.MCCReport>) results.values;
            // Replaces the base adapter's data with the result and redraws. This happens even when
            // the result is empty, so the list is cleared before the toast appears.
            setListData(filteredList);
            notifyDataSetChanged();

            if (results.count == 0) {
                ToastUtil.showToast(context, "无结果");
            }
        }

    }

    /**
     * Caches one row's views so getView does not call findViewById on recycled rows.
     */
    public static class ViewHolder {
        public TextView nameView;
        public TextView tuiguangMoneyView;
        public TextView adMoneyView;
        public TextView consumeMoneyView;
        public TextView showCountView;
        public TextView clickCountView;
        public TextView markView;
    }

    // Largest size (capped at maxTextSize) whose rendered text fits into maxWidth.
    public final int fitTextSize(String txtvalue, int maxTextSize, int maxWidth) {
        // Measures the text at the font_size_h, 14sp, 12sp, 10sp, 8sp and 6sp dimensions in that
        // order and stops at the first that fits. The do/while(false) only gives these steps a
        // block to break out of.
        int textSize = maxTextSize;
        // Empty text or an unknown width (0 or less, as when initWidths found no display) returns
        // maxTextSize as is.
        if (TextUtils.isEmpty(txtvalue) || maxWidth <= 0) {
            return textSize;
        }
        do {
            if (measureTextWidth(txtvalue, context.getResources().getDimensionPixelOffset(R.dimen.font_size_h)) <= maxWidth) {
                // Each step's sp number only caps the result. With maxTextSize 12, text that fits
                // at font_size_h still returns 12, while text that first fits at the 10sp
                // dimension returns 10.
                if (textSize > 16) {
                    textSize = 16;
                }
                break;
            }

            if (measureTextWidth(txtvalue, context.getResources().getDimensionPixelOffset(R.dimen.font_size_14sp)) <= maxWidth) {
                if (textSize > 14) {
                    textSize = 14;
                }
                break;
            }

            if (measureTextWidth(txtvalue, context.getResources().getDimensionPixelOffset(R.dimen.font_size_12sp)) <= maxWidth) {
                if (textSize > 12) {
                    textSize = 12;
                }
                break;
            }

            if (measureTextWidth(txtvalue, context.getResources().getDimensionPixelOffset(R.dimen.font_size_10sp)) <= maxWidth) {
                if (textSize > 10) {
                    textSize = 10;
                }
                break;
            }

            if (measureTextWidth(txtvalue, context.getResources().getDimensionPixelOffset(R.dimen.font_size_8sp)) <= maxWidth) {
                if (textSize > 8) {
                    textSize = 8;
                }
                break;
            }

            if (measureTextWidth(txtvalue, context.getResources().getDimensionPixelOffset(R.dimen.font_size_6sp)) <= maxWidth) {
                if (textSize > 6) {
                    textSize = 6;
                }
                break;
            }

            // When no dimension fits, the result is 5, even if maxTextSize is smaller.
            textSize = 5;
        } while (false);
        LogUtil.D("textSize", "" + textSize);
        return textSize;
    }

    /**
     * Uses a new TextPaint with default settings at the given pixel size, not the TextView's own
     * paint. The width is truncated to whole pixels, and empty text measures 0.
     */
    public final int measureTextWidth(String text, int textSize) {
        int width = 0;

        if (TextUtils.isEmpty(text)) {
            return width;
        }
        TextPaint paint = new TextPaint();

        paint.setTextSize(textSize);
        width = (int) paint.measureText(text);
        return width;
    }

    public final void setFittedText(TextView textView, String text, int maxSize, int maxWidth) {
        if (null == textView || text == null) {
            return;
        }
        // The fitted number is applied in sp units, matching the sp steps in fitTextSize.
        int size = fitTextSize(text, maxSize, maxWidth);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        textView.setText(text);
    }

    public final void setMoneyText(TextView moneyView, double value) {
        if (null == moneyView) {
            return;
        }

        // A negative value shows the no-data string; zero is formatted like any other amount.
        if (value < 0) {
            moneyView.setText(context.getString(R.string.no_data_str));
        } else {
            moneyView.setText(Utils.getMoneyNumber(value));
        }
    }

    public final void setUnitText(TextView unitView, double value, int maxFontSize, int maxWidth, boolean isMoney) {
        if (null == unitView) {
            return;
        }

        // A negative value shows the no-data string without refitting the text size.
        if (value < 0) {
            unitView.setText(context.getString(R.string.no_data_str));
        } else {
            if (isMoney) {
                setFittedText(unitView, String.valueOf(NumberFormatUtils.getMoneyNumberWithUnitW(value)), maxFontSize, maxWidth);
            } else {
                // The cast to int drops any fraction, and values above Integer.MAX_VALUE clamp to
                // it before formatting.
                setFittedText(unitView, String.valueOf(NumberFormatUtils.getNumberWithUnitW((int) value)), maxFontSize, maxWidth);
            }
        }
    }

    public final void initWidths() {
        WindowManager windowManager = null;
        try {
            // A null context throws here. The throw is caught and leaves windowManager null, so
            // screenWidth stays 0.
            windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (windowManager != null) {
            screenWidth = windowManager.getDefaultDisplay().getWidth();
        }

        if (context != null && context.getResources() != null) {
            // Takes a 17dp margin on each side and 3dp three times off the screen width, then
            // splits it in three. If dip2px gives 51 and 9 pixels, a 1080-pixel screen gives (1080
            // - 102 - 27) / 3 = 317.
            itemWidth = (screenWidth - DensityUtil.dip2px(context, 17.0f) * 2 - DensityUtil.dip2px(context, 3.0f) * (3)) / 3;
        }
    }
}
