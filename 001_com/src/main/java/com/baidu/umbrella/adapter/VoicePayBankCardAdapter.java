/*
 * Shows a list of voice-pay bank cards. The adapter owns its list: setData replaces the whole list
 * and removeCard drops cards by id, and both redraw the rows. Each row's delete button passes only
 * the row's position to the listener. Item ids are the cards' ids, not their positions.
 */
package com.baidu.umbrella.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mainuilib.R;
import com.baidu.umbrella.presenter.VoicePayBankCardPresenter.VoicePayBankCardInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The voice-payment bank cards: each row shows the bank, the card type and tail number, and a
 * delete button that tells the listener the row's position.
 */
public class VoicePayBankCardAdapter extends BaseAdapter {

    public interface OnDeleteListener {
        void onDeleteButtonClickListener(int position);
    }

    private final Context context;
    /**
     * A list owned by the adapter. setData copies the caller's entries into it, so later changes
     * to the caller's list do not show until setData is called again.
     */
    private final List<VoicePayBankCardInfo> cards = new ArrayList<>();
    private OnDeleteListener listener;

    public VoicePayBankCardAdapter(Context context) {
        this.context = context;
    }

    public void setListener(OnDeleteListener listener) {
        this.listener = listener;
    }

    /**
     * Null is treated like an empty list, and the rows are redrawn either way.
     */
    public void setData(List<VoicePayBankCardInfo> data) {
        cards.clear();
        if (data != null) {
            cards.addAll(data);
        }
        notifyDataSetChanged();
    }

    public VoicePayBankCardInfo getCard(int position) {
        return cards.get(position);
    }

    /** Takes the card with that id off the list. */
    public void removeCard(long cardId) {
        // Removing through the iterator lets the loop delete while it walks the list. Every card
        // with a matching id is removed, including duplicates, and the rows are redrawn even when
        // nothing matched.
        for (Iterator<VoicePayBankCardInfo> it = cards.iterator(); it.hasNext(); ) {
            if (it.next().cardid == cardId) {
                it.remove();
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id comes from the card's id, so a removal does not change the ids of the other
        // rows.
        return cards.get(position).cardid;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_voice_bank_card, parent, false);
        // A null card type or tail number is passed to the format string as an empty string, so
        // the row never shows the word "null".
        VoicePayBankCardInfo card = cards.get(position);
        ((TextView) row.findViewById(R.id.voice_bank_name)).setText(card.bankname);
        ((TextView) row.findViewById(R.id.voice_bank_card_info)).setText(
                context.getString(R.string.voice_bank_card_info, card.cardType == null ? "" : card.cardType,
                        card.tailNo == null ? "" : card.tailNo));
        // The click listener is set again on every bind, so a recycled row reports its current
        // position. The field is read at click time, so a listener set later still receives the
        // click.
        row.findViewById(R.id.voice_bank_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeleteButtonClickListener(position);
                }
            }
        });
        return row;
    }
}
