/*
 * Plays the video described by a VideoInfo taken from the starting intent, either in a 300 dp band
 * in portrait with a title and description below it, or stretched to fill a landscape screen.
 * onCreate reads and checks the intent, fixes the orientation from info.fullScreen, inflates the
 * layout and calls initUI, which builds the video view, wires it to this activity and the
 * controller bar and starts playback. changeMode switches between the two layouts at runtime, and
 * the controller calls it through its full-screen listener. In full screen a tap on the empty area
 * toggles the controller, and a timer hides it again after five seconds; barTimer holds only the
 * latest such timer. The lifecycle callbacks pause and resume playback, move the player to the
 * background and foreground, and release it on destroy.
 */
package com.baidu.commonlib.umbrella.ui.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.cloud.media.player.IMediaPlayer;
import com.baidu.commonlib.R;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.wolf.sdk.common.util.DensityUtil;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.umbrella.widget.bdplayer.BDCloudVideoView;
import com.baidu.commonlib.umbrella.widget.bdplayer.sample.AdvancedMediaController;
import com.baidu.commonlib.umbrella.widget.bdplayer.sample.VideoInfo;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Receives the player's callbacks from mVV, full-screen switches from the controller bar and
 * clicks on the quit button.
 */
public class LiveActivity extends UmbrellaBaseActiviy implements IMediaPlayer.OnPreparedListener ,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnBufferingUpdateListener,
        BDCloudVideoView.OnPlayerStateListener,
        // 监听全屏与正常展示模式的切换
        AdvancedMediaController.IFullListener, View.OnClickListener {

    private static final String TAG = "LiveActivity";
    private String ak = "";
    private BDCloudVideoView mVV = null;
    private AdvancedMediaController mediaController = null;
    private RelativeLayout mViewHolder = null;
    // 放在mViewHolder里面，点击这个layout，可以展示、隐藏媒体控制器
    private RelativeLayout mViewHolderLayout = null;
    // 正常播放的时候展示的view
    private View normalLayout;
    // 跳转到全屏播放时，退出全屏的按钮
    private ImageButton fullQuit;

    /**
     * Intent extra key under which the caller puts a Serializable VideoInfo; parseIntent reads it.
     */
    public static final String VIDEO_INFO = "videoInfo";
    /**
     * Set by parseIntent; once onCreate passes its isFinishing check it is non-null with a
     * non-empty url, and most methods here read it without a null check.
     */
    private VideoInfo info;

    private TextView videoTitle;
    private TextView videoDesc;

    // 是否在全屏模式
    private volatile boolean isFullScreen = false;
    // onpause暂停时，如果在播放，才需要继续开始播放
    public boolean isPausedByOnPause = false;
    /**
     * Timer for the most recently scheduled hide, or null when none is pending; a scheduled task
     * compares itself with this field to learn whether it was replaced.
     */
    private Timer barTimer;

    /**
     * Does nothing outside full screen; otherwise it cancels any pending hide and schedules a new
     * one 5000 ms later, so the bar hides five seconds after the last call. Example: a call at 0 s
     * and another at 3 s cancel the first timer, and the bar hides at 8 s.
     */
    private void hideOuterAfterFiveSeconds() {
        if (!isFullScreen) {
            return;
        }
        if (barTimer != null) {
            barTimer.cancel();
            barTimer = null;
        }
        final Timer timer = new Timer();
        barTimer = timer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // One-shot task, so the timer thread is ended once it has fired.
                timer.cancel();
                // Re-checked because the user may have left full screen during the five seconds.
                if (!isFullScreen) {
                    return;
                }
                if (mediaController != null) {
                    // The hide is posted to the controller's main-thread handler because Android
                    // views must only be touched on the UI thread, and this task runs on the
                    // timer's own thread.
                    mediaController.getMainThreadHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // A timer that was replaced or cleared while its post was queued no
                            // longer matches barTimer, so it does not hide a controller that a
                            // newer tap has just shown.
                            if (barTimer == timer) {
                                mediaController.hide();
                            }
                        }
                    });
                }
            }
        }, 5000);
    }

    /**
     * Needs setContentView to have run, for the findViewById calls, and info to be set, for the
     * url; playback starts as soon as this returns.
     */
    private void initUI() {
        mViewHolder = (RelativeLayout) findViewById(R.id.view_holder);
        mViewHolderLayout = (RelativeLayout) findViewById(R.id.view_holder_layout);
        mediaController = (AdvancedMediaController) findViewById(R.id.media_controller_bar);
        normalLayout = findViewById(R.id.nomal_video_desc_layout);
        videoTitle = (TextView) findViewById(R.id.video_title);
        videoDesc = (TextView) findViewById(R.id.video_desc);
        fullQuit = (ImageButton) findViewById(R.id.full_quit);
        fullQuit.setOnClickListener(this);

        BDCloudVideoView.setAK(ak);
        mVV = new BDCloudVideoView(this);
        mVV.setOnPreparedListener(this);
        mVV.setOnCompletionListener(this);
        mVV.setOnErrorListener(this);
        mVV.setOnInfoListener(this);
        mVV.setOnBufferingUpdateListener(this);
        mVV.setOnPlayerStateListener(this);
        // 设置显示宽高一样，避免视频加载前黑屏出现
        mVV.setVideoScalingMode(1);
        // The 300 dp normal-mode height is also set for the holder below and restored in
        // changeMode(false) and its holder step; keep all of them equal.
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(getApplicationContext(), 300));
        layout.addRule(RelativeLayout.CENTER_IN_PARENT);
        mViewHolder.addView(mVV, layout);

        // 设置与video的高度一样
        ViewGroup.LayoutParams params = mViewHolderLayout.getLayoutParams();
        params.height = DensityUtil.dip2px(getApplicationContext(),
                300);
        mViewHolderLayout.setLayoutParams(params);

        // The controller drives mVV from here on and calls changeMode back through the listener
        // set on the next line.
        mediaController.setMediaPlayerControl(mVV);
        // 监听全屏切换
        mediaController.setFullListener(this);
        mVV.setLogEnabled(false);
        String path = info.url;
        // Set video path
        mVV.setVideoPath(path);
        mVV.start();
    }

    /**
     * Finishes when there is no intent or the VideoInfo is missing or has no url; it does not
     * return a status, so onCreate checks isFinishing afterwards.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        info = (VideoInfo) intent.getSerializableExtra(VIDEO_INFO);
        if (!checkVideoInfo()) {
            Toast.makeText(this, "视频资源有误,请检查", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Called by the controller's full-screen listener and by onClick. Entering full screen forces
     * landscape, sets isFullScreen before arming the hide timer (which returns early otherwise)
     * and stretches the video and touch layout to MATCH_PARENT. Leaving restores portrait and the
     * 300 dp heights.
     */
    @Override
    public void changeMode(boolean isFull) {
        if (isFull) {
            // 横屏下已经是全屏，不再需要显示标题
            hideActionBar();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // 横屏则进入全屏模式，全屏模式下点击屏幕来展示、隐藏操作bar
            FullScreenUtils.toggleHideyBar(this);
            isFullScreen = true;
            // 播放器
            RelativeLayout.LayoutParams videoParams = (RelativeLayout.LayoutParams)mVV.getLayoutParams();
            videoParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mVV.setLayoutParams(videoParams);
            // 接收touch事件、展示、隐藏控制器的layout view
            ViewGroup.LayoutParams params = mViewHolderLayout.getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mViewHolderLayout.setLayoutParams(params);
            // 5秒隐藏控制器
            hideOuterAfterFiveSeconds();
        } else {
            showActionBar();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            FullScreenUtils.toggleHideyBar(this);
            // A hide timer still pending from full screen is not cancelled here; its task checks
            // isFullScreen and skips the hide.
            isFullScreen = false;
            // 播放器
            RelativeLayout.LayoutParams videoParams = (RelativeLayout.LayoutParams)mVV.getLayoutParams();
            videoParams.height = DensityUtil.dip2px(getApplicationContext(), 300);
            mVV.setLayoutParams(videoParams);

            // 接收touch事件、展示、隐藏控制器的layout view
            ViewGroup.LayoutParams params = mViewHolderLayout.getLayoutParams();
            params.height = DensityUtil.dip2px(getApplicationContext(), 300);
            mViewHolderLayout.setLayoutParams(params);
        }

        // Full screen shows only the quit button; normal mode shows only the title and description
        // block.
        if (normalLayout != null) {
            normalLayout.setVisibility(isFull ? View.GONE : View.VISIBLE);
        }
        if (fullQuit != null) {
            fullQuit.setVisibility(isFull ? View.VISIBLE : View.GONE);
        }

        if (mediaController != null) {
            mediaController.changeMode(isFull);
        }
    }

    /**
     * Turns the buffered percentage into a media position for the controller. Example: percent 40
     * with a duration of 120000 gives 40 * 120000 / 100 = 48000.
     */
    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
        if(mediaController != null && mVV != null) {
            mediaController.onTotalCacheUpdate(percent * mVV.getDuration() / 100);
        }
    }

    /**
     * A player opened straight into full screen has no normal layout to return to, so quit closes
     * the activity; otherwise it switches back to the portrait layout.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.full_quit) {
            // 是横屏跳到全屏播放模式
            if (info.fullScreen) {
                finish();
            } else {
                changeMode(false);
            }
        }
    }

    /**
     * Only acts in full screen. It cancels any pending hide first, so only a freshly shown bar
     * gets a new five-second timer and a hidden bar gets none.
     */
    public void onClickEmptyArea(View v) {
        if (!isFullScreen) {
            return;
        }
        if (barTimer != null) {
            barTimer.cancel();
            barTimer = null;
        }
        if (mediaController != null) {
            if (mediaController.getVisibility() == View.VISIBLE) {
                mediaController.hide();
            } else {
                mediaController.show();
                // 5秒隐藏控制器
                hideOuterAfterFiveSeconds();
            }
        }
    }

    /**
     * Window.setStatusBarColor and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS exist from API 21, which is
     * what the TargetApi annotation on this method covers.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // force to keep screen on
        getWindow()
                .addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must come before anything that reads info; after a failed check the remaining setup is
        // skipped.
        parseIntent();
        // 视频信息无效时已经结束页面
        if (isFinishing()) {
            return;
        }

        // 全屏模式下总是landscape横屏模式
        setSupportOrientation(true);
        // 跳转到旋转屏幕的界面，总是全屏模式
        if (info.fullScreen) {
            // Set before initUI so that the hideOuterAfterFiveSeconds call in the full-screen
            // branch below is not ignored.
            isFullScreen = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            // 是竖屏跳到全屏播放模式
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(0xFF282828);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // 设置view的布局，必须在mVV实例化之前
        setContentView(R.layout.activity_advanced_video_playing);

        PowerManager pm = (PowerManager) this.getSystemService(
                Context.POWER_SERVICE);

        // 初始化界面，建议放在setContentView之后，避免出现异常
        initUI();
        // Repeats the layout steps of changeMode(true) without requesting the orientation again;
        // keep the two in step when either changes.
        if (info.fullScreen) {
            hideActionBar();
            FullScreenUtils.toggleHideyBar(this);
            isFullScreen = true;
            // 播放器
            RelativeLayout.LayoutParams videoParams = (RelativeLayout.LayoutParams)mVV.getLayoutParams();
            videoParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mVV.setLayoutParams(videoParams);
            // 接收touch事件、展示、隐藏控制器的layout view
            ViewGroup.LayoutParams params = mViewHolderLayout.getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mViewHolderLayout.setLayoutParams(params);
            hideOuterAfterFiveSeconds();

            if (normalLayout != null) {
                normalLayout.setVisibility(View.GONE);
            }
            if (fullQuit != null) {
                fullQuit.setVisibility(View.VISIBLE);
            }
            if (mediaController != null) {
                mediaController.changeMode(true);
            }

        } else {
            showActionBar();
            // The title and description are only filled here, so a player opened in full screen
            // never shows them.
            videoTitle.setText(info.videoTitle);
            videoDesc.setText(info.videoDesc);
        }
    }

    /**
     * The timer is cancelled first so that no hide fires against a controller that is being
     * released.
     */
    @Override
    public void onDestroy() {
        if (barTimer != null) {
            barTimer.cancel();
            barTimer = null;
        }
        if (mVV != null) {
            mVV.stopPlayback();
            mVV.release();
        }
        if (mediaController != null) {
            mediaController.release();
        }
        LogUtil.V(TAG,"onDestroy");
        super.onDestroy();
    }

    /**
     * Pauses only a playing video and records that it did, so onResume does not start a video the
     * user had paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        LogUtil.V(TAG,"onPause");
        if (mVV.isPlaying()) {
            isPausedByOnPause = true;
            mVV.pause();
        }
    }

    @Override
    public void onPlayerStateChanged(BDCloudVideoView.PlayerState state){
        if (mediaController != null) {
            mediaController.changeState();
        }
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {

    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        return false;
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {

    }

    @Override
    public void onRestart() {
        super.onRestart();
        LogUtil.V(TAG,"onRestart");
        if (mVV != null) {
            // 重新激活在onStop中decouple的播放器
            mVV.enterForeground();
        }
    }

    /**
     * Restarts playback only when onPause paused it, then clears the flag so the next resume does
     * not restart it again.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.V(TAG,"onResume");
        if (isPausedByOnPause) {
            isPausedByOnPause = false;
            mVV.start();
        }
    }

    /**
     * Paired with onRestart, which calls enterForeground on the same player.
     */
    @Override
    public void onStop() {
        LogUtil.V(TAG,"onStop");
        if (mVV != null) {
            // 后台播放时，停留应用退到后台，该app所占用的资源被回收
            mVV.enterBackground();
        }
        super.onStop();
    }

    // 返回按钮监听
    @Override
    public void onTitlebarLeftButtonClick(View v) {
        super.onTitlebarLeftButtonClick(v);
        finish();
    }

    @Override
    public void onTitleBarRightButtonClick(View view) {
        super.onTitleBarRightButtonClick(view);
    }

    /**
     * Sets the title from info each time the bar is shown. The share text appears only when
     * shareUrl is non-empty and starts with "http", and the right-button click only passes to the
     * base class.
     */
    @Override
    public void showActionBar() {
        super.showActionBar();
        getTitleContext();
        setTitle(info.title);
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
        if (!TextUtils.isEmpty(info.shareUrl) && info.shareUrl.startsWith("http")) {
            setRightButtonText("分享");
        }
    }

    /**
     * True only when info was read and its url is non-empty; no other field is checked.
     */
    private boolean checkVideoInfo() {
        if (info == null || TextUtils.isEmpty(info.url)) {
            return false;
        }
        return true;
    }

}
