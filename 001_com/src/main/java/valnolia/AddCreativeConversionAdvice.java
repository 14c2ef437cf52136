/*
 * Drives one optimization advice that suggests new feed creatives: it turns a detail response into
 * checkable list rows, binds each row with its creative preview and weekly estimates, and sends
 * accept requests for the chosen creatives. Rows come from buildItems, are shown by
 * createViewHolder and bindViewHolder, and a row's modify button opens the creative editor with
 * request code 1001. onActivityResult then drops the edited creatives from the list. onListReady
 * sends the remaining items with operation type 41 and broadcasts a refresh when the reply
 * arrives. View holders share the previews list, released together in release(), and one lazily
 * built imageLoader.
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
import com.baidu.optcenter.bean.ValnoLiaAcceptAddCreativeRequest;
import com.baidu.optcenter.bean.ValnoLiaAddCreativeDetailResponse;
import com.baidu.optcenter.bean.ValnoLiaBaseAcceptRequest;
import com.baidu.optcenter.bean.ValnoLiaDetailSortRequest;
import com.baidu.optcenter.ui.OptCenterFeedCreativeModifyActivity;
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

import presenter.AdviceAcceptRequester;
import presenter.AdvicePresenter;
import app.util2.FeedFilterUtils;
import app.net.SmsServicePresenter;

/**
 * Every request, editor launch and refresh broadcast built here is tagged with ADVICE_KEY and the
 * action id 206 from getActionId.
 */
public class AddCreativeConversionAdvice extends ValnoLiaBaseAdapter {
    public static final String ADVICE_KEY = "addFeedCreativeConversion";
    /**
     * Built on the first addSelectedCreatives call and reused afterwards, so every later accept
     * request goes through the same callback.
     */
    public AdviceAcceptRequester requestSender;
    /**
     * Each view holder adds its preview once when it is constructed; nothing here removes entries,
     * so the list only grows until release() stops their players.
     */
    public List<OptValnoLiaCreativePreview> previews = new ArrayList<>();
    public ImageLoader imageLoader;
    /**
     * Both pending fields are overwritten on every addSelectedCreatives call before its request is
     * sent. A second call made before the first reply arrives makes that first reply hide the
     * dialog of, broadcast and toast the second list.
     */
    private List<AdapterItem> pendingItemList;
    private Activity pendingActivity;

    @Override
    public ValnoLiaDetailSortRequest createRequest() {
        return new ValnoLiaDetailSortRequest();
    }

    @Override
    public Class<?> getDataClass() {
        return ValnoLiaAddCreativeDetailResponse.class;
    }

    @Override
    public String getTitle() {
        return "新建创意获取更多转化";
    }

    /**
     * 排序方式的名称
     */
    @Override
    public List<String> getExtraKeys() {
        return Arrays.asList("预估转化从高到低",
                             "预估转化从低到高");
    }

    @Override
    public boolean isItemSelectable(int index) {
        // Only even indices can be selected: 0, 2 and 4 return true, 1 and 3 return false.
        return index % 2 == 0;
    }

    /**
     * 确定application是否支持该类型的建议
     *
     * @param obj item对应的obj
     */
    @Override
    public boolean isSupportedItem(Object obj) {
        // A creative of creativeType 1 is always supported. Any other creative is supported only
        // when FeedFilterUtils maps its materialStyle to index 0, 1 or 2; an index of 3, for
        // example, returns false.
        if (obj instanceof ValnoLiaAddCreativeDetailResponse.AdviceInfo) {
            ValnoLiaAddCreativeDetailResponse.AdviceInfo info = (ValnoLiaAddCreativeDetailResponse.AdviceInfo) obj;
            if (info.creativeType == 1) {
                return true;
            }
            int type = FeedFilterUtils.getMaterialStyleIndex(info.materialStyle);
            return type == 0
                    || type == 1
                    || type == 2;

        }
        // Objects that are not AdviceInfo, including null, count as supported.
        return true;
    }

    @Override
    public String getItemLabel(int index) {
        return "conversion";
    }

    /**
     * 获取item的描述消息
     *
     * @param count item的个数
     */
    @Override
    public String getItemHint(int count) {
        // For example, a count of 3 yields "已成功添加3个创意".
        return String.format(Locale.getDefault(), "已成功添加%d个创意", count);
    }

    /**
     * 确定应用操作时的按钮名称
     */
    @Override
    public String getSelectedLabel() {
        return "添加已选创意";
    }

    /**
     * 构建建议detail item的viewHolder
     */
    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // When inflating or building the holder throws, the trace is printed and null is returned
        // to the caller.
        RecyclerView.ViewHolder vh = null;
        try {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.opt_center_feed_add_adgroup_item_view_layout, parent, false);
            vh = new AdviceViewHolder(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vh;
    }

