/*
 * A facade over three presenters, one each for adding a strategy, updating it and attaching
 * keywords. Each presenter is built once with its own callback, wrapped by forward. The public
 * methods pass their arguments straight to the matching presenter. No state is shared between the
 * three calls.
 */
package com.baidu.melvilix.presenter;

import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.melvilix.bean.AddStrategyRequest;
import com.baidu.melvilix.bean.AddStrategyResponse;
import com.baidu.melvilix.bean.AddStrategyWordRequest;
import com.baidu.melvilix.bean.AddStrategyWordResponse;
import com.baidu.melvilix.bean.StrategyBaseResponse;

/**
 * Creates a rank bid strategy, edits it and attaches keywords to it, for the add-strategy screen.
 * Each call goes to its own presenter and its result to the callback given for it.
 */
public class RankBidStrategyPresenter {
    private final RankBidAddStrategyPresenter addPresenter;
    private final UpdateStrategyPresenter updatePresenter;
    private final RankBidStrategyAddWordPresenter addWordPresenter;

    public RankBidStrategyPresenter(NetCallBack<AddStrategyResponse> addCallBack,
                                    NetCallBack<StrategyBaseResponse> updateCallBack,
                                    NetCallBack<AddStrategyWordResponse> addWordCallBack) {
        // A null callback is allowed; forward's wrapper then drops that call's results.
        addPresenter = new RankBidAddStrategyPresenter(forward(addCallBack));
        updatePresenter = new UpdateStrategyPresenter(forward(updateCallBack));
        addWordPresenter = new RankBidStrategyAddWordPresenter(forward(addWordCallBack));
    }

    public void addStrategy(AddStrategyRequest request) {
        addPresenter.addStrategy(request);
    }

    /**
     * The update takes every setting at once, so a caller changing one field must pass the others
     * as they stand, as the edit screens do.
     */
    public void updateStrategy(long strategyId, String strategyName, double bidrate,
                               double pcMaxBid, double mMaxBid, int targetRank, int isPause) {
        updatePresenter.updateStrategy(strategyId, strategyName, bidrate, pcMaxBid, mMaxBid,
                targetRank, isPause);
    }

    public void addStrategyWord(AddStrategyWordRequest request) {
        addWordPresenter.addStrategyWord(request);
    }

    /**
     * Written out in full because two NetCallBack types share the simple name. The imported
     * commonlib one is what callers give; the umbrella.iview one is what the inner presenters
     * take.
     */
    private static <T> com.baidu.umbrella.iview.NetCallBack<T> forward(final NetCallBack<T> callBack) {
        return new com.baidu.umbrella.iview.NetCallBack<T>() {
            @Override
            public void onReceivedData(T t) {
                if (callBack != null) {
                    callBack.onReceivedData(t);
                }
            }

            @Override
            public void onReceivedDataFailed(int errorCode) {
                if (callBack != null) {
                    callBack.onReceivedDataFailed(errorCode);
                }
            }
        };
    }
}
