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
import java.util.List;

/**
 * Owns the recommended shield strategies of the recommended strategy screen and their selection.
 * Adding protection sends the selected policies with statflag 1 (as the home screen's repair
 * does), ignoring sends them with statflag 0; conflicts returned by the server are resent with
 * isReplace once the user confirms.
 */
public class RecommendedStrategyPresenter extends ShieldSelectionPresenter<IntelligentRecommendedStrategyItemBean> {
    private static final int STATFLAG_IGNORE = 0;
    private static final int STATFLAG_PROTECT = 1;

    private final RecommendedStrategyView view;
    /** The last protect request whose answer named conflicting policies. */
    private IntelligentPolicyRequest conflictRequest;

    public RecommendedStrategyPresenter(RecommendedStrategyView view) {
        super(view);
        this.view = view;
    }

    public List<IntelligentRecommendedStrategyItemBean> getStrategyList() {
        return items;
    }

    @Override
    protected boolean isSelected(IntelligentRecommendedStrategyItemBean item) {
        return item.selected;
    }

    @Override
    protected void setSelected(IntelligentRecommendedStrategyItemBean item, boolean selected) {
        item.selected = selected;
    }

    public void initData() {
        new NetRequestPresenter<IntelligentRecommendedStrategyResponse>(
                new NetCallBack<IntelligentRecommendedStrategyResponse>() {
            @Override
            public void onReceivedData(IntelligentRecommendedStrategyResponse rsp) {
                items.clear();
                if (rsp != null && rsp.data != null && rsp.data.policy != null) {
                    items.addAll(rsp.data.policy);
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
        for (IntelligentRecommendedStrategyItemBean item : items) {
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
                removeSelected();
            }

            @Override
            public void onReceivedDataFailed(long errno) {
                ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(),
                        R.string.shield_strategy_mod_recom_error);
            }
        }).request(IntelligentPolicyPresenter.RECOM_MODIFY_PATH, request, IntelligentPolicyResponse.class);
    }
}
