/*
 * Binds a list of keyword recommendation rows, each a string-keyed map, to item views, and tracks
 * selection by writing a Boolean under the "checked" key of the row itself. Binding reads keyword,
 * matchType, phraseType, recommendPrice, show and click, falling back to defaults. Tapping a row
 * flips the flag and tapping the detail arrow forces it on; both report to the optional
 * CheckListener. getCheckedItems rebuilds the checked list by scanning the current models, so the
 * row maps, not the adapter, own the selection state.
 */
package com.baidu.melvilix.mobile.ui.kwexpansion;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.StringUtils;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.fengchao.widget.recycler.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.util2.FeedFilterUtils;

/**
 * 拓词列表 Adapter
 */
public class KsExpansionRecyclerViewAdapter extends BaseRecyclerViewAdapter<Map<String, Object>, KsExpansionRecyclerViewAdapter.ExpansionViewHolder> {

    /**
     * Reused result buffer for getCheckedItems; it is cleared and refilled on every call and the
     * same instance is returned, so a list a caller kept changes with the next call.
     */
    public List<Map<String, Object>> checkedItems = new ArrayList<>();
    public Context context;
    public DetailClickListener detailListener;
    public CheckListener checkListener;

    public KsExpansionRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ExpansionViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // A null row returns early, leaving the recycled holder showing whatever it was last bound
        // to.
        Map<String, Object> keywordRecommendItem = getModels().get(position);
        if (keywordRecommendItem == null) return;

        //1.关键词名称
        ExpansionViewHolder.getKeywordName(holder).setText((CharSequence) keywordRecommendItem.getOrDefault("keyword", "--"));
        //2.匹配模式
        int matchType = (int) keywordRecommendItem.getOrDefault("matchType", 0);
        // Both codes must be stored as Integer for these casts to succeed; FeedFilterUtils turns
        // the pair into a string resource for the label.
        int phraseType = (int) keywordRecommendItem.getOrDefault("phraseType", 0);
        ExpansionViewHolder.getMatchMode(holder).setText(String.format(Locale.getDefault(), "匹配模式：%s", context.getResources().getString(FeedFilterUtils.getMatchTypeTextRes(matchType, phraseType))));
        //3.出价
        ExpansionViewHolder.getPrice((holder)).setText(String.format(Locale.getDefault(), "出价：%s元", String.valueOf(keywordRecommendItem.getOrDefault("recommendPrice", "--"))));
        //4.预估月均展现
        Object show = keywordRecommendItem.getOrDefault("show", "--");
        SpannableStringBuilder ssb = new SpannableStringBuilder("预估月均展现: ");
        // Integer counts go with the black color to StringUtils.setSpannableStringByColor on the
        // labelled builder; any other value, including the "--" fallback, goes through
        // String.format instead.
        if (show instanceof Integer) {
            StringUtils.setSpannableStringByColor(ssb, String.valueOf(show), 0, String.valueOf(show).length(), ContextCompat.getColor(DataManager.getInstance().getContext(), R.color.black), false);
            ExpansionViewHolder.getShow(holder).setText(ssb);
        } else {
            ExpansionViewHolder.getShow(holder).setText(String.format(Locale.getDefault(), "预估月均展现: %s", keywordRecommendItem.getOrDefault("show", "--")));
        }
        //5.预估月均点击
        Object click = keywordRecommendItem.getOrDefault("click", "--");
        SpannableStringBuilder sc = new SpannableStringBuilder("预估月均点击: ");
        // Same split as for show: Integer clicks take the spannable path, other values are printed
        // as text.
        if (click instanceof Integer) {
            StringUtils.setSpannableStringByColor(sc, String.valueOf(click), 0, String.valueOf(click).length(), ContextCompat.getColor(DataManager.getInstance().getContext(), R.color.black), false);
            ExpansionViewHolder.getClick(holder).setText(sc);
        } else {
            ExpansionViewHolder.getClick(holder).setText(String.format(Locale.getDefault(), "预估月均点击: %s", keywordRecommendItem.getOrDefault("click", "--")));
        }
        //6.checkbox/勾/选中
        ExpansionViewHolder.getCheckBox(holder).setChecked((boolean) keywordRecommendItem.getOrDefault("checked", false));
        // The lambda captures this row's map and its bind-time position; the map is what
        // toggleChecked changes, so the flag stays with the data when the holder is recycled.
        holder.itemView.setOnClickListener(view -> toggleChecked(keywordRecommendItem, holder, position, view));

