/*
 * Runs the app's launch screen and decides where the user goes next. It loads or fetches a device
 * identifier, may ask for storage permissions, and then shows exactly one splash: a cached ad
 * image, a campaign page, a feed splash or the plain layout. After initData, handleLogin takes one
 * of two paths. It either posts a delayed runnable that opens a login, agreement or learn screen,
 * or it goes through the gesture lock and WelcomePresenter login, whose gotoSuccPage callback
 * works out the account type and opens the matching home activity. checkIntent parses
 * custom-scheme launch URIs into fields that addIntentExtraForCustomScheme later copies into the
 * home intent, while click flags set on the splash carry the user's choice into those intents.
 */
package com.baidu.umbrella.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.android.build.BuildConstants;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.AccountItem;
import com.baidu.commonlib.melvilix.bean.GetSettingsResponse;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.iview.IKVCallback;
import com.baidu.commonlib.melvilix.plugin.PluginManager;
import com.baidu.commonlib.fengchao.FengxiSwitchPresenter;
import com.baidu.commonlib.fengchao.plugin.PluginSwitchPresenter;
import com.baidu.commonlib.fengchao.presenter.KVPresenter;
import com.baidu.commonlib.melvilix.push.MelviLixPushManager;
import com.baidu.melvilix.util.ConfigEnvironAttributes;
import com.baidu.commonlib.melvilix.util.DesUtil;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.StringUtils;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.icrm.GetIcrmUserInfoPresenter;
import com.baidu.commonlib.icrm.IsIcrmRequest;
import com.baidu.commonlib.icrm.IsIcrmResponse;
import com.baidu.commonlib.mccaccount.bean.GetSubAccountListResponse;
import com.baidu.commonlib.mccaccount.presenter.GetSubAccountListPresenter;
import com.baidu.commonlib.umbrella.controller.KVSwitcher;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.gesturelock.GestureSecurityManager;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.picture.ImageLoader;
import com.baidu.commonlib.util.MiitHelper;
import com.baidu.commonlib.util.ServiceUtils;
import com.baidu.commonlib.util.permission.PermissionUtil;
import com.baidu.commonlib.util.permission.PmsAssemblers;
import com.baidu.melvilix.iview.IWelcomeActivity;
import com.baidu.melvilix.mobile.ui.BudgetSettingView;
import com.baidu.melvilix.mobile.ui.PlanBudgetSettingView;
import com.baidu.melvilix.presenter.WelcomePresenter;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.WelcomeActivity;
import com.baidu.httpserver.HttpServerService;
import com.baidu.sofire.ac.FH;
import com.baidu.uilib.melvilix.widget.RoundProgressBar;
import com.baidu.umbrella.helper.FeedSplashHelper;
import com.baidu.umbrella.ui.KeyBuilder;
import com.baidu.wolf.sdk.fengxi.statsfengxi.StatsFengxi;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Implements IWelcomeActivity, so WelcomePresenter calls back into gotoSuccPage,
 * launchUmbrellaActivit and doVerification once its login attempt finishes.
 */
public class BaseWelcomeActivity extends Activity implements IWelcomeActivity {
    private static final String TAG = "WelcomeActivity";

    /**
     * Matched against productID taken from a scheme URI's decrypted sign parameter. 1000 and 2000
     * each produce a different set of extras in addIntentExtraForCustomScheme and trigger launch
     * statistics in checkIntent.
     */
    private static final int SMS_PRODUCT_ID = 1000;
    private static final int SMS_PRODUCT_ID_NEW = 2000;
    /**
     * Passed to startActivityForResult when the gesture unlock screen is opened. onActivityResult
     * continues to login only when this code returns with RESULT_OK.
     */
    public static final int REQUEST_START_GESTURE_LOCK_CODE = 0; //登录后启动手势解锁界面

    // 首页类型
    private static final int PAGE_MAIN_UMBRELLA = 0;
    /**
     * Page types passed to launchUmbrellaActivity. Type 0 (PAGE_MAIN_UMBRELLA) resets the
     * account-type flags and goes through launchUmbrellaActivit, while 1 to 3 map to fixed home
     * activity class names.
     */
    private static final int PAGE_MCC_UMBRELLA = 1;
    private static final int PAGE_CS_UMBRELLA = 2;
    private static final int PAGE_ICRM_UMBRELLA = 3;

    // 添加桌面快捷方式
    private static final String ADD_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";
    /**
     * Compared against the lowercased Build.BRAND. Any brand containing this text makes
     * isNeedAddShortCut return false, so no shortcut broadcast is sent.
     */
    private static final String MIUI_SYSTEM = "xiaomi";

    // 开屏背景参数
    private static final String BACKGROUND = "login_bg_2014.png";

    // 欢迎页自动跳转的延迟时间
    private static final int WELCOMELAUNCHDELAYTIME = 1000;

    // 活动开关的key-value
    private static final String SP_KEY_SWITCH = "switch";
    /**
     * SP_KEY_DATE and SP_KEY_SWITCH are sub-keys under the "kvRaffleScreen" preference store. The
     * date records the day the switch was last refreshed, so getRaffle refreshes it at most once
     * per new day.
     */
    private static final String SP_KEY_DATE = "date";
    /**
     * The whole array is passed to KVPresenter.getKV, but updateRaffleKV reads only element 0 from
     * the response.
     */
    private static final String[] RAFFLE_KEY = {"raffle2016Key"};
    private static final String RAFFLE_TYPE = "raffle2016Type";

    /**
     * SECONED_KEY and THIRED_KEY are fragments that getDecryptKey combines with a separator and a
     * string resource. THIRED_KEY goes through KeyBuilder.transform first.
     */
    private static final String SECONED_KEY = "feng-";
    private static final String THIRED_KEY = "-oahc";
    
    /**
     * Created in initData and null before then, which is why doLoginAction and the unlock receiver
     * check it before use.
     */
    protected WelcomePresenter welcomePresenter;

    // 是否通过自定义scheme启动
    private boolean isStartedByScheme = false;

    /**
     * Filled by checkIntent from the decrypted sign parameter, and 0 means the key was absent or
     * failed to parse. With productID still 0, addIntentExtraForCustomScheme returns the intent
     * unchanged.
     */
    private int productID = 0;
    private long typeID = 0;
    private long appID = 0;
    /**
     * Also set by checkCallbackSms from acctId. checkIntent compares it with the stored ucid, and
     * when they differ initData logs out with this id and finishes.
     */
    private long userID = 0;
    private long materialID = 0;
    private String randomKey;

    // 广告页大图和跳过按钮
    private ViewStub adViewStub;
    /**
     * adImageView and skip exist only after inflateViewStub, so both stay null while the plain
     * welcome layout is shown. initSkip returns early in that case.
     */
    private ImageView adImageView;
    private RoundProgressBar skip;
    /**
     * Hidden by inflateViewStub so the inflated splash replaces the normal layout instead of
     * overlapping it.
     */
    private RelativeLayout containerNormal;

    // 点击广告图处理跳转
    private String jumpUrl;

    /**
     * Set only from the "username" key of the sign parameter, and used only in the logout call
     * when checkIntent fails.
     */
    private String userName;
    
    /**
     * True when the saved-password preference equals the literal value of isCheckedStr. It is one
     * of the four conditions handleLogin needs before it tries auto-login.
     */
    private boolean isChecked;
    private final String isCheckedStr = "isChecked";
    // 注销登录标记
    private String isLogout = "false";
    // 应用启动时间
    public static long appStarTime = 0L;

    /**
     * Registered at the end of initData. onDestroy unregisters it only when non-null, because
     * initData can finish the activity before the receiver is created.
     */
    private BroadcastReceiver unloackReceiver;
    // 跳转handler
    private Handler handler = new Handler();
    /**
     * Built in initData and posted by handleLogin. onDestroy removes it from handler so no
     * navigation runs after the activity is destroyed.
     */
    private Runnable runnable;

    // 广告页跳过点击控制
    private long lastClick;

