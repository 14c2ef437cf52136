/*
 * Shows a floating follow-guide bar near the bottom of a page container after a chain of checks.
 * checkAndShow requests an auth scope. On authorization, FetchCallback checks the config id,
 * status, interval and blocklists, then fetches the account detail. ParseCallback validates that
 * detail and posts ShowGuideTask after a delay. ShowGuideTask re-checks the page and calls
 * showGuide, which inflates, positions and animates the bar in, reports a show event and stores
 * the show time. The static guideViewRef and showTime are shared across these steps. Clicks on the
 * bar report an event and call dismiss, and a follow click also navigates once the exit animation
 * ends.
 */
package obvalin.follow;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import scheme.SchemeRouter;

import com.baidu.swan.apps.R;
import com.baidu.swan.apps.api.module.baijiahao.BaijiahaoInfoData;
import com.baidu.swan.apps.core.fragment.SwanAppPageFragment;
import com.baidu.swan.apps.core.fragment.SwanAppSwipeFragment;
import com.facebook.drawee.view.SimpleDraweeView;

import app.facade.SwanAppServices;

import app.document.util.ScreenUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import stat.StatEvent;

import swan.PageLifecycle;

import org.json.JSONObject;

import prefs.PrefsStore;

import tu.AppController;

import swan.SwanAppRuntime;

import permission.SheetResult;

import node.ResultCallback;

import statistics.StatisticsManager;

import auth.AuthResponse;
import auth.AuthUtils;

/**
 * 百家号引导条
 */
public class ObvalinGuide {
    public static final long ZERO_LONG = 0L;
    /**
     * Delay in milliseconds between a successful detail parse and the attempt to show the bar.
     */
    public static final long DISPLAY_DELAY_MILLIS = 3000L;
    /**
     * Bottom offset in dp, used in full without a bottom tab bar and reduced by the toolbar height
     * when there is one and the toolbar is visible.
     */
    public static final int BOTTOM_MARGIN_DP = 73;
    /**
     * Preference key storing the wall-clock millis of the last time showGuide attached the bar,
     * which the interval check reads back.
     */
    public static final String SP_SHOW_TIME_KEY = "sp_obvalin_guide_show_time";

    public static final int DEFAULT_FLAG = 0;

    public static final String FOLLOW_HINT_TEXT = "关注百家号，及时获取相关动态。";
    public static final String VIEW_PROFILE_TEXT = "查看百家号";
    public static final String FOLLOW_TEXT = "关注百家号";

    // 已关注
    public static final int FOLLOWED_STATE = 1;

    /**
     * Category for every reported event; the favor value sent alongside tells whether the bar
     * showed the followed or unfollowed variant.
     */
    public static final String TRACK_COMPONENT = "component";
    /**
     * 引导条-未关注
     */
    public static final String FAVOR_UNFOLLOWED = "favor_0";

    /**
     * 引导条-已关注
     */
    public static final String FAVOR_FOLLOWED = "favor_1";

    public static final String TRACK_APP_ID = "app_id";

    public static final String TRACK_PATH = "path";

    public static final String TRACK_SWAN = "swan";

    public static final String ACTION_SHOW = "show";

    public static final String ACTION_CLICK = "click";

    public static final String ACTION_CLOSE = "close";

    public static final int VISIBLE_STATE = 1;

    public static final float STROKE_WIDTH = 0.7f;

    /**
     * Side margins in dp, cast to float and converted to pixels on each showGuide call.
     */
    public static final double SIDE_MARGIN_DP = 14.7;

    /**
     * Weak reference to the most recently inflated guide view. It is set in showGuide, cleared
     * when the exit animation ends, and read by ShowGuideTask to allow only one guide at a time.
     * Because it is weak, it does not keep a discarded page's view alive.
     */
    public static WeakReference<View> guideViewRef;

    /**
     * Holds the configured interval in days, not a timestamp; FetchCallback writes it just before
     * reading it for the elapsed-time check.
     */
    public static long showTime;

