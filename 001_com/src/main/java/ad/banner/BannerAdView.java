/*
 * Builds and drives one banner ad view. The constructors inflate the layout and fill it from the
 * ad data through initViews, layoutByWidth sizes every child in proportion to one target width,
 * and show and hideBanner toggle visibility. With ad data the view starts INVISIBLE, and show
 * animates it in only from that state and posts hideRunnable through HandlerUtils with the
 * configured delay. hideBanner hides the view and cancels that pending task. Click and close
 * listeners are read only when a click happens, so they can be set after construction; without ad
 * data a fallback tip is shown and no clicks are wired.
 */
package ad.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.swan.game.ad.R;
import com.baidu.swan.game.ad.component.AdImageVIew;
import com.baidu.swan.game.ad.entity.AdElementInfo;

import ads.AdCallbacks;
import config.AdConfig;
import report.callback.AdClickArea;
import utils.HandlerUtils;
import utils.ScreenUtils;

/**
 * Banner广告视图控制器
 */
public class BannerAdView {

    /**
     * Image for the small ad badge; initViews loads it into textImage on every call, including
     * when there is no ad data.
     */
    @SuppressLint("BDOfflineUrl")
    public static final String adIconUrl = "https://static.example/img/ad-icon_2x.png";

    public Context context;

    public String adSource;
    // 广告数据
    public AdElementInfo adInfo;
    // 显示广告View的几个重要的容器
    public View bannerView;
    /**
     * Root row of the banner and, when ad data exists, the main click target together with
     * actionButton.
     */
    public LinearLayout bannerContainer;
    public RelativeLayout leftLayout;
    public RelativeLayout rightLayout;
    public RelativeLayout rightBottomLayout;
    // 内容View
    public AdImageVIew picImage;
    public AdImageVIew textImage;
    public TextView titleText;
    public TextView appNameText;
    /**
     * Stays GONE unless the ad's action type is 1 or 2, which also picks its label.
     */
    public Button actionButton;
    /**
     * Only looked up when showClose is true and ad data exists, so it is null otherwise;
     * layoutByWidth checks for that.
     */
    public ImageView closeButton;

    // 是否显示关闭按钮
    public boolean showClose;
    // 是否点击按钮响应为点击Action
    public boolean clickToAction;

    // 广告宽高
    public int adWidth;
    /**
     * Both are pixels set by layoutByWidth, with adHeight derived from adWidth through
     * BannerDimens.widthRatio.
     */
    public int adHeight;

    // 隐藏Banner任务
    public Runnable hideRunnable = new Runnable() {
        // Posted by show as the auto-hide task; running it calls hideBanner, which also removes it
        // from the handler.
        @Override
        public void run() {
            hideBanner();
        }
    };

