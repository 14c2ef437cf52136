/*
 * Serves three front-end APIs to the mini-program runtime: fetching an Obvalin account's details
 * after an authorization check, opening its home page, and showing a follow dialog. getObvalinInfo
 * checks the "scope_follow_obvalin" permission, then requestObvalinInfo calls
 * ObvalinGuideApi.fetchDetail and flattens the response into a JSON result sent through
 * invokeCallback. showObvalinModal checks the activity, name and id, then builds a FollowDialog on
 * the UI thread; its close, info and follow handlers each log a stat through sendFavorStat and
 * finish the request by callback id. The follow button goes through FollowClickListener, through a
 * login via LoginResultCallback when one is needed, and ends in followObvalin, which posts the
 * follow request and opens the home page on success.
 */
package obvalin.follow;

import account.LoginManager;
import scene.SceneListener;

import statistics.StatisticsManager;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import apimeta.ApiAnnotation;

import apibase.SwanBaseApi;
import ik.SwanApiContext;

import auth.AuthResponse;
import auth.AuthUtils;

import com.baidu.swan.apps.R;
import com.baidu.swan.apps.api.module.baijiahao.BaijiahaoInfoData;
import com.baidu.swan.apps.core.fragment.SwanAppPageFragment;
import com.facebook.drawee.view.SimpleDraweeView;

import app.alertdialog.ConfigAwareDialog;
import dialog.DialogEvent;

import eventbus.EventBus;

import app.facade.SwanAppServices;

import node.ResultCallback;

import en.SwanLog;

import api.AoPageLoader;

import org.json.JSONObject;

import permission.SheetResult;

import ol.SwanResponse;

import scheme.SchemeRouter;

import swanapp.ActionExtras;
import swan.SwanAppRuntime;

import stat.StatEvent;

import toast.FavorToastBuilder;
import toast.FavorToastType;

import app.document.util.ActivityLauncher;
import app.document.util.JsonUtils;
import app.document.util.ThreadUtils;

/**
 * Results for getObvalinInfo and showObvalinModal arrive later through invokeCallback with the
 * request's callback id, while each handler returns SwanResponse.ok() at once; openObvalinHomePage
 * instead returns its result directly.
 */
public class FollowObvalinApi extends SwanBaseApi {
    // 前端参数
    public static final String ID_KEY = "id";
    public static final String TYPE_KEY = "type";
    public static final String NAME_KEY = "name";
    public static final String AVATAR_KEY = "avatar";
    public static final String ICON_KEY = "icon";
    public static final String AUTH_INTRO_KEY = "authIntroduction";
    public static final String FOLLOWED_KEY = "followed";
    public static final String FANS_COUNT_KEY = "fansCount";
    public static final String LIKE_COUNT_KEY = "likeCount";
    public static final String APP_ID_KEY = "app_id";
    public static final String HOME_PAGE_TYPE_KEY = "homePageType";
    public static final String HOME_PAGE_URL_KEY = "homePageUrl";

    public static final String ACTION_SUCCESS = "succ";
    public static final String ACTION_CANCEL = "cancel";
    public static final String ACTION_SUBSCRIBE = "subscribe";
    public static final String ACTION_ADD = "add";
    public static final String ACTION_VIEW = "view";

    public static final int HOME_PAGE_TYPE_WEB = 0;
    public static final int HOME_PAGE_TYPE_SWAN = 1;
    /**
     * Reported whenever the dialog closes by any route other than the follow button, including the
     * routes that open the home page.
     */
    public static final int CODE_DIALOG_DISMISSED = 10010;
    /**
     * Used both when the device is offline before a follow and when the follow request fails
     * without a response.
     */
    public static final int CODE_NETWORK_ERROR = 10002;

    public static final int STATE_ZERO = 0;

    /**
     * Only an exact match hides the counts row: "0" hides it, but "00" or "0.0" does not.
     */
    public static final String ZERO_VALUE = "0";
    public static final String POPUP_SOURCE = "popup";

