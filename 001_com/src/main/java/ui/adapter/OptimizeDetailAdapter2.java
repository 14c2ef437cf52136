/*
 * Lists DetailResItem rows, each with a title taken from its showword entry, a checkbox, and a
 * second line of text whose format depends on the type code given to the constructor. The checkbox
 * state is not kept in this adapter but in the static DataManager.itemStatusIsNotPlan_202 array,
 * indexed by row position. getView, the ItemCheckListener and toggleSelected write to that array,
 * and getSelectedPositions reads it back. Each row position must therefore fall inside that array
 * whenever it is non-null.
 */
package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ao.DetailResItem;
import com.baidu.commonlib.melvilix.bean.ao.StringMapItemType;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.fengchaolib.R;

import java.util.List;

public class OptimizeDetailAdapter2 extends BaseAdapter{

    public Context context;
    public List<DetailResItem> items;
    public int type;


    /**
     * Holds the three child views of one row, so getView looks them up only on the first
     * inflation.
     */
    public static class ViewHolder{
        public TextView title;
        public TextView produce;
        public CheckBox checkBox;
    }

    public OptimizeDetailAdapter2(Context context, List<DetailResItem> items, int type){
        this.context = context;
        // The list is stored by reference, so a caller that changes it must call
        // notifyDataSetChanged.
        this.items = items;
        this.type = type;
    }

    public int[] getSelectedPositions() {
        if(DataManager.itemStatusIsNotPlan_202 == null || DataManager.itemStatusIsNotPlan_202.length == 0){
            return new int[0];
        }

        // The array is scanned twice: once to count the true entries and size the result, then
        // again to fill in their indices. For example, [true, false, true] gives {0, 2}.
        int len = DataManager.itemStatusIsNotPlan_202.length;
        int selected_cnt = 0;
        for(int i=0; i<len;i++){
            if(DataManager.itemStatusIsNotPlan_202[i]){selected_cnt += 1;}
        }

        int retval[] = new int[selected_cnt];
        int index = 0;
        for(int i=0; i<len;i++){
            if(DataManager.itemStatusIsNotPlan_202[i]){ retval[index++] = i;}
        }

        return retval;
    }

    /**
     * 翻转给定位置的item的选择状态，并通知UI更新
     */
    public void toggleSelected(int pos) {
        // When the array is null nothing is flipped, but the list is still refreshed. pos must be
        // below the array's length.
        if(DataManager.itemStatusIsNotPlan_202 != null){
            if(DataManager.itemStatusIsNotPlan_202[pos]){
                DataManager.itemStatusIsNotPlan_202[pos] = false;
            }else{
                DataManager.itemStatusIsNotPlan_202[pos] = true;
            }
        }

        this.notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        if(items == null){
            return 0;
        }else{
            return items.size();
        }
    }


    @Override
    public Object getItem(int i) {
        // This always returns null and getItemId always returns 0, so callers work with positions
        // and the items list.
        return null;
    }


    @Override
    public long getItemId(int i) {
        return 0;
    }


    @Override
    public View getView(int pos, View convertView, ViewGroup viewgroup) {
        ViewHolder viewHolder = null;
        // Only a null convertView is inflated. A non-null one is assumed to carry the ViewHolder
        // tag set here.
        if(convertView == null){
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.optimize_detail_list_item, null);
            viewHolder = new ViewHolder();

            viewHolder.produce = (TextView)convertView.findViewById(R.id.item_produce);
            viewHolder.title = (TextView)convertView.findViewById(R.id.item_name);
            viewHolder.checkBox = (CheckBox)convertView.findViewById(R.id.checkBoxEdit);

            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }

