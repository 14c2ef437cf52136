/*
 * Lets the user edit a feed creative taken from an optimization advice and submit it back.
 * onCreate wires the views and helpers, and the first onResume turns the intent's advice object
 * into a single-item draft. That draft goes to the procedural and custom fragments through a
 * shared bundle, and only the matching tab is shown. On submit, buildDraft collects the selected
 * tab's creatives with validation on, validateDraft checks the brand, the image, the PC URL and
 * the tab rules, and adviceId picks a modify request or an accept-add request. Both request paths
 * return the advice object through setResult with RESULT_OK and finish. The brand-image picker and
 * the portrait list both feed setBrand, whose image tag later supplies userPortrait.
 */
package com.baidu.optcenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.feed.BrandPortraitPresenter;
import app.feed.ImageUploadPresenter;

import app.net.SmsServicePresenter;

import app.targeting.ImagePickerLauncher;

import engine.ImageEngineProvider;

import com.baidu.commonlib.base.BaseTabFragment;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.widget.CustomeInputView;
import com.baidu.feed.bean.CreativeDraft;
import com.baidu.feed.bean.FeedSaveDraft;
import com.baidu.feed.creative.bean.CreativeFeedType;
import com.baidu.feed.creative.bean.FeedCreativeBrandPortraitResponse;
import com.baidu.feed.creative.bean.FeedCreativeNativeBean;
import com.baidu.feed.creative.bean.FeedNewAdMaterialBean;
import com.baidu.feed.creative.bean.ProgrammaticIdeaExtraDraftInfo;
import com.baidu.feed.creative.bean.UploadImageResponse;
import com.baidu.feed.fragment.CustomCreativeFragment;
import com.baidu.feed.fragment.ProceduralCreativeFragment;
import com.baidu.feed.widget.BrandPortraitPopup;
import com.baidu.feed.widget.SearchBoxPopup;
import com.baidu.mainuilib.R;
import com.baidu.optcenter.bean.ValnoLiaAcceptAddCreativeRequest;
import com.baidu.optcenter.bean.ValnoLiaAddCreativeDetailResponse;
import com.baidu.optcenter.bean.ValnoLiaAuditRejectDetailResponse;
import com.baidu.optcenter.bean.ValnoLiaDetailBaseResponse;
import com.baidu.optcenter.bean.ValnoLiaModifyCreativeRequest;
import com.baidu.picture.lib.config.PictureSelectionConfig;
import com.baidu.wolf.sdk.common.util.ToastUtil;
import com.bumptech.glide.Glide;

import presenter.AdviceAcceptRequester;
import advice.AdviceModifyRequester;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * This screen edits a feed creative that comes from an optimization advice. It is its own click
 * listener, brand-portrait popup callback and portrait-list callback. It is also the SmsServicePresenter
 * callback for the modify submission. The outcome is returned through setResult.
 */
public class OptCenterFeedCreativeModifyActivity extends UmbrellaBlueBaseActivity implements View.OnClickListener, SearchBoxPopup.PopupCallback<FeedCreativeBrandPortraitResponse.Data>, NetCallBack<FeedCreativeBrandPortraitResponse>, SmsServicePresenter.SmsServiceCallback {
    /**
     * PROCEDURAL_TYPE and CUSTOM_TYPE are the two values tabType takes; loadAdvice maps an advice
     * creativeType of 1 to PROCEDURAL_TYPE and any other value to CUSTOM_TYPE.
     */
    public static final int PROCEDURAL_TYPE = 0;//程序化创意
    public static final int CUSTOM_TYPE = 1;//自定义创意
    /**
     * Bundle key under which loadAdvice hands the draft built from the advice to both fragments.
     */
    public static final String DRAFT_KEY = "key_string_draft";
    /**
     * These strings are used as fragment tags when switchTab adds a fragment.
     */
    public static final String PROCEDURAL_TITLE = "程序化创意";
    public static final String CUSTOM_TITLE = "自定义创意";
    /**
     * Created on the first submitModify and reused afterwards; its advice fields are refreshed on
     * every submission.
     */
    public ValnoLiaModifyCreativeRequest modifyRequest;
    /**
     * Both request loaders are created lazily on first use and then reused.
     */
    public AdviceModifyRequester modifyCreativeLoader;
    public AdviceAcceptRequester acceptAddLoader;
    public BrandPortraitPresenter portraitLoader;
    public BrandPortraitPopup brandPortraitPresenter;
    /**
     * Cached portrait list; null means it has not been loaded, so showBrandPortraitList requests
     * it first.
     */
    public List<FeedCreativeBrandPortraitResponse.Data> brandPortraits;
    public ImageUploadPresenter imageUploader;
    public TextView importBrandImage;

    public CustomeInputView brandNameInput;
    public TextView brandImageHint;
    public TextView allInvalidText;
    public ImageView brandImageView;

    public TextView proceduralTab;
    public TextView customTab;
    /**
     * Last validation message per tab, kept so that clicking a tab shows that tab's message again
     * through showError.
     */
    public String proceduralError;
    public String customError;
    /**
     * The fragment currently shown; switchTab returns early when asked for it again.
     */
    public BaseTabFragment currentFragment;
    public BaseTabFragment proceduralFragment;
    public BaseTabFragment customFragment;

    public View pcUrlLayout;
    public CustomeInputView pcUrlInput;
    /**
     * Stays 0 unless the intent carries a positive id; submitCreative routes on this value.
     */
    public int adviceId = 0;//优化建议id
    public String adviceKey = "";
    /**
     * Holds either an audit-reject AdviceInfo or an add-creative AdviceInfo; loadAdvice and
     * buildDraftFromAdvice ignore any other type.
     */
    public Object adviceInfo;//优化建议详情
    public int tabType = PROCEDURAL_TYPE;//tab
    /**
     * Set by loadBrandPortraits; when true, a successful portrait response opens the list right
     * away.
     */
    public boolean loading = false;//是否正在加载
    /**
     * Only loadAdvice sets it to true; while it is false, switchTab forces the custom tab and
     * hides the procedural one.
     */
    public boolean fromAdvice = false;//是否来自优化建议
    public boolean hasPcUrl = false;//是否需要显示pc url
    /**
     * Cleared after the first onResume, so returning from the image picker does not reload the
     * advice over the user's edits.
     */
    public boolean needsAdviceLoad = true;//是否需要加载adviceInfo到UI上面

    @Override
    public int getContentResId() {
        return R.layout.activity_opt_center_creative_modify;
    }

