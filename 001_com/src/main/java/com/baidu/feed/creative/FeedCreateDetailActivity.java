/*
 * Shows the detail of one feed creative: the activity reads a plan id, an optional source and an
 * operation type from its intent, hands the plan id to FeedCreativePresenter, and renders whatever
 * the presenter later delivers through updateCreativeInfo. The creative's numeric material style
 * picks one preview layout in setLayoutVisible, and updateTopContent then fills that layout from
 * the title, the brand, a JSON material string and its picture URLs; any style with no case falls
 * back to a "cannot display" block. A switch asks the presenter to toggle pause, and every toggle
 * result or pull-to-refresh reloads the whole detail, which also brings the switch and the status
 * row back in line with the server. The live button requests a live address, sets a web cookie,
 * and only after that succeeds opens a web page for the first address returned.
 */
package com.baidu.feed.creative;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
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
import com.baidu.commonlib.util.permission.PermissionUtil;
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
 * Serves three roles: the view that FeedCreativePresenter calls back (FeedCreativeView), the
 * listener of the PullRefreshContainer, and the click listener of the live button.
 */
public class FeedCreateDetailActivity extends UmbrellaBaseActiviy implements View.OnClickListener,
        IFeedProduct, PullRefreshContainer.RefreshListener, FeedCreativeView {
    /**
     * Plan id taken from the intent; -1 when the extra is missing or there is no intent, and
     * passed to the presenter unchanged either way.
     */
    private long feedPlanId = -1;
    private PullRefreshContainer pullRefreshContainer;
    /**
     * Built in onCreate before initView runs, because initView starts the first detail load
     * through it.
     */
    private FeedCreativePresenter present;
    /**
     * Creative id from the latest updateCreativeInfo; it stays 0 until a detail has arrived, and
     * it is the id sent when the live button is pressed.
     */
    private long creativeFeedId;

    private TextView liveBtn;
    private LinearLayout shoubaiVideo;
    private ImageView shoubaiVideoImg;
    private FrameLayout shoubaiVideoLayout;//点击视频的布局
    private TextView downBtn101;
    private TextView shoubaiVideoTitle;
    private TextView shoubaiVideoBrand;

    private LinearLayout shoubaiAppDown;
    private TextView shoubaiAppDownTitle;
    private ImageView shoubaiAppDownImg1;
    private ImageView shoubaiAppDownImg2;
    private ImageView shoubaiAppDownImg3;
    private TextView shoubaiAppDownBrand;
    private TextView shoubaiAppDownBrand2;
    private TextView shoubaiAppDownDownload;

    private LinearLayout tiebarLinkComputerSingle;
    private TextView tiebarLinkComputerSingleTitle;
    private TextView tiebarLinkComputerSingleDes;
    private TextView tiebarLinkComputerSingleAdv;
    private TextView tiebarLinkComputerSingleAdv2;
    private ImageView tiebarLinkComputerSingleImg;

    private LinearLayout tiebarLinkComputerThree;
    private TextView tiebarLinkComputerThreeTitle;
    private TextView tiebarLinkComputerThreeDes;
    private TextView tiebarLinkComputerThreeAdv;
    private TextView tiebarLinkComputerThreeAdv2;
    private ImageView tiebarLinkComputerThreeImg1;
    private ImageView tiebarLinkComputerThreeImg2;
    private ImageView tiebarLinkComputerThreeImg3;

    private LinearLayout tiebarLinkMobileSingle1;
    private ImageView tiebarLinkMobileSingle1LeftImg;
    private TextView tiebarLinkMobileSingle1Title;
    private TextView tiebarLinkMobileSingle1Des;
    private ImageView tiebarLinkMobileSingle1Img;

    private LinearLayout tiebarLinkMobileSingle2;
    private TextView tiebarLinkMobileSingle2Title;
    private ImageView tiebarLinkMobileSingle2Img;
    private TextView downBtn106;

    private LinearLayout tiebarLinkMobileThree1;
    private ImageView tiebarLinkMobileThree1LeftImg;
    private TextView tiebarLinkMobileThree1Title;
    private TextView tiebarLinkMobileThree1Des;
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
    private ImageView tiebarApplicationDownloadSingle1LeftImg;
    private TextView tiebarApplicationDownloadSingle1Title;
    private TextView tiebarApplicationDownloadSingle1Des;
    private ImageView tiebarApplicationDownloadSingle1Img;

    private LinearLayout tiebarApplicationDownloadSingle2;
    private TextView tiebarApplicationDownloadSingle2Title;
    private ImageView tiebarApplicationDownloadSingle2Img;

    private LinearLayout tiebarApplicationDownloadThree1;
    private ImageView tiebarApplicationDownloadThree1LeftImg;
    private TextView tiebarApplicationDownloadThree1Title;
    private TextView tiebarApplicationDownloadThree1Des;
    private ImageView tiebarApplicationDownloadThree1Img1;
    private ImageView tiebarApplicationDownloadThree1Img2;
    private ImageView tiebarApplicationDownloadThree1Img3;

    private LinearLayout tiebarApplicationDownloadThree2;
    private TextView tiebarApplicationDownloadThree2Title;
    private TextView tiebarApplicationDownloadThree2Des;
    private ImageView tiebarApplicationDownloadThree2Img1;
    private ImageView tiebarApplicationDownloadThree2Img2;
    private ImageView tiebarApplicationDownloadThree2Img3;

    private View mContentOne;
    private View mContentTwo;
    private View mContentThree;
    private ImageView mContent1Picture;
    private ImageView mContent2Picture1;
    private ImageView mContent2Picture2;
    private ImageView mContent2Picture3;
    private TextView mTitle1;
    private TextView mTitle2;
    private TextView mBrand1;
    private TextView mBrand2;
    private TextView mUnableDisplay;
    private ImageView mStatusIcon;
    private TextView mStatusValue;
    /**
     * Checked means running: updateCreativePauseStatus and toggleFailed always set it to the
     * inverse of isCreativePaused.
     */
    private SwitchButton mCreativeStatusToggle;
    /**
     * Pause state as last reported through updateCreativeInfo, not the switch's own state; the
     * switch listener compares against it to tell a user change from a resync.
     */
    private boolean isCreativePaused = false;

    private TextView mCreativePlan;
    private TextView mCreativeUnit;

    /**
     * Receives the impression, click and cost figures in updateCreativeInfo once it has been added
     * in initView.
     */
    private GeneralReportV2Fragment generalReportFragment;

    private ImageLoader imageLoader;
    /**
     * Set only in the style 103 branch of updateTopContent; while it is null or empty, taps on the
     * video area are ignored.
     */
    private String videoUrl;
    /**
     * Only its emptiness is used: a non-empty value makes a live-button click also send operation
     * info.
     */
    private String src;
    /**
     * Becomes -1 when the extra is missing, but stays at the field default 0 when the activity has
     * no intent at all.
     */
    private int operationType;

    /**
     * Kept so that permission results delivered to the activity can be passed on to it.
     */
    private PermissionUtil.Requester readRequester;

    /**
     * Order matters here: the intent extras must be read before the presenter is built with
     * feedPlanId, and the image loader must exist before initView, because initView starts the
     * first load whose result draws images.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feed_creative_detail_layout);
        setTitle();
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra yields -1, the same value the field starts with.
            feedPlanId = intent.getLongExtra("feed_plan_id", -1);
            src = intent.getStringExtra("src");
            operationType = intent.getIntExtra("operationType", -1);
        }
        present = new FeedCreativePresenter(this, feedPlanId);
        imageLoader = new ImageLoader(this);
        initView();
        // Builds a requester for the two storage permissions when the screen opens; the results
        // come back through onRequestPermissionsResult below.
        readRequester = PermissionUtil.with(this)
                .request("android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE")
                .apply();
    }

    /**
     * Calls the base class first, then hands the same result to the storage-permission requester,
     * which is null only if onCreate never reached its assignment.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (readRequester != null) {
            readRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }



    /**
     * Looks up every preview container and its child views, wires the listeners, adds the report
     * fragment, and starts the first detail load.
     */
    private void initView() {
        pullRefreshContainer = (PullRefreshContainer) findViewById(R.id.pull_refresh_container);
        // Pull gestures then reach onRefresh, which reloads through the presenter.
        pullRefreshContainer.setRefreshListener(this);
        pullRefreshContainer.refresh();

        // Starts the first detail load; the result comes back through updateCreativeInfo, which
        // uses the view fields assigned below.
        if(present!=null) {
            present.loadCreativeDetail();
        }
        //文图推广直播按钮
        liveBtn = (TextView) findViewById(R.id.live_btn);
        liveBtn.setOnClickListener(this);

        //手百推广视频部分
        shoubaiVideo=(LinearLayout)findViewById(R.id.shoubai_video);
        shoubaiVideoImg=(ImageView) findViewById(R.id.shoubai_video_img);
        shoubaiVideoLayout = (FrameLayout)findViewById(R.id.shoubai_video_layout);
        // Opens a full-screen player that starts playing on its own, using the URL that the style
        // 103 branch stored in videoUrl.
        shoubaiVideoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(videoUrl)){
                    return;
                }
                // The intent is built with the application context from DataManager but started
                // from this activity, so no new-task flag is needed.
                Intent intent = new Intent(DataManager.getInstance().getContext(), LiveFeedActivity.class);
                VideoInfo videoInfo=new VideoInfo();
                videoInfo.url=videoUrl;
                videoInfo.fullScreen=true;
                videoInfo.autoPlay=true;
                intent.putExtra("videoInfo",videoInfo);
                startActivity(intent);
            }
        });
        downBtn101 = (TextView)findViewById(R.id.down_btn_101);//文图下载按钮
        shoubaiVideoTitle=(TextView) findViewById(R.id.shoubai_video_title);
        shoubaiVideoBrand=(TextView) findViewById(R.id.shoubai_video_brand);

        //手百推广下载部分
        shoubaiAppDown=(LinearLayout)findViewById(R.id.shoubai_app_down);
        shoubaiAppDownTitle=(TextView)findViewById(R.id.shoubai_app_down_title);
        shoubaiAppDownImg1=(ImageView)findViewById(R.id.shoubai_app_down_img1);
        shoubaiAppDownImg2=(ImageView)findViewById(R.id.shoubai_app_down_img2);
        shoubaiAppDownImg3=(ImageView)findViewById(R.id.shoubai_app_down_img3);
        shoubaiAppDownBrand=(TextView) findViewById(R.id.shoubai_app_down_brand);
        shoubaiAppDownDownload=(TextView)findViewById(R.id.shoubai_app_down_download);
        shoubaiAppDownBrand2=(TextView) findViewById(R.id.shoubai_app_down_brand2);

        //贴吧推广部分
        tiebarLinkComputerSingle=(LinearLayout)findViewById(R.id.tiebar_link_computer_single);
        tiebarLinkComputerSingleTitle=(TextView)findViewById(R.id.tiebar_link_computer_single_title);
        tiebarLinkComputerSingleAdv=(TextView)findViewById(R.id.tiebar_link_computer_single_adv);
        tiebarLinkComputerSingleDes=(TextView)findViewById(R.id.tiebar_link_computer_single_des);
        tiebarLinkComputerSingleAdv2=(TextView)findViewById(R.id.tiebar_link_computer_single_adv2);
        tiebarLinkComputerSingleImg=(ImageView)findViewById(R.id.tiebar_link_computer_single_img);

        tiebarLinkComputerThree=(LinearLayout)findViewById(R.id.tiebar_link_computer_three);
        tiebarLinkComputerThreeTitle=(TextView)findViewById(R.id.tiebar_link_computer_three_title);
        tiebarLinkComputerThreeAdv=(TextView)findViewById(R.id.tiebar_link_computer_three_adv);
        tiebarLinkComputerThreeDes=(TextView)findViewById(R.id.tiebar_link_computer_three_des);
        tiebarLinkComputerThreeAdv2=(TextView)findViewById(R.id.tiebar_link_computer_three_adv2);
        tiebarLinkComputerThreeImg1=(ImageView)findViewById(R.id.tiebar_link_computer_three_img1);
        tiebarLinkComputerThreeImg2=(ImageView)findViewById(R.id.tiebar_link_computer_three_img2);
        tiebarLinkComputerThreeImg3=(ImageView)findViewById(R.id.tiebar_link_computer_three_img3);

        tiebarLinkMobileSingle1=(LinearLayout)findViewById(R.id.tiebar_link_mobile_single1);
        tiebarLinkMobileSingle1LeftImg=(ImageView)findViewById(R.id.tiebar_link_mobile_single1_left_img);
        tiebarLinkMobileSingle1Title=(TextView)findViewById(R.id.tiebar_link_mobile_single1_title);
        tiebarLinkMobileSingle1Des=(TextView)findViewById(R.id.tiebar_link_mobile_single1_des);
        tiebarLinkMobileSingle1Img=(ImageView)findViewById(R.id.tiebar_link_mobile_single1_img);

        tiebarLinkMobileSingle2=(LinearLayout)findViewById(R.id.tiebar_link_mobile_single2);
        tiebarLinkMobileSingle2Title=(TextView)findViewById(R.id.tiebar_link_mobile_single2_title);
        tiebarLinkMobileSingle2Img=(ImageView)findViewById(R.id.tiebar_link_mobile_single2_img);
        downBtn106 = (TextView)findViewById(R.id.down_btn_106);//贴吧下载按钮


        tiebarLinkMobileThree1=(LinearLayout)findViewById(R.id.tiebar_link_mobile_three1);
        tiebarLinkMobileThree1LeftImg=(ImageView)findViewById(R.id.tiebar_link_mobile_three1_left_img);
        tiebarLinkMobileThree1Title=(TextView)findViewById(R.id.tiebar_link_mobile_three1_title);
        tiebarLinkMobileThree1Des=(TextView)findViewById(R.id.tiebar_link_mobile_three1_des);
        tiebarLinkMobileThree1Img1=(ImageView)findViewById(R.id.tiebar_link_mobile_three1_img1);
        tiebarLinkMobileThree1Img2=(ImageView)findViewById(R.id.tiebar_link_mobile_three1_img2);
        tiebarLinkMobileThree1Img3=(ImageView)findViewById(R.id.tiebar_link_mobile_three1_img3);

        tiebarLinkMobileThree2=(LinearLayout)findViewById(R.id.tiebar_link_mobile_three2);
        tiebarLinkMobileThree2Title=(TextView)findViewById(R.id.tiebar_link_mobile_three2_title);
        tiebarLinkMobileThree2Des=(TextView)findViewById(R.id.tiebar_link_mobile_three2_des);
        tiebarLinkMobileThree2Img1=(ImageView)findViewById(R.id.tiebar_link_mobile_three2_img1);
        tiebarLinkMobileThree2Img2=(ImageView)findViewById(R.id.tiebar_link_mobile_three2_img2);
        tiebarLinkMobileThree2Img3=(ImageView)findViewById(R.id.tiebar_link_mobile_three2_img3);

        //应用下载部分
        tiebarApplicationDownloadSingle1=(LinearLayout)findViewById(R.id.tiebar_application_download_single1);
        tiebarApplicationDownloadSingle1LeftImg=(ImageView)findViewById(R.id.tiebar_application_download_single1_left_img);
        tiebarApplicationDownloadSingle1Title=(TextView)findViewById(R.id.tiebar_application_download_single1_title);
        tiebarApplicationDownloadSingle1Des=(TextView)findViewById(R.id.tiebar_application_download_single1_des);
        tiebarApplicationDownloadSingle1Img=(ImageView)findViewById(R.id.tiebar_application_download_single1_img);

        tiebarApplicationDownloadSingle2=(LinearLayout)findViewById(R.id.tiebar_application_download_single2);
        tiebarApplicationDownloadSingle2Title=(TextView)findViewById(R.id.tiebar_application_download_single2_title);
        tiebarApplicationDownloadSingle2Img=(ImageView)findViewById(R.id.tiebar_application_download_single2_img);

        tiebarApplicationDownloadThree1=(LinearLayout)findViewById(R.id.tiebar_application_download_three1);
        tiebarApplicationDownloadThree1LeftImg=(ImageView)findViewById(R.id.tiebar_application_download_three1_left_img);
        tiebarApplicationDownloadThree1Title=(TextView)findViewById(R.id.tiebar_application_download_three1_title);
        tiebarApplicationDownloadThree1Des=(TextView)findViewById(R.id.tiebar_application_download_three1_des);
        tiebarApplicationDownloadThree1Img1=(ImageView)findViewById(R.id.tiebar_application_download_three1_img1);
        tiebarApplicationDownloadThree1Img2=(ImageView)findViewById(R.id.tiebar_application_download_three1_img2);
        tiebarApplicationDownloadThree1Img3=(ImageView)findViewById(R.id.tiebar_application_download_three1_img3);

        tiebarApplicationDownloadThree2=(LinearLayout)findViewById(R.id.tiebar_application_download_three2);
        tiebarApplicationDownloadThree2Title=(TextView)findViewById(R.id.tiebar_application_download_three2_title);
        tiebarApplicationDownloadThree2Des=(TextView)findViewById(R.id.tiebar_application_download_three2_des);
        tiebarApplicationDownloadThree2Img1=(ImageView)findViewById(R.id.tiebar_application_download_three2_img1);
        tiebarApplicationDownloadThree2Img2=(ImageView)findViewById(R.id.tiebar_application_download_three2_img2);
        tiebarApplicationDownloadThree2Img3=(ImageView)findViewById(R.id.tiebar_application_download_three2_img3);

        mContentOne = findViewById(R.id.creative_detail_top_content1);
        mContentTwo = findViewById(R.id.creative_detail_top_content2);
        mContentThree = findViewById(R.id.creative_detail_top_content3);
        mContent1Picture = (ImageView) findViewById(R.id.creative1_picture1);
        mContent2Picture1 = (ImageView) findViewById(R.id.creative2_picture1);
        mContent2Picture2 = (ImageView) findViewById(R.id.creative2_picture2);
        mContent2Picture3 = (ImageView) findViewById(R.id.creative2_picture3);

        // Each of the three pictures gets a third of the screen width, using integer division: a
        // 1080 px screen gives 360 px each, and 1081 px gives 360 px as well.
        int imageWidth = Utils.getScreenWidth(this) / 3;
        mContent2Picture1.getLayoutParams().width = imageWidth;
        mContent2Picture2.getLayoutParams().width = imageWidth;
        mContent2Picture3.getLayoutParams().width = imageWidth;

        mTitle1 = (TextView) findViewById(R.id.title1);
        mTitle2 = (TextView) findViewById(R.id.title2);
        mBrand1 = (TextView) findViewById(R.id.description1);
        mBrand2 = (TextView) findViewById(R.id.description2);

        mUnableDisplay = (TextView) findViewById(R.id.creative_unable_display);
        // Draws fake bold through the text paint rather than with a bold typeface.
        mUnableDisplay.getPaint().setFakeBoldText(true);

        mStatusIcon = (ImageView) findViewById(R.id.creative_detail_status_icon);
        mStatusValue = (TextView) findViewById(R.id.creative_state_value);
        mCreativeStatusToggle = (SwitchButton) findViewById(R.id.creative_detail_creative_status_toggle);
        // Called when the switch changes; a request is only sent if the new position disagrees
        // with the last reported pause state.
        mCreativeStatusToggle.setOnChangedListener(new SwitchButton.OnChangedListener() {
            @Override
            public void onChanged(boolean isOn) {
                // The statistic is recorded on every change, before the guard below. Example:
                // isCreativePaused is true, so the switch shows off; the user turns it on, isOn is
                // true and equals the flag, so a toggle is requested. If resetting the switch to
                // !isCreativePaused ever reports a change, isOn differs from the flag and nothing
                // is sent.
                Utils.statEvent(getApplication(), getString(R.string.feed_creative_switch_button));
                // the switch shows "on" for a running creative, so a mismatch with the paused flag means a real change
                if (isOn == isCreativePaused && present != null) {
                    present.toggleCreativePauseStatus();
                }
            }
        });

        // The report fragment is configured only through its arguments: a product code of 422 and
        // a false ui_type flag.
        generalReportFragment = new GeneralReportV2Fragment();
        Bundle data = new Bundle();
        data.putInt("product_code", 422);
        data.putBoolean("ui_type", false);
        generalReportFragment.setArguments(data);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.general_report_fragment, generalReportFragment);

        // An exception from commit is printed and then dropped, so onCreate carries on;
        // generalReportFragment stays non-null and still receives updateConsumeData calls later.
        try {
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        mCreativePlan = (TextView) findViewById(R.id.creative_detail_plan_value);
        mCreativeUnit = (TextView) findViewById(R.id.creative_detail_unit_value);
    }

    /**
     * Sets up the shared title bar: the creative-detail title and a back arrow whose click is
     * handled in onTitlebarLeftButtonClick.
     */
    private void setTitle(){
        getTitleContext();
        setTitleText(getString(R.string.creative_detail_title));
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
    }

    /**
     * Runs the base handling first, then closes this screen.
     */
    @Override
    public void onTitlebarLeftButtonClick(View v) {
        super.onTitlebarLeftButtonClick(v);
        finish();
    }

    /**
     * Presenter callback carrying a loaded detail; a null detail is ignored, so the screen keeps
     * whatever the previous load showed.
     */
    @Override
    public void updateCreativeInfo(FeedCreativeInfo data) {
        if (data == null) {
            return;
        }
        // Stored for the live button, which sends this id as its request.
        creativeFeedId = data.creativeFeedId;

        // The preview is drawn first, then the switch and the status row, which read only the
        // pause and status fields.
        updateTopContent(data);
        updateCreativePauseStatus(data.pause);
        updateCreativeStatus(data.status);

        // Copies the consume figures field by field into the report fragment's ConsumeData; if
        // consume is null, the report keeps its earlier numbers.
        if (data.consume != null && generalReportFragment != null) {
            ConsumeData consumeData = new ConsumeData();
            consumeData.setImpression(data.consume.impression);
            consumeData.setClick(data.consume.click);
            consumeData.setCost(data.consume.cost);
            consumeData.setCtr(data.consume.ctr);
            consumeData.setCpc(data.consume.cpc);
            consumeData.setConversion(data.consume.cpm);
            generalReportFragment.updateConsumeData(consumeData);
        }

        // Unlike setMaterialContent, these are set directly, so an empty or null name replaces the
        // old text instead of leaving it.
        mCreativePlan.setText(data.campaignFeedName);
        mCreativeUnit.setText(data.adgroupFeedName);
    }

    /**
     * 区别创意布局展示
     * */
    private void setLayoutVisible(int materialStyle){
        // Each preview container is set on every call, and no style code appears in two lists, so
        // at most one container is visible at a time. Style 209, for example, shows only
        // tiebarLinkComputerSingle, and a code in none of the lists hides them all.
        mContentOne.setVisibility(
                (materialStyle==101
                        || materialStyle==301
                        || materialStyle==305
                        || materialStyle==105
                )? View.VISIBLE:View.GONE
        );

        mContentTwo.setVisibility(
                (materialStyle==102
                        || materialStyle==221
                        || materialStyle==304
                        || materialStyle==307
                )? View.VISIBLE:View.GONE
        );
        shoubaiVideo.setVisibility(materialStyle==103? View.VISIBLE:View.GONE);
        shoubaiAppDown.setVisibility(
                (materialStyle==104
                        || materialStyle==223
                )? View.VISIBLE:View.GONE
        );

        tiebarLinkComputerSingle.setVisibility(
                (materialStyle==209
                        || materialStyle==211)? View.VISIBLE:View.GONE
        );
        tiebarLinkComputerThree.setVisibility(materialStyle==210? View.VISIBLE:View.GONE);
        tiebarLinkMobileSingle1.setVisibility(materialStyle==201? View.VISIBLE:View.GONE);
        // This container serves two groups of styles that the switch in updateTopContent handles
        // in separate branches (106/107/202/205/206/220 and 302/303/306).
        tiebarLinkMobileSingle2.setVisibility(
                (materialStyle==202
                        ||materialStyle==106
                        ||materialStyle==107
                        ||materialStyle==220
                        ||materialStyle==205
                        ||materialStyle==206
                        ||materialStyle==303
                        ||materialStyle==306
                        ||materialStyle==302
                )? View.VISIBLE:View.GONE
        );
        tiebarLinkMobileThree1.setVisibility(materialStyle==203? View.VISIBLE:View.GONE);
        tiebarLinkMobileThree2.setVisibility(
                (materialStyle==204
                        ||materialStyle==207
                        ||materialStyle==208
                )? View.VISIBLE:View.GONE
        );
        tiebarApplicationDownloadSingle1.setVisibility(materialStyle==212? View.VISIBLE:View.GONE);
        tiebarApplicationDownloadSingle2.setVisibility(
                (materialStyle==213
                        ||materialStyle==222
                        ||materialStyle==216
                        ||materialStyle==217
                )? View.VISIBLE:View.GONE
        );

        tiebarApplicationDownloadThree1.setVisibility(materialStyle==214? View.VISIBLE:View.GONE);
        tiebarApplicationDownloadThree2.setVisibility(
                (materialStyle==215
                        ||materialStyle==218
                        ||materialStyle==219
                )? View.VISIBLE:View.GONE
        );
    }

    /**
     * 刷新创意界面
     * */
    private void updateTopContent(FeedCreativeInfo creative) {
        // A null creative returns before any view is touched, including the live button and the
        // layout selection.
        if (creative == null) {
            return;
        }

        // The live button follows liveSupported on every refresh, so it can appear or disappear
        // between loads.
        liveBtn.setVisibility(creative.liveSupported? View.VISIBLE : View.GONE);
        String title = creative.creativeTitle;//通用标题字段
        // The containers are switched before the style branch fills them, so only the container
        // for the current style is shown even when its data is incomplete.
        setLayoutVisible(creative.materialstyle);
        FeedMaterialStrBean strBean = null;
        String parseType = creative.materialStr;//该字段为解析不同创意结构的扩展字段
        // materialStr is JSON parsed with Jackson into FeedMaterialStrBean; when it is empty or
        // the parse throws, strBean stays null and the branches below show only the title and the
        // brand.
        if (!TextUtils.isEmpty(parseType)) {
            try {
                strBean = JacksonUtil.str2Obj(creative.materialStr, FeedMaterialStrBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Each case lists the same style codes that setLayoutVisible shows for its container. Text
        // is set through setMaterialContent and images only after their checks pass, so a refresh
        // with missing data leaves the earlier text and images in place.
        switch (creative.materialstyle) {
            case 101:
            case 105:
            case 301:
            case 305:
                // Every case with a known style hides the fallback block; only the default case
                // shows it.
                mContentThree.setVisibility(View.GONE);
                setMaterialContent(mTitle1, title);
                setMaterialContent(mBrand1, creative.brand);

                // A picture is drawn only when exactly one usable URL is left after filtering; two
                // URLs, or none, leave the picture as it was.
                String[] picture1 = getImageUrls(strBean);
                if (picture1 != null && picture1.length == 1 && !TextUtils.isEmpty(picture1[0])) {
                    imageLoader.displayImage(FeedCreateDetailActivity.this, picture1[0], mContent1Picture);
                }
                // Styles 101, 301 and 305 share this layout, and only 105 shows the download
                // button.
                if (creative.materialstyle == 105) {
                    downBtn101.setVisibility(View.VISIBLE);
                } else {
                    downBtn101.setVisibility(View.GONE);
                }
                break;
            case 102:
                mContentThree.setVisibility(View.GONE);
                setMaterialContent(mTitle2, title);
                setMaterialContent(mBrand2, creative.brand);

                // The three-picture branches check two things: the raw pictures field must be
                // non-empty, and the parsed list must leave exactly three usable URLs, e.g. a list
                // of four URLs draws nothing.
                if (!TextUtils.isEmpty(creative.pictures)) {
                    String[] pictures2 = getImageUrls(strBean);
                    if (pictures2 != null && pictures2.length == 3
                            && !TextUtils.isEmpty(pictures2[0]) && !TextUtils.isEmpty(pictures2[1]) && !TextUtils.isEmpty(pictures2[2])) {
                        imageLoader.displayImage(FeedCreateDetailActivity.this, pictures2[0], mContent2Picture1);
                        imageLoader.displayImage(FeedCreateDetailActivity.this, pictures2[1], mContent2Picture2);
                        imageLoader.displayImage(FeedCreateDetailActivity.this, pictures2[2], mContent2Picture3);
                    }
                }
                break;
            case 103:
                mContentThree.setVisibility(View.GONE);
                setMaterialContent(shoubaiVideoTitle, title);
                setMaterialContent(shoubaiVideoBrand, creative.brand);
                    // Video data comes only from the parsed material; without it neither the
                    // poster nor the video URL is set, and an earlier videoUrl stays in place.
                    if (strBean != null) {
                        if (!TextUtils.isEmpty(strBean.poster)) {
                            imageLoader.displayImage(FeedCreateDetailActivity.this, strBean.poster, shoubaiVideoImg);
                        }
                        videoUrl=strBean.video_url;
                    }
                break;
            case 104:
                mContentThree.setVisibility(View.GONE);
                setMaterialContent(shoubaiAppDownTitle, title);
                setMaterialContent(shoubaiAppDownBrand, creative.brand);
                // The brand is written to two text views in this layout.
                setMaterialContent(shoubaiAppDownBrand2, creative.brand);

                if (!TextUtils.isEmpty(creative.pictures)) {
                    String[] picture4 = getImageUrls(strBean);
                    if (picture4 != null && picture4.length == 3
                            && !TextUtils.isEmpty(picture4[0])
                            && !TextUtils.isEmpty(picture4[1])
                            && !TextUtils.isEmpty(picture4[2])) {
                        imageLoader.displayImage(FeedCreateDetailActivity.this, picture4[0], shoubaiAppDownImg1);
                        imageLoader.displayImage(FeedCreateDetailActivity.this, picture4[1], shoubaiAppDownImg2);
                        imageLoader.displayImage(FeedCreateDetailActivity.this, picture4[2], shoubaiAppDownImg3);
                    }
                }
                break;
            case 209:
            case 211:
                mContentThree.setVisibility(View.GONE);
                setMaterialContent(tiebarLinkComputerSingleTitle, title);
                // The user name fills both advertiser views, and the content fills the
                // description; each one is skipped when it is empty.
                if (strBean != null) {
                    if(!TextUtils.isEmpty(strBean.userName)){
                        setMaterialContent(tiebarLinkComputerSingleAdv, strBean.userName);
                        setMaterialContent(tiebarLinkComputerSingleAdv2, strBean.userName);
                    }
                    if(!TextUtils.isEmpty(strBean.content)){
                        setMaterialContent(tiebarLinkComputerSingleDes,strBean.content);
                    }
                }

                String[] picture6 = getImageUrls(strBean);
                if (picture6 != null && picture6.length == 1 && !TextUtils.isEmpty(picture6[0])) {
                    imageLoader.displayImage(FeedCreateDetailActivity.this, picture6[0], tiebarLinkComputerSingleImg);
                }
                break;
            case 210:
                mContentThree.setVisibility(View.GONE);
                setMaterialContent(tiebarLinkComputerThreeTitle, title);
                if (strBean != null) {
                    if(!TextUtils.isEmpty(strBean.userName)) {
                        setMaterialContent(tiebarLinkComputerThreeAdv, strBean.userName);
                        setMaterialContent(tiebarLinkComputerThreeAdv2, strBean.userName);
                    }
                    if(!TextUtils.isEmpty(strBean.content)){
                        setMaterialContent(tiebarLinkComputerThreeDes,strBean.content);
                    }
                }
                if (!TextUtils.isEmpty(creative.pictures)) {
                    String[] picture8 = getImageUrls(strBean);

                    if (picture8 != null && picture8.length == 3
                            && !TextUtils.isEmpty(picture8[0])
                            && !TextUtils.isEmpty(picture8[1])
                            && !TextUtils.isEmpty(picture8[2])) {
                        imageLoader.displayImage(FeedCreateDetailActivity.this, picture8[0], tiebarLinkComputerThreeImg1);
                        imageLoader.displayImage(FeedCreateDetailActivity.this, picture8[1], tiebarLinkComputerThreeImg2);
                        imageLoader.displayImage(FeedCreateDetailActivity.this, picture8[2], tiebarLinkComputerThreeImg3);
                    }
                }
                break;
            case 201:
                mContentThree.setVisibility(View.GONE);
                // In this layout the creative title goes into the description view and the user
                // name into the title view, with the user portrait shown as the left image.
                setMaterialContent(tiebarLinkMobileSingle1Des, title);
                if (strBean != null) {
                    if(!TextUtils.isEmpty(strBean.userName)) {
                        setMaterialContent(tiebarLinkMobileSingle1Title, strBean.userName);
                    }
                    if(!TextUtils.isEmpty(strBean.userPortrait)){
                        imageLoader.displayImage(FeedCreateDetailActivity.this, strBean.userPortrait, tiebarLinkMobileSingle1LeftImg);
                    }
                }

                String[] picture10 = getImageUrls(strBean);
                if (picture10 != null && picture10.length == 1 && !TextUtils.isEmpty(picture10[0])) {
                    imageLoader.displayImage(FeedCreateDetailActivity.this, picture10[0], tiebarLinkMobileSingle1Img);
                }
                break;
            case 106:
            case 107:
            case 202:
            case 205:
            case 206:
            case 220:
                mContentThree.setVisibility(View.GONE);
                // With the prefix the text is never empty, so setMaterialContent always writes it
                // and replaces the previous title.
                title = "               "+title;
                setMaterialContent(tiebarLinkMobileSingle2Title, title);

                String[] picture12 = getImageUrls(strBean);
                if (picture12 != null && picture12.length == 1 && !TextUtils.isEmpty(picture12[0])) {
                    imageLoader.displayImage(FeedCreateDetailActivity.this, picture12[0], tiebarLinkMobileSingle2Img);
                }
                // Within this branch only style 106 can match the check, so the download button
                // shows for 106 and is hidden for 107, 202, 205, 206 and 220.
                if(creative.materialstyle == 106
                        || creative.materialstyle == 302){
                    downBtn106.setVisibility(View.VISIBLE);
                }else{
                    downBtn106.setVisibility(View.GONE);
                }
                break;
            case 204:
            case 207:
            case 208:
                mContentThree.setVisibility(View.GONE);
                setMaterialContent(tiebarLinkMobileThree2Title, title);
                // Only the content is shown here; the user name and portrait are not used by this
                // layout.
                if (strBean != null && !TextUtils.isEmpty(strBean.content)) {
                    setMaterialContent(tiebarLinkMobileThree2Des, strBean.content);
                }
                if (!TextUtils.isEmpty(creative.pictures)) {
                    String[] pictures14 = getImageUrls(strBean);
                    if (pictures14 != null && pictures14.length == 3
                            && !TextUtils.isEmpty(pictures14[0])
                            && !TextUtils.isEmpty(pictures14[1])
                            && !TextUtils.isEmpty(pictures14[2])) {
                        imageLoader.displayImage(FeedCreateDetailActivity.this, pictures14[0], tiebarLinkMobileThree2Img1);
                        imageLoader.displayImage(FeedCreateDetailActivity.this, pictures14[1], tiebarLinkMobileThree2Img2);
                        imageLoader.displayImage(FeedCreateDetailActivity.this, pictures14[2], tiebarLinkMobileThree2Img3);
                    }
                }
                break;
            case 203:
                mContentThree.setVisibility(View.GONE);
                // As in the 201 branch, the title goes into the description view, with the user
                // name and portrait filling the header.
                setMaterialContent(tiebarLinkMobileThree1Des, title);
                if (strBean != null) {
                    if(!TextUtils.isEmpty(strBean.userName)) {
                        setMaterialContent(tiebarLinkMobileThree1Title, strBean.userName);
                    }
                    if(!TextUtils.isEmpty(strBean.userPortrait)){
                        imageLoader.displayImage(FeedCreateDetailActivity.this, strBean.userPortrait, tiebarLinkMobileThree1LeftImg);
                    }
                }
                if (!TextUtils.isEmpty(creative.pictures)) {
                    String[] pictures16 = getImageUrls(strBean);
                    if (pictures16 != null && pictures16.length == 3
                            && !TextUtils.isEmpty(pictures16[0])
                            && !TextUtils.isEmpty(pictures16[1])
                            && !TextUtils.isEmpty(pictures16[2])) {
                        imageLoader.displayImage(FeedCreateDetailActivity.this, pictures16[0], tiebarLinkMobileThree1Img1);
                        imageLoader.displayImage(FeedCreateDetailActivity.this, pictures16[1], tiebarLinkMobileThree1Img2);
                        imageLoader.displayImage(FeedCreateDetailActivity.this, pictures16[2], tiebarLinkMobileThree1Img3);
                    }
                }
                break;
            case 212:
                mContentThree.setVisibility(View.GONE);
                setMaterialContent(tiebarApplicationDownloadSingle1Des, title);
                if (strBean != null) {
                    if(!TextUtils.isEmpty(strBean.userName)) {
                        setMaterialContent(tiebarApplicationDownloadSingle1Title, strBean.userName);
                    }
                    if(!TextUtils.isEmpty(strBean.userPortrait)){
                        imageLoader.displayImage(FeedCreateDetailActivity.this, strBean.userPortrait, tiebarApplicationDownloadSingle1LeftImg);
                    }
                }

                String[] picture18 = getImageUrls(strBean);
                if (picture18 != null && picture18.length == 1 && !TextUtils.isEmpty(picture18[0])) {
                    imageLoader.displayImage(FeedCreateDetailActivity.this, picture18[0], tiebarApplicationDownloadSingle1Img);
                }
                break;
            case 213:
            case 216:
            case 217:
            case 222:
                mContentThree.setVisibility(View.GONE);

                // The same space prefix as the link-style layout, with the same effect: the title
                // view is always rewritten.
                title = "               "+title;
                setMaterialContent(tiebarApplicationDownloadSingle2Title, title);

                String[] picture20 = getImageUrls(strBean);
                if (picture20 != null && picture20.length == 1 && !TextUtils.isEmpty(picture20[0])) {
                    imageLoader.displayImage(FeedCreateDetailActivity.this, picture20[0], tiebarApplicationDownloadSingle2Img);
                }
                break;
            case 214:
                mContentThree.setVisibility(View.GONE);
                setMaterialContent(tiebarApplicationDownloadThree1Des, title);
                if (strBean != null) {
                    if(!TextUtils.isEmpty(strBean.userName)) {
                        setMaterialContent(tiebarApplicationDownloadThree1Title, strBean.userName);
                    }
                    if(!TextUtils.isEmpty(strBean.userPortrait)){
                        imageLoader.displayImage(FeedCreateDetailActivity.this, strBean.userPortrait, tiebarApplicationDownloadThree1LeftImg);
                    }
                }

                if (!TextUtils.isEmpty(creative.pictures)) {
                    String[] pictures22 = getImageUrls(strBean);
                    if (pictures22 != null && pictures22.length == 3
                            && !TextUtils.isEmpty(pictures22[0])
                            && !TextUtils.isEmpty(pictures22[1])
                            && !TextUtils.isEmpty(pictures22[2])) {
                        imageLoader.displayImage(FeedCreateDetailActivity.this, pictures22[0], tiebarApplicationDownloadThree1Img1);
                        imageLoader.displayImage(FeedCreateDetailActivity.this, pictures22[1], tiebarApplicationDownloadThree1Img2);
                        imageLoader.displayImage(FeedCreateDetailActivity.this, pictures22[2], tiebarApplicationDownloadThree1Img3);
                    }
                }
                break;
            case 215:
            case 218:
            case 219:
                mContentThree.setVisibility(View.GONE);
                setMaterialContent(tiebarApplicationDownloadThree2Title, title);
                if (strBean != null && !TextUtils.isEmpty(strBean.content)) {
                    setMaterialContent(tiebarApplicationDownloadThree2Des, strBean.content);
                }
                if (!TextUtils.isEmpty(creative.pictures)) {
                    String[] picture24 = getImageUrls(strBean);

                    if (picture24 != null && picture24.length == 3
                            && !TextUtils.isEmpty(picture24[0])
                            && !TextUtils.isEmpty(picture24[1])
                            && !TextUtils.isEmpty(picture24[2])) {
                        imageLoader.displayImage(FeedCreateDetailActivity.this, picture24[0], tiebarApplicationDownloadThree2Img1);
                        imageLoader.displayImage(FeedCreateDetailActivity.this, picture24[1], tiebarApplicationDownloadThree2Img2);
                        imageLoader.displayImage(FeedCreateDetailActivity.this, picture24[2], tiebarApplicationDownloadThree2Img3);
                    }
                }
                break;
            case 302:
            case 303:
            case 306:
                mContentThree.setVisibility(View.GONE);
                // These styles reuse tiebarLinkMobileSingle2, so the title gets the same space
                // prefix as the 106 group.
                title = "               "+title;
                setMaterialContent(tiebarLinkMobileSingle2Title, title);

                String[] picture26 = getImageUrls(strBean);
                if (picture26 != null && picture26.length == 1 && !TextUtils.isEmpty(picture26[0])) {
                    imageLoader.displayImage(FeedCreateDetailActivity.this, picture26[0], tiebarLinkMobileSingle2Img);
                }
                // Within this branch only style 302 can match the check, so the download button
                // shows for 302 and is hidden for 303 and 306.
                if(creative.materialstyle == 106
                        || creative.materialstyle == 302){
                    downBtn106.setVisibility(View.VISIBLE);
                }else{
                    downBtn106.setVisibility(View.GONE);
                }
                break;
            case 221:
            case 304:
            case 307:
                mContentThree.setVisibility(View.GONE);
                setMaterialContent(mTitle2, title);
                setMaterialContent(mBrand2, creative.brand);

                if (!TextUtils.isEmpty(creative.pictures)) {
                    // Same three-picture layout and checks as style 102.
                    String[] picture30 = getImageUrls(strBean);
                    if (picture30 != null && picture30.length == 3
                            && !TextUtils.isEmpty(picture30[0]) && !TextUtils.isEmpty(picture30[1]) && !TextUtils.isEmpty(picture30[2])) {
                        imageLoader.displayImage(FeedCreateDetailActivity.this, picture30[0], mContent2Picture1);
                        imageLoader.displayImage(FeedCreateDetailActivity.this, picture30[1], mContent2Picture2);
                        imageLoader.displayImage(FeedCreateDetailActivity.this, picture30[2], mContent2Picture3);
                    }
                }
                break;
            case 223:
                mContentThree.setVisibility(View.GONE);
                setMaterialContent(shoubaiAppDownTitle, title);
                setMaterialContent(shoubaiAppDownBrand, creative.brand);
                setMaterialContent(shoubaiAppDownBrand2, creative.brand);

                if (!TextUtils.isEmpty(creative.pictures)) {
                    String[] picture32 = getImageUrls(strBean);
                    if (picture32 != null && picture32.length == 3
                            && !TextUtils.isEmpty(picture32[0]) && !TextUtils.isEmpty(picture32[1]) && !TextUtils.isEmpty(picture32[2])) {
                        imageLoader.displayImage(FeedCreateDetailActivity.this, picture32[0], shoubaiAppDownImg1);
                        imageLoader.displayImage(FeedCreateDetailActivity.this, picture32[1], shoubaiAppDownImg2);
                        imageLoader.displayImage(FeedCreateDetailActivity.this, picture32[2], shoubaiAppDownImg3);
                    }
                }
                break;
            // Any style code without a case lands here; setLayoutVisible has already hidden every
            // preview container, so only the "cannot display" text remains.
            default:
                mContentThree.setVisibility(View.VISIBLE);
                mUnableDisplay.setText(getString(R.string.unable_display));
                break;

        }
    }

    /**
     * Collects the image URLs of the parsed material in list order, skipping null entries and
     * empty strings. A null bean, or a null or empty list, gives null, while a list in which every
     * entry is filtered out gives an empty array. Both fail the length checks made by the callers.
     */
    private String[] getImageUrls(FeedMaterialStrBean strBeanCallBack) {

        List<String> pictures = new ArrayList<>();
        if (strBeanCallBack == null || strBeanCallBack.pictures == null || strBeanCallBack.pictures.size() <= 0) {
            return null;
        }
        for (int i = 0; i < strBeanCallBack.pictures.size(); i++) {
            FeedMaterialStrBean.Image image = strBeanCallBack.pictures.get(i);
            if (image != null && !TextUtils.isEmpty(image.image)) {
                pictures.add(image.image);
            }
        }
        // Example: the entries [a, null, "", b] give [a, b], whose length of 2 matches neither the
        // single-picture check nor the three-picture check.
        return pictures.toArray(new String[pictures.size()]);
    }

    /**
     * Leaves the view untouched when the content is empty or the view is null, so an earlier value
     * stays instead of being blanked.
     */
    private void setMaterialContent(TextView textView, String content) {
        if (TextUtils.isEmpty(content) || textView==null) {
            return;
        }
        textView.setText(content);
    }


    /**
     * Presenter callback that ends the pull-to-refresh animation once a request has finished.
     */
    @Override
    public void resetState() {
        if (pullRefreshContainer != null) {
            pullRefreshContainer.finishRefresh();
        }
    }

    /**
     * Presenter callback that shows the refresh indicator while a request is running.
     */
    @Override
    public void loadingProgress() {
        if (pullRefreshContainer != null) {
            pullRefreshContainer.refreshAction();
        }
    }

    /**
     * The toggle request failed and isCreativePaused is unchanged, so the switch is put back to
     * the position that matches it.
     */
    @Override
    public void toggleFailed() {
        mCreativeStatusToggle.setChecked(!isCreativePaused);
    }

    /**
     * Both arguments are ignored; the full detail is reloaded, and updateCreativeInfo then sets
     * the pause flag, the switch and the status row from the server.
     */
    @Override
    public void onToggleCreativePauseStatus(boolean isChecked, int result) {
        onRefresh(pullRefreshContainer);
    }

    /**
     * Maps status codes 0 to 4 to a text resource, a colour and an icon; 1 and 2 share the pause
     * icon and colour, and 3 and 4 share theirs.
     */
    private void updateCreativeStatus(int creativeStatus) {
        switch (creativeStatus) {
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
            // Any other code leaves the status row as the previous load left it.
            default:
                break;
        }
    }

    /**
     * The flag must be stored before the switch is moved, so that any change callback raised by
     * setChecked sees the new value and sends no request.
     */
    private void updateCreativePauseStatus(boolean isPaused) {
        isCreativePaused = isPaused;
        mCreativeStatusToggle.setChecked(!isPaused);
    }

    /**
     * Reloads the whole detail; it is also called after every toggle result.
     */
    @Override
    public void onRefresh(PullRefreshContainer container) {
        if (present != null) {
            present.loadCreativeDetail();
        }
    }

    /**
     * Only the live button is handled; the dialog shown here is hidden by liveCallBack on both its
     * success and failure paths.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.live_btn) {
            showWaitingDialog();
            Utils.statEvent(this, getString(R.string.statistics_feed_creative_detail_live_click));
            // A new presenter is created for each click, so repeated taps send separate requests;
            // before any detail has loaded, the id sent is 0.
            new FeedCreativeLiveAddressPresenter(liveCallBack).requestLiveAddress(creativeFeedId);
            // Operation info is sent only when a source extra was given, using operationType,
            // which may be -1 or 0 when that extra was not passed.
            if(!TextUtils.isEmpty(src)) {
                OperationPresenter presenter = new OperationPresenter(null);
                presenter.sendOperationInfo(operationType);
            }
        }
    }
    /**
     * Raw-typed callback, so the received data is cast to FeedCreativeLiveResponse before it is
     * handled.
     */
    private NetCallBack<FeedCreativeLiveResponse> liveCallBack = new NetCallBack() {
        @Override
        public void onReceivedData(Object data) {
            handleLiveResponse((FeedCreativeLiveResponse)data);
        }

        @Override
        public void onReceivedDataFailed(long code) {
            // A failed address request hides the dialog and shows the live error toast.
            hideWaitingDialog();
            ConstantFunctions.setToastMessage(FeedCreateDetailActivity.this,R.string.feed_creative_live_error);
        }

        // Hides the dialog first, so it closes on every path through this method. A response
        // without a first entry that has a non-empty URL ends here with no toast.
        private void handleLiveResponse(final FeedCreativeLiveResponse response) {
            hideWaitingDialog();
            if(response == null || response.data == null
                    || response.data.size() <= 0 || response.data.get(0) == null
                    || TextUtils.isEmpty(response.data.get(0).url)) {
                return;
            }

            // Runs after the cookie step; the web page opens only when the cookie is set, and a
            // failure shows the same live error toast.
            NetCallBack<Object> callback = new NetCallBack<Object>() {
                @Override
                public void onReceivedData(Object result) {
                    Intent i = new Intent();
                    // Targets the web activity by class name, passing a JSModel for the first
                    // address under "flag" and a page identifier bundle under
                    // "intent_fengxi_stop_bundle".
                    i.setClassName(FeedCreateDetailActivity.this,"com.baidu.webapp.activity.WebAppFeedDetailActivity");
                    JSModel model = new JSModel(response.data.get(0).url,"",null);
                    i.putExtra("flag", model);
                    Bundle bundle = new Bundle();
                    bundle.putString("pageDistinguishIdentifier",getString(R.string.feed_live_creative_detail_statistics));
                    i.putExtra("intent_fengxi_stop_bundle",bundle);
                    startActivity(i);
                }

                @Override
                public void onReceivedDataFailed(long code) {
                    ConstantFunctions.setToastMessage(FeedCreateDetailActivity.this,R.string.feed_creative_live_error);
                }
            };
            // The cookie is set from the two given URLs and the named cookie, and the callback
            // above is told the result.
            WebCookiePresenter presenter = new WebCookiePresenter<>(callback, "https://m.portal.example", "BAIDUID", "https://feed.portal.example/");
            presenter.setCookie();
        }
    };
}
