/*
 * Shows feed ad-group suggestions as checkable list rows and sends the batch request that adds the
 * chosen ad groups to their target plans. Rows are built from a detail response by buildItems,
 * inflated by createViewHolder and filled through bindViewHolder. Tapping a row's modify area
 * opens a plan-selection screen with request code 1001, and onActivityResult writes the chosen
 * plan back into matching rows. When the list is confirmed, onListReady calls batchAddAdGroups,
 * which shows a waiting dialog, sends an operation-66 request and broadcasts a refresh when the
 * reply arrives. Every creative preview that a view holder creates is recorded so that release can
 * stop its player.
 */
package valnolia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.picture.ImageLoader;
import com.baidu.commonlib.umbrella.ui.activity.base.BaseBaiduActivity;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.mainuilib.R;
import com.baidu.optcenter.bean.ValnoLiaAcceptCreativeRequest;
import com.baidu.optcenter.bean.ValnoLiaAddAdGroupDetailResponse;
import com.baidu.optcenter.bean.ValnoLiaBaseAcceptRequest;
import com.baidu.optcenter.bean.ValnoLiaDetailSortRequest;
import com.baidu.optcenter.ui.OptCenterFeedAdgroupSelectPlanActivity;
import com.baidu.uilib.common.wight.dialog.CenterTextDialog;
import com.baidu.umbrella.widget.OptValnoLiaCreativePreview;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.baidu.commonlib.util.NumberFormatUtils;
import app.net.SmsServicePresenter;
import presenter.AdviceAcceptRequester;
import presenter.AdvicePresenter;

public class AddAdGroupValnoLia extends ValnoLiaBaseAdapter {

