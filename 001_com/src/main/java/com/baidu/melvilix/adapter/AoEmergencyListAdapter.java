/*
 * Binds a list of advice items to ListView rows, one row per AbsResItem, and collects what is
 * needed to act on the rows. getView picks each row's text from the item's opttypeid (101 to 116)
 * and reads its figures from the item itself, from its data map or from its compData list. For
 * types 102, 103, 104 and 106 to 109 it can also store an ApplyReqItem under the row position. The
 * caller's boolean array holds each row's checked state: CheckBoxChangedListener writes to it and
 * to the item's selected flag when a box flips, and getView reads it to restore the box on every
 * bind. Clicking a box also hides the row's unread dot and sends a have-read request through
 * AoHavaReadPresenter.
 */
package com.baidu.melvilix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.melvilix.bean.ao.AbsResItem;
import com.baidu.melvilix.bean.ao.ApplyReqItem;
import com.baidu.melvilix.common.ConstantFunctions;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.presenter.AoHavaReadPresenter;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.umbrella.controller.thread.AsyncTaskController;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 建议列表Adapter
 */

public class AoEmergencyListAdapter extends BaseAdapter{
    /**
     * The rows, in display order. The reference is kept as given, so a caller that edits the list
     * must call notifyDataSetChanged before the ListView binds again.
     */
    private final List<AbsResItem> abslist;
    /**
     * The per-type fields below hold the last values that getView read for that type. They are
     * shared by every row, so a value set while binding one row stays in place for the next row of
     * the same type until it is overwritten. optmd5 is a Long for 102 and 106 to 109 because it
     * comes straight from the item.
     */
    private int opptypeid_102 = 0;
    private Long optmd5_102 = 0L;
    /**
     * For 103 and 104 the plan id and optmd5 are strings because they may come from compData
     * entries; they are parsed back to a long only when the request item is built.
     */
    private String planid_103 = "";
    private int opptypeid_103 = 0;
    private String optmd5_103 = "";

    private String planid_104 = "";
    private int opptypeid_104 = 0;
    private String optmd5_104 = "";

    /**
     * Types 106 to 109 each keep only the type id and the item's optmd5; none of them reads a plan
     * id.
     */
    private int opptypeid_106 = 0;
    private Long optmd5_106 = 0L;

    private int opptypeid_107 = 0;
    private Long optmd5_107 = 0L;

    private int opptypeid_108 = 0;
    private Long optmd5_108 = 0L;

    private int opptypeid_109 = 0;
    private Long optmd5_109 = 0L;

    /**
     * Set to the row being bound at the start of each getView call, so after any call it refers to
     * the most recently bound row, not to a fixed one.
     */
    private AbsResItem resItem = null;

    //用于存放已展示的优化类型id
    private LinkedHashMap<Integer, Integer> linkmap = new LinkedHashMap<Integer, Integer>();

    /**
     * pos指的是在ListView中的实际位置
     */
    private Map<Integer, ApplyReqItem> posAndApplyReqItemMap = new HashMap<Integer, ApplyReqItem>();

    /**
     * One flag per row, indexed by list position, so its length must be at least getCount(). The
     * array object belongs to the caller, and the writes made by the listener and by getView are
     * visible to it.
     */
    private final boolean[] itemStatus;
    private final Context mContext;
    private final AsyncTaskController.ApiRequestListener apiRequestListener;
    /**
     * Passed on unchanged to every AoHavaReadPresenter that a checkbox click creates.
     */
    private final String decrtype;

    /**
     * No copies are made: the list, the status array and the listener are all held by reference.
     */
    public AoEmergencyListAdapter(Context context, List<AbsResItem> alist, boolean[] status, AsyncTaskController.ApiRequestListener listener, String decr_type) {
        mContext = context;
        abslist = alist;
        this.itemStatus = status;
        this.apiRequestListener = listener;
        this.decrtype = decr_type;
    }

