/*
 * Shows a market channel as read-only title and subtitle text with no switch, and ignores any
 * listener it is given.
 */
package com.baidu.poly.widget.hostmarket;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.poly.R;
import com.baidu.poly.widget.ChannelInfo;

import annotation.Internal;

public class RandomMarketView extends FrameLayout implements MarketListenable {
    public TextView subtitleView;
    public TextView titleView;

    public RandomMarketView(@Internal Context context) {
        super(context);
        initView();
    }

    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.poly_view_random_marekt, this, true);
        titleView = findViewById(R.id.poly_random_market_title);
        subtitleView = findViewById(R.id.poly_random_market_subtitle);
    }

    public void bind(ChannelInfo marketItem) {
        // A null item leaves the previous text in place.
        if (marketItem == null) {
            return;
        }

        String title = marketItem.getName();
        String subtitle = marketItem.getDesc();

        // Each text is set only if its view was found in the inflated layout, since findViewById
        // returns null for an id it does not contain.
        if (titleView != null) {
            titleView.setText(title);
        }
        if (subtitleView != null) {
            subtitleView.setText(subtitle);
        }
    }

    @Override
    public void setListener(MarketItemView.ItemActionListener listener) {
        //no implement
    }
}
