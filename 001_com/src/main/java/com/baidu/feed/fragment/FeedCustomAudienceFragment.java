/*
 * Edits a custom targeting audience (age, platform, sex and region) for a feed ad unit and turns
 * the user's choices back into an Audience of comma-separated strings. The bundle passed to
 * setExtra supplies a serialized Audience and an ftype array. loadTargetAudience copies them into
 * fields, writes each dimension into its choice view, then narrows the platform list by ftype. It
 * needs the views built by initViews, so onInflateLayoutFinish builds them before loading. Custom
 * regions come from a separate picker activity started for a result; the returned ids are kept in
 * regionIds, and their label is resolved through RegionPromotionPresenter, whose RegionView
 * callbacks this fragment mostly leaves empty. buildAudience reads the current view state back
 * into a new Audience.
 */
package com.baidu.feed.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.baidu.commonlib.base.BaseTabFragment;
import com.baidu.commonlib.melvilix.bean.RegionPromotionArea;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.util.ArrayUtil;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.widget.ChoiceItem;
import com.baidu.commonlib.widget.CustomeInputView;
import com.baidu.commonlib.widget.MultipleChoiceIdView;
import com.baidu.commonlib.widget.MultipleChoiceView;
import com.baidu.commonlib.widget.SingleChoiceView;
import com.baidu.feed.unit.bean.FeedNewAdUnitInfo;
import com.baidu.melvilix.mobile.ui.RegionPromotionView;
import com.baidu.fengchaolib.R;

import app.callback.RegionView;
import app.presenter3.RegionPromotionPresenter;
import app.util2.FeedDraftStore;
import app.util2.FeedFilterUtils;

import java.util.ArrayList;
import java.util.List;

public class FeedCustomAudienceFragment extends BaseTabFragment implements RegionView {

    /**
     * The age string read and written here is a comma-joined list of indexes into this array, so
     * "18-24" at index 2 is saved as 2 and index 0 means no limit.
     */
    public static final String[] AGE_LABELS = {"不限", "<18", "18-24", "25-34", "35-44", "45-54", ">54"};

    /**
     * Request code for the region picker; onActivityResult ignores results carrying any other
     * code.
     */
    public static final int REGION_REQUEST_CODE = 1;

    public MultipleChoiceView ageChoiceView;

    public MultipleChoiceIdView platformChoiceView;

    public SingleChoiceView sexChoiceView;

    public SingleChoiceView regionChoiceView;

    public CustomeInputView regionInputView;

    /**
     * extId reported by the region choice listener at its latest selection; when the picker does
     * not return OK, the region choice is set back to this value as a position.
     */
    public int regionIndex;

    /**
     * Chosen region ids: parsed from the stored audience, replaced by the picker's result, passed
     * to the picker as its starting value and joined into the saved region string.
     * updateRegionContent treats null and empty differently.
     */
    public List<Integer> regionIds;

    public RegionPromotionPresenter regionPresenter;

    /**
     * Full platform list with ids 0 (no limit, selected by default), 1 iOS, 2 Android and 4
     * computer; these ids are the saved device values and the ones isDesktopTargeted checks.
     */
    public final List<ChoiceItem> allPlatformItems = new ArrayList<ChoiceItem>() {
        {
            this.add(new ChoiceItem("不限", 0, true, true));
            this.add(new ChoiceItem("iOS", 1, false, true));
            this.add(new ChoiceItem("Android", 2, false, true));
            this.add(new ChoiceItem("计算机", 4, false, true));
        }
    };

    /**
     * Computer-only list, with computer preselected, offered when the ftypes contain 128.
     */
    public final List<ChoiceItem> computerPlatformItems = new ArrayList<ChoiceItem>() {
        {
            this.add(new ChoiceItem("计算机", 4, true, true));
        }
    };

