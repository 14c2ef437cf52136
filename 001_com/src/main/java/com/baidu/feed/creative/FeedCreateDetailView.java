/*
 * Shows one feed creative's detail screen: a preview of its material, its status, a pause switch,
 * its plan and unit names and a consumption report. On creation the activity reads the plan id and
 * the extras src and operationType, builds a FeedCreativePresenter for that plan and asks it for
 * the detail. The result comes back through updateCreativeInfo, which stores the creative id,
 * picks one preview container by materialstyle, parses the JSON materialStr into a
 * FeedMaterialStrBean and fills texts and images. Pull-to-refresh and a successful pause toggle
 * both call loadCreativeDetail again, so the screen is rebuilt from fresh data. The live button
 * asks FeedCreativeLiveAddressPresenter for an address, sets a cookie through WebCookiePresenter,
 * and opens a web activity with the returned url only after that.
 */
package com.baidu.feed.creative;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.commonlib.feed.iview.IFeedProduct;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ConsumeData;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.fengchao.presenter.OperationPresenter;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.picture.ImageLoader;
import com.baidu.commonlib.umbrella.presenter.WebCookiePresenter;
import com.baidu.commonlib.umbrella.ui.activity.LiveFeedActivity;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.umbrella.widget.PullRefreshContainer;
import com.baidu.commonlib.umbrella.widget.bdplayer.sample.VideoInfo;
import com.baidu.feed.creative.presenter.FeedCreativeLiveAddressPresenter;
import com.baidu.feed.creative.presenter.FeedCreativePresenter;
import com.baidu.feed.creative.bean.FeedCreativeInfo;
import com.baidu.feed.creative.bean.FeedCreativeLiveResponse;
import com.baidu.feed.creative.bean.FeedMaterialStrBean;
import com.baidu.melvilix.widget.generalreport.GeneralReportV2Fragment;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.melvilix.widget.SwitchButton;
import com.baidu.wolf.jsapi.JSApi.JSModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click and refresh listener and the FeedCreativeView the presenter
 * reports back to. The view fields are bound once in initView. Besides the extras read in
 * onCreate, only isCreativePaused, videoUrl and creativeFeedId carry data from one load to the
 * next.
 */
public class FeedCreateDetailView extends UmbrellaBaseActiviy implements View.OnClickListener, IFeedProduct, PullRefreshContainer.RefreshListener, FeedCreativeView {

    private PullRefreshContainer pullRefreshContainer;
    /**
     * Plan id from the intent extra feed_plan_id. It stays -1 when the extra or the intent is
     * absent, and that value is still handed to the presenter.
     */
    private long feedPlanId = -1;
    /**
     * Set in onCreate before initView runs, so the guards around it in initView and onRefresh find
     * it already set.
     */
    private FeedCreativePresenter present;
    private View mContentOne;
    private View mContentTwo;
    private View mContentThree;
    private TextView mUnableDisplay;
    private TextView mTitle1;
    private TextView mBrand1;
    private ImageView mContent1Picture;
    private TextView mTitle2;
    private TextView mBrand2;
    private ImageView mContent2Picture1;
    private ImageView mContent2Picture2;
    private ImageView mContent2Picture3;

    private ImageView mStatusIcon;
    private TextView mStatusValue;
    private SwitchButton mCreativeStatusToggle;
    /**
     * Pause flag from the latest load. The switch shows its inverse, so checked means running, and
     * toggleFailed restores the switch from this flag.
     */
    private boolean isCreativePaused = false;

    /**
     * Loads image urls into ImageViews. It is created before initView and used only by
     * updateTopContent.
     */
    private ImageLoader imageLoader;
    /**
     * Added in initView; updateCreativeInfo pushes consumption figures into it on each load that
     * carries them.
     */
    private GeneralReportV2Fragment generalReportFragment;
    private TextView mCreativePlan;
    private TextView mCreativeUnit;

    private TextView liveBtn;
    private LinearLayout shoubaiVideo;
    private ImageView shoubaiVideoImg;
    private FrameLayout shoubaiVideoLayout;
    private TextView shoubaiVideoTitle;
    private TextView shoubaiVideoBrand;

    private LinearLayout shoubaiAppDown;
    private TextView shoubaiAppDownTitle;
    private TextView shoubaiAppDownBrand;
    private TextView shoubaiAppDownBrand2;
    private ImageView shoubaiAppDownImg1;
    private ImageView shoubaiAppDownImg2;
    private ImageView shoubaiAppDownImg3;
    private TextView shoubaiAppDownDownload;

    private LinearLayout tiebarLinkComputerSingle;
    private TextView tiebarLinkComputerSingleTitle;
    private TextView tiebarLinkComputerSingleAdv;
    private TextView tiebarLinkComputerSingleAdv2;
    private TextView tiebarLinkComputerSingleDes;
    private ImageView tiebarLinkComputerSingleImg;

    private LinearLayout tiebarLinkComputerThree;
    private TextView tiebarLinkComputerThreeTitle;
    private TextView tiebarLinkComputerThreeAdv;
    private TextView tiebarLinkComputerThreeAdv2;
    private TextView tiebarLinkComputerThreeDes;
    private ImageView tiebarLinkComputerThreeImg1;
    private ImageView tiebarLinkComputerThreeImg2;
    private ImageView tiebarLinkComputerThreeImg3;

    private LinearLayout tiebarLinkMobileSingle1;
    private TextView tiebarLinkMobileSingle1Des;
    private TextView tiebarLinkMobileSingle1Title;
    private ImageView tiebarLinkMobileSingle1LeftImg;
    private ImageView tiebarLinkMobileSingle1Img;

    private LinearLayout tiebarLinkMobileSingle2;
    private TextView tiebarLinkMobileSingle2Title;
    private ImageView tiebarLinkMobileSingle2Img;

    private LinearLayout tiebarLinkMobileThree1;
    private TextView tiebarLinkMobileThree1Des;
    private TextView tiebarLinkMobileThree1Title;
    private ImageView tiebarLinkMobileThree1LeftImg;
    private ImageView tiebarLinkMobileThree1Img1;
    private ImageView tiebarLinkMobileThree1Img2;
    private ImageView tiebarLinkMobileThree1Img3;

    private LinearLayout tiebarLinkMobileThree2;
    private TextView tiebarLinkMobileThree2Title;
    private TextView tiebarLinkMobileThree2Des;
    private ImageView tiebarLinkMobileThree2Img1;
    private ImageView tiebarLinkMobileThree2Img2;
    private ImageView tiebarLinkMobileThree2Img3;

