/*
 * Drives a full-screen video ad with a web panel that the user drags between an expanded state,
 * where the video plays, and a collapsed state, where the panel is pulled up and the video pauses.
 * The constructor builds the layout provider and then wires its views. Touch callbacks on the web
 * container feed scrollOffset and the current top margin into slide decisions, and those decisions
 * all end in animateSlide or applyExpanded. Player callbacks report playback events and start or
 * stop a repeating progress task that drives the end-card countdown. The expanded, userPaused,
 * rewardShowed, playing and playCount flags are shared by all these callbacks.
 */
package com.baidu.swan.game.ad.maxview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.baidu.swan.game.ad.R;
import com.baidu.swan.game.ad.component.AdImageVIew;
import com.baidu.swan.game.ad.view.RewardVideoView;

import java.util.HashMap;

import adinfo.AdInfo;

import ads.AdViewController;
import ads.PlayerListener;

import app.ad.video.AdEvent;
import app.ad.video.AdVideoLayout;
import app.ad.video.SwipeGuideView;

import dialog.DialogConfig;

import eventbus.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

import player.VideoPlayer;

import stats.StatsReporter;

import utils.ScreenUtils;

public class MaxViewController {
    /**
     * Compared by value (5) in onUp to tell a tap from a drag; the literal is used there rather
     * than this constant.
     */
    public static final int SNAP_DISTANCE = 5;
    /**
     * Upper bound of the black scrim's alpha; applyBackgroundAlpha scales its clamped 0..1 input
     * by this value.
     */
    public static final float MAX_SCRIM_ALPHA = 0.6f;
    /**
     * Delay between progress polls, in the Handler's milliseconds.
     */
    public static final int PROGRESS_INTERVAL = 100;
    public final AdInfo adInfo;
    public final Context context;
    public SwipeGuideView endCard;
    public final AdViewController hostView;
    public AdImageVIew imageView;
    public ValueAnimator mAnimator;
    public FrameLayout mContainer;
    public RewardVideoView mRewardVideoView;
    /**
     * Cleared by applyExpanded so that the first scroll after each state change posts AdEvent(3)
     * again.
     */
    public boolean rewardShowed;
    public SlideHelper slideHelper;
    public final AdVideoLayout viewProvider;
    public RelativeLayout vip;
    public WebViewContainer webContainer;
    public AdVideoUserInfoContainer userInfoContainer;
    /**
     * These stay null if initViews returns early, which is why every callback checks them before
     * use.
     */
    public VideoViewHolder videoHolder = null;
    public VideoPlayer player = null;
    public RelativeLayout layout = null;
    /**
     * Read once in initViews; trySlideTo refuses to animate while it is 0 or less.
     */
    public int screenHeight = 0;
    public int webHeight = 0;
    public final double scrollRatio = 0.2d;
    public final Handler handler = new Handler();
    /**
     * Accumulates dy during one gesture; onUp and onSlideReset reset it to 0.
     */
    public int scrollOffset = 0;
    public int duration = 0;
    /**
     * Set by user actions and by collapsing; while it is true, onProgressChanged stops the
     * countdown instead of running it.
     */
    public boolean userPaused = false;
    /**
     * Starts true, so the first state is the expanded one with the video playing.
     */
    public boolean expanded = true;
    /**
     * Called while the panel is dragged; maps the top margin onto 0..1 progress values for the end
     * card, slide helper and scrim.
     */
    public final WebViewContainer.OnScrollChangeListener scrollListener = new WebViewContainer.OnScrollChangeListener() {
        @Override
        public void onScroll(int dx, int dy) {
            if (MaxViewController.this.videoHolder == null || MaxViewController.this.player == null || MaxViewController.this.webContainer == null) {
                return;
            }
            MaxViewController.this.scrollOffset += dy;
            // Full travel of the margin. Example: screenHeight 2000 and min margin 400 give 1600.
            float behaviorOffset = MaxViewController.this.screenHeight - MaxViewController.this.webContainer.getMinTopMargin();
            if (MaxViewController.this.endCard != null) {
                // Progress is 1 when the panel is fully down and 0 when fully up. With the numbers
                // above and margin 1200 it is (1200 - 400) / 1600 = 0.5.
                float currentRatio = (MaxViewController.this.webContainer.getTopMargin() - MaxViewController.this.webContainer.getMinTopMargin()) / behaviorOffset;
                MaxViewController.this.endCard.onOffsetChanged(currentRatio);
            }
            if (MaxViewController.this.slideHelper != null) {
                MaxViewController.this.slideHelper.updateOffset(MaxViewController.this.webContainer.getTopMargin(), MaxViewController.this.screenHeight, MaxViewController.this.webContainer.getMinTopMargin());
            }
            // This is the inverse ratio, so the scrim darkens as the panel rises. Margin 1200
            // gives 800 / 1600 = 0.5, which becomes 0.3 alpha.
            MaxViewController.this.applyBackgroundAlpha((MaxViewController.this.screenHeight - MaxViewController.this.webContainer.getTopMargin()) / behaviorOffset);
            // Posts AdEvent(3) once per state; applyExpanded clears the flag.
            if (!MaxViewController.this.rewardShowed) {
                MaxViewController.this.rewardShowed = true;
                EventBus.Companion.getInstance().post(new AdEvent(3));
            }
        }
    };
    // Snaps the web container to the expanded or collapsed state when the finger is lifted.
    public final WebViewContainer.OnUpListener upListener = new WebViewContainer.OnUpListener() {
        @Override
        public void onUp(boolean isPulledUp) {
            if (MaxViewController.this.webContainer == null) {
                return;
            }
            int top = MaxViewController.this.webContainer.getTopMargin();
            // A lift after less than 5 of travel while collapsed counts as a tap and expands the
            // panel.
            if (Math.abs(MaxViewController.this.scrollOffset) < 5 && !MaxViewController.this.expanded) {
                MaxViewController.this.scrollOffset = 0;
                MaxViewController.this.slideTo(true);
                return;
            }
            MaxViewController.this.scrollOffset = 0;
            // At either end stop the panel is already in place, so only the state is applied, with
            // no animation: a pull up at an end collapses and a pull down expands.
            if (top == MaxViewController.this.webContainer.getMinTopMargin() || top == MaxViewController.this.webHeight) {
                MaxViewController.this.applyExpanded(!isPulledUp);
                return;
            }
            // The threshold depends on direction, so a small drag is enough to leave a state.
            // Pulling up from screenHeight 2000 collapses once the margin is below 1600 (0.8).
            // Pulling down expands once it is at least 400 (0.2).
            double ratio = isPulledUp ? 0.8d : 0.2d;
            boolean shouldExpand = (MaxViewController.this.webContainer.getTopMargin() * 1.0d) / (((double) MaxViewController.this.screenHeight) * 1.0d) >= ratio;
            // When the slide helper is active, a release that would expand is first snapped to the
            // slide distance, which leaves a strip of the panel visible.
            if (MaxViewController.this.slideHelper != null && MaxViewController.this.slideHelper.isSlidable() && shouldExpand) {
                // offset is the visible height of the panel measured from the bottom of the
                // screen.
                int offset = MaxViewController.this.screenHeight - top;
                if (isPulledUp || offset >= MaxViewController.this.slideHelper.getSlideDistance() / 2) {
                    // Example: slide distance 300 and margin 1800 give offset 200, which is at
                    // least 150. This animates a collapse by |200 - 300| = 100 so that the visible
                    // height ends at 300.
                    int slideOffset = Math.abs(offset - MaxViewController.this.slideHelper.getSlideDistance());
                    MaxViewController maxViewController = MaxViewController.this;
                    maxViewController.animateSlide(offset > maxViewController.slideHelper.getSlideDistance(), true, slideOffset);
                    return;
                }
            }
            MaxViewController.this.slideTo(shouldExpand);
        }
    };
    /**
     * Re-posts itself every PROGRESS_INTERVAL while a player exists; postProgressTask and
     * cancelProgressTask start and stop the loop.
     */
    public final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (MaxViewController.this.player != null) {
                int currentPosition = MaxViewController.this.player.getCurrentPosition();
                MaxViewController.this.onProgressChanged(currentPosition, MaxViewController.this.player.getDuration());
                MaxViewController.this.handler.postDelayed(MaxViewController.this.progressTask, PROGRESS_INTERVAL);
            }
        }
    };
    public final StatsReporter statsReporter;
    public boolean playing = false;
    public int playCount = 0;

    /**
     * The reporter and the layout provider must exist before initViews, because initViews pulls
     * every view from viewProvider.
     */
    public MaxViewController(Context context, AdInfo adInfo, AdViewController hostView) {
        this.context = context;
        this.adInfo = adInfo;
        this.hostView = hostView;
        this.statsReporter = new StatsReporter(context, adInfo.getExtraParams());
        this.viewProvider = new AdVideoLayout(context, adInfo, hostView);
        initViews();
    }

    public AdImageVIew getImageView() {
        return this.imageView;
    }

    public View getVipView() {
        return this.vip;
    }

    public void releaseCard() {
        this.viewProvider.release();
    }

    /**
     * If any of the five core views is missing, setup stops here and all later fields stay null,
     * so slides and player wiring are skipped.
     */
    public final void initViews() {
        this.imageView = this.viewProvider.getCloseButton();
        this.vip = this.viewProvider.getRootLayout();
        this.mRewardVideoView = this.viewProvider.getRewardVideo();
        this.mContainer = this.viewProvider.getVideoContainer();
        this.layout = this.viewProvider.getForegroundLayout();
        if (this.layout == null || this.mContainer == null || this.mRewardVideoView == null || this.vip == null || this.imageView == null) {
            return;
        }
        // Every margin calculation is relative to this height.
        this.screenHeight = ScreenUtils.getScreenHeight(this.context);
        // Order matters. The web container must exist before setupVideo forwards touches to it,
        // and mContainer must exist before the slide helper is built.
        setupWebContainer();
        setupVideo();
        setupEndCard();
        setupUserInfo();
        setupSlideHelper(this.mContainer, this.adInfo);
    }

    public final void setupEndCard() {
        this.endCard = this.viewProvider.getGuideView();
        SwipeGuideView swipeGuideView = this.endCard;
        if (swipeGuideView != null) {
            // A tap outside the guide toggles the state: it collapses when expanded, marking the
            // pause as user-made, and expands otherwise. Both slides are forced, so they replace
            // any running animation.
            swipeGuideView.setOutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MaxViewController.this.expanded) {
                        MaxViewController.this.userPaused = true;
                        MaxViewController.this.trySlideTo(false, true);
                    } else {
                        MaxViewController.this.trySlideTo(true, true);
                    }
                }
            });
        }
    }

    public final void setupUserInfo() {
        this.userInfoContainer = this.viewProvider.getUserInfoContainer();
        // isExpand true collapses the panel. Any click marks a user pause, which stops the
        // countdown.
        this.userInfoContainer.setOnClickCallback(new AdVideoUserInfoContainer.OnClickCallback() {
            @Override
            public void onClick(boolean isExpand) {
                MaxViewController.this.userPaused = true;
                if (isExpand) {
                    MaxViewController.this.trySlideTo(false, true);
                }
            }
        });
    }

    /**
     * Skips creation when either argument is null; every later use of slideHelper checks for null.
     */
    public final void setupSlideHelper(ViewGroup mContainer, AdInfo info) {
        if (mContainer == null || info == null) {
            return;
        }
        this.slideHelper = new SlideHelper(mContainer, info);
        this.slideHelper.setCallback(new SlideHelper.Callback() {
            @Override
            public void onClick(boolean isDraggingUp) {
                MaxViewController.this.userPaused = true;
                if (isDraggingUp) {
                    MaxViewController.this.trySlideTo(false, true);
                }
            }

            @Override
            public void onSlideOut(int currentY) {
                if (MaxViewController.this.webContainer != null) {
                    // Collapses by how far currentY exceeds the current visible height, clamped at
                    // 0. Example: visible 200 and currentY 500 give 300.
                    int target = Math.max(0, currentY - (MaxViewController.this.screenHeight - MaxViewController.this.webContainer.getTopMargin()));
                    MaxViewController.this.animateSlide(false, true, target);
                }
                // 8 is View.GONE; the user info is hidden while the panel slides out.
                MaxViewController.this.setUserInfoVisibility(8, true);
            }

            @Override
            public void onSlideReset() {
                // The scrim is cleared and the drag counter reset, so the next gesture starts from
                // 0.
                MaxViewController.this.applyBackgroundAlpha(0.0f);
                MaxViewController.this.scrollOffset = 0;
                if (MaxViewController.this.endCard != null) {
                    MaxViewController.this.endCard.showArrow();
                }
            }

            @Override
            public void onSlideBack(boolean isDraggingUp, boolean pass) {
                // Expands again only when the helper reports pass; the user info is shown again (0
                // is View.VISIBLE) either way.
                if (MaxViewController.this.webContainer != null && pass) {
                    MaxViewController.this.slideTo(true);
                }
                MaxViewController.this.setUserInfoVisibility(0, true);
            }
        });
    }

    public final void setupWebContainer() {
        this.webContainer = this.viewProvider.getWebContainer();
        // Taken before the null check below; onUp compares the margin against this value as an end
        // stop.
        this.webHeight = this.webContainer.getMeasuredHeight();
        WebViewContainer webViewContainer = this.webContainer;
        if (webViewContainer != null) {
            webViewContainer.setOnScrollChangeListener(this.scrollListener);
            this.webContainer.setOnUpListener(this.upListener);
            this.webContainer.setInterceptFlingListener(new WebViewContainer.InterceptFlingListener() {
                @Override
                public boolean interceptFling(boolean isPulledUp) {
                    // An upward fling while the margin is at or above the screen bottom collapses
                    // the panel, and a downward fling at or below min expands it. Returning true
                    // consumes the fling.
                    if (isPulledUp && MaxViewController.this.webContainer.getTopMargin() <= MaxViewController.this.screenHeight) {
                        MaxViewController.this.slideTo(false);
                        return true;
                    }
                    if (!isPulledUp && MaxViewController.this.webContainer.getTopMargin() >= MaxViewController.this.webContainer.getMinTopMargin()) {
                        MaxViewController.this.slideTo(true);
                        return true;
                    }
                    return false;
                }
            });
            this.webContainer.setInterceptScrollLister(new WebViewContainer.InterceptScrollListener() {
                @Override
                public boolean interceptScroll() {
                    // Container scrolling is allowed only while the host web view is scrolled to
                    // its top, so inner content scrolls first.
                    return MaxViewController.this.hostView.getWebViewScrollY() <= 0;
                }
            });
        }
    }

    public final void setupVideo() {
        this.videoHolder = this.viewProvider.getVideoHolder();
        this.videoHolder.setInterceptOnTouchListener(new VideoViewHolder.OnInterceptTouchListener() {
            @Override
            public void onTouch(View view, MotionEvent event) {
                // Touches on the video are forwarded so that dragging over the video also moves
                // the panel.
                if (MaxViewController.this.webContainer != null) {
                    MaxViewController.this.webContainer.dispatchTouchEvent(event);
                }
            }

            @Override
            public void onAdClick() {
                // The click payload holds costUrl; a JSON failure is ignored and the event is
                // still sent with whatever the object holds.
                JSONObject json = new JSONObject();
                try {
                    json.putOpt("costUrl", MaxViewController.this.adInfo.getCostUrl());
                } catch (JSONException unused) {
                }
                MaxViewController.this.hostView.sendJsEvent(MaxViewController.this.adInfo.getEventName(), json);
            }

            @Override
            public void onClose() {
                MaxViewController.this.close(false);
            }
        });
        this.player = this.viewProvider.getPlayer();
        this.player.setPlayerListener(new PlayerListener() {
            @Override
            public void onStart() {
                // The first start reports vstart; starts after a completion (playCount > 0) report
                // vrepeatedplay.
                MaxViewController.this.playing = true;
                if (MaxViewController.this.playCount == 0) {
                    MaxViewController.this.reportEvent("vstart");
                } else {
                    MaxViewController.this.reportEvent("vrepeatedplay");
                }
                if (MaxViewController.this.layout != null) {
                    // The foreground layout is hidden once playback starts.
                    MaxViewController.this.layout.setVisibility(View.INVISIBLE);
                }
                MaxViewController.this.postProgressTask();
            }

            @Override
            public void onPause() {
                // Guarded by playing so that repeated pause callbacks report vpause only once.
                if (MaxViewController.this.playing) {
                    MaxViewController.this.playing = false;
                    MaxViewController.this.reportEvent("vpause");
                    MaxViewController.this.cancelProgressTask();
                }
            }

            @Override
            public void onResume() {
                MaxViewController.this.playing = true;
                MaxViewController.this.reportEvent("vcontinueplay");
                MaxViewController.this.postProgressTask();
            }

            @Override
            public void onPrepared() {
                MaxViewController maxViewController = MaxViewController.this;
                // Cached so reportEvent can report the full length when the position reads 0 at
                // the end.
                maxViewController.duration = maxViewController.player.getDuration();
                if (MaxViewController.this.endCard != null) {
                    MaxViewController.this.endCard.bringToFront();
                }
            }

            @Override
            public boolean onError() {
                // An error is reported as the end of playback.
                MaxViewController.this.reportEvent("vplayend");
                return false;
            }

            @Override
            public void onCompletion() {
                // Counting completions is what lets onStart tell a replay from the first play.
                MaxViewController.this.playCount++;
                MaxViewController.this.reportEvent("vplayend");
            }
        });
    }

    public void playVideo(String alias) {
        if (this.mRewardVideoView != null) {
            // Autoplay with sound, no controls or progress, no looping, filled to full screen,
            // tagged with the host's ad id.
            DialogConfig dialogConfig = new DialogConfig();
            dialogConfig.autoPlay = true;
            dialogConfig.muted = false;
            dialogConfig.showControls = false;
            dialogConfig.loop = false;
            dialogConfig.showProgress = false;
            dialogConfig.objectFit = "fill";
            dialogConfig.fullScreen = true;
            dialogConfig.adId = this.hostView.getAdId();
            this.mRewardVideoView.startPlay(alias, dialogConfig);
        }
    }

    public void setUserInfoVisibility(int visible, boolean isAnim) {
        AdVideoUserInfoContainer adVideoUserInfoContainer = this.userInfoContainer;
        if (adVideoUserInfoContainer == null) {
            return;
        }
        if (isAnim) {
            // Animates for 240 ms; only 0 (View.VISIBLE) means show, and any other value hides.
            adVideoUserInfoContainer.animateVisibility(240L, visible == 0);
        } else {
            adVideoUserInfoContainer.setVisibility(visible);
        }
    }

    /**
     * top is the visible height of the panel from the bottom. Calls with a negative top or one
     * beyond screenHeight minus the min margin are ignored.
     */
    public final void scrollToPosition(int top) {
        if (this.videoHolder == null || this.webContainer == null || top < 0) {
            return;
        }
        int dstMargin = this.screenHeight - this.webContainer.getMinTopMargin();
        if (top > dstMargin) {
            return;
        }
        int currentY = this.screenHeight - this.webContainer.getTopMargin();
        // Scrolls the content by the same amount the margin moves. Example: screen 2000, margin
        // 1800 (visible 200), top 300 gives scrollBy(0, 100) and margin 1700.
        this.webContainer.scrollBy(0, top - currentY);
        this.webContainer.setTopMargin(this.screenHeight - top);
        if (this.slideHelper != null) {
            this.slideHelper.updateOffset(this.webContainer.getTopMargin(), this.screenHeight, this.webContainer.getMinTopMargin());
        }
    }

    public final boolean isAnimating() {
        ValueAnimator valueAnimator = this.mAnimator;
        return valueAnimator != null && valueAnimator.isRunning();
    }

    /**
     * Always animates the full range and applies the final state when done.
     */
    public void animateTo(boolean isExpand, boolean force) {
        animateSlide(isExpand, force, -1);
    }

    // A distance of -1 animates the whole way and then applies the final state.
    public void animateSlide(final boolean isExpand, boolean force, final int distance) {
        if (this.videoHolder == null || this.webContainer == null) {
            return;
        }
        // Without force, a running animation wins and the request is dropped; with force, the
        // running one is cancelled and replaced.
        if (!force && isAnimating()) {
            return;
        }
        final boolean triggerAction = distance == -1;
        cancelAnimator();
        this.mAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        this.mAnimator.setDuration(250L);
        this.mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        this.mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private int currentTop;
            private float currentY;
            private final int range;
            private final int step;
            private float lastValue = 0.0f;

            {
                int toValue;
                int fromValue;
                // Expand moves the margin down by screenHeight minus the current margin; collapse
                // moves it up by the current margin minus the min margin.
                if (isExpand) {
                    fromValue = MaxViewController.this.screenHeight;
                    toValue = MaxViewController.this.webContainer.getTopMargin();
                } else {
                    fromValue = MaxViewController.this.webContainer.getTopMargin();
                    toValue = MaxViewController.this.webContainer.getMinTopMargin();
                }
                this.range = fromValue - toValue;
                // The per-animation travel is the full range, or the requested distance for a
                // partial slide.
                this.step = triggerAction ? this.range : distance;
                this.currentTop = MaxViewController.this.webContainer.getTopMargin();
                this.currentY = MaxViewController.this.videoHolder.getY();
            }

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (MaxViewController.this.webContainer == null || valueAnimator == null) {
                    return;
                }
                float current = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                if (isExpand) {
                    // Each frame applies only the change since the last frame and truncates it to
                    // int, so the sum can fall short of step; the end listener then sets the exact
                    // position.
                    int delta = (int) (this.step * (current - this.lastValue));
                    this.currentY += delta;
                    this.currentTop += delta;
                    // Scroll and margin move in opposite signs so that the content stays aligned
                    // while the panel moves.
                    MaxViewController.this.webContainer.scrollBy(0, -delta);
                    MaxViewController.this.webContainer.setTopMargin(this.currentTop);
                } else {
                    int delta = (int) (this.step * (current - this.lastValue));
                    this.currentY -= delta;
                    this.currentTop -= delta;
                    MaxViewController.this.webContainer.scrollBy(0, delta);
                    MaxViewController.this.webContainer.setTopMargin(this.currentTop);
                }
                this.lastValue = current;
            }
        });
        this.mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (triggerAction) {
                    // A full slide commits the state; a partial one snaps the visible height to
                    // exactly the slide distance.
                    MaxViewController.this.applyExpanded(isExpand);
                } else {
                    MaxViewController.this.scrollToPosition(slideHelper.getSlideDistance());
                }
                if (MaxViewController.this.slideHelper != null) {
                    MaxViewController.this.slideHelper.reset();
                }
            }
        });
        this.mAnimator.start();
    }

    public final void cancelAnimator() {
        ValueAnimator valueAnimator = this.mAnimator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
    }

    /**
     * Commits a state without animation: it sets the end margin, plays or pauses, posts AdEvent(1)
     * or AdEvent(2), syncs the end card and slide helper, and sets the close button and scrim.
     */
    public final void applyExpanded(boolean expand) {
        WebViewContainer webViewContainer = this.webContainer;
        if (webViewContainer == null || this.player == null) {
            return;
        }
        if (expand) {
            this.expanded = true;
            int currentTop = webViewContainer.getTopMargin();
            // Moving the margin to screenHeight pushes the panel fully down; the scroll offsets
            // the content by the same distance.
            webViewContainer.scrollBy(0, -(this.screenHeight - currentTop));
            this.webContainer.setTopMargin(this.screenHeight);
            if (!this.player.isPlaying()) {
                this.player.start();
            }
            EventBus.Companion.getInstance().post(new AdEvent(1));
            SwipeGuideView swipeGuideView = this.endCard;
            if (swipeGuideView != null) {
                swipeGuideView.onOffsetChanged(1.0f);
            }
            SlideHelper slideHelper = this.slideHelper;
            if (slideHelper != null) {
                slideHelper.updateOffset(this.webContainer.getTopMargin(), this.screenHeight, this.webContainer.getMinTopMargin());
            }
            AdImageVIew adImageVIew = this.imageView;
            if (adImageVIew != null) {
                adImageVIew.setVisibility(View.VISIBLE);
            }
            applyBackgroundAlpha(0.0f);
        } else {
            this.expanded = false;
            // Collapsing always counts as a user pause, which stops the countdown.
            this.userPaused = true;
            int currentTop = webViewContainer.getTopMargin();
            webViewContainer.scrollBy(0, currentTop - this.webContainer.getMinTopMargin());
            this.webContainer.setTopMargin(this.webContainer.getMinTopMargin());
            this.player.pause();
            EventBus.Companion.getInstance().post(new AdEvent(2));
            SwipeGuideView swipeGuideView = this.endCard;
            if (swipeGuideView != null) {
                swipeGuideView.onOffsetChanged(0.0f);
            }
            SlideHelper slideHelper = this.slideHelper;
            if (slideHelper != null) {
                slideHelper.updateOffset(this.webContainer.getTopMargin(), this.screenHeight, this.webContainer.getMinTopMargin());
            }
            AdImageVIew adImageVIew = this.imageView;
            if (adImageVIew != null) {
                adImageVIew.setVisibility(View.GONE);
            }
            // Full scrim, which gives 0.6 alpha after scaling.
            applyBackgroundAlpha(1.0f);
        }
        this.rewardShowed = false;
    }

    /**
     * click adds a vclose report; vplayend is always reported. vip is nulled after removal, so a
     * second call skips the view removal but reports again.
     */
    public void close(boolean click) {
        if (click) {
            reportEvent("vclose");
        }
        reportEvent("vplayend");
        cancelProgressTask();
        releaseCard();
        if (this.vip != null) {
            this.vip.setAnimation(AnimationUtils.loadAnimation(this.context, R.anim.ng_game_ad_close));
            this.hostView.removeView(this.vip);
            this.vip = null;
        }
    }

    public final void applyBackgroundAlpha(float percent) {
        if (this.webContainer == null) {
            return;
        }
        // The input is clamped to 0..1 before scaling. Example: 1.5 becomes 1, which gives 0.6;
        // -0.2 gives 0.
        float scrimAlpha = Math.min(1.0f, Math.max(0.0f, percent)) * MAX_SCRIM_ALPHA;
        String alphaColor = ScreenUtils.getAlphaColor(scrimAlpha, "000000");
        int color = Color.parseColor(alphaColor);
        this.webContainer.setBackgroundColor(color);
    }

    public final void slideTo(boolean isExpand) {
        // Non-forced, so it does nothing while another slide animation runs.
        trySlideTo(isExpand, false);
    }

    public final void trySlideTo(boolean isExpand, boolean force) {
        if (this.screenHeight <= 0 || this.videoHolder == null || this.webContainer == null || this.player == null) {
            return;
        }
        animateTo(isExpand, force);
    }

    public final void reportEvent(String event) {
        HashMap<String, String> params = new HashMap<>();
        VideoPlayer videoPlayer = this.player;
        if (videoPlayer != null) {
            int realTime = videoPlayer.getCurrentPosition();
            // A vplayend at position 0 reports the cached duration instead. Example: duration
            // 15000 gives cur_time "15", because integer division turns the position into whole
            // seconds.
            if (TextUtils.equals(event, "vplayend") && realTime == 0) {
                realTime = this.duration;
            }
            params.put("cur_time", String.valueOf(realTime / 1000));
            params.put("da_area", "hot");
        }
        // Replays and resumes carry play_mode "0"; other events omit it.
        if (TextUtils.equals(event, "vcontinueplay") || TextUtils.equals(event, "vrepeatedplay")) {
            params.put("play_mode", "0");
        }
        StatsReporter statsReporter = this.statsReporter;
        if (statsReporter != null) {
            statsReporter.report(event, params);
        }
    }

    public final void onProgressChanged(int current, int total) {
        SwipeGuideView swipeGuideView = this.endCard;
        if (swipeGuideView == null) {
            return;
        }
        // After a user pause, the countdown is stopped instead of run.
        if (this.userPaused) {
            swipeGuideView.stopTextCountdown(false);
            return;
        }
        // The countdown runs once the remainder is 4 or less, and the value is passed on each
        // poll. A negative remainder also qualifies.
        int diff = total - current;
        if (diff <= 4) {
            swipeGuideView.startTextCountdown(diff);
        }
    }

    public final void cancelProgressTask() {
        // A null token removes every callback and message on this handler, not only progressTask.
        this.handler.removeCallbacksAndMessages(null);
    }

    public final void postProgressTask() {
        // Clearing first keeps only one polling loop alive when start and resume callbacks arrive
        // back to back.
        this.handler.removeCallbacksAndMessages(null);
        this.handler.postDelayed(this.progressTask, 0L);
    }
}
