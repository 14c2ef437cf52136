/*
 * Binds optimization-advice cards from a list of ItemData into a RecyclerView and reports each
 * card's click to a listener. Each bind styles the card by product code and fills the title and
 * optimize button. It also shows up to the first two effects, each with its value, description and
 * unit suffix. When a card is attached to the window, an impression event carrying the advice id
 * is sent. As a result, a card may be counted again after it scrolls back into view.
 */
package com.baidu.umbrella.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.util.UIUtils;
import com.baidu.mainuilib.R;
import com.baidu.umbrella.bean.GetOptimizationAdviceOutlineResponse;
import com.baidu.umbrella.widget.cardview.ItemData;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

public class OptimizationAdviceAdapter extends RecyclerView.Adapter {

    public Context context;

    public ArrayList<ItemData> adviceItems;

    /**
     * May be null; clicks are then ignored.
     */
    private OnAdviceClickListener listener;

    public interface OnAdviceClickListener {

        public void onAdviceClick(ItemData item);

    }

    public OptimizationAdviceAdapter(Context context, ArrayList<ItemData> adviceItems,
            OnAdviceClickListener onAdviceClickListener) {

        this.adviceItems = adviceItems;
        this.context = context;
        this.listener = onAdviceClickListener;

    }

    /**
     * Returns "" for an empty description, the description alone when the count is 0, and
     * otherwise appends the count in brackets, e.g. ("Fix", 5) gives "Fix (5)"; negative counts
     * are appended too.
     */
    public final String buildDescription(String improveDesc, int affectCount) {

        if (TextUtils.isEmpty(improveDesc)) {

            return "";
        }

        if (affectCount == 0) {

            return improveDesc;
        }

        StringBuilder builder = new StringBuilder();
        builder.append(improveDesc).append(" (").append(affectCount).append(")");

        return builder.toString();
    }

    /**
     * Matches the unit case-insensitively against four names, each with its own suffix. A null
     * view, an empty unit or any other unit leaves the view's current text as it is, which on a
     * recycled holder is the text of an earlier bind.
     */
    public final void setUnitText(String unit, TextView textView) {

        if (textView != null && !TextUtils.isEmpty(unit)) {

            if ("week".equalsIgnoreCase(unit)) {

                textView.setText("/周");
            } else if ("day".equalsIgnoreCase(unit)) {

                textView.setText("/天");
            } else if ("month".equalsIgnoreCase(unit)) {

                textView.setText("/月");
            } else if ("click".equalsIgnoreCase(unit)) {

                textView.setText("/单次点击");
            }
        }
    }

    /**
     * Null or empty content clears the view rather than leaving old text from a recycled holder.
     */
    public final void setTextOrEmpty(TextView textView, String contentText) {

        if (textView == null) {

            return;
        }

        textView.setText(TextUtils.isEmpty(contentText) ? "" : contentText);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder recyclerViewHolder, int i) {

        // Every early exit before the data checks pass leaves the holder showing whatever it was
        // last bound to.
        if (recyclerViewHolder == null) {

            return;
        }

        if (!(recyclerViewHolder instanceof AdviceType)) {

            return;
        }

        if (adviceItems == null || adviceItems.size() <= 0 || adviceItems.size() <= i || null == adviceItems
                .get(i)) {

            return;
        }

        final AdviceType holder = (AdviceType) recyclerViewHolder;
        final ItemData data = adviceItems.get(i);

        // Only product codes 3 and 422 restyle the background and tip; other codes keep the
        // styling a recycled holder already had.
        if (data.adviceProduct == 3) {

            holder.cardContainer.setBackgroundResource(R.drawable.advice_card_layout_bg_fc);
            holder.tipText.setBackgroundResource(R.drawable.advice_card_tip_fc);
            holder.tipText.setText("搜索");
            holder.tipText.setTextColor(ContextCompat.getColor(context, R.color.color_0052cc));
        } else if (data.adviceProduct == 422) {

            holder.cardContainer.setBackgroundResource(R.drawable.advice_card_layout_bg_feed);
            holder.tipText.setBackgroundResource(R.drawable.advice_card_tip_feed);
            holder.tipText.setText("信息流");
            holder.tipText.setTextColor(ContextCompat.getColor(context, R.color.color_ff9000));
        }

        // For this id the tip shows `adviceKey` instead of the product label, and the description
        // line is shown with `productLine`. Other cards hide the description line.
        if (data.adviceId == -1000) {

            holder.tipText.setText(data.adviceKey);
            holder.descText.setText(data.productLine);
            holder.descText.setVisibility(View.VISIBLE);
        } else {

            holder.descText.setVisibility(View.GONE);
        }

        // 背景图片设置
        if (data.showDetail != null && !TextUtils.isEmpty(data.showDetail.imgUrl)) {

            RequestOptions options = new RequestOptions();
            RequestOptions.circleCropTransform();
            options.transform(new RoundedCorners(UIUtils.dp2px(context, 15)));
            final RequestBuilder<Drawable> builder = Glide.with(holder.cardContainer)
                    .load(data.showDetail.imgUrl);
            // A CustomTarget hands the loaded drawable to the card's background instead of an
            // ImageView; clearing the load leaves the last background in place.
            builder.centerCrop().into(new CustomTarget<Drawable>() {

                @Override
                public void onResourceReady(@NonNull Drawable resource,
                        @Nullable Transition<? super Drawable> transition) {

                    holder.cardContainer.setBackground(resource);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        }

        // The listener is read at click time, and the item passed is the one captured at this
        // bind.
        holder.cardContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null) {
                    listener.onAdviceClick(data);
                }
            }
        });

