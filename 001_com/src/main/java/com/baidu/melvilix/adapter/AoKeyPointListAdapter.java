/*
 * Backs a list of key keywords: each row can show a quality score as stars, an average position
 * label, the bid, spend, clicks, and the plan and group names, plus a hint and action buttons
 * chosen from the item's reason codes. The host passes six lists through setNewDetailResItemList
 * and picks one with setChoiceKeywordText, using the text of one of six string resources. getCount
 * and postionItem both find the active list from that text. getView binds each recycled row
 * through postionItem, and only the row whose position equals DataManager.displayKeyPointId shows
 * its button bar. Button clicks read the item again at click time, store its winfoid in
 * UmbrellaApplication.winfoid, log stat events and pass the work to MelvilixAPIRequest or
 * KeyPointPresenter with a fixed string tag.
 */
package com.baidu.melvilix.adapter;

import com.baidu.commonlib.melvilix.DataManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.melvilix.api.MelvilixAPIRequest;
import com.baidu.melvilix.bean.ActivateKeywordRequest;
import com.baidu.commonlib.melvilix.bean.KeywordType;
import com.baidu.melvilix.bean.UpdateKeywordRequest;
import com.baidu.commonlib.melvilix.bean.ao.CoreWordRequest;
import com.baidu.commonlib.melvilix.bean.ao.NewDetailResItem;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.mobile.ui.LivePromotionDetailView;
import com.baidu.melvilix.presenter.KeyPointPresenter;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.StatWrapper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Row data comes from the string map returned by NewDetailResItem.getData(). Every key used here
 * (showqscore, qdump, provavgrank, bid, noshowreason, reason, winfoid, planid and others) is
 * looked up by its literal name.
 */
public class AoKeyPointListAdapter extends BaseAdapter {
    /**
     * Full list, shown when choiceKeywordText equals the check_kinds string; each of the five
     * lists below is chosen by one of the other kind strings.
     */
    private List<NewDetailResItem> listData = new ArrayList<NewDetailResItem>();
    private List<NewDetailResItem> listDataSearch = new ArrayList<NewDetailResItem>(); // 展现量低
    private List<NewDetailResItem> listDataBudget = new ArrayList<NewDetailResItem>(); // 计划预算
    private List<NewDetailResItem> listDataNoLeft = new ArrayList<NewDetailResItem>(); // 不在左侧
    private List<NewDetailResItem> listDataQuality = new ArrayList<NewDetailResItem>(); // 质量度低
    private List<NewDetailResItem> listDataNoEffect = new ArrayList<NewDetailResItem>(); // 推广无效

    private Context context;
    /**
     * Shared slot that every postionItem call overwrites, including calls from click listeners.
     * getView reads it right after its own call, so its value only holds for the row being bound
     * until the next postionItem call.
     */
    private NewDetailResItem newDetailResItem = null;

    /**
     * Selects the active list by exact string equality with one of six resource strings; the
     * constructor keeps this default when it is given null.
     */
    private String choiceKeywordText = "全部重点词";
    private MelvilixAPIRequest melvilixAPIRequest;
    private KeyPointPresenter keyPointPresenter;
    /**
     * Optional extra stat event id. The change-price and operation buttons fire it only when it is
     * non-empty.
     */
    private String statEventId;

    /**
     * Stores the collaborators that the button listeners use. The lists start empty, so getCount
     * returns 0 until setNewDetailResItemList supplies data.
     */
    public AoKeyPointListAdapter(final Context context, String choiceText, MelvilixAPIRequest melvilixAPIRequest,
                                 KeyPointPresenter keyPointPresenter) {
        super();
        this.context = context;
        if (choiceText != null) {
            this.choiceKeywordText = choiceText;
        }
        this.melvilixAPIRequest = melvilixAPIRequest;
        this.keyPointPresenter = keyPointPresenter;
    }