    public static final String LOG_TAG = "FollowObvalinApi";
    public static final String API_GET_INFO = "getObvalinInfo";
    public static final String API_SHOW_MODAL = "showObvalinModal";
    public static final String API_OPEN_HOME = "openObvalinHomePage";
    public static final String API_GET_INFO_WHITELIST = "swanAPI/getObvalinInfo";
    public static final String API_SHOW_MODAL_WHITELIST = "swanAPI/showObvalinModal";
    public static final String API_OPEN_HOME_WHITELIST = "swanAPI/openObvalinHomePage";

    // 错误信息
    public static final String MSG_DIALOG_NOT_SHOWN = "this dialog not show";
    public static final String MSG_NETWORK_DISCONNECTED = "network disconnected";

    /**
     * When the host name equals this value, the follow button skips the login check entirely.
     */
    public static final String HOST_APP_ID = "baiduboxapp";
    // favor event
    public static final String FAVOR_ZERO_ACTION = "favor_0";

    /**
     * Applied to the text paint of the name and the two count views in showFollowDialog.
     */
    public static final float TITLE_STROKE_WIDTH = 0.6f;
    /**
     * Applied to the text paint of the follow button only.
     */
    public static final float BUTTON_STROKE_WIDTH = 0.7f;

    /**
     * 关注百家号浮层 dialog
     */
    public static class FollowDialog extends ConfigAwareDialog {
        public FollowDialog(@NonNull Context context, int themeResId) {
            super(context, themeResId);
        }

        @Override
        public void dismiss() {
            // Posts "hide" after the base dismiss on every call, including the dismiss calls made
            // by the click handlers in showFollowDialog.
            super.dismiss();
            EventBus.Companion.getInstance().post(new DialogEvent("hide"));

        }

        @Override
        public void show() {
            super.show();
            // Posted after the base show, so listeners see the event only once the dialog has been
            // asked to display.
            EventBus.Companion.getInstance().post(new DialogEvent("show"));
        }
    }

    /**
     * 构造百家号 api
     *
     * @param context api 所在的 SwanApiContext
     */
    public FollowObvalinApi(@NonNull SwanApiContext context) {
        super(context);
    }

    @Override
    public String getModule() {
        // Matches the module value in each @ApiAnnotation of this class.
        return "Obvalin";
    }

    @Override
    public String getLogTag() {
        return LOG_TAG;
    }

    /**
     * 获取百家号信息的 api
     *
     * @param params 获取百家号信息的相关参数
     * @return 百家号详情
     */
    @ApiAnnotation(
            module = "Obvalin",
            name = API_GET_INFO,
            whitelistName = API_GET_INFO_WHITELIST
    )
    public SwanResponse getObvalinInfo(String params) {
        logApi("#getObvalinInfo", false);
        return invokeWithActivity(params,
                true,
                false,
                true,
                new ActionHandler() {
                    @Override
                    public SwanResponse handle(ActionExtras extras,
                                                final Activity activity,
                                                @NonNull final JSONObject object,
                                                String callbackId) {
                        // The authorization check runs asynchronously; the real result reaches the
                        // front end only through invokeCallback, after the handler has already
                        // returned ok.
                        extras.getSetting().checkAuthorize(getContext(),
                                "scope_follow_obvalin", new ResultCallback<AuthResponse<SheetResult.AuthInfo>>() {
                                    @Override
                                    public void onResult(AuthResponse<SheetResult.AuthInfo> result) {
                                        // On denial the error code and its message from AuthUtils
                                        // are forwarded, and no detail request is made.
                                        if (!AuthUtils.isAuthorized(result)) {
                                            int errno = result.getErrorCode();
                                            String msg = AuthUtils.getErrorMessage(errno);
                                            SwanLog.warn(LOG_TAG,
                                                    "getObvalinInfo failed:auth fail(" + errno + "," + msg + ")");
                                            invokeCallback(callbackId, new SwanResponse(errno, msg));
                                            return;
                                        }
                                        // optString gives "" and optInt gives 0 when the keys are
                                        // missing, so a request without an id still goes out with
                                        // an empty bjh_id.
                                        String id = object.optString(ID_KEY);
                                        int type = object.optInt(TYPE_KEY);
                                        requestObvalinInfo(id, type, callbackId);
                                    }
                                });
                        return SwanResponse.ok();
                    }
                });
    }

