/*
 * Builds the form for creating or editing one feed ad unit: the launch range, the unit name, the
 * audience orientation, the landing page, the optimisation target and the bid. On first display,
 * loadDraftForEdit fills the form from the shared save draft through applyUnitInfo, and it asks
 * AdgroupFeedPresenter to reload an existing unit. The presenter answers through onFeedLoaded and
 * onFeedFailed. buildUnitDraft reads every widget back into that same draft object, which
 * persistDraft saves when the tab is hidden or back is pressed, and which hasUnsavedChanges
 * validates and submits. Two child audience fragments share a Bundle of extras; only one is shown,
 * and orientation tracks which one.
 */
package com.baidu.feed.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.commonlib.base.BaseTabFragment;
import com.baidu.commonlib.feed.bean.AccountFeedType;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.util.ArrayUtil;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.util.Navigator;
import com.baidu.commonlib.widget.CustomeInputView;
import com.baidu.commonlib.widget.MultipleChoiceView;
import com.baidu.commonlib.widget.SingleChoiceView;
import com.baidu.feed.bean.FeedSaveDraft;
import com.baidu.feed.bean.UnitDraft;
import com.baidu.feed.fragment.base.FeedAdNewBaseFragment;
import com.baidu.feed.unit.bean.FeedNewAdUnitInfo;
import com.baidu.feed.unit.bean.FeedNewAdUnitResponse;
import com.baidu.feed.unit.bean.FeedUnitInfoV2;
import com.baidu.feed.unit.bean.LandingPageInfo;
import com.baidu.feed.widget.SearchBoxPopup;
import com.baidu.feed.widget.UnitSearchPopup;
import com.baidu.fengchaolib.R;
import com.baidu.wolf.sdk.common.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import feed2.AdgroupFeedPresenter;

import app.util2.TransTypeUtils;

import app.util2.FeedFilterUtils;

/**
 * Acts as the import popup's callback (onSelected2), the presenter's listener (onFeedLoaded and
 * onFeedFailed) and the click handler for every clickable view registered in
 * onInflateLayoutFinish.
 */