    /**
     * Copied into the home intent's bundle by launchUmbrellaActivit. gotoSuccPage sets both of
     * them just before switchHomeActivity.
     */
    boolean isLogin = false;
    String errorcode = null;
    /**
     * welcomeBegin is taken in onCreate and welcomEnd when the home activity is started, so their
     * difference spans the whole welcome flow.
     */
    long welcomeBegin = 0L;
    long welcomEnd = 0L;
    /**
     * When true, initRaffleView shows the campaign splash and handleLogin posts the runnable with
     * no delay instead of WELCOMELAUNCHDELAYTIME.
     */
    private boolean isRaffle = false;

    // 标记-从Ads区域链接进入AppView
    private static final String PAGE_FROM_ADS_WELCOME = "flag_from_ads_welcome_page";

    /**
     * Bundle key set to true when the feed splash was tapped, so the main activity can tell it was
     * opened from that splash.
     */
    private static final String PAGE_FROM_FEED_SPLASH_WELCOME = "flag_from_feed_splash_welcome_page";
    
    /**
     * Set by the first ad click that has a jumpUrl. It blocks further ad-click handling and is
     * cleared once an intent carrying jumpUrl has been started.
     */
    private boolean isAdsContainerClick = false;
    /**
     * Makes doLoginAction run at most once, since both the unlock broadcast and onActivityResult
     * can report the same gesture unlock.
     */
    private boolean hasDoLoginAction = false;
    /**
     * Kept so that onRequestPermissionsResult can forward results to it. The requester then fires
     * its onFinish callback, which runs initData.
     */
    private PermissionUtil.Requester pmsrequester;
    /**
     * sendFromByCallbackSms and sceneTypeByCallbackSms are parsed by checkCallbackSms and mirrored
     * into DataManager statics for other components.
     */
    private int sendFromByCallbackSms = 0;
    private int sceneTypeByCallbackSms = 0;
    
    // 是否显示原始欢迎页
    private boolean isOriginWelcome = true;
    /**
     * Read and reset by launchUmbrellaActivit, which adds PAGE_FROM_FEED_SPLASH_WELCOME only when
     * this flag is set and no ad click took priority.
     */
    private boolean isFeedSplashViewClicked = false; // 点击信息流开屏

