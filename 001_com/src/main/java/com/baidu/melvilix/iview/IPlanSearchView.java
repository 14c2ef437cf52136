/*
 * Callbacks for a plan search screen: progress, reset, a filled PlanListAdapter with two counts,
 * or an empty result.
 */
package com.baidu.melvilix.iview;

import com.baidu.melvilix.adapter.PlanListAdapter;

public interface IPlanSearchView extends IBaseView {
    public void resetState();

    public void onPlanSearchResult(PlanListAdapter adapter, int PlanCount, int total);

    public void loadingProgress();

    public void onEmptyPlanSearchResult();

}