        DetailResItem item = items.get(pos);
        List<StringMapItemType> item_fields = item.getDatas();
        int len = item_fields.size();
        // All four values start empty on every bind, so any key a row lacks shows up as an empty
        // segment in the text.
        String empty = "";
        String wmatch_empty = ""; 
        String recm_empty = "";
        String bid_empty = "";
        String unitbid_empty = "";
        switch (this.type) {
        case 105:
        case 204:
            for(int i=0;i<len;i++){
                StringMapItemType keyitem = item_fields.get(i);
                if(keyitem.getKey().equals("showword"))//关键词
                    empty = keyitem.getValue();
                else if(keyitem.getKey().equals("wmatch")){//匹配模式
                    wmatch_empty = keyitem.getValue();
                    // The values 63, 15 and 31 become fixed labels, and any other number is shown
                    // as it came in. For example, wmatch "15" with recmwmatch "63" gives
                    // "关键词匹配模式:广泛->精确". Integer.valueOf requires the value to be an integer
                    // string.
                    switch (Integer.valueOf(wmatch_empty)) {
                    case 63:
                        wmatch_empty = "精确";;
                        break;
                    case 15:
                        wmatch_empty = "广泛";
                        break;
                    case 31:
                        wmatch_empty = "短语";
                        break;
                    default:
                        break;
                    }
                }
                else if(keyitem.getKey().equals("recmwmatch")){//建议匹配模式
                    recm_empty = keyitem.getValue();
                    switch (Integer.valueOf(recm_empty)) {
                    case 63:
                        recm_empty = "精确";;
                        break;
                    case 15:
                        recm_empty = "广泛";
                        break;
                    case 31:
                        recm_empty = "短语";
                        break;
                    default:
                        break;
                    }
                }
            }
            viewHolder.produce.setText("关键词匹配模式:" + wmatch_empty + "->"+ recm_empty);
            break;
        case 110:
        case 112:
        case 113:
        case 115:
        case 205:
            for(int i=0;i<len;i++){
                StringMapItemType keyitem = item_fields.get(i);
                if(keyitem.getKey().equals("showword"))//关键词
                    empty = keyitem.getValue();
                else if(keyitem.getKey().equals("recmwmatch")){//建议匹配模式
                    // For these types, wmatch_empty holds the recmwmatch label and recm_empty
                    // holds the recmbid value. The raw wmatch key is not read.
                    wmatch_empty = keyitem.getValue();
                    switch (Integer.valueOf(wmatch_empty)) {
                    case 63:
                        wmatch_empty = "精确";;
                        break;
                    case 15:
                        wmatch_empty = "广泛";
                        break;
                    case 31:
                        wmatch_empty = "短语";
                        break;
                    default:
                        break;
                    }
                }
                else if(keyitem.getKey().equals("recmbid")){
                    recm_empty = keyitem.getValue();
                }
            }
            viewHolder.produce.setText("匹配模式建议:" + wmatch_empty + "，  出价建议"+ recm_empty+"元");
            break;
        case 111:
        case 116:
        case 203:
            for(int i=0;i<len;i++){
                StringMapItemType keyitem = item_fields.get(i);
                if(keyitem.getKey().equals("showword"))//关键词
                    empty = keyitem.getValue();
                else if(keyitem.getKey().equals("recmbid")){//建议出价
                    recm_empty = keyitem.getValue();
                }
                else if(keyitem.getKey().equals("bid")){
                    bid_empty = keyitem.getValue();
                }
                else if(keyitem.getKey().equals("unitbid")){
                    unitbid_empty = keyitem.getValue();
                }
            }
            // 关键词没有出价时显示单元出价
            if(bid_empty != null && !bid_empty.equals("")){
                viewHolder.produce.setText("关键词出价:" + bid_empty + "元->" + recm_empty + "元");
            }else{
                viewHolder.produce.setText("关键词出价:" + unitbid_empty + "元->" + recm_empty + "元");
            }
            break;
        case 114:
            for(int i=0;i<len;i++){
                StringMapItemType keyitem = item_fields.get(i);
                if(keyitem.getKey().equals("showword"))//关键词
                    empty = keyitem.getValue();
            }
            // Only showword is read for this type, and the second line is a fixed prompt.
            viewHolder.produce.setText("启用该关键词");
            break;
        default:
            // Unknown types never read showword either, so both the title and the second line are
            // blank.
            viewHolder.produce.setText("");
            break;
        }

        // 关键词过长时截断显示
        if(empty != null && ConstantFunctions.length(empty)>16){
            // The title is replaced by the result of sub_8_String only when
            // ConstantFunctions.length reports more than 16.
            empty = ConstantFunctions.sub_8_String(empty);
        }
        viewHolder.title.setText(empty);
        // A new listener bound to this position is installed before setChecked. A recycled
        // checkbox therefore cannot write into the array slot of the row it showed before. When
        // the new listener fires, it stores the value the slot already holds.
        viewHolder.checkBox.setOnCheckedChangeListener(new ItemCheckListener(pos));

        // With no array, the checkbox keeps whatever state the recycled view had.
        if(DataManager.itemStatusIsNotPlan_202 != null){
            if(DataManager.itemStatusIsNotPlan_202[pos]){
                viewHolder.checkBox.setChecked(true);
            }else{
                viewHolder.checkBox.setChecked(false);
            }
        }
        return convertView;
    }

    /**
     * Writes the checkbox state into the shared array at the position it was created with. Unlike
     * toggleSelected, it does not call notifyDataSetChanged.
     */
    public class ItemCheckListener implements CompoundButton.OnCheckedChangeListener{
        public int position;

        public ItemCheckListener(int position) {
            this.position = position;
        }

        @Override
        public void onCheckedChanged(CompoundButton button,
                boolean isChecked) {
            if(DataManager.itemStatusIsNotPlan_202 != null){
                if(isChecked){
                    DataManager.itemStatusIsNotPlan_202[position] = true;
                }else{
                    DataManager.itemStatusIsNotPlan_202[position] = false;
                }
            }
        }

    }

}
