/*
 * Shows a saved targeting package for a feed ad unit, identified by atpFeedId, and lets the user
 * swap it for another one. loadPackage rereads the extras and asks DirectionalFeedPresenter for
 * the package by id. The reply arrives in onReceivedData or onReceivedDataFailed, which either
 * store the first package and fill the read-only table or switch to a retry layout. A
 * DirectionalPkgSearchPopup offers other packages, and a pick arrives in onSelected2, which takes
 * the same display path. Callers read the result through getAtpFeedId and isComputerTargeted, and
 * can change state with clearPackage, setFtypes and setErrorTipsVisible.
 */
package com.baidu.feed.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import com.baidu.commonlib.base.BaseTabFragment;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.util.ArrayUtil;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.feed.unit.bean.FeedDirectionalPkg;
import com.baidu.feed.unit.bean.FeedNewAdDirectionalResponse;
import com.baidu.feed.widget.DirectionalPkgSearchPopup;
import com.baidu.feed.widget.SearchBoxPopup;
import com.baidu.fengchaolib.R;

import java.util.List;

import feed2.DirectionalFeedPresenter;

import app.targeting.AudienceTextFormatter;

import area.AreaHelper;

public class FeedImportAudienceFragment extends BaseTabFragment implements
        SearchBoxPopup.PopupCallback<FeedDirectionalPkg>, NetCallBack<FeedNewAdDirectionalResponse> {

    /**
     * Extra keys for the subject and ftype filter handed to the package popup; the ftype key is
     * the same one FeedCustomAudienceFragment reads.
     */
    public static final String SUBJECT_KEY = "target_subject_key";
    public static final String FTYPES_KEY = "target_ftypes_key";

    public DirectionalFeedPresenter packagePresenter;

    public DirectionalPkgSearchPopup packageSelector;

    public AreaHelper packageHelper;

    public TextView emptyPackageView;
    public TableLayout packageTable;
    public TextView orientationView;
    public TextView agesView;
    public TextView sexView;
    public TextView regionView;
    public TextView lifeStageView;
    public TextView platformView;

    public TextView changePackageView;
    public TextView packageDetailView;

    public View retryLayout;
    public View errorTipsView;

    /**
     * Package currently displayed; null means none, which getAtpFeedId reports as 0.
     */
    public FeedDirectionalPkg selectedPackage;

    /**
     * Id of the package to load; at 0 or below loadPackage does nothing. It is overwritten by the
     * id of any package received or picked.
     */
    public long atpFeedId;
    /**
     * Records whether the current request showed progress, so the reply handlers dismiss only what
     * was shown.
     */
    public boolean loadingShown;

    public int subjectKey;
    public int[] ftypes;


    public static FeedImportAudienceFragment newInstance(Bundle extra) {
        FeedImportAudienceFragment instance = new FeedImportAudienceFragment();
        instance.setExtra(extra);
        return instance;
    }

    @Override
    public int onLayoutResId() {
        return R.layout.fragment_import_orientation_setting_feed_unit;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        packagePresenter = new DirectionalFeedPresenter(this);
    }

    @Override
    public void onInflateLayoutFinish(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initData();
        initViews();
        // initData runs here and again inside loadPackage; this first load shows no progress
        // indicator.
        loadPackage(false);
    }

    @Override
    public void setExtra(Bundle extra) {
        super.setExtra(extra);
        // A new bundle triggers a reload with its id; loadPackage returns early when the id is 0
        // or less or isFragmentDestroy reports true.
        loadPackage(false);
    }

    public final void initViews() {
        packageSelector = new DirectionalPkgSearchPopup(getActivity(), this);
        packageHelper = new AreaHelper(getActivity());
        // The popup receives the subject and ftypes with true at creation, while the two change
        // buttons reuse it with false.
        packageSelector.showWithFilter(true, subjectKey, ftypes);
        emptyPackageView = (TextView) rootView.findViewById(R.id.click_orientation_package);
        emptyPackageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                packageSelector.showWithFilter(false, subjectKey, ftypes);
            }
        });

        packageTable = (TableLayout) rootView.findViewById(R.id.orientation_pkg_table);

        packageDetailView = (TextView) rootView.findViewById(R.id.orientation_pkg_detail);
        packageDetailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Detail is only available once a package has been loaded or picked.
                if (selectedPackage == null) {
                    return;
                }
                packageHelper.showPackageDetail(selectedPackage);
            }
        });

        changePackageView =  (TextView) rootView.findViewById(R.id.change_pkg);
        changePackageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                packageSelector.showWithFilter(false, subjectKey, ftypes);
            }
        });

        orientationView = (TextView) rootView.findViewById(R.id.import_pkg_orientation);
        agesView = (TextView) rootView.findViewById(R.id.import_pkg_ages);
        sexView = (TextView) rootView.findViewById(R.id.import_pkg_sex);
        regionView = (TextView) rootView.findViewById(R.id.import_pkg_region);
        platformView = (TextView) rootView.findViewById(R.id.import_pkg_platform);
        lifeStageView = (TextView) rootView.findViewById(R.id.import_pkg_life);

        retryLayout = rootView.findViewById(R.id.retry_layout);
        rootView.findViewById(R.id.retry_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry is the only caller that asks for a progress indicator.
                loadPackage(true);
            }
        });

        errorTipsView = rootView.findViewById(R.id.import_pkg_error_tips);
    }

    public final void initData() {
        if (getExtra() != null) {
            // With no extras bundle, the fields keep their previous values.
            atpFeedId = getExtra().getLong("target_atpFeedId");
            subjectKey = getExtra().getInt(SUBJECT_KEY);
            ftypes = getExtra().getIntArray(FTYPES_KEY);
        }
    }

    public final void loadPackage(boolean showProgress) {
        initData();
        if (atpFeedId <= 0 || isFragmentDestroy()) {
            return;
        }

        loadingShown = showProgress;
        if (showProgress) {
            showLoadingProgress();
        }

        packagePresenter.requestTargetedFeedById(atpFeedId);
    }

    @Override
    public void onReceivedData(FeedNewAdDirectionalResponse data) {
        if (loadingShown) {
            dismissLoadingProgress();
        }

        // An empty list or a null first entry counts as a failure; only the first package of the
        // response is used.
        if (EmptyUtils.isEmpty(data.data) || data.data.get(0) == null) {
            showErrorState();
            return;
        }

        selectedPackage = data.data.get(0);
        // The id is taken from the package itself, so later reads match what is shown.
        atpFeedId = selectedPackage.atpFeedId;
        refreshPackageInfo();
    }

    @Override
    public void onReceivedDataFailed(long requestId) {
        if (loadingShown) {
            dismissLoadingProgress();
        }

        showErrorState();
    }

    /**
     * Hides every content state and shows only the retry layout.
     */
    public final void showErrorState() {
        emptyPackageView.setVisibility(View.GONE);
        packageTable.setVisibility(View.GONE);
        packageDetailView.setVisibility(View.GONE);
        retryLayout.setVisibility(View.VISIBLE);
    }

    public final void refreshPackageInfo() {
        // The retry layout is hidden on each refresh, so a successful reply or a pick clears an
        // earlier error. A package without audience data is shown as if none were chosen.
        retryLayout.setVisibility(View.GONE);

        if (selectedPackage == null || selectedPackage.audience == null) {
            emptyPackageView.setVisibility(View.VISIBLE);
            packageTable.setVisibility(View.GONE);
            packageDetailView.setVisibility(View.GONE);
        } else {
            emptyPackageView.setVisibility(View.GONE);
            packageTable.setVisibility(View.VISIBLE);
            packageDetailView.setVisibility(View.VISIBLE);

            // Each value goes through AudienceTextFormatter, and an empty result shows as "--".
            // The region text combines region, business area, custom area and the helper's custom
            // areas.
            setTextOrDefault(orientationView, selectedPackage.atpFeedName);
            setTextOrDefault(agesView, AudienceTextFormatter.formatProtogenesisAge(getActivity(), selectedPackage.audience.age));
            setTextOrDefault(sexView, AudienceTextFormatter.formatGender(getActivity(), selectedPackage.audience.sex));
            setTextOrDefault(regionView, AudienceTextFormatter.formatTradingArea(getActivity(), selectedPackage.audience.region,
                    selectedPackage.audience.bizArea, selectedPackage.audience.customArea, packageHelper.getCustomArea()));
            setTextOrDefault(platformView, AudienceTextFormatter.formatDevice(getActivity(), selectedPackage.audience.device));
            setTextOrDefault(lifeStageView, AudienceTextFormatter.formatLifeStage(getActivity(), selectedPackage.audience.lifeStage));
        }
    }

    @Override
    public void onSelected2(FeedDirectionalPkg data) {
        // A null pick or a package without audience is ignored, keeping the current one; a valid
        // pick also hides the error tips.
        if (data != null && (data.audience != null)) {
            selectedPackage = data;
            atpFeedId = data.atpFeedId;
            refreshPackageInfo();
            setErrorTipsVisible(false);
        }
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onCancel() {
    }

    public long getAtpFeedId() {
        // Reads the id from the selected package rather than the atpFeedId field, so after
        // clearPackage this is 0 even though the field still holds the last id.
        return selectedPackage == null ? 0 : selectedPackage.atpFeedId;
    }

    public boolean isComputerTargeted() {
        if (isFragmentDestroy()) {
            return false;
        }

        if (selectedPackage == null || selectedPackage.audience == null) {
            return false;
        } else {
            // The device string is split into text values and checked for "4" (computer) or "0"
            // (no limit); for example "1,4" gives true and "1,2" false.
            String deviceStr = selectedPackage.audience.device;
            String[] devices = AudienceTextFormatter.splitValues(deviceStr);
            List<String> deviceList = ArrayUtil.asList(devices);
            return (!EmptyUtils.isEmpty(devices) && (deviceList.contains(String.valueOf(4))
                    || deviceList.contains(String.valueOf(0))));
        }
    }

    /**
     * Only changes the filter for the next popup opening; it does not reload or clear the current
     * package.
     */
    public void setFtypes(int[] ftypes) {
        this.ftypes = ftypes;
    }

    public void clearPackage() {
        // Returns the view to the empty prompt and drops the selection, but does not reset the
        // atpFeedId field; it does nothing when no package is selected.
        if (isFragmentDestroy() || selectedPackage == null) {
            return;
        }
        emptyPackageView.setVisibility(View.VISIBLE);
        packageTable.setVisibility(View.GONE);
        packageDetailView.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        selectedPackage = null;
    }

    /**
     * Null views are skipped, and empty text becomes "--".
     */
    public final void setTextOrDefault(TextView targetView, String text) {
        if (targetView == null) {
            return;
        }

        targetView.setText(TextUtils.isEmpty(text) ? "--" : text);
    }

    /**
     * Set by callers; onSelected2 hides it after a valid pick.
     */
    public void setErrorTipsVisible(boolean visible) {
        errorTipsView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