    /**
     * Nothing is shown unless the scope request comes back authorized; the given fragment travels
     * through every callback and is the one the bar is attached to.
     */
    public static void checkAndShow(SwanAppSwipeFragment fragment) {
        SwanAppRuntime.getSwanApp().getAppBundle().getAuthManager().requestAuth(
                        SwanAppRuntime.getSwanApp().getActivity(),
                        "scope_guide_obvalin",
                        new FetchCallback(fragment));
    }


    /**
     * First stage of the chain; each failed check ends it silently, with no retry and no stored
     * time.
     */
    private static class FetchCallback implements ResultCallback<AuthResponse<SheetResult.AuthInfo>> {
        private final SwanAppSwipeFragment fragment;

        FetchCallback(SwanAppSwipeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResult(AuthResponse<SheetResult.AuthInfo> res) {
            if (!AuthUtils.isAuthorized(res)) {
                return;
            }
            ObvalinConfig config = ObvalinGuideApi.getGuideConfig();
            if (TextUtils.isEmpty(config.bjhId)) {
                return;
            }
            // Only status 1 lets the guide continue; a missing key reads as 0 and stops it.
            if (config.bjhStatus != 1) {
                return;
            }

            // Example: with interval 3 and a last show 2 days ago, 2 days is under 3 days, so it
            // returns. A missing preference reads as 0, so the elapsed time is huge and the check
            // passes.
            long nowTime = System.currentTimeMillis();
            setShowTime(config.interval);
            long lastShowTime = PrefsStore.getDefault().getLong(SP_SHOW_TIME_KEY, ZERO_LONG);
            if (nowTime - lastShowTime < getShowTime() * DateUtils.DAY_IN_MILLIS) {
                return;
            }
            // Blocklists are matched against the app id and path current at this moment, before
            // the fetch.
            if (!canShow(config)) {
                return;
            }
            final String bjhId = config.bjhId;
            // The response arrives in ParseCallback; the bjhId is carried along so it can be
            // reported as the app_id extra later.
            ObvalinGuideApi.fetchDetail("obvalin_guide", bjhId,
                    DEFAULT_FLAG, new ParseCallback(this, bjhId));
        }

        /**
         * Second stage: validates the detail response and schedules the display.
         */
        private class ParseCallback implements ObvalinCallback {
            private final FetchCallback fetchCallback;
            private final String bjhId;

            ParseCallback(FetchCallback fetchCallback, String bjhId) {
                this.fetchCallback = fetchCallback;
                this.bjhId = bjhId;
            }

            @Override
            public void onSuccess(JSONObject dataJson) {
                if (dataJson == null) {
                    return;
                }
                // optInt yields 0 for a missing errno, so a response without it is treated as
                // success; a null parse result or an empty name still stops here.
                if (dataJson.optInt("errno") == 0) {
                    BaijiahaoInfoData data = BaijiahaoInfoData.parseFromJson(
                            dataJson.optJSONObject("data"),
                            0);
                    if (data == null || TextUtils.isEmpty(data.name)) {
                        return;
                    }
                    // Posted with a 3000 ms delay, so the page can change before the task runs,
                    // which is why ShowGuideTask repeats its checks.
                    SwanAppRuntime.getHandler().postDelayed(
                            new ShowGuideTask(this, data), DISPLAY_DELAY_MILLIS);
                }
            }

            @Override
            public void onFail() {
            }

            /**
             * Third stage, run on the runtime handler after the delay; it returns without showing
             * on any failed condition.
             */
            private class ShowGuideTask implements Runnable {
                private final BaijiahaoInfoData data;
                private final ParseCallback parseCallback;

                ShowGuideTask(ParseCallback parseCallback, BaijiahaoInfoData data) {
                    this.parseCallback = parseCallback;
                    this.data = data;
                }

                @Override
                public void run() {
                    // The current page must exist and must be neither recycled, hidden nor
                    // loading, and it must be visible.
                    PageLifecycle currentPage = SwanAppRuntime.getSwanApp().getCurrentPage();
                    if (currentPage == null ||
                            currentPage.isRecycled() ||
                            currentPage.isHidden() ||
                            currentPage.isLoading() ||
                            !currentPage.isVisible()) {
                        return;
                    }
                    // A null container means the fragment has no view to attach to.
                    if (fetchCallback.fragment.getContainer() == null) {
                        return;
                    }

                    // A referenced guide view that is still attached to a window means a guide is
                    // already on screen or not yet dismissed. This keeps it to one guide at a
                    // time. A view left behind by a closed page no longer counts.
                    WeakReference guideViewRef = ObvalinGuide.getGuideView();
                    View shownGuide = guideViewRef != null ? (View) guideViewRef.get() : null;
                    if (shownGuide != null && shownGuide.getWindowToken() != null) {
                        return;
                    }
                    // Only the fragment that started the chain may show the bar, and only while it
                    // is still the top fragment, so a bar meant for a page the user has left is
                    // dropped.
                    if (fetchCallback.fragment !=
                            AppController.getFrameManager().getTopFragment()) {
                        return;
                    }
                    // bjhId becomes the appId parameter of showGuide, where it is used only for
                    // tracking.
                    ObvalinGuide.showGuideInternal(fetchCallback.fragment, bjhId, data);
                }
            }
        }
    }


