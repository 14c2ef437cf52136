/*
 * Builds the view tree for a full-screen video ad and exposes its parts through getters. The
 * constructor runs initViews, which puts a content layout inside a black rootLayout; that layout
 * holds a scrollable webContainer wrapping a rounded videoContainer that the renderer fills. When
 * the ad has a video URL, refreshLayout then layers a foreground cover and a videoHolder over it
 * (cover, player frame, reward video, user info, close button) and pushes the web content one
 * screen down. Each add method checks its own field and the fields it depends on, so the calls can
 * repeat but must follow the order addVideoViews uses. release detaches the video layers and
 * clears their fields.
 */
package app.ad.video;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.baidu.swan.game.ad.R;
import com.baidu.swan.game.ad.component.AdImageVIew;
import com.baidu.swan.game.ad.maxview.AdVideoUserInfoContainer;
import com.baidu.swan.game.ad.maxview.VideoViewHolder;
import com.baidu.swan.game.ad.maxview.WebViewContainer;
import com.baidu.swan.game.ad.view.RewardVideoView;
import com.facebook.drawee.view.SimpleDraweeView;

import ads.AdViewController;
import model.AdInfo;
import player.VideoPlayer;
import utils.ScreenUtils;

public class AdVideoLayout {

    public final int numPages = 5;
    public final int position = 0;
    /**
     * Screen height in pixels, read once in initViews. It is the top margin that pushes the web
     * content below the video, and the height of videoHolder and foregroundLayout.
     */
    public int screenHeight = 0;
    /**
     * Measured height of webContainer, written by the one-shot pre-draw listener from
     * createContentLayout and copied into videoContainer's height.
     */
    public int videoHeight = 0;
    public final Context context;
    public final AdInfo adInfo;
    public WebViewContainer webContainer;
    public FrameLayout videoContainer;
    public RelativeLayout rootLayout;
    public RelativeLayout foregroundLayout;
    public SwipeGuideView guideView;
    public AdImageVIew closeButton;
    public SimpleDraweeView coverImage;
    /**
     * Copied from the ad info by addPlayerFrame and passed unchanged to applyLayoutParams.
     */
    public double videoRatio;
    public VideoPlayer player;
    public VideoViewHolder videoHolder;
    public FrameLayout playerFrame;
    public AdVideoUserInfoContainer userInfoContainer;
    /**
     * Screen height divided by screen width, for example 2340 / 1080 ≈ 2.17; it is the screenRatio
     * given to the VideoLayoutUtils sizing methods.
     */
    public float aspectRatio;
    public RewardVideoView rewardVideo;
    /**
     * Must be non-null, because createContentLayout, run from the constructor, calls its init with
     * videoContainer.
     */
    public final AdViewController renderer;
    /**
     * Everything is built inside the constructor, so context and adInfo must be usable here and
     * the renderer must already accept init.
     */
    public AdVideoLayout(Context context, AdInfo adInfo, AdViewController headerAdRender) {
        this.context = context;
        this.adInfo = adInfo;
        this.renderer = headerAdRender;
        initViews();
    }