    /**
     * Uses the cached oaid when present. Only an empty cache starts a background query, and the UI
     * and permission flow continue without waiting for it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化设备号
        DataManager.oaid = Utils
                .getSharedPreferencesValue(this, "oaid_key");
        if (TextUtils.isEmpty(DataManager.oaid)) {
            new Thread(() -> {
                MiitHelper miitHelper = new MiitHelper((oaid, isSupport) -> {
                    DataManager.oaid = oaid;
                    if(!TextUtils.isEmpty(DataManager.oaid)) {
                        // Only a non-empty result is cached, so a failed or empty query leaves the
                        // preference unset and the next launch queries again.
                        Utils.saveSharedPreferencesValue(BaseWelcomeActivity.this,
                                "oaid_key", oaid);
                    }
                    LogUtil.D("MiitHelper","isSupport ="+isSupport + ", oaid="+oaid);
                });
                miitHelper.getDeviceIds(BaseWelcomeActivity.this);
            }).start();
        }

        welcomeBegin = System.currentTimeMillis();
        // appStarTime is public static, so the launch timestamp stays readable after this activity
        // finishes.
        appStarTime = welcomeBegin;
        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.welcome);
        // Must run before requestPermission, because initData, whether called now or after the
        // permission prompt, reaches inflateViewStub, which uses containerNormal and adViewStub.
        initView();
        requestPermission();
    }
    
    private void initView() {
        containerNormal = (RelativeLayout) findViewById(R.id.container_normal);
        adViewStub = (ViewStub) findViewById(R.id.welcome_raffle);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void requestPermission() {
        // On systems below the runtime-permission level tracked by BuildConstants.UP_23_M there is
        // nothing to ask for, so initData runs at once.
        if (!BuildConstants.UP_23_M) {
            initData();
            return;
        }

        // Only label "1" asks for the permission list built by PmsAssemblers. Any other label runs
        // initData directly.
        if (ConstantFunctions.getLabel(this).equals("1")) {
            pmsrequester = PermissionUtil.with(this)
                    .request(PmsAssemblers.getPmsAssemblers().addRES().addWES().toList()).onFinish(() -> {
                        // initData runs only after the prompt finishes, which is why permission
                        // results must reach pmsrequester.
                        initData();
                    }).apply();
        } else {
            initData();
        }
    }

    private void initAdsData() {
        // Splash precedence: a cached ad image (needs READ_EXTERNAL_STORAGE and a loadable
        // bitmap), then the campaign page, then the feed splash. Each success returns at once, so
        // the ViewStub is inflated at most once, since a second inflate would fail after the stub
        // has been replaced.
        if (PermissionUtil.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) && initAdsView()) {
            return;
        }
        if (initRaffleView()) {
            return;
        }
        // 初始化信息流开屏
        initFeedSplash();
    }

    /**
     * 初始化信息流开屏页
     */
    private void initFeedSplash() {
        // All three conditions are required: the stored logout flag says logged in,
        // FeedSplashHelper enables it, and the current time is before the fixed cutoff.
        boolean showFeedSplash = isLogin() && FeedSplashHelper.isFeedSplashEnabled() && inFeedSplashShowTime();
        if (showFeedSplash) {
            inflateViewStub();
            // 点击信息流开屏区域
            adImageView.setImageResource(R.drawable.feed_splash_screen);
            adImageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Utils.statEvent2(DataManager.getInstance().getContext(),
                            getString(R.string.feed_splash_click));
                    // Picked up later by launchUmbrellaActivit to add the feed-splash extra, then
                    // reset there.
                    isFeedSplashViewClicked = true;
                    // 暂停跳过计时
                    if (skip != null) {
                        skip.stop();
                    }
                }
            });
            skip.setRoundColor(getResources().getColor(com.baidu.uilib.R.color.color_half_transparent));
            // The skip control is invisible for the feed splash, but initSkip still starts its
            // timer.
            skip.setVisibility(View.INVISIBLE);
            isOriginWelcome= false;
        }
    }

    private boolean isLogin(){
        // Logged in only when "islogout" equals "false", ignoring case. A missing value gives
        // false because equalsIgnoreCase(null) returns false.
        return "false".equalsIgnoreCase(Utils.getSharedPreferencesValue(DataManager.getInstance().getContext(),
                "islogout"));
    }

    /**
     * 是否在信息流开屏展示期内
     */
    private boolean inFeedSplashShowTime() {
        // Calendar.getInstance keeps the current milliseconds, so the cutoff carries the same
        // sub-second part as now. Calendar.set takes a zero-based month, so the month argument is
        // one less than the calendar month.
        Date now = Calendar.getInstance().getTime();
        // 截止时间：2020-02-24 23:59:59
        Calendar feedSplashCalendar = Calendar.getInstance();
        feedSplashCalendar.set(2020,1,24,23,59,59);
        boolean isAfter = now.before(feedSplashCalendar.getTime());
        // Holds whether now is strictly before the cutoff, so the method returns true until that
        // instant and false from then on.
        return isAfter;
    }

    /**
     * 初始化广告视图
     */
    private boolean initAdsView() {
        // The image name and jumpUrl are both looked up under the current user id string, so each
        // account has its own ad. If no user id is stored, String.valueOf turns null into the text
        // "null", which then becomes the lookup key.
        String adImgName = Utils.getSharedPreferencesValue(DataManager.getInstance().getContext(),
                "imageurl_ad_welcome_page_key",
                String.valueOf(Utils.getSharedPreferencesValue(DataManager.getInstance().getContext(),
                        "userid_key")));

        jumpUrl = Utils.getSharedPreferencesValue(DataManager.getInstance().getContext(),
                "jump_urlad_welcome_page_key",
                String.valueOf(Utils.getSharedPreferencesValue(DataManager.getInstance().getContext(),
                        "userid_key")));

        Bitmap bp = new ImageLoader(getApplicationContext()).getImageFile(this,
                adImgName, 2);
        // A null bitmap means no usable cached ad. Returning false lets initAdsData fall through
        // to the campaign and feed splash options.
        if (bp == null) {
            return false;
        }
        // Analytics calls throughout this class run only when the label is "1".
        if (ConstantFunctions.getLabel(this).equals("1")) {
            // 埋点：显示开屏广告
            StatsFengxi.getInstance().onManualEvent("App开屏图展示", adImgName, null);
        }
        inflateViewStub();
        adImageView.setImageBitmap(bp);
        adImageView.setOnClickListener(v -> {
            // With no jumpUrl, or after the first accepted click, a click is only logged.
            // Otherwise the flag is set and the countdown stopped, and jumpUrl is handed on later
            // by the runnable or by launchUmbrellaActivit.
            if (TextUtils.isEmpty(jumpUrl) || isAdsContainerClick) {
                if (ConstantFunctions.getLabel(this).equals("1")) {
                    // 埋点：点击开屏广告
                    StatsFengxi.getInstance().onManualEvent("App开屏图点击", "开屏图无跳转地址", null);
                }
                return;
            }
            if (ConstantFunctions.getLabel(this).equals("1")) {
                // 埋点：点击开屏广告
                StatsFengxi.getInstance().onManualEvent("App开屏图点击", jumpUrl, null);
            }
            // 有跳转地址才能跳转
            isAdsContainerClick = true;
            // 暂停跳过计时
            if (skip != null) {
                // skip is null-checked although inflateViewStub has already run here, so a layout
                // without ads_skip does not crash the click.
                skip.stop();
            }
        });
        isOriginWelcome = false;
        return true;
    }

    /**
     * 初始化活动页面
     */
    private boolean initRaffleView() {
        // Inflates nothing unless isRaffle is set, which leaves the feed splash as the next option
        // in initAdsData.
        if (!isRaffle) {
            return false;
        }
        
        inflateViewStub();
        // The first-year window is checked first, so it wins if both windows matched. Inside only
        // the raffle window, the image stays as the layout default and only the skip circle color
        // changes.
        if (filterFirstYearTime()) {
            adImageView.setImageResource(R.drawable.welcome_firstyear);
            skip.setRoundColor(getResources().getColor(com.baidu.uilib.R.color.color74));
        } else if (filterRaffleTime()) {
            // 跳过按钮的背景圆形色值
            skip.setRoundColor(getResources().getColor(com.baidu.uilib.R.color.color_67249F));
        }
        isOriginWelcome= false;
        return true;
    }

    /**
     * 加载开屏广告控件
     */
    private void inflateViewStub() {
        // 隐藏普通开屏页
        containerNormal.setVisibility(View.GONE);
        // ViewStub.inflate replaces the stub in the hierarchy and can be called only once. The
        // early returns in initAdsData keep later splash types from reaching here again.
        adViewStub.inflate();
        // Looked up only after inflation, because these views exist only in the stub's layout.
        adImageView = (ImageView)findViewById(R.id.ads_header);
        skip = (RoundProgressBar) findViewById(R.id.ads_skip);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets the requester finish its flow and call onFinish, which runs initData.
        // Without it the welcome screen would never proceed.
        if (pmsrequester != null) {
            pmsrequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void initData() {
        // The splash is chosen first so that skip, if inflated, exists when initRaffleSkip calls
        // initSkip at the end of this method.
        initAdsData();

        if (PermissionUtil.hasPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) && ConstantFunctions.getLabel(this)
                .equals("1")) {
            // The broad catch logs any exception from the FH call and lets start-up continue.
            try {
                FH.gzfi(this, null, 2000,
                        Utils.getSecureUploadStr(Utils.getUserName(this), Utils.getUcid(this)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        new PluginSwitchPresenter().initPluginSwitch();
        new FengxiSwitchPresenter().initFengxiSwitch();

        // HTTP Server
        ServiceUtils.startServiceCompat(this,
                HttpServerService.class);

        // checkIntent fails only for a scheme launch whose account id does not match the stored
        // ucid, or whose callback query is empty. The activity then logs out with the id and name
        // taken from the URI and finishes before the presenter, runnable and receiver are created.
        if (!checkIntent()) {
            DataManager.getInstance().logout(this, userID, userName);
            finish();
            return;
        }

        // 开关接口性能测试
        ThreadManager.runOnNewThread(new KVSwitcher("featureswitch",
                "interfacePerformanceDisabled"));
        // 网络日志开关
        ThreadManager.runOnNewThread(new KVSwitcher("network", "log"));

        this.welcomePresenter = new WelcomePresenter(this);
        // isLogout keeps its default "false" unless a stored value exists. handleLogin and
        // gotoSuccPage both compare it as text.
        if (Utils.getSharedPreferencesValue(DataManager.getInstance().getContext(),
                "islogout") != null) {
            this.isLogout = Utils.getSharedPreferencesValue(DataManager.getInstance().getContext(),
                    "islogout");
        }
        MelviLixPushManager.getInstance().startServerPush();

        String savedPassword = Utils.getSharedPreferencesValue(this, "save_pssword");
        // Literal comparison: isChecked becomes true only when the preference holds exactly the
        // text in isCheckedStr.
        isChecked = isCheckedStr
                .equals(savedPassword);

        // 欢迎页结束后的跳转
        runnable = () -> {
            Intent intent = new Intent();

            // Three-way routing. Label "1" with a stored version equal to the running version
            // opens LoginActivity. Any label other than "1" opens AgreeActivity and may add a
            // shortcut. Label "1" with a different stored version opens LearnActivity.
            if (ConstantFunctions.getLabel(this).equals("1")
                    && ConfigEnvironAttributes
                            .getAppVersionName(this).equals(ConstantFunctions.getVersion(this))) {
                intent.setClassName(DataManager.getInstance().getContext(),
                        "com.baidu.umbrella.ui.activity.LoginActivity");
            } else if (!ConstantFunctions.getLabel(this).equals("1")) {
                intent.setClassName(DataManager.getInstance().getContext(),
                        "com.baidu.umbrella.ui.activity.AgreeActivity");
                if (isNeedAddShortCut()) {
                    addShortCut();
                }
            } else {
                intent.setClassName(DataManager.getInstance().getContext(),
                        "com.baidu.umbrella.ui.activity.LearnActivity");
            }

            // Passes the ad's jump target only if the user tapped an ad that had a URL.
            if (isAdsContainerClick) {
                intent.putExtra(PAGE_FROM_ADS_WELCOME, jumpUrl);
            }
            PluginManager.getInstance().startActivity(intent);
            // Cleared after the intent is started, so a later launch path cannot forward the same
            // URL again.
            isAdsContainerClick = false;
            finish();
        };

        // 清除桌面角标
        ShortcutBadger.applyCount(DataManager.getInstance().getContext(), 0);

        IntentFilter filter = new IntentFilter("unlockGesture");
        unloackReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                LogUtil.D(TAG, "unloackReceiver onReceive");
                // Also checks the action, although the receiver is registered only for
                // "unlockGesture".
                if (intent != null && "unlockGesture".equals(intent.getAction())) {
                    // Goes through doLoginAction, so an unlock reported both here and by
                    // onActivityResult logs in only once.
                    if (welcomePresenter != null) {
                        doLoginAction();
                    }
                }
            }
        };
        // The registerReceiver overload that takes export flags is available from API 33. Older
        // systems use the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // 4: Context.RECEIVER_NOT_EXPORTED，仅接收本应用发出的广播
            registerReceiver(unloackReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(unloackReceiver, filter);
        }

        // 登录跳转并初始化跳过按钮
        initRaffleSkip();
    }

    /**
     * Writes a logged-in state: islogout "false", the current version, fixed account and password
     * strings, the privacy agreement flag and label "1". It also sets isChecked, so every
     * stored-state condition in handleLogin's auto-login check holds.
     */
    private void mockAutoLogin() {
        // 存储未退出状态
        Utils.saveSharedPreferencesValue(DataManager.getInstance().getContext(), "islogout", "false");
        // 存储版本号
        ConstantFunctions.saveVersion(this, ConfigEnvironAttributes.getAppVersionName(this));
        isChecked = true;
        String userAccount = "demo_user";
        String userPassword = "PASSWORD_PLACEHOLDER";
        // 存储账户和密码
        Utils.saveSharedPreferencesValue(this, "account_key", userAccount);
        Utils.saveSharedPreferencesValue(this, "password_key", userPassword);
        DataManager.getInstance().initAgreePricacy(false);
        // 存储标签
        ConstantFunctions.saveLabel(this, "1");
    }

    // 拼接scheme参数的解密密钥
    private String getDecryptKey() {
        // Builds the DES key used by checkIntent and checkCallbackSms. Callers skip decryption
        // when this returns empty and parse the raw parameter instead.
        return KeyBuilder.build("!@#",
            SECONED_KEY, KeyBuilder.transform(THIRED_KEY), getString(R.string.sms_forth_key));
    }

    protected void handleLogin() {
        // Auto-login needs four things: a stored "islogout" value, isLogout equal to "false", a
        // stored version matching the running version, and isChecked. Failing any one of them
        // schedules the runnable instead.
        if (Utils.getSharedPreferencesValue(DataManager.getInstance().getContext(),
                "islogout") != null
                && isLogout.equals("false")
                && ConfigEnvironAttributes.getAppVersionName(this)
                .equals(ConstantFunctions.getVersion(this)) && isChecked) {
            shouldVisitGestureLock();
        } else {
            LogUtil.D(TAG, "send login thread");
            long time = 0L;
            if (!isRaffle) {
                // Example: with isRaffle false the runnable fires after 1000 ms, giving the splash
                // time to show. With isRaffle true it is posted with 0 delay.
                time = WELCOMELAUNCHDELAYTIME;
            }
            handler.postDelayed(runnable, time);
        }
        // Both branches then report any tracking id from the launch intent and record the launch
        // time.
        launchPerformTracker();
        cacheLastLaunchTime();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (runnable != null) {
            // Removing the pending runnable stops it from starting another activity and calling
            // finish after destroy.
            handler.removeCallbacks(runnable);
        }
        if (unloackReceiver != null) {
            BaseWelcomeActivity.this.unregisterReceiver(unloackReceiver);
        }
    }

    @Override
    public void onPause() {
        // Popped before super.onPause and pushed after super.onResume, so DataManager's activity
        // stack tracks this activity only while it is in the foreground.
        DataManager.getInstance().popActivity(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        if (getRequestedOrientation() != 1) {
            // The value 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT. Checking first avoids a
            // redundant request when portrait is already set.
            setRequestedOrientation(1);
        }
        super.onResume();
        DataManager.getInstance().pushActivity(this);
        DataManager.getInstance().checkPausePeriod();
    }

    @Override
    public void gotoSuccPage(boolean success, String errorcode) {
        // 登录失败
        if (!success) {
            // Only a non-empty error code is shown as a toast. The login screen opens either way
            // and this activity finishes.
            if (errorcode != null && !"".equals(errorcode)) {
                ConstantFunctions.setToastMessage(getApplicationContext(), errorcode);
            }

            Intent intent = new Intent();
            intent.setClassName(DataManager.getInstance().getContext(),
                    "com.baidu.umbrella.ui.activity.LoginActivity");
            PluginManager.getInstance().startActivity(intent);
            finish();
            return;
        } else {
            // After an explicit logout with push type 0, server push is started again. In every
            // other success case only the user id is registered.
            if ("true".equals(isLogout)) {
                if (MelviLixPushManager.getInstance().getPushType() == 0) {
                    MelviLixPushManager.getInstance().startServerPush();
                } else {
                    MelviLixPushManager.getInstance().registerUserId();
                }
            } else {
                MelviLixPushManager.getInstance().registerUserId();
            }
        }

        setMetaData();

        String name = Utils.getUserName(this);
        // Without a stored user name there is nothing to route, so the activity finishes without
        // opening a home screen.
        if (name == null) {
            finish();
            return;
        }

        DataManager.isAppClosed = false;
        Constants.FLAG_CANCLE = false;

        // Recorded before switchHomeActivity because launchUmbrellaActivit copies these values
        // into the main activity's bundle.
        isLogin = true;
        this.errorcode = errorcode;
        switchHomeActivity();
    }

    private void switchHomeActivity() {
        // Two-stage account check. The sub-account list decides between MCC, customer-service and
        // other accounts, and only the other case queries the ICRM info. Created up front because
        // the sub-account callback needs it, but it makes no request unless that fallback branch
        // runs.
        final GetIcrmUserInfoPresenter getIcrmUserInfoPresenter =
                new GetIcrmUserInfoPresenter(new NetCallBack<IsIcrmResponse.Icrm>() {
                    @Override
                    public void onReceivedData(IsIcrmResponse.Icrm icrm) {
                        if (icrm != null && !TextUtils.isEmpty(icrm.appid) && !TextUtils.isEmpty(
                                icrm.utype)) {
                            // Both fields must match exactly. Any other pair, a missing field or a
                            // failed request opens the main page.
                            if ("26".equals(icrm.appid) && "INNER".equals(icrm.utype)) { // 内部账号
                                Utils.saveSharedPreferencesValue(BaseWelcomeActivity.this,
                                        "icrmAccount",
                                        String.valueOf(Utils.getUcid(BaseWelcomeActivity.this)),
                                        "true");
                                launchUmbrellaActivity(PAGE_ICRM_UMBRELLA);
                            } else { // 外部账号
                                launchUmbrellaActivity(PAGE_MAIN_UMBRELLA);
                            }
                        } else {
                            launchUmbrellaActivity(PAGE_MAIN_UMBRELLA);
                        }
                    }

                    @Override
                    public void onReceivedDataFailed(long response) {
                        launchUmbrellaActivity(PAGE_MAIN_UMBRELLA);
                    }
                });

        GetSubAccountListPresenter getSubAccountListPresenter =
                new GetSubAccountListPresenter(new NetCallBack<GetSubAccountListResponse>() {
                    @Override
                    public void onReceivedData(GetSubAccountListResponse response) {
                        // Caches the whole response as JSON under the current ucid. A
                        // serialization failure is only logged and routing still goes ahead.
                        if (response != null) {
                            try {
                                Utils.saveSharedPreferencesValue(BaseWelcomeActivity.this,
                                        "mcc_subaccount_name",
                                        String.valueOf(Utils.getUcid(BaseWelcomeActivity.this)),
                                        JacksonUtil.obj2Str(response));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (GetSubAccountListPresenter.isMccAccount(response)) {
                            Utils.saveSharedPreferencesValue(BaseWelcomeActivity.this,
                                    "MccAccount",
                                    String.valueOf(Utils.getUcid(BaseWelcomeActivity.this)),
                                    "IsMccAccounts");
                            Utils.saveSharedPreferencesValue(BaseWelcomeActivity.this,
                                    "icrmAccount",
                                    String.valueOf(Utils.getUcid(BaseWelcomeActivity.this)),
                                    "false");
                            // Stores the sub-account count as text, or "0" when the response or
                            // its list is null. For example, a list of 3 accounts stores "3".
                            Utils.saveSharedPreferencesValue(BaseWelcomeActivity.this,
                                    "sub_account_number",
                                    String.valueOf(Utils.getUcid(BaseWelcomeActivity.this)), String
                                            .valueOf(response != null
                                                    && response.getAccountLists() != null
                                                    ? response.getAccountLists().size()
                                                    : 0));
                            // The account-type flags are saved before launching, so the same
                            // ucid's type can later be read back, as getRaffle does.
                            launchUmbrellaActivity(PAGE_MCC_UMBRELLA);
                        } else if (GetSubAccountListPresenter.isCustomServiceAccount(response)) {
                            Utils.saveSharedPreferencesValue(BaseWelcomeActivity.this,
                                    "CustomServiceAccount",
                                    String.valueOf(Utils.getUcid(BaseWelcomeActivity.this)),
                                    "true");
                            Utils.saveSharedPreferencesValue(BaseWelcomeActivity.this,
                                    "icrmAccount",
                                    String.valueOf(Utils.getUcid(BaseWelcomeActivity.this)),
                                    "false");
                            Utils.saveSharedPreferencesValue(BaseWelcomeActivity.this,
                                    "sub_account_number",
                                    String.valueOf(Utils.getUcid(BaseWelcomeActivity.this)), String
                                            .valueOf(response != null
                                                    && response.getAccountLists() != null
                                                    ? response.getAccountLists().size()
                                                    : 0));
                            launchUmbrellaActivity(PAGE_CS_UMBRELLA);
                            if (ConstantFunctions.getLabel(BaseWelcomeActivity.this)
                                    .equals("1")) {
                                Utils.statEvent(BaseWelcomeActivity.this, "登录成功客服账户");
                                // 客服账户登录成功事件统计
                                StatsFengxi.getInstance().onManualEvent("登录成功_客服账户", null, null);
                            }
                        } else {
                            // 查询icrm账号信息
                            getIcrmUserInfoPresenter.getIcrmUserInfo(IsIcrmRequest.GETACCTBYID_METHOD_NAME);
                        }
                    }

                    @Override
                    public void onReceivedDataFailed(long response) {
                        launchUmbrellaActivity(PAGE_MAIN_UMBRELLA);
                    }

                });
        // Starts the chain; all navigation happens in the two callbacks above.
        getSubAccountListPresenter.getSubAccountList(500, 0);
    }

    private void launchUmbrellaActivity(int type) {
        // Type 0 marks the account as neither MCC, customer-service nor ICRM, then delegates to
        // launchUmbrellaActivit, which carries the login extras and any scheme parameters.
        if (type == 0) {
            Utils.saveSharedPreferencesValue(BaseWelcomeActivity.this,
                    "MccAccount",
                    String.valueOf(Utils.getUcid(BaseWelcomeActivity.this)),
                    "NotMccAccounts");
            Utils.saveSharedPreferencesValue(BaseWelcomeActivity.this,
                    "CustomServiceAccount",
                    String.valueOf(Utils.getUcid(BaseWelcomeActivity.this)),
                    "false");
            Utils.saveSharedPreferencesValue(BaseWelcomeActivity.this,
                    "icrmAccount",
                    String.valueOf(Utils.getUcid(BaseWelcomeActivity.this)),
                    "false");
            launchUmbrellaActivit();
            return;
        }
        // Every positive type logs the same "登录成功MCC账户" event, ICRM and customer-service types
        // included.
        if (type > 0 && ConstantFunctions.getLabel(this)
                .equals("1")) {
            Utils.statEvent(this, "登录成功MCC账户");
        }
        Intent intent = new Intent();
        if (type == PAGE_ICRM_UMBRELLA) {// icrm
            // The ICRM and customer-service branches both clear the stored password and update the
            // account record with an empty password before opening their home page.
            Utils.saveSharedPreferencesValue(BaseWelcomeActivity.this,
                    "password_key",
                    "");
            AccountItem accountItem = new AccountItem();
            accountItem.setUsername(DataManager.getInstance().getUserName());
            accountItem.setPassword("");
            MelvilixAPIRequest melvilixAPIRequest =
                    new MelvilixAPIRequest(BaseWelcomeActivity.this);
            melvilixAPIRequest.updateAccountByUsername(accountItem, null);
            intent.setClassName(DataManager.getInstance().getContext(),
                    "com.baidu.mccaccount.activity.IcrmHomeActivity");
        } else if (type == PAGE_MCC_UMBRELLA) {// mcc
            intent.setClassName(DataManager.getInstance().getContext(),
                    "com.baidu.mccaccount.activity.MccUmbrellaActivity");
        } else if (type == PAGE_CS_UMBRELLA) { // 客服账户
            Utils.saveSharedPreferencesValue(BaseWelcomeActivity.this,
                    "password_key",
                    "");
            AccountItem accountItem = new AccountItem();
            accountItem.setUsername(DataManager.getInstance().getUserName());
            accountItem.setPassword("");
            MelvilixAPIRequest melvilixAPIRequest =
                    new MelvilixAPIRequest(BaseWelcomeActivity.this);
            melvilixAPIRequest.updateAccountByUsername(accountItem, null);
            intent.setClassName(DataManager.getInstance().getContext(),
                    "com.baidu.mccaccount.activity.MccHomeActivity");
        } else {// app
            intent.setClassName(DataManager.getInstance().getContext(),
                    "com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity");
        }
        // CLEAR_TASK takes effect only together with NEW_TASK. Together they clear the existing
        // task, so back navigation cannot return to the welcome screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PluginManager.getInstance().startActivity(intent);
        finish();
    }

    @Override
    public void launchUmbrellaActivit() {
        LogUtil.D(TAG, "launchUmbrellaActivit");
        Intent umbrellaActivity = new Intent();
        umbrellaActivity.setClassName(DataManager.getInstance().getContext(),
                "com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity");
        Bundle bands = new Bundle();
        // autoLogin is always true here, while isLogin and errorcode reflect the last gotoSuccPage
        // call.
        bands.putBoolean("isLogin", isLogin);
        bands.putBoolean("autoLogin", true);
        bands.putString("errorcode", errorcode);
        // AppView首页，增加广告区域跳转
        if (isAdsContainerClick) {
            bands.putString(PAGE_FROM_ADS_WELCOME, jumpUrl);
        } else if (isFeedSplashViewClicked) {
            bands.putBoolean(PAGE_FROM_FEED_SPLASH_WELCOME, true);
            isFeedSplashViewClicked = false;
        }
        umbrellaActivity.putExtras(bands);
        // 根据外部跳转类型加入intent参数
        Intent welcomeIntent =
                isStartedByScheme ? addIntentExtraForCustomScheme(umbrellaActivity)
                        : umbrellaActivity;
        // 加载完成,进入应用
        PluginManager.getInstance().startActivity(welcomeIntent);
        isAdsContainerClick = false;
        welcomEnd = System.currentTimeMillis();

        // Finishes itself only for scheme launches. Other launches leave this activity on the back
        // stack.
        if (isStartedByScheme) {
            finish();
        }
    }

    public void setMetaData() {
        Context context = DataManager.getInstance().getContext();

        try {
            // Reads four manifest meta-data values and stores them as text. The port entries are
            // cast to Integer, so a missing or differently typed entry throws, and the catch skips
            // every later write.
            ApplicationInfo appInfo = this.getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);

            Utils.saveSharedPreferencesValue(context, "default_web_login_url",
                    (String) appInfo.metaData.get("DEFAULT_WEB_LOGIN_URL"));
            Utils.saveSharedPreferencesValue(context, "default_web_port",
                    ((Integer) appInfo.metaData.get("DEFAULT_WEB_PORT")).toString());
            Utils.saveSharedPreferencesValue(context, "default_web_server",
                    (String) appInfo.metaData.get("DEFAULT_WEB_SERVER"));
            Utils.saveSharedPreferencesValue(context, "default_server_port",
                    ((Integer) appInfo.metaData.get("DEFAULT_SERVER_PORT")).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转至手势解锁界面
     */
    private void shouldVisitGestureLock() {
        String userName = Utils.getUserName(this);
        // With gesture lock enabled, login waits for the unlock screen's result or its broadcast.
        // Otherwise the presenter logs in directly, without setting hasDoLoginAction.
        boolean enableGestureLock = GestureSecurityManager.getInstance().isEnable(userName);
        if (enableGestureLock) {
            Intent intent = new Intent();
            intent.putExtra("account", Utils.getSharedPreferencesValue(
                    DataManager.getInstance().getContext(), "account_key"));
            intent.setClassName(DataManager.getInstance().getContext(),
                    "com.baidu.umbrella.gesturelock.UnlockGestureActivity");
            PluginManager.getInstance().startActivityForResult(this, intent,
                    REQUEST_START_GESTURE_LOCK_CODE);
        } else {
            welcomePresenter.doLoginAction();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.D(TAG, "onActivityResult");
        // Any other result, such as a cancelled unlock, leaves the user on the welcome screen with
        // no further action.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_START_GESTURE_LOCK_CODE) {
            doLoginAction();
        }
    }

    private void doLoginAction() {
        // Both conditions prevent double or early logins: the flag is set before the call, and a
        // null presenter means initData has not run yet.
        if (!hasDoLoginAction && welcomePresenter != null) {
            hasDoLoginAction = true;
            welcomePresenter.doLoginAction();
            LogUtil.D(TAG, "doLoginAction");
        }
    }

    @Override
    public void doVerification() {
        // The logout state is passed as a boolean extra, true only when isLogout is exactly
        // "true".
        boolean loout = "true".equals(isLogout);
        Intent intent = new Intent();
        intent.setClassName(DataManager.getInstance().getContext(),
                "com.baidu.umbrella.ui.activity.VerificationFirstView");
        intent.putExtra("isLogout", loout);
        PluginManager.getInstance().startActivity(intent);
    }

    /**
     * 加入桌面快捷方式
     */
    private void addShortCut() {
        // Written before the broadcast, so isNeedAddShortCut returns false on later launches and
        // the shortcut is requested only once.
        Utils.saveSharedPreferencesValue(DataManager.getInstance().getContext(), ADD_SHORTCUT,
                "true");
        // 快捷方式的名称
        Intent shortcutintent = new Intent(ADD_SHORTCUT);
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(com.baidu.poly.R.string.app_name));
        // 快捷方式的图标
        Parcelable iconResource =
                Intent.ShortcutIconResource.fromContext(this, R.drawable.ic_launcher);
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
        // 快捷方式的动作
        Intent initIntent = new Intent(Intent.ACTION_MAIN);
        // The shortcut relaunches WelcomeActivity as a launcher entry, reusing the existing task
        // when possible.
        initIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        initIntent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        initIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        initIntent.setClass(this, WelcomeActivity.class);
        // 发送广播
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, initIntent);
        sendBroadcast(shortcutintent);
    }

    private boolean isNeedAddShortCut() {
        // Example: a brand without MIUI_SYSTEM and no stored flag gives true, and after
        // addShortCut stores "true" it gives false. A brand containing MIUI_SYSTEM, in any case,
        // always gives false.
        String mode = Build.BRAND;
        String isAddShortCut =
                Utils.getSharedPreferencesValue(DataManager.getInstance().getContext(), ADD_SHORTCUT);
        if (TextUtils.isEmpty(mode) || !mode.toLowerCase().contains(MIUI_SYSTEM)) {
            return TextUtils.isEmpty(isAddShortCut) || !isAddShortCut.equals("true");
        }
        return false;
    }

    public void launchPerformTracker() {
        // 通知启动时上报跟踪信息
        Intent intent = getIntent();
        if (intent != null) {
            String type = intent.getStringExtra("KEY_SEVENDAYS_TYPE_TRACKER");
            // Only a non-empty tracker type is sent, and it is sent as the push log id.
            if (!StringUtils.isEmpty(type)) {
                String trackId = type;
                MelviLixPushManager.getInstance().sendPushLog(trackId, false);
            }
        }
    }

    // 缓存上次启动时间
    protected void cacheLastLaunchTime() {
        // Stores the launch time in milliseconds as text. It also resets the seven-day
        // notification flag to "0" so that notice can fire again after a new idle period.
        Utils.saveSharedPreferencesValue(DataManager.getInstance().getContext(),
                "app_last_launch_time",
                String.valueOf(System.currentTimeMillis()));

        // 重置七天未启动通知状态
        Utils.saveSharedPreferencesValue(DataManager.getInstance().getContext(),
                "app_unlaunch_seven_days_notificationed", "0");
    }

    /**
     * 检测是否外部启动App
     */
    private boolean checkIntent() {
        Intent intent = getIntent();
        // Only a "melvilix" scheme whose URI contains "/startapp" is treated as an external
        // launch. Any other URI, or no data at all, takes the normal path and returns true.
        if (intent != null && intent.getData() != null) {
            String scheme = intent.getScheme();
            String uri = intent.getData().toString();
            if ("melvilix".equals(scheme)
                    && !TextUtils.isEmpty(uri) && uri.contains("/startapp")) {
                // The ACTION_HAS_STARTUP_APP broadcast is sent and isStartedByScheme set before
                // any parameter check, so both happen even when this method later returns false.
                sendBroadcast(new Intent("com.baidu.melvilix.httpserver.ACTION_HAS_STARTUP_APP"));
                isStartedByScheme = true;
                String strData =
                        intent.getData().getQueryParameter("arg0");
                LogUtil.E(TAG, "startapp arg0=" + strData);
                // 根据arg0参数区分启动来源
                if (strData != null) {
                    if (strData.equals("scan") && ConstantFunctions
                            .getLabel(this).equals("1")) {
                        // 埋点：中间页启动App
                        StatWrapper.onEvent(getApplicationContext(),
                                getString(R.string.qr_middle_page_start_app),
                                Long.toString(productID) + " "
                                        + typeID);
                    } else if (strData.equals("callback")) {
                        // Both sides are lowercased, so "SENDFROM=3" matches too. Values 3 and 4
                        // go to parseQrSource, whose result decides the launch.
                        if (uri.toLowerCase().contains("sendFrom=3".toLowerCase())
                                || uri.toLowerCase().contains("sendFrom=4".toLowerCase())) {
                            return parseQrSource(uri);
                        } else if (uri.toLowerCase().contains("sendFrom=5".toLowerCase())
                                && uri.contains("sceneType")) {
                            DataManager.scanSource = "5";
                            String sceneTypeValue = "";
                            Map<String, String> sceneTypes = StringUtils.getUrlParam(uri);
                            sceneTypeValue =
                                    sceneTypes.get("sceneType");
                            String versionFromUri = "";
                            versionFromUri =
                                    sceneTypes.get("androidMinVersion");
                            // The scene key is stored only when checkMinVersion returns false and
                            // a scene type is present. The launch is accepted in either case.
                            if (!Utils.checkMinVersion(DataManager.getInstance().getContext(),
                                    versionFromUri)
                                    && !TextUtils.isEmpty(sceneTypeValue)) {
                                DataManager.scanSourceKey = sceneTypeValue;
                            }
                            return true;
                        } else if (uri.toLowerCase().contains("sendFrom=6".toLowerCase())) {
                            // The URI is lowercased before the check, so any case of
                            // "marketing=sms" chooses the short-link event.
                            if (uri.toLowerCase().contains("marketing=sms")) {
                                Utils.statEvent2(BaseWelcomeActivity.this,
                                        "短链跳转到优惠券");
                            } else {
                                Utils.statEvent2(BaseWelcomeActivity.this,
                                        "非推广App扫码跳转到优惠券");
                            }
                            Map<String, String> uriParams = StringUtils.getUrlParam(uri);
                            // Even unparsable parameters accept the launch; only the scan source
                            // is left unset.
                            if (uriParams == null) {
                                return true;
                            }
                            String androidMinVersion = "";
                            if (uriParams.containsKey("androidMinVersion")) {
                                androidMinVersion =
                                        uriParams.get("androidMinVersion");
                            }
                            if (!Utils.checkMinVersion(DataManager.getInstance().getContext(),
                                    androidMinVersion)) {
                                DataManager.scanSource = "6";
                            }
                            return true;
                        } else {
                            // Any other callback sendFrom value is handled by checkCallbackSms,
                            // which returns false when the decoded account id does not match the
                            // stored ucid.
                            return checkCallbackSms(uri);
                        }
                    }
                }

                LogUtil.D(TAG, "sendBroadcast ACTION_HAS_STARTUP_APP");

                if (!TextUtils.isEmpty(uri) && uri.contains("sign")) {
                    // Takes everything after the first "sign" plus one character. Example:
                    // "...?sign=ABC" yields "ABC".
                    int beginIndex = uri.indexOf("sign");
                    String param = uri.substring(
                            beginIndex + "sign".length() + 1);
                    // 参数为DES加密
                    try {
                        String decryptKey = getDecryptKey();
                        if (!TextUtils.isEmpty(decryptKey)) {
                            param = DesUtil.decrypt(param, decryptKey);
                        }
                    } catch (Exception e) {
                        // A decryption failure still accepts the launch, with the parsed fields
                        // left at their defaults.
                        return true; // 参数不正确返回true
                    }
                    if (!TextUtils.isEmpty(param)) {
                        // Example: decrypted "productId=1000&typeid=4&userid=7" sets productID
                        // 1000, typeID 4 and userID 7. A pair that fails to parse is skipped and
                        // the others are still applied.
                        String[] params = param.trim().split("&");
                        if (params.length > 0) {
                            for (String s : params) {
                                String[] kv = s.trim().split("=");
                                if (kv.length >= 2 && !TextUtils.isEmpty(kv[0])) {
                                    try {
                                        if (kv[0].equals("productId")) {
                                            productID = Integer.parseInt(kv[1]);
                                        } else if (kv[0].equals("typeid")) {
                                            typeID = Long.parseLong(kv[1]);
                                        } else if (kv[0].equals("randomkey")) {
                                            randomKey = kv[1];
                                        } else if (kv[0].equals("appid")) {
                                            appID = Long.parseLong(kv[1]);
                                        } else if (kv[0].equals("userid")) {
                                            userID = Long.parseLong(kv[1]);
                                        } else if (kv[0].equals("materialid")) {
                                            materialID = Long.parseLong(kv[1]);
                                        } else if (kv[0].equals("username")) {
                                            userName = kv[1];
                                        }
                                    } catch (Exception e) {
                                        // 参数格式错误时忽略
                                    }
                                }
                            }
                        }
                    }
                    // 短信启动打点
                    if (productID == SMS_PRODUCT_ID || productID == SMS_PRODUCT_ID_NEW) {
                        // Logs only with a positive typeID, so an SMS launch without a typeid
                        // records nothing.
                        if (typeID > 0 && ConstantFunctions.getLabel(this).equals(
                                "1")) {
                            MelviLixPushManager.getInstance().sendPushLog(
                                    "msgJumpType" + ":" + typeID, false); // 埋点：通知启动app的落地页jump参数
                            // 埋点：通知启动app
                            StatWrapper.onEvent(getApplicationContext(),
                                    getString(com.baidu.commonlib.R.string.sms_start_app),
                                    productID + " " + typeID);
                        }
                    }
                    // The launch continues only if the decoded userid equals the stored ucid.
                    // Without a userid key, userID stays 0 and is compared as 0.
                    return userID == Utils.getUcid(getApplicationContext());
                }
                // A startapp URI without "sign" is accepted with no extra parameters.
                return true; // 正常url采用常规启动方式，参数正确
            } else {
                // A URI that is not a "melvilix" startapp clears isStartedByScheme, so
                // launchUmbrellaActivit adds no scheme extras.
                isStartedByScheme = false;
            }
        }
        return true; // 正常启动返回true
    }

    /**
     * 解析二维码来源关键词信息，然后存储到公共内存变量，登录后根据来源进行统计上报
     */
    private boolean parseQrSource(String uri) {
        // Stores scan-source details in DataManager statics for reporting after login. Returns
        // false only for an empty URI or an empty query part.
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        int beginIndex = uri.indexOf("?");
        // With no "?", indexOf gives -1, so substring(0) parses the whole URI as the query.
        String strMasCallback = uri.substring(beginIndex + 1);
        if (TextUtils.isEmpty(strMasCallback)) {
            return false;
        }
        String[] str = strMasCallback.trim().split("&");
        for (String params : str) {
            if (TextUtils.isEmpty(params.trim()))
                continue;
            String[] kv = params.trim().split("=");
            // Checked before the length test, so everything after the first "=" is kept. Example:
            // "baiduid=AB=CD" stores "AB=CD".
            if (params.trim().startsWith("baiduid")) {
                // baiduid的值取第一个等号之后的全部内容
                int index = params.trim().indexOf("=");
                DataManager.scanToLiveBaiduId=params.trim().substring(index+1);
                continue;
            }
            if (kv.length < 2 || TextUtils.isEmpty(kv[0])) {
                continue;
            }
            if ("userid".equals(kv[0])) { // 分享用户ID
                DataManager.scanToLiveUid = kv[1];
            } else if ("id".equals(kv[0])) { // 直播消息ID
                DataManager.scanToLiveId = kv[1];
            } else if ("sendFrom".toLowerCase().equals(
                    kv[0].toLowerCase())) {
                // The key comparison ignores case, so "SendFrom=4" is stored too.
                DataManager.scanSource = kv[1];
            } else if ("androidMinVersion".equals(kv[0])) {
                if (!TextUtils.isEmpty(kv[1])) {
                    // The version check's result is not used here.
                    Utils.checkMinVersion(DataManager.getInstance().getContext(), kv[1]);
                }
            }
        }
        return true;
    }

    private boolean checkCallbackSms(String uri) {
        // Set before any validation, so it stays true even when this method returns false.
        DataManager.isLoginByCallbackSms = true;
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        int beginIndex = uri.indexOf("?");
        final String strMasCallback = uri.substring(beginIndex + 1);
        if (TextUtils.isEmpty(strMasCallback)) {
            return false;
        }
        String[] str = strMasCallback.trim().split("&");
        for (String params : str) {
            if (TextUtils.isEmpty(params.trim()))
                continue;
            // Searches the whole pair, so anything before "acctId=" is ignored and the rest is
            // taken as the encrypted id.
            int idx = params.trim().indexOf("acctId=");
            if (idx >= 0) {
                String acctId = params.trim().substring(
                        idx + "acctId=".length());
                try {
                    String key = getDecryptKey();
                    if (!TextUtils.isEmpty(key)) {
                        acctId = DesUtil.decrypt(acctId, key);
                    }
                    // If decryption or parsing throws, userID keeps its previous value and the
                    // loop continues.
                    userID = Long.parseLong(acctId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                continue;
            }
            // 解析sms和appmessage的sendFrom/sceneType
            String[] kv = params.trim().split("=");
            if (kv.length < 2 || TextUtils.isEmpty(kv[0])) {
                continue;
            }
            try {
                if ("sceneType".equals(kv[0])) {
                    // Non-numeric values throw, are logged, and leave the previous field values in
                    // place.
                    sceneTypeByCallbackSms = Integer.parseInt(kv[1]);
                    // 分组件传递
                    DataManager.sceneTypeByCallbackSms = sceneTypeByCallbackSms;
                } else if ("sendFrom".equals(kv[0])) {
                    sendFromByCallbackSms = Integer.parseInt(kv[1]);
                    // 分组件传递
                    DataManager.sendFromByCallbackSms = sendFromByCallbackSms;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Accepts the launch only when the account id equals the stored ucid. With no acctId pair,
        // userID keeps whatever value it held before.
        return userID == Utils.getUcid(getApplicationContext());
    }

    /**
     * 根据外部自定义scheme跳转类型，增加相应的参数到intent中。
     * 
     * @param umbrellaActivity
     */
    private Intent addIntentExtraForCustomScheme(Intent umbrellaActivity) {
        // Only productID 1000 and 2000 add extras. Any other value, or 0, returns the intent
        // unchanged.
        if (umbrellaActivity == null || productID == 0) {
            return umbrellaActivity;
        }
        if (productID == SMS_PRODUCT_ID) { // 1000: 短信+应用消息
            umbrellaActivity.putExtra("isFormCustomScheme", true);
            umbrellaActivity.putExtra("typeid", typeID);
            umbrellaActivity.putExtra("randomkey", randomKey);
            umbrellaActivity.putExtra("appid", appID);
            // typeID 4 or 77 opens budget settings. 5 or 78 opens plan budget settings, but only
            // when a non-zero materialID was parsed.
            if (typeID == 4 || typeID == 77) {// 预算设置页面
                umbrellaActivity.putExtra("KEY_NOTIFICATION_PAGE", BudgetSettingView.class.getName());
            } else if ((typeID == 5 || typeID == 78) && materialID != 0) {// 计划预算设置页面
                umbrellaActivity.putExtra("KEY_NOTIFICATION_PAGE", PlanBudgetSettingView.class.getName());
                umbrellaActivity.putExtra("materialid", materialID);
            }
        } else if (productID == SMS_PRODUCT_ID_NEW) { // 2000: 短信
            if (ConstantFunctions.getLabel(this).equals("1")) {
                StatWrapper.onEvent(getApplicationContext(),
                        getString(com.baidu.mainuilib.R.string.sms_product_id2000));
            }
            LogUtil.D(TAG, "SMS call app, productID is 2000");
            umbrellaActivity.putExtra("isFormCustomScheme", true);
            umbrellaActivity.putExtra("typeid", typeID);
            umbrellaActivity.putExtra("randomkey", randomKey);
            umbrellaActivity.putExtra("appid", appID);
            // For product 2000 only typeID 1 picks a target page, the recharge screen, with
            // "homepage" as its pay source.
            if (typeID == 1) {// 充值余额页面
                umbrellaActivity.putExtra("KEY_NOTIFICATION_PAGE", AccountRechargeActivity.class.getName());
                umbrellaActivity.putExtra("payFromExtra", "homepage");
                if (ConstantFunctions.getLabel(this).equals("1")) {
                    StatWrapper
                            .onEvent(getApplicationContext(),
                                    getString(com.baidu.commonlib.R.string.sms_start_pay_page));// 埋点：通知启动app
                }
            }
        }
        return umbrellaActivity;
    }

    /**
     * handleLogin runs first, so the navigation timer starts before the skip countdown.
     */
    private void initRaffleSkip() {
        // 登录跳转
        handleLogin();
        // 初始化和控制skip
        initSkip();
    }

    private void initSkip() {
        // A null skip means no splash was inflated and there is no countdown to start.
        if(skip == null){
            return;
        }
        skip.start();
        skip.setOnClickListener(v -> {
            LogUtil.D(TAG, "click skip");
            long time = System.currentTimeMillis();
            // Clicks within 1000 ms of the previous click are ignored but still update lastClick.
            // Example: taps at 0, 800 and 1700 ms act only on the first, since each later tap is
            // under 1000 ms after the one before.
            if (time - lastClick < 1000) {
                lastClick = time;
                return;
            }
            lastClick = time;

            // 暂停跳过计时器
            skip.stop();

        });
    }

    /**
     * 是否需要显示活动开屏页
     */
    private boolean getRaffle() {
        // 活动时间段内，mcc用户和客服账户不显示
        boolean timeSateLite = filterRaffleTime();
        // Inside the raffle window, MCC and customer-service accounts are excluded using the flags
        // stored by switchHomeActivity. These checks do not run outside that window.
        if (timeSateLite) {
            boolean isMccAccounts = "IsMccAccounts".equals(
                    Utils.getSharedPreferencesValue(DataManager.getInstance().getContext(),
                            "MccAccount",
                            String.valueOf(Utils.getUcid(DataManager.getInstance().getContext()))));
            if (isMccAccounts) {
                return false;
            }

            boolean isCustomServiceAccess =
                    "true".equals(Utils.getSharedPreferencesValue(
                            DataManager.getInstance().getContext(),
                            "CustomServiceAccount",
                            String.valueOf(Utils.getUcid(DataManager.getInstance().getContext()))));
            if (isCustomServiceAccess) {
                return false;
            }
        }
        String today = Utils.DATA_FORMAT_YYYYMMDD.format(new Date());
        String spDate = Utils.getSharedPreferencesValue(DataManager.getInstance().getContext(),
                 "kvRaffleScreen", SP_KEY_DATE);
        String raffleSwitch = Utils.getSharedPreferencesValue(
                DataManager.getInstance().getContext(),
                 "kvRaffleScreen", SP_KEY_SWITCH);

        // With no stored switch, the fetch starts asynchronously and this launch shows no campaign
        // page; a later launch uses the stored value.
        if (TextUtils.isEmpty(raffleSwitch)) {
            // 如果sp里面没有存储
            updateRaffleKV();
            return false;
        }
        if ("true".equalsIgnoreCase(raffleSwitch)) { // 如果为true
            // A date from another day triggers a refresh, but this launch still decides on the
            // stored switch because the fetch is asynchronous.
            if (!TextUtils.isEmpty(spDate) && !spDate.equals(today)) {
                LogUtil.D(TAG, "spDate != today");
                updateRaffleKV();
            }
            LogUtil.I(TAG, "raffleKV: TRUE");

            // With the switch on, either window shows the page. The account exclusions above do
            // not cover the first-year window.
            if (filterRaffleTime() || filterFirstYearTime()) {
                return true;
            } else {
                return false;
            }
        } else {
            if (!TextUtils.isEmpty(spDate) && !spDate.equals(today)) {
                LogUtil.D(TAG, "spDate != today");
                updateRaffleKV();
            }
            LogUtil.I(TAG, "raffleKV: FALSE");
            return false;
        }
    }

    /**
     * 判断是否在秒杀活动时间段内
     */
    private boolean filterRaffleTime() {
        // Both endpoints count as inside the window. Calendar.set takes zero-based months, so each
        // month argument is one less than the calendar month.
        Date curDate = Calendar.getInstance().getTime();
        // 11.28 00:00:00
        Calendar raffleBegin = Calendar.getInstance();
        raffleBegin.set(2016, 10, 28, 00, 00, 00);
        Date start = raffleBegin.getTime();
        // 12.25 23:59:59
        Calendar raffleEnd = Calendar.getInstance();
        raffleEnd.set(2016, 11, 25, 23, 59, 59);
        Date end = raffleEnd.getTime();
        if (curDate.before(start) || curDate.after(end)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 秒杀1周年活动
     */
    private boolean filterFirstYearTime() {
        // Same inclusive window check as filterRaffleTime, with its own start and end.
        Date curDate = Calendar.getInstance().getTime();
        // 12.31 00:00:00
        Calendar raffleBegin = Calendar.getInstance();
        raffleBegin.set(2016, 11, 31, 00, 00, 00);
        Date start = raffleBegin.getTime();
        // 1.2 23:59:59
        Calendar raffleEnd = Calendar.getInstance();
        raffleEnd.set(2017, 0, 2, 23, 59, 59);
        Date end = raffleEnd.getTime();
        if (curDate.before(start) || curDate.after(end)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 同步更新当天的raffle开关状态
     */
    private void updateRaffleKV() {
        // Results arrive in onKVSuccess. Only a well-formed settings map holding the key, with a
        // non-empty value, updates the store, so any other response leaves the stored values as
        // they were and the next check fetches again.
        IKVCallback kvCall = new IKVCallback() {
            @Override
            public void onKVSuccess(int requestType, Object response) {
                LogUtil.D(TAG, "end get RaffleSwitch from net");
                if (!(response instanceof GetSettingsResponse)) {
                    return;
                }
                Map<String, Map<String, String>> map =
                        ((GetSettingsResponse) response).getSettings();
                if (map == null || !map.containsKey(RAFFLE_TYPE) || map.get(
                        RAFFLE_TYPE) == null || !map.get(RAFFLE_TYPE)
                        .containsKey(RAFFLE_KEY[0])) {
                    return;
                }
                String today = Utils.DATA_FORMAT_YYYYMMDD.format(new Date());
                String raffleSwitch = map.get(RAFFLE_TYPE).get(RAFFLE_KEY[0]);
                if (TextUtils.isEmpty(raffleSwitch)) {
                    LogUtil.E(TAG, "get RaffleSwitch error");
                    return;
                }
                // 更新开关和数据
                Utils.saveSharedPreferencesValue(DataManager.getInstance().getContext(),
                         "kvRaffleScreen", SP_KEY_DATE,
                        today);

                // Normalizes the value: "true" in any case stores "true", and every other
                // non-empty value stores "false".
                if (raffleSwitch.equalsIgnoreCase("true")) {
                    Utils.saveSharedPreferencesValue(
                            DataManager.getInstance().getContext(),
                             "kvRaffleScreen", SP_KEY_SWITCH,
                            "true");
                } else {
                    Utils.saveSharedPreferencesValue(
                            DataManager.getInstance().getContext(),
                             "kvRaffleScreen", SP_KEY_SWITCH,
                            "false");
                }
            }

            @Override
            public void onKVError(int requestType, long errorCode) {
                LogUtil.E(TAG, "get RaffleSwitch onKVError");
            }

            @Override
            public Context getApplicationContext() {
                return DataManager.getInstance().getContext();
            }
        };
        KVPresenter kvPresenter = new KVPresenter(kvCall);
        kvPresenter.getKV(RAFFLE_TYPE, RAFFLE_KEY);
    }
}