public class FeedAdNewUnitFragment extends FeedAdNewBaseFragment implements SearchBoxPopup.PopupCallback<FeedUnitInfoV2>,
        AdgroupFeedPresenter.AdgroupFeedListener, View.OnClickListener {

    public static final String TARGET_ATP_FEED_ID_KEY = "target_atpFeedId";


    private TextView importUnitButton;
    private SingleChoiceView launchRangeChoice;
    private MultipleChoiceView customLaunchChoice;
    private SingleChoiceView bqtLaunchChoice;
    private TextView launchRangeTitle;
    private CustomeInputView unitNameInput;

    private UnitSearchPopup unitChoicePopup;

    private RelativeLayout customOrientationLayout;
    private RelativeLayout importOrientationLayout;
    private View customOrientationLine;
    private View importOrientationLine;
    private BaseTabFragment customAudienceFragment;
    private BaseTabFragment importAudienceFragment;
    private BaseTabFragment currentAudienceFragment;

    private View landingPageContainer;
    private ImageView landingPageImage;
    private TextView landingPageTips;
    private View landingPagePreview;
    private View landingPageChange;
    private TextView landingPageErrorTips;
    private String landingPageThumbnail;
    private String landingPageUrl;
    private String landingPageName;

    /**
     * Created with this fragment as listener, so the presenter's load, add, update and reload
     * results all arrive in onFeedLoaded or onFeedFailed.
     */
    private AdgroupFeedPresenter presenter = new AdgroupFeedPresenter(this);
    /**
     * Set by loadAdgroup. The draft's adgroupFeedId, read through getAdgroupFeedId, is what
     * decides whether a unit counts as new.
     */
    private long adgroupFeedId;

    public static final int BID_TYPE_CLICK = 1; // 点击
    public static final int BID_TYPE_CONVERSION = 3; // 转化
    private int bidType = BID_TYPE_CONVERSION;        // 当前传哪个优化目标
    // 优化目标 - 优化对象
    private SingleChoiceView optimizeTargetChoice;
    private View targetTransTitle;
    private TextView targetTransChooseText;       // 精准转化出价的转化标题, 选择转化对象
    private View targetTransLine;
    private TextView targetTransErrorTips;
    private TextView targetTransBidTitle;  // 出价标题 - 目标转化出价/出价
    private CustomeInputView bidInput; // 转化和点击合二为一的出价
    /**
     * -1 means no conversion object has been chosen; checkTransTargetEmpty and the activity result
     * handler both test for it.
     */
    private int transTypeId = -1;           // 当前传哪个转化对象
    /**
     * Conversion types offered by the chosen landing page; openTransTargetChooser passes them on
     * and refuses to open when there are none.
     */
    private int[] transTypes;
    private String transTypeName;
    public static final int REQUEST_TRANS_TARGET = 1001;
    public static final int REQUEST_LANDING_PAGE = 1000;

    // key 是 其在 sc 中的下标
    private List<String> audienceTypeNames;
    // The custom choices shown, and the fixed order that buildFtypes and toDeviceTypes use
    private List<String> customLaunchNames;
    private static final List<String> CUSTOM_LAUNCH_ORDER = Arrays.asList("百度信息流", "好看视频", "贴吧", "百度小说");

    // 放置unit的自定义默认名称前缀
    public static final String DEFAULT_UNIT_NAME = "单元";

    public static final int ORIENTATION_CUSTOM = 0;        // 自定义
    public static final int ORIENTATION_IMPORT = 1;        // 导入定向包
    /**
     * ORIENTATION_CUSTOM or ORIENTATION_IMPORT; chooses which child fragment buildUnitDraft reads
     * audience data from.
     */
    private int orientation = ORIENTATION_CUSTOM;

    public static final String CUSTOM_SETTING_TAG = "自定义定向设置";  // 用于 fragment 标记其页面
    public static final String IMPORT_SETTING_TAG = "导入已有定向包";  // 用于 fragment 标记其页面
    public static final String TARGET_AUDIENCE_KEY = "target_audience";             // 用于向定向 fragment 传递定向条件
    /**
     * Positions within customLaunchNames restored from a draft's ftypes by applyLaunchDefaults.
     */
    private List<Integer> selectedAudiencePositions;
    private boolean computerEnabled = false;      // 是否授权了计算机


    public static FeedAdNewUnitFragment newInstance(Bundle extra) {
        FeedAdNewUnitFragment fragment = new FeedAdNewUnitFragment();
        fragment.setExtra(extra);
        return fragment;
    }

    @Override
    public int onLayoutResId() {
        return R.layout.fragment_feed_new_ad_unit;
    }

    @Override
    public void onInflateLayoutFinish(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are wired in a fixed order: launch choices before the name input, and the audience
        // fragments last. Nothing here fills data from a draft; that waits for onVisibleLoad.
        importUnitButton = rootView.findViewById(R.id.import_unit);
        importUnitButton.setOnClickListener(this);
        initLaunchRangeViews();
        initUnitNameInput();

        customOrientationLayout = (RelativeLayout) rootView.findViewById(R.id.custom_orientation_setting_layout);
        customOrientationLayout.setOnClickListener(this);
        customOrientationLine = rootView.findViewById(R.id.custome_orientation_setting_lineview);
        importOrientationLayout = (RelativeLayout) rootView.findViewById(R.id.import_orientation_setting_layout);
        importOrientationLayout.setOnClickListener(this);
        importOrientationLine = rootView.findViewById(R.id.import_orientation_setting_lineview);
        importOrientationLine.setVisibility(View.GONE);

        landingPageContainer = rootView.findViewById(R.id.landing_page_container);
        landingPageContainer.setOnClickListener(this);
        landingPageTips = (TextView) rootView.findViewById(R.id.landing_page_select_tips);
        landingPageImage = (ImageView) rootView.findViewById(R.id.landing_page_image);
        landingPagePreview = rootView.findViewById(R.id.landing_page_preview);
        landingPagePreview.setOnClickListener(this);
        landingPageChange = rootView.findViewById(R.id.landing_page_change);
        landingPageChange.setOnClickListener(this);
        landingPageErrorTips = (TextView) rootView.findViewById(R.id.landing_page_error_tips);

        optimizeTargetChoice = rootView.findViewById(R.id.optimize_target);
        // Position 0 is conversion and position 1 is click; the listener, checkTransTargetEmpty
        // and applyUnitInfo all rely on this order.
        optimizeTargetChoice.addChoiceItems(new String[]{"转化", "点击"}, new int[0]);
        optimizeTargetChoice.setOnSingleChoiceSelectedListener(new SingleChoiceView.OnSingleChoiceSelectedListener() {
            @Override
            public void onSelected(int groupId, int singleChoiceViewId, int selectPosition) {
                if (selectPosition == 0) {
                    setTargetTransVisibility(View.VISIBLE);
                    bidType = BID_TYPE_CONVERSION;
                } else if (selectPosition == 1) {
                    // Switching to click hides the conversion-object row and clears its error,
                    // since checkTransTargetEmpty only flags a missing object while position 0 is
                    // selected.
                    setTargetTransVisibility(View.GONE);
                    targetTransErrorTips.setVisibility(View.GONE);
                    bidType = BID_TYPE_CLICK;
                }
                updateBidTitle(bidType);
            }
        });
        targetTransTitle = rootView.findViewById(R.id.target_trans_title);
        targetTransChooseText = rootView.findViewById(R.id.target_trans_choose);
        targetTransChooseText.setOnClickListener(this);
        targetTransLine = rootView.findViewById(R.id.target_trans_line);
        targetTransErrorTips = rootView.findViewById(R.id.target_trans_error_tips);

        targetTransBidTitle = rootView.findViewById(R.id.target_trans_bid_title);
        bidInput = rootView.findViewById(R.id.target_trans_bid);
        bidInput.setEditViewHintText("请输入预算");
        bidInput.setRightContent("元/转化");
        bidInput.setInputLayoutVisible(true);
        bidInput.setEditInputType(1);
        bidInput.setMaxDecimalPointNumber(2, "最多两位小数");
        // Default bid range for non-百青藤 ranges; the launch range listener swaps the minimum to 0.2
        // for 百青藤 and back to 0.3 otherwise.
        bidInput.setRangeOfInput("999.99", "0.3", "出价需在 0.3 ~ 999.99 元之间");

        // Runs after every view above is bound.
        initUnitChoicePopup();                                  // 导入已有单元
        // Creates both audience fragments without attaching them; showAudienceFragment attaches
        // one later, when applyAudienceExtras runs from the first data fill.
        createAudienceFragments();                              // 两个 audience fragment
    }

    /**
     * 更新 出价标题
     */
    private void updateBidTitle(int bidType) {
        // One input serves both bid types, so only the title and unit suffix change here. The
        // value entered stays as it is.
        final boolean isConversion = bidType == BID_TYPE_CONVERSION;
        targetTransBidTitle.setText(isConversion ? "目标转化出价" : "出价");
        bidInput.setRightContent(isConversion ? "元/转化" : "元/点击");
    }

    @Override
    public void onVisibleLoad(boolean isFirstLoadData) {
        // The form is filled from the draft only on the first visible load, so later visits keep
        // what the user has typed.
        if (isFirstLoadData) {
            loadDraftForEdit();
        }

        // When the tab is hidden and the unit is new (draft id not positive), the current form is
        // written back as a draft so it survives switching tabs.
        if (!getUserVisibleHint()) {
            if (getAdgroupFeedId() <= 0L && isFragmentActive()) {
                persistDraft(buildUnitDraft());
            }
        }
    }

    @Override
    public void onDestroyView() {
        removeAudienceFragments();
        super.onDestroyView();
    }

    /**
     * Detaches both child fragments when the view goes away. commitAllowingStateLoss lets the
     * commit go through even after instance state has been saved.
     */
    private void removeAudienceFragments() {
        FragmentManager manager = getChildFragmentManager();
        if (manager == null) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        if (importAudienceFragment.isAdded()) {
            transaction.remove(importAudienceFragment);
        }
        if (customAudienceFragment.isAdded()) {
            transaction.remove(customAudienceFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    private void setLandingPage(String landingPageUrl, String thumbnailUrl, String name, int[] types) {
        // An empty URL is ignored, so the previously chosen landing page, its thumbnail and its
        // trans types all stay in place.
        if (TextUtils.isEmpty(landingPageUrl)) {
            return;
        }
        this.landingPageUrl = landingPageUrl;
        this.landingPageThumbnail = thumbnailUrl;
        this.landingPageName = name;
        this.transTypes = types;

        // Clears the error state that checkLandingPageEmpty sets, now that a page is present.
        landingPageContainer.setSelected(false);
        landingPageErrorTips.setVisibility(View.GONE);
        landingPagePreview.setVisibility(View.VISIBLE);
        landingPageChange.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(thumbnailUrl)) {
            landingPageTips.setText("图片加载中");
            // Both listener methods return false, so Glide still applies the loaded image or its
            // own failure handling. On success the tip text keeps its loading message.
            Glide.with(getContext()).load(thumbnailUrl).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    landingPageTips.setText("预览图异常");
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).into(landingPageImage);
        } else {
            landingPageTips.setText("预览图为空");
        }
    }

    /**
     * Shows the fragment for the given orientation and hides the other. A fragment is added to
     * R.id.audience_content with its tag the first time, and only shown after that.
     */
    private void showAudienceFragment(int orientation) {
        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager == null) {
            return;
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        BaseTabFragment baseTabFragment = (orientation == ORIENTATION_CUSTOM ?
                customAudienceFragment : importAudienceFragment);

        // Selecting the orientation already shown does nothing; the underline views then keep
        // their current state.
        if (currentAudienceFragment == baseTabFragment) {
            return;
        }

        if (baseTabFragment != null) {
            if (baseTabFragment.isAdded()) {
                transaction.show(baseTabFragment);
            } else {
                transaction.add(R.id.audience_content,
                        baseTabFragment, (orientation == ORIENTATION_CUSTOM ?
                                CUSTOM_SETTING_TAG : IMPORT_SETTING_TAG));
            }
            // hide
            if (orientation == ORIENTATION_CUSTOM && importAudienceFragment.isAdded()) {
                transaction.hide(importAudienceFragment);
            } else if (orientation == ORIENTATION_IMPORT && customAudienceFragment.isAdded()) {
                transaction.hide(customAudienceFragment);
            }
            transaction.commitAllowingStateLoss();
            // Recorded only after the commit, so a repeat call with the same orientation returns
            // early above.
            currentAudienceFragment = baseTabFragment;
            customOrientationLine.setVisibility(orientation == ORIENTATION_CUSTOM ? View.VISIBLE : View.GONE);
            importOrientationLine.setVisibility(orientation == ORIENTATION_CUSTOM ? View.GONE : View.VISIBLE);
        }
    }

    private BaseTabFragment getCurrentAudienceFragment() {
        return currentAudienceFragment;
    }

    private void refreshImportAudience() {
        // Clears the chosen package only when the import fragment is the one showing. Launch range
        // changes call this because a package depends on the flow types.
        if (currentAudienceFragment instanceof FeedImportAudienceFragment) {
            ((FeedImportAudienceFragment) currentAudienceFragment).clearPackage();
        }
    }

    /**
     * Every branch fills the form from the draft, or with nulls when there is none. A nonzero
     * adgroupFeedId also triggers a reload from the presenter, whose result refills the form as
     * from 0.
     */
    private void loadDraftForEdit() {
        FeedSaveDraft feedSaveDraft = getSaveDraft();
        if (feedSaveDraft != null && feedSaveDraft.unitDraft != null && feedSaveDraft.unitDraft.draft != null) {
            if (feedSaveDraft.unitDraft.draft.adgroupFeedId != 0) {
                fillFromInfo(feedSaveDraft.unitDraft.draft, feedSaveDraft.unitDraft.landingPageInfo);
                loadAdgroup(feedSaveDraft.unitDraft.draft.adgroupFeedId);
            } else {
                fillFromInfo(feedSaveDraft.unitDraft.draft, feedSaveDraft.unitDraft.landingPageInfo);
            }
        } else {
            fillFromInfo(null, null);
        }
    }

    private void loadAdgroup(long id) {
        adgroupFeedId = id;
        // A zero or negative id is stored but starts no request.
        if (id > 0) {
            showLoadingProgress("加载中...");
            presenter.loadFeed(id);
        }
    }

    /**
     * Returns 0 when any level of the draft chain is missing, which callers treat as a new unit.
     */
    private long getAdgroupFeedId() {
        FeedSaveDraft feedSaveDraft = getSaveDraft();
        if (feedSaveDraft != null && feedSaveDraft.unitDraft != null && feedSaveDraft.unitDraft.draft != null) {
            return feedSaveDraft.unitDraft.draft.adgroupFeedId;
        }
        return 0;
    }

    private LandingPageInfo getLandingPageInfo() {
        if (getSaveDraft() != null && getSaveDraft().unitDraft != null) {
            return getSaveDraft().unitDraft.landingPageInfo;
        }
        return null;
    }

    @Override
    public boolean hasUnsavedChanges() {
        // In import mode a package must be chosen first; the fragment's red tip is shown and
        // submission stops.
        if (orientation == ORIENTATION_IMPORT) {
            FeedImportAudienceFragment fragment = (FeedImportAudienceFragment) importAudienceFragment;
            if (fragment.getAtpFeedId() <= 0) {
                fragment.setErrorTipsVisible(true);
                ToastUtil.showToast(getSaveContext(), "请先修改红色提示部分");
                return true;
            }
        }

        // All three checks run unless an earlier one returns true, because || short-circuits. The
        // bid check only runs when both the landing page and the trans target pass.
        if (checkLandingPageEmpty() || checkTransTargetEmpty() || isBidInvalid()) {
            ToastUtil.showToast(getSaveContext(), "请先修改红色提示部分");
            return true;
        }
        // Every path returns true; only when validation passes does it also submit. The choice
        // between updateFeed and addFeed rests on the draft's adgroupFeedId, and the result comes
        // back in onFeedLoaded.
        showLoadingProgress("加载中...");

        UnitDraft unitDraft = buildUnitDraft();
        FeedNewAdUnitInfo unitInfo = unitDraft.draft;
        if (unitInfo.adgroupFeedId > 0) {
            presenter.updateFeed(unitInfo);
        } else {
            presenter.addFeed(unitInfo);
        }
        return true;
    }

    private boolean isBidInvalid() {
        return !bidInput.isValid();
    }

    private boolean checkLandingPageEmpty() {
        if (TextUtils.isEmpty(landingPageUrl)) {
            landingPageContainer.setSelected(true);
            landingPageErrorTips.setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }

    /**
     * 转化对象没选择 & 优化目标是转化 -> 设置错误提示
     */
    private boolean checkTransTargetEmpty() {
        // A missing object only counts while conversion is selected; with click, transTypeId may
        // stay -1.
        if (transTypeId < 0 && optimizeTargetChoice.getSelectedPosition() == 0) {
            targetTransErrorTips.setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }

    private void persistDraft(UnitDraft unitDraft) {
        sendUnitDraft(unitDraft);
    }

    private void saveDraftInfo(FeedNewAdUnitInfo draft) {
        fillFromInfo(draft, null);
    }

    @Override
    public void onSelected2(FeedUnitInfoV2 data) {
        // The popup can report null, for example when nothing was picked; no request is made then.
        if (data == null) {
            return;
        }

        showLoadingProgress("加载中...");
        presenter.reloadFeed(data.unitid);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The trans types come with the landing page, so any conversion object chosen earlier is
        // reset. The user must choose one again from the new page's list.
        if (requestCode == REQUEST_LANDING_PAGE) {
            if (resultCode == Activity.RESULT_OK) {
                String url = data.getStringExtra("landing_page_url");
                String thumbnail = data.getStringExtra("landing_page_thumbnail");
                String name = data.getStringExtra("landing_page_name");
                int[] transTypes = data.getIntArrayExtra("trans_types");
                setLandingPage(url, thumbnail, name, transTypes);
                // 重新选择转化目标
                transTypeId = -1;
                targetTransChooseText.setText("未设置");
            }
        } else if (requestCode == REQUEST_TRANS_TARGET) {
            if (resultCode == Activity.RESULT_OK) {
                // The id is stored even when it is -1, but the label and error tip change only for
                // a real choice.
                transTypeId = data.getIntExtra("trans_type_id", -1);
                transTypeName = data.getStringExtra("trans_type_name");
                if (transTypeId != -1) {
                    targetTransChooseText.setText(transTypeName);
                    targetTransErrorTips.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Only new units (draft id exactly 0) are saved as drafts on back; existing units are
        // saved only through hasUnsavedChanges.
        if (getAdgroupFeedId() == 0 && isFragmentActive()) {
            UnitDraft unitDraft = buildUnitDraft();
            persistDraft(unitDraft);
        }
        return false;
    }

    /**
     * Writes the form into the draft's existing UnitDraft when there is one, changing it in place,
     * or into a new one. Later reads of getSaveDraft see these values only if that object is the
     * one the draft holds.
     */
    private UnitDraft buildUnitDraft() {
        FeedSaveDraft feedSaveDraft = getSaveDraft();
        UnitDraft unitDraft = null;
        if (feedSaveDraft != null && feedSaveDraft.unitDraft != null) {
            unitDraft = feedSaveDraft.unitDraft;
        } else {
            unitDraft = new UnitDraft();
        }

        if (unitDraft.draft == null) {
            unitDraft.draft = new FeedNewAdUnitInfo();
        }

        unitDraft.draft.producttypes = new int[0];  // 无需顶浏必传的

        // 接着添加其他参数
        if (feedSaveDraft == null || feedSaveDraft.planDraft == null || feedSaveDraft.planDraft.draft == null) {
            // With no plan draft, the unit is built with campaign id 0.
            unitDraft.draft.campaignFeedId = 0;
        } else {
            unitDraft.draft.campaignFeedId = feedSaveDraft.planDraft.draft.campaignFeedId;
        }
        int[] ftypes = buildFtypes();
        unitDraft.draft.ftypes = ftypes;
        // Audience and atpFeedId exclude each other: custom mode sends audience with a null
        // package id, and import mode sends the package id with a null audience. Each is read only
        // when the matching fragment is the current one.
        if (orientation == ORIENTATION_CUSTOM) {
            if (getCurrentAudienceFragment() instanceof FeedCustomAudienceFragment) {
                unitDraft.draft.audience = ((FeedCustomAudienceFragment) getCurrentAudienceFragment()).buildAudience();
                unitDraft.isSelectPc = ((FeedCustomAudienceFragment) getCurrentAudienceFragment()).isDesktopTargeted();
            }
            unitDraft.draft.atpFeedId = null;
        } else {
            unitDraft.draft.audience = null;
            if (getCurrentAudienceFragment() instanceof FeedImportAudienceFragment) {
                unitDraft.draft.atpFeedId = ((FeedImportAudienceFragment) getCurrentAudienceFragment()).getAtpFeedId();
                unitDraft.isSelectPc = ((FeedImportAudienceFragment) getCurrentAudienceFragment()).isComputerTargeted();
            }
        }

        // landing page info
        if (unitDraft.landingPageInfo == null) {
            unitDraft.landingPageInfo = new LandingPageInfo();
        }
        // Form-only state (bid type, landing page, chosen conversion object and raw bid text) goes
        // into landingPageInfo, so applyUnitInfo can restore the widgets exactly.
        unitDraft.landingPageInfo.bitType = bidType;

        LandingPageInfo landingPageInfo = unitDraft.landingPageInfo;
        landingPageInfo.url = landingPageUrl;
        landingPageInfo.thumbnail = landingPageThumbnail;
        landingPageInfo.transType = transTypeId;
        landingPageInfo.transTypes = transTypes;
        landingPageInfo.name = transTypeName;

        Double bidD = null;
        // Empty or non-numeric input throws NumberFormatException, which is caught here, so bidD
        // stays null and is stored as a null bid.
        try {
            bidD = Double.parseDouble(bidInput.getContent());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        unitDraft.draft.bidtype = bidType;
        // Click bids go in bid with no ocpc block. Conversion bids set bid to 0 and carry the
        // price, landing page URL and conversion type inside ocpc.
        if (bidType == BID_TYPE_CLICK) { // 如果是点击的话, bid=出价
            unitDraft.draft.ocpc = null;
            unitDraft.draft.bid = bidD;
        } else {
            // 转化出价唯一和点击是同一个输入框
            unitDraft.draft.bid = 0d;
            if (unitDraft.draft.ocpc == null) {
                unitDraft.draft.ocpc = new FeedNewAdUnitInfo.OCPC();
            }

            unitDraft.draft.ocpc.lpUrl = landingPageUrl;
            unitDraft.draft.ocpc.transType = transTypeId;
            unitDraft.draft.ocpc.ocpcBid = bidD;
        }

        // Keeps the raw text as well as the parsed value, so a draft restores exactly what was
        // typed, even text that did not parse.
        unitDraft.landingPageInfo.bid = bidInput.getContent();

        unitDraft.draft.adgroupFeedName = unitNameInput.getContent();
        return unitDraft;
    }

    /**
     * Passes true so that, with no landingPageInfo, any landing page shown earlier is cleared.
     */
    private void fillFromInfo(FeedNewAdUnitInfo unit, LandingPageInfo landingPageInfo) {
        applyUnitInfo(unit, landingPageInfo, true);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onDismiss() {

    }

    private void openLandingPageChooser() {
        Intent intent = new Intent();
        // The activity is named by a class-name string, so it must exist under that name in the
        // same application. The result comes back as REQUEST_LANDING_PAGE.
        intent.setClassName(getSaveContext(), "com.baidu.umbrella.ui.activity.LandingPageChooseActivity");
        Navigator.startActivityForResult(this, intent, REQUEST_LANDING_PAGE);
    }

    private void openLandingPagePreview() {
        // Preview needs a chosen landing page; without one a toast is shown and nothing opens.
        if (TextUtils.isEmpty(landingPageUrl)) {
            ToastUtil.showToast(getSaveContext(), "请先选择推广落地页");
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(getSaveContext(), "com.baidu.umbrella.ui.activity.LandingPagePreviewActivity");
        intent.putExtra("landing_page_url", landingPageUrl);
        intent.putExtra("landing_page_name", landingPageName);
        Navigator.startActivity(getActivity(), intent);
    }

    private void openTransTargetChooser() {
        if (TextUtils.isEmpty(landingPageUrl)) {
            ToastUtil.showToast(getSaveContext(), "请先选择推广落地页");
            return;
        }
        // An empty or missing list blocks the chooser, and so does a list whose single entry is 4.
        if (transTypes == null || transTypes.length == 0 || (transTypes.length == 1 && transTypes[0] == 4)) {
            ToastUtil.showToast(getSaveContext(), "转化对象为空，请选择其他落地页");
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(getSaveContext(), "com.baidu.umbrella.ui.activity.TransTargetChooseActivity");
        intent.putExtra("trans_types", transTypes);
        // The current id is passed so the chooser can show the existing choice; -1 when none.
        intent.putExtra("trans_type_id", transTypeId);
        Navigator.startActivityForResult(this, intent, REQUEST_TRANS_TARGET);
    }

    private void createAudienceFragments() {
        customAudienceFragment = FeedCustomAudienceFragment.newInstance(null);
        importAudienceFragment = FeedImportAudienceFragment.newInstance(null);
    }


    /**
     * Options are built from the cached valid flows before defaults are applied.
     * applyLaunchDefaults(null) then selects position 0 and hides both sub-choices.
     */
    private void initLaunchRangeViews() {
        launchRangeChoice = rootView.findViewById(R.id.launch_range_single_choice);
        bqtLaunchChoice = rootView.findViewById(R.id.bqt_launch_single_choice);
        launchRangeTitle = rootView.findViewById(R.id.launch_range_2_choice_title);
        customLaunchChoice = rootView.findViewById(R.id.custom_launch_multiple_choice);
        customLaunchChoice.setFirstItemAsAll(false);
        // computerEnabled is read during this build, so changing it later does not add or remove
        // the computer option.
        setupLaunchChoices(AccountFeedType.getValidFlowsCache());
        applyLaunchDefaults(null);
    }

    private void initUnitNameInput() {
        unitNameInput = rootView.findViewById(R.id.unit_new_name_input);
        unitNameInput.setLeftViewOfInputVisible(false);
        unitNameInput.setRightViewOfInputVisible(false);
        unitNameInput.setInputLayoutVisible(true);
        unitNameInput.setEditInputType(0);
        // Limits the name to between 1 and 50 characters, and starts it with a generated default
        // built from DEFAULT_UNIT_NAME.
        unitNameInput.setRangeOfInput("50", "1", "最少1个字符，最多50个字符");
        unitNameInput.setContent(FeedFilterUtils.buildExportFileName(DEFAULT_UNIT_NAME));
    }

    /**
     * Builds the three option lists from flow ids: range names, 百青藤 devices, and custom channels.
     * An empty flow array offers every option, subject to the 好看视频 and computer switches.
     * Otherwise each known id adds its range and its channel or device; unknown ids are skipped,
     * and addIfAbsent keeps each name once.
     */
    private void setupLaunchChoices(String[] strFlowArr) {
        List<String> list = new ArrayList<>();
        List<String> showValueList = new ArrayList<>();
        List<String> deviceList = new ArrayList<>();

        // 默认
        addIfAbsent(list, "默认");
        if (EmptyUtils.isEmpty(strFlowArr)) {
            addIfAbsent(list, "百青藤");
            addIfAbsent(list, "自定义");
            addIfAbsent(deviceList, "移动");
            if (computerEnabled) {
                addIfAbsent(deviceList, "计算机");
            }
            addIfAbsent(showValueList, "百度信息流");
            if(DataManager.feedHaokanUserId){
                addIfAbsent(showValueList, "好看视频");
            }
            addIfAbsent(showValueList, "贴吧");
            addIfAbsent(showValueList, "百度小说");
        } else {
            for (String selectedFlow : strFlowArr) {
                if (TextUtils.isEmpty(selectedFlow)) {
                    continue;
                }

                switch (selectedFlow) {
                    case "1":
                        addIfAbsent(list, "自定义");
                        addIfAbsent(showValueList, "百度信息流");
                        break;
                    case "2":
                        addIfAbsent(list, "自定义");
                        addIfAbsent(showValueList, "贴吧");
                        break;
                    case "4":
                        addIfAbsent(list, "百青藤");
                        addIfAbsent(deviceList, "移动");
                        break;
                    case "8":
                        addIfAbsent(list, "自定义");
                        if(DataManager.feedHaokanUserId){
                            addIfAbsent(showValueList, "好看视频");
                        }
                        break;
                    case "128":
                        addIfAbsent(list, "百青藤");
                        if (computerEnabled) {
                            addIfAbsent(deviceList, "计算机");
                        }
                        break;
                    case "64":
                        addIfAbsent(list, "自定义");
                        addIfAbsent(showValueList, "百度小说");
                        break;
                }
            }
        }

        // When all three range options exist, their order is fixed as default, then position 1,
        // then custom, whatever order the flows came in. With two options the second is either one,
        // so toRangePosition maps a list position to the fixed position by its name.
        if (list.size() == 3) {
            list.set(1, "百青藤");
            list.set(2, "自定义");
        }

        // Custom choices use their list position as their id, so selected positions index straight
        // into customLaunchNames.
        int[] idsShowValue = new int[showValueList.size()];
        for (int i = 0; i < idsShowValue.length; i++) {
            idsShowValue[i] = i;
        }

        this.audienceTypeNames = list;
        this.customLaunchNames = showValueList;
        launchRangeChoice.addChoiceItems(ArrayUtil.asArray(list), new int[0]);
        bqtLaunchChoice.addChoiceItems(ArrayUtil.asArray(deviceList), new int[0]);
        customLaunchChoice.addChoiceItems(ArrayUtil.asArray(showValueList), idsShowValue);

        // Each listener checks confirmSwitchRange before applying the new flow types, so a chosen
        // import package is not silently invalidated. Both children then receive the recomputed
        // ftypes.
        customLaunchChoice.setOnMultipleChoiceSelectedListener(new MultipleChoiceView.OnMultipleChoiceSelectedListener() {
            @Override
            public void onSelected(int groupId, List<Integer> clickedPositions, List<Integer> allSelected) {
                confirmSwitchRange(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 取消
                        customLaunchChoice.setSelectedViews(clickedPositions);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refreshImportAudience();
                        applyAudienceSelection(buildFtypes());
                    }
                });
            }
        });

        bqtLaunchChoice.setOnSingleChoiceSelectedListener(new SingleChoiceView.OnSingleChoiceSelectedListener() {
            @Override
            public void onSelected(int groupId, final int lastPosition, int selectPosition) {
                confirmSwitchRange(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 取消
                        bqtLaunchChoice.setDefaultSelectedPosition(lastPosition);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refreshImportAudience();
                        applyAudienceSelection(buildFtypes());
                    }
                });
            }
        });
        launchRangeChoice.setOnSingleChoiceSelectedListener(new SingleChoiceView.OnSingleChoiceSelectedListener() {
            @Override
            public void onSelected(int groupId, final int lastPosition, final int selectPosition) {
                // The list captured here is the same object stored in audienceTypeNames, so it
                // tracks the options actually shown.
                if (EmptyUtils.isEmpty(list) || selectPosition < 0 || selectPosition >= list.size()) {
                    return;
                }

                // 修改出价输入范围
                if (TextUtils.equals(list.get(selectPosition), "百青藤")) {
                    bidInput.setRangeOfInput("999.99", "0.2", "出价需在 0.2 ~ 999.99 元之间");
                } else {
                    bidInput.setRangeOfInput("999.99", "0.3", "出价需在 0.3 ~ 999.99 元之间");
                }

                confirmSwitchRange(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        launchRangeChoice.setDefaultSelectedPosition(lastPosition);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Visibility uses the fixed position, so a two-option list of 默认 and 自定义
                        // still shows the custom channels for its position 1.
                        updateLaunchRangeVisibility(toRangePosition(selectPosition));
                        refreshImportAudience();
                        applyAudienceSelection(buildFtypes());
                    }
                });
            }
        });
    }

    /**
     * 切换的时候, 如果已经导入了定向包, 先弹窗确认, 切换会清空已选定向包
     */
    private void confirmSwitchRange(View.OnClickListener cancelListener, View.OnClickListener confirmListener) {
        // orientation above 0 means import mode. The dialog appears only when an import package is
        // actually chosen; otherwise the change applies at once with a null view, which the
        // confirm listeners do not use.
        boolean isImportOrientation = orientation > 0;
        BaseTabFragment baseTabFragment = getCurrentAudienceFragment();
        if (isImportOrientation && baseTabFragment instanceof FeedImportAudienceFragment &&
                ((FeedImportAudienceFragment) baseTabFragment).getAtpFeedId() > 0L) {
            showAutoDismissDialog("提示", "切换流量范围后，需要重新选择定向包，是否切换流量范围", "否", "是", cancelListener, confirmListener);
        } else {
            confirmListener.onClick(null);
        }
    }

    private void addIfAbsent(List<String> list, String text) {
        if (list == null) {
            return;
        }

        if (!list.contains(text)) {
            list.add(text);
        }
    }

    /**
     * Turns a position in the shown range list into the fixed position (0 default, 1 百青藤, 2
     * custom) that buildFtypes and updateLaunchRangeVisibility switch on. For names 默认 and 自定义,
     * position 1 is 自定义 and gives 2; for 默认 and 百青藤, position 1 stays 1.
     */
    private int toRangePosition(int position) {
        return position > 0 && position < audienceTypeNames.size()
                && TextUtils.equals(audienceTypeNames.get(position), "自定义") ? 2 : position;
    }

    /**
     * Converts the current range choice into flow type ids. Position 0 gives an empty array.
     * Position 1 gives {4}, or {128} for the second device when the computer is enabled. Position
     * 2 maps each custom choice by its name, 百度信息流, 好看视频, 贴吧 and 百度小说, to 1, 8, 2 and 64;
     * for example, choosing 百度信息流 and 贴吧 gives {1, 2}.
     */
    private int[] buildFtypes() {
        // The empty array is returned for position 0, and for custom with nothing selected.
        int[] ftypes = new int[]{};
        int choicePosition = toRangePosition(launchRangeChoice.getSelectedPosition());
        if (choicePosition == 0) {
            // 默认
            return ftypes;
        } else if (choicePosition == 1) {
            // 百青藤
            int range = bqtLaunchChoice.getSelectedPosition();    // 以bqt的位置为准
            // Device position 0, or any position when the computer is not enabled, gives the
            // mobile flow.
            if (range == 0 || !computerEnabled) {
                // 移动
                ftypes = new int[]{4};
            } else {
                // 计算机
                ftypes = new int[]{128};
            }
        } else if (choicePosition == 2) {
            // 自定义
            List<Integer> positions = customLaunchChoice.getSelectedPositions();

            if (EmptyUtils.isEmpty(positions)) {
                return ftypes;
            }

            ftypes = new int[positions.size()];
            for (int i = 0; i < positions.size(); ++i) {
                // Looks up the shown name's index in CUSTOM_LAUNCH_ORDER, so hiding 好看视频 does not
                // shift the ids of the other channels. For example, shown position 1 named 贴吧 has
                // index 2 and gives 2.
                int position = CUSTOM_LAUNCH_ORDER.indexOf(customLaunchNames.get(positions.get(i)));
                switch (position) {
                    case 0:
                        // 百度信息
                        ftypes[i] = 1;
                        break;
                    case 1:
                        // 好看视频
                        ftypes[i] = 8;
                        break;
                    case 2:
                        // 贴吧
                        ftypes[i] = 2;
                        break;
                    case 3:
                        // 百度小说
                        ftypes[i] = 64;
                        break;
                    default:
                        break;
                }
            }
        }
        return ftypes;
    }

    /**
     * Takes the fixed position from toRangePosition, not the shown one. Any other value leaves
     * visibility unchanged.
     */
    private void updateLaunchRangeVisibility(int positionInSc) {
        if (positionInSc == 0) {
            // 默认
            launchRangeTitle.setVisibility(View.GONE);
            bqtLaunchChoice.setVisibility(View.GONE);
            customLaunchChoice.setVisibility(View.GONE);
        } else if (positionInSc == 1) {
            // 百青藤
            launchRangeTitle.setVisibility(View.VISIBLE);
            bqtLaunchChoice.setVisibility(View.VISIBLE);
            customLaunchChoice.setVisibility(View.GONE);
        } else if (positionInSc == 2) {
            // 自定义
            launchRangeTitle.setVisibility(View.VISIBLE);
            bqtLaunchChoice.setVisibility(View.GONE);
            customLaunchChoice.setVisibility(View.VISIBLE);
        }
    }

    private void initUnitChoicePopup() {
        // Loaded once with true at setup; the import button loads it again with false.
        unitChoicePopup = new UnitSearchPopup(getActivity(), this);
        unitChoicePopup.loadData(true);
    }


    @Override
    public boolean isDataValid() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Each branch matches a view id that received this listener in onInflateLayoutFinish.
        if (v.getId() == R.id.import_unit) {
            unitChoicePopup.loadData(false);
        } else if (v.getId() == R.id.custom_orientation_setting_layout) {
            // Both orientation branches set the underlines themselves before showAudienceFragment,
            // which may return early when that fragment is already current.
            importOrientationLine.setVisibility(View.GONE);
            if (customOrientationLine.getVisibility() != View.VISIBLE) {
                customOrientationLine.setVisibility(View.VISIBLE);
            }
            if (orientation != ORIENTATION_CUSTOM) {
                orientation = ORIENTATION_CUSTOM;
            }
            showAudienceFragment(orientation);
            ((FeedImportAudienceFragment) importAudienceFragment).setErrorTipsVisible(false);
        } else if (v.getId() == R.id.import_orientation_setting_layout) {
            customOrientationLine.setVisibility(View.GONE);
            if (importOrientationLine.getVisibility() != View.VISIBLE) {
                importOrientationLine.setVisibility(View.VISIBLE);
            }
            if (orientation != ORIENTATION_IMPORT) {
                orientation = ORIENTATION_IMPORT;
            }
            showAudienceFragment(orientation);
        } else if (v.getId() == R.id.landing_page_container) {
            // 选择落地页
            openLandingPageChooser();
        } else if (v.getId() == R.id.landing_page_preview) {
            // 预览
            openLandingPagePreview();
        } else if (v.getId() == R.id.landing_page_change) {
            // 选择落地页
            openLandingPageChooser();
        } else if (v.getId() == R.id.target_trans_choose) {
            openTransTargetChooser();
        }
    }

    /**
     * Applies a unit and optional landingPageInfo to the whole form. Orientation comes first, from
     * whether the unit has a positive atpFeedId. Launch defaults must come before
     * applyAudienceExtras, because that method puts buildFtypes, which reads the launch choices,
     * into the child fragments' extras.
     */
    private void applyUnitInfo(FeedNewAdUnitInfo unit, LandingPageInfo landingPageInfo, boolean isParseAudienceInfo) {
        orientation = unit != null && unit.atpFeedId != null && unit.atpFeedId > 0 ? ORIENTATION_IMPORT : ORIENTATION_CUSTOM;
        applyLaunchDefaults(unit);
        applyAudienceExtras(unit, orientation);

        // With a null unit, only the launch range and audience reset; the other fields keep their
        // values.
        if (unit == null) {
            return;
        }
        // A unit with no positive id is new and fully editable. A saved unit hides the import
        // button and locks the range, landing page, optimisation target and conversion-object
        // controls; the name and bid stay editable.
        boolean isMod = unit.adgroupFeedId <= 0;
        importUnitButton.setVisibility(isMod ? View.VISIBLE : View.GONE);
        landingPageChange.setEnabled(isMod);
        launchRangeChoice.setSingleChoiceEnable(isMod);
        bqtLaunchChoice.setSingleChoiceEnable(isMod);
        customLaunchChoice.setMultipleChoiceEnable(isMod);
        unitNameInput.setContent(EmptyUtils.isEmpty(unit.adgroupFeedName) ? FeedFilterUtils.buildExportFileName(DEFAULT_UNIT_NAME) : unit.adgroupFeedName);
        landingPageContainer.setEnabled(isMod);
        landingPageChange.setEnabled(isMod);
        // 设置不可选
        optimizeTargetChoice.setSingleChoiceEnable(isMod);
        targetTransChooseText.setEnabled(isMod);

        // 尝试读取出价等数据
        if (landingPageInfo != null) {
            setLandingPage(landingPageInfo.url, landingPageInfo.thumbnail, landingPageInfo.name, landingPageInfo.transTypes);

            bidType = landingPageInfo.bitType;
            if (bidType == BID_TYPE_CONVERSION) {
                // 转化
                setTargetTransVisibility(View.VISIBLE);
            } else if (bidType == BID_TYPE_CLICK) {
                setTargetTransVisibility(View.GONE);
                targetTransErrorTips.setVisibility(View.GONE);
            }
            optimizeTargetChoice.setDefaultSelectedPosition(bidType == BID_TYPE_CONVERSION ? 0 : 1);
            updateBidTitle(bidType);

            transTypeId = landingPageInfo.transType;
            targetTransChooseText.setText(getTransTypeText(transTypeId));
            bidInput.setContent(landingPageInfo.bid);
        } else {
            // Only fillFromInfo passes true, so an imported unit (false) keeps the landing page
            // already chosen on this form.
            if (isParseAudienceInfo) {
                landingPageImage.setImageBitmap(null);
                landingPageUrl = null;
                landingPageThumbnail = null;
                landingPageName = null;
                transTypes = null;
            }
            // 优化目标, 优化对象, 出价输入框设置初值
            bidType = unit.bidtype == BID_TYPE_CLICK || unit.bidtype == BID_TYPE_CONVERSION ? unit.bidtype : BID_TYPE_CONVERSION;
            updateBidTitle(bidType);

            if (bidType == BID_TYPE_CONVERSION) {
                optimizeTargetChoice.setDefaultSelectedPosition(0);
                setTargetTransVisibility(View.VISIBLE);
                // Conversion reads the price from ocpc.ocpcBid and click reads it from bid,
                // matching how buildUnitDraft writes them; a missing value leaves the input empty.
                bidInput.setContent(unit.ocpc != null && unit.ocpc.ocpcBid != null ? String.valueOf(unit.ocpc.ocpcBid) : "");
            } else {
                optimizeTargetChoice.setDefaultSelectedPosition(1);
                setTargetTransVisibility(View.GONE);
                bidInput.setContent(unit.bid != null ? String.valueOf(unit.bid) : "");
            }
        }
    }

    private void setTargetTransVisibility(int visibility) {
        targetTransTitle.setVisibility(visibility);
        targetTransChooseText.setVisibility(visibility);
        targetTransLine.setVisibility(visibility);
    }

    private String getTransTypeText(int typeId) {
        // Falls back to 未设置 when the id has no entry or an empty name, for example -1.
        String transTypeText = TransTypeUtils.messageNames.get(typeId);
        if (TextUtils.isEmpty(transTypeText)) {
            transTypeText = "未设置";
        }
        return transTypeText;
    }

    private void applyAudienceExtras(FeedNewAdUnitInfo draft, int orientation) {
        // Skips the fill when the fragment is already destroyed, so no child transaction starts on
        // a dead fragment.
        if (isFragmentDestroy()) {
            return;
        }
        // A negative orientation falls back to custom before it is stored.
        if (orientation < 0) {
            orientation = ORIENTATION_CUSTOM;
        } else if (this.orientation > ORIENTATION_IMPORT) {
            orientation = ORIENTATION_IMPORT;
        }
        this.orientation = orientation;

        // Both children get the same Bundle: package id (0 when none), audience, the plan's
        // subject (0 without a plan draft) and the current ftypes. Each side reads its own keys.
        Bundle bundle = new Bundle();
        long targetId = draft != null && draft.atpFeedId != null ? draft.atpFeedId : 0;
        bundle.putSerializable(TARGET_ATP_FEED_ID_KEY, targetId);
        bundle.putSerializable(TARGET_AUDIENCE_KEY, draft == null ? null : draft.audience);
        bundle.putSerializable("target_subject_key",
                getSaveDraft() != null && getSaveDraft().planDraft != null && getSaveDraft().planDraft.draft != null ?
                        getSaveDraft().planDraft.draft.subject : 0);
        bundle.putSerializable("target_ftypes_key", buildFtypes());

        // Extras are set before showAudienceFragment, so a fragment added for the first time
        // already has them.
        customAudienceFragment.setExtra(bundle);
        importAudienceFragment.setExtra(bundle);
        showAudienceFragment(orientation);
    }

    private void applyLaunchDefaults(FeedNewAdUnitInfo draft) {
        // Falls back to position 0 when there is no unit, no range options, no saved flow types,
        // or only the 默认 option.
        if (draft == null || EmptyUtils.isEmpty(audienceTypeNames) || EmptyUtils.isEmpty(draft.ftypes)
                || audienceTypeNames.size() == 1) {
            launchRangeChoice.setDefaultSelectedPosition(0);
            bqtLaunchChoice.setDefaultSelectedPosition(0);
            updateLaunchRangeVisibility(0);
            return;
        }

        List<Integer> ftypesList = ArrayUtil.asList(draft.ftypes);

        // A mobile flow, or a computer flow while computer is enabled, selects 百青藤 at position 1.
        if (ftypesList.contains(4) || (computerEnabled && ftypesList.contains(128))) {
            // 百清藤
            launchRangeChoice.setDefaultSelectedPosition(1);
            if (computerEnabled) {
                bqtLaunchChoice.setDefaultSelectedPosition(FeedFilterUtils.resolveTargetFlag(draft.ftypes));
            } else {
                bqtLaunchChoice.setDefaultSelectedPosition(0);
            }
            updateLaunchRangeVisibility(1);
        } else if (!computerEnabled && ftypesList.contains(128)) {
            // 其他
            launchRangeChoice.setDefaultSelectedPosition(0);
            bqtLaunchChoice.setDefaultSelectedPosition(0);
            updateLaunchRangeVisibility(0);
        } else {
            selectedAudiencePositions = FeedFilterUtils.toDeviceTypes(draft.ftypes); // 自定义
            // Each saved choice is taken to where its name is shown; one not shown is dropped.
            for (int i = selectedAudiencePositions.size() - 1; i >= 0; i--) {
                int shown = customLaunchNames.indexOf(CUSTOM_LAUNCH_ORDER.get(selectedAudiencePositions.get(i)));
                if (shown < 0) {
                    selectedAudiencePositions.remove(i);
                } else {
                    selectedAudiencePositions.set(i, shown);
                }
            }
            // If no saved channel can be shown, the range reverts to 默认 rather than selecting
            // custom with nothing chosen.
            if (EmptyUtils.isEmpty(selectedAudiencePositions)) {
                launchRangeChoice.setDefaultSelectedPosition(0);
                bqtLaunchChoice.setDefaultSelectedPosition(0);
                updateLaunchRangeVisibility(0);
            } else {
                launchRangeChoice.setDefaultSelectedPosition(audienceTypeNames.contains("自定义") ? audienceTypeNames.indexOf("自定义") : 2);
                customLaunchChoice.setSelectedViews(selectedAudiencePositions);
                updateLaunchRangeVisibility(2);
            }
        }
    }

    /**
     * Sends the new flow types to both children, so each filters its options for the chosen range.
     * Returns early if the fragments do not exist yet.
     */
    private void applyAudienceSelection(int[] ids) {
        if (customAudienceFragment == null) {
            return;
        }
        ((FeedCustomAudienceFragment) customAudienceFragment).updatePlatformChoices(ids);
        ((FeedImportAudienceFragment) importAudienceFragment).setFtypes(ids);
    }

    @Override
    public void onFeedLoaded(int from, FeedNewAdUnitResponse feedNewUnitResponse) {
        // Results that arrive after the fragment is destroyed are ignored, including the progress
        // dismissal.
        if (isFragmentDestroy()) {
            return;
        }
        dismissLoadingProgress();
        FeedNewAdUnitInfo unit = null;
        // Only the first entry of the response data is used; an empty list leaves unit null.
        if (EmptyUtils.notEmpty(feedNewUnitResponse.data)
                && feedNewUnitResponse.data.get(0) != null) {
            unit = feedNewUnitResponse.data.get(0);
        }
        // 1、2: 保存单元的结果
        if (from == 1 || from == 2) {
            // A save result with no unit records a failure event and leaves the form as it was.
            if (unit == null) {
                Utils.statEvent2(getActivity(), getString(R.string.event_feed_new_ad_unit_click_save_and_next_error),
                        Utils.getSingleStatEventMap("actionTargetProps", "response == null"));
                return;
            }
            // 保存最新的单元草稿回去
            UnitDraft unitDraft = buildUnitDraft();
            unitDraft.draft = unit;
            persistDraft(unitDraft);

            passBundleToMain(null);

            fillFromInfo(unit, unitDraft.landingPageInfo);

            Utils.statEvent2(getActivity(), getString(R.string.event_feed_new_ad_unit_click_save_and_next_succ));
        } else if (from == 0) {
            if (unit == null) {
                return;
            }

            // 重新填充一遍
            fillFromInfo(unit, getLandingPageInfo());
        } else if (from == 3) {
            if (unit == null) {
                return;
            }

            // 导入的单元按新建单元处理
            unit.adgroupFeedId = 0;
            applyUnitInfo(unit, null, false);
        }
    }

    @Override
    public void onFeedFailed(int from, long responseCode) {
        if (isFragmentDestroy()) {
            return;
        }
        dismissLoadingProgress();
        // Only save results (1 and 2) are logged as failures, with the response code; other
        // failures just dismiss the progress.
        if (from == 1 || from == 2) {
            Utils.statEvent2(getActivity(), getString(R.string.event_feed_new_ad_unit_click_save_and_next_error),
                    Utils.getSingleStatEventMap("actionTargetProps", "statusCode:" + responseCode));
        }
    }
}
