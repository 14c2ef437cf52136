/*
 * Bundles three strategy operations behind one object: adding a bid strategy, updating one and
 * adding words to one. Each operation is delegated to its own presenter, built in the constructor
 * from the callback given for it. Each public method forwards its request to that presenter, first
 * rebuilding the presenter from the stored callback if the field is null. Results reach callers
 * only through the matching callback, and the three operations share no state.
 */
package com.baidu.melvilix.presenter;

import com.baidu.melvilix.bean.AddStrategyRequest;
import com.baidu.melvilix.bean.AddStrategyResponse;
import com.baidu.melvilix.bean.AddStrategyWordRequest;
import com.baidu.melvilix.bean.AddStrategyWordResponse;
import com.baidu.melvilix.bean.StrategyBaseResponse;
import com.baidu.umbrella.iview.NetCallBack;

public class RankBidAddStrategyHomePresenter {
    private RankBidAddStrategyPresenter addPresenter;
    private UpdateStrategyPresenter updatePresenter;
    private RankBidStrategyAddWordPresenter addWordPresenter;
    private static final String TAG = "RankBidAddStrategyHomePresenter";
    /**
     * The callbacks are kept so that a null presenter field can be rebuilt with the same receiver.
     */
    private NetCallBack<AddStrategyResponse> addCallBack;
    private  NetCallBack<StrategyBaseResponse> updateCallBack;
    private  NetCallBack<AddStrategyWordResponse> addWordCallBack;

    public RankBidAddStrategyHomePresenter(NetCallBack<AddStrategyResponse> addCallBack,
                                           NetCallBack<StrategyBaseResponse> updateCallBack,
                                           NetCallBack<AddStrategyWordResponse> addWordCallBack) {
        this.addCallBack = addCallBack;
        this.updateCallBack = updateCallBack;
        this.addWordCallBack = addWordCallBack;
        addPresenter = new RankBidAddStrategyPresenter(addCallBack);
        updatePresenter = new UpdateStrategyPresenter(updateCallBack);
        addWordPresenter = new RankBidStrategyAddWordPresenter(addWordCallBack);
    }

    /**
     * The presenter this calls sets isPause to 0 and the bid type to 1 on the given request before
     * sending it.
     */
    public void addStrategy(AddStrategyRequest request) {
        if (addPresenter == null) {
            addPresenter = new RankBidAddStrategyPresenter(addCallBack);
        }
        addPresenter.addStrategy(request);
    }

    /**
     * All eight arguments are passed on unchanged and in the same order.
     */
    public void updateStrategy(long strategyId,
                               String strategyName,
                               int strategyBidType,
                               int upBidRate,
                               double pcMaxBid,
                               double mMaxBid,
                               int targetRank,
                               int isPause){
        if (updatePresenter == null){
            updatePresenter = new UpdateStrategyPresenter(updateCallBack);
        }
        updatePresenter.updateStrategy(strategyId
                ,strategyName,strategyBidType
                ,upBidRate
                ,pcMaxBid
                ,mMaxBid
                ,targetRank
                ,isPause);
    }

    public void addWordStrategy(AddStrategyWordRequest request){
        if (addWordPresenter == null){
            addWordPresenter = new RankBidStrategyAddWordPresenter(addWordCallBack);
        }
        addWordPresenter.addStrategyWord(request);
    }
}
