/*
 * Binds rows of a batch-edit list whose items are HashMaps from string keys to loosely typed
 * values. getView inflates or reuses a row and keeps its views in a ViewHolder stored as the row's
 * tag. initViewHolderData then fills the row from the map: name, delete flag, selection, the
 * nested consume figures and status. Each value is used only if it has the expected runtime type,
 * and "--" stands in for a missing name or figure. The static material_type then picks
 * initPlanItem, initUnitItem or initKeysItem to set the status icon and the budget or bid text.
 */
package com.baidu.melvilix.adapter.materielbatch;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.melvilix.adapter.base.BasePullToRefreshAdapter;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.util.Utils;

import java.util.HashMap;

/**
 * 批量编辑的Adapter基类。
 */
public class BaseMaterielBatchAdapter extends BasePullToRefreshAdapter {

    /**
     * Keys read from the item map; click, cost and cpc are looked up in the nested map stored
     * under the consume key, not in the item map itself.
     */
    private static final String MATERIELBATCH__KEY_CONSUME_CLICK = "click";
    private static final String MATERIELBATCH__KEY_CONSUME_COST = "cost";
    private static final String MATERIELBATCH__KEY_CONSUME_CPC = "cpc";
    private static final String MATERIELBATCH__KEY_CONSUME = "consume";
    private static final String MATERIELBATCH__KEY_STATUS = "status";
    private static final String MATERIELBATCH__KEY_NAME = "name";
    private static final String MATERIELBATCH__KEY_DELFLAG = "delFlag";
    /**
     * Read on every bind: 1, 2 and 3 route to initPlanItem, initUnitItem and initKeysItem, and any
     * other value runs none of them. Only 3 enables the match-mode notice check. Being static, it
     * is shared by every instance of this adapter, and a change affects every row bound
     * afterwards.
     */
    public static int material_type = 1;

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

        public TextView bidLabelTextView;
        public TextView bidContentTextView;
        public TextView notSupportModifyMatchPatten;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView means no row is available for reuse. Passing null as the inflate root
        // means the parent's layout parameters are not applied to the new row.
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