    /**
     * Used both as the request's advice key and as an intent extra, so the receiving screen and
     * the server see the same advice type.
     */
    public static final String ADD_ADGROUP_FEED_KEY = "addAdGroupFeed";
    /**
     * Built lazily in batchAddAdGroups; its callback holds the items and activity of the call that
     * built it.
     */
    public AdviceAcceptRequester acceptRequester;
    /**
     * Shared by all view holders of this adapter; release walks it to stop each preview's player.
     */
    public List<OptValnoLiaCreativePreview> creativePreviews = new ArrayList<>();
    /**
     * Created on the first bind and then reused by every row.
     */
    public ImageLoader imageLoader;
    /**
     * Together with requesterActivity, remembers which items and activity the current requester
     * was built for, compared by reference.
     */
    private List<AdapterItem> requesterItems;
    private Activity requesterActivity;

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // Stays null if inflation throws, so callers can receive a null holder.
        AdGroupViewHolder holder = null;
        try {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.opt_center_feed_add_adgroup_item_view_layout, parent, false);
            holder = new AdGroupViewHolder(itemView);
        }catch (Exception e){
            e.printStackTrace();
        }
        return holder;
    }


    @Override
    public boolean isSupportedItem(Object obj) {
        if (obj instanceof ValnoLiaAddAdGroupDetailResponse.AdviceInfo) {
            ValnoLiaAddAdGroupDetailResponse.AdviceInfo info = (ValnoLiaAddAdGroupDetailResponse.AdviceInfo) obj;
            // An id of zero or less means the ad group has not been added yet; bind uses this to
            // block plan changes on rows that are already added.
            return info.addAdgroupFeedId <= 0;
        }
        return false;
    }

    public class AdGroupViewHolder extends RecyclerView.ViewHolder {

        public CheckBox checkBox;
        public TextView nameText;
        public LinearLayout modifyView;
        public TextView planNameText;
        public View conversionView;
        public View costView;
        public OptValnoLiaCreativePreview creativePreview;

        public AdGroupViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.check_btn);
            nameText = itemView.findViewById(R.id.feed_adgroup_name);
            modifyView = itemView.findViewById(R.id.feed_modify_view);
            planNameText = itemView.findViewById(R.id.feed_plan_name);
            creativePreview = itemView.findViewById(R.id.advice_creative_preview);
            // Registers the preview once so release can stop its player; the contains check keeps
            // a reused view from being listed twice.
            if (!creativePreviews.contains(creativePreview)) {
                creativePreviews.add(creativePreview);
            }
            // The conversion and cost blocks reuse one sub-layout with up_text, down_text and unit
            // children, styled here once and given values in bind.
            conversionView = itemView.findViewById(R.id.advice_conversion);
            TextView conversionUpText = conversionView.findViewById(R.id.up_text);
            conversionUpText.setTextSize(18);
            conversionUpText.setTypeface(null, Typeface.BOLD);
            ((TextView) conversionView.findViewById(R.id.down_text)).setText("预估转化量");

            costView = itemView.findViewById(R.id.advice_cost);
            TextView costUpText = costView.findViewById(R.id.up_text);
            costUpText.setTextSize(18);
            costUpText.setTypeface(null, Typeface.BOLD);
            ((TextView) costView.findViewById(R.id.down_text)).setText("预估转化量增幅");
        }

        /**
         * Rows whose data is not an AdviceInfo are left untouched, which keeps whatever a recycled
         * view showed before.
         */
        public void bind(AdapterItem item) {
            if (!(item.data instanceof ValnoLiaAddAdGroupDetailResponse.AdviceInfo)) {
                return;
            }
            final ValnoLiaAddAdGroupDetailResponse.AdviceInfo info = (ValnoLiaAddAdGroupDetailResponse.AdviceInfo) item.data;
            checkBox.setChecked(item.checked);
            nameText.setText(info.adgroupFeedName);
            modifyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An already-added ad group only gets an auto-dismissing notice and returns
                    // before any stat event or navigation happens.
                    if (!isSupportedItem(info)) {
                        CenterTextDialog dialog = UmbrellaDialogManager.showAutoDismissRightDialog((Activity) v.getContext(), null,
                                "该单元已添加，暂不允许修改计划", "确定", null);
                        if (dialog != null) {
                            dialog.setCloseImageVisibility(View.GONE);
                            dialog.setCanceledOnTouchOutside(true);
                        }
                        return;
                    }
                    Map<String, String> statMap = Utils.getSingleStatEventMap("actionTargetProps", getActionId() + "");
                    Utils.statEvent2(v.getContext(), "操作_feed优化中心_优化中心详情_修改", statMap);
                    Intent intent = new Intent();
                    intent.setClass(v.getContext(), OptCenterFeedAdgroupSelectPlanActivity.class);
                    intent.putExtra("key_opt_center_advice_info", info);
                    intent.putExtra("key_feed_advice_KEY", ADD_ADGROUP_FEED_KEY);
                    // The id is sent as a long, and code 1001 is the one onActivityResult checks
                    // for when the result comes back.
                    intent.putExtra("key_feed_advice_id", (long) getActionId());
                    ((Activity) v.getContext()).startActivityForResult(intent, 1001);
                }
            });
            planNameText.setText(String.format(Locale.getDefault(), "目标计划：%s", info.campaignFeedName));
            if (imageLoader == null) {
                imageLoader = new ImageLoader(itemView.getContext());
            }
            // The conversion block shows the raw count, while the cost block shows the increase
            // formatted by NumberFormatUtils, both suffixed per week.
            creativePreview.bindAdvice(info, imageLoader);
            ((TextView) conversionView.findViewById(R.id.up_text)).setText("+" + info.conversion);
            ((TextView) conversionView.findViewById(R.id.unit)).setText("/周");
            ((TextView) costView.findViewById(R.id.up_text)).setText("+" + NumberFormatUtils.getFormatNumber(info.conversionInc));
            ((TextView) costView.findViewById(R.id.unit)).setText("/周");

        }
    }

    /**
     * Does nothing for a null activity or an empty list; otherwise it reuses or rebuilds the
     * requester, shows a waiting dialog and sends one request covering all AdviceInfo rows.
     */
    public final void batchAddAdGroups(final List<AdapterItem> items, final Activity activity) {
        if (activity == null) {
            return;
        }
        if (items == null || items.size() <= 0) {
            return;
        }
        if (acceptRequester == null || requesterItems != items || requesterActivity != activity) {
            // Rebuilt whenever the items or activity differ from the last build; its callback keeps
            // that call's items and activity.
            requesterItems = items;
            requesterActivity = activity;
            acceptRequester = new AdviceAcceptRequester(new NetCallBack<Object>() {
                @Override
                public void onReceivedData(Object o) {
                    ((BaseBaiduActivity) activity).hideWaitingDialog();
                    // The dialog is hidden first, so a null reply still clears it but skips the
                    // refresh broadcast and the toast.
                    if (o == null) {
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setAction("action_feed_advice_refresh_recycler_view");
                    // The submitted items and action id go out in a local broadcast so another
                    // screen can refresh its list.
                    intent.putExtra("key_feed_advice_modify_items", (Serializable) items);
                    intent.putExtra("key_feed_advice_modify_id", (long) getActionId());
                    DataManager.sendLocalBroadcast(intent);
                    // The count is the size of the submitted list, e.g. three rows give
                    // "3个单元添加成功".
                    ToastUtil.showToast(activity, items.size() + "个单元添加成功");
                }

                @Override
                public void onReceivedDataFailed(long l) {
                    ((BaseBaiduActivity) activity).hideWaitingDialog();
                }
            });
        }
        ((BaseBaiduActivity) activity).showWaitingDialog("正在添加已选单元");
        // The waiting dialog is shown before sending, so both the success and failure callbacks
        // can hide it.
        ValnoLiaAcceptCreativeRequest request = new ValnoLiaAcceptCreativeRequest();
        request.adviceKey = ADD_ADGROUP_FEED_KEY;
        request.setAdviceId(getActionId());
        // Operation type 66 marks a batch add; getItemRequest uses 67.
        request.operationType = 66;

        List<ValnoLiaAcceptCreativeRequest.BatchAcceptPlanItemInfo> planItems = new ArrayList<>();
        // Only AdviceInfo rows contribute a creative id and strategy id pair; any other data is
        // skipped.
        for (AdapterItem item : items) {
            if (item.data instanceof ValnoLiaAddAdGroupDetailResponse.AdviceInfo) {
                ValnoLiaAddAdGroupDetailResponse.AdviceInfo info = (ValnoLiaAddAdGroupDetailResponse.AdviceInfo) item.data;
                ValnoLiaAcceptCreativeRequest.BatchAcceptPlanItemInfo planItemInfo = new ValnoLiaAcceptCreativeRequest.BatchAcceptPlanItemInfo();
                planItemInfo.creativeAutoId = info.creativeAutoId;
                planItemInfo.adgroupFeedStrategyId = info.adgroupFeedStrategyId;
                planItems.add(planItemInfo);
            }
        }
        // When no row qualifies, the "items" key is left out, but the request is still sent.
        if (EmptyUtils.notEmpty(planItems)) {
            request.feedAdGroupCreativeInfo.put("items", planItems);
        }
        acceptRequester.sendRequest(request, HashMap.class);
    }

    @Override
    public ValnoLiaBaseAcceptRequest getItemRequest(int actionType) {
        ValnoLiaAcceptCreativeRequest request = new ValnoLiaAcceptCreativeRequest();
        request.adviceKey = ADD_ADGROUP_FEED_KEY;
        request.setAdviceId(getActionId());
        request.operationType = 67;
        // The integer argument is passed through unchanged as "totalCount".
        request.feedAdGroupCreativeInfo.put("totalCount", actionType);
        return request;
    }

    @Override
    public boolean areItemsSame(AdapterItem oldItem, AdapterItem newItem) {
        // Rows count as the same only when both hold AdviceInfo with equal strategy id and
        // creative id; a null on either side gives false.
        if (oldItem == null || newItem == null || oldItem.data == null || newItem.data == null) {
            return false;
        }
        if (!(oldItem.data instanceof ValnoLiaAddAdGroupDetailResponse.AdviceInfo)
                || !(newItem.data instanceof ValnoLiaAddAdGroupDetailResponse.AdviceInfo)) {
            return false;
        }
        ValnoLiaAddAdGroupDetailResponse.AdviceInfo oldData = (ValnoLiaAddAdGroupDetailResponse.AdviceInfo) oldItem.data;
        ValnoLiaAddAdGroupDetailResponse.AdviceInfo newData = (ValnoLiaAddAdGroupDetailResponse.AdviceInfo) newItem.data;
        return oldData.adgroupFeedStrategyId == newData.adgroupFeedStrategyId
                && oldData.creativeAutoId == newData.creativeAutoId;
    }

    @Override
    public int onActivityResult(int requestCode, int resultCode, Intent data, List<AdapterItem> items) {
        // Only request code 1001 with data is handled; every other result changes nothing, and the
        // method returns 0 either way.
        if (requestCode == 1001 && data != null) {
            ArrayList<ValnoLiaAddAdGroupDetailResponse.AdviceInfo> adviceInfoList
                    = (ArrayList<ValnoLiaAddAdGroupDetailResponse.AdviceInfo>) data.getSerializableExtra("key_feed_advice_items");
            if (items != null && adviceInfoList != null) {
                for (ValnoLiaAddAdGroupDetailResponse.AdviceInfo info : adviceInfoList) {
                    if (info == null) {
                        continue;
                    }
                    for (int i = 0, size = items.size(); i < size; i++) {
                        AdapterItem item = items.get(i);
                        if (!(item.data instanceof ValnoLiaAddAdGroupDetailResponse.AdviceInfo)) {
                            continue;
                        }
                        ValnoLiaAddAdGroupDetailResponse.AdviceInfo addItem = (ValnoLiaAddAdGroupDetailResponse.AdviceInfo) item.data;
                        // A returned entry matches a row by both its creative id and strategy id;
                        // the matched row takes the new plan id and name and is marked modified.
                        if (addItem.creativeAutoId == info.creativeAutoId && addItem.adgroupFeedStrategyId == info.adgroupFeedStrategyId) {
                            item.modified = true;
                            addItem.campaignFeedId = info.campaignFeedId;
                            addItem.campaignFeedName = info.campaignFeedName;
                            // Stops at the first matching row, so a duplicate pair further down
                            // the list is not updated.
                            break;
                        }
                    }
                }
            }
        }
        return 0;
    }

    @Override
    public Class<?> getDataClass() {
        return ValnoLiaAddAdGroupDetailResponse.class;
    }

    @Override
    public List<AdapterItem> buildItems(Object data, boolean checked) {
        // Each non-null AdviceInfo becomes a type-1 item with the given checked state; an empty
        // list gives an empty result.
        if (data instanceof ValnoLiaAddAdGroupDetailResponse) {
            List<ValnoLiaAddAdGroupDetailResponse.AdviceInfo> list = ((ValnoLiaAddAdGroupDetailResponse) data).getList();
            if (list != null) {
                List<AdapterItem> items = new ArrayList<>();
                for (ValnoLiaAddAdGroupDetailResponse.AdviceInfo info : list) {
                    if (info == null) {
                        continue;
                    }
                    AdapterItem item = new AdapterItem();
                    item.type = 1;
                    item.data = info;
                    item.checked = checked;
                    items.add(item);
                }
                return items;
            }
        }
        // Null is returned when the data is not this response type or has no list.
        return null;
    }

    @Override
    public void release() {
        // Stops the player of every preview that was registered by a view holder.
        if (EmptyUtils.notEmpty(creativePreviews)) {
            for (OptValnoLiaCreativePreview creativePreviewItem: creativePreviews) {
                creativePreviewItem.releasePlayer();
            }
        }
    }

    @Override
    public String getSelectedLabel() {
        return "添加已选单元";
    }

    @Override
    public String getTitle() {
        return "新增单元获取更多转化";
    }

    @Override
    public List<String> getExtraKeys() {
        // Two sort options: estimated conversions from high to low, then from low to high.
        return Arrays.asList("预估转化从高到低", "预估转化从低到高");
    }

    @Override
    public boolean isItemSelectable(int i) {
        // Even indices are selectable, e.g. 0 and 2 give true while 1 gives false.
        return (i % 2) == 0;
    }

    @Override
    public String getItemLabel(int i) {
        // Every index returns the same label.
        return "conversion";
    }

    @Override
    public String getItemHint(int i) {
        // The count fills the message, e.g. 3 gives "已成功添加3个单元".
        return String.format(Locale.getDefault(), "已成功添加%d个单元", i);
    }

    @Override
    public ValnoLiaDetailSortRequest createRequest() {
        return new ValnoLiaDetailSortRequest();
    }

    @Override
    public SmsServicePresenter createController() {
        // The presenter receives this adapter, so it works with this adapter's requests and data
        // class.
        return new AdvicePresenter(this);
    }

    @Override
    public int getActionId() {
        // This id is used for the stat event, the intent extras and every request this adapter
        // builds.
        return 204;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, AdapterItem listItem) {
        if (holder instanceof AddAdGroupValnoLia.AdGroupViewHolder) {
            ((AddAdGroupValnoLia.AdGroupViewHolder) holder).bind(listItem);
        }
    }

    public final String buildTrackingKey(String str) {
        // Appends the title to the given string, e.g. "abc" gives "abc_新增单元获取更多转化".
        return String.format(Locale.getDefault(), "%s_%s", str, getTitle());
    }

    @Override
    public void onListReady(List<AdapterItem> list, Activity activity) {
        // Confirming the list submits it as one batch add.
        batchAddAdGroups(list, activity);
    }
}
