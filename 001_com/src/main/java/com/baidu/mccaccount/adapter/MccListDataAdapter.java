/*
 * Binds MCC account report rows to a RecyclerView list: each row shows the account name, an
 * optional remark in parentheses, two balances and the cost, impression and click figures. The
 * constructor measures the screen once through initWidths, and onBindViewHolder reuses those
 * cached widths to size each cell, then formats amounts through StringUtil, showing the no-data
 * string for negative values. Models and the click listener come from BaseRecyclerViewAdapter, and
 * a tap on a row hands that row's MCCReport to the listener. getFitTextSize and measureTextWidth
 * pick a text size that lets a string fit a given pixel width.
 */
package com.baidu.mccaccount.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.commonlib.businessbridge.utils.StringUtil;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.wolf.sdk.common.util.DensityUtil;
import com.baidu.mccaccount.bean.MccCustomerServiceHomeResponse.MCCReport;
import com.baidu.mccaccountlib.R;
import com.baidu.uilib.fengchao.widget.recycler.BaseRecyclerViewAdapter;

import java.util.List;

public class MccListDataAdapter extends BaseRecyclerViewAdapter<MCCReport, MccListDataAdapter.ItemViewHolder>{
    public List<MCCReport> reports;
    public Context context;
    /**
     * Screen width in pixels from the default display; it stays 0 when the window service can't be
     * obtained, and onBindViewHolder then leaves the balance views' widths untouched.
     */
    public int screenWidth;
    /**
     * Width of one of the three metric cells: the screen minus a 17dp margin on each side and
     * three 3dp gaps, split in three. A value of 0 or below makes onBindViewHolder skip resizing
     * those cells.
     */
    public int itemWidth;
    public MccListDataAdapter(Context context) {
        this.context = context;
        // Widths are computed here, before any bind, so every row uses the same cached values.
        initWidths();
    }


    /**
     * Tries the text at successively smaller dimension resources and, at the first that fits
     * within width, caps textSize at the matching ceiling (16, 14, 12, 10, 8, 6); if none fits it
     * returns 5. A textSize already below the ceiling is kept. Example: if the value first fits at
     * font_size_12sp and textSize is 15, the result is 12; with textSize 11 it stays 11. Empty
     * text or a non-positive width returns textSize unchanged.
     */
    public final int getFitTextSize(String value, int textSize, int width) {
        if (TextUtils.isEmpty(value) || width <= 0) {
            return textSize;
        }

        if (measureTextWidth(value, context.getResources().getDimensionPixelOffset(R.dimen.font_size_h)) <= width) {
            textSize = (textSize > 16) ? 16 : textSize;
        } else if (measureTextWidth(value, context.getResources().getDimensionPixelOffset(R.dimen.font_size_14sp)) <= width) {
            textSize = (textSize > 14) ? 14 : textSize;
        } else if (measureTextWidth(value, context.getResources().getDimensionPixelOffset(R.dimen.font_size_12sp)) <= width) {
            textSize = (textSize > 12) ? 12 : textSize;
        } else if (measureTextWidth(value, context.getResources().getDimensionPixelOffset(R.dimen.font_size_10sp)) <= width) {
            textSize = (textSize > 10) ? 10 : textSize;
        } else if (measureTextWidth(value, context.getResources().getDimensionPixelOffset(R.dimen.font_size_8sp)) <= width) {
            textSize = (textSize > 8) ? 8 : textSize;
        } else if (measureTextWidth(value, context.getResources().getDimensionPixelOffset(R.dimen.font_size_6sp)) <= width) {
            textSize = (textSize > 6) ? 6 : textSize;
        } else {
            textSize = 5;
        }
        LogUtil.D("textSize", textSize + "");
        return textSize;
    }

    public final int measureTextWidth(String text, int textSize) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }

        // A fresh TextPaint is made on each call and sized in pixels; the int cast truncates the
        // fractional width.
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(textSize);
        return (int) textPaint.measureText(text);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        // Models come from the base adapter's list; a null entry returns before any view is
        // touched.
        final MCCReport report = getModels().get(position);
        if (report == null) {
            return;
        }
        holder.accountName.setText(report.username);
        // The remark is wrapped in parentheses and hidden with GONE when empty, so a recycled row
        // never keeps the previous account's remark.
        if (!TextUtils.isEmpty(report.remark)) {
            holder.remark.setText("(" + report.remark + ")");
            holder.remark.setVisibility(View.VISIBLE);
        } else {
            holder.remark.setVisibility(View.GONE);
        }
        // Each balance view takes half the screen width; this is skipped while screenWidth is
        // still 0.
        if (screenWidth > 0) {
            holder.expandBalance.setWidth(screenWidth / 2);
            holder.adsBalance.setWidth(screenWidth / 2);
        }
        if (itemWidth > 0) {
            holder.cost.setWidth(itemWidth);
            holder.impression.setWidth(itemWidth);
            holder.click.setWidth(itemWidth);
        }
        setAmountText(holder.expandBalance, report.expandBalance, true);
        setAmountText(holder.adsBalance, report.adsBalance, true);
        setAmountTextOrNoData(holder.cost, report.cost, true);
        setAmountTextOrNoData(holder.impression, report.impression, false);
        setAmountTextOrNoData(holder.click, report.click, false);
        // The listener field is read at click time rather than bind time, so a listener set after
        // binding still receives clicks; report is the final model captured for this row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRecyclerItemClick(report);
                }
            }
        });
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mcc_new_list_item, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * Looks up the row's seven TextViews once per inflated view so that binding doesn't repeat
     * findViewById.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView accountName;
        public TextView expandBalance;
        public TextView adsBalance;
        public TextView cost;
        public TextView impression;
        public TextView click;
        public TextView remark;


        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            accountName = itemView.findViewById(R.id.tv_account_name);
            expandBalance = itemView.findViewById(R.id.tv_account_tuiguang_money);
            adsBalance = itemView.findViewById(R.id.tv_ad_money1);
            cost = itemView.findViewById(R.id.tv_consume_money1);
            impression = itemView.findViewById(R.id.tv_show_count);
            click = itemView.findViewById(R.id.tv_click_count1);
            remark = itemView.findViewById(R.id.mcc_mark);
        }
    }

    /**
     * Negative amounts show the no-data string; zero and above go through
     * StringUtil.getFormatString with isCurrency passed along. A null view is ignored.
     */
    public final void setAmountText(TextView textView, double amount, boolean isCurrency) {
        if (textView == null) {
            return;
        }
        if (amount < 0) {
            textView.setText(context.getString(R.string.no_data_str));
        } else {
            String amountFormat = StringUtil.getFormatString(amount, isCurrency);
            textView.setText(amountFormat);
        }
    }

    public final void setAmountTextOrNoData(TextView textView, double amount, boolean isCurrency) {
        if (textView == null) {
            return;
        }
        if (amount < 0) {
            textView.setText(context.getString(R.string.no_data_str));
        } else {
            String amountFormat = StringUtil.getFormatString(amount, isCurrency);
            textView.setText(amountFormat);
        }
    }
    /**
     * Reads the screen width from the window service, catching and printing any failure to get it,
     * then derives itemWidth. Example at 1080 px wide, if dip2px gives 51 px for 17dp and 9 px for
     * 3dp: (1080 - 102 - 27) / 3 = 317.
     */
    public final void initWidths() {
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
            itemWidth = (screenWidth - DensityUtil.dip2px(context, 17) * 2 - DensityUtil.dip2px(context, 3)*3)/3;
        }
    }
}
