/*
 * Shows a six-digit one-time code with a ring that counts down each 30-second period; the code and
 * the seconds left both come from TokenPresenter. onCreate builds the presenter and a handler, and
 * onCreateView fills three parallel six-item view lists in digit order. onResume shows the code
 * and starts tickRunnable, which reposts itself every second until onStop removes it. The tick
 * redraws and recolors the ring and re-reads the code when a new period begins. currentCode keeps
 * the last shown code, so animateToCode plays a flip only when the code changes. Time sync starts
 * from the reset button or from auto sync, and its result arrives in onSyncTimeResult.
 */
package com.baidu.securitycenter.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.securitycenter.controller.api.SSLApi;
import com.baidu.securitycenter.controller.biz.AppBiz;
import com.baidu.securitycenter.model.AppInfo;
import com.baidu.securitycenter.ui.fragment.BaseFragment;
import com.baidu.securitycenter.ui.iview.ITokenView;
import com.baidu.onesitelib.R;
import com.baidu.securitycenter.presenter.TokenPresenter;
import com.baidu.securitycenter.utils.StatisticsUtils;
import com.baidu.securitycenter.ui.SecurityCenterActivity;
import com.baidu.securitycenter.ui.widget.ProgressWheel;

import java.util.ArrayList;
import java.util.List;

public class TokenFragment extends BaseFragment implements ITokenView {
    private static final String TAG = "TokenFragment";

    // 一次口令刷新时间
    private static final int TOKEN_PERIOD_SECONDS = 30;
    // 剩余不足10秒时切换为警示颜色
    private static final int WARNING_THRESHOLD_SECONDS = 10;

    // 校准次数
    private static final int ADJUST_EVENT_COUNT = 1;

    // 进度颜色
    private static final int NORMAL_COLOR = 0xFF9ED269;
    private static final int WARNING_COLOR = 0xFFF5865F;

    // 进度条背景颜色
    private static final int NORMAL_COLOR_SECONDARY = 0xFF717476;
    private static final int WARNING_COLOR_SECONDARY = 0xFFCD7145;

    private Context appContext;
    private TokenPresenter tokenPresenter;
    private ProgressWheel progressWheel;
    private Button resetButton;
    private View flipperZone;
    private Handler handler;
    /**
     * Filled in onCreateView from num_1 to num_6, so view i shows character i of the code.
     */
    private List<ImageView> mainDigitViews = new ArrayList<ImageView>();
    /**
     * One container per digit; its children are replaced with a fresh flip layout on each animated
     * change.
     */
    private List<FrameLayout> flipFrames = new ArrayList<FrameLayout>();
    /**
     * Static lower digit of each flip cell, in the same order as flipFrames.
     */
    private List<ImageView> bottomDigitViews = new ArrayList<ImageView>();
    /**
     * Empty until the first valid code is shown; while empty, animateToCode sets digits without
     * animating.
     */
    private String currentCode = "";
    private View animFlipperZone;
    private View placeholderView;
    private boolean hasStarted = false;
    /**
     * Starts at a full period so that the first tick cannot look like a wrap-around.
     */
    private int lastRemainingSeconds = TOKEN_PERIOD_SECONDS;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The application context is kept in a field and used for the presenter, statistics,
        // toasts and AppBiz.
        appContext = getActivity().getApplicationContext();
        tokenPresenter = new TokenPresenter(this, appContext);

        // A no-argument Handler binds to the Looper of the calling thread, so tickRunnable and the
        // delayed digit update run on the thread that can touch the views.
        handler = new Handler();