    @Override
    public void onListReady(List<AdapterItem> itemList, Activity activity) {
        // The whole list received here is what gets accepted; no filtering by checked state
        // happens in this class.
        addSelectedCreatives(itemList, activity);
    }

    public final void addSelectedCreatives(List<AdapterItem> itemList, Activity activity) {
        // Returns before touching the pending fields or showing a dialog, so a null activity or an
        // empty list sends nothing.
        if (activity == null) {
            return;
        }
        if (itemList == null || itemList.size() <= 0) {
            return;
        }
        pendingItemList = itemList;
        pendingActivity = activity;
        if (requestSender == null) {
            // The callback is built only on the first call and reads the itemList and activity of
            // the latest call.
            requestSender = new AdviceAcceptRequester(new NetCallBack<Object>() {
                @Override
                public void onReceivedData(Object data) {
                    ((BaseBaiduActivity) pendingActivity).hideWaitingDialog();
                    // The waiting dialog is hidden first, so a null reply still clears it but
                    // sends no broadcast and shows no toast.
                    if (data == null) {
                        return;
                    }
                    Intent itemIntent = new Intent();
                    itemIntent.setAction("action_feed_advice_refresh_recycler_view");
                    // The cast needs the runtime list to implement Serializable, or putExtra
                    // cannot accept it.
                    itemIntent.putExtra("key_feed_advice_modify_items", (Serializable) pendingItemList);
                    // Adding 0L widens the int id, so the extra is stored as the long 206 rather
                    // than an int.
                    itemIntent.putExtra("key_feed_advice_modify_id", getActionId() + 0L);
                    DataManager.sendLocalBroadcast(itemIntent);
                    // With three pending items, the toast reads "3个创意添加成功".
                    ToastUtil.showToast(pendingActivity, "" + pendingItemList.size() + "个创意添加成功");
                }

                @Override
                public void onReceivedDataFailed(long jobId) {
                    ((BaseBaiduActivity) pendingActivity).hideWaitingDialog();
                }
            });
        }
        ((BaseBaiduActivity) activity).showWaitingDialog("正在添加已选创意");
        // Operation type 41 marks this as the add request, unlike the 39 sent by getItemRequest.
        ValnoLiaAcceptAddCreativeRequest request = new ValnoLiaAcceptAddCreativeRequest();
        request.adviceKey = ADVICE_KEY;
        request.setAdviceId(getActionId());
        request.operationType = 41;
        List<ValnoLiaAddCreativeDetailResponse.AdviceInfo> creativeList = new ArrayList<>();
        // Only items whose data is an AdviceInfo are sent. If none are, the "items" entry is left
        // out and the request still goes out without it.
        for (AdapterItem item : itemList) {
            if (item.data instanceof ValnoLiaAddCreativeDetailResponse.AdviceInfo) {
                creativeList.add((ValnoLiaAddCreativeDetailResponse.AdviceInfo) item.data);
            }
        }
        if (EmptyUtils.notEmpty(creativeList)) {
            request.feedCreativeInfo.put("items", creativeList);
        }
        // The reply is parsed as a HashMap, and only its nullness is checked in onReceivedData.
        requestSender.sendRequest(request, HashMap.class);
    }

    /**
     * 建议具体数据获取成功之后构造item
     *
     * @param responseData           具体返回数据
     * @param defaultSelectAllOrIsOk 全选，或者已经处理
     * @return response对应list数据
     */
    @Override
    public List<AdapterItem> buildItems(Object responseData, boolean defaultSelectAllOrIsOk) {
        // Returns null when the response is of another type or its list is null. An empty list
        // yields an empty item list, and null entries are skipped.
        if (responseData instanceof ValnoLiaAddCreativeDetailResponse) {
            ValnoLiaAddCreativeDetailResponse response = (ValnoLiaAddCreativeDetailResponse) responseData;
            List<ValnoLiaAddCreativeDetailResponse.AdviceInfo> infos = response.getList();
            if (infos != null) {
                List<AdapterItem> itemList = new ArrayList<>();
                for (ValnoLiaAddCreativeDetailResponse.AdviceInfo info : infos) {
                    if (info == null) {
                        continue;
                    }
                    AdapterItem item = new AdapterItem();
                    // Every row gets type 1, so every item is built as the same row kind.
                    item.type = 1;
                    item.data = info;
                    // A row starts checked only when preselection is requested and the creative is
                    // supported. For example, with the flag true, a non-type-1 creative whose
                    // style maps to index 3 starts unchecked.
                    if (defaultSelectAllOrIsOk && (isSupportedItem(info))) {
                        item.checked = true;
                    } else {
                        item.checked = false;
                    }
                    itemList.add(item);
                }
                return itemList;
            }
        }
        return null;
    }

