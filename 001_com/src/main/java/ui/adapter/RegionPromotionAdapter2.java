/*
 * Read-only list of the child regions of one RegionPromotionArea, each row a checkbox ticked when
 * the child's id is in the list given to the constructor. It reuses the province row layout but
 * hides its label and arrow and makes the checkbox non-clickable, so a tap on the box never
 * changes it. No method here changes the selection; the stored list is the caller's own object, so
 * changes made there appear once the list is redrawn.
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

import com.baidu.commonlib.melvilix.bean.RegionPromotionArea;
import com.baidu.fengchaolib.R;

import java.util.List;

public class RegionPromotionAdapter2 extends BaseAdapter {

    private Context context;
    private RegionPromotionArea area;
    private List<String> selectedIds;
    private ViewHolder vh;

    public RegionPromotionAdapter2(Context c,RegionPromotionArea area, List<String> selectedIds) {
        this.context = c;
        this.area = area;
        this.selectedIds = selectedIds;
    }

    @Override
    public int getCount() {
        return (area == null || area.getChildren() == null) ? 0 : area.getChildren().size();
    }

    @Override
    public Object getItem(int position) {
        return (area != null && area.getChildren() != null && position < area.getChildren().size()) ? area.getChildren().get(position) : null;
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
            // Locking and hiding happen only at inflation; recycled rows keep them because nothing
            // below changes them.
            vh.checkBox.setClickable(false);

            vh.textView = (TextView) convertView.findViewById(R.id.region_promotion_province_layer_txt);
            vh.imageButton = (ImageButton) convertView.findViewById(R.id.region_promotion_province_layer_img);
            vh.imageButton.setVisibility(View.GONE);
            vh.textView.setVisibility(View.GONE);

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        if (area != null && area.getChildren() != null && position < area.getChildren().size()) {
            RegionPromotionArea child = area.getChildren().get(position);
            vh.checkBox.setText(context.getString(R.string.region_list_item_textspace) + child.getName());

            // 判断子区域是否被选择了
            if (selectedIds != null && selectedIds.contains(child.getId())) {
                vh.checkBox.setChecked(true);
            } else {
                vh.checkBox.setChecked(false);
            }

        }

        return convertView;
    }

    /**
     * Holds the row's views; the label and arrow are kept only so they can be hidden.
     */
    class ViewHolder {
        TextView textView;
        CheckBox checkBox;
        ImageButton imageButton;
    }

}
