/*
 * Binds a list of material beans to ranked list rows, one row per bean showing its 1-based rank,
 * its name and metric texts built as label plus value. The constructor loads the labels from
 * string resources once. getView picks one of two row layouts by layoutType, caches the row's
 * views in a ViewHolder stored as the row tag, and styles the row by mode. The list is held by
 * reference, and setMaterials does not call notifyDataSetChanged, so callers must refresh the list
 * view themselves.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.R;
import com.baidu.commonlib.datacenter.bean.MaterialBaseBean;
import com.baidu.commonlib.melvilix.dao.LogUtil;

import java.util.List;

/**
 * 物料列表Adapter
 */
public class MaterialListAdapter extends BaseAdapter {
    public static final String TAG = "MaterialListAdapter";
    private List<MaterialBaseBean> materials;
    private LayoutInflater inflater;
    private String costLabel;
    private String hitLabel;
    private String acpLabel;
    private String changeLabel;
    private String ctrLabel;
    private String impressionLabel;
    /**
     * Row style switch read in getView: 2 shows the arrow and a clickable selector background,
     * while any other value hides the arrow and uses a white background.
     */
    private int mode;
    private float textSize;
    /**
     * 1 selects the top-list layout and leaves the change, click-ratio and impression texts unset;
     * the default 0 and any other value use the fragment layout.
     */
    private int layoutType = 0;


    public MaterialListAdapter(Context context, List<MaterialBaseBean> list, int mode) {
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        materials = list;
        costLabel = context.getString(R.string.cost_keypoint);
        hitLabel = context.getString(R.string.hit_keypoint);
        acpLabel = context.getString(R.string.item_acp_title);
        changeLabel = context.getString(R.string.item_change_title);
        ctrLabel = context.getString(R.string.item_click_ratio_title);
        impressionLabel = context.getString(R.string.product_impresstion_text);
        textSize = context.getResources().getDimension(R.dimen.font_size1);
        setMode(mode);
    }

    /**
     * Holds a row's child views so a recycled row skips repeated findViewById lookups; getView
     * stores it as the row view's tag.
     */
    class ViewHolder {
        private TextView rankIndex;
        private TextView titleName;
        private TextView consumeVal;
        private TextView clickVal;
        private TextView acpVal;
        private TextView changeVal;
        private TextView clickRatioVal;
        private TextView impressionVal;

        private View splitLine;

        private ImageView arrow;
        private RelativeLayout itemView;

        public ViewHolder(View view) {
            rankIndex = (TextView)view.findViewById(R.id.rank_index);
            titleName = (TextView)view.findViewById(R.id.title_name);
            consumeVal = view.findViewById(R.id.consume_val);
            clickVal = view.findViewById(R.id.click_val);
            acpVal = view.findViewById(R.id.acp_val);
            changeVal = view.findViewById(R.id.change_val);
            clickRatioVal = view.findViewById(R.id.click_ratio_val);
            impressionVal = (TextView)view.findViewById(R.id.impresstion_val);
            splitLine = view.findViewById(R.id.splitLine);
            arrow = (ImageView)view.findViewById(R.id.right_arraw);
            itemView = view.findViewById(R.id.item_view);
        }
    }

    @Override
    public int getCount() {
        return materials == null ? 0 : materials.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null, and getView then logs the position and returns the row
        // unchanged.
        if (materials != null && materials.size() > position) {
            return materials.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // Uses the bean's own id, and returns 0 when the position is past the end of the list.
        if (materials != null && materials.size() > position) {
            return materials.get(position).getId();
        } else {
            return 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A view without a tag was not built by this adapter, so a new row is inflated; otherwise
        // the tag is the ViewHolder from an earlier call.
        if (convertView == null || convertView.getTag() == null) {
            if (layoutType == 1) {
                convertView = inflater.inflate(R.layout.item8_datacenter_material_top_item,
                        null);
            } else {
                convertView = inflater.inflate(R.layout.item8_datacenter_material_fragment_item,
                        null);
            }
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MaterialBaseBean material = (MaterialBaseBean) getItem(position);
        if (material == null) {
            LogUtil.E(TAG, "Can NOT get the list item, position=" + position);
            return convertView;
        }
        holder.titleName.setText(material.getName());
        // Only logged: the row still gets its name and rank, and the metric texts are blanked
        // below.
        if(material.getACP() == null) {
            LogUtil.E(TAG, "Can NOT get the consumeData, position=" + position);
        }

        // The divider is hidden on the last row only; with 5 materials, position 4 gets an
        // invisible line.
        if (position == getCount() - 1) {
            holder.splitLine.setVisibility(View.INVISIBLE);
        } else {
            holder.splitLine.setVisibility(View.VISIBLE);
        }
        // A row without consume data shows empty metrics, not those of the recycled view.
        boolean noData = material.getACP() == null;
        // Each text is the label joined directly to the value, e.g. the cost label followed by
        // getCost() with no separator added here.
        holder.consumeVal.setText(noData ? "" : costLabel + material.getCost());
        holder.clickVal.setText(noData ? "" : hitLabel + material.getClick());
        holder.acpVal.setText(noData ? "" : acpLabel + material.getACP());
        if(layoutType != 1) {
            holder.changeVal.setText(noData ? "" : changeLabel + material.getChange());
            holder.clickRatioVal.setText(noData ? "" : ctrLabel + material.getCtr());
            holder.impressionVal.setText(noData ? "" : impressionLabel + material.getImpression());
        }
        holder.titleName.setText(material.getName());
        // Rank is the 1-based position, so position 0 shows 1; it follows list order, not any
        // field of the bean.
        holder.rankIndex.setText(String.valueOf(position + 1));
        // Both branches set the arrow and the background, so a recycled row never keeps the other
        // mode's look.
        if (mode == 2) {
            holder.arrow.setVisibility(View.VISIBLE);
            holder.itemView.setBackgroundResource(R.drawable.item_click_selector);
        } else {
            holder.arrow.setVisibility(View.INVISIBLE);
            holder.itemView.setBackgroundResource(R.color.color_white);
        }

        return convertView;
    }

    public List<MaterialBaseBean> getMaterials() {
        return materials;
    }

    public int getMode() {
        return mode;
    }

    public void setMaterials(List<MaterialBaseBean> materials) {
        this.materials = materials;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Set this before rows are created, because a recycled row that already holds a ViewHolder
     * keeps the layout it was inflated with.
     */
    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }
}
