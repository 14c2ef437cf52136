/*
 * Lists the child regions of one RegionPromotionArea as rows with a checkbox, a side label and an
 * arrow button, and reports taps back through OnRegionClickListener. Row state comes from two
 * sources: the selected id list, changed by toggleSelectedId or replaced by setSelection, and an
 * optional map from a child id to the list of its own selected sub-regions, which drives the label
 * text. Children flagged as limited are drawn disabled and grey, and taps on them are dropped.
 * Whether the label and arrow show at all is settled last in getView, from the
 * DataManager.fcPlanDistricts flag, the planType given to the constructor and how many sub-regions
 * the child has.
 */
package ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.RegionPromotionArea;
import com.baidu.fengchaolib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import util.RegionAreaUtil;

public class PromotionProvinceAdapter extends BaseAdapter {

    private Context context;
    private RegionPromotionArea area;
    private List<String> selectedIds;
    private OnRegionClickListener listener;
    /**
     * Overwritten on every getView call, so it only refers to the holder of the row currently
     * being bound.
     */
    private ViewHolder vh;
    /**
     * Raw map keyed by child id whose values are read as ArrayLists of selected sub-regions, used
     * only for their size; it stays null until setSelection is called.
     */
    private HashMap childSelections;
    /**
     * Only consulted when DataManager.fcPlanDistricts is set; values 0 and 2 keep the label and
     * arrow, any other value hides them.
     */
    private int planType;

    public PromotionProvinceAdapter(Context c, RegionPromotionArea area, List<String> selectedIds,
                                    OnRegionClickListener listener, int planType) {
        this.context = c;
        this.area = area;
        this.selectedIds = selectedIds;
        this.listener = listener;
        this.planType = planType;
    }

    /**
     * Removes the id if present, otherwise adds it, creating the list on first use, then redraws
     * so checkbox and label follow. The constructor stores the caller's list itself, so a change
     * here is visible to the caller as well.
     */
    public void toggleSelectedId(String id) {
        if (selectedIds != null && selectedIds.contains(id)) {
            selectedIds.remove(id);
        } else if (selectedIds == null) {
            selectedIds = new ArrayList<>();
            selectedIds.add(id);
        } else {
            selectedIds.add(id);
        }

        notifyDataSetChanged();
    }

    /**
     * Replaces both selection sources without calling notifyDataSetChanged, so rows already on
     * screen keep their old state until the next redraw.
     */
    public void setSelection(ArrayList<String> selectedIds, HashMap selectionMap) {
        this.selectedIds = selectedIds;

        this.childSelections = selectionMap;
    }

    @Override
    public int getCount() {
        return (area == null || area.getChildren() == null) ? 0 : area.getChildren().size();
    }

    @Override
    public Object getItem(int position) {
        return (area != null && area.getChildren() != null && position < area.getChildren().size()) ?
                area.getChildren().get(position) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.region_promotion_province_view, null);
            vh = new ViewHolder();
            vh.checkBox = (CheckBox) convertView.findViewById(R.id.region_promotion_province_layer_check);
            vh.checkBox.setTypeface(null, Typeface.NORMAL);

