/*
 * Runs the creative step of a new feed ad: the user sets a brand name, a brand portrait image, an
 * optional PC URL, and creatives in one of two child tabs (procedural or custom). When the
 * fragment becomes visible, loadDraft reads the shared save draft, decides which tab and inputs
 * apply, and hands the draft to both children through one Bundle before switchTab shows one of
 * them. The portrait URL is kept as the tag of brandImageView, and both validation and draft
 * building read it from there. On save, hasUnsavedChanges builds a draft from the active tab,
 * validates it, and sends it through saveRequest; saveCallback then finishes the step. On back or
 * when hidden, a full unvalidated draft from both tabs is pushed with sendCreativeDraft instead.
 */
package com.baidu.feed.fragment;

import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.feed.BrandPortraitPresenter;
import app.feed.FeedCreativeAddPartlyPresenter;
import app.feed.ImageUploadPresenter;

import com.baidu.commonlib.base.BaseTabFragment;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.util.ArrayUtil;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.util.SpannableStringUtils;
import com.baidu.commonlib.widget.CustomeInputView;
import com.baidu.feed.bean.CreativeDraft;
import com.baidu.feed.bean.FeedSaveDraft;
import com.baidu.feed.bean.UnitDraft;
import com.baidu.feed.creative.bean.CreativeFeedType;
import com.baidu.feed.creative.bean.FeedCreativeBrandPortraitResponse;
import com.baidu.feed.creative.bean.FeedCreativeNativeBean;
import com.baidu.feed.creative.bean.FeedCreativeUpdateResponse;
import com.baidu.feed.creative.bean.FeedNewAdMaterialBean;
import com.baidu.feed.creative.bean.UploadImageResponse;
import com.baidu.feed.fragment.base.FeedAdNewBaseFragment;
import com.baidu.feed.unit.bean.FeedNewAdUnitInfo;
import com.baidu.feed.unit.bean.LandingPageInfo;
import com.baidu.feed.widget.BrandPortraitPopup;
import com.baidu.feed.widget.SearchBoxPopup;
import com.baidu.fengchaolib.R;
import com.baidu.wolf.sdk.common.util.ToastUtil;
import com.bumptech.glide.Glide;

import app.targeting.ImagePickerLauncher;

import app.util2.FeedDraftStore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Feed新建投放 - 创意页面
 */
public class FeedAdNewCreativeFragment extends FeedAdNewBaseFragment implements View.OnClickListener, SearchBoxPopup.PopupCallback<FeedCreativeBrandPortraitResponse.Data>, NetCallBack<FeedCreativeBrandPortraitResponse> {
    /**
     * Mode values stored in creativeMode and passed to switchTab to pick the child fragment.
     */
    public static final int TYPE_PROCEDURAL = 0;
    public static final int TYPE_CUSTOM = 1;

    /**
     * Reset to procedural by loadDraft, then forced to custom by switchTab whenever
     * proceduralEnabled is false.
     */
    public int creativeMode = TYPE_PROCEDURAL;

    /**
     * Used as the child fragment tags when switchTab first adds each tab.
     */
    public static final String PROCEDURAL_TAG = "程序化创意";
    public static final String CUSTOM_TAG = "自定义创意";

    public BaseTabFragment proceduralFragment;
    public BaseTabFragment customFragment;
    /**
     * The child fragment switchTab last showed; switchTab compares against it to skip a redundant
     * transaction.
     */
    public BaseTabFragment currentFragment;

    public CustomeInputView brandNameInput;
    public ImageView brandImageView;
    /**
     * Shown by hasBrandImage when no portrait is set, and hidden again by setBrandInfo.
     */
    public TextView brandImageHint;
    public TextView proceduralTitle;
    public TextView customTitle;
    public TextView errorHint;
    public TextView importBrandImage;
    /**
     * Last validation message of each tab, set by the matching validator and shown again when the
     * user taps that tab's title.
     */
    public String proceduralError;
    public String customError;

    /**
     * Its visibility doubles as the flag that makes the PC URL required in validateInputs and
     * copied into materials in toCreativeFeedTypes.
     */
    public View pcUrlLayout;
    public CustomeInputView pcUrlInput;

    public BrandPortraitPopup brandPortraitPicker;
    /**
     * Stays null until a response with at least one entry arrives, and showBrandPortraits uses
     * null to decide whether to fetch first.
     */
    public List<FeedCreativeBrandPortraitResponse.Data> brandPortraits;

    public FeedCreativeAddPartlyPresenter saveRequest;
    public BrandPortraitPresenter brandPortraitRequest;
    public ImageUploadPresenter imageUploadRequest;

    /**
     * True only while a fetch started by the user is pending, so that the response opens the
     * picker; the fetch started at inflate only applies the default portrait.
     */
    public boolean loadingBrandPortraits = false;

