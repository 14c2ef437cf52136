/*
 * Shows a grid of tool entries, each as an icon and name cell, with badges on some cells. The
 * constructor copies the given names into showTools and pads the list with "blankTool" entries so
 * the count is a multiple of four. getCount, getItem and getView read only showTools. Placeholder
 * cells, and names with no icon from FCToolsConstant, are drawn as empty color5 cells.
 * rankbidCount decides whether the rank-and-price cell shows a "new" badge.
 */
package com.baidu.melvilix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.melvilix.constant.FCToolsConstant;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.commonlib.umbrella.tipprovider.BadgeView;
import com.baidu.commonlib.umbrella.utils.NewFunctionFlagUtils;

import java.util.ArrayList;
import java.util.List;

public class FCToolsAdapter extends BaseAdapter {
    private Context context;
    private List<String> tools;
    /**
     * Built once by handleData in the constructor. Later changes to the list passed in as tools do
     * not show up here.
     */
    private List<String> showTools = new ArrayList<>();
    /**
     * Read on every bind. A positive value puts a TYPE_NEW badge on the cell whose icon is
     * tool_rank_and_price.
     */
    private int rankbidCount;

    public FCToolsAdapter(Context context, List<String> tools, int rankbidCount) {
        this.context = context;
        this.tools = tools;
        this.rankbidCount = rankbidCount;
        // Must run before the adapter is used, because showTools starts empty and getCount would
        // report zero.
        handleData();
    }

    @Override
    public int getCount() {

        return showTools != null ? showTools.size() : 0;
    }

    @Override
    public Object getItem(int position) {

        // Returns null for any position at or beyond the end instead of throwing. getView relies
        // on this and skips binding for such positions.
        return showTools != null && showTools.size() > position ? showTools.get(position) : null;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.customized_function_fragment_item, null);
            holder = new ViewHolder();
            holder.root = (RelativeLayout) convertView.findViewById(R.id.customized_function_root);
            holder.selectedImg = (CheckBox) convertView.findViewById(R.id.function_check);
            holder.productIcon = (ImageView) convertView.findViewById(R.id.product_img);
            holder.productName = (TextView) convertView.findViewById(R.id.product_name);
            // The badge is created once per inflated cell and anchored to the icon. Recycled cells
            // reuse it, so its type and visibility are reset on every bind below.
            holder.badgeView = new BadgeView(UmbrellaApplication.getInstance());
            holder.badgeView.setType(BadgeView.BadgeType.TYPE_NEW);
            holder.badgeView.setOrientation(BadgeView.BadgeOrientation.RIGHT);
            holder.badgeView.setTargetView(holder.productIcon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Recycled cells may still show a badge from an earlier item, so the badge and checkbox
        // are hidden first. Each branch below shows them again only when its own condition holds.
        holder.badgeView.setVisibility(View.GONE);
        holder.selectedImg.setVisibility(View.GONE);

        if (showTools != null && getItem(position) != null) {
            String toolName = (String) getItem(position);

            if (!TextUtils.isEmpty(toolName)) {
                // The padding marker added by handleData. A real tool with this exact name would
                // also be drawn as an empty cell.
                if ("blankTool".equals(toolName)) {
                    holder.root.setBackgroundResource(R.color.color5);
                    holder.productName.setVisibility(View.INVISIBLE);
                    holder.productIcon.setVisibility(View.INVISIBLE);
                } else {
                    // A red-hot badge goes only on the tool whose name equals the data_center_name
                    // string, and only while NewFunctionFlagUtils.shouldShow(2) returns true.
                    if (toolName.equals(UmbrellaApplication.getInstance().getString(R.string.data_center_name))
                            && NewFunctionFlagUtils.shouldShow(2)) {
                        holder.badgeView.setType(BadgeView.BadgeType.TYPE_REDHOT);
                        holder.badgeView.setVisibility(View.VISIBLE);
                    }
                    int iconId = FCToolsConstant.getIconIdByName(toolName);
                    // Zero means FCToolsConstant has no icon for this name. That cell then looks
                    // the same as a padding cell, not a broken one.
                    if (iconId != 0) {
                        if (iconId == R.drawable.tool_rank_and_price && rankbidCount > 0) {
                            holder.badgeView.setType(BadgeView.BadgeType.TYPE_NEW);
                            holder.badgeView.setVisibility(View.VISIBLE);

                        }
                        holder.productName.setVisibility(View.VISIBLE);
                        holder.productName.setText(toolName);
                        holder.productIcon.setVisibility(View.VISIBLE);
                        holder.productIcon.setImageResource(iconId);
                        holder.root.setBackgroundResource(R.drawable.item_click_selector);
                    } else {
                        // Background and hidden views match the "blankTool" branch, so unknown
                        // names and padding look alike.
                        holder.root.setBackgroundResource(R.color.color5);
                        holder.productName.setVisibility(View.INVISIBLE);
                        holder.productIcon.setVisibility(View.INVISIBLE);
                    }
                }
            }

        }
        return convertView;
    }

    /**
     * 空方块补齐
     */
    private void handleData() {
        int markSize = 0;
        if (tools != null && showTools != null) {
            showTools.clear();
            // Padding rule, for example: 6 tools gives 6 % 4 = 2, so markSize = 4 - 2 = 2 and
            // showTools holds 8 entries. 8 tools gives markSize 0. An empty tools list stays
            // empty.
            if (tools.size() % 4 == 0) {
                markSize = 0;
            } else {
                markSize = 4 - tools.size() % 4;
            }
            for (int i = 0; i < tools.size() + markSize; i++) {
                if (i < tools.size()) {
                    showTools.add(tools.get(i));
                } else {
                    showTools.add("blankTool");
                }
            }
        }
    }

    class ViewHolder {
        RelativeLayout root;
        ImageView productIcon;
        TextView productName;
        CheckBox selectedImg;
        BadgeView badgeView;
    }

    public int getRankbidCount() {
        return rankbidCount;
    }

    /**
     * Only stores the value. Cells already on screen pick it up at their next getView, because the
     * method does not call notifyDataSetChanged.
     */
    public void setRankbidCount(int rankbidCount) {
        this.rankbidCount = rankbidCount;
    }
}
