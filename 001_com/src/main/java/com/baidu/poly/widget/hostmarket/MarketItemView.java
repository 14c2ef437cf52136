/*
 * Shows one market channel as a row with a title, a subtitle and an on/off switch, and passes
 * switch changes to a listener. bind stores the channel, works out from its switch state whether
 * the row is locked, and calls refresh to draw it. Toggling the switch calls applySwitch.
 * applySwitch writes the new state into the channel and asks the listener to apply it. On a
 * nonzero result code it flips the switch back and shows a toast, then rewrites the channel's
 * state from the switch.
 */
package com.baidu.poly.widget.hostmarket;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.poly.R;
import com.baidu.poly.widget.ChannelInfo;
import com.baidu.poly.widget.SwitchButton;

import result.PayResult;
import annotation.Internal;

public class MarketItemView extends FrameLayout implements MarketListenable {
    public TextView titleView;
    public TextView subtitleView;
    public SwitchButton switchButton;

    public ChannelInfo channel;
    public ItemActionListener listener;
    /**
     * Set by bind; when true, refresh hides the switch so the row cannot be toggled.
     */
    public boolean locked = false;

    public MarketItemView(@Internal Context context) {
        super(context);
        initView();
    }

    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.hostmarket_item, this, true);
        titleView = findViewById(R.id.title);
        subtitleView = findViewById(R.id.subtitle);
        switchButton = findViewById(R.id.switch_button);
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                applySwitch(b);
            }
        });
    }

    public void bind(ChannelInfo item) {
        channel = item;
        if (item != null) {
            // A switch state of exactly 1 locks the row; any other value unlocks it. Binding null
            // skips this, so the previous lock value stays.
            locked = item.getSwitchState() == 1 ? true : false;
        }
        refresh();
    }

    public final void applySwitch(boolean check) {
        // Without a listener the toggle is not written into the channel, although the switch still
        // shows the new position.
        if (listener == null) {
            return;
        }
        // Written before the request so the channel already reflects the user's choice while the
        // listener works: 1 for checked, 0 for unchecked.
        channel.setSwitchState(switchButton.isChecked() ? 1 : 0);
        listener.requestSwitch(check, channel, new PayResult() {
            @Override
            public void onResult(ToggleResult result) {
                // The listener sees every result, including null, before this view reacts to it.
                listener.onResult(result);
                if (result == null) {
                    return;
                }
                // Any code other than 0 counts as failure: the switch is flipped back to its prior
                // position and the error string is shown briefly.
                if (result.code != 0) {
                    switchButton.revertChecked();
                    Toast.makeText(
                            getContext(),
                            getResources().getString(R.string.host_market_calculate_error),
                            Toast.LENGTH_SHORT).show();
                }
                // Syncs the channel with the switch after a possible revert; for example, a failed
                // turn-on leaves the switch unchecked and the state 0.
                channel.setSwitchState(switchButton.isChecked() ? 1 : 0);
            }
        });
    }

    public final void refresh() {
        // A null channel hides the whole row.
        if (channel == null) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        titleView.setText(channel.getName());
        subtitleView.setText(channel.getDesc());
        if (!TextUtils.isEmpty(channel.getDescColor())) {
            // parseColor throws on a string it cannot parse; the exception is swallowed, so the
            // subtitle keeps its current color.
            try {
                subtitleView.setTextColor(Color.parseColor(channel.getDescColor()));
            } catch (Exception e) {
            }
        }

        if (locked) {
            // locked item: hide the switch but keep its space
            switchButton.setVisibility(INVISIBLE);
        } else {
            switchButton.setVisibility(View.VISIBLE);
            if (channel.getSwitchState() == 1) {
                switchButton.setChecked(true);
            } else {
                switchButton.setChecked(false);
            }
        }
    }

    @Override
    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * requestSwitch receives the requested checked value, the channel and a PayResult to answer
     * through; onResult then receives that answer.
     */
    public interface ItemActionListener {
        void requestSwitch(boolean check, ChannelInfo info, PayResult result);

        void onResult(PayResult.ToggleResult result);
    }
}
