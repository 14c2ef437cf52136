/*
 * Supplies the list rows for creatives rejected at audit: it names the request, presenter and
 * response class used to fetch them, turns each non-null entry of the response into a row, and
 * binds each row to an item view with names, audit status, reject reason and a creative preview.
 * Tapping a row's modify area either shows a notice for unsupported material styles or opens the
 * creative modify screen for a result. When that screen returns, onActivityResult drops the rows
 * whose feed ids came back. Every view holder registers its preview in previews so release can
 * stop their players, and all holders share one lazily made image loader.
 */
package valnolia;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.picture.ImageLoader;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.mainuilib.R;
import com.baidu.optcenter.bean.ValnoLiaAuditRejectDetailResponse;
import com.baidu.optcenter.bean.ValnoLiaDetailRequest;
import com.baidu.optcenter.bean.ValnoLiaModUnitPriceDetailResponse;
import com.baidu.optcenter.ui.OptCenterFeedCreativeModifyActivity;
import com.baidu.uilib.common.wight.dialog.CenterTextDialog;
import com.baidu.umbrella.widget.OptValnoLiaCreativePreview;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.util2.FeedFilterUtils;
import app.net.SmsServicePresenter;
import presenter.AdvicePresenter;

public class AuditRejectAdapter extends ValnoLiaBaseAdapter {

    public static final String MOD_AUDIT_REJECT_MATERIAL_FEED = "modAuditRejectMaterialFeed";

    /**
     * Filled by each view holder's constructor without duplicates; release only frees the players
     * of previews listed here.
     */
    public List<OptValnoLiaCreativePreview> previews = new ArrayList<>();
    /**
     * Shared by all rows; created from the context of the first bound item view while still null.
     */
    public ImageLoader imageLoader;

    @Override
    public void release() {
        if (EmptyUtils.notEmpty(previews)) {
            for (OptValnoLiaCreativePreview preview : previews) {
                preview.releasePlayer();
            }
        }
    }

    @Override
    public int getActionId() {
        return 205;
    }

    @Override
    public Class<?> getDataClass() {
        return ValnoLiaAuditRejectDetailResponse.class;
    }