    /**
     * 关闭播放器
     */
    @Override
    public void release() {
        // Stops the player of every preview registered by a view holder; an empty list does
        // nothing.
        if (EmptyUtils.notEmpty(previews)) {
            for (OptValnoLiaCreativePreview preview : previews) {
                preview.releasePlayer();
            }
        }
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, AdapterItem item) {
        if (viewHolder instanceof AdviceViewHolder) {
            ((AdviceViewHolder) viewHolder).bind(item);
        }
    }

    /**
     * 获取item改变之后的请求数据
     *
     * @param actionNumber 总选择操作数量
     */
    @Override
    public ValnoLiaBaseAcceptRequest getItemRequest(int actionNumber) {
        // Reports the total number of selected actions under "totalCount" with operation type 39,
        // reusing the advice key and id of the add request.
        ValnoLiaAcceptAddCreativeRequest addCreativeRequest = new ValnoLiaAcceptAddCreativeRequest();
        addCreativeRequest.adviceKey = ADVICE_KEY;
        addCreativeRequest.setAdviceId(getActionId());
        addCreativeRequest.operationType = 39;
        addCreativeRequest.feedCreativeInfo.put("totalCount", actionNumber);
        return addCreativeRequest;
    }

    /**
     * 用于判断两个item的数据类型是否是同一个参考对象
     *
     * @param item1 待比较的第一个item
     * @param item2 待比较的第二个item
     */
    @Override
    public boolean areItemsSame(AdapterItem item1, AdapterItem item2) {
        // Two items match only when both hold AdviceInfo data and both the advice and original
        // creative feed ids are equal. Any null item or data, or a non-AdviceInfo payload, gives
        // false.
        boolean same = false;
        if (item1 != null && item2 != null && item1.data != null && item2.data != null) {
            if (item1.data instanceof ValnoLiaAddCreativeDetailResponse.AdviceInfo
                    && item2.data instanceof ValnoLiaAddCreativeDetailResponse.AdviceInfo) {
                ValnoLiaAddCreativeDetailResponse.AdviceInfo info1 = (ValnoLiaAddCreativeDetailResponse.AdviceInfo) item1.data;
                ValnoLiaAddCreativeDetailResponse.AdviceInfo info2 = (ValnoLiaAddCreativeDetailResponse.AdviceInfo) item2.data;
                same = (info1.adviceCreativeFeedId == info2.adviceCreativeFeedId) && (info1.originalCreativeFeedId == info2.originalCreativeFeedId);
            }
        }
        return same;
    }

    @Override
    public int onActivityResult(int requestCode, int resultCode, Intent data, List<AdapterItem> modifyList) {
        // A null result intent returns 0 before the request code is checked.
        if (data == null) {
            return 0;
        }
        // 1001 is the request code used when the row's modify button starts the editor.
        if (requestCode == 1001) {
            ArrayList<ValnoLiaAddCreativeDetailResponse.AdviceInfo> curList = (ArrayList<ValnoLiaAddCreativeDetailResponse.AdviceInfo>) data.getSerializableExtra("key_feed_advice_items");
            if (modifyList != null && curList != null) {
                // For each returned creative, the first row with the same adviceCreativeFeedId is
                // flagged modified and then removed from modifyList. A creative with no matching
                // row leaves the list unchanged.
                for (ValnoLiaAddCreativeDetailResponse.AdviceInfo cur : curList) {
                    if (cur != null) {
                        int ind = -1;
                        int size = modifyList.size();
                        for (int idx = 0; idx < size; idx++) {
                            AdapterItem item = modifyList.get(idx);
                            if (item.data instanceof ValnoLiaAddCreativeDetailResponse.AdviceInfo
                                    && ((ValnoLiaAddCreativeDetailResponse.AdviceInfo) item.data).adviceCreativeFeedId == cur.adviceCreativeFeedId) {
                                ind = idx;
                                item.modified = true;
                                break;
                            }
                        }
                        // ind stays -1 when nothing matched, so this check is what skips the
                        // removal.
                        if (ind >= 0 && ind < modifyList.size()) {
                            //해당 범위안에서 데이터를 삭제한다.
                            modifyList.remove(ind);
                        }
                    }
                }
            }
            // The count returned is of creatives sent back, not of rows removed. For example, 3
            // returned with 2 matches gives 3 while the list shrinks by 2.
            return curList != null ? curList.size() : 0;
        }
        return 0;
    }

    @Override
    public SmsServicePresenter createController() {
        return new AdvicePresenter(this);
    }

    @Override
    public int getActionId() {
        return 206;
    }

    /**
     * Both metric blocks reuse the child ids up_text, down_text and unit, so every lookup is
     * scoped to its own container view.
     */
    public class AdviceViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public TextView adgroupName;
        public LinearLayout modifyView;
        public TextView planName;
        public TextView unitName;
        public OptValnoLiaCreativePreview creativePreview;
        //预估转化
        public View conversionView;
        //预估点击
        public View costView;

