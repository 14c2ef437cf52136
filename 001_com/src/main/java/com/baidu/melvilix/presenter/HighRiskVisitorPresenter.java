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
import java.util.Iterator;
import java.util.List;

/**
 * High-risk visitor requests of the shield (vega) API, sent through NetRequestPresenter. Owns the
 * visitor list of the high-risk screen and its selection.
 */
public class HighRiskVisitorPresenter {
    public static final String HIGHRISK_QUERY_PATH = "vega/GET/account/ipblack/highrisk";
    public static final String HIGHRISK_DEAL_PATH = "vega/MOD/account/ipblack/highrisk";
    /** statflag of the deal request: 1 shields the visitors (as the home screen's repair sends), 0 ignores them. */
    public static final int TYPE_IGNORE = 0;
    public static final int TYPE_SHIELD = 1;

    private final HighRiskVisitorView view;
    private final List<HighRiskItemBean> highRiskVisitorList = new ArrayList<HighRiskItemBean>();

    public HighRiskVisitorPresenter(HighRiskVisitorView view) {
        this.view = view;
    }

    public List<HighRiskItemBean> getHighRiskVisitorList() {
        return highRiskVisitorList;
    }

    public void initData() {
        new NetRequestPresenter<HighRiskResponse>(new NetCallBack<HighRiskResponse>() {
            @Override
            public void onReceivedData(HighRiskResponse rsp) {
                highRiskVisitorList.clear();
                if (rsp != null && rsp.data != null && rsp.data.highrisk != null) {
                    highRiskVisitorList.addAll(rsp.data.highrisk);
                }
                updateState();
            }

            @Override
            public void onReceivedDataFailed(long errno) {
                ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(),
                        R.string.shield_strategy_get_visitor_error);
            }
        }).request(HIGHRISK_QUERY_PATH, null, HighRiskResponse.class);
    }

    public void selectAll() {
        setAllSelected(true);
    }

    public void unselectAll() {
        setAllSelected(false);
    }

    public void toggleItem(int position) {
        if (position < 0 || position >= highRiskVisitorList.size()) {
            return;
        }
        HighRiskItemBean item = highRiskVisitorList.get(position);
        item.selected = !item.selected;
        updateState();
    }

    /** Sends the selected visitors with the given statflag; on success they leave the list. */
    public void handleSelectedVisitors(int type) {
        final List<HighRiskItemParentBean> datas = new ArrayList<HighRiskItemParentBean>();
        for (HighRiskItemBean item : highRiskVisitorList) {
            if (item.selected) {
                HighRiskItemParentBean data = new HighRiskItemParentBean();
                data.setParent(item);
                datas.add(data);
            }
        }
        if (datas.isEmpty()) {
            return;
        }
        HighRiskDealRequest request = new HighRiskDealRequest();
        request.highrisk = datas;
        request.statflag = type;
        new NetRequestPresenter<HighRiskDealResponse>(new NetCallBack<HighRiskDealResponse>() {
            @Override
            public void onReceivedData(HighRiskDealResponse rsp) {
                if (rsp == null) {
                    onReceivedDataFailed(0);
                    return;
                }
                Iterator<HighRiskItemBean> it = highRiskVisitorList.iterator();
                while (it.hasNext()) {
                    if (it.next().selected) {
                        it.remove();
                    }
                }
                updateState();
            }

            @Override
            public void onReceivedDataFailed(long errno) {
                ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(),
                        R.string.shield_strategy_mod_visitor_error);
            }
        }).request(HIGHRISK_DEAL_PATH, request, HighRiskDealResponse.class);
    }

    private void setAllSelected(boolean selected) {
        for (HighRiskItemBean item : highRiskVisitorList) {
            item.selected = selected;
        }
        updateState();
    }

    private void updateState() {
        int selected = 0;
        for (HighRiskItemBean item : highRiskVisitorList) {
            if (item.selected) {
                selected++;
            }
        }
        view.notifyData();
        if (selected > 0 && selected == highRiskVisitorList.size()) {
            view.selectedAllItem();
        } else {
            view.disSelectedAllItem();
        }
        if (selected > 0) {
            view.textEnableTrue();
        } else {
            view.textEnableFalse();
        }
    }
}