    // 点击广告事件
    public View.OnClickListener bannerClickHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reports the whole banner as the clicked area with no extra argument; without a
            // listener the click does nothing.
            if (bannerClickListener != null) {
                bannerClickListener.onUriOpen(AdClickArea.BANNER_VIEW, null);
            }
        }
    };

    // 点击即响应Action的事件
    public View.OnClickListener actionClickHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Passes the clicked view on, so the listener can tell the button from the container;
            // does nothing without a listener.
            if (actionClickListener != null) {
                actionClickListener.onViewClick(v);
            }
        }
    };

    // 广告关闭监听
    public BannerCloseListener closeListener;
    /**
     * Both may be null and are read at click time; which one is used depends on clickToAction when
     * initViews runs.
     */
    public AdCallbacks.AdUriListener bannerClickListener;
    public AdCallbacks.AdViewListener actionClickListener;

    /**
     * showClose and clickToAction must be assigned before initViews, because it reads both to
     * decide on the close button and the click wiring.
     */
    public BannerAdView(Context context, AdElementInfo adInfo, String adSource, boolean click2Action) {
        this.context = context;
        this.adInfo = adInfo;
        this.adSource = adSource;
        this.showClose = AdConfig.getInstance().isShowCloseButton();
        this.clickToAction = click2Action;

        initViews();
    }

    /**
     * Without ad data, showClose and clickToAction stay false and initViews takes the fallback
     * path that shows only the no-ad tip.
     */
    public BannerAdView(Context context) {
        this.context = context;
        initViews();
    }

    /**
     * 按照指定宽度调整View宽高
     *
     * @param width 目标宽度
     */
    public void layoutByWidth(int width) {
        // Worked example: if dpToPx returns 600, adHeight is 200, the picture column 300 and the
        // text column 300; the badge becomes 45 wide, side margins 15, and the button 99 by 38
        // with 17 px text. Every size is truncated by the int cast.
        adWidth = ScreenUtils.dpToPx(width);
        adHeight = (int) (adWidth / BannerDimens.widthRatio);

        bannerView.setLayoutParams(new RelativeLayout.LayoutParams(adWidth, adHeight));
        bannerContainer.setLayoutParams(new RelativeLayout.LayoutParams(adWidth, adHeight));

        // 图片部分
        int picWidth = (int) (adHeight * BannerDimens.iconRatio);
        // The picture column width follows from the height, so with the default ratios it takes
        // half the banner width.
        leftLayout.setLayoutParams(new LinearLayout.LayoutParams(picWidth, adHeight));

        // “广告”标识
        int textWidth = (int) (picWidth * BannerDimens.actionTextSizeRatio);
        int textHeight = (int) (adHeight * BannerDimens.leftTextHeightRatio);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(textWidth, textHeight);
        textParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        textParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        textParams.setMarginStart(0);
        textImage.setLayoutParams(textParams);

        // 文字部分
        int textPartWidth = adWidth - picWidth;
        // The text column gets whatever width the picture column leaves, so the two always add up
        // to adWidth.
        rightLayout.setLayoutParams(new LinearLayout.LayoutParams(textPartWidth, adHeight));

        // 标题
        int titleFontSize = (int) (adHeight * BannerDimens.titleTextSizeRatio);
        int titlePadding = (int) (adHeight * BannerDimens.titleLineSpacingRatio);
        int titleTopMargin = (int) (adHeight * BannerDimens.topMarginRatio);
        int contentLeftMargin = (int) (textPartWidth * BannerDimens.sideMarginRatio);
        // The title spans the text column minus equal side margins; its font size, extra line
        // spacing and top margin all scale with adHeight.
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleParams.topMargin = titleTopMargin;
        titleParams.leftMargin = contentLeftMargin;
        titleParams.rightMargin = contentLeftMargin;
        titleText.setLayoutParams(titleParams);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleFontSize);
        titleText.setLineSpacing(titlePadding, 1f);

        // 底部
        int bottomHeight = (int) (adHeight * BannerDimens.bottomBarHeightRatio);
        int bottomBottomMargin = (int) (adHeight * BannerDimens.bottomMarginRatio);
        // The bottom row's height and bottom margin scale with adHeight, and it uses the same side
        // margins as the title.
        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, bottomHeight);
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomParams.bottomMargin = bottomBottomMargin;
        bottomParams.leftMargin = contentLeftMargin;
        bottomParams.rightMargin = contentLeftMargin;
        rightBottomLayout.setLayoutParams(bottomParams);

        // 按钮
        int buttonWidth = (int) (textPartWidth * BannerDimens.actionWidthRatio);
        int buttonHeight = (int) (adHeight * BannerDimens.actionHeightRatio);
        // The app name and the button share one font size derived from the button height, not from
        // the banner height.
        int buttonFontSize = (int) (buttonHeight * BannerDimens.appNameTextSizeRatio);
        int appNameWidth = (int) (textPartWidth * BannerDimens.rightWidthRatio);
        RelativeLayout.LayoutParams tipParams = new RelativeLayout.LayoutParams(appNameWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        tipParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        appNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonFontSize);
        tipParams.addRule(RelativeLayout.CENTER_VERTICAL);
        appNameText.setLayoutParams(tipParams);

        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonFontSize);
        actionButton.setLayoutParams(buttonParams);

        // 关闭按钮
        if (closeButton != null) {
            int closeBtnWidth = (int) (adHeight * BannerDimens.closeSizeRatio);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(closeBtnWidth, closeBtnWidth);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            closeButton.setLayoutParams(layoutParams);
        }
    }

    /**
     * 隐藏Banner
     */
    public void hideBanner() {
        // INVISIBLE rather than GONE keeps the banner's space and lets a later show call, which
        // only acts on INVISIBLE, display it again.
        if (bannerView != null && bannerView.getVisibility() == View.VISIBLE) {
            bannerView.setVisibility(View.INVISIBLE);
        }

        // Cancels any pending auto-hide so a task from an earlier show cannot hide the banner
        // after it is shown again.
        HandlerUtils.removeCallbacks(hideRunnable);
    }

    /**
     * 初始化Banner View
     */
    @SuppressLint("InflateParams")
    public final void initViews() {
        // Being final, this cannot be overridden, so both constructors run exactly this setup; the
        // resources are needed for the button labels.
        Resources resources = context.getResources();
        // Inflated with no parent, so the root has no layout params until layoutByWidth assigns
        // them.
        bannerView = LayoutInflater.from(context).inflate(R.layout.ng_game_banner_ad, null);
        bannerContainer = (LinearLayout) bannerView.findViewById(R.id.banner_view);
        leftLayout = (RelativeLayout) bannerView.findViewById(R.id.banner_ad_left);

        // 设置图标
        picImage = (AdImageVIew) bannerView.findViewById(R.id.banner_w_pic);
        if (adInfo != null) {
            picImage.setImageUrl(adInfo.getImageUrl());
        }

        textImage = (AdImageVIew) bannerView.findViewById(R.id.ad_text);
        textImage.setImageUrl(adIconUrl);

        rightLayout = (RelativeLayout) bannerView.findViewById(R.id.banner_ad_right);
        rightBottomLayout = (RelativeLayout) bannerView.findViewById(R.id.banner_right_bottom);

        titleText = (TextView) bannerView.findViewById(R.id.banner_title);
        appNameText = (TextView) bannerView.findViewById(R.id.banner_app_name);

        if (adInfo != null) {
            titleText.setText(adInfo.getTitle());
            appNameText.setText(adInfo.getAppName());
        }

        actionButton = (Button) bannerView.findViewById(R.id.banner_ad_act);
        // Hidden by default; only action types 1 and 2 show it, each with its own label, and any
        // other type leaves it hidden.
        actionButton.setVisibility(View.GONE);

        if (adInfo != null && adInfo.getActionType() == 1) {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText(resources.getString(R.string.see_detail));
        }

        if (adInfo != null && adInfo.getActionType() == 2) {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText(resources.getString(R.string.swanapp_ad_download_button));
        }

        // 广告数据为空时展示兜底样式
        if (adInfo == null) {
            // In this path the method returns before the click wiring, the INVISIBLE reset and the
            // close button, so none of them apply.
            leftLayout.setVisibility(View.GONE);
            rightLayout.setVisibility(View.GONE);
            bannerView.findViewById(R.id.no_ad_tips).setVisibility(View.VISIBLE);
            return;
        }

        leftLayout.setVisibility(View.VISIBLE);
        rightLayout.setVisibility(View.VISIBLE);
        bannerView.findViewById(R.id.no_ad_tips).setVisibility(View.GONE);

        // Button and container get the same handler, so a tap anywhere on the banner is treated
        // like a tap on the button.
        if (clickToAction) {
            actionButton.setOnClickListener(actionClickHandler);
            bannerContainer.setOnClickListener(actionClickHandler);
        } else {
            actionButton.setOnClickListener(bannerClickHandler);
            bannerContainer.setOnClickListener(bannerClickHandler);
        }

        // Starting INVISIBLE is what lets show animate the banner in; show ignores every other
        // state.
        bannerView.setVisibility(View.INVISIBLE);

        // 关闭按钮处理
        if (showClose) {
            // Tapping close cancels the auto-hide and notifies closeListener, but does not hide
            // the view itself.
            closeButton = (ImageView) bannerView.findViewById(R.id.close_ad_btn);
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HandlerUtils.removeCallbacks(hideRunnable);

                    if (closeListener != null) {
                        closeListener.onClosed();
                    }
                }
            });
        }
    }

    /**
     * 展示Banner
     */
    public void show() {
        // Acts only from INVISIBLE, so calling show while the banner is already visible neither
        // replays the animation nor restarts the hide countdown.
        if (bannerView != null && bannerView.getVisibility() == View.INVISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.ng_game_ad_open);
            bannerView.setAnimation(animation);
            bannerView.setVisibility(View.VISIBLE);

            // 开启隐藏倒计时
            HandlerUtils.postDelayed(hideRunnable, AdConfig.getInstance().getBannerHideDelay());
        }
    }

    /**
     * 广告关闭点击
     */
    public interface BannerCloseListener {
        void onClosed();
    }

    public View getView() {
        return bannerView;
    }

    /**
     * The setters only store listeners; they take effect on the next click, whenever they are
     * called.
     */
    public void setCloseListener(BannerCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setBannerClickListener(AdCallbacks.AdUriListener bannerClickListener) {
        this.bannerClickListener = bannerClickListener;
    }

    public void setActionClickListener(AdCallbacks.AdViewListener actionClickListener) {
        this.actionClickListener = actionClickListener;
    }
}