    private LinearLayout tiebarApplicationDownloadSingle1;
    private TextView tiebarApplicationDownloadSingle1Des;
    private TextView tiebarApplicationDownloadSingle1Title;
    private ImageView tiebarApplicationDownloadSingle1LeftImg;
    private ImageView tiebarApplicationDownloadSingle1Img;

    private LinearLayout tiebarApplicationDownloadSingle2;
    private TextView tiebarApplicationDownloadSingle2Title;
    private ImageView tiebarApplicationDownloadSingle2Img;

    private LinearLayout tiebarApplicationDownloadThree1;
    private TextView tiebarApplicationDownloadThree1Des;
    private TextView tiebarApplicationDownloadThree1Title;
    private ImageView tiebarApplicationDownloadThree1LeftImg;
    private ImageView tiebarApplicationDownloadThree1Img1;
    private ImageView tiebarApplicationDownloadThree1Img2;
    private ImageView tiebarApplicationDownloadThree1Img3;

    private LinearLayout tiebarApplicationDownloadThree2;
    private TextView tiebarApplicationDownloadThree2Title;
    private TextView tiebarApplicationDownloadThree2Des;
    private ImageView tiebarApplicationDownloadThree2Img1;
    private ImageView tiebarApplicationDownloadThree2Img2;
    private ImageView tiebarApplicationDownloadThree2Img3;

    private TextView downBtn101;
    private TextView downBtn106;

    /**
     * Creative id from the latest loaded detail, sent with the live address request. It stays 0
     * until the first load succeeds, so a tap before then requests with 0.
     */
    private long creativeFeedId;

    /**
     * Video address kept from the last materialstyle 103 load and read by the video frame's click
     * listener. Loads with other styles do not clear it.
     */
    private String videoUrl;
    /**
     * Optional src extra. When it is non-empty, a live button tap also reports operationType.
     */
    private String src;
    /**
     * operationType extra, -1 when the extra is absent.
     */
    private int operationType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, which looks up every view in it.
        setContentView(R.layout.feed_creative_detail_layout);
        setTitle();
        Intent intent = getIntent();
        if (intent != null) {
            // getLongExtra returns the default -1 when the key is missing, which matches the
            // field's initial value.
            feedPlanId = intent.getLongExtra("feed_plan_id", -1);
            src = intent.getStringExtra("src");
            operationType = intent.getIntExtra("operationType",-1);
        }

