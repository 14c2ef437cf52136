/*
 * Renders one payment-channel row and reports taps on it. The constructors inflate the row layout
 * and cache its child views; bindData then fills them from a ChannelInfo, choosing the selection
 * mark, dimming, disable note, description colour and second icon from its fields. onClick
 * forwards a tap to the listener that bindData kept, but only for channels that are available and
 * not disabled. The channelInfo and clickListener fields set in bindData are what onClick later
 * reads, so bindData must run before the row can be tapped.
 */
package com.baidu.poly.widget.inner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.poly.R;
import com.baidu.poly.widget.ChannelInfo;

import image.ImageLoader2;

public class ChannelListItemView extends RelativeLayout implements View.OnClickListener {

    public ImageView channelIconView;
    public TextView channelNameView;
    public TextView channelDescView;
    public TextView disableDescView;
    public ImageView secondIconView;
    public ImageView channelSelectView;
    public ItemClickListener clickListener;
    public ChannelInfo channelInfo;
    public View selectBgView;

    public interface ItemClickListener {
        void onItemClick(ChannelListItemView view);
    }

    public interface ChannelBindTag {
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse, and bindData
     * then falls back to the default color.
     */
    public final GradientDrawable createOvalDrawable(String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(color));
        drawable.setShape(GradientDrawable.OVAL);
        return drawable;
    }

    public ChannelListItemView(Context context) {
        this(context, null);
    }

    public ChannelListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChannelListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        // Inflating with this as root and attachToRoot true puts the layout's views under this
        // RelativeLayout, which is why the findViewById calls below can be made on this view.
        LayoutInflater.from(context).inflate(R.layout.poly_view_channel_list_inner_item, this, true);
        channelIconView = (ImageView) findViewById(R.id.channel_icon_view);
        channelNameView = (TextView) findViewById(R.id.channel_name_view);
        channelDescView = (TextView) findViewById(R.id.channel_desc_view);
        channelSelectView = (ImageView) findViewById(R.id.channel_select_view);
        TextView installmentTitleView = (TextView) findViewById(R.id.installmentTitle);
        disableDescView = (TextView) findViewById(R.id.poly_sdk_pay_channel_disable_desc);
        secondIconView = (ImageView) findViewById(R.id.poly_channel_second_icon);
        selectBgView = findViewById(R.id.poly_inner_select_bg);
        setOnClickListener(this);
    }

    public void setShowInstallDetail(boolean installDetail) {
    }

    /**
     * Each call overwrites the previous channelInfo, so onClick always acts on the most recently
     * bound channel.
     */
    public void bindData(ChannelInfo info, ItemClickListener itemClickListener, ChannelBindTag tag) {
        channelInfo = info;
        String channelName = channelInfo.getChannelName();
        String channelDesc = channelInfo.getChannelDesc();
        String channelIconUrl = channelInfo.getIconUrl();
        int selectState = channelInfo.getSelectState();
        int canUse = channelInfo.getAvailable();
        String channelSecondIcon = channelInfo.getSecondIconUrl();
        // An empty or null colour from the channel falls back to "#4e6ef2". The same value is used
        // again below when parsing the supplied colour fails.
        String selectBgColor = TextUtils.isEmpty(channelInfo.getSelectBgColor()) ? "#4e6ef2" : channelInfo.getSelectBgColor();
        ImageLoader2.getInstance().load(channelIconView, channelIconUrl);
        channelNameView.setText(channelName);
        // A select state of 1 shows the oval background behind the row and the checked image. Any
        // other value hides the background and shows the unchecked image.
        if (selectState == 1) { //select
            GradientDrawable bgDrawable;
            try {
                bgDrawable = createOvalDrawable(selectBgColor);
            } catch (IllegalArgumentException e) {
                bgDrawable = createOvalDrawable("#4e6ef2");
            }
            selectBgView.setVisibility(View.VISIBLE);
            selectBgView.setBackground(bgDrawable);
            channelSelectView.setImageResource(R.drawable.poly_inner_item_channel_checked);
        } else {
            selectBgView.setVisibility(View.GONE);
            channelSelectView.setImageResource(R.drawable.unchecked);
        }
        // Only an available channel (value 1) stores the listener. An unavailable one fades the
        // icon, name and description to 0.4 alpha and hides the selector.
        if (1 == canUse) {
            clickListener = itemClickListener;
        } else {
            channelIconView.setAlpha(0.4f);
            channelNameView.setAlpha(0.4f);
            channelDescView.setAlpha(0.4f);
            channelSelectView.setVisibility(View.GONE);
        }
        // The disable note shows only when disableState is 1 and the text is non-empty; a disabled
        // channel with no text keeps the normal name colour. onClick still blocks taps whenever
        // disableState is 1.
        if (1 == info.disableState && !TextUtils.isEmpty(info.disableDesc)) {
            channelNameView.setTextColor(Color.parseColor("#B8B8B8"));
            disableDescView.setVisibility(View.VISIBLE);
            disableDescView.setText(info.disableDesc);
            channelSelectView.setAlpha(0.4f);
        } else {
            channelNameView.setTextColor(Color.parseColor("#1F1F1F"));
            disableDescView.setVisibility(View.GONE);
            channelSelectView.setAlpha(1f);
        }
        // An empty description leaves the description view as it was. A colour that fails to parse
        // is swallowed, so the text keeps its current colour.
        if (!TextUtils.isEmpty(channelDesc)) {
            String color = info.getDescColor();
            if (!TextUtils.isEmpty(color)) {
                try {
                    channelDescView.setTextColor(Color.parseColor(color));
                } catch (Exception i) {

                }

            }
            channelDescView.setText(channelDesc);
            channelDescView.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(channelSecondIcon)) {
            secondIconView.setVisibility(View.GONE);
        } else {
            secondIconView.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().load(secondIconView, channelSecondIcon);
        }
    }

    @Override
    public void onClick(View v) {
        // Reads channelInfo, so a tap before the first bindData would fail here. Disabled channels
        // return before the listener is consulted.
        if (1 == channelInfo.disableState) { // disable 不可操作
            return;
        }
        if (clickListener != null) {
            clickListener.onItemClick(this);
        }
    }
}