        public AdviceViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.check_btn);
            adgroupName = itemView.findViewById(R.id.feed_adgroup_name);
            modifyView = itemView.findViewById(R.id.feed_modify_view);
            planName = itemView.findViewById(R.id.feed_plan_name);
            unitName = itemView.findViewById(R.id.feed_target_unit_name);
            // The target-unit line is forced visible because every bound row fills it.
            unitName.setVisibility(View.VISIBLE);
            creativePreview = itemView.findViewById(R.id.advice_creative_preview);
            // The contains check keeps a preview from being registered twice, so release() stops
            // each player once.
            if (!previews.contains(creativePreview)) {
                previews.add(creativePreview);
            }

            conversionView = itemView.findViewById(R.id.advice_conversion);
            TextView upText = (TextView) conversionView.findViewById(R.id.up_text);
            upText.setTextSize(18);
            upText.setTypeface(null, Typeface.BOLD);
            TextView downText = (TextView) conversionView.findViewById(R.id.down_text);
            downText.setText("预估转化");

            costView = itemView.findViewById(R.id.advice_cost);
            upText = (TextView) costView.findViewById(R.id.up_text);
            upText.setTextSize(18);
            upText.setTypeface(null, Typeface.BOLD);
            downText = (TextView) costView.findViewById(R.id.down_text);
            downText.setText("预估点击");
        }

        /**
         * Rows whose data is not an AdviceInfo are left exactly as they were.
         */
        public void bind(final AdapterItem item) {
            if (item.data instanceof ValnoLiaAddCreativeDetailResponse.AdviceInfo) {
                final ValnoLiaAddCreativeDetailResponse.AdviceInfo info = (ValnoLiaAddCreativeDetailResponse.AdviceInfo) item.data;
                checkBox.setChecked(item.checked);
                adgroupName.setText(info.creativeFeedName);
                // An unsupported creative only shows the dialog and returns, with no stat event
                // and no navigation. A supported one logs the event and opens the editor for a
                // result with code 1001, which onActivityResult handles. The click's context must
                // be an Activity for both casts.
                modifyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        if (!isSupportedItem(info)) {
                            final CenterTextDialog centerTextDialog = UmbrellaDialogManager.showAutoDismissRightDialog((Activity) v.getContext(),
                                                                                                                       null,
                                                                                                                       "星河推广移动端暂不支持修改相关创意样式，建议前往星河推广网页端进行修改",
                                                                                                                       "确定",
                                                                                                                       null);
                            if (centerTextDialog != null) {
                                centerTextDialog.setCloseImageVisibility(View.GONE);
                                centerTextDialog.setCanceledOnTouchOutside(true);
                            }
                            return;
                        }
                        Map<String, String> map = Utils.getSingleStatEventMap("actionTargetProps", getActionId() + "");
                        Utils.statEvent2(v.getContext(), "操作_feed优化中心_优化中心详情_修改", map);
                        Intent intent = new Intent();
                        intent.setClass(v.getContext(), OptCenterFeedCreativeModifyActivity.class);
                        intent.putExtra("key_opt_center_advice_info", info);
                        intent.putExtra("key_feed_advice_KEY", ADVICE_KEY);
                        intent.putExtra("key_feed_advice_id", getActionId() + 0L);
                        ((Activity) v.getContext()).startActivityForResult(intent,
                                                                           1001);
                    }
                });
                planName.setText(String.format(Locale.getDefault(), "目标计划：%s", info.campaignFeedName));
                unitName.setText(String.format(Locale.getDefault(), "目标单元：%s", info.adgroupFeedName));

                // Built from the context of the first row bound and then shared by every holder of
                // this adapter.
                if (imageLoader == null) {
                    imageLoader = new ImageLoader(this.itemView.getContext());
                }
                creativePreview.bindAdvice(info, imageLoader);

                TextView tempTv = (TextView) conversionView.findViewById(R.id.up_text);
                // For example, a predictConversion of 12 shows "+12" with the unit "/周"; clicks
                // below are shown the same way.
                tempTv.setText("+" + info.predictConversion);
                tempTv = (TextView) conversionView.findViewById(R.id.unit);
                tempTv.setText("/周");

                tempTv = (TextView) costView.findViewById(R.id.up_text);
                tempTv.setText("+" + info.predictClick);
                tempTv = (TextView) costView.findViewById(R.id.unit);
                tempTv.setText("/周");
            }
        }
    }

    /**
     * 构建相应的一些key
     */
    public final String buildKeyWithTitle(String preStr) {
        // For example, "abc" becomes "abc_新建创意获取更多转化", joined with the title from getTitle.
        return String.format(Locale.getDefault(), "%s_%s", preStr, getTitle());
    }
}
