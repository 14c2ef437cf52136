/*
 * Base for the tab fragments of a multi-step ad creation flow, where createForType maps a type
 * code to the unit, creative or plan fragment. Draft saving, step jumps, forward and backward
 * moves and draft clearing are forwarded to the host activity. Each forward is skipped when the
 * activity is inactive or is not a FeedNewAdMainActivity. onViewCreated and setUserVisibleHint
 * both call onVisibleLoad once the view exists and the tab is visible. They pass firstTimeLoad,
 * which is cleared after the first such call and reset when the view is destroyed.
 */
package com.baidu.feed.fragment.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.baidu.commonlib.base.BaseTabFragment;
import com.baidu.feed.bean.CreativeDraft;
import com.baidu.feed.bean.FeedSaveDraft;
import com.baidu.feed.bean.PlanDraft;
import com.baidu.feed.bean.UnitDraft;
import com.baidu.feed.fragment.FeedAdNewCreativeFragment;
import com.baidu.feed.fragment.FeedAdNewPlanFragment;
import com.baidu.feed.fragment.FeedAdNewUnitFragment;
import com.baidu.feed.fragment.FeedNewAdMainActivity;

public abstract class FeedAdNewBaseFragment extends BaseTabFragment {

    /**
     * True until onVisibleLoad has run for the current view, and set back to true in onDestroyView
     * so a rebuilt view loads as first again.
     */
    public boolean firstTimeLoad = true;

    /**
     * Type 1 gives the unit fragment and type 2 the creative fragment. Every other value,
     * including 0 and negatives, falls back to the plan fragment.
     */
    public static FeedAdNewBaseFragment createForType(int type, Bundle extras) {
        switch (type){
            case 1:
                return FeedAdNewUnitFragment.newInstance(extras);
            case 2:
                return FeedAdNewCreativeFragment.newInstance(extras);
            default:
                return FeedAdNewPlanFragment.newInstance(extras);
        }
    }

    public void sendUnitDraft(UnitDraft draft) {
        if (!isActivityActive()) {
            return;
        }
        if (getActivity() instanceof FeedNewAdMainActivity) {
            ((FeedNewAdMainActivity) getActivity()).saveUnitDraft(draft);
        }
    }

    public void jumpToTab(int index) {
        if (!isActivityActive()) {
            return;
        }
        if (getActivity() instanceof FeedNewAdMainActivity) {
            ((FeedNewAdMainActivity) getActivity()).setStep(index);
        }
    }

    public void submitDraft() {
        if (!isActivityActive()) {
            return;
        }
        if (getActivity() instanceof FeedNewAdMainActivity) {
            ((FeedNewAdMainActivity) getActivity()).clearDraft();
        }
    }

    /**
     * Returns null when the activity is inactive or of another class, so callers must handle null.
     */
    public FeedSaveDraft getSaveDraft() {
        if (!isActivityActive()) {
            return null;
        }
        if (getActivity() instanceof FeedNewAdMainActivity) {
            return ((FeedNewAdMainActivity) getActivity()).getDraft();
        }
        return null;
    }

    /**
     * passBundleToMain moves forward through goNext, while passExtrasToMain below moves back
     * through goPrevious.
     */
    public void passBundleToMain(Bundle extras) {
        if (!isActivityActive()) {
            return;
        }
        if (getActivity() instanceof FeedNewAdMainActivity) {
            ((FeedNewAdMainActivity) getActivity()).goNext(extras);
        }
    }

    public void passExtrasToMain(Bundle extras) {
        if (!isActivityActive()) {
            return;
        }
        if (getActivity() instanceof FeedNewAdMainActivity) {
            ((FeedNewAdMainActivity) getActivity()).goPrevious(extras);
        }
    }

    @Override
    public void onDestroyView() {
        // Resetting the flag and clearing rootView before super makes a later setUserVisibleHint
        // return early. It also makes the next onViewCreated start a first load.
        firstTimeLoad = true;
        rootView = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Covers a tab that is already visible when its view is created, while setUserVisibleHint
        // covers a tab that becomes visible later.
        if(getUserVisibleHint()) {
            onVisibleLoad(firstTimeLoad);
            if (firstTimeLoad) {
                firstTimeLoad = false;
            }
        }
    }

    public void sendCreativeDraft(CreativeDraft draft) {
        if (!isActivityActive()) {
            return;
        }
        if (getActivity() instanceof FeedNewAdMainActivity) {
            ((FeedNewAdMainActivity) getActivity()).saveCreativeDraft(draft);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility can change before the view exists; in that case the load is left to
        // onViewCreated.
        if (rootView == null) {
            return;
        }
        if(isVisibleToUser) {
            onVisibleLoad(firstTimeLoad);
            if (firstTimeLoad) {
                firstTimeLoad = false;
            }
        }
    }

    public void sendPlanDraft(PlanDraft draft) {
        if (!isActivityActive()) {
            return;
        }
        if (getActivity() instanceof FeedNewAdMainActivity) {
            ((FeedNewAdMainActivity) getActivity()).savePlanDraft(draft);
        }
    }

    public abstract boolean isDataValid();

    public abstract boolean hasUnsavedChanges();

    @Override
    public abstract boolean onBackPressed();

    /**
     * Receives true only on the first visible load after each view creation, and false on later
     * visible loads.
     */
    public abstract void onVisibleLoad(boolean first);
}