    @Override
    public int getCount() {
        // Tests the kind strings in a different order from postionItem, but each string maps to
        // the same list in both, so the row count and the item lookup agree. A choice text that
        // matches none of the six returns 0, so getView is never asked for rows.
        if (listDataSearch != null && choiceKeywordText.equals(context.getString(R.string.kinds_low_search))) {
            return listDataSearch.size();
        } else if (listDataBudget != null && choiceKeywordText.equals(context.getString(R.string.kinds_budget))) {
            return listDataBudget.size();
        } else if (listDataNoLeft != null && choiceKeywordText.equals(context.getString(R.string.kinds_noleft))) {
            return listDataNoLeft.size();
        } else if (listDataQuality != null && choiceKeywordText.equals(context.getString(R.string.kinds_low_quality))) {
            return listDataQuality.size();
        } else if (listDataNoEffect != null && choiceKeywordText.equals(context.getString(R.string.kinds_noeffect))) {
            return listDataNoEffect.size();
        } else if (listData != null && choiceKeywordText.equals(context.getString(R.string.check_kinds))) {
            return listData.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than the row data; code that needs the
        // NewDetailResItem goes through postionItem.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater flater = LayoutInflater.from(context);
        // convertView may be a row that was bound to another item earlier, so each piece of view
        // state that varies by item has to be set again below, or stale stars, colours or
        // visibility would carry over.
        View row = convertView;

        if (row == null) {
            row = flater.inflate(R.layout.optimize_keypoint_item, null);
        }
        // Resolves the item from the active list and also caches it in the shared newDetailResItem
        // field, which the rest of this binding reads.
        newDetailResItem = postionItem(position);
        ImageView starFirstImage = (ImageView) row.findViewById(R.id.star_first);
        ImageView starSecondImage = (ImageView) row.findViewById(R.id.star_second);
        ImageView starThirdImage = (ImageView) row.findViewById(R.id.star_third);
        ImageView starFourthImage = (ImageView) row.findViewById(R.id.star_fourth);
        ImageView starFifthImage = (ImageView) row.findViewById(R.id.star_fifth);
        TextView qualityNumText = (TextView) row.findViewById(R.id.quality_count);

        ImageView down = (ImageView) row.findViewById(R.id.down);
        // Expand/collapse indicator; its background switches between list_down and keyword_up at
        // the end of getView, depending on whether this row is the expanded one.
        ImageButton clickBtn = (ImageButton) row.findViewById(R.id.keypoint_click_image);
        TextView keypoint_text = (TextView) row.findViewById(R.id.keypoint_text);
        // 显示质量度
        RelativeLayout star_layout = (RelativeLayout) row.findViewById(R.id.star_layout);
        // The quality block appears only when showqscore is present; otherwise the whole star
        // layout is hidden.
        if (newDetailResItem.getData().get("showqscore") != null) {
            LogUtil.I("showqscore", newDetailResItem.getData().get("showqscore"));
            // Stays -1 when parsing fails, which routes the switch below to its default case.
            int showqstat = -1;
            try {
                showqstat = Integer.parseInt(newDetailResItem.getData().get("showqscore"));
                // The numeric text is written only when parsing succeeds; otherwise the default
                // case replaces it with the no-data string.
                qualityNumText.setText(String.valueOf(showqstat));
            } catch (Exception e) {
                e.printStackTrace();
            }
            qualityNumText.setTextColor(context.getResources().getColor(R.color.color_3A3E3F));
            star_layout.setVisibility(View.VISIBLE);
            // 强行设置为灰色状态
            starFirstImage.setBackgroundResource(R.drawable.complete_grey_star);
            starSecondImage.setBackgroundResource(R.drawable.complete_grey_star);
            starThirdImage.setBackgroundResource(R.drawable.complete_grey_star);
            starFourthImage.setBackgroundResource(R.drawable.complete_grey_star);
            starFifthImage.setBackgroundResource(R.drawable.complete_grey_star);
            qualityNumText.setTextColor(context.getResources().getColor(R.color.color_3A3E3F));

            // A score n out of 10 maps to n/2 full yellow stars, plus a half star when n is odd.
            // For example, 7 gives three full stars and a half fourth star, and 10 gives five full
            // stars. Scores 0 and 1 use red text, and 1 also gets a half red first star. The grey
            // reset above is what clears stars left over from a recycled row. Values outside 0 to
            // 10, including -1 from a failed parse, fall to the default case.
            switch (showqstat) {
                case 0:
                    qualityNumText.setTextColor(context.getResources().getColor(R.color.color_F8867B));
                    break;
                case 1:
                    starFirstImage.setBackgroundResource(R.drawable.complete_half_red_star);
                    qualityNumText.setTextColor(context.getResources().getColor(R.color.color_F8867B));
                    break;
                case 2:
                    starFirstImage.setBackgroundResource(R.drawable.complete_yellow_star);
                    break;
                case 3:
                    starFirstImage.setBackgroundResource(R.drawable.complete_yellow_star);
                    starSecondImage.setBackgroundResource(R.drawable.complete_half_yellow_star);
                    break;
                case 4:
                    starFirstImage.setBackgroundResource(R.drawable.complete_yellow_star);
                    starSecondImage.setBackgroundResource(R.drawable.complete_yellow_star);
                    break;
                case 5:
                    starFirstImage.setBackgroundResource(R.drawable.complete_yellow_star);
                    starSecondImage.setBackgroundResource(R.drawable.complete_yellow_star);
                    starThirdImage.setBackgroundResource(R.drawable.complete_half_yellow_star);
                    break;
                case 6:
                    starFirstImage.setBackgroundResource(R.drawable.complete_yellow_star);
                    starSecondImage.setBackgroundResource(R.drawable.complete_yellow_star);
                    starThirdImage.setBackgroundResource(R.drawable.complete_yellow_star);
                    break;
                case 7:
                    starFirstImage.setBackgroundResource(R.drawable.complete_yellow_star);
                    starSecondImage.setBackgroundResource(R.drawable.complete_yellow_star);
                    starThirdImage.setBackgroundResource(R.drawable.complete_yellow_star);
                    starFourthImage.setBackgroundResource(R.drawable.complete_half_yellow_star);
                    break;
                case 8:
                    starFirstImage.setBackgroundResource(R.drawable.complete_yellow_star);
                    starSecondImage.setBackgroundResource(R.drawable.complete_yellow_star);
                    starThirdImage.setBackgroundResource(R.drawable.complete_yellow_star);
                    starFourthImage.setBackgroundResource(R.drawable.complete_yellow_star);
                    break;
                case 9:
                    starFirstImage.setBackgroundResource(R.drawable.complete_yellow_star);
                    starSecondImage.setBackgroundResource(R.drawable.complete_yellow_star);
                    starThirdImage.setBackgroundResource(R.drawable.complete_yellow_star);
                    starFourthImage.setBackgroundResource(R.drawable.complete_yellow_star);
                    starFifthImage.setBackgroundResource(R.drawable.complete_half_yellow_star);
                    break;
                case 10:
                    starFirstImage.setBackgroundResource(R.drawable.complete_yellow_star);
                    starSecondImage.setBackgroundResource(R.drawable.complete_yellow_star);
                    starThirdImage.setBackgroundResource(R.drawable.complete_yellow_star);
                    starFourthImage.setBackgroundResource(R.drawable.complete_yellow_star);
                    starFifthImage.setBackgroundResource(R.drawable.complete_yellow_star);
                    break;
                default:// 表示无
                    if (context != null) {
                        qualityNumText.setText(context.getString(R.string.no_data_str));
                    }
                    break;
            }
        } else {
            star_layout.setVisibility(View.GONE);
        }
        // qdump is dereferenced directly, so the map must hold it for every row; only the exact
        // value "1" shows the down marker.
        if (newDetailResItem.getData().get("qdump").equals("1")) {
            down.setVisibility(View.VISIBLE);
        } else {
            down.setVisibility(View.GONE);
        }
        // 推广位置
        TextView location_text = (TextView) row.findViewById(R.id.location_text);
        // provavgrank codes 0, -1, -2 and -3 get fixed labels. Any other value is parsed and, when
        // positive, shown with the left-side prefix; for example, "3" becomes 左侧第3. A non-numeric
        // value is caught and logged, and the label is not set.
        if (newDetailResItem.getData().get("provavgrank").equals("0")) {
            location_text.setText("不在左侧");
        } else if (newDetailResItem.getData().get("provavgrank").equals("-1")) {
            location_text.setText("--");
        } else if (newDetailResItem.getData().get("provavgrank").equals("-2")) {
            location_text.setText("未投放");
        } else if (newDetailResItem.getData().get("provavgrank").equals("-3")) {
            location_text.setText("无有效创意");
        } else {
            try {
                if (Integer.parseInt(newDetailResItem.getData().get("provavgrank")) > 0) {
                    location_text.setText(
                            "左侧第" + newDetailResItem.getData().get("provavgrank"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        TextView bid_optimize_text = (TextView) row.findViewById(R.id.bid_optimize_text);// 优化队列-出价
        TextView cost_optimize_text = (TextView) row.findViewById(R.id.cost_optimize_text);// 优化队列-消费
        TextView hit_optimize_text = (TextView) row.findViewById(R.id.hit_optimize_text);// 优化队列-点击量
        TextView keypoint_btn_image = (TextView) row.findViewById(R.id.keypoint_btn_image);// 建议提示
        TextView plan_text = (TextView) row.findViewById(R.id.plan_text);// 计划名称
        TextView unit_text = (TextView) row.findViewById(R.id.unit_text);// 推广组
        // Falls back to unitbid only when the bid key is absent, not when its value is an empty
        // string.
        if (newDetailResItem.getData().get("bid") != null) {
            bid_optimize_text.setText((CharSequence) newDetailResItem.getData().get("bid"));// 优化队列-出价
        } else {
            bid_optimize_text.setText((CharSequence) newDetailResItem.getData().get("unitbid"));// 无关键词出价时读取推广组出价
        }

        // Values are cast to CharSequence and set as they are; a missing key gives null, which
        // TextView shows as empty.
        cost_optimize_text.setText((CharSequence) newDetailResItem.getData().get("paysum"));// 优化队列-消费
        hit_optimize_text.setText((CharSequence) newDetailResItem.getData().get("clks"));// 优化队列-点击量
        keypoint_text.setText((CharSequence) newDetailResItem.getData().get("showword"));// 关键词
        plan_text.setText((CharSequence) newDetailResItem.getData().get("planname"));// 计划名称
        unit_text.setText((CharSequence) newDetailResItem.getData().get("unitname"));// 推广组

        // Holds the cancel, change-price, live and operation buttons; its visibility is decided at
        // the end of getView by DataManager.displayKeyPointId.
        final LinearLayout buttons = (LinearLayout) row.findViewById(R.id.keypoint_button);// 装button的容器

        final TextView keypointcancle = (TextView) buttons.findViewById(R.id.keypoint_cancle_btn);// 重点词包剔除按钮
        // Listeners are attached again on each bind and capture this call's position. At click
        // time they call postionItem(position) again, so they act on whatever item is at that
        // position in the active list at that moment.
        keypointcancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (context != null) {
                    StatWrapper.onEvent(context, context
                            .getString(R.string.keypointview_statistics_prefix)
                            + context.getString(R.string.cancle_keypoint));
                }
                StatWrapper.onEvent(context,
                        context.getString(R.string.zdcUpdate_cancleID),
                        context.getString(R.string.zdcUpdate_cancleLabel), 1);

                // 删除当前重点词包信息
                CoreWordRequest coreWordRequest = new CoreWordRequest();
                // Writes the item's winfoid into the static UmbrellaApplication.winfoid; the parse
                // below reads that static field rather than the item.
                if (postionItem(position).getData() != null) {
                    UmbrellaApplication.winfoid = postionItem(position).getData().get("winfoid");
                }
                Set<Long> winfoids = new HashSet<Long>();
                // A missing or non-numeric winfoid is caught here and leaves the set empty; the
                // delete request is still issued with that empty set.
                try {
                    winfoids.add(Long.parseLong(UmbrellaApplication.winfoid));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtil.I("keypointcancle", "winfoid=========================" + UmbrellaApplication.winfoid);
                coreWordRequest.setWinfoids(winfoids);
                melvilixAPIRequest.deleteCordWorldAction("114", coreWordRequest, keyPointPresenter);
            }
        });

        // 改出价按钮
        final TextView changePriceButton = (TextView) buttons.findViewById(R.id.changePrice_btn);
        changePriceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller-supplied stat event fires first, then the adapter's own two events.
                if (!TextUtils.isEmpty(statEventId)) {
                    StatWrapper.onEvent(context, statEventId);
                }
                if (postionItem(position).getData() != null) {
                    UmbrellaApplication.winfoid = postionItem(position).getData().get("winfoid");
                }
                // 统计
                if (context != null) {
                    // Two stat events per click: a name built from the statistics prefix plus the
                    // button's resource string, and an id/label pair with a count of 1.
                    StatWrapper.onEvent(context, context
                            .getString(R.string.keypointview_statistics_prefix)
                            + context.getString(R.string.main_charge_bid));
                }
                StatWrapper.onEvent(context, context.getString(R.string.zdcUpdate_new_bidID),
                        context.getString(R.string.zdcUpdate_new_bidLabel), 1);
                // The null check uses the static value just written, but the id that is sent is
                // parsed again from the item. A parse failure is only logged, and no request is
                // made.
                if (UmbrellaApplication.winfoid != null) {
                    try {
                        long[] keywordIds = new long[1];
                        keywordIds[0] = Long.parseLong(postionItem(position).getData().get("winfoid"));
                        // Uses tag "40"; the bid branch of the operation button calls the same
                        // method with "41".
                        keyPointPresenter.getKeywordInfoRequest(
                                "40", keywordIds[0]);
                    } catch (Exception e) {
                        LogUtil.I("重点词包修改出价出错", "重点词包修改出价出错");
                    }
                }
            }

        });

        final TextView livePromotionBtn = (TextView) buttons.findViewById(R.id.live_btn);
        livePromotionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewDetailResItem item = postionItem(position);
                // Returns early when the item, its map or the context is missing, so the code
                // below never reads null data.
                if (item == null || item.getData() == null || context == null) {
                    return;
                }

                String keyword = item.getData().get("showword");
                if (context != null) {
                    StatWrapper.onEvent(context, context
                            .getString(R.string.keypointview_statistics_prefix)
                            + context.getString(R.string.live_promotion_name));
                }

                // The detail screen opens only for a non-empty showword, which is passed under the
                // extra key "key_keyword".
                if (!TextUtils.isEmpty(keyword)) {
                    Intent intent = new Intent(context, LivePromotionDetailView.class);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the adapter was given a
                    // context that is not an Activity, such as the application context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("key_keyword", keyword);
                    context.startActivity(intent);
                }
            }
        });

        final TextView operationBtn = (TextView) buttons.findViewById(R.id.keypoint_btn);// 动作按钮
        // Dispatches on the button's visible text, compared against the same resource strings that
        // the expanded-row block at the end of getView writes into it. Changing the text on one
        // side alone breaks the match, and the click then does nothing. Only the expanded row gets
        // a label, and only that row shows the button bar.
        operationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context != null) {
                    if (!TextUtils.isEmpty(statEventId)) {
                        StatWrapper.onEvent(context, statEventId);
                    }
                    if (postionItem(position).getData() != null) {
                        UmbrellaApplication.winfoid = postionItem(position).getData().get("winfoid");
                    }
                    // Bid branch: parses winfoid from the item and requests keyword info with tag
                    // "41"; a parse failure is logged and skips the request.
                    if (context.getString(R.string.main_charge_bid).equals(operationBtn.getText().toString())) {
                        StatWrapper.onEvent(context, context.getString(R.string.zdcUpdate_bidID),
                                context.getString(R.string.zdcUpdate_bidLabel), 1);
                        if (UmbrellaApplication.winfoid != null) {
                            try {
                                long[] keywordIds = new long[1];
                                keywordIds[0] = Long
                                        .parseLong(postionItem(position).getData().get("winfoid"));

                                keyPointPresenter.getKeywordInfoRequest(
                                        "41", keywordIds[0]);

                            } catch (Exception e) {
                                LogUtil.I("重点词包修改出价出错", "重点词包修改出价出错(5类操作)");
                            }
                        }
                    } else if (context.getString(R.string.update_budget).equals(operationBtn.getText().toString())) {
                        StatWrapper.onEvent(context, context.getString(R.string.zdcUpdate_plan_budgetID),
                                context.getString(R.string.zdcUpdate_plan_budgetLabel), 1);
                        // The budget branch uses planid rather than winfoid; a missing or
                        // non-numeric planid is logged, and nothing is requested.
                        try {
                            long[] campaignIds = new long[1];
                            campaignIds[0] = Long.parseLong(postionItem(position).getData().get("planid"));
                            keyPointPresenter.getPlanInfo(
                                    "112", campaignIds[0]);

                        } catch (Exception e) {
                            LogUtil.I("重点词包修改计划预算出错", "重点词包修改计划预算出错");
                        }


                    } else if (context.getString(R.string.start_keypoint).equals(operationBtn.getText().toString())) {
                        LogUtil.I("=================", UmbrellaApplication.winfoid);
                        // 启用
                        StatWrapper.onEvent(context, context.getString(R.string.zdcOpenID),
                                context.getString(R.string.zdcOpenLabel), 1);
                        try {
                            // Builds a one-element KeywordType array for this winfoid with pause
                            // set to false and passes it to updateKeywordsMatchType with tag "55".
                            // Any parse failure inside the try is logged and skips the call.
                            UpdateKeywordRequest updateKeywordRequest = new UpdateKeywordRequest();
                            KeywordType[] keywordTypes = new KeywordType[1];
                            KeywordType keywordType = new KeywordType();
                            keywordType
                                    .setKeywordId(Long
                                            .parseLong(postionItem(position).getData().get("winfoid")));
                            LogUtil.I("=================", Long.parseLong(
                                    postionItem(position).getData().get("winfoid")) + "");
                            keywordType.setPause(false);// 设为启用
                            keywordTypes[0] = keywordType;
                            updateKeywordRequest.setKeywordTypes(keywordTypes);
                            melvilixAPIRequest.updateKeywordsMatchType(
                                    "55", updateKeywordRequest, keyPointPresenter);
                        } catch (Exception e) {
                            LogUtil.I("重点词包启用出错", "重点词包启用出错");
                        }
                    } else if (context.getString(R.string.active_keypoint).equals(operationBtn.getText().toString())) {
                        // 激活
                        StatWrapper.onEvent(context, context.getString(R.string.zdcActiveID),
                                context.getString(R.string.zdcActiveLabel), 1);
                        try {
                            // Same single-id pattern as the enable branch: a one-element id array
                            // in an ActivateKeywordRequest, passed with tag "111".
                            ActivateKeywordRequest ActivatekeywordRequest = new ActivateKeywordRequest();
                            long[] keywordIds = new long[1];
                            keywordIds[0] = Long.parseLong(postionItem(position).getData().get("winfoid"));
                            ActivatekeywordRequest.setKeywordIds(keywordIds);
                            melvilixAPIRequest.acitiveKeyword(
                                    "111", ActivatekeywordRequest, keyPointPresenter);
                        } catch (Exception e) {
                            LogUtil.I("重点词包激活出错", "重点词包激活出错");
                        }
                    } else if (context.getString(R.string.update_budget_account).equals(operationBtn.getText().toString())) {
                        // 修改账户预算
                        StatWrapper.onEvent(context, context.getString(R.string.zdcUpdate_account_budgetID),
                                context.getString(R.string.zdcUpdate_account_budgetLabel), 1);
                        // The account budget needs no id from the item, so this branch does not
                        // depend on any map value.
                        keyPointPresenter.getAccountBudget("22");
                    }
                }
            }
        });

        // Reason codes are checked in priority order: noshowreason 2, then 512, then 256, then a
        // bid case (noshowreason 16, or reason 1, 2 or 256), then noshowreason 1. The first match
        // sets the hint text, the icon and the operation button's visibility. For example,
        // noshowreason "512" with reason "1" gets the budget hint, because 512 is tested before
        // the bid case.
        if (newDetailResItem.getData() != null) {
            if (newDetailResItem.getData().get("noshowreason").equals("2")) {// 待激活
                keypoint_btn_image.setVisibility(View.VISIBLE);
                clickBtn.setVisibility(View.VISIBLE);
                keypoint_btn_image.setText(context.getString(R.string.advice_start));// 显示建议提示
                operationBtn.setVisibility(View.VISIBLE);// 显示动作按钮
                // 画小图片
                Drawable d = context.getResources().getDrawable(R.drawable.key_points_icon_active);
                // setCompoundDrawables draws using the drawable's own bounds, so they are first
                // set to its intrinsic size; without this the icon would have zero size.
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                operationBtn.setCompoundDrawables(null, d, null, null);
            } else {
                if (newDetailResItem.getData().get("noshowreason").equals("512")) {// 修改预算
                    keypoint_btn_image.setVisibility(View.VISIBLE);
                    clickBtn.setVisibility(View.VISIBLE);
                    keypoint_btn_image.setText(context.getString(R.string.advice_budget));// 显示建议提示
                    LogUtil.I("512", newDetailResItem.getData().get("noshowreason"));
                    operationBtn.setVisibility(View.VISIBLE);// 显示动作按钮
                    // 画小图片
                    Drawable d = context.getResources().getDrawable(R.drawable.key_points_icon_modify_plan_bugdet);
                    d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                    operationBtn.setCompoundDrawables(null, d, null, null);
                } else {
                    if (newDetailResItem.getData().get("noshowreason").equals("256")) {// 修改账户预算
                        keypoint_btn_image.setVisibility(View.VISIBLE);
                        clickBtn.setVisibility(View.VISIBLE);
                        keypoint_btn_image.setText(context.getString(R.string.advice_budget_account));// 显示建议提示
                        LogUtil.I("256", newDetailResItem.getData().get("noshowreason"));
                        operationBtn.setVisibility(View.VISIBLE);// 显示动作按钮
                        // 画小图片
                        Drawable d = context.getResources().getDrawable(R.drawable.key_points_icon_modify_account_budget);
                        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                        operationBtn.setCompoundDrawables(null, d, null, null);
                    } else {
                        // reason is read only when noshowreason is not 16, so those rows must also
                        // hold a reason key.
                        if (newDetailResItem.getData().get("noshowreason").equals("16")// 修改出价
                                || newDetailResItem.getData().get("reason").equals("1")// 修改出价
                                || newDetailResItem.getData().get("reason").equals("2")// 修改出价
                                || newDetailResItem.getData().get("reason").equals("256")) {// 修改出价
                            keypoint_btn_image.setVisibility(View.VISIBLE);
                            clickBtn.setVisibility(View.VISIBLE);
                            keypoint_btn_image.setText(context.getString(R.string.advice_bid));// 显示建议提示
                            LogUtil.I("16", newDetailResItem.getData().get("noshowreason"));
                            // In the bid case the hint and icon are still set but the operation
                            // button is hidden; a bid change then goes through the change-price
                            // button, which requests keyword info with tag "40".
                            operationBtn.setVisibility(View.GONE);// 隐藏动作按钮
                            // 画小图片
                            Drawable d = context.getResources().getDrawable(R.drawable.key_points_icon_modify_price);
                            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                            operationBtn.setCompoundDrawables(null, d, null, null);
                        } else {
                            if (newDetailResItem.getData().get("noshowreason").equals("1")) {// 启用
                                // 设置动作按钮
                                keypoint_btn_image.setVisibility(View.VISIBLE);
                                clickBtn.setVisibility(View.VISIBLE);
                                keypoint_btn_image.setText(context.getString(R.string.advice_open));// 显示建议提示
                                LogUtil.I("1", newDetailResItem.getData().get("noshowreason"));
                                operationBtn.setVisibility(View.VISIBLE);// 显示动作按钮
                                // 画小图片
                                Drawable d = context.getResources().getDrawable(R.drawable.key_points_icon_start);
                                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                                operationBtn.setCompoundDrawables(null, d, null, null);
                            } else {
                                // No matching code hides both the hint and the operation button.
                                keypoint_btn_image.setVisibility(View.GONE);
                                operationBtn.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }
        // Only one row is expanded at a time: the one whose position equals
        // DataManager.displayKeyPointId. Collapsed rows hide the buttons and show the down arrow.
        // The expanded row shows them with the up arrow and gets its operation label from the
        // reason codes.
        if (DataManager.displayKeyPointId != position) {
            buttons.setVisibility(View.GONE);
            clickBtn.setBackgroundResource(R.drawable.list_down);
        } else {
            buttons.setVisibility(View.VISIBLE);
            clickBtn.setBackgroundResource(R.drawable.keyword_up);
            if (newDetailResItem.getData() != null) {
                // The labels are set in a different order from the block above: "2", "256", "512",
                // the bid codes, then "1". Each label here must be one of the resource texts
                // that the operation listener compares against.
                if (newDetailResItem.getData().get("noshowreason").equals("2")) {// 激活
                    operationBtn.setText(context.getString(R.string.active_keypoint));
                } else {
                    if (newDetailResItem.getData().get("noshowreason").equals("256")) {// 修改账户预算
                        operationBtn.setText(context.getString(R.string.update_budget_account));
                    } else if (newDetailResItem.getData().get("noshowreason").equals("512")) {// 修改预算
                        operationBtn.setText(context.getString(R.string.update_budget));
                    } else {
                        if (newDetailResItem.getData().get("noshowreason").equals("16") // 修改出价
                                || newDetailResItem.getData().get("reason").equals("1") // 修改出价
                                || newDetailResItem.getData().get("reason").equals("2") // 修改出价
                                || newDetailResItem.getData().get("reason").equals("256")) {// 修改出价
                            operationBtn.setText(context.getString(R.string.main_charge_bid));
                        } else if (newDetailResItem.getData().get("noshowreason").equals("1")) {// 启用
                            operationBtn.setText(context.getString(R.string.start_keypoint));
                        }
                    }
                }
            }
        }
        return row;
    }

    /**
     * Optional; a null or empty id turns the extra stat event off.
     */
    public void setStatEventId(String statEventId) {
        this.statEventId = statEventId;
    }

    /**
     * Picks the list using the same choice text as getCount, returns the element at position and
     * caches it in newDetailResItem. A position outside the active list throws
     * IndexOutOfBoundsException. A choice text that matches nothing returns the previously cached
     * item, or null if none was cached yet.
     */
    public NewDetailResItem postionItem(int position) {
        if (choiceKeywordText.equals(context.getString(R.string.check_kinds))) {
            newDetailResItem = listData.get(position);
            LogUtil.I("newDetailResItem", position + "");
        } else if (choiceKeywordText.equals(context.getString(R.string.kinds_low_search))) {
            newDetailResItem = listDataSearch.get(position);
        } else if (choiceKeywordText.equals(context.getString(R.string.kinds_noleft))) {
            newDetailResItem = listDataNoLeft.get(position);
        } else if (choiceKeywordText.equals(context.getString(R.string.kinds_low_quality))) {
            newDetailResItem = listDataQuality.get(position);
        } else if (choiceKeywordText.equals(context.getString(R.string.kinds_noeffect))) {
            newDetailResItem = listDataNoEffect.get(position);
        } else if (choiceKeywordText.equals(context.getString(R.string.kinds_budget))) {
            newDetailResItem = listDataBudget.get(position);
        }
        return newDetailResItem;
    }

    /**
     * Stores the six list references as given, without copying, and does not refresh the view;
     * notifyDataSetChanged is needed afterwards. The parameter order (search, budget, quality,
     * noLeft, noEffect, all) differs from the field order, so callers must pass the lists in this
     * sequence.
     */
    public void setNewDetailResItemList(List<NewDetailResItem> listDataSearch, List<NewDetailResItem> listDataBudget,
                                        List<NewDetailResItem> listDataQuality, List<NewDetailResItem> listDataNoLeft,
                                        List<NewDetailResItem> listDataNoEffect, List<NewDetailResItem> listData) {
        this.listDataSearch = listDataSearch;
        this.listDataBudget = listDataBudget;
        this.listDataQuality = listDataQuality;
        this.listDataNoLeft = listDataNoLeft;
        this.listDataNoEffect = listDataNoEffect;
        this.listData = listData;
    }

    /**
     * Switches the active list; getCount and postionItem use it on their next call, and a refresh
     * needs notifyDataSetChanged. The text must equal one of the six kind resource strings, or the
     * list shows empty.
     */
    public void setChoiceKeywordText(String choiceKeywordText) {
        this.choiceKeywordText = choiceKeywordText;
    }

}