    @Override
    public String getTitle() {
        return "调整审核不通过的物料";
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public ValnoLiaDetailRequest createRequest() {
        return new ValnoLiaDetailRequest();
    }

    @Override
    public SmsServicePresenter createController() {
        return new AdvicePresenter(this);
    }

    /**
     * Only AdviceInfo entries qualify. Creative type 1 passes whatever its style, while other
     * types pass only when the material style maps to index 0 to 4; for example, type 2 with a
     * style giving index 5 is rejected. The same check decides preselection in buildItems and
     * whether a modify tap opens the modify screen.
     */
    @Override
    public boolean isSupportedItem(Object obj) {
        if (obj instanceof ValnoLiaAuditRejectDetailResponse.AdviceInfo) {
            ValnoLiaAuditRejectDetailResponse.AdviceInfo info = (ValnoLiaAuditRejectDetailResponse.AdviceInfo) obj;
            if (info.creativeType == 1) {
                return true;
            }
            // only these material styles can be modified here
            int style = FeedFilterUtils.getMaterialStyleIndex(info.creativeMaterialStyle);
            return style == 0 || style == 1 || style == 2 || style == 3 || style == 4;
        }
        return false;
    }

    /**
     * Inflates the item layout without attaching it to parent; if inflation or holder setup
     * throws, the trace is printed and null is returned.
     */
    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        try {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.opt_center_feed_idea_audit_item_view_layout, parent, false);
            viewHolder = new AuditRejectViewHolder(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return viewHolder;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, AdapterItem adapterItem) {
        if (viewHolder instanceof AuditRejectViewHolder) {
            ((AuditRejectViewHolder) viewHolder).bind(adapterItem);
        }
    }

    /**
     * Acts only on REQUEST_CODE_MODIFY results that carry data; the result code is not read. For
     * each non-null returned entry, the first row whose AdviceInfo has the same creativeFeedId is
     * removed from items in place. The return value is the size of the returned list, not the
     * number removed: with rows for ids 7, 9 and 12 and a returned list for 9 and 30, only row 9
     * goes and 2 is returned.
     */
    @Override
    public int onActivityResult(int requestCode, int resultCode, Intent data, List<AdapterItem> items) {
        if (data == null) {
            return 0;
        }
        if (requestCode == REQUEST_CODE_MODIFY) {
            ArrayList<ValnoLiaAuditRejectDetailResponse.AdviceInfo> list = (ArrayList<ValnoLiaAuditRejectDetailResponse.AdviceInfo>) data.getSerializableExtra("key_feed_advice_items");
            if (items != null && list != null) {
                // remove the entries that were handled in the modify screen
                for (ValnoLiaAuditRejectDetailResponse.AdviceInfo importInfo : list) {
                    if (importInfo == null) {
                        continue;
                    }
                    int oldPos = -1;
                    for (int i = 0, size = items.size(); i < size; i++) {
                        AdapterItem item = items.get(i);
                        Object object = item.data;
                        if (object instanceof ValnoLiaAuditRejectDetailResponse.AdviceInfo) {
                            ValnoLiaAuditRejectDetailResponse.AdviceInfo info = (ValnoLiaAuditRejectDetailResponse.AdviceInfo) object;
                            if (info.creativeFeedId == importInfo.creativeFeedId) {
                                oldPos = i;
                                item.modified = true;
                                break;
                            }
                        }
                    }
                    // oldPos stays -1 when no row matched, so nothing is removed for that entry.
                    if (oldPos >= 0 && oldPos < items.size()) {
                        items.remove(oldPos);
                    }
                }
            }
            return list != null ? list.size() : 0;
        }
        return 0;
    }

    /**
     * Returns null when the object is not this response type or its list is null, and an empty
     * list when the list is empty. Each non-null AdviceInfo becomes a row of type 1; on a refresh,
     * supported rows start checked and the rest unchecked, while a non-refresh build leaves every
     * row unchecked.
     */
    @Override
    public List<AdapterItem> buildItems(Object object, boolean refresh) {
        List<AdapterItem> items = null;
        if (object instanceof ValnoLiaAuditRejectDetailResponse) {
            ValnoLiaAuditRejectDetailResponse response = (ValnoLiaAuditRejectDetailResponse) object;
            List<ValnoLiaAuditRejectDetailResponse.AdviceInfo> list = response.getList();
            if (list != null) {
                items = new ArrayList<>();
            }
            if (items == null) {
                return null;
            }
            for (ValnoLiaAuditRejectDetailResponse.AdviceInfo info : list) {
                if (info == null) {
                    continue;
                }
                AdapterItem item = new AdapterItem();
                item.type = 1;
                item.data = info;
                if (refresh && isSupportedItem(info)) {
                    item.checked = refresh;
                } else {
                    item.checked = false;
                }
                items.add(item);
            }
        }
        return items;
    }

    public final String formatAuditKey(String key) {
        return String.format(Locale.getDefault(), "%s_%s", key, "修改审核不通过物料");
    }

    /**
     * As an inner class, each holder reads and writes the adapter's previews and imageLoader.
     */
    public class AuditRejectViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public LinearLayout modifyView;
        public TextView statusText;
        public TextView rejectReasonText;
        public TextView planNameText;
        public TextView adgroupNameText;
        public OptValnoLiaCreativePreview creativePreview;

        public AuditRejectViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.feed_creative_name);
            modifyView = itemView.findViewById(R.id.feed_modify_view);
            statusText = itemView.findViewById(R.id.feed_creative_status);
            rejectReasonText = itemView.findViewById(R.id.feed_creative_reject_reason);
            planNameText = itemView.findViewById(R.id.feed_plan_name);
            adgroupNameText = itemView.findViewById(R.id.feed_adgroup_name);
            creativePreview = itemView.findViewById(R.id.advice_creative_preview);
            if (!previews.contains(creativePreview)) {
                previews.add(creativePreview);
            }
        }

        /**
         * Does nothing for rows whose data is not an AdviceInfo. The click listener is replaced on
         * every bind so it captures the advice shown now, since RecyclerView reuses holders for
         * other rows.
         */
        public void bind(AdapterItem item) {
            Object object = item.data;
            if (object instanceof ValnoLiaAuditRejectDetailResponse.AdviceInfo) {
                ValnoLiaAuditRejectDetailResponse.AdviceInfo advice = (ValnoLiaAuditRejectDetailResponse.AdviceInfo) object;
                nameText.setText(advice.creativeFeedName);
                modifyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unsupported styles get an explanatory dialog with its close icon hidden
                        // and outside taps dismissing it, and never reach the modify screen.
                        if (!isSupportedItem(advice)) {
                            CenterTextDialog dialog = UmbrellaDialogManager.showAutoDismissRightDialog((Activity) v.getContext(), null, "星河推广移动端暂不支持修改相关创意样式，建议前往星河推广网页端进行修改", "确定", null);
                            if (dialog != null) {
                                dialog.setCloseImageVisibility(View.GONE);
                                dialog.setCanceledOnTouchOutside(true);
                            }
                            return;
                        }
                        // Logs a stat event tagged with this adapter's action id before launching.
                        Map<String, String> map = Utils.getSingleStatEventMap("actionTargetProps", "" + getActionId());
                        Utils.statEvent2(v.getContext(), "操作_feed优化中心_优化中心详情_修改", map);
                        // The modify screen receives the advice, this adapter's key and its action
                        // id. Launching with REQUEST_CODE_MODIFY matches the only code
                        // onActivityResult handles, and the cast requires the view's context to be
                        // an Activity.
                        Intent intent = new Intent();
                        intent.setClass(v.getContext(), OptCenterFeedCreativeModifyActivity.class);
                        intent.putExtra("key_opt_center_advice_info", advice);
                        intent.putExtra("key_feed_advice_KEY", MOD_AUDIT_REJECT_MATERIAL_FEED);
                        intent.putExtra("key_feed_advice_id", (long) getActionId());
                        ((Activity) v.getContext()).startActivityForResult(intent, REQUEST_CODE_MODIFY);
                    }
                });
                statusText.setText(String.format(Locale.getDefault(), "审核状态：%s", advice.statusName()));
                rejectReasonText.setText(advice.auditSummary);
                planNameText.setText(String.format(Locale.getDefault(), "所属计划：%s", advice.campaignFeedName));
                adgroupNameText.setText(String.format(Locale.getDefault(), "所属单元：%s", advice.adgroupFeedName));
                // Created once from the item view's context, then reused for every later bind.
                if (imageLoader == null) {
                    imageLoader = new ImageLoader(itemView.getContext());
                }
                creativePreview.bindAdvice(advice, imageLoader);
            }
        }

    }

}
