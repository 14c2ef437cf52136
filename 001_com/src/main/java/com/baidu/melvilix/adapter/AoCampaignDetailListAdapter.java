/*
 * Lists campaign budget suggestions built from maps holding a plan name and a suggested budget,
 * each row with a checkbox. Tapping a box or calling toggle writes the row's flag into
 * DataManager.itemStatus. getSelectedItemIndexes reads that array back in row order. Because the
 * array is static, selections outlive this adapter instance.
 */
package com.baidu.melvilix.adapter;

import com.baidu.commonlib.melvilix.DataManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.baidu.melvilix.common.ConstantFunctions;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;

import java.util.List;
import java.util.Map;

/**
 * Check state lives in the shared static DataManager.itemStatus, indexed by row position,
 * so the array must hold an entry for every position used. When it is null, rows show their
 * layout's default check state and nothing is recorded.
 */
public class AoCampaignDetailListAdapter extends BaseAdapter {
    /**
     * Held by reference and never replaced; getCount is 0 when it is null.
     */
    private final List<Map<String, String>> compDatas;
    private final Context mContext;

    public AoCampaignDetailListAdapter(Context context, List<Map<String, String>> compDatas) {
        mContext = context;
        this.compDatas = compDatas;
    }

    @Override
    public int getCount() {
        return compDatas == null ? 0 : compDatas.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Always null, and getItemId always returns 0, so rows are identified only by position.
        return null;
    }

    /**
     * Flips the stored flag and redraws so the checkbox follows it; when there is no array, only
     * the redraw happens.
     */
    public void toggle(int position) {
        if (DataManager.itemStatus != null) {
            if (DataManager.itemStatus[position] == true) {
                DataManager.itemStatus[position] = false;
            } else {
                DataManager.itemStatus[position] = true;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    public int[] getSelectedItemIndexes() {
        int[] selectedIndexes = new int[0];
        // Makes two passes over the rows: the first counts the true flags to size the result, and
        // the second fills the result in ascending order. Example: flags true, false, true give
        // [0, 2]. An empty array, not null, is returned when there are no rows or no status array.
        if (compDatas != null && compDatas.size() != 0 && DataManager.itemStatus != null) {
            int size = compDatas.size();
            int counter = 0;
            for (int i = 0; i < size; i++) {
                if (DataManager.itemStatus != null) {
                    if (DataManager.itemStatus[i] == true) {
                        counter++;
                    }
                }
            }
            selectedIndexes = new int[counter];
            for (int i = 0, index = 0; i < size; i++) {
                if (DataManager.itemStatus != null) {
                    if (DataManager.itemStatus[i] == true) {
                        selectedIndexes[index++] = i;
                    }
                }
            }
        }
        return selectedIndexes;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // BaseAdapter returns type 0 unless the method is overridden, so the inflater is obtained
        // whenever a new row is inflated.
        int type = getItemViewType(position);
        LayoutInflater inflater = null;
        ViewHolderEdit viewHolder;
        if (convertView == null) {
            if (type == 0)
                inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.optimize_detail_list_item, null);
            viewHolder = new ViewHolderEdit();
            viewHolder.produceText = (TextView) convertView.findViewById(R.id.item_produce);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.item_name);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBoxEdit);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderEdit) convertView.getTag();
        }
        // Missing keys leave the title and budget empty. The budget label is still built around an
        // empty value.
        String title = "";
        String suggestbudget = "";
        Map<String, String> map = compDatas.get(position);
        if (map != null) {
            if (map.containsKey("planname")) {
                title = map.get("planname");
            }
            if (map.containsKey("suggestbudget")) {
                suggestbudget = map.get("suggestbudget");
            }
        }
        String produce = "建议预算：" + suggestbudget + "元";
        // A title longer than 16 as measured by ConstantFunctions.length is replaced with the
        // result of sub_8_String.
        if (title != null && ConstantFunctions.length(title) > 16) {
            title = ConstantFunctions.sub_8_String(title);
        }
        viewHolder.titleText.setText(title);
        viewHolder.produceText.setText(produce);
        // A new listener bound to this position replaces any listener left on a recycled view
        // before setChecked runs. The stored flag is then written back to the right slot and not
        // to the row's former position.
        viewHolder.checkBox.setOnCheckedChangeListener(new MyCheckBoxChangedListener(position));
        if (DataManager.itemStatus != null) {
            if (DataManager.itemStatus[position] == true) {
                viewHolder.checkBox.setChecked(true);
            } else {
                viewHolder.checkBox.setChecked(false);
            }
        }
        return convertView;
    }

    private static class ViewHolderEdit {
        TextView produceText;
        TextView titleText;
        CheckBox checkBox;
    }

    /**
     * Bound to one row position, it copies every check change into the shared array, including
     * changes made by setChecked in getView.
     */
    class MyCheckBoxChangedListener implements CompoundButton.OnCheckedChangeListener {
        int position;

        MyCheckBoxChangedListener(int p) {
            position = p;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (DataManager.itemStatus != null) {
                if (isChecked) {
                    DataManager.itemStatus[position] = true;
                } else {
                    DataManager.itemStatus[position] = false;
                }
            }
        }
    }
}