    /**
     * Returns false when the running app's id is in the scene blocklist or the current path is in
     * the path blocklist, and a null list blocks nothing. Example: sceneBlocklist ["a"] with app
     * id "a" gives false before paths are checked.
     */
    public static boolean canShow(ObvalinConfig config) {
        String appId = SwanAppRuntime.getSwanApp().getAppBundle().getAppInfo().getAppId();
        ArrayList<String> blocklistAppIds = config.sceneBlocklist;
        if (blocklistAppIds != null) {
            if (blocklistAppIds.contains(appId)) {
                return false;
            }
        }

        boolean allowDisplay = true;
        String currentPath = AppController.getFrameManager().getCurrentPath();
        ArrayList<String> pathListArray = config.pathBlocklist;
        if (pathListArray != null) {
            allowDisplay = !pathListArray.contains(currentPath);
        }
        return allowDisplay;
    }

    public static long getShowTime() {
        return showTime;
    }

    /**
     * Returns its argument so a caller can assign and use the value in one expression.
     */
    public static long setShowTime(long time) {
        showTime = time;
        return time;
    }

    /**
     * Gives exactly the same result as canShow.
     */
    public static boolean canShowGuide(ObvalinConfig config) {
        return canShow(config);
    }

    /**
     * Raw WeakReference accessors; callers cast get() to View themselves.
     */
    public static WeakReference getGuideView() {
        return guideViewRef;
    }

    public static WeakReference setGuideView(WeakReference viewRef) {
        guideViewRef = viewRef;
        return viewRef;
    }

    public static void showGuideInternal(SwanAppSwipeFragment swanAppFragment,
                                          final String appId,
                                          BaijiahaoInfoData data) {
        showGuide(swanAppFragment, appId, data);
    }