            // 预算/单元出价标签
            viewHolder.bidLabelTextView = (TextView) convertView.findViewById(R.id.bid_textlabel);
            // 预算/单元出价内容
            viewHolder.bidContentTextView = (TextView) convertView.findViewById(R.id.bid_content_textview);
            // 不支持修改匹配方式
            viewHolder.notSupportModifyMatchPatten = (TextView) convertView.findViewById(R.id.not_support_modify_match_mode);
            // The tag is what lets the else branch recover the holder. A recycled row that was not
            // inflated here would fail that cast.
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
    @SuppressWarnings("unchecked")
    public void initViewHolderData(ViewHolder viewHolder, int position) {

        // 点击次数,acp,消费金额,标题初始化加载
        Object entityObject = getItem(position);
        // The instanceof check also rejects a null item. Any item that is not a map gets only the
        // "--" text resets in the else branch.
        if (entityObject != null && entityObject instanceof HashMap<?, ?>) {

            // The unchecked cast assumes String keys; only the values are type-checked below.
            HashMap<String, Object> entityHashMap = (HashMap<String, Object>) entityObject;

            // 删除标记
            String delFlagStr = null;
            if (entityHashMap.get(MATERIELBATCH__KEY_DELFLAG) instanceof String) {
                delFlagStr = (String) entityHashMap.get(MATERIELBATCH__KEY_DELFLAG);
            }

            // 名称
            String provinceNameStr = null;
            if (entityHashMap.get(MATERIELBATCH__KEY_NAME) instanceof String) {
                provinceNameStr = (String) entityHashMap.get(MATERIELBATCH__KEY_NAME);
            }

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
                // GONE, unlike INVISIBLE, also frees the icon's space when there is no name.
                viewHolder.titleTextView.setText("--");
                viewHolder.statusImageView.setVisibility(View.GONE);
            }

            // 设置是否选中
            boolean isSelectedFlg = false;
            // A missing or non-Boolean isSelected value counts as unselected.
            if (entityHashMap.get("isSelected") instanceof Boolean) {
                isSelectedFlg = (Boolean) entityHashMap.get("isSelected");
            }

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

            // The "--" resets above matter for recycled rows. Each figure below replaces its
            // placeholder only when the consume map holds a value of the expected type.
            HashMap<String, Object> consumeHashMap = null;
            if (entityHashMap.get(MATERIELBATCH__KEY_CONSUME) instanceof HashMap<?, ?>) {
                consumeHashMap = (HashMap<String, Object>) entityHashMap.get(MATERIELBATCH__KEY_CONSUME);
            }

            // 数据消费的组合呈现
            if (consumeHashMap != null) {

                // 消费数据
                Double costNum = null;
                if (consumeHashMap.get(MATERIELBATCH__KEY_CONSUME_COST) instanceof Double) {
                    costNum = (Double) consumeHashMap.get(MATERIELBATCH__KEY_CONSUME_COST);
                }
                // 点击次数
                String clickNum = null;
                // Click accepts any non-null type through toString, unlike cost and cpc, which
                // must be Double. An Integer 12 and a Long 12 both show "12".
                if (consumeHashMap.get(MATERIELBATCH__KEY_CONSUME_CLICK) != null) {
                    clickNum = consumeHashMap.get(MATERIELBATCH__KEY_CONSUME_CLICK).toString();
                }
                // cpc
                Double cpcNum = null;
                if (consumeHashMap.get(MATERIELBATCH__KEY_CONSUME_CPC) instanceof Double) {
                    cpcNum = (Double) consumeHashMap.get(MATERIELBATCH__KEY_CONSUME_CPC);
                }

                if (costNum != null) {
                    viewHolder.costNumTextView.setText("" + Utils.getMoneyNumber(costNum.doubleValue()));
                }

                if (clickNum != null) {
                    viewHolder.clickNumTextView.setText(clickNum);
                }

                if (cpcNum != null) {
                    // The acp field displays the cpc value.
                    viewHolder.acpNumTextView.setText("" + Utils.getMoneyNumber(cpcNum.doubleValue()));
                }
            }

            // 推广状态
            int status = 0;
            // Only an Integer is taken. Otherwise status stays 0, which no setup method handles.
            if (entityHashMap.get(MATERIELBATCH__KEY_STATUS) instanceof Integer) {
                status = (Integer) entityHashMap.get(MATERIELBATCH__KEY_STATUS);
            }

            // 按物料类型初始化
            switch (material_type) {
                // The per-type methods run after the name check, so their default branch can hide
                // an icon that check just made visible. A plan row with status 0, for instance,
                // ends INVISIBLE.
                case 1:
                    initPlanItem(viewHolder, status, entityHashMap);
                    break;
                case 2:
                    initUnitItem(viewHolder, status, entityHashMap);
                    break;
                case 3:
                    initKeysItem(viewHolder, status, entityHashMap);
                    break;
                default:
                    break;
            }

            // 默认隐藏 不支持修改匹配方式
            viewHolder.notSupportModifyMatchPatten.setVisibility(View.INVISIBLE);

            // The notice was reset to INVISIBLE above for every map item. It is shown only for
            // type 3 when disableChangeMatchMode is an Integer equal to 1; a Boolean true or a
            // String "1" leaves it hidden.
            if (material_type == 3) {

                // 不支持修改匹配方式
                Object disableChangeMatchModeObj = entityHashMap.get("disableChangeMatchMode");
                if (disableChangeMatchModeObj instanceof Integer) {
                    if (((Integer) disableChangeMatchModeObj).intValue() == 1) {
                        viewHolder.notSupportModifyMatchPatten.setVisibility(View.VISIBLE);
                    }
                }
            }

        } else {
            // cost初始化为--
            viewHolder.costNumTextView.setText("--");
            // click初始化为--
            viewHolder.clickNumTextView.setText("--");
            // acp初始化为--
            viewHolder.acpNumTextView.setText("--");
            // On this path only the text fields are set. The checkbox, status icon, bid views and
            // notice are not touched.
            viewHolder.titleTextView.setText("--");
        }
    }

    /**
     * 计划item初始化
     * 
     * @param viewHolder
     * @param status 推广状态
     */
    private void initPlanItem(ViewHolder viewHolder, int status, HashMap<String, Object> entityHashMap) {

        // 标签
        viewHolder.bidLabelTextView.setText(R.string.day_budget_sec);

        // 21 gets the on icon, 22 and 23 the pause icon, and 24 and 25 the not-enough icon; any
        // other value hides the icon. Matched cases never set visibility, so the visibility chosen
        // by the caller's name check stays.
        switch (status) {
            // 有效
            case 21:
                viewHolder.statusImageView.setBackgroundResource(R.drawable.plan_status_on);
                break;
            // 暂停推广
            case 22:
            case 23:
                viewHolder.statusImageView.setBackgroundResource(R.drawable.plan_status_pause);
                break;
            // 余额不足 预算不足
            case 24:
            case 25:
                viewHolder.statusImageView.setBackgroundResource(R.drawable.plan_status_not_enough);
                break;
            default:
                viewHolder.statusImageView.setVisibility(View.INVISIBLE);
                break;
        }

        // 预算
        if (entityHashMap != null && entityHashMap.get("budget") != null && entityHashMap.get("budget") instanceof Double) {

            // The budget is compared with exactly 0. A value of 0.0 hides the label and shows the
            // noBudget string, while 50.0 shows the label and getMoneyNumber(50.0).
            double budgetDouble = (Double) entityHashMap.get("budget");

            // 无预算
            if (budgetDouble == 0) {
                viewHolder.bidLabelTextView.setVisibility(View.GONE);
                viewHolder.bidContentTextView.setText(R.string.noBudget);
            } else {
                // The label is made VISIBLE again because a recycled row may have had it GONE.
                viewHolder.bidLabelTextView.setVisibility(View.VISIBLE);
                viewHolder.bidContentTextView.setText(Utils.getMoneyNumber(budgetDouble));
            }
        }
    }

    /**
     * 单元item初始化
     * 
     * @param viewHolder
     * @param status 推广状态
     */
    private void initUnitItem(ViewHolder viewHolder, int status, HashMap<String, Object> entityHashMap) {

        // 标签
        viewHolder.bidLabelTextView.setText(R.string.bid);

        // 31 gets the on icon, 32 and 33 both get the pause icon, and anything else hides the
        // icon.
        switch (status) {
            // 有效
            case 31:
                viewHolder.statusImageView.setBackgroundResource(R.drawable.plan_status_on);
                break;
            // 暂停推广
            case 32:
                viewHolder.statusImageView.setBackgroundResource(R.drawable.plan_status_pause);
                break;
            case 33:
                viewHolder.statusImageView.setBackgroundResource(R.drawable.plan_status_pause);
                break;
            default:
                viewHolder.statusImageView.setVisibility(View.INVISIBLE);
                break;
        }

        // 出价
        if (entityHashMap != null && entityHashMap.get("bid") != null && entityHashMap.get("bid") instanceof Double) {
            // The bid is shown as is, with no zero fallback, unlike keyword rows.
            viewHolder.bidContentTextView.setText(Utils.getMoneyNumber((Double) entityHashMap.get("bid")));
        }
    }

    /**
     * 关键词item初始化
     * 
     * @param viewHolder
     * @param status 推广状态
     */
    private void initKeysItem(ViewHolder viewHolder, int status, HashMap<String, Object> entityHashMap) {

        // 标签
        viewHolder.bidLabelTextView.setText(R.string.bid);

        // 40 and 41 get the on icon; 42, 46, 47, 49 and 50 the pause icon; 43, 44, 45 and 48 the
        // not-enough icon.
        switch (status) {
            // 有效
            case 40:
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

        // 出价
        if (entityHashMap != null && entityHashMap.get("bid") != null && entityHashMap.get("bid") instanceof Double) {

            double bidDouble = (Double) entityHashMap.get("bid");

            // 出价为0时，取单元出价
            if (bidDouble == 0) {
                // A keyword bid of exactly 0 falls back to unitBid, e.g. bid 0.0 with unitBid 1.5
                // shows getMoneyNumber(1.5). If unitBid is not a Double, the bid text is left
                // unchanged.
                Object unitBitObj = entityHashMap.get("unitBid");
                if (unitBitObj instanceof Double) {
                    viewHolder.bidContentTextView.setText(Utils.getMoneyNumber((Double) unitBitObj));
                }

            } else {
                viewHolder.bidContentTextView.setText(Utils.getMoneyNumber(bidDouble));
            }
        }
    }
}