    /**
     * Bundle key under which loadDraft passes the CreativeDraft to both child fragments.
     */
    public static final String DRAFT_KEY = "key_string_draft";

    public static FeedAdNewCreativeFragment newInstance(Bundle bundle) {
        FeedAdNewCreativeFragment feedAdNewCreativeFragment = new FeedAdNewCreativeFragment();
        feedAdNewCreativeFragment.setExtra(bundle);
        return feedAdNewCreativeFragment;
    }

    /**
     * Handles the reply to saveRequest.addFeeds sent from hasUnsavedChanges. The save counts as
     * successful only when the reply carries a non-null first element.
     */
    public NetCallBack<FeedCreativeUpdateResponse> saveCallback = new NetCallBack<FeedCreativeUpdateResponse>() {
        @Override
        public void onReceivedData(FeedCreativeUpdateResponse data) {
            // Replies can arrive after the fragment is destroyed, so nothing is touched in that
            // case.
            if (isFragmentDestroy()) {
                return;
            }

            dismissLoadingProgress();

            CreativeFeedType service = null;
            if (data != null && EmptyUtils.notEmpty(data.data) && data.data.get(0) != null) {
                service = data.data.get(0);
            }

            // On success the draft is submitted, passBundleToMain is called with null, two
            // statistic events are sent and a success toast is shown.
            if (service != null) {
                submitDraft();
                passBundleToMain(null);
                Utils.statEvent2(getActivity(), getString(R.string.event_feed_new_ad_creative_click_save_and_next_succ));
                Utils.statEvent2(getActivity(), "操作_物料_FEED_新建投放_提交审核并成功");
                ToastUtil.showToast(getContext(), "新建投放成功");
            } else {
                // A reply without a usable first element is logged as an error event with the
                // reason "response == null"; no message is shown to the user.
                Utils.statEvent2(getActivity(), getString(R.string.event_feed_new_ad_creative_click_save_and_next_error), Utils.getSingleStatEventMap("actionTargetProps", "response == null"));
            }
        }

        @Override
        public void onReceivedDataFailed(long errorNo) {
            if (isFragmentDestroy()) {
                return;
            }
            dismissLoadingProgress();
            Utils.statEvent2(getActivity(), getString(R.string.event_feed_new_ad_creative_click_save_and_next_error), Utils.getSingleStatEventMap("actionTargetProps", "statusCode:" + errorNo));
        }
    };

    public boolean pcPlatformEnabled = false;
    public boolean proceduralEnabled = false;

    /**
     * The presenters are built here, so they exist before any view is inflated. The fragment
     * itself is the callback for brand portrait requests.
     */
    public FeedAdNewCreativeFragment() {
        saveRequest = new FeedCreativeAddPartlyPresenter(saveCallback);
        brandPortraitRequest = new BrandPortraitPresenter(this);
        // A finished upload sets the first returned URL as the brand image; the null brand leaves
        // the typed name untouched. Failed uploads are ignored.
        imageUploadRequest = new ImageUploadPresenter(new NetCallBack<UploadImageResponse>() {
            @Override
            public void onReceivedData(UploadImageResponse response) {
                if (isFragmentDestroy()) {
                    return;
                }
                if (response != null && !EmptyUtils.isEmpty(response.data) && response.data.get(0) != null) {
                    setBrandInfo(null, response.data.get(0).url);
                }
            }

            @Override
            public void onReceivedDataFailed(long code) {

            }
        });
    }

