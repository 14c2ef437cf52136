package com.baidu.feed.creative;

import android.content.Context;
import android.view.View;

import com.baidu.feed.creative.bean.FeedCreativeInfo;
import com.baidu.feed.plan.FeedPlanListAdapter;

import java.util.List;

import feed.list.FeedMaterialAdapter;

/**
 * The rows of the old creative list: the creative's name, the pause mark of a paused creative, its
 * cost, clicks and average click price over the list's dates, its title, and for a creative that
 * promotes a live room the live button, which hands the creative's id to the listener.
 */
public class FeedCreativeListAdapter extends FeedMaterialAdapter<FeedCreativeInfo> {

    /** Told which creative's live button was tapped. */
    public interface OnLiveClickListener {
        void onLiveButtonClick(long pkgId);
    }

    private final OnLiveClickListener listener;

    public FeedCreativeListAdapter(Context context, List<FeedCreativeInfo> list, OnLiveClickListener listener) {
        super(context, list);
        this.listener = listener;
    }

    @Override
    public void bindItem(ViewHolder holder, int position) {
        final FeedCreativeInfo creative = getItem(position);
        if (creative == null) {
            return;
        }
        holder.titleView.setText(creative.creativeFeedName);
        holder.stopImageView.setVisibility(creative.status == FeedCreativeInfo.STATUS_PAUSE
                ? View.VISIBLE : View.GONE);
        FeedPlanListAdapter.bindConsume(holder, creative.consume);
        holder.secondLineView.setVisibility(View.VISIBLE);
        holder.descriptionView.setVisibility(View.VISIBLE);
        holder.descriptionView.setText(creative.creativeTitle);
        holder.liveButton.setVisibility(creative.liveSupported ? View.VISIBLE : View.GONE);
        holder.liveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLiveButtonClick(creative.creativeFeedId);
                }
            }
        });
    }
}
