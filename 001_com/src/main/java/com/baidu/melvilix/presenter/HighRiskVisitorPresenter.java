/*
 * Fills the inherited items list from the high-risk query and sends the user's shield or ignore
 * decision for the selected visitors, both through NetRequestPresenter on the vega paths. initData
 * replaces the list and then calls updateState. handleSelectedVisitors wraps each selected item in
 * a parent bean and calls removeSelected once a non-null response comes back. Selection lives in
 * each item's selected flag, read and written by the hooks overridden from
 * ShieldSelectionPresenter. Failures only show a toast, using the context held by DataManager.
 */
package com.baidu.melvilix.presenter;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.HighRiskDealRequest;
import com.baidu.commonlib.melvilix.bean.HighRiskDealResponse;
import com.baidu.commonlib.melvilix.bean.HighRiskItemBean;
import com.baidu.commonlib.melvilix.bean.HighRiskItemParentBean;
import com.baidu.commonlib.melvilix.bean.HighRiskResponse;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.fengchaolib.R;
import com.baidu.melvilix.iview.HighRiskVisitorView;

import java.util.ArrayList;
import java.util.List;

/**
 * High-risk visitor requests of the shield (vega) API, sent through NetRequestPresenter. Owns the
 * visitor list of the high-risk screen and its selection.
 */
public class HighRiskVisitorPresenter extends ShieldSelectionPresenter<HighRiskItemBean> {
    /**
     * The query is sent with a null body; only the path matters.
     */
    public static final String HIGHRISK_QUERY_PATH = "vega/GET/account/ipblack/highrisk";
    public static final String HIGHRISK_DEAL_PATH = "vega/MOD/account/ipblack/highrisk";
    /** statflag of the deal request: 1 shields the visitors (as the home screen's repair sends), 0 ignores them. */
    public static final int TYPE_IGNORE = 0;
    public static final int TYPE_SHIELD = 1;

    public HighRiskVisitorPresenter(HighRiskVisitorView view) {
        super(view);
    }

    public List<HighRiskItemBean> getHighRiskVisitorList() {
        // Returns the presenter's own list, not a copy, so a caller's changes alter the
        // presenter's state.
        return items;
    }

    @Override
    protected boolean isSelected(HighRiskItemBean item) {
        return item.selected;
    }

    @Override
    protected void setSelected(HighRiskItemBean item, boolean selected) {
        item.selected = selected;
    }

    public void initData() {
        new NetRequestPresenter<HighRiskResponse>(new NetCallBack<HighRiskResponse>() {
            @Override
            public void onReceivedData(HighRiskResponse rsp) {
                // The list is cleared before the null checks, so a response with no highrisk data
                // leaves the screen empty rather than stale.
                items.clear();
                if (rsp != null && rsp.data != null && rsp.data.highrisk != null) {
                    items.addAll(rsp.data.highrisk);
                }
                // Runs on every reply that arrives, including an empty one.
                updateState();
            }

            @Override
            public void onReceivedDataFailed(long errno) {
                // A failed query leaves the current list as it was.
                ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(),
                        R.string.shield_strategy_get_visitor_error);
            }
        }).request(HIGHRISK_QUERY_PATH, null, HighRiskResponse.class);
    }

    /** Sends the selected visitors with the given statflag; on success they leave the list. */
    public void handleSelectedVisitors(int type) {
        final List<HighRiskItemParentBean> datas = new ArrayList<HighRiskItemParentBean>();
        // Reads the flag directly, the same field isSelected reports.
        for (HighRiskItemBean item : items) {
            if (item.selected) {
                HighRiskItemParentBean data = new HighRiskItemParentBean();
                data.setParent(item);
                datas.add(data);
            }
        }
        // With nothing selected no request is sent and no callback fires.
        if (datas.isEmpty()) {
            return;
        }
        HighRiskDealRequest request = new HighRiskDealRequest();
        request.highrisk = datas;
        // The type is passed through as given, with no check against TYPE_IGNORE or TYPE_SHIELD.
        request.statflag = type;
        new NetRequestPresenter<HighRiskDealResponse>(new NetCallBack<HighRiskDealResponse>() {
            @Override
            public void onReceivedData(HighRiskDealResponse rsp) {
                // A null reply is treated as a failure with code 0, so the items stay in the list
                // and stay selected.
                if (rsp == null) {
                    onReceivedDataFailed(0);
                    return;
                }
                // Items leave the list only after the server has answered.
                removeSelected();
            }

            @Override
            public void onReceivedDataFailed(long errno) {
                ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(),
                        R.string.shield_strategy_mod_visitor_error);
            }
        }).request(HIGHRISK_DEAL_PATH, request, HighRiskDealResponse.class);
    }
}