    /**
     * Mobile-only list, which leaves out the computer id 4.
     */
    public final List<ChoiceItem> mobilePlatformItems = new ArrayList<ChoiceItem>() {
        {
            this.add(new ChoiceItem("不限", 0, true, true));
            this.add(new ChoiceItem("iOS", 1, false, true));
            this.add(new ChoiceItem("Android", 2, false, true));
        }
    };

    /**
     * Ftype array read from the extras; it decides which platform list updatePlatformChoices
     * offers.
     */
    public int[] targetFtypes;

    public FeedNewAdUnitInfo.Audience targetAudience;

    public static FeedCustomAudienceFragment newInstance(Bundle extra) {
        FeedCustomAudienceFragment instance = new FeedCustomAudienceFragment();
        instance.setExtra(extra);
        return instance;
    }

    /**
     * Replaces the platform options according to the ftypes, trying the branches in order, so 128
     * wins over 4. For example, {4, 128} gives the computer list, {4} or {64} the mobile list, and
     * {64, 1} the full list. {1} gives the mobile list only when FeedDraftStore reports feed mode
     * inactive. An empty list falls through to the full list.
     */
    public void updatePlatformChoices(int[] targetFtypes) {
        if (isFragmentDestroy()) {
            return;
        }

        List<Integer> ftypes = ArrayUtil.asList(targetFtypes);
        if (EmptyUtils.notEmpty(ftypes) && ftypes.contains(128)) {
            platformChoiceView.setDataList(computerPlatformItems, true);
        } else if (EmptyUtils.notEmpty(ftypes) && ftypes.contains(4)) {
            platformChoiceView.setDataList(mobilePlatformItems, true);
        } else if (EmptyUtils.notEmpty(ftypes) && ftypes.size() == 1 && ftypes.contains(64)) {
            platformChoiceView.setDataList(mobilePlatformItems, true);
        } else if (!FeedDraftStore.isFeedModeActive() && EmptyUtils.notEmpty(ftypes) && ftypes.size() == 1 &&
                ftypes.contains(1)) {
            platformChoiceView.setDataList(mobilePlatformItems, true);
        } else {
            platformChoiceView.setDataList(allPlatformItems, true);
        }
    }

    @Override
    public int onLayoutResId() {
        return R.layout.fragment_custom_orientation_setting_feed_unit;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before any view exists, because region summaries resolved later go through this
        // presenter.
        regionPresenter = new RegionPromotionPresenter(this, true);
    }

    @Override
    public void onInflateLayoutFinish(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // loadTargetAudience writes selections into these views, so they must be looked up first.
        initViews();
        loadTargetAudience();
    }

