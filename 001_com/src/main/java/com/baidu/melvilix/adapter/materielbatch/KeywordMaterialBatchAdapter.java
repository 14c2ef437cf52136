/*
 * Binds KeywordInfo rows from the base class's listData into the shared batch row layout and
 * tracks multi-selection as a list of row positions. getView reuses a ViewHolder, and
 * initViewHolderData fills name, consume figures and status icon, with the checkbox drawn from
 * whether the position is in selectedList. changeItemSelectedState toggles one position and
 * setSelectedAllOrClearItem rebuilds the list; both call notifyDataSetChanged so visible rows
 * rebind. getSelectedList maps positions back to items. isSelectedAllItem returns the flag from
 * the last select-all until changeSelectedCount is called, and after that it recomputes on each
 * call.
 */
package com.baidu.melvilix.adapter.materielbatch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.bean.ConsumeData;
import com.baidu.melvilix.bean.KeywordInfo;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.util.Utils;
import com.baidu.umbrella.adapter.MaterialListRealPagingBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class KeywordMaterialBatchAdapter extends MaterialListRealPagingBaseAdapter<KeywordInfo> {

    // 是否全选
    private boolean isSelectedAllItem = false;
    /**
     * Set true only by changeSelectedCount and false only by setSelectedAllOrClearItem. It decides
     * whether isSelectedAllItem recomputes.
     */
    private boolean isChangeSelectedCount = false; // 默认为不计算选中个数
    /**
     * Only written by getSelectedCount, as the last size it read.
     */
    private int selectedCount = 0; // 选中个数
    /**
     * Holds positions in listData, not items, kept in the order they were added. A position stays
     * valid only while listData keeps the same order.
     */
    private ArrayList<Integer> selectedList = new ArrayList<Integer>();// 选中的索引集合

    public KeywordMaterialBatchAdapter(Context context) {
        super(context);
    }

    /**
     * ListView中每个view的内存类
     */
    private class ViewHolder {

        public TextView titleTextView;

        public TextView acpNumTextView;

        public ImageView checkboxImageBtn;

        public TextView clickNumTextView;

        public TextView costNumTextView;

        public ImageView statusImageView;
    }

    /**
     * The listData size, or 0 when listData is null.
     */
    public int getTotalCount() {
        return listData == null ? 0 : listData.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // The bid and match-mode views of the shared layout are never looked up here, so they keep
        // what the layout declares.
        if (convertView == null) {
            // 级别：计划，单元，关键词元素集合
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_materiel_batch_list_item, null);
            viewHolder = new ViewHolder();
            // 标题
            viewHolder.titleTextView = (TextView) convertView.findViewById(R.id.title_textview);
            // acp
            viewHolder.acpNumTextView = (TextView) convertView.findViewById(R.id.acp_num_textview);
            // 是否选中按钮
            viewHolder.checkboxImageBtn = (ImageView) convertView.findViewById(R.id.checkbox_image_btn);
            // 点击次数
            viewHolder.clickNumTextView = (TextView) convertView.findViewById(R.id.click_num_textview);
            // 消费金额
            viewHolder.costNumTextView = (TextView) convertView.findViewById(R.id.cost_num_textview);
            // 推广状态图标
            viewHolder.statusImageView = (ImageView) convertView.findViewById(R.id.status_imageview);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // 点击次数,acp,消费金额,标题初始化加载
        initViewHolderData(viewHolder, position);
        return convertView;
    }

    /**
     * 点击次数,acp,消费金额,标题初始化加载
     * 
     * @param viewHolder
     * @param position
     */
    public void initViewHolderData(ViewHolder viewHolder, int position) {

        // 点击次数,acp,消费金额,标题初始化加载
        KeywordInfo keywordInfo = listData.get(position);
        // The position indexes listData directly.
        if (keywordInfo != null) {

            // 删除标记
            String delFlagStr = keywordInfo.getDelFlag();

            // 关键词名称
            String provinceNameStr = keywordInfo.getName();

            // 名称不为空
            if (provinceNameStr != null) {
                viewHolder.titleTextView.setText(provinceNameStr);
                // 如果包含已删除，就把推广状态隐藏
                if (delFlagStr != null && provinceNameStr.contains(delFlagStr)) {
                    viewHolder.statusImageView.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.statusImageView.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.titleTextView.setText("--");
                viewHolder.statusImageView.setVisibility(View.GONE);
            }

            // 设置是否选中
            boolean isSelectedFlg = selectedList.contains(position);

            // Selection is membership of the position in selectedList, not a field of KeywordInfo.
            // Position 3 shows as selected whenever 3 is in the list.
            if (isSelectedFlg) {
                viewHolder.checkboxImageBtn.setBackgroundResource(R.drawable.icon_batch_selected);
            } else {
                viewHolder.checkboxImageBtn.setBackgroundResource(R.drawable.icon_batch_default);
            }

            // cost初始化为--
            viewHolder.costNumTextView.setText("--");
            // click初始化为--
            viewHolder.clickNumTextView.setText("--");
            // acp初始化为--
            viewHolder.acpNumTextView.setText("--");

            // The placeholders are replaced only when consume data exists, and then all three are
            // set together. Click is a primitive long, so a zero count shows "0".
            ConsumeData consumeData = keywordInfo.getConsume();

            // 数据消费的组合呈现
            if (consumeData != null) {
                Double costNum = consumeData.getCost();
                long clickNum = consumeData.getClick();
                Double cpcNum = consumeData.getCpc();

                viewHolder.costNumTextView.setText("" + Utils.getMoneyNumber(costNum.doubleValue()));

                viewHolder.clickNumTextView.setText("" + clickNum);

                viewHolder.acpNumTextView.setText("" + Utils.getMoneyNumber(cpcNum.doubleValue()));
            }

            // 推广状态
            Integer status = keywordInfo.getStatus();

            // 关键词状态
            initKeysItem(viewHolder, status);

        } else {
            // cost初始化为--
            viewHolder.costNumTextView.setText("--");
            // click初始化为--
            viewHolder.clickNumTextView.setText("--");
            // acp初始化为--
            viewHolder.acpNumTextView.setText("--");
            viewHolder.titleTextView.setText("--");
        }
    }

    /**
     * 关键词item初始化
     * 
     * @param viewHolder
     * @param status 推广状态
     */
    private void initKeysItem(ViewHolder viewHolder, int status) {

        // Same mapping as the base adapter's keyword method, except that 40 falls to default and
        // hides the icon.
        switch (status) {
            // 有效
            case 41:
                viewHolder.statusImageView.setBackgroundResource(R.drawable.plan_status_on);
                break;
            // 暂停推广
            case 42:
            case 46:
            case 47:
            case 49:
            case 50:
                viewHolder.statusImageView.setBackgroundResource(R.drawable.plan_status_pause);
                break;
            case 43:
            case 44:
            case 45:
            case 48:
                viewHolder.statusImageView.setBackgroundResource(R.drawable.plan_status_not_enough);
                break;
            default:
                viewHolder.statusImageView.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * 获取选中状态数量
     * 
     * @return
     */
    public int getSelectedCount() {
        // Recomputed from the list size on every call.
        selectedCount = selectedList.size();
        return selectedCount;
    }

    /**
     * 改变指定位置数据的选中状态
     * 
     * @param position
     */
    public void changeItemSelectedState(int position) {
        if (selectedList.contains(position)) {
            // The Integer cast selects remove(Object), which removes the value rather than the
            // element at that index. With [5, 2], toggling 2 leaves [5], whereas remove(2) would
            // index past the end.
            selectedList.remove((Integer) position);
        } else {
            selectedList.add(position);
        }
        notifyDataSetChanged();
    }

    /**
     * 全选设置
     * 
     * @param isSelectedAll
     */
    public void setSelectedAllOrClearItem(Boolean isSelectedAll) {
        // A null listData makes this call do nothing, and the flags stay as they were.
        if (listData != null) {
            this.selectedList.clear();
            // Select-all adds every position from 0 to getCount()-1, e.g. 3 rows give [0, 1, 2];
            // false leaves the list empty.
            if (isSelectedAll)
                for (int i = 0; i < getCount(); i++)
                    this.selectedList.add(i);

            this.isSelectedAllItem = isSelectedAll;
            // Turns recomputing off, so isSelectedAllItem returns isSelectedAll until
            // changeSelectedCount is called again.
            this.isChangeSelectedCount = false;
            this.notifyDataSetChanged();
        }
    }

    /**
     * 是否全选了
     * 
     * @return
     */
    public boolean isSelectedAllItem() {
        if (!this.isChangeSelectedCount) {
            return isSelectedAllItem;
        } else {
            // 全选时
            if (this.getSelectedCount() == this.getCount()) {
                this.isSelectedAllItem = true;
            } else {
                this.isSelectedAllItem = false;
            }

            return this.isSelectedAllItem;
        }

    }

    /**
     * 获取选中集合
     * 
     * @return
     */
    public List<KeywordInfo> getSelectedList() {
        // A new list is built on each call, in selection order, so changes to it leave
        // selectedList alone. It holds the same KeywordInfo objects found in listData.
        List<KeywordInfo> cloneList = new ArrayList<KeywordInfo>();

        for (int i = 0; i < selectedList.size(); i++) {
            // 通过选中的索引从完整集合中获取完整的keywordInfo
            cloneList.add(listData.get(selectedList.get(i)));
        }

        return cloneList;
    }

    /**
     * 切换是否计算选中数量的开关
     */
    public void changeSelectedCount() {
        // Nothing here turns this back off except setSelectedAllOrClearItem.
        this.isChangeSelectedCount = true;
    }
}
