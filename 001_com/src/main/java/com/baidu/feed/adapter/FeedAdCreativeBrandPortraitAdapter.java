/*
 * Selection lives in the public selected field and is compared by id, so a Data object from
 * another list still highlights its match. setData swaps the list and the selection. Each bind
 * loads the portrait with Glide, paints a blue background that shows through the 3 dp padding as a
 * frame around the chosen tile, and installs a click listener. That listener toggles the
 * selection, redraws every row and reports the new choice.
 */
package com.baidu.feed.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.commonlib.util.UIUtils;
import com.baidu.feed.creative.bean.FeedCreativeBrandPortraitResponse.Data;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Grid of the user's brand portraits with single choice. Tapping the chosen portrait again clears
 * the choice; the listener gets the new choice, or null.
 */
public class FeedAdCreativeBrandPortraitAdapter extends RecyclerView.Adapter<FeedAdCreativeBrandPortraitAdapter.PortraitHolder> {

    public interface OnPortraitSelectListener {
        void onPortraitSelected(Data data);
    }

    public final Context context;
    public final OnPortraitSelectListener listener;
    /**
     * May be null, in which case getItemCount returns 0 and nothing binds.
     */
    public List<Data> portraits;
    /**
     * Null means no portrait is chosen.
     */
    public Data selected;

    public FeedAdCreativeBrandPortraitAdapter(Context context, OnPortraitSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * refresh redraws the grid at once; selected is the portrait shown as chosen.
     */
    public void setData(List<Data> portraits, boolean refresh, Data selected) {
        this.portraits = portraits;
        this.selected = selected;
        // Passing false lets the caller set the list and the choice without an immediate redraw,
        // for example before the adapter is attached.
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    @Override
    public PortraitHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(context);
        // A fixed 80 dp height, while the width fills the grid cell.
        int size = UIUtils.dp2px(context, 80.0f);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int padding = UIUtils.dp2px(context, 3.0f);
        view.setPadding(padding, padding, padding, padding);
        return new PortraitHolder(view);
    }

    @Override
    public void onBindViewHolder(PortraitHolder holder, int position) {
        final Data data = portraits.get(position);
        Glide.with(context).load(data.userPortrait).into(holder.imageView);
        // Compared by id, so a different Data instance with the same id counts as chosen.
        boolean chosen = selected != null && selected.id == data.id;
        holder.imageView.setBackgroundColor(chosen ? 0xFF0066FF : 0x00000000);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with id 5 selected, tapping id 5 clears the choice to null, while
                // tapping id 7 makes that portrait the choice.
                selected = selected != null && selected.id == data.id ? null : data;
                // A full refresh is needed because the previously chosen tile, anywhere in the
                // list, must lose its highlight.
                notifyDataSetChanged();
                if (listener != null) {
                    // Receives null when the tap cleared the choice.
                    listener.onPortraitSelected(selected);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as an empty grid.
        return portraits == null ? 0 : portraits.size();
    }

    public static class PortraitHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;

        public PortraitHolder(ImageView itemView) {
            super(itemView);
            imageView = itemView;
        }
    }
}