    public final void initViews() {

        ageChoiceView = (MultipleChoiceView) rootView.findViewById(R.id.age_multiple_choice);
        ageChoiceView.setFirstItemAsAll(true);
        // Item 0 (不限) is flagged as the all option; it is the selection applyAgeSelection falls
        // back to.
        ageChoiceView.addChoiceItems(AGE_LABELS, new int[] {0});

        platformChoiceView = (MultipleChoiceIdView) rootView.findViewById(R.id.platform_multiple_choice);
        platformChoiceView.setDataList(allPlatformItems, true);

        sexChoiceView = (SingleChoiceView) rootView.findViewById(R.id.sex_single_choice);
        sexChoiceView.addChoiceItems(new String[] {"不限", "女", "男"}, new int[0]);

        regionInputView = (CustomeInputView) rootView.findViewById(R.id.region_input_view);
        // The region field is display-only, with no input type, no key listener and editing
        // disabled. It shows a one-line, end-ellipsized summary and stays hidden until custom
        // regions exist.
        regionInputView.setEditInputType(InputType.TYPE_NULL);
        regionInputView.setInputLayoutVisible(false);
        regionInputView.setEnable(false);
        regionInputView.getEditText().setSingleLine(true);
        regionInputView.getEditText().setKeyListener(null);
        regionInputView.getEditText().setEllipsize(TextUtils.TruncateAt.END);

        regionChoiceView = (SingleChoiceView) rootView.findViewById(R.id.region_single_choice);
        // Position 0 is all regions and position 1 is custom; getSelectedRegionString treats any
        // non-zero position as custom.
        regionChoiceView.addChoiceItems(new String[] {"全部地域", "自定义"}, new int[] {1});
        regionChoiceView.setOnSingleChoiceSelectedListener(new SingleChoiceView.OnSingleChoiceSelectedListener() {
            @Override
            public void onSelected(int viewId, int extId, int position) {
                regionIndex = extId;
                // Choosing custom opens the picker with the current regionIds and 3 under
                // region_promotion_from, then waits for onActivityResult; the summary field is
                // left as it is until a result arrives.
                if (position == 1) { //自定义
                    Intent intent = new Intent();
                    intent.setClassName(getActivity(), "com.baidu.melvilix.mobile.ui.RegionPromotionView");
                    intent.putExtra("region_promotion_from", 3);
                    intent.putIntegerArrayListExtra("region_promotion_value", (ArrayList<Integer>) regionIds);
                    startActivityForResult(intent, REGION_REQUEST_CODE);
                } else { //全地域
                    regionInputView.setInputLayoutVisible(false);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On OK the picker's list replaces regionIds and its summary is shown and refreshed. On
        // any other result the choice view is reset to position regionIndex, and the summary is
        // hidden when that value is 0.
        if (requestCode == REGION_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                regionIds = data.getIntegerArrayListExtra("region_promotion_value");
                regionInputView.setInputLayoutVisible(true);
                updateRegionContent();
            } else {
                if (regionIndex == 0) {
                    regionInputView.setInputLayoutVisible(false);
                }
                regionChoiceView.setDefaultSelectedPosition(regionIndex);
            }
        }
    }

    @Override
    public void setExtra(Bundle extra) {
        super.setExtra(extra);

        // Each new bundle re-applies the stored audience to the views.
        loadTargetAudience();
    }

    public final void loadTargetAudience() {
        if (isFragmentDestroy()) {
            return;
        }

        // With no extras, the previous targetAudience and targetFtypes are kept and applied again.
        if (getExtra() != null) {
            targetAudience = (FeedNewAdUnitInfo.Audience) getExtra().getSerializable("target_audience");
            targetFtypes = getExtra().getIntArray("target_ftypes_key");
        }

        applyAgeSelection();
        applySexSelection();
        applyDeviceSelection();
        applyRegionSelection();
        // Platform options are replaced after applyDeviceSelection has already set the selected
        // ids.
        updatePlatformChoices(targetFtypes);
    }

    /**
     * Selects the saved age indexes, or only 不限 when the audience or its age is missing, when
     * splitToIntList yields null, or when the list holds 0. For example, "0,2" selects just index
     * 0, while "2,3" selects 18-24 and 25-34.
     */
    public final void applyAgeSelection() {
        if (targetAudience == null || TextUtils.isEmpty(targetAudience.age)) {
            ageChoiceView.setSelectedViews(0);
            return;
        }

        List<Integer> ageIds = FeedFilterUtils.splitToIntList(targetAudience.age);
        if (ageIds == null) {
            ageChoiceView.setSelectedViews(0);
            return;
        }

        boolean unlimited = false;
        for (Integer ageId : ageIds) {
            if (ageId == 0) {
                unlimited = true;
                break;
            }
        }
        if (unlimited) {
            ageChoiceView.setSelectedViews(0);
        } else {
            ageChoiceView.setSelectedViews(ageIds);
        }
    }

    public final void applyDeviceSelection() {
        if (targetAudience == null || TextUtils.isEmpty(targetAudience.device)) {
            platformChoiceView.setSelectedIds(0);
            return;
        }

        int[] deviceIds = FeedFilterUtils.splitToIntArray(targetAudience.device);
        // Only the first id is tested for 0, so "0,1" selects no limit but "1,0" passes both ids
        // through.
        if (EmptyUtils.isEmpty(deviceIds) || deviceIds[0] == 0) {
            platformChoiceView.setSelectedIds(0);
        } else {
            platformChoiceView.setSelectedIds(deviceIds);
        }
    }

    public final void applyRegionSelection() {
        // A missing or empty region, or the literal 9999999, selects position 0 (all regions) with
        // the summary hidden.
        if (targetAudience == null || TextUtils.isEmpty(targetAudience.region)
                || "9999999".equals(targetAudience.region)) {
            regionChoiceView.setDefaultSelectedPosition(0);
            regionInputView.setInputLayoutVisible(false);
            return;
        }

        // The parsed list is kept in regionIds so the picker and the save step see it; a non-empty
        // list selects custom and refreshes the summary.
        regionIds = FeedFilterUtils.splitToIntList(targetAudience.region);
        if (regionIds == null || regionIds.size() == 0) {
            regionChoiceView.setDefaultSelectedPosition(0);
            regionInputView.setInputLayoutVisible(false);
        } else {
            regionChoiceView.setDefaultSelectedPosition(1);
            regionInputView.setInputLayoutVisible(true);
            updateRegionContent();
        }
    }

    @Override
    public void finish() {
        // do nothing
    }

    @Override
    public Context getApplicationContext() {
        return null;
    }

    @Override
    public String getStringInR(int resId) {
        return null;
    }

    @Override
    public void showWaitingDialog() {

    }

    @Override
    public void hideWaitingDialog() {

    }

    @Override
    public void setToastMessage(String message) {

    }

    @Override
    public void setToastMessage(int resId) {

    }

    @Override
    public void initRegionList(List<RegionPromotionArea> firstCityList, List<List<RegionPromotionArea>> secondCityList, List<List<List<RegionPromotionArea>>> thirdCityList) {
        // When region lists arrive, the current regionIds are passed to the presenter again.
        regionPresenter.updateRegionIds(regionIds);
    }

    @Override
    public void initNewRegionList(List<RegionPromotionArea> regionArea, List<List<RegionPromotionArea>> city,
                                  List<List<List<RegionPromotionArea>>> temCounty, List<List<List<List<RegionPromotionArea>>>> county) {
    }

    @Override
    public void initRegionType(List<Integer> types) {
    }

    @Override
    public void setAccountRegionName(String content) {
        // Receives the resolved region label; an empty label shows as "-", unlike the "--" used
        // when regionIds is null.
        regionInputView.setContent(TextUtils.isEmpty(content) ? "-" : content);
    }

    /**
     * Fills the region summary with "--" for null ids, the account-region text for an empty list,
     * and the all-region text for a list holding only RegionPromotionView.ALL_REGION. Any other
     * list is handed to the presenter to resolve.
     */
    public final void updateRegionContent() {
        if (regionIds == null) {
            regionInputView.setContent("--");
            return;
        }

        if (regionIds.size() == 0) { //使用当前账户地域
            regionInputView.setContent(getSaveContext().getString(R.string.region_promotion_plan_useaccount));
            return;
        } else if (regionIds.size() == 1 && regionIds.get(0).equals(RegionPromotionView.ALL_REGION)) { //全地域
            regionInputView.setContent(getSaveContext().getString(R.string.region_promotion_all_region));
            return;
        }

        regionPresenter.updateRegionIds(regionIds);
    }

    @Override
    public void doLogout() {
        // do nothing
    }

    @Override
    public void onIOException(int what, long id) {
        // do nothing
    }

    @Override
    public void onSuccess(int what, Object obj) {
        // do nothing
    }

    @Override
    public void onError(int what, ResHeader header) {
        // do nothing
    }

    @Override
    public void sessionFailure() {
        // do nothing
    }

    public final void applySexSelection() {
        if (targetAudience == null || TextUtils.isEmpty(targetAudience.sex)) {
            sexChoiceView.setDefaultSelectedPosition(0);
        } else {
            int sex = FeedFilterUtils.parseIntSafe(targetAudience.sex);
            // Stored value 1 selects position 1 ("女") and 2 selects position 2 ("男"); anything
            // else, including unparsable text, selects "不限".
            if (sex == 1) { // Female
                sexChoiceView.setDefaultSelectedPosition(1);
            } else if (sex == 2) { // Male
                sexChoiceView.setDefaultSelectedPosition(2);
            } else { // Unlimited
                sexChoiceView.setDefaultSelectedPosition(0);
            }
        }
    }

    /**
     * Builds a fresh Audience from the views' current state; every field is null when the fragment
     * is destroyed.
     */
    public FeedNewAdUnitInfo.Audience buildAudience() {
        FeedNewAdUnitInfo.Audience audience = new FeedNewAdUnitInfo.Audience();

        audience.age = getSelectedAgeString();
        audience.sex = getSelectedSexString();
        audience.region = getSelectedRegionString();
        audience.device = getSelectedPlatformString();

        return audience;
    }


    /**
     * Joins the selected age positions with commas and drops the trailing one, so positions [2, 3]
     * become "2,3" and an empty selection gives "".
     */
    public final String getSelectedAgeString() {
        if (isFragmentDestroy()) {
            return null;
        }

        StringBuilder ageBuilder = new StringBuilder();
        List<Integer> ageIds = ageChoiceView.getSelectedPositions();
        for (Integer ageId : ageIds) {
            ageBuilder.append(ageId).append(",");
        }
        String str = ageBuilder.toString();

        if (str.endsWith(",")) {
            str = str.substring(0, str.length() - 1);
        }

        return str;
    }

    public final String getSelectedSexString() {
        if (isFragmentDestroy()) {
            return null;
        }
        // The position index is the stored value read in applySexSelection.
        return String.valueOf(sexChoiceView.getSelectedPosition());
    }

    public final String getSelectedRegionString() {
        if (isFragmentDestroy()) {
            return null;
        }

        // Ids are saved only while a non-zero region position is chosen; otherwise the ALL_REGION
        // value is returned, so ids kept after switching back to all regions are dropped. A single
        // ALL_REGION id is returned as is; any other list is joined, so [5, 7] becomes "5,7".
        if (!EmptyUtils.isEmpty(regionIds) && regionChoiceView.getSelectedPosition() != 0) {
            if (regionIds.size() == 1 && regionIds.get(0).equals(RegionPromotionView.ALL_REGION)) {
                return String.valueOf(RegionPromotionView.ALL_REGION);
            }

            StringBuilder ageBuilder = new StringBuilder();
            for (Integer ageId : regionIds) {
                ageBuilder.append(ageId).append(",");
            }
            String str = ageBuilder.toString();

            if (str.endsWith(",")) {
                str = str.substring(0, str.length() - 1);
            }

            return str;
        } else {
            return String.valueOf(RegionPromotionView.ALL_REGION);
        }
    }

    /**
     * Joins the selected platform ids the same way, so iOS and Android give "1,2".
     */
    public final String getSelectedPlatformString() {
        if (isFragmentDestroy()) {
            return null;
        }

        StringBuilder ageBuilder = new StringBuilder();
        List<Integer> devices = platformChoiceView.getSelectedIds();
        for (Integer id : devices) {
            ageBuilder.append(id).append(",");
        }
        String str = ageBuilder.toString();

        if (str.endsWith(",")) {
            str = str.substring(0, str.length() - 1);
        }

        return str;
    }

    public boolean isDesktopTargeted() {
        if (isFragmentDestroy()) {
            return false;
        }

        List<Integer> deviceIds = platformChoiceView.getSelectedIds();
        if (EmptyUtils.notEmpty(deviceIds)) {
            // Either id 4 (computer) or id 0 (no limit) makes this true; an empty selection gives
            // false.
            return (deviceIds.contains(4) || deviceIds.contains(0));
        } else {
            return false;
        }
    }
}