    /**
     * 打开百家号详情页的 api
     *
     * @param params 包含百家号详情的相关参数
     * @return 执行结果
     */
    @ApiAnnotation(
            module = "Obvalin",
            name = API_OPEN_HOME,
            whitelistName = API_OPEN_HOME_WHITELIST
    )
    public SwanResponse openObvalinHomePage(String params) {
        return invokeWithActivity(params,
                true,
                true,
                false,
                new ActionHandler() {
                    @Override
                    public SwanResponse handle(ActionExtras extras,
                                                final Activity activity,
                                                @NonNull final JSONObject object,
                                                String callbackId) {
                        // Returns synchronously; no callback id is used on this path.
                        return openHomePage(activity, object);
                    }
                });
    }

    /**
     * 显示百家号关注浮层的 api
     *
     * @param params 百家号详情
     * @return 执行结果
     */
    @ApiAnnotation(
            module = "Obvalin",
            name = API_SHOW_MODAL,
            whitelistName = API_SHOW_MODAL_WHITELIST
    )
    public SwanResponse showObvalinModal(String params) {
        logApi("#showObvalinModal", false);
        return invokeWithActivity(params,
                true,
                true,
                true,
                new ActionHandler() {
                    @Override
                    public SwanResponse handle(ActionExtras extras,
                                                final Activity activity,
                                                @NonNull final JSONObject object,
                                                String callbackId) {
                        // Success or failure is reported only through the callback, from
                        // checkAndShowModal or from the dialog's handlers.
                        checkAndShowModal(callbackId, activity, object);
                        return SwanResponse.ok();
                    }
                });
    }

