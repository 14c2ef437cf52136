/*
 * Lists products as rows showing a name plus cost, impressions and clicks, and reports row clicks
 * to a listener. Helper methods format the values and turn negative numbers and missing text into
 * "--". After each bind, a delayed task makes the three number views share the smallest text size
 * found by a SelfAdaptTextViewContainer built for that row. setItems replaces the list and the
 * showMetrics switch together and rebinds everything.
 */
package com.baidu.umbrella.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.commonlib.businessbridge.utils.StringUtil;
import com.baidu.commonlib.datacenter.bean.FCConsumeData;
import com.baidu.commonlib.datacenter.bean.ProductListItem;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.util.NumberFormatUtils;
import com.baidu.mainuilib.R;
import com.baidu.uilib.umbrella.controller.SelfAdaptTextViewContainer;
import com.baidu.uilib.umbrella.widget.SelfAdaptTextView;

import java.util.List;

public class ProductReportRecycleAdapter extends RecyclerView.Adapter {

    public static final String PLACEHOLDER = "--";
    public Context context;
    public List<ProductListItem> items;
    private OnProductClickListener listener;
    /**
     * When false, every row with consume data shows its numbers; when true, only product codes 3
     * and 422 do and the rest show placeholders.
     */
    public boolean showMetrics;

    /**
     * Negative costs become the placeholder, costs below 10000 use the plain money format, and
     * 10000 or more use the format with the W unit. For example, 9999 takes the first path and
     * 10000 the second.
     */
    public final String formatCost(double cost) {

        if (cost < 0) {

            return PLACEHOLDER;
        }

        if (cost < 10000) {

            return Utils.getMoneyNumber(cost);
        } else {

            return NumberFormatUtils.getMoneyNumberWithUnitW(cost);
        }
    }

    public final String orPlaceholder(String text) {

        return TextUtils.isEmpty(text) ? PLACEHOLDER : text;
    }

    /**
     * Negative numbers become the placeholder; zero and above go to getFormatW with its second
     * option off.
     */
    public final String formatNumber(double number) {

        if (number < 0) {

            return PLACEHOLDER;
        } else {

            return StringUtil.getFormatW(number, false);
        }
    }


    public interface OnProductClickListener {

        public void onProductClick(ProductListItem item);

    }

    public ProductReportRecycleAdapter(Context context, List<ProductListItem> items, OnProductClickListener listener) {

        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    public void setItems(List<ProductListItem> items, boolean showMetrics) {

        this.items = items;
        this.showMetrics = showMetrics;
        notifyDataSetChanged();
    }

    /**
     * 延时1S后按容器中的最小字号统一三个SelfAdaptTextView的字号
     */
    public final void adaptTextSizes(final ProductViewHolder holder, final SelfAdaptTextViewContainer container) {
        // new Handler() binds to the calling thread's looper, so this must run on a thread that
        // has one, as binds on the main thread do. Each bind posts its own task. A recycled holder
        // can therefore receive a task from an earlier bind, which applies that earlier row's
        // container minimum.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                holder.consumeText.setLastAdaptTextSize(container.getMinTextSize());
                holder.showText.setLastAdaptTextSize(container.getMinTextSize());
                holder.clickText.setLastAdaptTextSize(container.getMinTextSize());
            }
        }, 1000);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, int i) {

        if (recyclerViewHolder instanceof ProductViewHolder) {

            // A missing item leaves the holder with its previous contents and click listener.
            if (items == null || items.size() <= i || null == items.get(i)) {

                return;
            }

            final ProductViewHolder holder = (ProductViewHolder) recyclerViewHolder;
            final ProductListItem item = items.get(i);

            holder.containerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (listener != null) {
                        listener.onProductClick(item);
                    }
                }
            });

            holder.nameText.setText(orPlaceholder(item.productName));

            FCConsumeData consumeData = item.consumeData;
            // A fresh container per bind groups the three number views, and adaptTextSizes later
            // reads its minimum size.
            SelfAdaptTextViewContainer container = new SelfAdaptTextViewContainer();
            container.addView(holder.consumeText);
            container.addView(holder.showText);
            container.addView(holder.clickText, true);
            if (consumeData != null) {

                // 搜索推广和信息流需要展现消费等字段
                if (item.productCode == 3 || item.productCode == 422 || !showMetrics) {

                    holder.consumeText.setText(formatCost(consumeData.getCost()));
                    holder.showText.setText(formatNumber(consumeData.getImpression()));
                    holder.clickText.setText(formatNumber(consumeData.getClick()));
                } else {

                    // orPlaceholder("") always yields "--".
                    holder.consumeText.setText(orPlaceholder(""));
                    holder.showText.setText(orPlaceholder(""));
                    holder.clickText.setText(orPlaceholder(""));
                }
            } else {

                holder.consumeText.setText(orPlaceholder(""));
                holder.showText.setText(orPlaceholder(""));
                holder.clickText.setText(orPlaceholder(""));
            }
            // 手动控制字号，使其统一显示
            adaptTextSizes(holder, container);
        }

    }

    @Override
    public int getItemCount() {

        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int i) {

        // Keeps RecyclerView's default, NO_ID, so rows carry no stable ids.
        return super.getItemId(i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates without attaching; RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.product_item, viewGroup, false);
        ProductViewHolder holder = new ProductViewHolder(view);

        return holder;
    }

    /**
     * Finds the row's views once; the three number fields are SelfAdaptTextView so their sizes can
     * be set together.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;

        public SelfAdaptTextView consumeText;

        public SelfAdaptTextView showText;

        public SelfAdaptTextView clickText;

        public LinearLayout containerLayout;

        public ProductViewHolder(View itemView) {

            super(itemView);
            this.nameText = (TextView) itemView.findViewById(R.id.product_name);
            this.consumeText = (SelfAdaptTextView) itemView.findViewById(R.id.consume_product);
            this.showText = (SelfAdaptTextView) itemView.findViewById(R.id.show_product);
            this.clickText = (SelfAdaptTextView) itemView.findViewById(R.id.click_product);
            this.containerLayout = (LinearLayout) itemView.findViewById(R.id.product_item_contain);
        }
    }
}
