/*
 * Card view that shows a title and up to six items in two rows of three, each item optionally with
 * a coloured ratio line. setData stores the card and its items, then calls refreshView, which
 * rebuilds both rows from scratch by inflating one item layout per entry through addItemView. The
 * time switch and promotion hint appear only for PRODUCT_DATA cards. Taps on the hint, the whole
 * card, clickable items and the switch all go to the single CardListener, with the current
 * CardData attached.
 */
package com.baidu.umbrella.widget.cardview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.mainuilib.R;
import com.baidu.uilib.common.wight.textview.BaiduNumberTextView;
import com.baidu.uilib.melvilix.widget.SwitchBtn;

import java.util.List;

import card.CardCallback;

public class HomeProductDataCardView extends FrameLayout implements View.OnClickListener {

    public TextView titleView;
    public View hintView;
    public SwitchBtn switchBtn;

    public LinearLayout line1;
    public LinearLayout line2;

    public String title;
    public List<ItemData> items;
    public CardData cardData;
    /**
     * Read each time an item view is built, so the (Context, boolean) constructor can set it after
     * initView but before any setData call renders items.
     */
    public boolean showRatio = false;

    public HomeProductDataCardView(Context context, boolean showRatio) {
        this(context, null);
        this.showRatio = showRatio;
    }

    public HomeProductDataCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeProductDataCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.home_product_view_layout, this);
        titleView = view.findViewById(R.id.product_card_title);
        hintView = view.findViewById(R.id.hint_promotion);
        hintView.setOnClickListener(this);
        switchBtn = view.findViewById(R.id.switch_time);
        switchBtn.setSwitchBtnClickListener(new SwitchBtn.SwitchBtnClickListener() {
            @Override
            public void onSelected(int position) {
                if (itemClickListener != null) {
                    itemClickListener.onSwitchSelected(cardData, position);
                }
            }
        });
        line1 = view.findViewById(R.id.product_card_data_line1);
        line2 = view.findViewById(R.id.product_card_data_line2);
        // A weight sum of 3 matches the three items that each row holds.
        line1.setWeightSum(3);
        line2.setWeightSum(3);
        // The card itself listens too; onClick tells it apart from the hint and item views by
        // identity.
        this.setOnClickListener(this);
    }

    public String getTitle() {
        return title;
    }

    public void setData(final CardData cardData) {
        // A null card, or a card with no items, is ignored and the previous content stays on
        // screen.
        if (!EmptyUtils.isEmpty(cardData) && !EmptyUtils.isEmpty(cardData.items)) {
            this.cardData = cardData;
            this.title = cardData.title;
            this.items = cardData.items;
            refreshView();
        }
    }

    public final void refreshView() {
        titleView.setText(ItemData.getTextWithDefault(title));
        // Both rows are cleared before refilling, so repeated setData calls never stack old item
        // views.
        line1.removeAllViews();
        line2.removeAllViews();

        if (EmptyUtils.isEmpty(items)) {
            return;
        }

        // This reads cardData, which setData always sets before calling refreshView.
        if (cardData.callback == CardCallback.PRODUCT_DATA) {
            switchBtn.setVisibility(VISIBLE);
            switchBtn.setSelectedPosition(cardData.position);
            hintView.setVisibility(VISIBLE);
        } else {
            switchBtn.setVisibility(GONE);
            hintView.setVisibility(GONE);
        }
        // The second row is shown only when there are more than three items.
        if (items.size() <= 3) {
            line2.setVisibility(GONE);
        } else {
            line2.setVisibility(VISIBLE);
        }
        // Items 0 to 2 go to line1 and items 3 to 5 go to line2; anything past six is not shown.
        // With five items, line2 is visible and holds indices 3 and 4.
        for (int i = 0; i < items.size() && i < 6; i++) {
            ItemData itemData = items.get(i);
            LinearLayout parentView = i < 3 ? line1 : line2;
            addItemView(parentView, itemData);
        }
    }

    public final void addItemView(LinearLayout linearLayout, ItemData itemData) {
        if (itemData == null) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(getContext());
        LinearLayout itemView = (LinearLayout) inflater.inflate(R.layout.item_product_view_layout, linearLayout, false);
        // Only clickable items get a listener and carry their ItemData as a tag; onClick uses that
        // tag to find which item was tapped.
        if (itemData.clickEnable) {
            itemView.setOnClickListener(this);
            itemView.setTag(itemData);
        }

        BaiduNumberTextView dataView = itemView.findViewById(R.id.item_card_data);
        dataView.setScrollEnable(true);
        TextView infoView = itemView.findViewById(R.id.item_card_info);
        TextView ratioView = itemView.findViewById(R.id.item_card_ratio);
        if (showRatio) {
            ratioView.setVisibility(VISIBLE);
            String ratioData = itemData.getRatioData();
            ratioView.setText(ratioData);
            int color;
            // "--" is what getRatioData returns for an empty ratio, and it gets color_999999, as
            // does any prefix of "0.00%". Other values are coloured by sign: "+3.2%" gives
            // color_cc1800 and "-1.0%" gives color_00bf5c.
            if ("--".equals(ratioData) || "0.00%".startsWith(ratioData)) {
                color = R.color.color_999999;
            } else {
                color = ratioData.startsWith("+") ? R.color.color_cc1800 : R.color.color_00bf5c;
            }
            ratioView.setTextColor(ContextCompat.getColor(getContext(), color));
        } else {
            ratioView.setVisibility(GONE);
        }
        dataView.setText(itemData.getDisplayData());
        infoView.setText(ItemData.getTextWithDefault(itemData.info));
        linearLayout.addView(itemView);
    }

    public CardListener itemClickListener;

    @Override
    public void onClick(View v) {
        if (itemClickListener == null) {
            return;
        }
        // The hint is matched by id first, the card by identity second, and item views by their
        // ItemData tag last.
        if (v.getId() == R.id.hint_promotion) {
            itemClickListener.onHintClick();
        } else if (v == this) {
            itemClickListener.onCardClick(cardData);
        } else if (v.getTag() instanceof ItemData) {
            itemClickListener.onItemClick(cardData, (ItemData) v.getTag());
        }
    }

    public void setItemClickListener(CardListener listener) {
        this.itemClickListener = listener;
    }

    public interface CardListener {
        /* 卡片数据条目点击 */
        void onItemClick(CardData cardData, ItemData itemData);

        /*卡片时间切换*/
        void onSwitchSelected(CardData cardData, int position);

        /* 促销活动帮助点击事件 */
        void onHintClick();

        /* 数据内容点击 */
        void onCardClick(CardData cardData);
    }
}
