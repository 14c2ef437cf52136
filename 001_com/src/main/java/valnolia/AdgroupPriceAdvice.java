/*
 * Supplies the advice type for raising feed ad group bids, identified by ADVICE_KEY and action id
 * 203. buildItems wraps each non-null AdviceInfo from a detail response in an AdapterItem.
 * PriceViewHolder then shows the current bid, guide price, plan name and estimated weekly
 * conversion and cost increases, and its modify button opens the single-group editor with request
 * code 1001. onListReady opens the batch editor with request code 1000. onActivityResult removes
 * the returned groups from the list, matched by adgroupFeedId, and reports how many came back.
 */
package valnolia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.util.NumberFormatUtils;
import com.baidu.mainuilib.R;
import com.baidu.optcenter.bean.ValnoLiaAdgroupPriceRequest;
import com.baidu.optcenter.bean.ValnoLiaBaseAcceptRequest;
import com.baidu.optcenter.bean.ValnoLiaDetailSortRequest;
import com.baidu.optcenter.bean.ValnoLiaModUnitPriceDetailResponse;
import com.baidu.optcenter.ui.OptCenterFeedAdgroupBatchModifyPriceActivity;
import com.baidu.optcenter.ui.OptCenterFeedAdgroupModifyPriceActivity;

import presenter.AdvicePresenter;
import com.baidu.commonlib.businessbridge.utils.StringUtil;
import app.net.SmsServicePresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AdgroupPriceAdvice extends ValnoLiaBaseAdapter {

    /**
     * Sent with every editor intent and every accept request, together with the action id 203, so
     * receivers can tell which advice type they are handling.
     */
    public static final String ADVICE_KEY = "modAdGroupPriceFeed";

    @Override
    public void onListReady(List<AdapterItem> adapterItems, Activity activity) {
        // Only items whose data is an AdviceInfo are collected; items of any other data type are
        // skipped.
        ArrayList<ValnoLiaModUnitPriceDetailResponse.AdviceInfo> infos = new ArrayList<>();
        for (AdapterItem item : adapterItems) {
            if (item.data instanceof ValnoLiaModUnitPriceDetailResponse.AdviceInfo) {
                infos.add((ValnoLiaModUnitPriceDetailResponse.AdviceInfo) item.data);
            }
        }
        // With no AdviceInfo items nothing is launched, so onActivityResult is never reached for
        // code 1000.
        if (infos.size() > 0) {
            Intent intent = new Intent(activity, OptCenterFeedAdgroupBatchModifyPriceActivity.class);
            intent.putExtra("key_opt_center_advice_info_list", infos);
            intent.putExtra(AdviceRegistry.KEY_ADVICE_KEY, ADVICE_KEY);
            intent.putExtra(AdviceRegistry.KEY_ADVICE_ID, 203L);
            // Request code 1000 is one of the two codes onActivityResult accepts; the single-item
            // editor uses 1001.
            activity.startActivityForResult(intent, 1000);
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int type) {
        PriceViewHolder viewHolder = null;
        try {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.opt_center_feed_unit_modify_bid_item_view_layout,
                            parent, false);
            viewHolder = new PriceViewHolder(view);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return viewHolder;
    }

    @Override
    public ValnoLiaBaseAcceptRequest getItemRequest(int unit_id) {
        ValnoLiaAdgroupPriceRequest request = new ValnoLiaAdgroupPriceRequest();
        request.adviceKey = ADVICE_KEY;
        request.setAdviceId(getActionId());
        request.operationType = 65;
        // The given unit_id is used as the ad group id; only this id and the fixed key, advice id
        // and operation type identify the request.
        request.feedAdGroupInfo.adgroupId = unit_id;
        request.feedAdGroupInfo.items = null;
        return request;
    }

    @Override
    public int onActivityResult(int requestCode, int resultCode, Intent data, List<AdapterItem> datas) {
        // A result without an intent counts as zero handled items, whatever the request code.
        if (data == null) return 0;
        // Both editors hand back their edited AdviceInfo list under KEY_ADVICE_ITEMS, so the batch
        // and single results share one path.
        if (requestCode == 1000 || requestCode == 1001) {
            ArrayList<ValnoLiaModUnitPriceDetailResponse.AdviceInfo> result = (ArrayList<ValnoLiaModUnitPriceDetailResponse.AdviceInfo>) data.getSerializableExtra(AdviceRegistry.KEY_ADVICE_ITEMS);
            if (datas != null && result != null) {
                for (ValnoLiaModUnitPriceDetailResponse.AdviceInfo info : result) {
                    if (info == null) continue;
                    int index = -1;
                    int size = datas.size();
                    // Linear scan for the first AdviceInfo with the same adgroupFeedId, which is
                    // flagged modified before removal. Example: datas holds groups 5, 7, 9 and
                    // result holds 7, so index becomes 1 and the list ends as 5, 9.
                    for (int i = 0; i < size; i++) {
                        AdapterItem item = datas.get(i);
                        if (item.data instanceof ValnoLiaModUnitPriceDetailResponse.AdviceInfo) {
                            ValnoLiaModUnitPriceDetailResponse.AdviceInfo i_item = (ValnoLiaModUnitPriceDetailResponse
                                    .AdviceInfo) item.data;
                            if (i_item.adgroupFeedId == info.adgroupFeedId) {
                                index = i;
                                item.modified = true;
                                break;
                            }
                        }
                    }
                    // index stays -1 when no item matched, so nothing is removed for that entry.
                    if (index >= 0 && index < datas.size()) {
                        datas.remove(index);
                    }
                }
            }
            // The count is the size of the returned list, not the number removed. Null entries and
            // unmatched ids are counted too.
            return result != null ? result.size() : 0;
        }
        return 0;
    }

    @Override
    public List<AdapterItem> buildItems(Object data, boolean selected) {
        List<AdapterItem> adviceItems = null;
        // Any other data type, or a response whose list is null, yields null rather than an empty
        // list.
        if (data instanceof ValnoLiaModUnitPriceDetailResponse) {
            List<ValnoLiaModUnitPriceDetailResponse.AdviceInfo> infos = ((ValnoLiaModUnitPriceDetailResponse) data).getList();
            if (infos != null) {
                adviceItems = new ArrayList<>();
                for (ValnoLiaModUnitPriceDetailResponse.AdviceInfo info : infos) {
                    if (info == null) continue;
                    AdapterItem item = new AdapterItem();
                    // Every built item gets type 1, which isItemSelectable treats as odd.
                    item.type = PriceViewHolder.VIEW_TYPE_ONE;
                    item.data = info;
                    // Each item starts checked or unchecked according to the caller's selected
                    // flag.
                    item.checked = selected;
                    adviceItems.add(item);
                }
            }
        }
        return adviceItems;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, AdapterItem item) {
        if (holder instanceof PriceViewHolder) {
            ((PriceViewHolder) holder).bind(item);
        }
    }

    @Override
    public Class<?> getDataClass() {
        return ValnoLiaModUnitPriceDetailResponse.class;
    }

    @Override
    public String getSelectedLabel() {
        return "修改已选单元";
    }

    @Override
    public String getTitle() {
        return "提升出价获取更多转化";
    }

    @Override
    public List<String> getExtraKeys() {
        // Two sort labels, by estimated conversion increase, first descending and then ascending.
        return Arrays.asList("预估转化增幅从高到低", "预估转化增幅从低到高");
    }

    @Override
    public boolean isItemSelectable(int type) {
        // Even types are selectable. Type 1, the one buildItems assigns, gives false; type 2 gives
        // true.
        return ((type % 2) == 0);
    }

    @Override
    public String getItemLabel(int type) {
        // The same field name is returned whatever the type.
        return "estimatedConversionRate";
    }

    @Override
    public String getItemHint(int item) {
        // Formats a count with the default locale, e.g. 3 becomes "3个单元出价修改成功".
        return String.format(Locale.getDefault(), "%d个单元出价修改成功", item);
    }

    @Override
    public SmsServicePresenter createController() {
        // The presenter is given this adapter, so it can call back into the advice-specific
        // methods.
        return new AdvicePresenter(this);
    }

    @Override
    public int getActionId() {
        // Matches the 203L sent as KEY_ADVICE_ID and is the key AdviceRegistry stores this handler
        // under.
        return 203;
    }

    /**
     * Joins the input and a fixed suffix with an underscore, e.g. "abc" becomes
     * "abc_提升单元出价获得更多转化".
     */
    public final String appendTrackingSuffix(String original) {
        return String.format(Locale.getDefault(), "%s_%s",
                original, "提升单元出价获得更多转化");
    }

    @Override
    public ValnoLiaDetailSortRequest createRequest() {
        return new ValnoLiaDetailSortRequest();
    }

    /**
     * An inner class, so the click listener in bind can call the outer getActionId.
     */
    public class PriceViewHolder extends RecyclerView.ViewHolder {

        public static final int VIEW_TYPE_ONE = 1;
        public static final int VIEW_TYPE_TWO = 2;
        public static final int VIEW_TYPE_THREE = 3;

        public static final int SORT_TYPE_ONE = 1;
        public static final int SORT_TYPE_TWO = 2;
        public static final int SORT_TYPE_THREE = 3;
        public CheckBox checkBox;
        public TextView adgroupNameView;
        public LinearLayout modifyPriceButton;
        public View currentBudgetView;//当前出价
        public View adviceBudgetView;//指导价
        public TextView planNameView;//所属计划
        public View adviceConversionView;//预估转化增幅
        public View adviceCostView;//预估消费增幅

        /**
         * Each of the four metric containers holds children with the same ids up_text, down_text
         * and unit. Here every up_text is styled 18 bold and every down_text gets its fixed
         * caption; bind fills the values and units.
         */
        public PriceViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.check_btn);
            adgroupNameView = (TextView) itemView.findViewById(R.id.adgroup_name);
            modifyPriceButton = (LinearLayout) itemView.findViewById(R.id.modify_price);

            currentBudgetView = itemView.findViewById(R.id.current_budget_container);
            TextView tv1 = (TextView) currentBudgetView.findViewById(R.id.up_text);
            tv1.setTextSize(18);
            tv1.setTypeface(null, Typeface.BOLD);
            ((TextView) currentBudgetView.findViewById(R.id.down_text))
                    .setText("当前出价");

            adviceBudgetView = itemView.findViewById(R.id.advice_budget_container);
            TextView tv2 = (TextView) adviceBudgetView.findViewById(R.id.up_text);
            tv2.setTextSize(18);
            // Only the guide price value is coloured, which sets it apart from the current bid.
            tv2.setTextColor(Color.parseColor("#326FFF"));
            tv2.setTypeface(null, Typeface.BOLD);
            ((TextView) adviceBudgetView.findViewById(R.id.down_text))
                    .setText("指导价");

            planNameView = (TextView) itemView.findViewById(R.id.plan_name);

            adviceConversionView = itemView.findViewById(R.id.advice_conversion);
            TextView tv3 = (TextView) adviceConversionView.findViewById(R.id.up_text);
            tv3.setTextSize(18);
            tv3.setTypeface(null, Typeface.BOLD);
            ((TextView) adviceConversionView.findViewById(R.id.down_text))
                    .setText("预估转化增幅");

            adviceCostView = itemView.findViewById(R.id.advice_cost);
            TextView tv4 = ((TextView) adviceCostView.findViewById(R.id.up_text));
            tv4.setTextSize(18);
            tv4.setTypeface(null, Typeface.BOLD);
            ((TextView) adviceCostView.findViewById(R.id.down_text))
                    .setText("预估消费增幅");
        }

        /**
         * Maps PC and mobile match type codes to a drawable id, with 0 when no case matches. For
         * example pcType 2 with mobileType 3 gives the AI icon, pcType 2 with mobileType 4 gives
         * 0.
         */
        public final int keywordMatchIcon(int pcType, int mobileType) {
            int matchType = 0;
            if (pcType == 1) {
                matchType = R.drawable.ic_keyword_match_type_exact;
            } else if (pcType == 2) {
                if (mobileType == 1 || mobileType == 2) {
                    matchType = R.drawable.ic_keyword_match_type_phrase;
                } else if (mobileType == 3) {
                    matchType = R.drawable.ic_keyword_match_type_ai;
                }
            } else if (pcType == 3) {
                matchType = R.drawable.ic_keyword_match_type_ai;
            }
            return matchType;
        }

        /**
         * The checkbox is set before the type check, so it follows the item even when its data is
         * not an AdviceInfo. In that case the other views keep what they showed before.
         */
        public void bind(AdapterItem item) {
            checkBox.setChecked(item.checked);
            if (item.data instanceof ValnoLiaModUnitPriceDetailResponse.AdviceInfo) {
                ValnoLiaModUnitPriceDetailResponse.AdviceInfo data =
                        (ValnoLiaModUnitPriceDetailResponse.AdviceInfo) item.data;
                adgroupNameView.setText(data.adgroupFeedName);
                // The listener is replaced on every bind and captures this item's data, so a
                // reused holder opens the editor for the group it now shows.
                modifyPriceButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Records a statistics event keyed by the action id as a string before
                        // navigating.
                        Map<String, String> eventMap = Utils.getSingleStatEventMap("actionTargetProps",
                                getActionId() + "");
                        Utils.statEvent2(view.getContext(),
                                "操作_feed优化中心_优化中心详情_修改",
                                eventMap);
                        Intent intent = new Intent();
                        // The view's context is cast to Activity so the result comes back with
                        // code 1001, so this row must sit inside an Activity.
                        intent.setClass(view.getContext(), OptCenterFeedAdgroupModifyPriceActivity.class);
                        intent.putExtra("key_opt_center_advice_info", data);
                        intent.putExtra(AdviceRegistry.KEY_ADVICE_KEY, ADVICE_KEY);
                        intent.putExtra(AdviceRegistry.KEY_ADVICE_ID, 203L);
                        ((Activity) view.getContext()).startActivityForResult(intent, 1001);
                    }
                });
                ((TextView) currentBudgetView.findViewById(R.id.up_text))
                        .setText(NumberFormatUtils.getFormatMoney(data.bid));
                ((TextView) currentBudgetView.findViewById(R.id.unit)).setText("元");
                ((TextView) adviceBudgetView.findViewById(R.id.up_text))
                        .setText(NumberFormatUtils.getFormatMoney(data.guidePrice));
                ((TextView) adviceBudgetView.findViewById(R.id.unit))
                        .setText("元");
                // Formatted with the default locale, giving e.g. "所属计划：X" for a campaign named X.
                planNameView.setText(String.format(Locale.getDefault(), "所属计划：%s", data.campaignFeedName));
                ((TextView) adviceConversionView.findViewById(R.id.up_text))
                        .setText("+" + StringUtil.formatValueToPercent(data.estimatedConversionRate));
                ((TextView) adviceConversionView.findViewById(R.id.unit)).setText("/周");
                ((TextView) adviceCostView.findViewById(R.id.up_text))
                        .setText("+" + StringUtil.formatValueToPercent(data.estimatedCostRate));
                ((TextView) adviceCostView.findViewById(R.id.unit)).setText("/周");
            }
        }
    }
}