    @Override
    public String getTitleString() {
        return "修改创意";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getIntent() != null) {
            // The id arrives as a long and is narrowed to int; a zero or negative value leaves
            // adviceId at 0.
            int id = (int) getIntent().getLongExtra("key_feed_advice_id", 0);
            if (id > 0) {
                adviceId = id;
            }
            // getStringExtra returns null when the extra is absent, which replaces the "" default.
            adviceKey = getIntent().getStringExtra("key_feed_advice_KEY");
            adviceInfo = getIntent().getSerializableExtra("key_opt_center_advice_info");
        }
        super.onCreate(savedInstanceState);
        // 设置页面背景色
        getContentLayout().setBackgroundResource(R.drawable.shape_white_color_white_20dp);
        // The activity is passed as both context and PopupCallback, so a chosen portrait arrives
        // in onSelected2.
        brandPortraitPresenter = new BrandPortraitPopup(this, this);
        // Both fragments are created up front with no arguments; their draft data arrives later
        // through setExtra in loadAdvice.
        proceduralFragment = ProceduralCreativeFragment.newInstance(null);
        customFragment = CustomCreativeFragment.newInstance(null);

        importBrandImage = (TextView) findViewById(R.id.creative_import_brand_image);
        brandNameInput = (CustomeInputView) findViewById(R.id.creative_brand_name_value);
        brandImageHint = (TextView) findViewById(R.id.brand_image_hintView);
        allInvalidText = (TextView) findViewById(R.id.creative_all_invalid);
        brandImageView = (ImageView) findViewById(R.id.creative_brand_image_container);

        proceduralTab = findViewById(R.id.creative_procedural_title);
        customTab = findViewById(R.id.creative_custom_title);
        pcUrlLayout = findViewById(R.id.creative_pc_url_layout);
        pcUrlInput = (CustomeInputView) findViewById(R.id.creative_pc_url_value);

        brandImageView.setOnClickListener(this);
        proceduralTab.setOnClickListener(this);
        customTab.setOnClickListener(this);

        //品牌名称编辑框
        brandNameInput.setLeftViewOfInputVisible(false);
        brandNameInput.setEditViewHintText("请填写品牌名称");
        brandNameInput.setInputLayoutVisible(true);
        // Limits the brand name to between 1 and 11 characters, as the hint text says.
        brandNameInput.setRangeOfInput("11", "1", "最少1个字，最多11个字", false, false);

        //pc url 编辑框
        pcUrlInput.setEditViewHintText("请填PC端URL，如仅投放移动端请在单元设置中取消计算机平台定向");
        pcUrlInput.setInputLayoutVisible(true);
        pcUrlInput.setRangeOfInput("", "1", "请填写正确的url", false, true);

        findViewById(R.id.feed_new_step_left).setOnClickListener(this);
        findViewById(R.id.feed_new_step_right).setOnClickListener(this);

        importBrandImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBrandPortraitList();
            }
        });
        // portraitLoader reports to this activity's onReceivedData and onReceivedDataFailed.
        portraitLoader = new BrandPortraitPresenter(this);
        // An uploaded picked image becomes the brand image. The first returned URL goes to
        // setBrand with no brand name, so the current name is kept, and a failed upload is
        // ignored.
        imageUploader = new ImageUploadPresenter(new NetCallBack<UploadImageResponse>() {
            @Override
            public void onReceivedData(UploadImageResponse response) {
                if (response != null && !EmptyUtils.isEmpty(response.data)
                        && response.data.get(0) != null) {
                    setBrand(null, response.data.get(0).url);
                }
            }

            @Override
            public void onReceivedDataFailed(long errCode) {

            }
        });
        PictureSelectionConfig.b();
        PictureSelectionConfig.Ug = ImageEngineProvider.getInstance();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needsAdviceLoad) {
            // When adviceInfo is null or of another type, loadAdvice returns before switchTab, so
            // this path attaches no fragment.
            loadAdvice(adviceInfo);
            needsAdviceLoad = false;
        }
    }

    /**
     * 品牌形象列表
     */
    public final void showBrandPortraitList() {
        // The first call only starts a load. onReceivedData calls this method again once
        // brandPortraits is filled, so the popup opens after the load. If the response is empty,
        // brandPortraits stays null and the next click requests the list again.
        if (brandPortraits == null) {
            loadBrandPortraits(true);
        } else {
            brandPortraitPresenter.showPortraits(brandPortraits);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.creative_brand_image_container) {
            pickBrandImage();
        } else if (view.getId() == R.id.creative_procedural_title) {
            // Clicking the current tab again skips the fragment switch but still shows its saved
            // error.
            if (tabType != PROCEDURAL_TYPE) {
                tabType = PROCEDURAL_TYPE;
                switchTab(tabType);
            }
            showError(proceduralError);
        } else if (view.getId() == R.id.creative_custom_title) {
            if (tabType != CUSTOM_TYPE) {
                tabType = CUSTOM_TYPE;
                switchTab(tabType);
            }
            showError(customError);
        } else if (view.getId() == R.id.feed_new_step_right) {
            submitCreative();
        } else if (view.getId() == R.id.feed_new_step_left) {
            //放弃提交
            setResult(RESULT_CANCELED, null);
            finish();
        }
    }

    /**
     * 创意统计信息
     */
    public final Map<String, String> getStatEventMap() {
        // For example, adviceId 205 gives a single entry mapping actionTargetProps to "205";
        // onFailed adds a "code" entry to this map.
        return Utils.getSingleStatEventMap("actionTargetProps", adviceId + "");
    }

    /**
     * 选择品牌图像
     */
    public final void pickBrandImage() {
        ImagePickerLauncher.openPicker(this, new ImagePickerLauncher.ImagePickCallback() {
            @Override
            public void onPicked(String[] imageUrls) {
                // A null or empty pick is ignored. Otherwise the images are uploaded starting at
                // index 0, and the upload callback set up in onCreate sets the brand image.
                if (EmptyUtils.isEmpty(imageUrls)) {
                    return;
                }
                imageUploader.uploadBase64Images(imageUrls, 0);
            }
        });
    }

    /**
     * 加载品牌形象列表
     */
    public final void loadBrandPortraits(boolean show) {
        loading = show;
        if (loading) {
            // The waiting dialog is shown only for a load that should open the list;
            // onReceivedData and onReceivedDataFailed both hide it.
            showWaitingDialog("加载中...");
        }
        portraitLoader.requestBrandPortrait();
    }

    /**
     * 构建创意草稿
     */
    public final CreativeDraft buildDraft(boolean isSubmit) {
        // The new draft's own list, if it has one, is cleared so no entries carry over, and it
        // stays the result when no branch below assigns items.
        CreativeDraft draft = new CreativeDraft();
        List<CreativeFeedType> items = draft.draft;
        if (items != null) {
            items.clear();
        }

        // In submit mode, procedural items are built only when the page came from advice and the
        // procedural tab is selected; otherwise custom items are built when the custom tab is
        // selected. Validation is on, so the fragments may return fewer creatives or none.
        if (isSubmit) {//提交creative，build的时候需要做校验，只获取当前选中的tab构建creative
            if (fromAdvice && tabType == PROCEDURAL_TYPE && proceduralFragment != null) {//程序化创意
                items = buildProceduralItems(null, true);
            } else if (tabType == CUSTOM_TYPE && customFragment != null) {//自定义创意
                items = buildCustomItems(null, true);
            }
        } else {
            // The non-submit mode gathers both tabs. Procedural items come first (only from
            // advice) with custom items appended, and the draft's extraDraftInfo comes from the
            // first procedural item.
            if (fromAdvice) {
                items = buildProceduralItems(null, false);
                if (items != null && items.size() > 0) {
                    draft.extraDraftInfo = items.get(0).extraDraftInfo;
                }
            }
            List<CreativeFeedType> customItems = buildCustomItems(null, false);
            // convertToFeedItems returns null when there are no creatives, so either list may be
            // null here.
            if (items == null) {
                items = customItems;
            } else {
                if (customItems != null) {
                    items.addAll(customItems);
                }
            }
        }

        draft.draft = items;
        // The brand fields are read from the shared inputs rather than from the fragments.
        // userPortrait is the URL that setBrand stored as the image view tag, or null when none
        // was set.
        draft.pcUrl = pcUrlInput.getContent().trim();
        draft.brand = brandNameInput.getContent().trim();
        String tag = (String) brandImageView.getTag();
        draft.userPortrait = tag;
        return draft;
    }

    /**
     * 构建自定义创意
     */
    public final List<CreativeFeedType> buildCustomItems(FeedSaveDraft baseDraft, boolean validate) {
        final CustomCreativeFragment customFragment = (CustomCreativeFragment) this.customFragment;
        // With validate true, the fragment runs its own checks while collecting creatives.
        List<FeedCreativeNativeBean> creatives = customFragment.getCreatives(validate);
        return convertToFeedItems(creatives, baseDraft, validate);
    }

    /**
     * 构建程序化创意
     */
    public final List<CreativeFeedType> buildProceduralItems(FeedSaveDraft baseDraft, boolean validate){
        // The procedural fragment yields at most one creative, which is wrapped in a list so both
        // tabs share convertToFeedItems.
        final ProceduralCreativeFragment fragment = (ProceduralCreativeFragment)proceduralFragment;
        FeedCreativeNativeBean creative = fragment.buildCreativeBean(validate);
        List<FeedCreativeNativeBean> creatives = new ArrayList<>();
        if(creative != null) {
            creatives.add(creative);
        }
        return convertToFeedItems(creatives, baseDraft, validate);
    }

    /**
     * Returns the mapped value when the key exists, even if that value is null, and a new empty
     * list only when the key is missing.
     */
    public final List<String> getListOrEmpty(Map<String, List<String>> elementsMap, String key) {
        if (elementsMap.containsKey(key)) {
            return elementsMap.get(key);
        }
        return new ArrayList<>();
    }

    /**
     * feed对象转换
     */
    public final List<CreativeFeedType> convertToFeedItems(List<FeedCreativeNativeBean> creatives, FeedSaveDraft baseDraft, boolean validate) {
        List<CreativeFeedType> items = new ArrayList<>();
        // Returns null, not an empty list, for null or empty input; buildDraft and the validators
        // treat null as no creatives.
        if (creatives == null || creatives.size() == 0) {
            return null;
        }
        CreativeFeedType item;
        for (FeedCreativeNativeBean creative : creatives) {
            item = new CreativeFeedType();
            item.creativeFeedName = creative.creativeFeedName;
            if (creative.materialBean != null) {
                // Overwrites each creative's brand and portrait with the shared page values, so
                // all creatives carry the same brand.
                creative.materialBean.brand = brandNameInput.getContent().trim();
                String tag = (String) brandImageView.getTag();
                creative.materialBean.userPortrait = tag;
                // While the PC URL row is shown, its trimmed text replaces both pcUrl and url of
                // the material; while it is hidden, the fragment's url is kept.
                if (pcUrlLayout.getVisibility() == View.VISIBLE) {
                    String pcUrl = pcUrlInput.getContent().trim();
                    creative.materialBean.pcUrl = pcUrl;
                    creative.materialBean.url = pcUrl;
                }
                // The material is stored serialized; validateProceduralDraft, submitModify and
                // submitAcceptAdd parse it back with JacksonUtil.
                item.material = FeedNewAdMaterialBean.toString(creative.materialBean);
                // ideaType and materialstyle are copied only when a material bean exists;
                // otherwise they keep their CreativeFeedType defaults.
                item.ideaType = creative.ideaType;
                item.materialstyle = creative.materialstyle;
            }

            //错误内容信息
            item.invalid = creative.invalid;
            item.invalid0 = creative.invalid0;
            item.invalid1 = creative.invalid1;
            item.invalid2 = creative.invalid2;
            item.invalid3 = creative.invalid3;
            item.invalid4 = creative.invalid4;

            //程序化创意，额外的数据
            item.extraDraftInfo = creative.extraDraftInfo;
            items.add(item);
        }
        return items;
    }

    /**
     * 判断品牌图像
     */
    public final boolean checkBrandImage() {
        boolean result = true;
        // A non-null tag means setBrand stored an image URL; the hint is shown or hidden to match.
        if (brandImageView.getTag() != null) {
            brandImageHint.setVisibility(View.GONE);
        } else {
            result = false;
            brandImageHint.setVisibility(View.VISIBLE);
        }
        return result;
    }

    /**
     * 验证 品牌信息是否有效
     */
    public final boolean validateDraft(CreativeDraft draft) {

        // The non-short-circuit | makes all three checks run, so each failing field shows its own
        // hint in one pass. For example, an empty name and a missing image are both marked by a
        // single submit. The URL input is checked only while its row is visible.
        if (!brandNameInput.isValid() | !checkBrandImage() | (pcUrlLayout.getVisibility() == View.VISIBLE && !pcUrlInput.isValid())) {
            return false;
        }
        // The untrimmed input must match Android's WEB_URL pattern as a whole.
        if (pcUrlLayout.getVisibility() == View.VISIBLE && !Patterns.WEB_URL.matcher(pcUrlInput.getContent()).matches()) {
            pcUrlInput.setContentOfHintView("请填写正确的url");
            return false;
        }

        // Procedural rules apply only to advice drafts; when no tab branch matches, the brand
        // checks alone decide.
        if (fromAdvice && tabType == PROCEDURAL_TYPE) {
            return validateProceduralDraft(draft);
        } else if (tabType == CUSTOM_TYPE) {
            return validateCustomDraft(draft);
        }
        return true;
    }

    /**
     * 校验程序化创意
     */
    public final boolean validateProceduralDraft(final CreativeDraft draft) {
        if (draft == null || EmptyUtils.isEmpty(draft.draft)) {
            showError("至少添加一个图片或一个视频！");
            proceduralError = "至少添加一个图片或一个视频！";
            return false;
        }
        List<CreativeFeedType> items = draft.draft;
        try {
            // Only the first item is checked, because the procedural tab contributes at most one
            // creative.
            FeedNewAdMaterialBean bean = JacksonUtil.str2Obj(items.get(0).material, FeedNewAdMaterialBean.class);
            if (bean == null || bean.isProgrammaticIdeaImageAndVideoEmpty()) {
                showError("至少添加一个图片或一个视频！");
                proceduralError = "至少添加一个图片或一个视频！";
                return false;
            }

            // 汇总需要修改的三图数量和视频封面
            StringBuilder builder = new StringBuilder();
            // 三图的累计图片数需要是3的倍数
            int invalidCount = 0;
            if (bean.elements.package3Pic != null) {
                int picCount = 0;
                // The count of non-empty, non-"null" space-separated pictures adds up across
                // entries and is checked after each entry. For example, entries "a b c" and "d e"
                // give 3 and then 5, and 5 % 3 flags the three-picture group. The first failing
                // check stops the loop.
                for (String picEntry : bean.elements.package3Pic) {
                    for (String pic : picEntry.split(" ")) {
                        if (!TextUtils.isEmpty(pic) && !"null".equalsIgnoreCase(pic)) {
                            picCount++;
                        }
                    }
                    if (picCount % 3 != 0) {
                        invalidCount = 1;
                        break;
                    }
                }
            }
            if (invalidCount > 0) {
                builder.append("三图数量");
            }
            int hComposite = 0;
            if (bean.elements.horizontalVideos != null) {
                for (String videoEntry : bean.elements.horizontalVideos) {
                    // The limit -1 keeps trailing empty strings, so "v p " splits into
                    // ["v","p",""] and the empty third field counts as a missing cover.
                    String[] vidStrs = videoEntry.split(" ", -1);
                    if (TextUtils.isEmpty(vidStrs[2]) || "null".equalsIgnoreCase(vidStrs[2])) {
                        hComposite++;
                    }
                }
            }
            int vComposite = 0;
            if (bean.elements.verticalVideos != null) {
                for (String videoEntry : bean.elements.verticalVideos) {
                    String[] vidStrs = videoEntry.split(" ", -1);
                    if (TextUtils.isEmpty(vidStrs[2]) || "null".equalsIgnoreCase(vidStrs[2])) {
                        vComposite++;
                    }
                }
            }
            // Parts are joined with 、. For example, a bad three-picture count plus 2 horizontal
            // videos without covers and no vertical ones gives "三图数量、2个横版封面需要修改".
            if (hComposite > 0) {
                if (!TextUtils.isEmpty(builder.toString())) {
                    builder.append("、");
                }
                builder.append(String.format(Locale.getDefault(), "%d个横版封面", hComposite));
            }
            if (vComposite > 0) {
                if (!TextUtils.isEmpty(builder.toString())) {
                    builder.append("、");
                }
                builder.append(String.format(Locale.getDefault(), "%d个竖版封面", vComposite));
            }
            if (!TextUtils.isEmpty(builder.toString())) {
                builder.append("需要修改");
                allInvalidText.setVisibility(View.VISIBLE);
                allInvalidText.setText(builder.toString());
                proceduralError = builder.toString();
                return false;
            }
            // Passing the element checks clears the banner and the stored message before titles
            // are checked.
            allInvalidText.setVisibility(View.GONE);
            proceduralError = "";
            // Empty titles fail here without setting a message.
            if (bean.isTitlesEmpty()) {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            showError("数据异常，请检查填写内容");
            proceduralError = "数据异常，请检查填写内容";
            return false;
        }
        return true;
    }

    /**
     * 校验自定义创意
     */
    public final boolean validateCustomDraft(final CreativeDraft draft) {
        if (draft == null || EmptyUtils.isEmpty(draft.draft)) {
            showError("请至少添加一条创意");
            customError = "请至少添加一条创意";
            return false;
        }

        boolean isAllValid = true;
        for (CreativeFeedType item : draft.draft) {
            // An item counts as invalid only when it is non-null, named, flagged invalid and its
            // materialstyle is not 114; unnamed items are never counted.
            if (item != null && !TextUtils.isEmpty(item.creativeFeedName) && item.invalid && item.materialstyle.intValue() != 114) {
                isAllValid = false;
            }
        }
        if (!isAllValid) {
            allInvalidText.setVisibility(View.VISIBLE);
            allInvalidText.setText("创意需要修改");
            customError = "创意需要修改";
        } else {
            allInvalidText.setVisibility(View.GONE);
        }
        return isAllValid;
    }

    /**
     * 提交创意内容
     */
    public final void submitCreative() {
        CreativeDraft draft = buildDraft(true);

        // buildDraft(true) has already run the fragment checks; validateDraft then checks the page
        // fields and tab rules, and any failure shows one toast and stops.
        if (!validateDraft(draft)) {
            ToastUtil.showToast(getApplicationContext(), "请先修改红色提示部分");
            return;
        }
        Utils.statEvent2(this, "操作_feed优化中心_提交审核", getStatEventMap());
        showWaitingDialog("提交中...");
        if (draft == null || !EmptyUtils.notEmpty(draft.draft)) {
            return;
        }

        // adviceId chooses the request: 205 goes to submitModify, 206 to submitAcceptAdd, and any
        // other id dismisses the dialog and shows an unsupported-type toast.
        if (adviceId == 205) {
            submitModify(draft);
        } else if (adviceId == 206) {
            submitAcceptAdd(draft);
        } else {
            hideWaitingDialog();
            ToastUtil.showToast(getApplicationContext(), "暂不支持修改该类型的优化建议");
        }
    }

    @Override
    public void onSelected2(FeedCreativeBrandPortraitResponse.Data data) {
        // Portraits without an image URL are ignored; a blank brand leaves the name input
        // unchanged.
        if (data == null || EmptyUtils.isEmpty(data.userPortrait)) {
            return;
        }
        setBrand(data.brand, data.userPortrait);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onReceivedData(final FeedCreativeBrandPortraitResponse response) {
        // Network callbacks can arrive after the activity is destroyed, and this guard keeps them
        // away from the views.
        if (isDestroyed()) {
            return;
        }
        hideWaitingDialog();
        if (response == null || EmptyUtils.isEmpty(response.data)) {
            return;
        }
        // applyDefaultBrand runs on every successful load but fills the image only when none is
        // set.
        brandPortraits = response.data;
        applyDefaultBrand();
        if (loading) {
            showBrandPortraitList();
        }
    }

    @Override
    public void onReceivedDataFailed(final long errCode) {
        if (isDestroyed()) {
            return;
        }
        hideWaitingDialog();
    }

    @Override
    public void onFailed(int requestId, int errCode, boolean fromCache) {
        if (isDestroyed()) {
            return;
        }
        Map<String, String> map = getStatEventMap();
        // The error code is added to the stat map before the failure event is logged.
        map.put("code", errCode + "");
        Utils.statEvent2(this, "接口_feed优化中心_失败_创意审核", map);
        hideWaitingDialog();
    }

    @Override
    public void onSuccess(int requestId, Object responseObj, boolean fromCache) {
        if (isDestroyed()) {
            return;
        }
        hideWaitingDialog();
        Utils.statEvent2(this, "接口_feed优化中心_成功_创意审核", getStatEventMap());
        ToastUtil.showToast(getApplicationContext(), "创意提交成功");
        // The result holds the advice object in a one-element list under key_feed_advice_items,
        // the same shape the accept-add callback returns.
        Intent data = new Intent();
        ArrayList<Object> results = new ArrayList<>();
        results.add(adviceInfo);
        data.putExtra("key_feed_advice_items", results);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * 设置品牌名称和品牌形象图片
     */
    public final void setBrand(String brand, String portraitUrl) {
        // An empty value leaves the current name or image unchanged, so setBrand(null, url) only
        // swaps the image.
        if (!TextUtils.isEmpty(brand)) {
            brandNameInput.setContent(brand);
        }
        if (!TextUtils.isEmpty(portraitUrl)) {
            // The tag is where the chosen portrait URL is kept; checkBrandImage, buildDraft and
            // convertToFeedItems all read it back.
            brandImageView.setTag(portraitUrl);
            brandImageHint.setVisibility(View.GONE);
            // Glide loads the image with the application context rather than the activity.
            Glide.with(getApplicationContext()).load(portraitUrl).into(brandImageView);
        }
    }

    /**
     * 选择默认的品牌形象和品牌文案
     */
    public final void applyDefaultBrand() {
        if (EmptyUtils.isEmpty(brandPortraits)) {
            return;
        }
        // An existing image, whether from the advice or chosen by the user, is never replaced by
        // the default.
        if (brandImageView.getTag() != null) {
            return;
        }
        FeedCreativeBrandPortraitResponse.Data portrait;
        // The first non-null entry with isDefault 1 is used; if no entry has it, nothing changes.
        for (FeedCreativeBrandPortraitResponse.Data data : brandPortraits) {
            if (data == null || data.isDefault != 1) {
                continue;
            }
            portrait = data;
            setBrand(portrait.brand, portrait.userPortrait);
            break;
        }
    }

    /**
     * tab切换
     *
     * @param tabType 0: 程序化创意 1：自定义创意
     */
    public final void switchTab(int tabType) {
        // Outside the advice flow only the custom tab is allowed, so both the parameter and the
        // field are forced to CUSTOM_TYPE and the procedural tab is hidden.
        if (!fromAdvice) {
            tabType = CUSTOM_TYPE;
            this.tabType = tabType;
            proceduralTab.setEnabled(false);
            proceduralTab.setVisibility(View.GONE);
        }
        // This uses the field, not the parameter: the PC URL row shows only on the custom tab when
        // the advice had a URL.
        pcUrlLayout.setVisibility(hasPcUrl && this.tabType == CUSTOM_TYPE ? View.VISIBLE : View.GONE);
        FragmentManager fm = getSupportFragmentManager();
        if (fm == null) {
            return;
        }
        FragmentTransaction transaction = fm.beginTransaction();
        BaseTabFragment fragment = tabType == PROCEDURAL_TYPE ? proceduralFragment : customFragment;
        // Returning here skips both the transaction and the tab selection update.
        if (currentFragment == fragment) {
            return;
        }
        if (fragment != null) {
            // A fragment is added to creative_setting_content once; later switches only show it
            // and hide the other one.
            if (fragment.isAdded()) {
                transaction.show(fragment);
            } else {
                transaction.add(R.id.creative_setting_content, fragment, tabType == PROCEDURAL_TYPE ? CUSTOM_TITLE : PROCEDURAL_TITLE);
            }
            if(tabType == PROCEDURAL_TYPE && customFragment.isAdded()){
                transaction.hide(customFragment);
            }else if(tabType == CUSTOM_TYPE && proceduralFragment.isAdded()){
                transaction.hide(proceduralFragment);
            }
            currentFragment = fragment;

            proceduralTab.setSelected(this.tabType == PROCEDURAL_TYPE);
            customTab.setSelected(this.tabType == CUSTOM_TYPE);
            // commitAllowingStateLoss does not throw when the state has already been saved, but
            // this change may then be lost on restore.
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * 构建创意草稿
     */
    public final CreativeDraft buildDraftFromAdvice(final Object baseDraft) {
        // Returns null for a null advice, an unknown advice type or a missing material; loadAdvice
        // then puts a null draft in the bundle.
        if (baseDraft == null) {
            return null;
        }
        ValnoLiaDetailBaseResponse.FeedIdeaMaterial adviceMaterial = null;
        int creativeType = 0;
        int materialStyle = 0;
        int status = 0;

        // The two advice types keep the material and the material style under different member
        // names, so each type is read separately.
        if (baseDraft instanceof ValnoLiaAuditRejectDetailResponse.AdviceInfo) {
            final ValnoLiaAuditRejectDetailResponse.AdviceInfo adviceInfo = (ValnoLiaAuditRejectDetailResponse.AdviceInfo) baseDraft;
            adviceMaterial = adviceInfo.feedIdeaMaterial;
            //程序化创意类型字段在这里
            creativeType = adviceInfo.creativeType;
            materialStyle = adviceInfo.creativeMaterialStyle;
            status = adviceInfo.status;
        } else if (baseDraft instanceof ValnoLiaAddCreativeDetailResponse.AdviceInfo) {
            final ValnoLiaAddCreativeDetailResponse.AdviceInfo adviceInfo = (ValnoLiaAddCreativeDetailResponse.AdviceInfo) baseDraft;
            adviceMaterial = adviceInfo.feedIdeaMaterial();
            //程序化创意类型字段在这里
            creativeType = adviceInfo.creativeType;
            materialStyle = adviceInfo.materialStyle;
            status = adviceInfo.status;
        } else {
            return null;
        }

        if (adviceMaterial == null) {
            return null;
        }

        CreativeDraft draft = new CreativeDraft();
        draft.brand = adviceMaterial.brand;
        draft.userPortrait = adviceMaterial.userPortrait;
        // The advice url fills the draft's pcUrl as well as the material's url and pcUrl.
        draft.pcUrl = adviceMaterial.url;

        CreativeFeedType feedType = new CreativeFeedType();

        feedType.creativeFeedName = adviceMaterial.ideaName;
        feedType.ideaType = creativeType;
        FeedNewAdMaterialBean material = new FeedNewAdMaterialBean();

        material.brand = adviceMaterial.brand;
        material.title = adviceMaterial.title;
        material.subtitle = adviceMaterial.subtitle;
        material.userPortrait = adviceMaterial.userPortrait;

        material.url = adviceMaterial.url;
        material.pcUrl = adviceMaterial.url;

        material.video_url = adviceMaterial.videoUrl;

        material.poster = adviceMaterial.poster;
        material.exposureUrl = adviceMaterial.exposureUrl;
        material.monitorUrl = adviceMaterial.monitorUrl;
        material.naUrl = adviceMaterial.naUrl;
        material.videoid = adviceMaterial.videoid;

        // Only entries with a non-empty "image" value are kept; when none are kept,
        // material.pictures is left unset.
        if (adviceMaterial.pictures != null) {
            List<FeedNewAdMaterialBean.Image> images = new ArrayList<>();
            for (Map<String, String> picture : adviceMaterial.pictures) {
                String imageUrl = picture.get("image");
                if (TextUtils.isEmpty(imageUrl)) {
                    continue;
                }
                images.add(new FeedNewAdMaterialBean.Image(imageUrl));
            }
            if (EmptyUtils.notEmpty(images)){
                material.pictures = images;
            }
        }

        FeedNewAdMaterialBean.Elements elements = new FeedNewAdMaterialBean.Elements();

        // Each element key falls back to an empty list when it is missing from the advice map, so
        // the fragments get non-null lists except where the map stores null.
        if(adviceMaterial.elements != null){
            elements.verticalVideos = getListOrEmpty(adviceMaterial.elements, "verticalVideos");
            elements.horizontalVideos = getListOrEmpty(adviceMaterial.elements, "horizontalVideos");
            elements.package3Pic = getListOrEmpty(adviceMaterial.elements, "package3Pic");
            elements.singlePic = getListOrEmpty(adviceMaterial.elements, "singlePic");
            elements.largePic = getListOrEmpty(adviceMaterial.elements, "largePic");
            elements.titles = getListOrEmpty(adviceMaterial.elements, "titles");
            material.elements = elements;
        }

        //默认的素材大小
        if (creativeType != 1) {
            switch (materialStyle) {
                case 101:
                case 102:
                case 104:
                case 105:
                    material.pictureWidth = 370;
                    material.pictureHeight = 245;
                    break;
                case 106:
                case 107:
                    material.pictureWidth = 600;
                    material.pictureHeight = 300;
                    break;
                case 108:
                case 109:
                    material.pictureWidth = 1280;
                    material.pictureHeight = 720;
                    break;
                case 111:
                case 112:
                    material.pictureWidth = 720;
                    material.pictureHeight = 1280;
                    break;
                default:
                    material.pictureHeight = 0;
                    material.pictureWidth = 0;
                    break;
            }
        }


        // The material is serialized into the item the same way convertToFeedItems does, so the
        // fragments read both drafts alike.
        feedType.material = FeedNewAdMaterialBean.toString(material);
        feedType.materialstyle = materialStyle;

        feedType.status = status;
        // Arrays.asList returns a fixed-size list, so entries can be replaced but not added or
        // removed.
        draft.draft = Arrays.asList(feedType);

        // The draft always gets a new, empty ProgrammaticIdeaExtraDraftInfo.
        draft.extraDraftInfo = new ProgrammaticIdeaExtraDraftInfo();
        return draft;
    }

    /**
     * 将creativeDraft加载到对应的tab
     */
    public final void loadAdvice(final Object adviceInfo) {
        if (isDestroyed() || adviceInfo == null) {
            return;
        }
        // Only add-creative advice carries flowTypes, and they reach the fragments as "flow_types"
        // when present.
        int[] flowTypes = null;
        ValnoLiaDetailBaseResponse.FeedIdeaMaterial adviceMaterial = null;
        if (adviceInfo instanceof ValnoLiaAuditRejectDetailResponse.AdviceInfo) {
            final ValnoLiaAuditRejectDetailResponse.AdviceInfo advice = (ValnoLiaAuditRejectDetailResponse.AdviceInfo) adviceInfo;
            // creativeType 1 selects the procedural tab; any other value selects the custom tab.
            tabType = advice.creativeType == 1 ? PROCEDURAL_TYPE : CUSTOM_TYPE;
            adviceMaterial = advice.feedIdeaMaterial;
        } else if (adviceInfo instanceof ValnoLiaAddCreativeDetailResponse.AdviceInfo) {
            final ValnoLiaAddCreativeDetailResponse.AdviceInfo advice = (ValnoLiaAddCreativeDetailResponse.AdviceInfo) adviceInfo;
            tabType = advice.creativeType == 1 ? PROCEDURAL_TYPE : CUSTOM_TYPE;
            adviceMaterial = advice.feedIdeaMaterial();
            flowTypes = advice.ftypes;
        } else {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_string_is_from_advice", true);
        if (flowTypes != null) {
            bundle.putIntArray("flow_types", flowTypes);
        }

        // The same bundle goes to both fragments, and the draft in it may be null if the advice
        // had no material.
        CreativeDraft creativeDraft = buildDraftFromAdvice(adviceInfo);
        //加载优化建议的草稿信息
        bundle.putSerializable(DRAFT_KEY, creativeDraft);
        // fromAdvice must be true before switchTab runs, or switchTab would force the custom tab.
        fromAdvice = true;
        hasPcUrl = true;
        // Only the tab that matches the advice is visible and enabled, so the user cannot switch
        // tabs in this flow.
        proceduralTab.setEnabled(tabType == PROCEDURAL_TYPE);
        proceduralTab.setVisibility(tabType == PROCEDURAL_TYPE ? View.VISIBLE : View.GONE);
        customTab.setEnabled(tabType == CUSTOM_TYPE);
        customTab.setVisibility(tabType == CUSTOM_TYPE ? View.VISIBLE : View.GONE);
        // This replaces the earlier true: the PC URL row is offered only when the advice material
        // has a non-empty url.
        hasPcUrl = adviceMaterial != null && !TextUtils.isEmpty(adviceMaterial.url);
        pcUrlLayout.setVisibility(!hasPcUrl || tabType != CUSTOM_TYPE ? View.GONE : View.VISIBLE);
        // Extras are set on both fragments before switchTab attaches the selected one.
        proceduralFragment.setExtra(bundle);
        customFragment.setExtra(bundle);
        switchTab(tabType);
        if (adviceMaterial != null) {
            setBrand(adviceMaterial.brand, adviceMaterial.userPortrait);
        }
        if (hasPcUrl) {
            // hasPcUrl being true implies that adviceMaterial is non-null here.
            pcUrlInput.setContent(adviceMaterial.url);
        }
    }

    /**
     * 接受新增创意的建议
     */
    public final void submitAcceptAdd(final CreativeDraft creativeDraft) {
        if (creativeDraft == null || !EmptyUtils.notEmpty(creativeDraft.draft)) {
            return;
        }
        try {
            ValnoLiaAcceptAddCreativeRequest param = new ValnoLiaAcceptAddCreativeRequest();
            param.adviceKey = this.adviceKey;
            param.setAdviceId(this.adviceId);
            param.operationType = 41;
            ValnoLiaAddCreativeDetailResponse.AdviceInfo adviceInfo = null;
            // Accept-add works only on add-creative advice; for any other type it shows a toast
            // and returns.
            if (this.adviceInfo instanceof ValnoLiaAddCreativeDetailResponse.AdviceInfo) {
                adviceInfo = (ValnoLiaAddCreativeDetailResponse.AdviceInfo) this.adviceInfo;
            }
            if (adviceInfo == null) {
                ToastUtil.showToast(getApplicationContext(), "创建提交信息异常");
                return;
            }
            // Only the first draft item is submitted.
            final CreativeFeedType item = creativeDraft.draft.get(0);
            final FeedNewAdMaterialBean material = JacksonUtil.str2Obj(item.material, FeedNewAdMaterialBean.class);
            // The edited values are written into the stored advice object itself, which is the
            // same object the success callback returns through setResult.
            adviceInfo.title = material.title;
            adviceInfo.subtitle = material.subtitle;
            adviceInfo.brand = material.brand;
            adviceInfo.url = material.url;
            adviceInfo.userPortrait = material.userPortrait;
            adviceInfo.creativeFeedName = item.creativeFeedName;
            // Image creatives (creativeType 0) send pictures as maps with "image" and an empty
            // "url". A list in which every image is empty leaves the old pictures in place, and a
            // null list clears them.
            if (adviceInfo.creativeType == 0) {
                if (material.pictures != null) {
                    List<Map<String, String>> pictures = new ArrayList<>();
                    for (FeedNewAdMaterialBean.Image image : material.pictures) {
                        String imageUrl = image.image;
                        if (TextUtils.isEmpty(imageUrl)) {
                            continue;
                        }

                        Map<String, String> pic = new HashMap<>();

                        pic.put("image", imageUrl);
                        pic.put("url", "");
                        pictures.add(pic);
                    }
                    if (EmptyUtils.notEmpty(pictures)) {
                        adviceInfo.pictures = pictures;
                    }
                } else {
                    adviceInfo.pictures = null;
                }

                if (!TextUtils.isEmpty(material.video_url)) {
                }
            } else if (adviceInfo.creativeType == 1) {//程序化创意
                // For procedural creatives the elements are rebuilt only when the advice already
                // has an elements map. putIfNotEmpty leaves out null or empty lists, so those keys
                // are absent rather than empty.
                if (adviceInfo.elements != null) {
                    HashMap<String, List<String>> elements = new HashMap<>();
                    putIfNotEmpty(elements, "verticalVideos", material.elements.verticalVideos);//竖版视频列表
                    putIfNotEmpty(elements, "horizontalVideos", material.elements.horizontalVideos);//横版视频列表
                    putIfNotEmpty(elements, "package3Pic", material.elements.package3Pic);//三图列表
                    putIfNotEmpty(elements, "singlePic", material.elements.singlePic);//单张图列表
                    putIfNotEmpty(elements, "largePic", material.elements.largePic);//大图列表
                    putIfNotEmpty(elements, "titles", material.elements.titles);//标题
                    adviceInfo.elements = elements;
                } else {
                    adviceInfo.elements = null;
                }
            }
            List<ValnoLiaAddCreativeDetailResponse.AdviceInfo> infos = Arrays.asList(adviceInfo);
            if (EmptyUtils.notEmpty(infos)) {
                param.feedCreativeInfo.put("items", infos);
            }
            // The loader and its callback are built once and reused by later submissions.
            if (acceptAddLoader == null) {
                acceptAddLoader = new AdviceAcceptRequester(new NetCallBack<Object>() {
                    @Override
                    public void onReceivedData(final Object response) {
                        if (isDestroyed()) {
                            return;
                        }
                        hideWaitingDialog();
                        // A null response dismisses the dialog without setting a result or showing
                        // a toast.
                        if (response == null) {
                            return;
                        }
                        Utils.statEvent2(OptCenterFeedCreativeModifyActivity.this, "接口_feed优化中心_成功_创意审核", getStatEventMap());
                        ToastUtil.showToast(getApplicationContext(), "创意提交成功");
                        Intent data = new Intent();
                        ArrayList<Object> results = new ArrayList<>();
                        results.add(OptCenterFeedCreativeModifyActivity.this.adviceInfo);
                        data.putExtra("key_feed_advice_items", results);
                        setResult(RESULT_OK, data);
                        finish();
                    }

                    @Override
                    public void onReceivedDataFailed(final long errCode) {
                        if (isDestroyed()) {
                            return;
                        }
                        Map<String, String> map = getStatEventMap();
                        map.put("code", errCode + "");
                        Utils.statEvent2(OptCenterFeedCreativeModifyActivity.this, "接口_feed优化中心_失败_创意审核", map);
                        hideWaitingDialog();
                    }
                });
            }
            // The response is parsed as a HashMap.
            acceptAddLoader.sendRequest(param, HashMap.class);
        } catch (Exception e) {
            hideWaitingDialog();
            ToastUtil.showToast(getApplicationContext(), "创建提交信息异常");
        }
    }

    public final void putIfNotEmpty(Map<String, List<String>> target, String key, List<String> list) {
        // A null target or a null or empty list leaves the map unchanged, so empty element lists
        // are never added.
        if (target == null || !EmptyUtils.notEmpty(list)) {
            return;
        }
        target.put(key, list);
    }

    /**
     * 修改创意的建议
     */
    public final void submitModify(final CreativeDraft creativeDraft) {
        if (creativeDraft == null || !EmptyUtils.notEmpty(creativeDraft.draft)) {
            return;
        }
        try {
            // adviceId is set only when the request is first built, and later submissions reuse
            // it.
            if (modifyRequest == null) {
                modifyRequest = new ValnoLiaModifyCreativeRequest();
                modifyRequest.adviceId = this.adviceId;
            }
            ValnoLiaDetailBaseResponse.FeedIdeaMaterial originalAdviceInfo = null;
            // The target creative id, name, style and type come from the advice, not from the
            // edited draft. The two advice types name the id differently: creativeFeedId and
            // adviceCreativeFeedId.
            if (adviceInfo instanceof ValnoLiaAuditRejectDetailResponse.AdviceInfo) {
                final ValnoLiaAuditRejectDetailResponse.AdviceInfo detail = (ValnoLiaAuditRejectDetailResponse.AdviceInfo) adviceInfo;
                modifyRequest.creativeFeedId = detail.creativeFeedId;
                modifyRequest.creativeFeedName = detail.creativeFeedName;
                modifyRequest.creativeMaterialStyle = detail.creativeMaterialStyle;
                modifyRequest.creativeType = detail.creativeType;
                originalAdviceInfo = detail.feedIdeaMaterial;
            } else if (adviceInfo instanceof ValnoLiaAddCreativeDetailResponse.AdviceInfo) {
                final ValnoLiaAddCreativeDetailResponse.AdviceInfo detail = (ValnoLiaAddCreativeDetailResponse.AdviceInfo) adviceInfo;
                modifyRequest.creativeFeedId = detail.adviceCreativeFeedId;
                modifyRequest.creativeFeedName = detail.creativeFeedName;
                modifyRequest.creativeMaterialStyle = detail.materialStyle;
                modifyRequest.creativeType = detail.creativeType;
                originalAdviceInfo = detail.feedIdeaMaterial();
            }
            // Only the first draft item is submitted.
            final CreativeFeedType item = creativeDraft.draft.get(0);
            final FeedNewAdMaterialBean material = JacksonUtil.str2Obj(item.material, FeedNewAdMaterialBean.class);
            ValnoLiaModifyCreativeRequest.FeedIdeaMaterial feedIdeaMaterial = new ValnoLiaModifyCreativeRequest.FeedIdeaMaterial();
            feedIdeaMaterial.title = material.title;
            feedIdeaMaterial.subtitle = material.subtitle;
            feedIdeaMaterial.brand = material.brand;
            feedIdeaMaterial.url = material.url;
            // This is the same picture conversion as in submitAcceptAdd, except that a null list
            // or one with only empty images leaves feedIdeaMaterial.pictures unset.
            if (material.pictures != null) {
                List<Map<String, String>> pictures = new ArrayList<>();
                for (FeedNewAdMaterialBean.Image image : material.pictures) {
                    String imageUrl = image.image;
                    if (TextUtils.isEmpty(imageUrl)) {
                        continue;
                    }
                    Map<String, String> picture = new HashMap<>();

                    picture.put("image", imageUrl);
                    picture.put("url", "");
                    pictures.add(picture);
                }
                if (EmptyUtils.notEmpty(pictures)) {
                    feedIdeaMaterial.pictures = pictures;
                }
            }
            feedIdeaMaterial.userPortrait = material.userPortrait;
            // ideaName comes from the draft item's name rather than from the material.
            feedIdeaMaterial.ideaName = item.creativeFeedName;

            HashMap<String, List<String>> tempElements = new HashMap<>();

            // The lists are copied only when the new material's elements field is non-null. Either
            // way, elements is then set to tempElements, which is empty when nothing was copied.
            if(feedIdeaMaterial.elements != null){//程序化创意
                putIfNotEmpty(tempElements, "verticalVideos", material.elements.verticalVideos);
                putIfNotEmpty(tempElements, "horizontalVideos", material.elements.horizontalVideos);
                putIfNotEmpty(tempElements, "package3Pic", material.elements.package3Pic);
                putIfNotEmpty(tempElements, "singlePic", material.elements.singlePic);
                putIfNotEmpty(tempElements, "largePic", material.elements.largePic);
                putIfNotEmpty(tempElements, "titles", material.elements.titles);
            }

            feedIdeaMaterial.elements = tempElements;
            feedIdeaMaterial.videoid = material.videoid;
            feedIdeaMaterial.poster = material.poster;
            feedIdeaMaterial.monitorUrl = material.monitorUrl;
            // These link fields are not edited on this page, so they are carried over from the
            // original advice material.
            if (originalAdviceInfo != null) {
                feedIdeaMaterial.isSmartUrl = originalAdviceInfo.isSmartUrl;
                feedIdeaMaterial.ulkScheme = originalAdviceInfo.ulkScheme;
                feedIdeaMaterial.ulkUrl = originalAdviceInfo.ulkUrl;
            }
            feedIdeaMaterial.videoUrl = material.video_url;
            feedIdeaMaterial.naUrl = material.naUrl;
            feedIdeaMaterial.exposureUrl = material.exposureUrl;
            modifyRequest.feedIdeaMaterial = feedIdeaMaterial;
            if (modifyCreativeLoader == null) {
                modifyCreativeLoader = new AdviceModifyRequester(modifyRequest);
            }
            // The result comes back to this activity's onSuccess or onFailed.
            modifyCreativeLoader.send(modifyRequest, this);
        } catch (Exception e) {
            hideWaitingDialog();
            ToastUtil.showToast(getApplicationContext(), "创建提交信息异常");
        }
    }

    /**
     * 展示错误提示
     */
    public final void showError(String message) {
        // A null or empty message hides the banner, so the same call both shows a tab's error and
        // clears it.
        if (!TextUtils.isEmpty(message)) {
            allInvalidText.setVisibility(View.VISIBLE);
            allInvalidText.setText(message);
        } else {
            allInvalidText.setVisibility(View.GONE);
        }

    }
}