        setTextOrEmpty(holder.adviceTitle, data.adviceName);

        // The button is hidden for an empty description and otherwise shows buildDescription's
        // text with totalCount as the count.
        if (TextUtils.isEmpty(data.improveDesc)) {

            holder.optimizeButton.setVisibility(View.GONE);
        } else {

            holder.optimizeButton.setVisibility(View.VISIBLE);
            holder.optimizeButton.setText(buildDescription(data.improveDesc, data.totalCount));
        }

        List<GetOptimizationAdviceOutlineResponse.Effect> effects = data.effect;
        // No effects hides both effect rows and ends the bind here.
        if (effects == null || effects.size() <=0) {

            holder.firstLayout.setVisibility(View.GONE);
            holder.secondLayout.setVisibility(View.GONE);
            return;
        }

        // effects处理逻辑
        final GetOptimizationAdviceOutlineResponse.Effect first = effects.get(0);
        // A null entry hides only its own row; the second entry is still checked below.
        if (first == null) {

            holder.firstLayout.setVisibility(View.GONE);
        } else {

            holder.firstLayout.setVisibility(View.VISIBLE);
            setTextOrEmpty(holder.firstDesc, first.desc);
            setTextOrEmpty(holder.firstValue, first.value);
            // The unit view is hidden for an empty unit rather than left with an earlier suffix.
            if (TextUtils.isEmpty(first.unit)) {

                holder.firstUnit.setVisibility(View.GONE);
            }else {

                holder.firstUnit.setVisibility(View.VISIBLE);
                setUnitText(first.unit, holder.firstUnit);
            }
        }
        // With a single effect the second row is hidden and binding stops.
        if (data.effect.size() < 2) {

            holder.secondLayout.setVisibility(View.GONE);
            return;
        }
        final GetOptimizationAdviceOutlineResponse.Effect second = effects.get(1);
        if (second == null) {

            holder.secondLayout.setVisibility(View.GONE);
        } else {

            holder.secondLayout.setVisibility(View.VISIBLE);
            setTextOrEmpty(holder.secondDesc, second.desc);
            setTextOrEmpty(holder.secondValue, second.value);
            if (TextUtils.isEmpty(second.unit)) {

                holder.secondUnit.setVisibility(View.GONE);
            }else {

                holder.secondUnit.setVisibility(View.VISIBLE);
                setUnitText(second.unit, holder.secondUnit);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // Inflates with the adapter's context, not the parent's, and attaches nothing; the
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.advice_card_layout, viewGroup, false);
        AdviceType holder = new AdviceType(view);

        return holder;
    }

    /**
     * Fires each time a holder is attached, so scrolling a card out and back in reports it again.
     */
    @Override public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        int index = holder.getAdapterPosition();
        // NO_POSITION appears when the holder's item is no longer in the adapter, so no event is
        // sent.
        if (index == RecyclerView.NO_POSITION) {
            return;
        }
        if (adviceItems != null && index < adviceItems.size() && adviceItems.get(index) != null) {
            // The event name is the fixed prefix followed by the adviceId, e.g. id 12 gives the
            // prefix with "12" appended.
            Utils.statEvent2(context, "FC_优化中心_展现_" + adviceItems.get(index).adviceId);
        }
    }


    @Override
    public int getItemCount() {

        return adviceItems == null ? 0 : adviceItems.size();
    }

    /**
     * Holds the card's child views, found once at creation; tipText and descText are private but
     * usable by the adapter because this is an inner class.
     */
    public class AdviceType extends RecyclerView.ViewHolder {

        public TextView adviceTitle;

        public LinearLayout cardContainer;

        public LinearLayout firstLayout;

        public TextView firstValue;

        public TextView firstUnit;

        public TextView firstDesc;

        public LinearLayout secondLayout;

        public TextView secondValue;

        public TextView secondUnit;

        public TextView secondDesc;

        public TextView optimizeButton;

        private TextView tipText;

        private TextView descText;

        public AdviceType(@NonNull View itemView) {

            super(itemView);
            this.adviceTitle = (TextView) itemView.findViewById(R.id.advice_title);
            this.cardContainer = (LinearLayout) itemView.findViewById(R.id.optimize_card_container);
            this.firstLayout = (LinearLayout) itemView.findViewById(R.id.optimize_first_layout);
            this.firstValue = (TextView) itemView.findViewById(R.id.optimize_first_value);
            this.firstUnit = (TextView) itemView.findViewById(R.id.optimize_first_unit);
            this.firstDesc = (TextView) itemView.findViewById(R.id.first_advice_desc);
            this.secondLayout = (LinearLayout) itemView.findViewById(R.id.optimize_second_layout);
            this.secondValue = (TextView) itemView.findViewById(R.id.optimize_second_value);
            this.secondUnit = (TextView) itemView.findViewById(R.id.optimize_second_unit);
            this.secondDesc = (TextView) itemView.findViewById(R.id.second_advice_desc);
            this.optimizeButton = (TextView) itemView.findViewById(R.id.optimize_btn);
            this.tipText = (TextView) itemView.findViewById(R.id.advice_tip);
            this.descText = (TextView) itemView.findViewById(R.id.optimize_desc);

        }
    }
}