        //详情
        ExpansionViewHolder.getDetailArrow(holder).setOnClickListener(view -> onDetailArrowClick(keywordRecommendItem, position, holder, view));
    }

    /**
     * 选中/勾/checkbox
     *
     * @param keywordRecommendItem item实体
     * @param holder               viewHolder
     * @param position             索引/下标
     * @param v                    View
     */
    private void toggleChecked(Map<String, Object> keywordRecommendItem, ExpansionViewHolder holder, int position, View v) {
        // A row with no "checked" key counts as unchecked, so the first tap stores true; a key
        // holding a non-Boolean is left as it is, yet the item is still refreshed and the listener
        // still called.
        if (!keywordRecommendItem.containsKey("checked")) {
            keywordRecommendItem.put("checked", true);
            ExpansionViewHolder.getCheckBox(holder).setChecked(true);
        } else {
            Object checked = keywordRecommendItem.get("checked");
            if (checked instanceof Boolean) {
                boolean ch = (boolean) checked;
                keywordRecommendItem.put("checked", !ch);
                ExpansionViewHolder.getCheckBox(holder).setChecked(!ch);
            }
        }
        // Asks RecyclerView to rebind this position, so the checkbox is redrawn from the map's new
        // value.
        notifyItemChanged(position);
        if (checkListener != null) {
            checkListener.onCheckChanged(keywordRecommendItem, position);
        }
    }

    /**
     * 详情
     *
     * @param keywordRecommendItem item实体
     * @param position             索引/下标
     * @param holder               viewHolder
     * @param v                    View
     */
    private void onDetailArrowClick(Map<String, Object> keywordRecommendItem, int position, ExpansionViewHolder holder, View v) {
        // The detail listener runs before the row is marked checked, so it sees the row's previous
        // checked value.
        if (detailListener != null) {
            detailListener.onDetailClick(keywordRecommendItem, position);
        }
        //打开详情时也将对勾勾住
        keywordRecommendItem.put("checked", true);
        // Unlike toggleChecked this never unchecks and does not call notifyItemChanged; only the
        // holder's checkbox is set directly.
        ExpansionViewHolder.getCheckBox(holder).setChecked(true);
        if (checkListener != null) {
            checkListener.onCheckChanged(keywordRecommendItem, position);
        }
    }


    @Override
    public ExpansionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; passing the parent
        // still lets the XML layout params apply.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ks_expanision_item_view_layout, parent, false);
        return new ExpansionViewHolder(itemView);
    }

    //拓词列表
    public void setModels2(List<Map<String, Object>> models) {
        // Keeps the caller's list reference as given, so later edits to that list or its maps show
        // up here; the full-dataset notification rebinds every row.
        this.models = models;
        notifyDataSetChanged();
    }

    public void setCheckListener(CheckListener checkListener) {
        this.checkListener = checkListener;
    }

    public void setDetailListener(DetailClickListener detailListener) {
        this.detailListener = detailListener;
    }

    public List<Map<String, Object>> getCheckedItems() {
        // Scans every current row and keeps those whose "checked" value is Boolean true; null
        // rows, missing keys and non-Boolean values are left out. Example: rows with checked true,
        // false and absent yield a list of one.
        checkedItems.clear();
        if (getModels() != null) {
            for (Map<String, Object> model : getModels()) {
                if (model != null && model.containsKey("checked")) {
                    Object checked = model.get("checked");
                    if (checked instanceof Boolean && (boolean) checked) {
                        checkedItems.add(model);
                    }
                }
            }
        }
        return checkedItems;
    }

    /**
     * viewHolder
     * 关键词名称, 匹配模式, 出价, 预估月均展现, 预估月均点击, checkbox/勾/选中detail /箭头
     */
    public static class ExpansionViewHolder extends RecyclerView.ViewHolder {
        public TextView keywordName;
        public TextView matchMode;
        public TextView price;
        public TextView show;
        public TextView click;
        public CheckBox checkBox;
        public TextView detailArrow;

        /**
         * Each child view is looked up once, when the holder is created, so later binds reuse
         * these references.
         */
        public ExpansionViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.check_btn);
            keywordName = itemView.findViewById(R.id.keyword_name);
            matchMode = itemView.findViewById(R.id.match_mode);
            price = itemView.findViewById(R.id.price);
            show = itemView.findViewById(R.id.show);
            click = itemView.findViewById(R.id.click);
            detailArrow = itemView.findViewById(R.id.keyword_detail_arrow);
        }

        public static TextView getKeywordName(ExpansionViewHolder holder) {
            return holder.keywordName;
        }

        public static TextView getMatchMode(ExpansionViewHolder holder) {
            return holder.matchMode;
        }

        public static TextView getPrice(ExpansionViewHolder holder) {
            return holder.price;
        }

        public static TextView getShow(ExpansionViewHolder holder) {
            return holder.show;
        }

        public static TextView getClick(ExpansionViewHolder holder) {
            return holder.click;
        }

        public static CheckBox getCheckBox(ExpansionViewHolder holder) {
            return holder.checkBox;
        }

        public static TextView getDetailArrow(ExpansionViewHolder holder) {
            return holder.detailArrow;
        }

    }

    /**
     * Called after a row's checked flag changes, from tapping the row or opening its detail; item
     * is the row's map and position the one captured at bind time.
     */
    public interface CheckListener {
        void onCheckChanged(Map<String, Object> item, int position);
    }

    /**
     * Called when a row's detail arrow is tapped, before that row is marked checked.
     */
    public interface DetailClickListener {
        void onDetailClick(Map<String, Object> item, int position);
    }

}