    /**
     * Needs rootView to be inflated and must run before loadDraft, which touches these views. The
     * child fragments are created here but only added to the child manager by switchTab.
     */
    public final void initViews() {
        brandPortraitPicker = new BrandPortraitPopup(getActivity(), this);
        proceduralFragment = ProceduralCreativeFragment.newInstance(null);
        customFragment = CustomCreativeFragment.newInstance(null);
        importBrandImage = rootView.findViewById(R.id.creative_import_brand_image);
        brandNameInput = rootView.findViewById(R.id.creative_brand_name_value);
        brandImageHint = rootView.findViewById(R.id.brand_image_hintView);
        errorHint = rootView.findViewById(R.id.creative_all_invalid);
        brandImageView = rootView.findViewById(R.id.creative_brand_image_container);
        proceduralTitle = rootView.findViewById(R.id.creative_procedural_title);
        customTitle = rootView.findViewById(R.id.creative_custom_title);
        pcUrlLayout = rootView.findViewById(R.id.creative_pc_url_layout);
        pcUrlInput = rootView.findViewById(R.id.creative_pc_url_value);

        brandImageView.setOnClickListener(this);
        proceduralTitle.setOnClickListener(this);
        customTitle.setOnClickListener(this);

        brandNameInput.setEditViewHintText("请填写品牌名称");
        brandNameInput.setInputLayoutVisible(true);
        // The arguments go with the hint text, which asks for at least 1 and at most 11
        // characters.
        brandNameInput.setRangeOfInput("11", "1", "最少1个字，最多11个字", false, false);

        pcUrlInput.setEditViewHintText("请填PC端URL，如仅投放移动端请在单元设置中取消计算机平台定向");
        pcUrlInput.setInputLayoutVisible(true);
        // An empty first argument, with the other arguments as given, pairs with a hint that asks
        // only for a correct URL; the URL pattern itself is checked in validateInputs.
        pcUrlInput.setRangeOfInput("", "1", "请填写正确的url", false, true);

        // Without LinkMovementMethod the ClickableSpan in this text would not receive taps.
        importBrandImage.setMovementMethod(LinkMovementMethod.getInstance());
        importBrandImage.setText(new SpannableStringUtils.Builder(getContext())
                .append("品牌头像 ")
                .append("导入已有头像").setForegroundColorResId(R.color.color_326FFF).setFontSize(14, true)
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(ContextCompat.getColor(getContext(), R.color.color_326FFF));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(@NonNull View widget) {
                        showBrandPortraits();
                    }
                }).create());
    }

    /**
     * pick an image and upload it as brand image
     */
    public final void openBrandImagePicker() {
        // Each picked path is sent to imageUploadRequest, and the upload callback set in the
        // constructor applies the result.
        ImagePickerLauncher.openPicker(getActivity(), new ImagePickerLauncher.ImagePickCallback() {
            @Override
            public void onPicked(String[] paths) {
                // Nothing is uploaded when the picker returns no paths.
                if (EmptyUtils.isEmpty(paths)) {
                    return;
                }
                imageUploadRequest.uploadBase64Images(paths, 0);
            }
        });
    }

    /**
     * 设置品牌信息
     *
     * @param brand    品牌名称
     * @param imageUrl 品牌头像链接
     */
    public final void setBrandInfo(String brand, String imageUrl) {
        // An empty brand keeps the current name. The URL is stored as the view tag, which
        // hasBrandImage and buildDraft later read.
        if (!TextUtils.isEmpty(brand)) {
            brandNameInput.setContent(brand);
        }
        brandImageView.setTag(imageUrl);
        brandImageHint.setVisibility(View.GONE);
        Glide.with(getContext()).load(imageUrl).into(brandImageView);
    }

    /**
     * 设置默认品牌头像
     */
    public final void applyDefaultBrandPortrait() {
        // Runs only when no portrait is set yet, so a portrait chosen by the user or loaded from
        // the draft is never replaced. The first entry with isDefault == 1 wins.
        if (!EmptyUtils.isEmpty(brandPortraits) && brandImageView.getTag() == null) {
            for (FeedCreativeBrandPortraitResponse.Data data : brandPortraits) {
                if (data != null && data.isDefault == 1) {
                    setBrandInfo(data.brand, data.userPortrait);
                    break;
                }
            }
        }
    }

    /**
     * 查询已有品牌头像，供用户选择
     */
    public final void showBrandPortraits() {
        // The first tap fetches the portraits with the loading flag set; onReceivedData then calls
        // back here, and this time the non-null branch opens the picker.
        if (brandPortraits == null) {
            requestBrandPortraits(true);
        } else {
            brandPortraitPicker.showPortraits(brandPortraits);
        }
    }

    /**
     * A null or empty tip hides the hint, which is how a tab with no stored error clears it.
     */
    public final void showErrorHint(String tip) {
        if (!TextUtils.isEmpty(tip)) {
            errorHint.setVisibility(View.VISIBLE);
            errorHint.setText(tip);
        } else {
            errorHint.setVisibility(View.GONE);
        }
    }

    /**
     * Checks run in three stages, each returning false early: the brand name, image and PC URL
     * inputs; then the URL pattern; then the materials of the active mode. Any mode combination
     * not matched at the end passes.
     */
    public final boolean validateInputs(CreativeDraft creativeDraft) {
        // non-short-circuit so that every input shows its own hint
        if (!brandNameInput.isValid() | !hasBrandImage() |
                (pcUrlLayout.getVisibility() == View.VISIBLE && !pcUrlInput.isValid())) {
            return false;
        }

        // matches() requires the whole content to form a web URL, not just contain one; this runs
        // only once the input has passed its own isValid check.
        if (pcUrlLayout.getVisibility() == View.VISIBLE && !Patterns.WEB_URL.matcher(pcUrlInput.getContent()).matches()) {
            pcUrlInput.setContentOfHintView("请填写正确的url");
            return false;
        }

        if (proceduralEnabled && creativeMode == TYPE_PROCEDURAL) {
            return validateProgrammaticMaterials(creativeDraft);
        } else if (creativeMode == TYPE_CUSTOM) {
            return validateCreatives(creativeDraft);
        } else {
            return true;
        }
    }

    /**
     * Picks the tab from the draft entries. The first entry with ideaType 1 selects procedural and
     * stops the loop, and any other non-null ideaType selects custom. For ideaTypes [2, 1] the
     * result is procedural; for [null, 2] it is custom; with no usable entry it stays procedural.
     */
    public final void loadDraft(CreativeDraft creativeDraft) {
        if (isFragmentDestroy()) {
            return;
        }

        List<CreativeFeedType> creativeFeeds = creativeDraft == null ? null : creativeDraft.draft;

        this.creativeMode = TYPE_PROCEDURAL;
        if (EmptyUtils.notEmpty(creativeFeeds)) {
            for (CreativeFeedType creativeFeedType : creativeFeeds) {
                if (creativeFeedType == null || creativeFeedType.ideaType == null) {
                    continue;
                }
                if (creativeFeedType.ideaType == 1) {
                    this.creativeMode = TYPE_PROCEDURAL;
                    break;
                } else {
                    this.creativeMode = TYPE_CUSTOM;
                }
            }
        }

        // One Bundle is shared by both children; it carries the draft and the unit's flow types.
        Bundle bundle = new Bundle();
        bundle.putSerializable(DRAFT_KEY, creativeDraft);
        FeedSaveDraft feedSaveDraft = getSaveDraft();
        if (null != feedSaveDraft && null != feedSaveDraft.unitDraft && null != feedSaveDraft.unitDraft.draft) {
            bundle.putIntArray("flow_types", feedSaveDraft.unitDraft.draft.ftypes);
            // Procedural is turned off only when there is exactly one flow type and it is 4, 2 or
            // 64. For example {4} gives false, while {4, 1} and an empty array give true. Without
            // a unit draft the flag keeps its previous value, initially false.
            proceduralEnabled = !(EmptyUtils.notEmpty(feedSaveDraft.unitDraft.draft.ftypes) && feedSaveDraft.unitDraft.draft.ftypes.length == 1 && (feedSaveDraft.unitDraft.draft.ftypes[0] == 4 || feedSaveDraft.unitDraft.draft.ftypes[0] == 2 || feedSaveDraft.unitDraft.draft.ftypes[0] == 64));

            List<Integer> ftypes = ArrayUtil.asList(feedSaveDraft.unitDraft.draft.ftypes);
            // All conditions must hold: feed mode active, bidtype 1, PC selected on the unit, and
            // a flow type list that is empty or contains 1 or 128. With the other conditions met,
            // {2, 128} enables it and {2} does not.
            this.pcPlatformEnabled = FeedDraftStore.isFeedModeActive() && feedSaveDraft.unitDraft.draft.bidtype == 1 &&
                    feedSaveDraft.unitDraft.isSelectPc && ftypes != null
                    && (EmptyUtils.isEmpty(ftypes) || ftypes.contains(1) || ftypes.contains(128));
        }

        // Set here and again in switchTab, because switchTab can still move the mode to custom.
        pcUrlLayout.setVisibility(pcPlatformEnabled && creativeMode == TYPE_CUSTOM ? View.VISIBLE : View.GONE);

        // setExtra must come before switchTab adds a child, so a child added there already has the
        // bundle.
        proceduralFragment.setExtra(bundle);
        customFragment.setExtra(bundle);

        // May change creativeMode to custom when procedural is disabled.
        switchTab(creativeMode);
        // A null draft leaves the brand name, portrait and URL fields as they are.
        if (creativeDraft != null) {
            setBrandInfo(creativeDraft.brand, creativeDraft.userPortrait);
            pcUrlInput.setContent(creativeDraft.pcUrl);
        }
    }

    /**
     * Shows or hides the missing-image hint as a side effect, so calling it during validation also
     * updates the UI.
     */
    public final boolean hasBrandImage() {
        if (brandImageView.getTag() != null) {
            brandImageHint.setVisibility(View.GONE);
            return true;
        } else {
            brandImageHint.setVisibility(View.VISIBLE);
            return false;
        }
    }

    /**
     * Counts only entries that have a name and are flagged invalid, skipping materialstyle 114.
     * Each entry goes to the first kind its name contains, checked in the order single-image,
     * large-image, three-image, horizontal video, vertical video. Two invalid single-image entries
     * and one invalid horizontal video give "2个单图、1个横版视频需要修改". customError is only written when
     * validation fails.
     */
    public final boolean validateCreatives(CreativeDraft creativeDraft) {
        if (creativeDraft != null && !EmptyUtils.isEmpty(creativeDraft.draft)) {
            int singleCount = 0;
            int bigCount = 0;
            int triCount = 0;
            int horizontalCount = 0;
            int verticalCount = 0;
            StringBuilder error = new StringBuilder();
            for (CreativeFeedType creativeFeedType : creativeDraft.draft) {
                if (creativeFeedType != null && !TextUtils.isEmpty(creativeFeedType.creativeFeedName) && creativeFeedType.invalid) {
                    if (creativeFeedType.materialstyle == 114) {
                        continue;
                    }

                    if (creativeFeedType.creativeFeedName.contains("单图")) {
                        singleCount++;
                    } else if (creativeFeedType.creativeFeedName.contains("大图")) {
                        bigCount++;
                    } else if (creativeFeedType.creativeFeedName.contains("三图")) {
                        triCount++;
                    } else if (creativeFeedType.creativeFeedName.contains("横版视频")) {
                        horizontalCount++;
                    } else if (creativeFeedType.creativeFeedName.contains("竖版视频")) {
                        verticalCount++;
                    }
                }
            }

            if (singleCount > 0) {
                // The separator is added only when text is already present, so the first listed
                // kind has no leading separator.
                if (!TextUtils.isEmpty(error.toString())) {
                    error.append("、");
                }
                error.append(String.format(Locale.getDefault(), "%d个单图", singleCount));
            }

            if (bigCount > 0) {
                if (!TextUtils.isEmpty(error.toString())) {
                    error.append("、");
                }
                error.append(String.format(Locale.getDefault(), "%d个大图", bigCount));
            }

            if (triCount > 0) {
                if (!TextUtils.isEmpty(error.toString())) {
                    error.append("、");
                }
                error.append(String.format(Locale.getDefault(), "%d个三图", triCount));
            }

            if (horizontalCount > 0) {
                if (!TextUtils.isEmpty(error.toString())) {
                    error.append("、");
                }
                error.append(String.format(Locale.getDefault(), "%d个横版视频", horizontalCount));
            }

            if (verticalCount > 0) {
                if (!TextUtils.isEmpty(error.toString())) {
                    error.append("、");
                }
                error.append(String.format(Locale.getDefault(), "%d个竖版视频", verticalCount));
            }

            // Any non-zero count fails the whole custom tab.
            if (!TextUtils.isEmpty(error.toString())) {
                error.append("需要修改");
                errorHint.setVisibility(View.VISIBLE);
                errorHint.setText(error.toString());
                customError = error.toString();
                return false;
            }
            errorHint.setVisibility(View.GONE);
        } else {
            // A null or empty draft fails with the "add at least one creative" message.
            showErrorHint("请至少添加一条创意");
            customError = "请至少添加一条创意";
            return false;
        }
        return true;
    }

    /**
     * 1. 至少有一张图或一个视频材料
     * 2. 标题不能为空
     */
    public final boolean validateProgrammaticMaterials(CreativeDraft creativeDraft) {
        // Only the first draft entry's material JSON is read, since the procedural tab produces at
        // most one entry. Material with no image and no video fails before any per-item check.
        if (creativeDraft != null && !EmptyUtils.isEmpty(creativeDraft.draft)) {
            try {
                FeedNewAdMaterialBean feedNewAdMaterialBean = JacksonUtil.str2Obj(creativeDraft.draft.get(0).material, FeedNewAdMaterialBean.class);
                if (feedNewAdMaterialBean == null || feedNewAdMaterialBean.isProgrammaticIdeaImageAndVideoEmpty()) {
                    showErrorHint("至少添加一个图片或一个视频！");
                    proceduralError = "至少添加一个图片或一个视频！";
                    return false;
                }
                StringBuilder error = new StringBuilder();

                List<String> horizontalMaterials = feedNewAdMaterialBean.elements.horizontalVideos;
                List<String> verticalMaterials = feedNewAdMaterialBean.elements.verticalVideos;
                List<String> package3s = feedNewAdMaterialBean.elements.package3Pic;

                int horizontalCount = 0, verticalCount = 0, package3Count = 0;
                if (horizontalMaterials != null) {
                    for (String horizontalVideo : horizontalMaterials) {
                        // A video string counts as missing its cover (the message calls these 封面)
                        // when its third space-separated field is absent, empty or "null". For
                        // example, "a b" and "a b null" are both counted, but "a b c" is not.
                        String[] video = horizontalVideo.split(" ");
                        if (video.length < 3 || TextUtils.isEmpty(video[2]) || "null".equalsIgnoreCase(video[2])) {
                            horizontalCount++;
                        }
                    }
                }

                if (verticalMaterials != null) {
                    for (String verticalVideo : verticalMaterials) {
                        String[] video = verticalVideo.split(" ");
                        if (video.length < 3 || TextUtils.isEmpty(video[2]) || "null".equalsIgnoreCase(video[2])) {
                            verticalCount++;
                        }
                    }
                }

                if (package3s != null) {
                    // Counts the non-empty, non-"null" tokens in each three-image group and flags
                    // a group whose count is not a multiple of three; "p1 p2" gives 2 and is
                    // flagged. The labelled break leaves the outer loop at the first flagged
                    // group, so package3Count is at most 1 and the message gives no number.
                    next:
                    for (String package3 : package3s) {
                        String[] package3Array = package3.split(" ");
                        int count = 0;
                        for (String pic : package3Array) {
                            if (!TextUtils.isEmpty(pic) && !"null".equalsIgnoreCase(pic)) {
                                count++;
                            }
                        }
                        if (count % 3 != 0) {
                            package3Count++;
                            break next;
                        }
                    }
                }

                if (package3Count > 0) error.append("三图数量");

                if (horizontalCount > 0) {
                    if (!TextUtils.isEmpty(error.toString())) {
                        error.append("、");
                    }
                    error.append(String.format(Locale.getDefault(), "%d个横版封面", horizontalCount));
                }

                if (verticalCount > 0) {
                    if (!TextUtils.isEmpty(error.toString())) {
                        error.append("、");
                    }
                    error.append(String.format(Locale.getDefault(), "%d个竖版封面", verticalCount));
                }

                if(!TextUtils.isEmpty(error.toString())) {
                    error.append("需要修改");
                    errorHint.setVisibility(View.VISIBLE);
                    errorHint.setText(error.toString());
                    proceduralError = error.toString();
                    return false;
                }

                // When no material needs changes the hint and proceduralError are cleared. The
                // result then depends only on titles, and an empty title list fails without
                // setting any hint.
                errorHint.setVisibility(View.GONE);

                proceduralError = "";
                return !feedNewAdMaterialBean.isTitlesEmpty();
            } catch (IOException e) {
                e.printStackTrace();
                showErrorHint("数据异常，请检查填写内容");
                proceduralError = "数据异常，请检查填写内容";
                return false;
            }
        } else {
            showErrorHint("至少添加一个图片或一个视频！");
            proceduralError = "至少添加一个图片或一个视频！";
            return false;
        }
    }

    @Override
    public int onLayoutResId() {
        return R.layout.fragment_feed_new_ad_creative;
    }

    /**
     * When procedural is disabled, both the stored mode and the requested type become custom and
     * the procedural title is hidden, whatever was asked. The target child is added once with its
     * tag and shown afterwards; the other child is hidden.
     */
    public final void switchTab(int type) {
        if (!proceduralEnabled) {
            creativeMode = TYPE_CUSTOM;
            type = TYPE_CUSTOM;
            proceduralTitle.setEnabled(false);
            proceduralTitle.setVisibility(View.GONE);
        } else {
            proceduralTitle.setEnabled(true);
            proceduralTitle.setVisibility(View.VISIBLE);
        }

        pcUrlLayout.setVisibility(pcPlatformEnabled && creativeMode == TYPE_CUSTOM ? View.VISIBLE : View.GONE);

        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager == null) {
            return;
        }

        FragmentTransaction ft = fragmentManager.beginTransaction();

        BaseTabFragment targetFragment = type == TYPE_PROCEDURAL ? proceduralFragment : customFragment;
        // Returns before commit, so the transaction begun above is dropped and the title selection
        // state is left unchanged.
        if (currentFragment == targetFragment || targetFragment == null) {
            return;
        }

        if (targetFragment.isAdded()) {
            ft.show(targetFragment);
        } else {
            ft.add(R.id.creative_setting_content, targetFragment,
                    type == TYPE_PROCEDURAL ? PROCEDURAL_TAG : CUSTOM_TAG);
        }

        if (type == TYPE_PROCEDURAL && customFragment.isAdded()) {
            ft.hide(customFragment);
        } else if (type == TYPE_CUSTOM && proceduralFragment.isAdded()) {
            ft.hide(this.proceduralFragment);
        }

        currentFragment = targetFragment;

        proceduralTitle.setSelected(creativeMode == TYPE_PROCEDURAL);
        customTitle.setSelected(creativeMode == TYPE_CUSTOM);

        // commitAllowingStateLoss lets this run even after the host has saved its state, instead
        // of throwing.
        ft.commitAllowingStateLoss();
    }

    @Override
    public boolean isDataValid() {
        return false;
    }

    public final BaseTabFragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public boolean onBackPressed() {
        if (isFragmentActive()) {
            CreativeDraft draft = buildDraft(false);
            sendCreativeDraft(draft);
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Tapping a tab title re-shows that tab's stored error, even when the tab was already
        // selected.
        if (v.getId() == R.id.creative_brand_image_container) {
            openBrandImagePicker();
        } else if (v.getId() == R.id.creative_procedural_title) {
            if (creativeMode != TYPE_PROCEDURAL) {
                creativeMode = TYPE_PROCEDURAL;
                switchTab(TYPE_PROCEDURAL);
            }
            showErrorHint(proceduralError);
        } else if (v.getId() == R.id.creative_custom_title) {
            if (creativeMode != TYPE_CUSTOM) {
                creativeMode = TYPE_CUSTOM;
                switchTab(TYPE_CUSTOM);
            }
            showErrorHint(customError);
        }
    }

    @Override
    public void onInflateLayoutFinish(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initViews();
        requestBrandPortraits(false);
    }

    public final void requestBrandPortraits(boolean showLoadingAfterCallback) {
        // The flag is overwritten by each new request, so only the latest request decides whether
        // the picker opens.
        loadingBrandPortraits = showLoadingAfterCallback;
        if (loadingBrandPortraits) {
            showLoadingProgress("加载中...");
        }
        brandPortraitRequest.requestBrandPortrait();
    }

    @Override
    public void onSelected2(FeedCreativeBrandPortraitResponse.Data data) {
        if (data != null && !EmptyUtils.isEmpty(data.userPortrait)) {
            setBrandInfo(data.brand, data.userPortrait);
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onReceivedData(FeedCreativeBrandPortraitResponse data) {
        if (isFragmentDestroy()) {
            return;
        }

        dismissLoadingProgress();
        if (data != null && !EmptyUtils.isEmpty(data.data)) {
            brandPortraits = data.data;
            applyDefaultBrandPortrait();
            // Reaching this line means brandPortraits is now non-null, so showBrandPortraits opens
            // the picker instead of fetching again.
            if (loadingBrandPortraits) {
                showBrandPortraits();
            }
        }
    }

    @Override
    public void onReceivedDataFailed(long l) {
        if (isFragmentDestroy()) {
            return;
        }

        dismissLoadingProgress();
    }

    @Override
    public boolean hasUnsavedChanges() {
        CreativeDraft creativeDraft = buildDraft(true);

        if (!validateInputs(creativeDraft)) {
            ToastUtil.showToast(getSaveContext(), "请先修改红色提示部分");
            return true;
        }

        showLoadingProgress("加载中...");
        saveRequest.addFeeds(creativeDraft.draft);

        return true;
    }

    /**
     * Yields at most one entry, or null when the child builds no bean. The cast relies on
     * initViews having created a ProceduralCreativeFragment.
     */
    public final List<CreativeFeedType> proceduralCreativeFeeds(FeedSaveDraft originalDraft, boolean isSave) {
        FeedCreativeNativeBean feedCreativeNativeBean = ((ProceduralCreativeFragment) proceduralFragment).buildCreativeBean(isSave);
        List<FeedCreativeNativeBean> list = new ArrayList<>();
        if (feedCreativeNativeBean != null) {
            list.add(feedCreativeNativeBean);
        }

        return toCreativeFeedTypes(list, originalDraft, isSave);
    }

    /**
     * The cast relies on initViews having created a CustomCreativeFragment; null comes back when
     * the child returns no creatives.
     */
    public final List<CreativeFeedType> customCreativeFeeds(FeedSaveDraft originalDraft, boolean isSave) {
        List<FeedCreativeNativeBean> creatives = ((CustomCreativeFragment) customFragment).getCreatives(isSave);
        return toCreativeFeedTypes(creatives, originalDraft, isSave);
    }

    /**
     * Reuses the CreativeDraft held in the shared save draft and clears its list in place, so the
     * shared draft is changed too. A save draft takes only the active tab's creatives. A non-save
     * draft puts the procedural entry (if enabled) first and then the custom ones, so one
     * procedural and two custom creatives give three entries with the procedural one first.
     */
    public final CreativeDraft buildDraft(boolean isSave) {
        FeedSaveDraft feedSaveDraft = getSaveDraft();
        CreativeDraft creativeDraft = feedSaveDraft != null && feedSaveDraft.creativeDraft != null ? feedSaveDraft.creativeDraft : new CreativeDraft();
        if (creativeDraft.draft != null) {
            creativeDraft.draft.clear();
        }
        // When neither save branch applies, the cleared list (or null) is what ends up in the
        // draft.
        List<CreativeFeedType> creativeFeedTypes = creativeDraft.draft;
        if (isSave) {
            if (proceduralEnabled && creativeMode == TYPE_PROCEDURAL && proceduralFragment != null) {
                creativeFeedTypes = proceduralCreativeFeeds(feedSaveDraft, true);
            } else if (creativeMode == TYPE_CUSTOM && customFragment != null) {
                creativeFeedTypes = customCreativeFeeds(feedSaveDraft, true);
            }
        } else {
            if (proceduralEnabled) {
                creativeFeedTypes = proceduralCreativeFeeds(feedSaveDraft, false);
                if (creativeFeedTypes != null && creativeFeedTypes.size() > 0) {
                    // The procedural entry's extraDraftInfo is also copied to the draft itself.
                    creativeDraft.extraDraftInfo = creativeFeedTypes.get(0).extraDraftInfo;
                }
            }
            List<CreativeFeedType> customCreativeFeedType = customCreativeFeeds(feedSaveDraft, false);

            // toCreativeFeedTypes returns either null or a fresh ArrayList, so appending the
            // custom entries here is allowed.
            if (creativeFeedTypes == null) {
                creativeFeedTypes = customCreativeFeedType;
            } else if (customCreativeFeedType != null) {
                creativeFeedTypes.addAll(customCreativeFeedType);
            }
        }

        creativeDraft.draft = creativeFeedTypes;
        creativeDraft.pcUrl = pcUrlInput.getContent().trim();

        creativeDraft.brand = brandNameInput.getContent().trim();
        // Null when no portrait has been set, since the view tag is the only place it is kept.
        creativeDraft.userPortrait = (String) brandImageView.getTag();
        return creativeDraft;
    }

    @Override
    public void onVisibleLoad(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            FeedSaveDraft feedSaveDraft = getSaveDraft();
            CreativeDraft creativeDraft = feedSaveDraft != null && feedSaveDraft.creativeDraft != null ? feedSaveDraft.creativeDraft : null;
            loadDraft(creativeDraft);
        }

        if (!getUserVisibleHint() && isFragmentActive()) {
            CreativeDraft draft = buildDraft(false);
            sendCreativeDraft(draft);
        }
    }

    /**
     * Returns null, not an empty list, for null or empty input, and callers test for null. Each
     * bean's materialBean gets the brand name, portrait, landing page URL and, only while the PC
     * URL row is visible, the PC URL before it is serialized into material.
     */
    public final List<CreativeFeedType> toCreativeFeedTypes(List<FeedCreativeNativeBean> feedCreativeNativeBeans, FeedSaveDraft originalDraft, boolean isSave) {
        List<CreativeFeedType> creativeFeedTypes = new ArrayList<>();
        if (feedCreativeNativeBeans != null && feedCreativeNativeBeans.size() != 0) {
            for (int i = 0; i < feedCreativeNativeBeans.size(); i++) {
                FeedCreativeNativeBean creativeNativeBean = feedCreativeNativeBeans.get(i);
                CreativeFeedType creativeFeedType = new CreativeFeedType();
                creativeFeedType.creativeFeedName = creativeNativeBean.creativeFeedName;

                // The materialBean itself is changed here, not a copy, so the child's bean keeps
                // these values. material, ideaType and materialstyle stay unset when the bean has
                // no material or there is no save draft.
                if (creativeNativeBean.materialBean != null && originalDraft != null) {
                    creativeNativeBean.materialBean.brand = brandNameInput.getContent().trim();
                    creativeNativeBean.materialBean.userPortrait = (String) brandImageView.getTag();
                    if (pcUrlLayout.getVisibility() == View.VISIBLE) {
                        creativeNativeBean.materialBean.pcUrl = pcUrlInput.getContent().trim();
                    }

                    if (originalDraft.unitDraft != null && originalDraft.unitDraft.landingPageInfo != null) {
                        creativeNativeBean.materialBean.url = originalDraft.unitDraft.landingPageInfo.url;
                    }

                    creativeFeedType.material = FeedNewAdMaterialBean.toString(creativeNativeBean.materialBean);

                    creativeFeedType.ideaType = creativeNativeBean.ideaType;
                    creativeFeedType.materialstyle = creativeNativeBean.materialstyle;
                }
                // Without a unit draft the creatives are given adgroupFeedId 0.
                if (originalDraft != null && originalDraft.unitDraft != null && originalDraft.unitDraft.draft != null) {
                    creativeFeedType.adgroupFeedId = originalDraft.unitDraft.draft.adgroupFeedId;
                } else {
                    creativeFeedType.adgroupFeedId = 0L;
                }

                // The invalid flags are copied as they are, and validateCreatives later reads
                // invalid to count entries that need changes.
                creativeFeedType.invalid = creativeNativeBean.invalid;
                creativeFeedType.invalid0 = creativeNativeBean.invalid0;
                creativeFeedType.invalid1 = creativeNativeBean.invalid1;
                creativeFeedType.invalid2 = creativeNativeBean.invalid2;
                creativeFeedType.invalid3 = creativeNativeBean.invalid3;
                creativeFeedType.invalid4 = creativeNativeBean.invalid4;

                creativeFeedType.extraDraftInfo = creativeNativeBean.extraDraftInfo;

                creativeFeedTypes.add(creativeFeedType);
            }
        } else {
            return null;
        }

        return creativeFeedTypes;
    }

    @Override
    public void onDestroyView() {
        removeChildFragments();
        super.onDestroyView();
    }

    public final void removeChildFragments() {
        // Only children that are currently added are removed, and the commit is allowed after the
        // host has saved its state.
        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager == null) {
            return;
        }

        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (customFragment.isAdded()) {
            ft.remove(customFragment);
        }

        if (proceduralFragment.isAdded()) {
            ft.remove(proceduralFragment);
        }

        ft.commitAllowingStateLoss();
    }
}
