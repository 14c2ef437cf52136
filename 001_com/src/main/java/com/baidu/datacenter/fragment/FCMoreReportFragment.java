/*
 * Shows a screen with two entries, a region report and a presents ranking, and routes taps on
 * them. While attached, the fragment is registered with the plugin manager so that plugin installs
 * and removals refresh the ranking entry and its new-feature label, which follows flag 2 of
 * NewFunctionFlagUtils. Each time the view is built it asks the presenter for key-value data. A
 * ranking tap opens plugin 10001 only when showRankSwitch has been set true through turnOnSwitch
 * and that plugin is installed, and otherwise opens ShowRankHomeActivity.
 */
package com.baidu.datacenter.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.datacenter.presenter.ShowRankKVPresenter;
import com.baidu.datacenter.ui.activity.RegionReportActivity;
import com.baidu.datacenter.ui.activity.ShowRankHomeActivity;
import com.baidu.datacenter.ui.activity.SubProductDataReportActivity;
import com.baidu.melvilix.plugin.PluginManager;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.StatWrapper;
import com.baidu.umbrella.constant.UmbrellaConstants;
import com.baidu.commonlib.umbrella.ui.fragment.base.UmbrellaBaseFragment;
import com.baidu.commonlib.umbrella.utils.NewFunctionFlagUtils;

public class FCMoreReportFragment extends UmbrellaBaseFragment implements
        View.OnClickListener, PluginManager.IPluginInstallListener {

    private RelativeLayout regionReport;

    private RelativeLayout presentsRank;

    private ImageView showRankNewLabel;

    /**
     * Created on the first onCreateView and reused when the view is rebuilt, so one presenter
     * serves the fragment instance.
     */
    private ShowRankKVPresenter presenter;

    /**
     * Starts false, so until turnOnSwitch(true) is called every ranking tap takes the non-plugin
     * path.
     */
    private boolean showRankSwitch = false;// 赠送排行开关

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflating with a null parent means layout parameters on the layout's root element are
        // not applied.
        View view = inflater.inflate(R.layout.melvilix_more_report_fragment,
                null);
        regionReport = (RelativeLayout) view
                .findViewById(R.id.item_region_report);
        regionReport.setOnClickListener(this);
        presentsRank = (RelativeLayout) view
                .findViewById(R.id.item_presents_rank);
        presentsRank.setOnClickListener(this);
        showRankNewLabel = (ImageView) view
                .findViewById(R.id.show_rank_new_label);

        // 请求key-value
        if (presenter == null) {
            presenter = new ShowRankKVPresenter(this);
        }

        // The key-value request is sent on every view creation, not just the first.
        presenter.getKVData();
        // Called directly here because the plugin callbacks alone would leave the fresh views at
        // their layout defaults until the next install or removal.
        updateEntrance();
        return view;
    }

    @Override
    public void onPluginInstalled(int pluginId) {
        updateEntrance();
    }

    @Override
    public void onPluginDeleted(int pluginId) {
        updateEntrance();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registering on attach means callbacks can arrive before onCreateView has found the
        // views; the null checks in updateEntrance cover that case.
        PluginManager.getInstance().addInstallListener(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unregisters on detach so the plugin manager stops calling back into this fragment once
        // it leaves its activity.
        PluginManager.getInstance().removeInstallListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.item_region_report:
                // The region report entry logs a statistics event and opens RegionReportActivity
                // with an intent built from the application context.
                StatWrapper
                        .onEvent(
                                UmbrellaApplication.getInstance(),
                                UmbrellaApplication
                                        .getInstance()
                                        .getString(
                                                R.string.melvilix_datacenter_more_regionreport));
                Intent intent = new Intent(
                        UmbrellaApplication.getInstance(),
                        RegionReportActivity.class);
                startActivity(intent);
                break;
            case R.id.item_presents_rank:
                // Without an attached activity the tap is ignored entirely, since both the plugin
                // launch and the fallback intent need it.
                if (getActivity() != null) {
                    StatWrapper
                            .onEvent(
                                    UmbrellaApplication.getInstance(),
                                    UmbrellaApplication
                                            .getInstance()
                                            .getString(
                                                    R.string.melvilix_datacenter_more_showrank));
                    // The first click clears flag 2 and hides the label. It also removes the
                    // host's red dot and broadcasts a zero count for UID_MELVILIX. Later clicks
                    // skip all of this.
                    if (NewFunctionFlagUtils
                            .shouldShow(2)) {
                        NewFunctionFlagUtils
                                .setClicked(2);
                        if (showRankNewLabel != null) {
                            showRankNewLabel.setVisibility(View.GONE);
                        }
                        if (getActivity() instanceof SubProductDataReportActivity) {
                            ((SubProductDataReportActivity) getActivity())
                                    .removeReddot();
                        }
                        Intent localIntent = new Intent();
                        localIntent.setAction("ACTION_TIP_CHANGE");
                        localIntent.putExtra("uid",
                                UmbrellaConstants.UID_MELVILIX);
                        localIntent.putExtra("count", 0);
                        UmbrellaApplication.sendLocalBroadcast(localIntent);
                    }
                    // 根据kv结果处理
                    if (showRankSwitch
                            && PluginManager.getInstance().hasPluginInstalled(
                                    getActivity(),
                                    10001)) {
                        // 跳入赠送排行插件

                        StatWrapper
                                .onEvent(
                                        UmbrellaApplication.getInstance(),
                                        getStringSafely(R.string.show_rank_plugin));
                        PluginManager.getInstance().launch(getActivity(),
                                10001);
                    } else {
                        // 跳入服务号版

                        StatWrapper
                                .onEvent(
                                        UmbrellaApplication.getInstance(),
                                        getStringSafely(R.string.show_rank_non_plugin));

                        // Reached when the switch is off or the plugin is not installed, so
                        // turning the switch on without the plugin still lands here.
                        Intent intention = new Intent(getActivity(),
                                ShowRankHomeActivity.class);
                        startActivity(intention);
                    }

                }
                break;
            default:
                break;
        }
    }

    /**
     * 更新赠送排行入口
     */
    private void updateEntrance() {

        // presentsRank is made visible unconditionally; only the label depends on flag 2, and
        // nothing changes before onCreateView has set the views.
        if (presentsRank != null) {
            presentsRank.setVisibility(View.VISIBLE);
            if (showRankNewLabel != null) {
                if (NewFunctionFlagUtils
                        .shouldShow(2)) {
                    showRankNewLabel.setVisibility(View.VISIBLE);
                } else {
                    showRankNewLabel.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Only changes the stored flag; the current view is not refreshed, and the value takes effect
     * on the next ranking tap.
     */
    public void turnOnSwitch(boolean open) {
        showRankSwitch = open;
    }

}
