/*
 * Fragment that only inflates the chart layout and does no work after inflation.
 */
package com.baidu.clue.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.baidu.commonlib.base.BaseCommonFragment;
import com.baidu.mainuilib.R;

public class ClueChartFragment extends BaseCommonFragment {

    /**
     * Factory that attaches the given bundle as arguments, which Android restores when it
     * recreates the fragment.
     */
    public static ClueChartFragment V0(Bundle bundle) {
        ClueChartFragment clueChartFragment = new ClueChartFragment();
        clueChartFragment.setArguments(bundle);
        return clueChartFragment;
    }

    @Override
    public int onLayoutResId() {
        return R.layout.club_chart_fragment_layout;
    }

    @Override
    public void onInflateLayoutFinish(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    }
}