    /**
     * Requires data to be non-null with a name. It returns without attaching anything, and without
     * writing the show time, when the container or activity is missing or homePageUrl is empty.
     */
    public static void showGuide(SwanAppSwipeFragment fragment,
                                  final String appId,
                                  final BaijiahaoInfoData data) {

        final ViewGroup mFragmentFrameContainer = fragment.getContainer();
        if (mFragmentFrameContainer == null) {
            return;
        }
        Activity activity = SwanAppRuntime.getSwanApp().getActivity();
        if (activity == null) {
            return;
        }

        if (TextUtils.isEmpty(data.homePageUrl)) {
            return;
        }
        LayoutInflater layoutInflater =
                LayoutInflater.from(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = ScreenUtils.dpToPx((float) SIDE_MARGIN_DP);
        params.rightMargin = ScreenUtils.dpToPx((float) SIDE_MARGIN_DP);

        // Inflated with a null root, so the layout params used are the ones passed to addView
        // below.
        View guideView =
                layoutInflater.inflate(R.layout.swan_app_obvalin_guide, null, false);
        // Replaced before the view is attached, so dismiss and ShowGuideTask only ever see the
        // newest bar.
        guideViewRef = new WeakReference<>(guideView);
        LinearLayout mLinearLayout = guideView.findViewById(R.id.ll_bajiahao_guide);
        TextView mGuideObvalinName = guideView.findViewById(R.id.guide_obvalin_name);
        TextView mGuideObvalinAuth = guideView.findViewById(R.id.guide_obvalin_auth_info);
        Button mGuideFollowBtn = guideView.findViewById(R.id.btn_guide_bajiahao_follow_status);
        ImageView mGuideCloseBtn = guideView.findViewById(R.id.iv_close_obvalin_guide);
        SimpleDraweeView mObvalinAvatar = guideView.findViewById(R.id.guide_obvalin_avatar);
        SimpleDraweeView mGuideObvalinV = guideView.findViewById(R.id.guide_obvalin_v_icon);
        mGuideObvalinName.getPaint().setStrokeWidth(STROKE_WIDTH);
        mGuideObvalinName.setText(data.name);

        // An empty introduction falls back to the fixed hint text.
        if (TextUtils.isEmpty(data.authIntroduction)) {
            mGuideObvalinAuth.setVisibility(View.VISIBLE);
            mGuideObvalinAuth.setText(FOLLOW_HINT_TEXT);
        } else {
            mGuideObvalinAuth.setVisibility(View.VISIBLE);
            mGuideObvalinAuth.setText(data.authIntroduction);
        }
        String buttonText;
        // Followed state 1 shows the view-profile label; any other value shows the follow label.
        if (data.followed == FOLLOWED_STATE) {
            buttonText = VIEW_PROFILE_TEXT; // 查看百家号
        } else {
            buttonText = FOLLOW_TEXT; // 关注百家号
        }

        mGuideFollowBtn.getPaint().setStrokeWidth(STROKE_WIDTH);
        mGuideFollowBtn.setText(buttonText);

        // Without an avatar URL, a bundled default drawable is used.
        if (TextUtils.isEmpty(data.avatar)) {
            mObvalinAvatar
                    .setImageResource(R.drawable.swanapp_obvalin_default_avatar);
        } else {
            mObvalinAvatar.setImageURI(Uri.parse(data.avatar));
        }

        // The verification icon is hidden when no URL is given.
        if (TextUtils.isEmpty(data.vIcon)) {
            mGuideObvalinV.setVisibility(View.GONE);
        } else {
            Uri vIconUrl = Uri.parse(data.vIcon);
            mGuideObvalinV.setVisibility(View.VISIBLE);
            mGuideObvalinV.setImageURI(vIconUrl);
        }

        // Example: if 73 dp converts to 219 px and a visible toolbar is 150 px tall, the margin is
        // 69 px. A null toolbar counts as 0. With a tab bar but no visible toolbar, the margin is
        // 0.
        int bottom;
        if (!fragment.hasBottomTabBar()) {
            bottom = ScreenUtils.dpToPx(BOTTOM_MARGIN_DP);
        } else if (fragment.isToolbarVisible()) {
            int toolBarHeight = 0;
            if (fragment.getToolbar() != null) {
                toolBarHeight = fragment.getToolbar().getHeight();
            }
            bottom = ScreenUtils.dpToPx(BOTTOM_MARGIN_DP) - toolBarHeight;
        } else {
            bottom = 0;
        }

        params.bottomMargin = bottom;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        guideView.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(SwanAppServices.getApplication(),
                R.anim.swanapp_floating_layer_in_anim);
        // Added before the animation starts, so the in-animation runs on an attached view.
        mFragmentFrameContainer.addView(guideView, params);
        guideView.startAnimation(animation);

        // Computed once and shared by the show, close and click events, so all three carry the
        // same variant.
        String favor;
        if (data.followed == FOLLOWED_STATE) {
            favor = FAVOR_FOLLOWED;
        } else {
            favor = FAVOR_UNFOLLOWED;
        }
        reportTrack(appId, favor, ACTION_SHOW);

        // Close reports and dismisses without navigating; the follow button and the whole bar both
        // navigate after dismissing.
        mGuideCloseBtn.setOnClickListener(new CloseOnClickListener(appId, favor));
        mGuideFollowBtn.setOnClickListener(new FollowOnClickListener(appId, favor, data));
        mLinearLayout.setOnClickListener(new FollowOnClickListener(appId, favor, data));

        // Written only after the bar has been attached; the next interval check compares against
        // this value.
        long showTimeRecord = System.currentTimeMillis();
        PrefsStore.getDefault().putLong(SP_SHOW_TIME_KEY, showTimeRecord);
    }

    public static void track(String appId, String favor, String action) {
        reportTrack(appId, favor, action);
    }

    /**
     * sb.appId is the running app's id, while the app_id extra carries the passed id, which in
     * this flow is the account id. The path is the one current when the event is reported.
     */
    public static void reportTrack(String appId, String favor, String action) {

        StatEvent sb = new StatEvent();
        sb.source = TRACK_SWAN;
        sb.value = favor;
        sb.category = TRACK_COMPONENT;
        sb.action = action;
        sb.appId = SwanAppRuntime.getSwanApp().getAppBundle().getAppInfo().getAppId();
        sb.addExtra("appkey", SwanAppRuntime.getSwanApp().getAppBundle().getAppInfo().getAppKey());
        sb.addExtra(TRACK_APP_ID, appId);
        sb.addExtra(TRACK_PATH, AppController.getFrameManager().getCurrentPath());
        StatisticsManager.onEvent("5594", sb);
    }

    /**
     * Does nothing if there is no reference, the view was collected, or it is already detached.
     * Otherwise it runs the exit animation and removes the view at the end. A non-null data also
     * triggers navigation once the animation has ended.
     */
    public static void dismiss(BaijiahaoInfoData data) {
        if (guideViewRef != null) {
            final View swanAppGuideObvalinView = guideViewRef.get();
            if (swanAppGuideObvalinView != null) {
                if (swanAppGuideObvalinView.getParent() != null) {
                    Animation animation =
                            AnimationUtils.loadAnimation(SwanAppServices.getApplication(),
                                    R.anim.swanapp_floating_layer_out_anim);

                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Removal is posted to the view's queue, so it happens after this
                            // animation callback returns.
                            swanAppGuideObvalinView.post(() ->
                                    ((ViewGroup) swanAppGuideObvalinView.getParent())
                                            .removeView(swanAppGuideObvalinView));
                            // Cleared here so that ShowGuideTask no longer treats a bar as on
                            // screen.
                            guideViewRef = null;
                            if (data != null) {
                                // homePageType 0 opens homePageUrl through the scheme router using
                                // the activity, and any other type routes it as an in-app page.
                                if (data.homePageType == 0) {
                                    Activity activity = SwanAppRuntime.getSwanApp().getActivity();
                                    if (activity != null) {
                                        SchemeRouter.open(activity, data.homePageUrl);
                                    }
                                } else {
                                    SwanAppPageFragment.buildRoute(data.homePageUrl).commit();
                                }
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    swanAppGuideObvalinView.startAnimation(animation);
                }
            }
        }
    }

    /**
     * Reports a close event and dismisses with null data, so no navigation follows.
     */
    private static class CloseOnClickListener implements View.OnClickListener {
        private final String appId;
        private final String favor;

        CloseOnClickListener(String appId, String favor) {
            this.appId = appId;
            this.favor = favor;
        }

        @Override
        public void onClick(View v) {
            track(appId, favor, ACTION_CLOSE);
            dismiss(null);
        }
    }

    /**
     * Shared by the button and the whole bar, so a tap on either reports a click and then
     * navigates to the home page.
     */
    private static class FollowOnClickListener implements View.OnClickListener {
        private final String appId;
        private final String favor;
        private final BaijiahaoInfoData data;

        FollowOnClickListener(String appId, String favor, BaijiahaoInfoData data) {
            this.appId = appId;
            this.favor = favor;
            this.data = data;
        }

        @Override
        public void onClick(View v) {
            track(appId, favor, ACTION_CLICK);
            dismiss(data);
        }
    }

}
