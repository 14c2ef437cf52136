/*
 * Hosts at most one market child view, picked by the channel's type. updateMarket empties the
 * inner container and adds a RandomMarketView for type 4 or a MarketItemView for type 1. For any
 * other type it hides itself. An item listener passed to setListener is stored only once a
 * MarketItemView has been registered, and it is then handed to each MarketItemView built later.
 */
package com.baidu.poly.widget.hostmarket;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.poly.R;
import com.baidu.poly.widget.ChannelInfo;

public class PolyMarketView extends FrameLayout implements MarketListenable {
    public FrameLayout marketView;
    public MarketListenable marketListener;
    private MarketItemView.ItemActionListener itemActionListener;

    public PolyMarketView(Context context) {
        this(context, null);
    }

    public PolyMarketView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PolyMarketView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.poly_view_market, this, true);
    }

    public void updateMarket(ChannelInfo channelInfo) {
        // A null channel leaves the current child and visibility as they were.
        if (channelInfo == null) {
            return;
        }
        int marketType = channelInfo.getChannelType();

        if (4 == marketType) {
            setVisibility(View.VISIBLE);
            // Clearing first keeps the container to a single child.
            getMarketView().removeAllViews();
            RandomMarketView randomMarket = new RandomMarketView(getContext());
            getMarketView().addView(randomMarket);
            randomMarket.bind(channelInfo);
        } else if (1 == marketType) {
            setVisibility(View.VISIBLE);
            getMarketView().removeAllViews();
            MarketItemView hostMarket = new MarketItemView(getContext());
            // Only this branch registers the child, so a RandomMarketView never becomes the target
            // of setListener.
            setMarketListener(hostMarket);
            // Reuses the listener from an earlier setListener, so a rebuilt item keeps forwarding
            // switch requests.
            if (itemActionListener != null) {
                hostMarket.setListener(itemActionListener);
            }
            getMarketView().addView(hostMarket);
            hostMarket.bind(channelInfo);
        } else {
            setVisibility(View.GONE);
        }
    }

    public FrameLayout getMarketView() {
        // Looked up on first use from the inflated poly_view_market layout and cached afterwards.
        if (marketView == null) {
            marketView = findViewById(R.id.poly_market_view);
        }
        return marketView;
    }

    public void setMarketListener(MarketListenable marketListener) {
        this.marketListener = marketListener;
    }

    @Override
    public void setListener(MarketItemView.ItemActionListener listener) {
        // While marketListener is null, the listener is dropped rather than stored, so it is not
        // applied to a later item.
        if (marketListener != null) {
            itemActionListener = listener;
            marketListener.setListener(listener);
        }
    }
}