    @Override
    public int getCount() {
        // A null list gives an empty ListView instead of an exception.
        return abslist == null ? 0 : abslist.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this has no null check; the ListView only calls it with positions below
        // getCount().
        return abslist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are stable only while the list order stays the
        // same.
        return position;
    }


    /**
     * Builds or reuses a row view, fills its text and controls from the item's type, and records
     * the request item and the shown type. The checked state is applied last, after the new
     * listener is attached.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater mLayoutInflater = null;
        final ViewHolder viewHolder;
        View view = convertView;

        // A fresh row is inflated only when the ListView offers no recycled view. A recycled view
        // carries its ViewHolder in the tag, so findViewById runs once per view.
        if (view == null) {
            if (mLayoutInflater == null) {
                mLayoutInflater = LayoutInflater.from(mContext);
            }

            view = mLayoutInflater.inflate(R.layout.advice_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.bluepoint = (ImageView)view.findViewById(R.id.tjjj_unread_image_bt);
            viewHolder.text = (TextView) view.findViewById(R.id.emergency_desc);
            viewHolder.advice = (ImageView) view.findViewById(R.id.advice_image);
            viewHolder.checkBox = (CheckBox) view.findViewById(R.id.advice_check);
            viewHolder.adviceBtn = (ImageButton) view.findViewById(R.id.advice_keyword_bt);
            view.setTag(viewHolder);
        } else {
            // Every control of a recycled view still holds the previous row's state. That is why
            // each branch below sets visibility explicitly instead of relying on defaults.
            viewHolder = (ViewHolder) view.getTag();
        }

        resItem = abslist.get(position);
        LogUtil.I("abslist", "================" + abslist.size());
        // compData is read only by the 103 and 104 branches, and only when the item has no plan
        // id; data supplies counts, offtime, suggestbudget and isnew.
        List<Map<String, String>> listmap = resItem.getCompData();
        Map<String, String> data = resItem.getData();
        String offtime = "";
        String suggestbudget = "";
        String planname = "";

        boolean isnew = false;
        // Only the exact string "true" marks a row as new; a missing key, a null map or any other
        // value hides the dot.
        if(data != null && data.containsKey("isnew") && "true".equals(data.get("isnew"))){
            isnew = true;
        }
        if(isnew){
            viewHolder.bluepoint.setVisibility(View.VISIBLE);
        }else{
            viewHolder.bluepoint.setVisibility(View.GONE);
        }

        // Each case writes the row text; some also update the per-type fields and the two maps.
        // Types outside 101 to 116 reach the default case and keep whatever text the recycled view
        // had.
        switch (resItem.getOpttypeid()) {
            // 101为跟账号相关的优化建议，无法进行相应的优化操作，
            case 101:
                viewHolder.text.setText("昨日账户余额为零，导致无法展现，请及时续费");
                // Type 101 is recorded as shown but gets no request item, because it has no
                // optimisation action.
                linkmap.put(resItem.getOpttypeid(), resItem.getOpttypeid());
                break;
            // Account-level budget advice: the offtime and budget come from the data map, and the
            // optmd5 comes from the item.
            case 102:
                opptypeid_102 = resItem.getOpttypeid();
                optmd5_102 = resItem.getOptmd5();

                if (data != null) {
                    if (data.containsKey("offtime")) {
                        offtime = data.get("offtime");
                        if (offtime != null && !offtime.equals("")) {
                            offtime = ConstantFunctions.TimeStamp2Date(offtime);
                        }
                    }
                    if (data.containsKey("suggestbudget")) {
                        suggestbudget = data.get("suggestbudget");
                    }
                }
                // This request item is always stored for a 102 row and replaces any earlier entry
                // at this position.
                ApplyReqItem mApplyReqItem = new ApplyReqItem();
                mApplyReqItem.setOpttypeid(opptypeid_102);
                mApplyReqItem.setOptmd5(optmd5_102);
                mApplyReqItem.setSelected(true);
                posAndApplyReqItemMap.put(position, mApplyReqItem);
                double sug_budget = 0;
                // suggestbudget is parsed only to choose the wording; the raw string is what is
                // shown. For example, "150.5" gives 150.5, so the text ends with "150.5 元". A
                // value of "0", an empty value or an unparseable one leaves 0 and selects the
                // unlimited-budget text.
                if (suggestbudget != null && !suggestbudget.equals("")) {
                    try {
                        sug_budget = Double.valueOf(suggestbudget);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (sug_budget != 0) {
                    viewHolder.text
                            .setText("昨日账户预算不足，于" + offtime + "下线导致展现机会减少。建议预算 " + suggestbudget + " 元");
                } else {
                    viewHolder.text.setText("昨日账户预算不足，于" + offtime
                            + "下线导致展现机会减少。建议预算 不限定预算");
                }
                linkmap.put(resItem.getOpttypeid(), resItem.getOpttypeid());
                break;
            case 103:
                // Plan-level budget advice. Values come from the item when it has a plan id;
                // otherwise they come from its compData list.
                opptypeid_103 = resItem.getOpttypeid();

                // 以下内容显示为某个计划的预算不足，即本优化单位会有一个计划id

                if (resItem.getPlanid() != null) {
                    planid_103 = resItem.getPlanid();
                    optmd5_103 = resItem.getOptmd5().toString();
                    planname = resItem.getPlanname();
                    offtime = resItem.getOfftime();
                    suggestbudget = resItem.getSuggestbudget();
                    String bgttype = resItem.getBgttype();
                } else {
                    // 以下内容为若干建议中的某个建议
                    for (int i = 0; i < listmap.size(); i++) {
                        // Each entry overwrites the fields it contains, so the last non-null entry
                        // wins key by key. An entry that lacks a key leaves the value from an
                        // earlier entry, or from an earlier 103 row, in place.
                        opptypeid_103 = 103;
                        Map<String, String> map103 = listmap.get(i);
                        if (map103 != null) {
                            if (map103.containsKey("planid")) {
                                planid_103 = map103.get("planid");
                            }
                            if (map103.containsKey("optmd5")) {
                                optmd5_103 = map103.get("optmd5");
                            }
                            if (map103.containsKey("planname")) {
                                planname = map103.get("planname");
                            }
                            if (map103.containsKey("offtime")) {
                                offtime = map103.get("offtime");
                            }
                            if (map103.containsKey("suggestbudget")) {
                                suggestbudget = map103.get("suggestbudget");
                            }
                            if (map103.containsKey("bgttype")) {
                                String bgttype = map103.get("bgttype");
                            }
                        }
                    }
                }

                // Unlike case 102, the offtime here is converted after both sources have been
                // read, so item values and compData values go through the same conversion.
                double suggest_budget = 0;
                if (offtime != null && !offtime.equals("")) {
                    offtime = ConstantFunctions.TimeStamp2Date(offtime);
                }

                // The same 0 fallback as in case 102 applies: an empty, zero or unparseable budget
                // shows the unlimited-budget wording.
                if (suggestbudget != null && !suggestbudget.equals("")) {
                    try {
                        suggest_budget = Double.valueOf(suggestbudget);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (suggest_budget != 0) {
                    viewHolder.text
                            .setText("昨日计划" + planname + "预算不足，于" + offtime + "下线导致展现机会减少。建议预算"
                                    + suggestbudget + " 元");
                } else {

                    viewHolder.text
                            .setText("昨日计划" + planname + "预算不足，于" + offtime + "下线导致展现机会减少。建议预算 不限定预算");
                }

                // When the value came from the item, optmd5_103 is the Long's toString. For
                // example, 123456 becomes "123456" and parses straight back to 123456.
                ApplyReqItem req103 = new ApplyReqItem();
                req103.setOpttypeid(opptypeid_103);
                // optmd5_103 must hold a decimal long for this position to get a request. An empty
                // or non-numeric value leaves the position without one.
                try {
                    req103.setOptmd5(Long.parseLong(optmd5_103));
                    req103.setPlanid(planid_103);
                    req103.setSelected(true);
                    posAndApplyReqItemMap.put(position, req103);
                } catch (NumberFormatException e) {
                    posAndApplyReqItemMap.remove(position);
                }
                break;
            case 104:
                LogUtil.I("resItem.getPlanid()", "" + resItem.getPlanid()+"" + optmd5_104 + "" + planname);
                // Time-slot advice for a plan. It follows the same item-or-compData choice as 103
                // but reads only the plan id, optmd5 and plan name.
                opptypeid_104 = resItem.getOpttypeid();
                if (resItem.getPlanid() != null) {
                    planid_104 = resItem.getPlanid();
                    optmd5_104 = resItem.getOptmd5().toString();
                    planname = resItem.getPlanname();

                } else {
                    // 以下内容为若干建议中的某个建议
                    optmd5_104 = "";
                    // As with 103, the last entry that holds a key supplies its value.
                    for (int i = 0; i < listmap.size(); i++) {
                        opptypeid_104 = 104;
                        Map<String, String> map104 = listmap.get(i);
                        if (map104 != null) {
                            if (map104.containsKey("planid")) {
                                planid_104 = map104.get("planid");
                            }
                            if (map104.containsKey("optmd5")) {
                                optmd5_104 = map104.get("optmd5");
                            }
                            if (map104.containsKey("planname")) {
                                planname = map104.get("planname");
                            }
                        }
                    }
                }

                // If neither source gave a plan name, it stays "" and the sentence has nothing
                // between its two fixed parts.
                viewHolder.text.setText("昨日计划" + planname + "推广时段设置不合理，导致展现机会减少，建议启用优质时段");


                ApplyReqItem req104 = new ApplyReqItem();
                req104.setOpttypeid(opptypeid_104);
                // The same rule as for type 103 applies: only an optmd5_104 that parses as a long
                // gives a request, and planid_104 may carry over from an earlier 104 row when
                // compData lacks the key.
                try {
                    req104.setOptmd5(Long.parseLong(optmd5_104));
                    req104.setPlanid(planid_104);
                    req104.setSelected(true);
                    posAndApplyReqItemMap.put(position, req104);
                } catch (NumberFormatException e) {
                    posAndApplyReqItemMap.remove(position);
                }
                linkmap.put(resItem.getOpttypeid(), resItem.getOpttypeid());
                break;
            case 105:
                String count_105 = "";
                // Types 105 and 110 to 116 only show a count from the data map. The count is
                // inserted as given and stays "" when it is absent. These types store no request
                // item.
                if (data != null && data.containsKey("count")) {
                    count_105 = data.get("count");
                }
                viewHolder.text.setText("昨日 " + count_105 + "关键词修改匹配模式，导致展现机会突降，建议优化");
                linkmap.put(resItem.getOpttypeid(), resItem.getOpttypeid());
                break;
            case 106:
                String count_106 = "";
                opptypeid_106 = resItem.getOpttypeid();
                optmd5_106 = resItem.getOptmd5();
                if (data != null && data.containsKey("count")) {
                    count_106 = data.get("count");
                }
                viewHolder.text.setText("昨日 " + count_106 + "个计划被暂停，建议启用");

                // Types 106 to 109 always store a request item built from the item's own optmd5,
                // with no plan id.
                ApplyReqItem req106 = new ApplyReqItem();
                req106.setOpttypeid(opptypeid_106);
                req106.setOptmd5(optmd5_106);
                req106.setSelected(true);
                posAndApplyReqItemMap.put(position, req106);
                linkmap.put(resItem.getOpttypeid(), resItem.getOpttypeid());
                break;

            case 107:
                String count_107 = "";
                opptypeid_107 = resItem.getOpttypeid();
                optmd5_107 = resItem.getOptmd5();
                if (data != null && data.containsKey("count")) {
                    count_107 = data.get("count");
                }
                viewHolder.text.setText("昨日 " + count_107 + "个计划被删除，建议恢复关键词");

                ApplyReqItem req107 = new ApplyReqItem();
                req107.setOpttypeid(opptypeid_107);
                req107.setOptmd5(optmd5_107);
                req107.setSelected(true);
                posAndApplyReqItemMap.put(position, req107);
                linkmap.put(resItem.getOpttypeid(), resItem.getOpttypeid());
                break;
            case 108:
                String count_108 = "";
                opptypeid_108 = resItem.getOpttypeid();
                optmd5_108 = resItem.getOptmd5();
                if (data != null && data.containsKey("count")) {
                    count_108 = data.get("count");
                }
                viewHolder.text.setText("昨日 " + count_108 + "个单元被暂停，建议启用");

                ApplyReqItem req108 = new ApplyReqItem();
                req108.setOpttypeid(opptypeid_108);
                req108.setOptmd5(optmd5_108);
                req108.setSelected(true);
                posAndApplyReqItemMap.put(position, req108);
                linkmap.put(resItem.getOpttypeid(), resItem.getOpttypeid());
                break;

            case 109:
                String count_109 = "";
                opptypeid_109 = resItem.getOpttypeid();
                optmd5_109 = resItem.getOptmd5();
                if (data != null && data.containsKey("count")) {
                    count_109 = data.get("count");
                }
                viewHolder.text.setText("昨日 " + count_109 + " 个单元被删除，建议恢复关键词");

                ApplyReqItem req109 = new ApplyReqItem();
                req109.setOpttypeid(opptypeid_109);
                req109.setOptmd5(optmd5_109);
                req109.setSelected(true);
                posAndApplyReqItemMap.put(position, req109);
                linkmap.put(resItem.getOpttypeid(), resItem.getOpttypeid());
                break;
            case 110:
                String count_110 = "";
                if (data != null && data.containsKey("count")) {
                    count_110 = data.get("count");
                }
                viewHolder.text.setText("昨日 " + count_110 + "个关键词网民搜索显著降低， 建议添加网民爱搜词");
                linkmap.put(resItem.getOpttypeid(), resItem.getOpttypeid());
                break;

            case 111:
                String count_111 = "";
                if (data != null && data.containsKey("count")) {
                    count_111 = data.get("count");
                }

                viewHolder.text.setText("昨日 " + count_111 + " 个关键词状态变为搜索无效，建议优化出价");
                linkmap.put(resItem.getOpttypeid(), resItem.getOpttypeid());
                break;

            case 112:
                String count_112 = "";
                if (data != null && data.containsKey("count")) {
                    count_112 = data.get("count");
                }

                viewHolder.text.setText("昨日 " + count_112 + "个关键词状态变为不宜推广，建议拓展优质关键词");
                linkmap.put(resItem.getOpttypeid(), resItem.getOpttypeid());
                break;
            case 113:
                String count_113 = "";
                if (data != null && data.containsKey("count")) {
                    count_113 = data.get("count");
                }
                viewHolder.text.setText("昨日 " + count_113 + "个关键词状态变为检索量过低，建议拓展优质关键词");
                linkmap.put(resItem.getOpttypeid(), resItem.getOpttypeid());
                break;
            case 114:
                String count_114 = "";
                if (data != null && data.containsKey("count")) {
                    count_114 = data.get("count");
                }
                viewHolder.text.setText("昨日  " + count_114 + "个关键词被暂停，建议启用");
                linkmap.put(resItem.getOpttypeid(), resItem.getOpttypeid());
                break;

            case 115:
                String count_115 = "";
                if (data != null && data.containsKey("count")) {
                    count_115 = data.get("count");
                }
                viewHolder.text.setText("昨日 " + count_115 + " 个优质关键词被删除，建议恢复关键词");
                linkmap.put(resItem.getOpttypeid(), resItem.getOpttypeid());
                break;
            case 116:
                String count_116 = "";
                if (data != null && data.containsKey("count")) {
                    count_116 = data.get("count");
                }
                viewHolder.text.setText("昨日 " + count_116 + " 个有左侧展现资格的关键词排名显著下降，建议优化价格");
                linkmap.put(resItem.getOpttypeid(), resItem.getOpttypeid());
                break;
            // An unknown type stores nothing and changes no text; the control block below still
            // shows the checkbox for it.
            default:
                break;
        }

        /**
         * 以下类别不显示checkbox，显示右侧箭头和选择按钮
         */
        if (resItem.getOpttypeid() == 105
                || resItem.getOpttypeid() == 110
                || resItem.getOpttypeid() == 111
                || resItem.getOpttypeid() == 112
                || resItem.getOpttypeid() == 113
                || resItem.getOpttypeid() == 114
                || resItem.getOpttypeid() == 115
                || resItem.getOpttypeid() == 116) {
            // Rows that open a detail page get an arrow and a selection button instead of a
            // checkbox.
            viewHolder.checkBox.setVisibility(View.GONE);
            viewHolder.advice.setVisibility(View.VISIBLE);
            viewHolder.advice.setBackgroundResource(R.drawable.item_goto_right);
            viewHolder.adviceBtn.setVisibility(View.VISIBLE);
            viewHolder.adviceBtn
                    .setBackgroundResource(R.drawable.choose_all);


            // Each type's static flag on the application class picks the button: 1 shows the
            // choose_someone image, 2 shows choose_all and 3 hides the button. Any other value
            // falls through to the final else.
            if (resItem.getOpttypeid() == 110 && UmbrellaApplication.flag110 == 1) {
                viewHolder.adviceBtn.setVisibility(View.VISIBLE);
                viewHolder.adviceBtn
                        .setBackgroundResource(R.drawable.choose_someone);
            } else if (resItem.getOpttypeid() == 110 && UmbrellaApplication.flag110 == 2) {
                viewHolder.adviceBtn.setVisibility(View.VISIBLE);
                viewHolder.adviceBtn
                        .setBackgroundResource(R.drawable.choose_all);
            } else if (resItem.getOpttypeid() == 110 && UmbrellaApplication.flag110 == 3) {
                viewHolder.adviceBtn.setVisibility(View.GONE);
            } else if (resItem.getOpttypeid() == 111 && UmbrellaApplication.flag111 == 1) {
                viewHolder.adviceBtn.setVisibility(View.VISIBLE);
                viewHolder.adviceBtn
                        .setBackgroundResource(R.drawable.choose_someone);
            } else if (resItem.getOpttypeid() == 111 && UmbrellaApplication.flag111 == 2) {
                viewHolder.adviceBtn.setVisibility(View.VISIBLE);
                viewHolder.adviceBtn
                        .setBackgroundResource(R.drawable.choose_all);
            } else if (resItem.getOpttypeid() == 111 && UmbrellaApplication.flag111 == 3) {
                viewHolder.adviceBtn.setVisibility(View.GONE);
            } else if (resItem.getOpttypeid() == 112 && UmbrellaApplication.flag112 == 1) {
                viewHolder.adviceBtn.setVisibility(View.VISIBLE);
                viewHolder.adviceBtn
                        .setBackgroundResource(R.drawable.choose_someone);
            } else if (resItem.getOpttypeid() == 112 && UmbrellaApplication.flag112 == 2) {
                viewHolder.adviceBtn.setVisibility(View.VISIBLE);
                viewHolder.adviceBtn
                        .setBackgroundResource(R.drawable.choose_all);
            } else if (resItem.getOpttypeid() == 112 && UmbrellaApplication.flag112 == 3) {
                viewHolder.adviceBtn.setVisibility(View.GONE);
            } else if (resItem.getOpttypeid() == 113 && UmbrellaApplication.flag113 == 1) {
                viewHolder.adviceBtn.setVisibility(View.VISIBLE);
                viewHolder.adviceBtn
                        .setBackgroundResource(R.drawable.choose_someone);
            } else if (resItem.getOpttypeid() == 113 && UmbrellaApplication.flag113 == 2) {
                viewHolder.adviceBtn.setVisibility(View.VISIBLE);
                viewHolder.adviceBtn
                        .setBackgroundResource(R.drawable.choose_all);
            } else if (resItem.getOpttypeid() == 113 && UmbrellaApplication.flag113 == 3) {
                viewHolder.adviceBtn.setVisibility(View.GONE);
            } else if (resItem.getOpttypeid() == 114 && UmbrellaApplication.flag114 == 1) {
                viewHolder.adviceBtn.setVisibility(View.VISIBLE);
                viewHolder.adviceBtn
                        .setBackgroundResource(R.drawable.choose_someone);
            } else if (resItem.getOpttypeid() == 114 && UmbrellaApplication.flag114 == 2) {
                viewHolder.adviceBtn.setVisibility(View.VISIBLE);
                viewHolder.adviceBtn
                        .setBackgroundResource(R.drawable.choose_all);
            } else if (resItem.getOpttypeid() == 114 && UmbrellaApplication.flag114 == 3) {
                viewHolder.adviceBtn.setVisibility(View.GONE);
            } else if (resItem.getOpttypeid() == 115 && UmbrellaApplication.flag115 == 1) {
                viewHolder.adviceBtn.setVisibility(View.VISIBLE);
                viewHolder.adviceBtn
                        .setBackgroundResource(R.drawable.choose_someone);
            } else if (resItem.getOpttypeid() == 115 && UmbrellaApplication.flag115 == 2) {
                viewHolder.adviceBtn.setVisibility(View.VISIBLE);
                viewHolder.adviceBtn
                        .setBackgroundResource(R.drawable.choose_all);
            } else if (resItem.getOpttypeid() == 115 && UmbrellaApplication.flag115 == 3) {
                viewHolder.adviceBtn.setVisibility(View.GONE);
            } else if (resItem.getOpttypeid() == 116 && UmbrellaApplication.flag116 == 1) {
                viewHolder.adviceBtn.setVisibility(View.VISIBLE);
                viewHolder.adviceBtn
                        .setBackgroundResource(R.drawable.choose_someone);
            } else if (resItem.getOpttypeid() == 116 && UmbrellaApplication.flag116 == 2) {
                viewHolder.adviceBtn.setVisibility(View.VISIBLE);
                viewHolder.adviceBtn
                        .setBackgroundResource(R.drawable.choose_all);
            } else if (resItem.getOpttypeid() == 116 && UmbrellaApplication.flag116 == 3) {
                viewHolder.adviceBtn.setVisibility(View.GONE);
            } else if (resItem.getOpttypeid() == 105 && UmbrellaApplication.flag105 == 1) {
                viewHolder.adviceBtn.setVisibility(View.VISIBLE);
                viewHolder.adviceBtn
                        .setBackgroundResource(R.drawable.choose_someone);
            } else if (resItem.getOpttypeid() == 105 && UmbrellaApplication.flag105 == 2) {
                viewHolder.adviceBtn.setVisibility(View.VISIBLE);
                viewHolder.adviceBtn
                        .setBackgroundResource(R.drawable.choose_all);
            } else if (resItem.getOpttypeid() == 105 && UmbrellaApplication.flag105 == 3) {
                viewHolder.adviceBtn.setVisibility(View.GONE);
            } else {
                // Visibility was already set to VISIBLE above, so this only restates the
                // choose_all background.
                viewHolder.adviceBtn
                        .setBackgroundResource(R.drawable.choose_all);
            }
        } else if (resItem.getOpttypeid() == 101) {
        	/**
        	 * 101无任何优化操作选项，所以不显示勾选框，并且不可选中
        	 */
            viewHolder.checkBox.setVisibility(View.GONE);
            // Type 101 shows the recharge icon with no checkbox and no button.
            viewHolder.advice.setVisibility(View.VISIBLE);
            viewHolder.advice
                    .setBackgroundResource(R.drawable.opt_charge_selector);
            viewHolder.adviceBtn.setVisibility(View.GONE);
            // Forcing the flag to false makes the setChecked call below always clear the box for a
            // 101 row, even when its recycled view was checked.
            itemStatus[position] = false;
        } else {
            // Types 102 to 104, 106 to 109 and unknown types show only the checkbox.
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            viewHolder.advice.setVisibility(View.GONE);
            viewHolder.adviceBtn.setVisibility(View.GONE);
        }

        
		// 更改CheckBox的选择监听器
		viewHolder.checkBox
				.setOnCheckedChangeListener(new CheckBoxChangedListener(
						position, resItem.getOpttypeid()));
		// The click handler captures this local copy because the resItem field changes on every
		// later getView call. Reading the field inside onClick would send whichever row was bound
		// last.
		final AbsResItem rowItem = resItem;
		// The click listener runs only on a user click, not on setChecked, so restoring state
		// below never sends a have-read request.
		viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    // The dot is hidden at once, before the request has any result.
			    viewHolder.bluepoint.setVisibility(View.GONE);
				// A new presenter is created on every click and takes the adapter's context,
				// listener and decrtype.
				AoHavaReadPresenter mAoHavaReadPresenter=new AoHavaReadPresenter(mContext,apiRequestListener, decrtype);
				mAoHavaReadPresenter.haveReadRequest(rowItem);

			}
		});
        LogUtil.I("viewHolder", "=====================" + position
                + "===========================" + resItem.getOpttypeid() );
        // The new CheckBoxChangedListener is already attached here. If setChecked changes the box
        // state, the listener that fires has this row's position, not the position of the row the
        // recycled view showed before. If it changes from checked to unchecked, it also removes
        // this type from linkmap.
        if (itemStatus[position]) {
            viewHolder.checkBox.setChecked(true);
        } else {
            viewHolder.checkBox.setChecked(false);
        }
        return view;
    }

    /**
     * Caches the row's child views so that rebinding a recycled view needs no findViewById calls.
     */
    private static class ViewHolder {
        ImageView bluepoint;
        TextView text;
        ImageView advice;
        CheckBox checkBox;
        ImageButton adviceBtn;

    }

    /**
     * @title 选择监听类
     * @description 选择监听类，用于监听每一条项目的选择
     */
    class CheckBoxChangedListener implements CompoundButton.OnCheckedChangeListener {
        /**
         * Fixed when the listener is created in getView; a recycled view gets a new listener on
         * every bind.
         */
        int position;
        int opttypeid;

        //此处new CheckBoxChangedListener(position, opttypeid),将项目所在位置传进来，当checkbox的状态发生变化时，
        //即在onCheckedChanged函数中直接修改adapter中的被选中状态

        CheckBoxChangedListener(int pos, int opttypeid) {
            // opttypeid is kept so that an uncheck can remove exactly this type from linkmap.
            this.position = pos;
            this.opttypeid = opttypeid;

        }

        /**
         * Runs on user taps and on the programmatic setChecked in getView whenever the state
         * actually changes. It keeps the shared status array and the item's selected flag in step.
         */
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            //如果被选中，则把adapter中对应的项目状态变为true
            if (isChecked) {

                itemStatus[position] = true;
                abslist.get(position)
                        .setSelected(true);

            } else {
                //当按钮没有被选中时的操作
                itemStatus[position] = false;
                abslist.get(position)
                        .setSelected(false);
                // One unchecked row removes its type from linkmap even when other rows of the same
                // type are still checked. Checking a box again does not put the type back; only a
                // later getView call does that.
                if (linkmap.containsKey(opttypeid)) {
                    linkmap.remove(opttypeid);
                }
            }
        }
    }
}