    /**
     * 请求百家号详情的接口
     *
     * @param id         百家号id，需要获取详情的百家号id
     * @param type       百家号 id 的类型
     * @param callbackId 回调的 id
     */
    public final void requestObvalinInfo(@NonNull String id,
                                      final int type,
                                      final String callbackId) {
        // OBVALIN_FOLLOW is sent as the component name of the detail request.
        ObvalinGuideApi.fetchDetail(ObvalinGuideApi.OBVALIN_FOLLOW,
                id, type,
                new ObvalinCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        // A null response comes from GuideResponseCallback.parseResponse when the
                        // body is missing or empty.
                        if (response == null) {
                            invokeCallback(callbackId, new SwanResponse(1001, "execute api fail"));
                            return;
                        }
                        // optInt defaults to 0, so a response with no errno field takes the
                        // success branch.
                        int errno = response.optInt("errno");
                        String errmsg = response.optString("msg");
                        if (errno == 0) {
                            JSONObject data = response.optJSONObject("data");
                            BaijiahaoInfoData obvalinInfo = BaijiahaoInfoData.parseFromJson(data, type);
                            // A missing or unparsable data object returns errno with msg; on this
                            // branch errno is 0, so the caller gets code 0 without any detail
                            // fields.
                            if (data == null || obvalinInfo == null) {
                                invokeCallback(callbackId, new SwanResponse(errno, errmsg));
                                return;
                            }
                            // Uses the same key constants that showFollowDialog, openHomePage and
                            // openHomePageUrl read; the id is not copied into this result.
                            JSONObject obj = new JSONObject();
                            JsonUtils.put(obj, NAME_KEY, obvalinInfo.name);
                            JsonUtils.put(obj, AVATAR_KEY, obvalinInfo.avatar);
                            JsonUtils.put(obj, ICON_KEY, obvalinInfo.vIcon);
                            JsonUtils.put(obj, AUTH_INTRO_KEY, obvalinInfo.authIntroduction);
                            JsonUtils.put(obj, FOLLOWED_KEY, obvalinInfo.followed);
                            JsonUtils.put(obj, FANS_COUNT_KEY, obvalinInfo.fansCount);
                            JsonUtils.put(obj, LIKE_COUNT_KEY, obvalinInfo.likeCount);
                            JsonUtils.put(obj, HOME_PAGE_TYPE_KEY, obvalinInfo.homePageType);
                            JsonUtils.put(obj, HOME_PAGE_URL_KEY, obvalinInfo.homePageUrl);
                            invokeCallback(callbackId, new SwanResponse(0, obj));
                        } else {
                            // Server-side errors pass the server's errno and msg through
                            // unchanged.
                            invokeCallback(callbackId,
                                    new SwanResponse(errno, errmsg));
                        }
                    }

                    @Override
                    public void onFail() {
                        // Transport failures map to 1001, not to CODE_NETWORK_ERROR as in
                        // followObvalin.
                        invokeCallback(callbackId, new SwanResponse(1001, "execute api fail"));
                    }
                });
    }

    /**
     * 打开百家号详情页的具体内容
     *
     * @param activity 打开的 activity
     * @param object   open detail 的 json 参数
     * @return 执行结果
     */
    public final SwanResponse openHomePage(Activity activity, JSONObject object) {
        // The id is required to be non-empty even though only the type and url decide where
        // navigation goes.
        String id = object.optString(ID_KEY);
        // A missing homePageType reads as 0, which selects the web branch.
        int type = object.optInt(HOME_PAGE_TYPE_KEY);
        final String url = object.optString(HOME_PAGE_URL_KEY);
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(url)) {
            if (type == HOME_PAGE_TYPE_WEB) {
                // 跳转 web
                SchemeRouter.open(activity, url);
                return new SwanResponse(0);
            } else if (type == HOME_PAGE_TYPE_SWAN) {
                // 跳转 swan
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SwanAppPageFragment.buildRoute(url).commit();
                    }
                });
                return new SwanResponse(0);
            }
            // 非法参数
            return new SwanResponse(1001, "execute api fail");
        }
        return new SwanResponse(1001, "execute api fail");
    }

    /**
     * 显示百家号关注浮层，如果可以显示
     *
     * @param callbackId 执行结果的回调 id
     * @param activity   执行所在的 activity
     * @param object     百家号详情
     */
    public final void checkAndShowModal(final String callbackId,
                                   final Activity activity,
                                   final JSONObject object) {
        String name = object.optString(NAME_KEY);
        final String id = object.optString(ID_KEY);
        // All three conditions must hold; for example, an empty name with a valid id fails with
        // 1001 and no dialog is built.
        if (ActivityLauncher.isActivityRunning(activity) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(id)) {
            // ui 入口在 ui 线程执行
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // name is passed separately because it has already been read and checked
                    // above.
                    showFollowDialog(callbackId, activity, object, id, name);
                }
            });
        } else {
            invokeCallback(callbackId, new SwanResponse(1001, "execute api fail"));
        }
    }

    /**
     * 显示百家号的浮层
     *
     * @param callbackId 执行结果的回调 id
     * @param activity   执行浮层所在的 activity
     * @param object     百家号详情
     * @param id         百家号 id
     * @param name       百家号名称
     */
    public final void showFollowDialog(final String callbackId,
                                  final Activity activity,
                                  final JSONObject object,
                                  final String id,
                                  String name) {
        // optString turns numbers into strings, so a fansCount of 120 becomes "120" for the text
        // view and the zero check below.
        String avatar = object.optString(AVATAR_KEY);
        String icon = object.optString(ICON_KEY);
        String fansCount = object.optString(FANS_COUNT_KEY);
        String likeCount = object.optString(LIKE_COUNT_KEY);
        String authIntro = object.optString(AUTH_INTRO_KEY);

        final FollowDialog dialog = new FollowDialog(activity, R.style.swan_app_follow_obvalin_dialog);

        // The content view must be set before the findViewById calls below, which look up views
        // inside this layout.
        dialog.setContentView(R.layout.swan_app_obvalin_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // A back press or an outside touch cancels the dialog, so it logs a cancel stat and
        // reports CODE_DIALOG_DISMISSED.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                sendFavorStat(id, ACTION_CANCEL);
                invokeCallback(callbackId, new SwanResponse(CODE_DIALOG_DISMISSED, MSG_DIALOG_NOT_SHOWN));
            }
        });

        ImageView closeBtn = dialog.findViewById(R.id.close_obvalin_dialog);
        LinearLayout infoContainer = dialog.findViewById(R.id.ll_obvalin_info);
        SimpleDraweeView avatarUrl = dialog.findViewById(R.id.obvalin_avatar);
        SimpleDraweeView vIconUrl = dialog.findViewById(R.id.obvalin_v_icon);
        TextView homePageName = dialog.findViewById(R.id.obvalin_name);
        // 百家号名称应该加粗
        homePageName.getPaint().setStrokeWidth(TITLE_STROKE_WIDTH);
        TextView authInfo = dialog.findViewById(R.id.bajiahao_auth_info);
        LinearLayout fansAndLikeNum = dialog.findViewById(R.id.ll_obvalin_like_and_fans_count);
        TextView likeCountView = dialog.findViewById(R.id.like_count_num);
        // 点赞数应该加粗
        likeCountView.getPaint().setStrokeWidth(TITLE_STROKE_WIDTH);
        TextView fansCountView = dialog.findViewById(R.id.fans_count_num);
        // fans count 应该加粗
        fansCountView.getPaint().setStrokeWidth(TITLE_STROKE_WIDTH);
        Button btnFollow = dialog.findViewById(R.id.btn_follow_baijiaho);
        // 按钮加粗
        btnFollow.getPaint().setStrokeWidth(BUTTON_STROKE_WIDTH);

        // Calls dismiss rather than cancel, so the cancel listener does not fire and the request
        // gets one callback only.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendFavorStat(id, ACTION_CANCEL);
                dialog.dismiss();
                invokeCallback(callbackId, new SwanResponse(CODE_DIALOG_DISMISSED, MSG_DIALOG_NOT_SHOWN));
            }
        });
        // Tapping the info area logs a view stat and opens the home page, yet still reports
        // CODE_DIALOG_DISMISSED.
        infoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendFavorStat(id, ACTION_VIEW);
                dialog.dismiss();
                openHomePageUrl(activity, object);
                invokeCallback(callbackId, new SwanResponse(CODE_DIALOG_DISMISSED, MSG_DIALOG_NOT_SHOWN));
            }
        });

        homePageName.setText(name);
        Uri avatarUri = Uri.parse(avatar);
        // An empty avatar falls back to the bundled default avatar drawable.
        if (!TextUtils.isEmpty(avatar) && avatarUri != null) {
            avatarUrl.setImageURI(avatarUri);
        } else {
            avatarUrl.setImageResource(R.drawable.swanapp_obvalin_default_avatar);
        }
        Uri iconUri = Uri.parse(icon);
        // The verification icon view is removed from layout when no icon is given.
        if (!TextUtils.isEmpty(icon) && iconUri != null) {
            vIconUrl.setVisibility(View.VISIBLE);
            vIconUrl.setImageURI(iconUri);
        } else {
            vIconUrl.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(authIntro)) {
            authInfo.setVisibility(View.GONE);
        } else {
            authInfo.setVisibility(View.VISIBLE);
            authInfo.setText(authIntro);
        }
        // The row is hidden if either count is empty or "0"; for example, likeCount "0" with
        // fansCount "35" hides both numbers.
        if (TextUtils.isEmpty(likeCount)
                || TextUtils.isEmpty(fansCount)
                || TextUtils.equals(likeCount, ZERO_VALUE)
                || TextUtils.equals(fansCount, ZERO_VALUE)) {
            fansAndLikeNum.setVisibility(View.GONE);
        } else {
            fansAndLikeNum.setVisibility(View.VISIBLE);
            likeCountView.setText(likeCount);
            fansCountView.setText(fansCount);
            // The counts row gets a click handler only when it is shown; it behaves like the info
            // area.
            fansAndLikeNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendFavorStat(id, ACTION_VIEW);
                    dialog.dismiss();
                    openHomePageUrl(activity, object);
                    invokeCallback(callbackId, new SwanResponse(CODE_DIALOG_DISMISSED, MSG_DIALOG_NOT_SHOWN));
                }
            });
        }

        // The listener holds everything the follow needs, so it can still finish after an
        // asynchronous login.
        btnFollow.setOnClickListener(new FollowClickListener(
                this,
                id,
                dialog,
                activity,
                callbackId,
                object
        ));

        // show() also posts the "show" DialogEvent through FollowDialog.
        dialog.show();
    }

    /**
     * 打开百家号的主页
     *
     * @param activity 执行的 activity
     * @param object   百家号的详情
     */
    public final void openHomePageUrl(Activity activity, JSONObject object) {
        // Unlike openHomePage, this returns nothing and does nothing when the id or url is empty.
        String id = object.optString(ID_KEY);
        int type = object.optInt(HOME_PAGE_TYPE_KEY);
        final String url = object.optString(HOME_PAGE_URL_KEY);
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(url)) {
            // A missing type reads as 0 and opens the web page; any other value, for example 2,
            // takes the swan route.
            if (type == HOME_PAGE_TYPE_WEB) {
                // 跳转 web
                SchemeRouter.open(activity, url);
            } else {
                // 跳转 swan
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SwanAppPageFragment.buildRoute(url).commit();
                    }
                });
            }
        }
    }

    /**
     * 发送百家号关注的 stat
     *
     * @param idValue 百家号 id
     * @param eValue  行为类型
     */
    public final void sendFavorStat(String idValue, String eValue) {
        // Each stat carries the app key from the runtime and the account id, the latter under the
        // app_id extra name.
        StatEvent event = new StatEvent();
        event.type = FAVOR_ZERO_ACTION;
        event.source = POPUP_SOURCE;
        event.value = eValue;
        event.addExtra("appkey", SwanAppRuntime.getInstance().getApp().getInfo()
                .getAppKey());
        event.addExtra(APP_ID_KEY, idValue);
        // Every call reports under this one fixed event id; the action tells the events apart.
        StatisticsManager.onEvent("5545", event);
    }

    /**
     * 执行关注动作的 listener
     */
    public static class FollowClickListener implements View.OnClickListener {
        /**
         * Fields are read by LoginResultCallback and LoginFailRunnable to continue or fail the
         * follow after login.
         */
        private final FollowObvalinApi api;
        private final String bjhId;
        private final FollowDialog dialog;
        private final Activity activity;
        private final String callbackId;
        private final JSONObject object;

        public FollowClickListener(FollowObvalinApi api, String id,
                            FollowDialog dialog,
                            Activity activity,
                            String callbackId,
                            JSONObject object) {
            this.api = api;
            this.bjhId = id;
            this.dialog = dialog;
            this.activity = activity;
            this.callbackId = callbackId;
            this.object = object;
        }

        @Override
        public void onClick(View v) {
            // The subscribe stat is logged before the connectivity check, so it is also sent when
            // the device is offline.
            api.sendFavorStat(bjhId, ACTION_SUBSCRIBE);
            // dismiss, not cancel, so the cancel listener does not add a CODE_DIALOG_DISMISSED
            // callback here.
            dialog.dismiss();
            // When offline, the request ends with CODE_NETWORK_ERROR and a toast, and no follow
            // request is made.
            if (!AoPageLoader.isNetworkConnected(activity)) {
                api.invokeCallback(callbackId, new SwanResponse(CODE_NETWORK_ERROR, MSG_NETWORK_DISCONNECTED));
                FavorToastBuilder.make(activity,
                        "网络不给力，请稍后重试").show();
            } else {
                // The login check applies only when the host name is not HOST_APP_ID.
                if (!TextUtils.equals(SwanAppServices.provideCacheStrategy().getHostName(), HOST_APP_ID)) {
                    LoginManager loginManager = SwanAppRuntime.getInstance().getApp()
                            .getAccount();
                    if (!loginManager.isLoggedIn(activity)) {
                        // 登录成功后在回调中继续关注
                        loginManager.login(activity, null,
                                new LoginResultCallback(this));
                        return;
                    }
                }
                api.followObvalin(activity, bjhId, object,
                        callbackId);
            }
        }
    }

    /**
     * 登录结果的回调
     */
    public static class LoginResultCallback implements SceneListener {
        private final FollowClickListener listener;

        public LoginResultCallback(FollowClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onResult(int resultCode) {
            // Any non-zero login result shows the failure toast on the UI thread and ends the
            // request with 10004.
            if (resultCode != 0) {
                ThreadUtils.runOnUiThread(new LoginFailRunnable(this));
                listener.api.invokeCallback(listener.callbackId,
                        new SwanResponse(10004, "user not logged in"));
            } else {
                // After a successful login the follow runs with the values captured by the click
                // listener.
                listener.api.followObvalin(listener.activity, listener.bjhId,
                        listener.object, listener.callbackId);
            }
        }
    }

    /**
     * 登录失败
     */
    public static class LoginFailRunnable implements Runnable {
        private final LoginResultCallback resultCallback;

        public LoginFailRunnable(LoginResultCallback resultCallback) {
            this.resultCallback = resultCallback;
        }

        @Override
        public void run() {
            // Reaches the activity through the callback's listener, since this runnable holds only
            // the callback.
            FavorToastBuilder
                    .make(resultCallback.listener.activity,
                            "登录失败").show();
        }
    }

    /**
     * 请求关注接口
     *
     * @param activity 执行的 activity
     * @param bjhId    百家号id，需要关注的百家号id
     * @param object   百家号详情
     * @param callback 返回执行结果的回调 id
     */
    public final void followObvalin(final Activity activity,
                                 String bjhId,
                                 final JSONObject object,
                                 final String callback) {
        final String id = bjhId;
        // Always sends the "add" operation; this class never requests an unfollow.
        ObvalinGuideApi.followObvalin(id, ACTION_ADD,
                new ObvalinCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        // An empty or missing body ends the request with 1001 and shows no toast.
                        if (response == null) {
                            invokeCallback(callback, new SwanResponse(1001, "execute api fail"));
                            return;
                        }
                        // optInt defaults to 0, so a response with no errno counts as a successful
                        // follow.
                        int errno = response.optInt("errno");
                        String errmsg = response.optString("msg");
                        if (errno == 0) {
                            // The success stat, toast, home-page navigation and code 0 callback
                            // all happen in this branch only.
                            sendFavorStat(id, ACTION_SUCCESS);
                            // Toasts are posted to the UI thread because this response callback is
                            // not run through it here.
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    FavorToastBuilder
                                            .make(activity,
                                                    "关注成功")
                                            .setToastType(FavorToastType.SUCCESS)
                                            .show();
                                }
                            });
                            // Opens the account's home page from the dialog's original JSON right
                            // after a successful follow.
                            openHomePageUrl(activity, object);
                            invokeCallback(callback, new SwanResponse(0));
                        } else {
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    FavorToastBuilder.make(activity,
                                            "关注失败，请稍后重试").show();
                                }
                            });
                            // A server-side error passes the server's errno and msg through, after
                            // a failure toast.
                            invokeCallback(callback,
                                    new SwanResponse(errno, errmsg));
                        }
                    }

                    @Override
                    public void onFail() {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                FavorToastBuilder.make(activity,
                                        "关注失败，请稍后重试").show();
                            }
                        });
                        // Every transport failure is reported as CODE_NETWORK_ERROR with the
                        // network message, whatever the exception was.
                        invokeCallback(callback, new SwanResponse(CODE_NETWORK_ERROR, MSG_NETWORK_DISCONNECTED));
                    }
                });
    }
}
