package com.baidu.melvilix.presenter;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.IntelligentPolicyRequest;
import com.baidu.commonlib.melvilix.bean.IntelligentPolicyResponse;
import com.baidu.commonlib.melvilix.bean.IntelligentRecommendedStrategyItemBean;
import com.baidu.commonlib.melvilix.bean.IntelligentRecommendedStrategyItemParentBean;
import com.baidu.commonlib.melvilix.bean.IntelligentRecommendedStrategyResponse;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.fengchaolib.R;
import com.baidu.melvilix.iview.RecommendedStrategyView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Owns the recommended shield strategies of the recommended strategy screen and their selection.
 * Adding protection sends the selected policies with statflag 1 (as the home screen's repair
 * does), ignoring sends them with statflag 0; conflicts returned by the server are resent with
 * isReplace once the user confirms.
 */
public class RecommendedStrategyPresenter {
    private static final int STATFLAG_IGNORE = 0;
    private static final int STATFLAG_PROTECT = 1;

    private final RecommendedStrategyView view;
    private final List<IntelligentRecommendedStrategyItemBean> strategyList =
            new ArrayList<IntelligentRecommendedStrategyItemBean>();
    /** The last protect request whose answer named conflicting policies. */
    private IntelligentPolicyRequest conflictRequest;

    public RecommendedStrategyPresenter(RecommendedStrategyView view) {
        this.view = view;
    }

    public List<IntelligentRecommendedStrategyItemBean> getStrategyList() {
        return strategyList;
    }

    public void initData() {
        new NetRequestPresenter<IntelligentRecommendedStrategyResponse>(
                new NetCallBack<IntelligentRecommendedStrategyResponse>() {
            @Override
            public void onReceivedData(IntelligentRecommendedStrategyResponse rsp) {
                strategyList.clear();
                if (rsp != null && rsp.data != null && rsp.data.policy != null) {
                    strategyList.addAll(rsp.data.policy);
                }
                updateState();
            }

            @Override
            public void onReceivedDataFailed(long errno) {
                ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(),
                        R.string.shield_strategy_get_recom_error);
            }
        }).request(IntelligentPolicyPresenter.RECOM_QUERY_PATH, null, IntelligentRecommendedStrategyResponse.class);
    }

    public void selectAll() {
        setAllSelected(true);
    }

    public void unselectAll() {
        setAllSelected(false);
    }

    public void toggleItem(int position) {
        if (position < 0 || position >= strategyList.size()) {
            return;
        }
        IntelligentRecommendedStrategyItemBean item = strategyList.get(position);
        item.selected = !item.selected;
        updateState();
    }

    public void addProtect() {
        IntelligentPolicyRequest request = buildRequest(STATFLAG_PROTECT);
        if (request == null) {
            return;
        }
        if (request.policy.size() > 1) {
            request.isReplace = true;
        }
        send(request);
    }

    public void ignore() {
        IntelligentPolicyRequest request = buildRequest(STATFLAG_IGNORE);
        if (request != null) {
            send(request);
        }
    }

    /** Resends the conflicting protect request, replacing the conflicting policies. */
    public void confirmStrategyConflict() {
        if (conflictRequest == null) {
            return;
        }
        IntelligentPolicyRequest request = conflictRequest;
        conflictRequest = null;
        request.isReplace = true;
        send(request);
    }

    private IntelligentPolicyRequest buildRequest(int statflag) {
        List<IntelligentRecommendedStrategyItemParentBean> policy =
                new ArrayList<IntelligentRecommendedStrategyItemParentBean>();
        for (IntelligentRecommendedStrategyItemBean item : strategyList) {
            if (item.selected) {
                IntelligentRecommendedStrategyItemParentBean data = new IntelligentRecommendedStrategyItemParentBean();
                data.setTemp(item);
                policy.add(data);
            }
        }
        if (policy.isEmpty()) {
            return null;
        }
        IntelligentPolicyRequest request = new IntelligentPolicyRequest();
        request.statflag = statflag;
        request.policy = policy;
        return request;
    }

    private void send(final IntelligentPolicyRequest request) {
        new NetRequestPresenter<IntelligentPolicyResponse>(new NetCallBack<IntelligentPolicyResponse>() {
            @Override
            public void onReceivedData(IntelligentPolicyResponse rsp) {
                if (rsp == null || rsp.data == null) {
                    onReceivedDataFailed(0);
                    return;
                }
                List<String> conflictid = rsp.data.conflictid;
                if (conflictid != null && !conflictid.isEmpty() && request.conflictid == null) {
                    request.conflictid = conflictid;
                    conflictRequest = request;
                    view.showStrategyConflictDialog();
                    return;
                }
                Iterator<IntelligentRecommendedStrategyItemBean> it = strategyList.iterator();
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
                        R.string.shield_strategy_mod_recom_error);
            }
        }).request(IntelligentPolicyPresenter.RECOM_MODIFY_PATH, request, IntelligentPolicyResponse.class);
    }

    private void setAllSelected(boolean selected) {
        for (IntelligentRecommendedStrategyItemBean item : strategyList) {
            item.selected = selected;
        }
        updateState();
    }

    private void updateState() {
        int selected = 0;
        for (IntelligentRecommendedStrategyItemBean item : strategyList) {
            if (item.selected) {
                selected++;
            }
        }
        view.notifyData();
        if (selected > 0 && selected == strategyList.size()) {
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