    /**
     * Reorders v within its current parent; a view with no ViewGroup parent is left alone.
     * removeViewInLayout skips the layout request that the following addView makes anyway. The
     * index is clamped to the child count after removal: with three children, v at 0 and desIndex
     * 5, v is re-added at 2, the last slot.
     */
    public static void moveViewToIndex(@NonNull View v, int desIndex) {
        if (!(v.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup curParent = (ViewGroup) v.getParent();
        int curIndex = curParent.indexOfChild(v);
        if (curIndex != desIndex) {
            curParent.removeViewInLayout(v);
            curParent.addView(v, Math.min(desIndex, curParent.getChildCount()));
        }
    }

    /**
     * Needs videoHolder, webContainer and videoContainer; if any is missing nothing changes.
     */
    public final void updateTopMargin() {
        if (videoHolder == null || webContainer == null || videoContainer == null) {
            return;
        }
        // A top margin of one screen height places videoContainer and the web content below the
        // first screen, leaving that space to the video layers.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) videoContainer.getLayoutParams();
        lp.topMargin = screenHeight;
        webContainer.setTopMargin(screenHeight);
        webContainer.setTopLimit(screenHeight);
        webContainer.setStyle(3);
        videoContainer.setLayoutParams(lp);
        if (!(webContainer.getParent() instanceof View)) {
            return;
        }
        // webContainer's parent is the contentLayout that initViews added to rootLayout;
        // indexOfChild gives -1 if it is not a direct child, hence the Math.max with 0.
        View containerView = (View) webContainer.getParent();
        int containerIndex = rootLayout.indexOfChild(containerView);
        // Trace on the first build: rootLayout holds [content, foreground, videoHolder,
        // closeButton]. Moving videoHolder to 0 gives [videoHolder, content, foreground,
        // closeButton]. Moving foreground to 0 then gives [foreground, videoHolder, content,
        // closeButton], so the content layout draws over both video layers and the close button
        // stays on top.
        moveViewToIndex(videoHolder, Math.max(containerIndex, 0));
        moveViewToIndex(foregroundLayout, Math.max(containerIndex, 0));
    }

    /**
     * Runs once: returns if a player already exists or if addPlayerFrame has not yet created
     * playerFrame. The player comes from the new RewardVideoView placed in playerFrame, and
     * addUserInfo needs it.
     */
    public final void initRewardVideo() {
        if (player != null || playerFrame == null) {
            return;
        }
        rewardVideo = new RewardVideoView(context);
        RelativeLayout.LayoutParams rewardVideoLp =
                new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        rewardVideo.setLayoutParams(rewardVideoLp);
        rewardVideo.setGravity(Gravity.TOP);
        playerFrame.addView(rewardVideo);
        player = rewardVideo.getPlayer();

        String coverImgUrl = adInfo.getCoverUrl();
        // When coverImage exists it is shown even if the cover URL is empty; only setting the
        // image source is skipped then.
        if (coverImage != null) {
            if (!TextUtils.isEmpty(coverImgUrl)) {
                Uri uri = ScreenUtils.parseUri(coverImgUrl);
                coverImage.setImageURI(uri);
            }
            coverImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the user info, stops the player, detaches and empties videoHolder, and removes the
     * close button, nulling each field so the add methods can rebuild them. playerFrame is dropped
     * with videoHolder because it lived inside it. rootLayout, webContainer, videoContainer,
     * foregroundLayout, coverImage and rewardVideo are left as they are.
     */
    public void release() {
        if (userInfoContainer != null) {
            userInfoContainer.release();
            userInfoContainer = null;
        }
        if (player != null) {
            player.stop();
            player = null;
        }
        if (videoHolder != null) {
            ViewGroup videoRoot = (ViewGroup) videoHolder.getParent();
            if (videoRoot != null) {
                videoRoot.removeView(videoHolder);
            }
            videoHolder.removeAllViews();
            videoHolder = null;
            playerFrame = null;
        }
        if (closeButton != null) {
            closeButton.setVisibility(View.GONE);
            if (rootLayout != null) {
                rootLayout.removeView(closeButton);
            }
            closeButton = null;
        }
        if (guideView != null) {
            guideView.release();
            guideView = null;
        }
    }

    public final void initViews() {
        // Only an existing but empty videoHolder triggers release; during construction videoHolder
        // is still null, so this is skipped.
        if (videoHolder != null && videoHolder.getChildCount() == 0) {
            release();
        }
        rootLayout = new RelativeLayout(context);
        rootLayout.setBackgroundColor(Color.BLACK);
        LinearLayout contentLayout = createContentLayout();
        rootLayout.addView(contentLayout);
        screenHeight = ScreenUtils.getScreenHeight(context);
        // The cast to float comes before the division so the ratio keeps its fraction instead of
        // being truncated to an integer.
        aspectRatio = (float) ScreenUtils.getScreenHeight(context) / ScreenUtils.getScreenWidth(context);
        // refreshLayout reads screenHeight and aspectRatio, so both are set first.
        refreshLayout();
    }

    /**
     * Creates webContainer and videoContainer and wires the pre-draw sizing, the rounded clip and
     * the renderer content. The result is the vertical layout that initViews adds to rootLayout.
     */
    public LinearLayout createContentLayout() {
        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        webContainer = new WebViewContainer(context);
        webContainer.setClipChildren(false);
        webContainer.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webContainer.setHandleTopYMove(true);
        // Overrides the WRAP_CONTENT height set above, so videoContainer is added with
        // MATCH_PARENT in both directions.
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        ViewTreeObserver observer = webContainer.getViewTreeObserver();
        if (observer != null) {
            // One-shot listener: on the first pre-draw it copies webContainer's measured height
            // into videoHeight and into videoContainer's height, with no bottom margin, and then
            // unregisters itself. If videoContainer is null it only unregisters. Returning true
            // lets the frame draw. isAlive is checked because removing a listener from a dead
            // observer throws.
            observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    videoHeight = webContainer.getMeasuredHeight();
                    if (videoContainer == null) {
                        ViewTreeObserver viewTreeObserver = webContainer.getViewTreeObserver();
                        if (viewTreeObserver != null && viewTreeObserver.isAlive()) {
                            viewTreeObserver.removeOnPreDrawListener(this);
                        }
                        return true;
                    }
                    FrameLayout.LayoutParams videoLp =
                            (FrameLayout.LayoutParams) videoContainer.getLayoutParams();
                    videoLp.height = videoHeight;
                    videoLp.bottomMargin = 0;
                    videoContainer.setLayoutParams(videoLp);
                    // 关闭
                    ViewTreeObserver viewTreeObserver = webContainer.getViewTreeObserver();
                    if (viewTreeObserver != null && viewTreeObserver.isAlive()) {
                        viewTreeObserver.removeOnPreDrawListener(this);
                    }
                    return true;
                }
            });
        }
        webContainer.setMinFlingVelocity(400);
        webContainer.setUpYVelocityRatio(3.5f);
        videoContainer = new FrameLayout(context);
        webContainer.addView(videoContainer, lp);
        // The outline is rebuilt from the current measured size with 18 dp corners, and the
        // clipToOutline call below clips the video content to those rounded corners.
        videoContainer.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                Rect r = new Rect(0, 0,
                        videoContainer.getMeasuredWidth(),
                        videoContainer.getMeasuredHeight());
                outline.setRoundRect(r, ScreenUtils.dpToPx(18f));
            }
        });
        videoContainer.setClipToOutline(true);
        // The renderer receives videoContainer to fill with the ad content before contentLayout is
        // attached to rootLayout.
        renderer.init(context, videoContainer, adInfo);
        LinearLayout.LayoutParams webLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Weight 1 lets webContainer take the space left in the vertical layout.
        webLp.weight = 1;
        contentLayout.setClipChildren(false);
        contentLayout.addView(webContainer, webLp);
        return contentLayout;
    }
    /**
     * Returns a new view on each call: addForegroundView and addVideoViews each insert their own
     * copy, which fills its parent and center-crops its image.
     */
    @NonNull
    public final SimpleDraweeView createCoverView() {
        SimpleDraweeView coverView = new SimpleDraweeView(context);
        FrameLayout.LayoutParams lp =
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        coverView.setBackgroundResource(R.drawable.ad_immersive_video_bg);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        coverView.setLayoutParams(lp);
        return coverView;
    }

    /**
     * Adds a 39 dp square close button at the top right of rootLayout with a 5 dp end margin; 10
     * dp of padding on each side leaves 19 dp for the icon. Does nothing without rootLayout or
     * when a button already exists.
     */
    public final void addCloseButton() {
        if (rootLayout == null || closeButton != null) {
            return;
        }
        closeButton = new AdImageVIew(context);
        RelativeLayout.LayoutParams closeButtonLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        closeButtonLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeButtonLp.setMarginEnd(ScreenUtils.dpToPx(5f));
        closeButtonLp.height = ScreenUtils.dpToPx(39f);
        closeButtonLp.width = ScreenUtils.dpToPx(39f);
        int padding = ScreenUtils.dpToPx(10f);
        closeButton.setPadding(padding, padding, padding, padding);
        closeButton.setImageResource(R.drawable.ad_vertical_video_detail_close_btn);
        closeButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        rootLayout.addView(closeButton, closeButtonLp);
    }

    public final void addForegroundView() {
        if (foregroundLayout != null) {
            return;
        }
        // Inflated with rootLayout only as the source of layout params (attach is false); it is
        // added below with a height of one screen.
        foregroundLayout = (RelativeLayout) LayoutInflater.from(context).inflate(
                R.layout.swan_ad_video_detail_forground_view, rootLayout, false);
        coverImage = foregroundLayout.findViewById(R.id.ad_video_img);
        // Index 0 puts the new cover view behind every inflated child.
        foregroundLayout.addView(createCoverView(), 0);
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) coverImage.getLayoutParams();
        if (layoutParams != null) {
            // Centers coverImage using the inverse of the ad's video ratio; for example 0.5625
            // becomes about 1.78. applyCenteredParams leaves the params unchanged when the ratio
            // or screen size is not positive.
            VideoLayoutUtils.applyCenteredParams(
                    layoutParams, ScreenUtils.getScreenWidth(context), screenHeight, aspectRatio, 1/adInfo.getVideoRatio(), true);
            coverImage.setLayoutParams(layoutParams);
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.height = screenHeight;
        rootLayout.addView(foregroundLayout, lp);
    }

    /**
     * 添加滑动提示
     */
    public final void addGuideView() {
        if (guideView != null) {
            return;
        }
        // The guide is placed inside webContainer, so it can only be added after
        // createContentLayout.
        if (webContainer == null) {
            return;
        }
        guideView = new SwipeGuideView(context);
        webContainer.addView(guideView);
        // Guide state 5 is above STATE_PIE, so setGuideState starts a 5 × 1000 ms countdown and
        // then shows start state 0, the plain arrow.
        guideView.setGuideState(5, 0);
    }

    /**
     * 添加videoView
     */
    public final void addPlayerFrame() {
        // Needs videoHolder and runs once; initRewardVideo depends on the playerFrame created
        // here.
        if (playerFrame != null || videoHolder == null) {
            return;
        }
        videoRatio = adInfo.getVideoRatio();
        playerFrame = new FrameLayout(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Example: on a 1080 × 2340 px screen with videoRatio 0.5625, the frame is 1080 wide and
        // min(607, 2340) = 607 tall. Because the ratio is below 1, its top margin is (2340 − 300 −
        // 607) / 2 = 716.
        VideoLayoutUtils.applyLayoutParams(
                lp, ScreenUtils.getScreenWidth(context), screenHeight, aspectRatio, videoRatio, true);
        videoHolder.addView(playerFrame, lp);
    }

    /**
     * Can run more than once, since each add method returns early when its view already exists.
     * videoHolder's click listener calls it again when the holder is empty.
     */
    public final void refreshLayout() {
        // Video layers are built only for a non-empty video URL. Foreground and video views must
        // exist before updateTopMargin reorders them, and videoHolder stays invisible until this
        // point.
        if (!TextUtils.isEmpty(adInfo.getVideoUrl())) {
            addForegroundView();
            addVideoViews();
            updateTopMargin();
            if (videoHolder != null) {
                videoHolder.setVisibility(View.VISIBLE);
            }
        }
        if (webContainer != null) {
            // The same 49 dp value becomes webContainer's minimum top margin and videoContainer's
            // bottom padding, whether or not a video URL is present.
            int marginBottom = ScreenUtils.dpToPx(49f);
            webContainer.setMinTopMargin(marginBottom);
            if (videoContainer != null) {
                videoContainer.setPadding(videoContainer.getPaddingLeft(),
                        videoContainer.getPaddingTop(), videoContainer.getPaddingRight(),
                        marginBottom);
            }
        }
    }

    public AdVideoUserInfoContainer getUserInfoContainer() {
        return userInfoContainer;
    }

    /**
     * Needs a player, so it must follow initRewardVideo. A container whose bindData returns false
     * is discarded and the field stays null, so a later call can try again.
     */
    public final void addUserInfo() {
        if (player == null || userInfoContainer != null) {
            return;
        }
        userInfoContainer = new AdVideoUserInfoContainer(context);
        if (!userInfoContainer.bindData(adInfo)) {
            userInfoContainer = null;
            return;
        }
        userInfoContainer.attachTo(videoHolder);
    }

    /**
     * The order matters: the holder comes before the cover and player frame, the frame before the
     * reward video, and the player before the user info. Each call appends another cover view to
     * videoHolder, even when the holder already existed.
     */
    public final void addVideoViews() {
        addVideoHolder();
        if (videoHolder != null) {
            videoHolder.addView(createCoverView());
        }
        addPlayerFrame();
        initRewardVideo();
        addUserInfo();
        addGuideView();
    }

    /**
     * Creates videoHolder once, at screen height and aligned to the top of rootLayout. It starts
     * invisible until refreshLayout shows it, and the close button is added after it so the button
     * draws above it.
     */
    public final void addVideoHolder() {
        if (videoHolder != null) {
            return;
        }
        videoHolder = new VideoViewHolder(context);
        videoHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast relies on the listener being set on videoHolder itself; an empty holder
                // triggers a rebuild through refreshLayout.
                FrameLayout frame = (FrameLayout) v;
                if (frame.getChildCount() == 0) {
                    refreshLayout();
                }
            }
        });
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp.height = screenHeight;
        lp.gravity = Gravity.TOP;
        if (rootLayout != null) {
            rootLayout.addView(videoHolder, lp);
        }
        videoHolder.setBackgroundResource(R.drawable.ad_immersive_video_bg);
        videoHolder.setEnableSlideLeft(true);
        videoHolder.setVisibility(View.INVISIBLE);
        addCloseButton();
    }

    public AdImageVIew getCloseButton() {
        return closeButton;
    }

    public FrameLayout getVideoContainer() {
        return videoContainer;
    }

    public RelativeLayout getForegroundLayout() {
        return foregroundLayout;
    }

    public SwipeGuideView getGuideView() {
        return guideView;
    }

    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    public VideoPlayer getPlayer() {
        return player;
    }

    public VideoViewHolder getVideoHolder() {
        return videoHolder;
    }

    public RewardVideoView getRewardVideo() {
        return rewardVideo;
    }

    public WebViewContainer getWebContainer() {
        return webContainer;
    }
}