        // The presenter is bound to this activity as its view and to the plan id, which may be -1.
        present = new FeedCreativePresenter(this, feedPlanId);
        // Created before initView so it is ready whenever updateTopContent runs.
        imageLoader = new ImageLoader(this);
        initView();
    }

    private void initView() {
        pullRefreshContainer = (PullRefreshContainer) findViewById(R.id.pull_refresh_container);
        pullRefreshContainer.setRefreshListener(this);
        // Puts the container into its refreshing state, and the next lines request the detail
        // directly. resetState and loadingProgress are the presenter's hooks that stop and restart
        // this state.
        pullRefreshContainer.refresh();

        if (null != present) {
            // First load of the detail. Its result arrives through updateCreativeInfo, which fills
            // the views bound below.
            present.loadCreativeDetail();
        }

        liveBtn = (TextView) findViewById(R.id.live_btn);
        liveBtn.setOnClickListener(this);

        shoubaiVideo = (LinearLayout) findViewById(R.id.shoubai_video);
        shoubaiVideoImg = (ImageView) findViewById(R.id.shoubai_video_img);
        shoubaiVideoLayout = (FrameLayout) findViewById(R.id.shoubai_video_layout);
        shoubaiVideoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens full-screen, autoplaying playback only when a materialstyle 103 load has
                // stored a video url. With an empty url the tap does nothing.
                if (!TextUtils.isEmpty(videoUrl)) {
                    // The intent is built from the context held by DataManager, but startActivity
                    // is still called on this activity.
                    Intent intent = new Intent(DataManager.getInstance().getContext(), LiveFeedActivity.class);
                    VideoInfo vi = new VideoInfo();
                    vi.url = videoUrl;
                    vi.fullScreen = true;
                    vi.autoPlay = true;

                    intent.putExtra("videoInfo", vi);
                    startActivity(intent);
                }
            }
        });

        // updateTopContent shows this label only for materialstyle 105 and hides it for 101, 301
        // and 305. Other styles leave it as it was.
        downBtn101 = (TextView) findViewById(R.id.down_btn_101);

        shoubaiVideoTitle = (TextView) findViewById(R.id.shoubai_video_title);
        shoubaiVideoBrand = (TextView) findViewById(R.id.shoubai_video_brand);


        shoubaiAppDown = (LinearLayout) findViewById(R.id.shoubai_app_down);
        shoubaiAppDownTitle = (TextView) findViewById(R.id.shoubai_app_down_title);
        shoubaiAppDownImg1 = (ImageView) findViewById(R.id.shoubai_app_down_img1);
        shoubaiAppDownImg2 = (ImageView) findViewById(R.id.shoubai_app_down_img2);
        shoubaiAppDownImg3 = (ImageView) findViewById(R.id.shoubai_app_down_img3);
        shoubaiAppDownBrand = (TextView) findViewById(R.id.shoubai_app_down_brand);
        shoubaiAppDownDownload = (TextView) findViewById(R.id.shoubai_app_down_download);
        shoubaiAppDownBrand2 = (TextView) findViewById(R.id.shoubai_app_down_brand2);


        // Each preview container below is bound together with its own title, text and image views.
        // setLayoutVisible shows at most one of them per load.
        tiebarLinkComputerSingle = (LinearLayout) findViewById(R.id.tiebar_link_computer_single);
        tiebarLinkComputerSingleTitle = (TextView) findViewById(R.id.tiebar_link_computer_single_title);
        tiebarLinkComputerSingleAdv = (TextView) findViewById(R.id.tiebar_link_computer_single_adv);
        tiebarLinkComputerSingleDes = (TextView) findViewById(R.id.tiebar_link_computer_single_des);
        tiebarLinkComputerSingleAdv2 = (TextView) findViewById(R.id.tiebar_link_computer_single_adv2);
        tiebarLinkComputerSingleImg = (ImageView) findViewById(R.id.tiebar_link_computer_single_img);


        tiebarLinkComputerThree = (LinearLayout) findViewById(R.id.tiebar_link_computer_three);
        tiebarLinkComputerThreeTitle = (TextView) findViewById(R.id.tiebar_link_computer_three_title);
        tiebarLinkComputerThreeAdv = (TextView) findViewById(R.id.tiebar_link_computer_three_adv);
        tiebarLinkComputerThreeDes = (TextView) findViewById(R.id.tiebar_link_computer_three_des);
        tiebarLinkComputerThreeAdv2 = (TextView) findViewById(R.id.tiebar_link_computer_three_adv2);
        tiebarLinkComputerThreeImg1 = (ImageView) findViewById(R.id.tiebar_link_computer_three_img1);
        tiebarLinkComputerThreeImg2 = (ImageView) findViewById(R.id.tiebar_link_computer_three_img2);
        tiebarLinkComputerThreeImg3 = (ImageView) findViewById(R.id.tiebar_link_computer_three_img3);

        tiebarLinkMobileSingle1 = (LinearLayout) findViewById(R.id.tiebar_link_mobile_single1);
        tiebarLinkMobileSingle1LeftImg = (ImageView) findViewById(R.id.tiebar_link_mobile_single1_left_img);
        tiebarLinkMobileSingle1Title = (TextView) findViewById(R.id.tiebar_link_mobile_single1_title);
        tiebarLinkMobileSingle1Des = (TextView) findViewById(R.id.tiebar_link_mobile_single1_des);
        tiebarLinkMobileSingle1Img = (ImageView) findViewById(R.id.tiebar_link_mobile_single1_img);

        tiebarLinkMobileSingle2 = (LinearLayout) findViewById(R.id.tiebar_link_mobile_single2);
        tiebarLinkMobileSingle2Title = (TextView) findViewById(R.id.tiebar_link_mobile_single2_title);
        tiebarLinkMobileSingle2Img = (ImageView) findViewById(R.id.tiebar_link_mobile_single2_img);

        // Shown only for materialstyle 106 and 302 and hidden for the rest of their group. Other
        // styles leave it unchanged.
        downBtn106 = (TextView) findViewById(R.id.down_btn_106);

        tiebarLinkMobileThree1 = (LinearLayout) findViewById(R.id.tiebar_link_mobile_three1);
        tiebarLinkMobileThree1LeftImg = (ImageView) findViewById(R.id.tiebar_link_mobile_three1_left_img);
        tiebarLinkMobileThree1Title = (TextView) findViewById(R.id.tiebar_link_mobile_three1_title);
        tiebarLinkMobileThree1Des = (TextView) findViewById(R.id.tiebar_link_mobile_three1_des);
        tiebarLinkMobileThree1Img1 = (ImageView) findViewById(R.id.tiebar_link_mobile_three1_img1);
        tiebarLinkMobileThree1Img2 = (ImageView) findViewById(R.id.tiebar_link_mobile_three1_img2);
        tiebarLinkMobileThree1Img3 = (ImageView) findViewById(R.id.tiebar_link_mobile_three1_img3);

        tiebarLinkMobileThree2 = (LinearLayout) findViewById(R.id.tiebar_link_mobile_three2);
        tiebarLinkMobileThree2Title = (TextView) findViewById(R.id.tiebar_link_mobile_three2_title);
        tiebarLinkMobileThree2Des = (TextView) findViewById(R.id.tiebar_link_mobile_three2_des);
        tiebarLinkMobileThree2Img1 = (ImageView) findViewById(R.id.tiebar_link_mobile_three2_img1);
        tiebarLinkMobileThree2Img2 = (ImageView) findViewById(R.id.tiebar_link_mobile_three2_img2);
        tiebarLinkMobileThree2Img3 = (ImageView) findViewById(R.id.tiebar_link_mobile_three2_img3);

        tiebarApplicationDownloadSingle1 = (LinearLayout) findViewById(R.id.tiebar_application_download_single1);
        tiebarApplicationDownloadSingle1LeftImg = (ImageView) findViewById(R.id.tiebar_application_download_single1_left_img);
        tiebarApplicationDownloadSingle1Title = (TextView) findViewById(R.id.tiebar_application_download_single1_title);
        tiebarApplicationDownloadSingle1Des = (TextView) findViewById(R.id.tiebar_application_download_single1_des);
        tiebarApplicationDownloadSingle1Img = (ImageView) findViewById(R.id.tiebar_application_download_single1_img);

        tiebarApplicationDownloadSingle2 = (LinearLayout) findViewById(R.id.tiebar_application_download_single2);
        tiebarApplicationDownloadSingle2Title = (TextView) findViewById(R.id.tiebar_application_download_single2_title);
        tiebarApplicationDownloadSingle2Img = (ImageView) findViewById(R.id.tiebar_application_download_single2_img);

        tiebarApplicationDownloadThree1 = (LinearLayout) findViewById(R.id.tiebar_application_download_three1);
        tiebarApplicationDownloadThree1LeftImg = (ImageView) findViewById(R.id.tiebar_application_download_three1_left_img);
        tiebarApplicationDownloadThree1Title = (TextView) findViewById(R.id.tiebar_application_download_three1_title);
        tiebarApplicationDownloadThree1Des = (TextView) findViewById(R.id.tiebar_application_download_three1_des);
        tiebarApplicationDownloadThree1Img1 = (ImageView) findViewById(R.id.tiebar_application_download_three1_img1);
        tiebarApplicationDownloadThree1Img2 = (ImageView) findViewById(R.id.tiebar_application_download_three1_img2);
        tiebarApplicationDownloadThree1Img3 = (ImageView) findViewById(R.id.tiebar_application_download_three1_img3);

        tiebarApplicationDownloadThree2 = (LinearLayout) findViewById(R.id.tiebar_application_download_three2);
        tiebarApplicationDownloadThree2Title = (TextView) findViewById(R.id.tiebar_application_download_three2_title);
        tiebarApplicationDownloadThree2Des = (TextView) findViewById(R.id.tiebar_application_download_three2_des);
        tiebarApplicationDownloadThree2Img1 = (ImageView) findViewById(R.id.tiebar_application_download_three2_img1);
        tiebarApplicationDownloadThree2Img2 = (ImageView) findViewById(R.id.tiebar_application_download_three2_img2);
        tiebarApplicationDownloadThree2Img3 = (ImageView) findViewById(R.id.tiebar_application_download_three2_img3);

        // setLayoutVisible toggles mContentOne and mContentTwo. mContentThree, the fallback for
        // unknown styles, is set only inside updateTopContent's switch.
        mContentOne = findViewById(R.id.creative_detail_top_content1);
        mContentTwo = findViewById(R.id.creative_detail_top_content2);
        mContentThree = findViewById(R.id.creative_detail_top_content3);

        mContent1Picture = (ImageView) findViewById(R.id.creative1_picture1);

        mContent2Picture1 = (ImageView) findViewById(R.id.creative2_picture1);
        mContent2Picture2 = (ImageView) findViewById(R.id.creative2_picture2);
        mContent2Picture3 = (ImageView) findViewById(R.id.creative2_picture3);
        // Each of the three pictures gets a third of the screen width by integer division. For
        // example, 1080 px gives 360 px each, and a 1081 px screen also gives 360, leaving 1 px
        // over.
        int pictureWidth = Utils.getScreenWidth(this) / 3;
        mContent2Picture1.getLayoutParams().width = pictureWidth;
        mContent2Picture2.getLayoutParams().width = pictureWidth;
        mContent2Picture3.getLayoutParams().width = pictureWidth;
        mTitle1 = (TextView) findViewById(R.id.title1);
        mTitle2 = (TextView) findViewById(R.id.title2);
        mBrand1 = (TextView) findViewById(R.id.description1);
        mBrand2 = (TextView) findViewById(R.id.description2);

        mUnableDisplay = (TextView) findViewById(R.id.creative_unable_display);
        // Draws the fallback message with a synthetic bold stroke through its Paint.
        mUnableDisplay.getPaint().setFakeBoldText(true);
        mStatusIcon = (ImageView) findViewById(R.id.creative_detail_status_icon);
        mStatusValue = (TextView) findViewById(R.id.creative_state_value);
        mCreativeStatusToggle = (SwitchButton) findViewById(R.id.creative_detail_creative_status_toggle);
        mCreativeStatusToggle.setOnChangedListener(new SwitchButton.OnChangedListener() {
            @Override
            public void onChanged(boolean status) {
                // The tap is counted for statistics before the state check, so it is logged even
                // when no toggle request follows.
                Utils.statEvent(getApplication(), getString(R.string.feed_creative_switch_button));
                // the switch shows "running", so a new state equal to the paused flag means a real change
                if (status == isCreativePaused) {
                    // Example: with isCreativePaused false the switch is checked. Turning it off
                    // gives status false, which equals the flag, so the presenter is asked to
                    // toggle. A status that differs from the flag sends no request.
                    if (present != null) {
                        present.toggleCreativePauseStatus();
                    }
                }
            }
        });
        // The report fragment is added into R.id.general_report_fragment and later fed with
        // updateConsumeData.
        generalReportFragment = new GeneralReportV2Fragment();
        Bundle args = new Bundle();
        // These arguments are passed to GeneralReportV2Fragment as they stand and are read by that
        // fragment.
        args.putInt("product_code", 422);
        args.putBoolean("ui_type", false);
        generalReportFragment.setArguments(args);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.general_report_fragment, generalReportFragment);
        try {
            // commit throws IllegalStateException once the activity state has been saved. Catching
            // it lets initView go on to bind the plan and unit views, although the report fragment
            // is then not added.
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Bound after the fragment transaction; updateCreativeInfo writes the plan and unit names
        // into them.
        mCreativePlan = (TextView) findViewById(R.id.creative_detail_plan_value);
        mCreativeUnit = (TextView) findViewById(R.id.creative_detail_unit_value);
    }

    /**
     * Sets the title bar text and the back-arrow icon; onTitlebarLeftButtonClick handles taps on
     * that arrow.
     */
    private void setTitle() {
        getTitleContext();
        setTitleText(getString(R.string.creative_detail_title));
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
    }

    @Override
    public void onTitlebarLeftButtonClick(View view) {
        super.onTitlebarLeftButtonClick(view);
        // Closes the screen after the base class has handled the click.
        finish();
    }

    @Override
    public void updateCreativeInfo(FeedCreativeInfo feedCreativeInfo) {
        // A null result is ignored and leaves the previous content on screen.
        if (null != feedCreativeInfo) {
            // Stored for the live button's address request.
            creativeFeedId = feedCreativeInfo.creativeFeedId;
            // The preview is rebuilt first, then the switch and the status label, all from the
            // same response.
            updateTopContent(feedCreativeInfo);
            // Updates isCreativePaused, which the switch listener and toggleFailed both compare
            // against.
            updateCreativePauseStatus(feedCreativeInfo.pause);
            updateCreativeStatus(feedCreativeInfo.status);
            // update general report
            if (feedCreativeInfo.consume != null && generalReportFragment != null) {
                ConsumeData cd = new ConsumeData();
                cd.setImpression(feedCreativeInfo.consume.impression);
                cd.setClick(feedCreativeInfo.consume.click);
                cd.setCost(feedCreativeInfo.consume.cost);
                cd.setCtr(feedCreativeInfo.consume.ctr);
                cd.setCpc(feedCreativeInfo.consume.cpc);
                cd.setConversion(feedCreativeInfo.consume.cpm);
                generalReportFragment.updateConsumeData(cd);
            }
            // The plan and unit names go straight to setText, so unlike the preview texts an empty
            // or null name replaces the previous one.
            mCreativePlan.setText(feedCreativeInfo.campaignFeedName);
            mCreativeUnit.setText(feedCreativeInfo.adgroupFeedName);
        }
    }

    /**
     * Shows the one preview container whose code set contains materialstyle and hides every other.
     * The sets do not overlap and match the case groups in updateTopContent, so a new style must
     * be added in both places. For example, 220 shows only tiebarLinkMobileSingle2. For a style in
     * no set, every container here is hidden and updateTopContent shows mContentThree instead.
     */
    private void setLayoutVisible(int materialstyle){
        mContentOne.setVisibility((materialstyle == 101 || materialstyle == 301 || materialstyle == 305 || materialstyle == 105) ? View.VISIBLE : View.GONE);
        mContentTwo.setVisibility((materialstyle == 102 || materialstyle == 221 || materialstyle == 304 || materialstyle == 307) ? View.VISIBLE : View.GONE);

        shoubaiVideo.setVisibility(materialstyle == 103 ? View.VISIBLE : View.GONE);
        shoubaiAppDown.setVisibility((materialstyle == 104 || materialstyle == 223) ? View.VISIBLE : View.GONE);

        tiebarLinkComputerSingle.setVisibility((materialstyle == 209 || materialstyle == 211) ? View.VISIBLE : View.GONE);
        tiebarLinkComputerThree.setVisibility(materialstyle == 210 ? View.VISIBLE : View.GONE);

        tiebarLinkMobileSingle1.setVisibility(materialstyle == 201 ? View.VISIBLE : View.GONE);
        tiebarLinkMobileSingle2.setVisibility((materialstyle == 202 || materialstyle == 106
                || materialstyle == 107 || materialstyle == 220 || materialstyle == 205 || materialstyle == 206 ||
                materialstyle == 303 || materialstyle == 306||materialstyle == 302) ? View.VISIBLE : View.GONE);

        tiebarLinkMobileThree1.setVisibility(materialstyle == 203 ? View.VISIBLE : View.GONE);
        tiebarLinkMobileThree2.setVisibility((materialstyle == 204 || materialstyle == 207 || materialstyle == 208) ? View.VISIBLE : View.GONE);

        tiebarApplicationDownloadSingle1.setVisibility(materialstyle == 212 ? View.VISIBLE : View.GONE);

        tiebarApplicationDownloadSingle2.setVisibility((materialstyle == 213 || materialstyle == 222 || materialstyle == 216 || materialstyle == 217) ? View.VISIBLE : View.GONE);
        tiebarApplicationDownloadThree1.setVisibility(materialstyle == 214 ? View.VISIBLE : View.GONE);

        tiebarApplicationDownloadThree2.setVisibility((materialstyle == 215 || materialstyle == 218 || materialstyle == 219) ? View.VISIBLE : View.GONE);
    }

    /**
     * Fills the chosen preview from two sources: the title and brand on feedCreativeInfo, and the
     * user name, portrait, content, poster, video url and image list parsed from its materialStr.
     * The three-image cases also require feedCreativeInfo.pictures to be non-empty before they
     * read the parsed list.
     */
    private void updateTopContent(FeedCreativeInfo feedCreativeInfo) {
        if (feedCreativeInfo != null) {

            // The live button follows liveSupported on each load, independent of the style.
            liveBtn.setVisibility(feedCreativeInfo.liveSupported ? View.VISIBLE : View.GONE);

            String title = feedCreativeInfo.creativeTitle;

            // Visibility is set before parsing, so the right container is shown even when parsing
            // fails, along with whatever text it already held.
            setLayoutVisible(feedCreativeInfo.materialstyle);

            FeedMaterialStrBean feedMaterialStrBean = null;
            // A null or empty materialStr, or a parse error, leaves feedMaterialStrBean null.
            // Every case below copes with null by skipping the fields the bean would supply.
            if (!TextUtils.isEmpty(feedCreativeInfo.materialStr)) {
                try {
                    // Parse failures are caught and printed, so a malformed string only removes
                    // the parts taken from the material.
                    feedMaterialStrBean = JacksonUtil.str2Obj(feedCreativeInfo.materialStr,
                            FeedMaterialStrBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            switch (feedCreativeInfo.materialstyle) {
                case 101:
                case 301:
                case 305:
                case 105:
                    // Every known case hides mContentThree, which undoes the fallback shown by an
                    // earlier load with an unknown style.
                    mContentThree.setVisibility(View.GONE);
                    setMaterialContent(mTitle1,title);
                    setMaterialContent(mBrand1,feedCreativeInfo.brand);
                    String[] imageUrls = getImageUrls(feedMaterialStrBean);
                    // Single-image layouts draw only when exactly one non-empty url survives
                    // getImageUrls. Zero urls, or two or more, leave the previous picture in
                    // place.
                    if(imageUrls!=null && imageUrls.length==1 && !TextUtils.isEmpty(imageUrls[0])){
                        imageLoader.displayImage(imageUrls[0],mContent1Picture);
                    }
                    if (feedCreativeInfo.materialstyle==105){
                        downBtn101.setVisibility(View.VISIBLE);
                    }else{
                        downBtn101.setVisibility(View.GONE);
                    }
                    break;
                case 102:
                case 221:
                case 304:
                case 307:
                    mContentThree.setVisibility(View.GONE);
                    setMaterialContent(mTitle2,title);
                    setMaterialContent(mBrand2,feedCreativeInfo.brand);
                    // In these cases the parsed list is read only when feedCreativeInfo.pictures
                    // is non-empty, and all three urls must be present. For example, a list with
                    // two usable images draws none of them.
                    if (!TextUtils.isEmpty(feedCreativeInfo.pictures)) {
                        imageUrls = getImageUrls(feedMaterialStrBean);
                        if(imageUrls!=null && imageUrls.length==3 && !TextUtils.isEmpty(imageUrls[0]) && !TextUtils.isEmpty(imageUrls[1]) && !TextUtils.isEmpty(imageUrls[2])){
                            imageLoader.displayImage(imageUrls[0],mContent2Picture1);
                            imageLoader.displayImage(imageUrls[1],mContent2Picture2);
                            imageLoader.displayImage(imageUrls[2],mContent2Picture3);

                        }
                    }
                    break;
                case 103:
                    mContentThree.setVisibility(View.GONE);
                    setMaterialContent(shoubaiVideoTitle,title);
                    setMaterialContent(shoubaiVideoBrand,feedCreativeInfo.brand);
                    if(feedMaterialStrBean!=null){
                        if(!TextUtils.isEmpty(feedMaterialStrBean.poster)){
                            imageLoader.displayImage(feedMaterialStrBean.poster,shoubaiVideoImg);
                        }
                        // videoUrl may become null or empty here, and then taps on the video frame
                        // do nothing.
                        videoUrl = feedMaterialStrBean.video_url;
                    }
                    break;
                case 104:
                case 223:
                    mContentThree.setVisibility(View.GONE);
                    setMaterialContent(shoubaiAppDownTitle,title);
                    setMaterialContent(shoubaiAppDownBrand,feedCreativeInfo.brand);
                    // The same brand is written into both brand views of this layout.
                    setMaterialContent(shoubaiAppDownBrand2,feedCreativeInfo.brand);
                    if(!TextUtils.isEmpty(feedCreativeInfo.pictures)){
                        imageUrls = getImageUrls(feedMaterialStrBean);
                        if(imageUrls!=null && imageUrls.length==3 && !TextUtils.isEmpty(imageUrls[0]) && !TextUtils.isEmpty(imageUrls[1]) && !TextUtils.isEmpty(imageUrls[2])){
                            imageLoader.displayImage(imageUrls[0],shoubaiAppDownImg1);
                            imageLoader.displayImage(imageUrls[1],shoubaiAppDownImg2);
                            imageLoader.displayImage(imageUrls[2],shoubaiAppDownImg3);
                        }
                    }
                    break;
                case 201:
                    mContentThree.setVisibility(View.GONE);
                    // In this layout the creative title goes into the description view, and the
                    // parsed userName goes into the title view.
                    setMaterialContent(tiebarLinkMobileSingle1Des,title);
                    if(feedMaterialStrBean!=null){
                        if(!TextUtils.isEmpty(feedMaterialStrBean.userName)){
                            setMaterialContent(tiebarLinkMobileSingle1Title,feedMaterialStrBean.userName);
                        }
                        if(!TextUtils.isEmpty(feedMaterialStrBean.userPortrait)){
                            imageLoader.displayImage(feedMaterialStrBean.userPortrait,tiebarLinkMobileSingle1LeftImg);
                        }
                    }
                    imageUrls = getImageUrls(feedMaterialStrBean);
                    if(imageUrls!=null && imageUrls.length==1 && !TextUtils.isEmpty(imageUrls[0])){
                        imageLoader.displayImage(imageUrls[0],tiebarLinkMobileSingle1Img);
                    }
                    break;
                case 202:
                case 106:
                case 107:
                case 220:
                case 205:
                case 206:
                case 303:
                case 306:
                case 302:
                    mContentThree.setVisibility(View.GONE);
                    // The title is prefixed with a fixed run of spaces. The resulting string is
                    // never empty, so this text is always replaced, even when the title is empty.
                    setMaterialContent(tiebarLinkMobileSingle2Title,"               "+title);
                    imageUrls = getImageUrls(feedMaterialStrBean);
                    if(imageUrls!=null && imageUrls.length==1 && !TextUtils.isEmpty(imageUrls[0])){
                        imageLoader.displayImage(imageUrls[0],tiebarLinkMobileSingle2Img);
                    }
                    // Within this group only 106 and 302 show downBtn106.
                    if(feedCreativeInfo.materialstyle==106 || feedCreativeInfo.materialstyle==302){
                        downBtn106.setVisibility(View.VISIBLE);
                    }else{
                        downBtn106.setVisibility(View.GONE);
                    }
                    break;
                case 203:
                    mContentThree.setVisibility(View.GONE);
                    setMaterialContent(tiebarLinkMobileThree1Des,title);
                    if(feedMaterialStrBean!=null){
                        if(!TextUtils.isEmpty(feedMaterialStrBean.userName)){
                            setMaterialContent(tiebarLinkMobileThree1Title,feedMaterialStrBean.userName);
                        }
                        if(!TextUtils.isEmpty(feedMaterialStrBean.userPortrait)){
                            imageLoader.displayImage(feedMaterialStrBean.userPortrait,tiebarLinkMobileThree1LeftImg);
                        }
                    }
                    if(!TextUtils.isEmpty(feedCreativeInfo.pictures)){
                        imageUrls = getImageUrls(feedMaterialStrBean);
                        if(imageUrls!=null && imageUrls.length==3 && !TextUtils.isEmpty(imageUrls[0]) && !TextUtils.isEmpty(imageUrls[1]) && !TextUtils.isEmpty(imageUrls[2])){
                            imageLoader.displayImage(imageUrls[0],tiebarLinkMobileThree1Img1);
                            imageLoader.displayImage(imageUrls[1],tiebarLinkMobileThree1Img2);
                            imageLoader.displayImage(imageUrls[2],tiebarLinkMobileThree1Img3);
                        }
                    }
                    break;
                case 204:
                case 207:
                case 208:
                    mContentThree.setVisibility(View.GONE);
                    setMaterialContent(tiebarLinkMobileThree2Title,title);
                    // The description comes only from the parsed content. Without content the view
                    // keeps its earlier text.
                    if(feedMaterialStrBean!=null && !TextUtils.isEmpty(feedMaterialStrBean.content)){
                        setMaterialContent(tiebarLinkMobileThree2Des,feedMaterialStrBean.content);
                    }
                    if(!TextUtils.isEmpty(feedCreativeInfo.pictures)){
                        imageUrls = getImageUrls(feedMaterialStrBean);
                        if(imageUrls!=null && imageUrls.length==3 && !TextUtils.isEmpty(imageUrls[0]) && !TextUtils.isEmpty(imageUrls[1]) && !TextUtils.isEmpty(imageUrls[2])){
                            imageLoader.displayImage(imageUrls[0],tiebarLinkMobileThree2Img1);
                            imageLoader.displayImage(imageUrls[1],tiebarLinkMobileThree2Img2);
                            imageLoader.displayImage(imageUrls[2],tiebarLinkMobileThree2Img3);
                        }
                    }
                    break;
                case 209:
                case 211:
                    mContentThree.setVisibility(View.GONE);
                    setMaterialContent(tiebarLinkComputerSingleTitle,title);

                    if(feedMaterialStrBean!=null){
                        if(!TextUtils.isEmpty(feedMaterialStrBean.userName)){
                            // The parsed userName fills both advertiser views.
                            setMaterialContent(tiebarLinkComputerSingleAdv,feedMaterialStrBean.userName);
                            setMaterialContent(tiebarLinkComputerSingleAdv2,feedMaterialStrBean.userName);
                        }
                        if(!TextUtils.isEmpty(feedMaterialStrBean.content)){
                            setMaterialContent(tiebarLinkComputerSingleDes,feedMaterialStrBean.content);
                        }
                    }
                    // Unlike the three-image cases, the single-image cases read the parsed list
                    // without checking feedCreativeInfo.pictures.
                    imageUrls = getImageUrls(feedMaterialStrBean);

                    if(imageUrls!=null && imageUrls.length==1 && !TextUtils.isEmpty(imageUrls[0])){
                        imageLoader.displayImage(imageUrls[0],tiebarLinkComputerSingleImg);
                    }
                    break;
                case 210:
                    mContentThree.setVisibility(View.GONE);
                    setMaterialContent(tiebarLinkComputerThreeTitle,title);

                    if(feedMaterialStrBean!=null){
                        if(!TextUtils.isEmpty(feedMaterialStrBean.userName)){
                            setMaterialContent(tiebarLinkComputerThreeAdv,feedMaterialStrBean.userName);
                            setMaterialContent(tiebarLinkComputerThreeAdv2,feedMaterialStrBean.userName);
                        }
                        if(!TextUtils.isEmpty(feedMaterialStrBean.content)){
                            setMaterialContent(tiebarLinkComputerThreeDes,feedMaterialStrBean.content);
                        }
                    }

                    if(!TextUtils.isEmpty(feedCreativeInfo.pictures)){
                        imageUrls = getImageUrls(feedMaterialStrBean);
                        if(imageUrls!=null && imageUrls.length==3 && !TextUtils.isEmpty(imageUrls[0]) && !TextUtils.isEmpty(imageUrls[1]) && !TextUtils.isEmpty(imageUrls[2])){
                            imageLoader.displayImage(imageUrls[0],tiebarLinkComputerThreeImg1);
                            imageLoader.displayImage(imageUrls[1],tiebarLinkComputerThreeImg2);
                            imageLoader.displayImage(imageUrls[2],tiebarLinkComputerThreeImg3);
                        }
                    }
                    break;
                case 212:
                    mContentThree.setVisibility(View.GONE);
                    setMaterialContent(tiebarApplicationDownloadSingle1Des,title);
                    if(feedMaterialStrBean!=null){
                        if(!TextUtils.isEmpty(feedMaterialStrBean.userName)){
                            // As in case 201, the title fills the description view and userName
                            // fills the title view.
                            setMaterialContent(tiebarApplicationDownloadSingle1Title,feedMaterialStrBean.userName);
                        }
                        if(!TextUtils.isEmpty(feedMaterialStrBean.userPortrait)){
                            imageLoader.displayImage(feedMaterialStrBean.userPortrait,tiebarApplicationDownloadSingle1LeftImg);
                        }
                    }

                    imageUrls = getImageUrls(feedMaterialStrBean);
                    if(imageUrls!=null && imageUrls.length==1 && !TextUtils.isEmpty(imageUrls[0])){
                        imageLoader.displayImage(imageUrls[0],tiebarApplicationDownloadSingle1Img);
                    }
                    break;
                case 213:
                case 216:
                case 217:
                case 222:
                    mContentThree.setVisibility(View.GONE);
                    // Same space prefix as in the 202 group, so this text is always replaced.
                    setMaterialContent(tiebarApplicationDownloadSingle2Title,"               "+title);
                    imageUrls = getImageUrls(feedMaterialStrBean);
                    if(imageUrls!=null && imageUrls.length==1 && !TextUtils.isEmpty(imageUrls[0])){
                        imageLoader.displayImage(imageUrls[0],tiebarApplicationDownloadSingle2Img);
                    }
                    break;
                case 214:
                    mContentThree.setVisibility(View.GONE);
                    setMaterialContent(tiebarApplicationDownloadThree1Des,title);
                    if(feedMaterialStrBean!=null){
                        if(!TextUtils.isEmpty(feedMaterialStrBean.userName)){
                            setMaterialContent(tiebarApplicationDownloadThree1Title,feedMaterialStrBean.userName);
                        }
                        if(!TextUtils.isEmpty(feedMaterialStrBean.userPortrait)){
                            imageLoader.displayImage(feedMaterialStrBean.userPortrait,tiebarApplicationDownloadThree1LeftImg);
                        }
                    }

                    if(!TextUtils.isEmpty(feedCreativeInfo.pictures)){
                        imageUrls = getImageUrls(feedMaterialStrBean);
                        if(imageUrls!=null && imageUrls.length==3 && !TextUtils.isEmpty(imageUrls[0]) && !TextUtils.isEmpty(imageUrls[1]) && !TextUtils.isEmpty(imageUrls[2])){
                            imageLoader.displayImage(imageUrls[0],tiebarApplicationDownloadThree1Img1);
                            imageLoader.displayImage(imageUrls[1],tiebarApplicationDownloadThree1Img2);
                            imageLoader.displayImage(imageUrls[2],tiebarApplicationDownloadThree1Img3);
                        }
                    }
                    break;
                case 215:
                case 218:
                case 219:
                    mContentThree.setVisibility(View.GONE);
                    setMaterialContent(tiebarApplicationDownloadThree2Title,title);
                    // As in the 204 group, the description comes only from the parsed content.
                    if(feedMaterialStrBean!=null && !TextUtils.isEmpty(feedMaterialStrBean.content)){
                        setMaterialContent(tiebarApplicationDownloadThree2Des,feedMaterialStrBean.content);
                    }
                    if(!TextUtils.isEmpty(feedCreativeInfo.pictures)){
                        imageUrls = getImageUrls(feedMaterialStrBean);
                        if(imageUrls!=null && imageUrls.length==3 && !TextUtils.isEmpty(imageUrls[0]) && !TextUtils.isEmpty(imageUrls[1]) && !TextUtils.isEmpty(imageUrls[2])){
                            imageLoader.displayImage(imageUrls[0],tiebarApplicationDownloadThree2Img1);
                            imageLoader.displayImage(imageUrls[1],tiebarApplicationDownloadThree2Img2);
                            imageLoader.displayImage(imageUrls[2],tiebarApplicationDownloadThree2Img3);
                        }
                    }
                    break;
                default:

                    // Unknown styles show only the fallback block with the unable_display text,
                    // because setLayoutVisible has already hidden every preview container.
                    mContentThree.setVisibility(View.VISIBLE);
                    mUnableDisplay.setText(getString(R.string.unable_display));
                    break;
            }

        }

    }

    /**
     * Collects the non-empty image strings of the parsed pictures in order. It returns null when
     * the bean is null or has no pictures, and otherwise an array that may be empty. For example,
     * pictures [a, null, empty, b] give {a, b}, whose length 2 passes neither the one-image check
     * nor the three-image check.
     */
    private String[] getImageUrls(FeedMaterialStrBean feedMaterialStrBean){
        List<String> data = new ArrayList<>();
        String[] imageUrls = null;
        if(feedMaterialStrBean!=null && feedMaterialStrBean.pictures!=null && feedMaterialStrBean.pictures.size()>0){
            for(int i=0;i<feedMaterialStrBean.pictures.size();i++){
                FeedMaterialStrBean.Image image = feedMaterialStrBean.pictures.get(i);
                if(image!=null && !TextUtils.isEmpty(image.image)){
                    data.add(image.image);
                }
            }
            imageUrls = data.toArray(new String[data.size()]);
        }
        return imageUrls;
    }

    private void setMaterialContent(TextView medtialviwe, String materialStirng){
        // Writes the text only when it is non-empty and the view exists. A value that comes back
        // empty on a later load therefore leaves the earlier text showing.
        if(!TextUtils.isEmpty(materialStirng) && medtialviwe!=null){
            medtialviwe.setText(materialStirng);
        }
    }

    @Override
    public void resetState() {
        if (null != pullRefreshContainer) {
            // Presenter hook that ends the pull-to-refresh state; it does nothing before initView
            // has bound the container.
            pullRefreshContainer.finishRefresh();
        }
    }

    @Override
    public void loadingProgress() {
        if (null != pullRefreshContainer) {
            // Presenter hook that puts the container into its refreshing state.
            pullRefreshContainer.refreshAction();
        }
    }

    @Override
    public void toggleFailed() {
        // Restores the switch to match isCreativePaused after a failed toggle request. For
        // example, a flag of false puts the switch back to checked.
        mCreativeStatusToggle.setChecked(!isCreativePaused);
    }

    @Override
    public void onToggleCreativePauseStatus(boolean paused, int position) {
        // Reloads the detail instead of applying the reported state, so the new pause flag and
        // status come from fresh data through updateCreativeInfo.
        onRefresh(pullRefreshContainer);
    }

    @SuppressWarnings("deprecation")
    private void updateCreativeStatus(int status) {
        switch (status) {
            case 0:
                mStatusValue.setText(R.string.adgroup_detail_status_on);
                mStatusValue.setTextColor(getResources().getColor(R.color.color_449345));
                mStatusIcon.setImageResource(R.drawable.plan_status_on);
                break;
            case 1:
                mStatusValue.setText(R.string.adgroup_detail_status_paused);
                mStatusValue.setTextColor(getResources().getColor(R.color.color_F49302));
                mStatusIcon.setImageResource(R.drawable.plan_status_pause);
                break;
            case 2:
                mStatusValue.setText(R.string.auditing);
                mStatusValue.setTextColor(getResources().getColor(R.color.color_F49302));
                mStatusIcon.setImageResource(R.drawable.plan_status_pause);
                break;
            case 3:
                mStatusValue.setText(R.string.watermark_audit_failed);
                mStatusValue.setTextColor(getResources().getColor(R.color.color_C8483D));
                mStatusIcon.setImageResource(R.drawable.plan_status_not_enough);
                break;
            case 4:
                mStatusValue.setText(R.string.feed_creative_status_off);
                mStatusValue.setTextColor(getResources().getColor(R.color.color_C8483D));
                mStatusIcon.setImageResource(R.drawable.plan_status_not_enough);
                break;
            default:
                break;
        }
    }

    private void updateCreativePauseStatus(boolean pause) {
        // Stores the flag before the switch is set to its inverse, so checked always means
        // running.
        isCreativePaused = pause;
        mCreativeStatusToggle.setChecked(!pause);
    }

    @Override
    public void onRefresh(PullRefreshContainer container) {
        // Called by the pull container and by onToggleCreativePauseStatus; each call reloads the
        // whole detail.
        if (null != present) {
            present.loadCreativeDetail();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the live button uses this listener; the video frame has its own.
        if (v.getId() == R.id.live_btn) {
            // liveCallBack hides the waiting dialog on both success and failure.
            showWaitingDialog();
            Utils.statEvent(this, getString(R.string.statistics_feed_creative_detail_live_click));
            // A new presenter is built for each tap, and the answer arrives in liveCallBack.
            new FeedCreativeLiveAddressPresenter(liveCallBack).requestLiveAddress(creativeFeedId);
            if (!TextUtils.isEmpty(src)){
                // Sent only when the screen was opened with a src extra, using operationType as
                // read in onCreate. Its null callback means no result is handled here.
                OperationPresenter operationPresenter = new OperationPresenter(null);
                operationPresenter.sendOperationInfo(operationType);
            }
        }
    }

    /**
     * Receives the live address. A usable answer needs a first entry with a non-empty url. Any
     * other answer only closes the dialog and shows no message. With a url, a cookie is set first,
     * and the web page opens only from that call's success callback. A cookie failure shows the
     * live error toast instead.
     */
    private NetCallBack<FeedCreativeLiveResponse> liveCallBack = new NetCallBack<FeedCreativeLiveResponse>() {
        @Override
        public void onReceivedData(FeedCreativeLiveResponse response) {
            hideWaitingDialog();
            if (null != response && response.data != null && response.data.size() > 0 && response.data.get(0) != null && !TextUtils.isEmpty(response.data.get(0).url)) {
                WebCookiePresenter<Object> present = new WebCookiePresenter<>(new NetCallBack<Object>() {
                    @Override
                    public void onReceivedData(Object obj) {
                        Intent intent = new Intent();
                        // The target activity is named by a string, so a missing class surfaces
                        // only when startActivity runs.
                        intent.setClassName(FeedCreateDetailView.this, "com.baidu.webapp.activity.WebAppFeedDetailActivity");
                        // The first entry's url is passed as the flag extra, wrapped in a JSModel.
                        intent.putExtra("flag", new JSModel(response.data.get(0).url, "", null));
                        Bundle bundle = new Bundle();
                        // The bundle carries a page identifier string under the
                        // intent_fengxi_stop_bundle key for the target screen.
                        bundle.putString("pageDistinguishIdentifier",getString(R.string.feed_live_creative_detail_statistics));
                        intent.putExtra("intent_fengxi_stop_bundle",bundle);
                        startActivity(intent);
                    }

                    @Override
                    public void onReceivedDataFailed(long status) {
                        ConstantFunctions.setToastMessage(FeedCreateDetailView.this, R.string.feed_creative_live_error);
                    }
                }, "https://m.baidu.com", "BAIDUID", "https://feedavatar.baidu.com/");
                // Nothing opens until setCookie reports back through the callback above.
                present.setCookie();
            }
        }

        @Override
        public void onReceivedDataFailed(long status) {
            // If the address request fails, the dialog is closed and the live error toast is
            // shown.
            hideWaitingDialog();
            ConstantFunctions.setToastMessage(FeedCreateDetailView.this, R.string.feed_creative_live_error);
        }
    };

}