        SSLApi sslApi = new SSLApi(appContext);
        // On success only a statistics event is logged; on failure the hosting activity is asked
        // to show its fragment at index 0 instead.
        if (tokenPresenter.initSSLApi(sslApi)) {
            StatisticsUtils.onEvent(appContext, "258", 165);
        } else {
            SecurityCenterActivity activity = (SecurityCenterActivity) getActivity();
            if (activity != null) {
                activity.showFragment(0);
            }
        }
    }

    /**
     * Accepts only a code of exactly six characters, one per digit view; anything else, including
     * null, is logged and leaves the display unchanged.
     */
    private boolean updateCode() {
        String code = tokenPresenter.getCode();
        if (code != null && code.length() == 6) {
            animateToCode(code);
            return true;
        } else {
            LogUtil.E(TAG, "Invalid code:" + code);
            return false;
        }
    }

    /**
     * Character i goes to view i; a code shorter than the number of views makes charAt throw.
     */
    private void showDigits(String code) {
        int i = 0;
        for (ImageView view : mainDigitViews) {
            view.setImageResource(digitToResource(code.charAt(i++)));
        }
    }

    // 切换到新口令，口令变化时播放翻页动画
    private void animateToCode(final String code) {
        // Captured before currentCode is overwritten, so the front layer can still show the old
        // digits.
        final String fromCode = currentCode;
        if (TextUtils.isEmpty(fromCode)) {
            // 仅初始化下方静态数字
            int i = 0;
            // First display: only the static lower digits are set and no flip is played.
            for (ImageView view : bottomDigitViews) {
                view.setImageResource(digitToResource(code.charAt(i++)));
            }
            currentCode = code;
        } else {
            SecurityCenterActivity activity = (SecurityCenterActivity) getActivity();
            if (activity != null) {
                LayoutInflater inflater = activity.getLayoutInflater();
                // When the code is unchanged, for example on a resume in the same period, the else
                // branch rewrites the lower digits without animating.
                boolean needAnimate = !fromCode.equals(code);
                // 当需要动画时只播放动画
                if (needAnimate) {
                    int i = 0;
                    // All six cells are rebuilt even if only one digit changed, e.g. 123456 to
                    // 123457 rebuilds all six.
                    for (FrameLayout frameLayout : flipFrames) {
                        // Clears the previous flip layout so layouts do not pile up in the cell
                        // across changes.
                        frameLayout.removeAllViews();

                        View frame = inflater
                                .inflate(
                                        R.layout.security_center_flip_number,
                                        null);
                        // Three layers: the full new digit behind, the top half of the new digit
                        // in the middle, and the top half of the old digit in front.
                        setDigitImage(
                                (ImageView) frame
                                        .findViewById(R.id.digital_clock_time_hour_mask_behind_text),
                                digitToResource(code.charAt(i)), false);
                        setDigitImage(
                                (ImageView) frame
                                        .findViewById(R.id.digital_clock_time_hour_mask_middle_text),
                                digitToResource(code.charAt(i)), true);
                        setDigitImage(
                                (ImageView) frame
                                        .findViewById(R.id.digital_clock_time_hour_mask_front_text),
                                digitToResource(fromCode.charAt(i)), true);

                        frameLayout.addView(frame);
                        i += 1;
                    }
                    // After 800 ms the lower digits switch to the new code; the final parameter
                    // code is captured, so a newer call does not change what this runnable writes.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 动画结束设置翻转的底部数字
                            int i = 0;
                            for (ImageView view : bottomDigitViews) {
                                view.setImageResource(digitToResource(code
                                        .charAt(i++)));
                            }
                        }
                    }, 800);

                    // Updated right away rather than after the delay, so a second call with the
                    // same code within 800 ms takes the no-animation branch.
                    currentCode = code;
                } else {
                    int i = 0;
                    for (ImageView view : bottomDigitViews) {
                        view.setImageResource(digitToResource(code.charAt(i++)));
                    }
                }
            }
        }
    }

    /**
     * 设置整张图片或者只设置上半部分
     *
     * @param flag
     *            是否只显示上半部分
     */
    void setDigitImage(ImageView imageView, int resId, boolean flag) {
        // With flag set, the drawable is decoded and cropped to its top half, e.g. a 60x101 bitmap
        // becomes 60x50 because the division by 2 is integer. A new bitmap is decoded on each
        // call.
        if (flag) {
            Bitmap resource = BitmapFactory.decodeResource(getResources(),
                    resId);
            imageView.setImageBitmap(Bitmap.createBitmap(resource, 0, 0,
                    resource.getWidth(), resource.getHeight() / 2));
        } else {
            imageView.setImageResource(resId);
        }
    }

    /**
     * Maps '0' to '9' to their drawables; any other character falls back to the zero image.
     */
    private int digitToResource(char digit) {
        switch (digit) {
        case '0':
            return R.drawable.security_center_num_0;
        case '1':
            return R.drawable.security_center_num_1;
        case '2':
            return R.drawable.security_center_num_2;
        case '3':
            return R.drawable.security_center_num_3;
        case '4':
            return R.drawable.security_center_num_4;
        case '5':
            return R.drawable.security_center_num_5;
        case '6':
            return R.drawable.security_center_num_6;
        case '7':
            return R.drawable.security_center_num_7;
        case '8':
            return R.drawable.security_center_num_8;
        case '9':
            return R.drawable.security_center_num_9;
        default:
            return R.drawable.security_center_num_0;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.security_center_token_fragment,
                null);
        TextView textName = (TextView) view.findViewById(R.id.account_name);
        // The account name comes from AppInfo, not from the presenter.
        String ucname = AppInfo.getInstance(getActivity()).getUcName();
        textName.setText(ucname);

        flipperZone = view.findViewById(R.id.flipper_zone);
        // onCreateView can run again on the same fragment instance; without clearing, each list
        // would grow past six and the indices would no longer match the code characters.
        mainDigitViews.clear();
        flipFrames.clear();
        bottomDigitViews.clear();
        mainDigitViews.add((ImageView) view.findViewById(R.id.num_1));
        mainDigitViews.add((ImageView) view.findViewById(R.id.num_2));
        mainDigitViews.add((ImageView) view.findViewById(R.id.num_3));
        mainDigitViews.add((ImageView) view.findViewById(R.id.num_4));
        mainDigitViews.add((ImageView) view.findViewById(R.id.num_5));
        mainDigitViews.add((ImageView) view.findViewById(R.id.num_6));

        animFlipperZone = view.findViewById(R.id.anim_flipper_zone);
        // Each anim_num_N cell contains both a num_frame container and a num_bottom image, looked
        // up inside that cell.
        flipFrames.add((FrameLayout) view.findViewById(R.id.anim_num_1)
                .findViewById(R.id.num_frame));
        flipFrames.add((FrameLayout) view.findViewById(R.id.anim_num_2)
                .findViewById(R.id.num_frame));
        flipFrames.add((FrameLayout) view.findViewById(R.id.anim_num_3)
                .findViewById(R.id.num_frame));
        flipFrames.add((FrameLayout) view.findViewById(R.id.anim_num_4)
                .findViewById(R.id.num_frame));
        flipFrames.add((FrameLayout) view.findViewById(R.id.anim_num_5)
                .findViewById(R.id.num_frame));
        flipFrames.add((FrameLayout) view.findViewById(R.id.anim_num_6)
                .findViewById(R.id.num_frame));

        bottomDigitViews.add((ImageView) view.findViewById(R.id.anim_num_1)
                .findViewById(R.id.num_bottom));
        bottomDigitViews.add((ImageView) view.findViewById(R.id.anim_num_2)
                .findViewById(R.id.num_bottom));
        bottomDigitViews.add((ImageView) view.findViewById(R.id.anim_num_3)
                .findViewById(R.id.num_bottom));
        bottomDigitViews.add((ImageView) view.findViewById(R.id.anim_num_4)
                .findViewById(R.id.num_bottom));
        bottomDigitViews.add((ImageView) view.findViewById(R.id.anim_num_5)
                .findViewById(R.id.num_bottom));
        bottomDigitViews.add((ImageView) view.findViewById(R.id.anim_num_6)
                .findViewById(R.id.num_bottom));

        progressWheel = (ProgressWheel) view.findViewById(R.id.wheel);
        resetButton = (Button) view.findViewById(R.id.reset_img_btn);

        // The full ring and "00:30" are shown until the first tick replaces them.
        progressWheel.setProgress(360); // 滚动条角度
        progressWheel.setText("00:30");

        progressWheel.setProgressBackgroundColor(NORMAL_COLOR_SECONDARY); // 进度条背景颜色
        progressWheel.setProgressColor(NORMAL_COLOR); // 进度颜色

        bindResetButton();

        return view;
    }

    /**
     * Logs one adjust-time event, asks the presenter to sync and shows the loading indicator;
     * onSyncTimeResult hides it again.
     */
    private void bindResetButton() {
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatWrapper.onEvent(appContext,
                        appContext.getString(R.string.sc_statistics_adjust_time),
                        appContext.getString(R.string.sc_statistics_adjust_time),
                        ADJUST_EVENT_COUNT);
                tokenPresenter.syncServerTime();
                SecurityCenterActivity activity = (SecurityCenterActivity) getActivity();
                if (activity != null) {
                    activity.loadingProgress(activity);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The code is shown at once rather than after the first tick.
        updateCode();// 更新口令
        // Removing first keeps repeated onResume calls from starting a second chain, which would
        // tick twice per second.
        handler.removeCallbacks(tickRunnable);
        handler.post(tickRunnable);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the self-reposting chain; onResume starts it again.
        handler.removeCallbacks(tickRunnable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the waiting dialog in case a sync was still pending when the fragment is
        // destroyed.
        SecurityCenterActivity activity = (SecurityCenterActivity) getActivity();
        if (activity != null) {
            activity.hideWaitingDialog();
        }
    }

    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // The next tick is scheduled before any work, so an exception caught below does not
            // stop the chain.
            handler.postDelayed(this, 1000);
            try {
                int remainingSeconds = tokenPresenter.getUpdateTime();
                // At 9 seconds or fewer, both ring colors switch to the warning pair; otherwise
                // the normal pair is set again.
                if (remainingSeconds < WARNING_THRESHOLD_SECONDS) {
                    progressWheel.setProgressColor(WARNING_COLOR); // 换色
                    progressWheel.setProgressBackgroundColor(WARNING_COLOR_SECONDARY); // 换色
                } else {
                    progressWheel.setProgressBackgroundColor(NORMAL_COLOR_SECONDARY);
                    progressWheel.setProgressColor(NORMAL_COLOR);
                }

                // Seconds under 10 are zero-padded, e.g. 7 gives "00:07" and 25 gives "00:25".
                progressWheel
                        .setText((remainingSeconds < 10 ? "00:0" : "00:")
                                + Integer.toString(remainingSeconds));
                // Integer math gives the angle: 7 seconds gives 7 * 360 / 30 = 84 degrees, and 30
                // seconds gives 360.
                progressWheel.setProgress(remainingSeconds * 360
                        / TOKEN_PERIOD_SECONDS);

                // 30 seconds left, or more seconds left than on the previous tick, means a new
                // period has begun. The code is read again; at 30 the ring is forced back to full.
                if (remainingSeconds == TOKEN_PERIOD_SECONDS
                        || remainingSeconds > lastRemainingSeconds) {
                    // 新周期开始，则更新口令
                    updateCode();
                }
                // Kept for the next tick; e.g. 1 then 29, a missed 30, still counts as a new
                // period because 29 > 1.
                lastRemainingSeconds = remainingSeconds;
                if (remainingSeconds == TOKEN_PERIOD_SECONDS) {
                    // 重置为满圈
                    progressWheel.setProgress(360);
                    progressWheel.setText("00:30");
                }
            } catch (Exception e) {
                LogUtil.E(TAG, e.toString());
            }
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Hides the activity's right button and, if AppBiz allows auto sync, starts one sync with
        // the loading indicator.
        super.onViewCreated(view, savedInstanceState);
        // 隐藏确定按钮
        SecurityCenterActivity activity = (SecurityCenterActivity) getActivity();
        if (activity != null) {
            activity.setRightButtonShown(false);
        }

        // 自动校准一次
        if (new AppBiz(appContext).isAutoSync()) {
            // appContext is set in onCreate, which runs before onViewCreated, so it is ready here.
            tokenPresenter.syncServerTime();
            if (activity != null) {
                activity.loadingProgress(activity);
            }
        }
    }

    @Override
    public void onRefreshClicked() {
    }

    @Override
    public void onSyncTimeResult(boolean isSuccess) {
        // The waiting dialog is hidden for both outcomes; a failure shows a toast, and a success
        // re-reads and shows the code.
        SecurityCenterActivity activity = (SecurityCenterActivity) getActivity();
        if (activity != null) {
            activity.hideWaitingDialog();
        }

        if (!isSuccess) {
            ConstantFunctions.setToastMessage(appContext,
                    R.string.sc_sync_time_failed);
        } else {
            updateCode();
        }
    }
}
