/*
 * Shows every brand segment inside a single list row rather than one row per brand. The adapter
 * reports two rows whenever models is non-null: row 0 inflates a container layout and row 1
 * inflates a tip layout. Binding row 0 calls bindBrandItems, which walks getModels(), reuses or
 * inflates one child view per brand through obtainItemView, and wires each child's click to
 * handleItemClick. A click stores the brand's segmentId in selectedSegmentId, tells the listener,
 * and calls notifyDataSetChanged so row 0 is rebound and the check mark moves.
 * setSelectedSegmentId triggers the same redraw from outside.
 */
package com.baidu.melvilix.mobile.ui.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.util.UIUtils;
import com.baidu.melvilix.bean.GetSegmentListResponse;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.fengchao.widget.recycler.BaseRecyclerViewAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class SelectBrandInfoAdapter extends BaseRecyclerViewAdapter<GetSegmentListResponse.Field, SelectBrandInfoAdapter.BrandViewHolder> {

    /**
     * Called from handleItemClick when it is set; it may stay null, and the selection still
     * changes.
     */
    public OnBrandSelectListener listener;

    /**
     * -1 means no brand is marked; any item whose segmentId equals this value shows the selected
     * icon.
     */
    public long selectedSegmentId = -1;

    @Override
    public BrandViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Context context = DataManager.getInstance().getContext();
        View view = null;
        // The view type equals the position (see getItemViewType), so type 0 is the brand
        // container row and any other type is the tip row.
        if (i == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.select_brand_info_list, viewGroup, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.select_brand_info_list_tip, viewGroup, false);
        }
        return new BrandViewHolder(view, i);
    }


    @Override
    public void onBindViewHolder(BrandViewHolder brandViewHolder, @SuppressLint("RecyclerView") int position) {
        // 一次性解析所有的品牌信息
        if (position <= 0) {
            // Only row 0 has a container; the tip row at position 1 is left as it was inflated.
            bindBrandItems(brandViewHolder);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each of the two rows its own view type, which
        // onCreateViewHolder uses to pick the layout.
        return position;
    }

    @Override
    public int getItemCount() {
        // The count is two rows whatever the list size, even for an empty model list, because the
        // brands are children of row 0 rather than adapter items.
        return models != null ? 2 : 0;
    }


    /**
     * Children are matched to brands by index. When the container already holds exactly as many
     * children as there are brands, they are rebound in place; otherwise all are removed and
     * rebuilt. For example, 3 children and 5 brands clear the container, and obtainItemView then
     * inflates five new children.
     */
    public final void bindBrandItems(BrandViewHolder holder) {
        // The holder for the tip row has no container, so there is nothing to fill.
        if (holder.container == null) {
            return;
        }
        List<GetSegmentListResponse.Field> brands = getModels();
        if (holder.container.getChildCount() != brands.size()) {
            holder.container.removeAllViews();
        }
        Context context = DataManager.getInstance().getContext();

        for (int i = 0; i < brands.size(); i++) {

            GetSegmentListResponse.Field item = brands.get(i);
            // A null entry ends the loop, so brands after it are neither bound nor given views.
            if (item == null) {
                return;
            }
            View view = obtainItemView(context, holder, i);
            ImageView iconView = view.findViewById(R.id.brand_icon);
            TextView nameView = view.findViewById(R.id.brand_name);
            ImageView tipView = view.findViewById(R.id.brand_tip);
            ImageView selectView = view.findViewById(R.id.brand_selected);
            // Falls back to auditContent when content is missing; with both null, the name, icon
            // and default tip keep whatever the reused child showed before.
            GetSegmentListResponse.Content content = item.content != null ? item.content : item.auditContent;
            if (content != null) {
                if (!TextUtils.isEmpty(content.picUrl)) {
                    // The icon is sized to 36dp and rounded with an 18dp radius, which is half its
                    // side.
                    Glide.with(context).load(content.picUrl)
                            .apply(new RequestOptions()
                                    .override(UIUtils.dp2px(context, 36))
                                    .transform(new RoundedCorners(UIUtils.dp2px(context, 18))))
                            .into(iconView);
                }
                if (content.merchantName != null) {
                    nameView.setText(content.merchantName);
                } else {
                    nameView.setText("--");
                }
                // The tip image is shown only for the brand flagged isDefault.
                tipView.setVisibility(content.isDefault ? View.VISIBLE : View.GONE);
            }
            // The tag carries the brand to the click handler, which reads it back from the view
            // instead of capturing item.
            view.setTag(item);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view.getTag() == null || !(view.getTag() instanceof GetSegmentListResponse.Field)) {
                        return;
                    }
                    handleItemClick(view);
                }
            });
            // Only the brand whose segmentId matches selectedSegmentId shows the check; this is
            // set both ways because children are reused.
            selectView.setVisibility(selectedSegmentId == item.segmentId ? View.VISIBLE : View.GONE);

        }
    }

    /**
     * Reuses the child at the same index when one exists, otherwise inflates a new item and
     * appends it. Calls must therefore come in increasing position order so that child index and
     * position stay aligned.
     */
    public final View obtainItemView(Context context, BrandViewHolder holder, int position) {
        View child = null;
        if (holder.container.getChildCount() > position) {
            child = holder.container.getChildAt(position);
        } else {
            child = View.inflate(context, R.layout.select_brand_info_list_item, null);
            holder.container.addView(child);
        }
        return child;
    }

    /**
     * The selection is stored before the listener runs, so a listener that reads selectedSegmentId
     * sees the new value; the full refresh afterwards rebinds row 0 so the check moves.
     */
    public final void handleItemClick(View view) {
        GetSegmentListResponse.Field field = (GetSegmentListResponse.Field) view.getTag();
        if (field != null) {
            selectedSegmentId = field.segmentId;
            if (listener != null) {
                listener.onBrandSelected(field);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Refreshes all rows so that row 0 rebuilds its checks against the new id.
     */
    public void setSelectedSegmentId(long selectedSegmentId) {
        this.selectedSegmentId = selectedSegmentId;
        notifyDataSetChanged();
    }


    /**
     * container is set only for view type 0; for the tip row it stays null, which bindBrandItems
     * checks before doing anything.
     */
    public static class BrandViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;

        public BrandViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.select_brand_list);
        }

        public BrandViewHolder(View view, int viewType) {
            super(view);
            if (viewType == 0) {
                container = view.findViewById(R.id.select_brand_list);
            }
        }
    }

    public void setListener(OnBrandSelectListener listener) {
        this.listener = listener;
    }


    public interface OnBrandSelectListener {
        void onBrandSelected(GetSegmentListResponse.Field field);
    }
}
