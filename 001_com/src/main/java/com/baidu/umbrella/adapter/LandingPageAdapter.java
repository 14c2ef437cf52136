/*
 * Shows landing pages as a grid of fixed-size cards, each with a thumbnail, a name, a preview
 * button and a selection indicator, and makes the clicked page the only one marked selected.
 * Selection lives in each LandingPageInfo's selected flag. A card click clears every model's flag
 * and sets its own. It then asks RecyclerView to rebind the previously selected row with a
 * payload, so only that row's indicator is refreshed. The preview button opens a preview activity
 * for the page's online URL.
 */
package com.baidu.umbrella.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.commonlib.util.Navigator;
import com.baidu.commonlib.util.UIUtils;
import com.baidu.mainuilib.R;
import com.baidu.uilib.fengchao.widget.recycler.BaseRecyclerViewAdapter;
import com.baidu.umbrella.bean.LandingPageInfo;
import com.bumptech.glide.Glide;

import java.util.List;

public class LandingPageAdapter extends BaseRecyclerViewAdapter<LandingPageInfo, LandingPageAdapter.LandingPageViewHolder> {

    /**
     * Adapter position read from getAdapterPosition at the latest effective click; stays -1 until
     * one happens.
     */
    private int clickPosition = -1;
    /**
     * Position the selected row was bound at, used to find which row needs its indicator refreshed
     * on the next click.
     */
    private int selectedPosition = -1;

    @Override
    public void onBindViewHolder(@NonNull LandingPageViewHolder holder,
            @SuppressLint("RecyclerView") int position) {
        LandingPageInfo info = getModels().get(position);
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking an already selected card does nothing, so the clear-and-set below only
                // runs when selection moves.
                if (info.selected) {
                    return;
                }
                clickPosition = holder.getAdapterPosition();
                // clearSelection resets the models only; the old row's view is refreshed through
                // the notifyItemChanged call below, and this card's indicator is set directly
                // since it is already on screen.
                clearSelection();
                info.selected = true;
                holder.getSelectedIndicator().setSelected(info.selected);
                // position is the one captured when this card was bound, not read again at click
                // time. Example: with row 2 selected, a click on row 5 notifies row 2 with payload
                // "tag", whose payload bind turns its indicator off, then records 5.
                if (selectedPosition != position) {
                    notifyItemChanged(selectedPosition, "tag");
                    selectedPosition = position;
                }
            }
        });
        // Set on every full bind because holders are recycled and would otherwise show another
        // row's state.
        holder.getSelectedIndicator().setSelected(info.selected);
        // An empty thumbnail shows the loading tip and clears any Glide request on the image, so a
        // recycled view doesn't keep or later receive another page's picture.
        if (!TextUtils.isEmpty(info.thumbnail)) {
            holder.getLoadingTips().setVisibility(View.GONE);
            Glide.with(holder.getThumbnailImage().getContext()).load(info.thumbnail)
                    .into(holder.getThumbnailImage());
        } else {
            holder.getLoadingTips().setVisibility(View.VISIBLE);
            Glide.with(holder.getThumbnailImage().getContext()).clear(holder.getThumbnailImage());
        }
        holder.getNameText().setText(info.pageName);
        holder.getPreviewButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClassName(view.getContext(),
                        "com.baidu.umbrella.ui.activity.LandingPagePreviewActivity");
                intent.putExtra("landing_page_url", info.onlineUrl);
                intent.putExtra("landing_page_name", "落地页预览");
                // The cast requires the card's view to have been inflated with an Activity
                // context.
                Navigator.startActivity((Activity) view.getContext(), intent);
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull LandingPageViewHolder holder,
            @SuppressLint("RecyclerView") int position,
            @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind; any payload, such as the "tag" sent on
        // selection change, only updates the indicator.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            LandingPageInfo info = getModels().get(position);
            if (info == null) {
                return;
            }
            holder.getSelectedIndicator().setSelected(info.selected);
        }
    }

    @NonNull
    @Override
    public LandingPageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.landing_page_item_layout, parent, false);

        // Cards take half the screen width after a 20 dp margin; the height is the width minus 20
        // dp, times 1.77, plus 20 dp back. Example: if dp2px(20) gives 60 on a 1080 px screen,
        // width is (1080 - 60) / 2 = 510 and height is (int)(450 * 1.77) + 60 = 796 + 60 = 856.
        int itemWidth = (int) ((parent.getResources().getDisplayMetrics().widthPixels - UIUtils
                .dp2px(parent.getContext(), 20)) / 2.0f);
        int itemHeight = (int) ((itemWidth - UIUtils.dp2px(parent.getContext(), 20)) * 1.77f)
                + UIUtils.dp2px(parent.getContext(), 20);

        view.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, itemHeight));
        return new LandingPageViewHolder(view);
    }

    /**
     * Looks up the card's child views once at creation so binds don't search the view tree again.
     */
    public static class LandingPageViewHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private View selectedIndicator;
        private TextView loadingTips;
        private ImageView thumbnailImage;
        private TextView nameText;
        private View previewButton;

        public LandingPageViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            selectedIndicator = itemView.findViewById(R.id.selected_indicator);
            loadingTips = itemView.findViewById(R.id.loading_tips);
            thumbnailImage = itemView.findViewById(R.id.landing_page_image);
            nameText = itemView.findViewById(R.id.landing_page_name);
            previewButton = itemView.findViewById(R.id.preview);
        }

        public View getSelectedIndicator() {
            return selectedIndicator;
        }

        public View getRootView() {
            return rootView;
        }

        public TextView getLoadingTips() {
            return loadingTips;
        }

        public ImageView getThumbnailImage() {
            return thumbnailImage;
        }

        public TextView getNameText() {
            return nameText;
        }

        public View getPreviewButton() {
            return previewButton;
        }
    }

    /**
     * Only clears the flags in the models; callers must notify the adapter for rows already on
     * screen to redraw.
     */
    public final void clearSelection() {
        for (LandingPageInfo info : getModels()) {
            info.selected = false;
        }
    }

    public int getClickPosition() {
        return clickPosition;
    }

    /** The row last selected, or -1 before the first pick. */
    public int getSelectedPosition() {
        return selectedPosition;
    }
}