            vh.textView = (TextView) convertView.findViewById(R.id.region_promotion_province_layer_txt);
            vh.imageButton = (ImageButton) convertView.findViewById(R.id.region_promotion_province_layer_img);

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // Every setter below runs on each bind because convertView may carry state left by another
        // position.
        if (area != null && area.getChildren() != null && position < area.getChildren().size()) {
            RegionPromotionArea child = area.getChildren().get(position);
            vh.checkBox.setText(context.getString(R.string.region_list_item_textspace) + child.getName());
            // Limited children lose the arrow entirely with GONE and get disabled, grey controls.
            vh.imageButton.setVisibility(child.getIsLimited() ? View.GONE : View.VISIBLE);
            vh.textView.setEnabled(!child.getIsLimited());
            vh.checkBox.setEnabled(!child.getIsLimited());
            vh.checkBox.setTextColor(ContextCompat.getColor(context,
                    child.getIsLimited() ? R.color.color_848B99 : R.color.color_FF333333));

            // 判断子区域是否被选择了，是否全部选择
            if (selectedIds != null && selectedIds.contains(child.getId())) {
                // A limited child stays unchecked even when its id is in selectedIds.
                vh.checkBox.setChecked(!child.getIsLimited());
                vh.textView.setVisibility(View.VISIBLE);

                // With sub-region selections available the label reports how many are chosen;
                // without them a selected row simply reads as "全部".
                if (childSelections != null && childSelections.size() > 0) {
                    if (child.getIsLimited()) {
                        vh.textView.setText("");
                    } else {
                        // 获得当前数据下所有被选中的地域
                        ArrayList<?> data = (ArrayList<?>) childSelections.get(child.getId());

                        // 一个级别以上的选择时提示文字的改变，全部，或者已选城市个数
                        if (child.getChildren() != null && child.getChildren().size() > 1) {
                            // 既不是全部也不是0个
                            if (data != null && data.size() != child.getChildren().size()) {
                                // Example: a province with 10 sub-regions and 3 ids in its
                                // selection list shows the space prefix plus "3". When that list
                                // is missing or holds all 10, the else branch below is taken.
                                vh.textView.setText(context.getString(R.string.region_list_item_textspace) +
                                        String.valueOf(data.size()));
                                // 全部或者0个
                            } else {
                                // RegionAreaUtil decides per child whether a number replaces the
                                // "全部" text and supplies that number, which is shown without the
                                // space prefix.
                                if (!RegionAreaUtil.isCountDisplayed(child)) {
                                    vh.textView.setText(context.getString(R.string.region_list_item_textspace) +
                                            "全部");
                                } else {
                                    vh.textView.setText(String.valueOf(RegionAreaUtil.getDisplayedCount(child)));
                                }
                            }
                        } else {
                            vh.textView.setText("");
                        }
                    }
                } else {
                    vh.textView.setText(child.getIsLimited() ?
                            "" :
                            context.getString(R.string.region_list_item_textspace) + "全部");
                }
            } else {
                vh.checkBox.setChecked(false);
                vh.textView.setVisibility(View.VISIBLE);
                vh.textView.setText("");
            }

            // Applied after the selection text, so with the flag on and a planType other than 0 or
            // 2 the label is blanked and the arrow hidden while keeping its space.
            if (DataManager.fcPlanDistricts) {
                if (planType == 0 || planType == 2) {
                } else {
                    vh.textView.setText("");
                    vh.imageButton.setVisibility(View.INVISIBLE);
                }
            }

            // Final say on the row: a child with no sub-regions or only one never shows a label or
            // arrow, whatever was set above.
            if (child.getChildren() == null || child.getChildren().size() <= 1) {
                vh.textView.setText("");
                vh.imageButton.setVisibility(View.INVISIBLE);
            }
        }

        // Listeners are recreated on every bind so they capture this row's position. The checkbox,
        // label and arrow follow the same rule: ignore taps on limited children, otherwise pass
        // the tapped view and position on. listener is called without a null check, so a non-null
        // one must be given to the constructor.
        vh.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (area != null && area.getChildren() != null && position < area.getChildren().size()) {
                    RegionPromotionArea child = area.getChildren().get(position);

                    if (child.getIsLimited()) {
                        return;
                    }
                }

                listener.onRegionClick(view, position);
            }
        });

        vh.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (area != null && area.getChildren() != null && position < area.getChildren().size()) {
                    RegionPromotionArea child = area.getChildren().get(position);

                    if (child.getIsLimited()) {
                        return;
                    }
                }

                listener.onRegionClick(view, position);
            }
        });

        // Same rule again for the arrow; the receiver can tell the three apart by the view it
        // gets.
        vh.imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (area != null && area.getChildren() != null && position < area.getChildren().size()) {
                    RegionPromotionArea child = area.getChildren().get(position);

                    if (child.getIsLimited()) {
                        return;
                    }
                }

                listener.onRegionClick(view, position);
            }
        });

        return convertView;
    }

    /**
     * Caches the three child views of an inflated row; stored as the row's tag and reused when the
     * row is recycled.
     */
    class ViewHolder {
        TextView textView;
        CheckBox checkBox;
        ImageButton imageButton;
    }

    /**
     * Receives the tapped view, which is the checkbox, label or arrow, and the row position; only
     * called for children that are not limited.
     */
    public interface OnRegionClickListener {
        void onRegionClick(View view, int position);
    }

}
