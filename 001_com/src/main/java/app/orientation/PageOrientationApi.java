/*
 * Three JS actions, change, lock and unlock screen orientation, each run through runWithChecks. It
 * validates page, app and device state, then hands the activity, params and the current swipe
 * fragment's OrientationState to an OrientationHandler. Handlers mutate that shared state and
 * drive the single rotator from PageOrientationManager. Lock and unlock also send a lock status
 * event to the current page. Failures become responses through resultOf, which attaches a message
 * from getErrorMessage when the code has one.
 */
package app.orientation;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.document.util.ScreenUtils;
import app.swan.util.TabletUtils;

import com.baidu.swan.apps.core.fragment.SwanAppSwipeFragment;

import ik.SwanApi;
import ik.SwanApiContext;

import apimeta.ApiAnnotation;

import ol.SwanResponse;

import org.json.JSONObject;

import swan.PageLifecycle;

import event.PerfEvent;

import device.DeviceCheck;

import container.ContainerType;

import tu.AppController;
import controller.AppForegroundChecker;

import swanapp.ActionExtras;
import swan.SwanAppRuntime;

/**
 * 页面方向相关API
 */
public class PageOrientationApi extends SwanApi implements OrientationConstants {
    public static final String API_NAME = "PageOrientationApi";

    /**
     * Action names and whitelist names referenced by the ApiAnnotation on each action method.
     */
    public static final String CHANGE_ORIENTATION_ACTION = "changeScreenOrientation";
    public static final String LOCK_ORIENTATION_ACTION = "lockScreenOrientation";
    public static final String UNLOCK_ORIENTATION_ACTION = "unlockScreenOrientation";

    public static final String CHANGE_ORIENTATION_WHITELIST = "swanAPI/changeScreenOrientation";
    public static final String LOCK_ORIENTATION_WHITELIST = "swanAPI/lockScreenOrientation";
    public static final String UNLOCK_ORIENTATION_WHITELIST = "swanAPI/unlockScreenOrientation";

    /**
     * Public constructor.
     *
     * @param context The context of api.
     */
    public PageOrientationApi(@NonNull SwanApiContext context) {
        super(context);
    }

    @Override
    public String getApiName() {
        return API_NAME;
    }

    @Override
    public String getModule() {
        return "System";
    }

    /**
     * 页面方向修改接口
     *
     * @param params js传入参数对象
     * @return js执行结果返回
     */
    @ApiAnnotation(
            module = "System",
            name = CHANGE_ORIENTATION_ACTION,
            whitelistName = CHANGE_ORIENTATION_WHITELIST)
    public SwanResponse changeScreenOrientation(String params) {
        logApi("#changeScreenOrientation:" + params, false);
        return runWithChecks(params, new OrientationHandler() {
            @Override
            public SwanResponse handle(
                    @NonNull Activity activity, @NonNull JSONObject params, @NonNull OrientationState state) {
                String orientation = params.optString(ORIENTATION);
                // Only portrait, landscape and reverseLandscape are accepted; auto or a missing
                // value returns 202, which has no message, so the response carries the code alone.
                if (!TextUtils.equals(PORTRAIT, orientation)
                        && !TextUtils.equals(LANDSCAPE, orientation)
                        && !TextUtils.equals(REVERSE_LANDSCAPE, orientation)) {
                    //参数错误
                    return resultOf(202);
                }
                // While locked, a change is refused with 2004 and neither state nor rotator is
                // touched.
                if (state.locked) {
                    return resultOf(CODE_ORIENTATION_LOCKED);
                }
                // For pages not configured as auto, the requested orientation is applied directly.
                // On near-square tablets the portrait mode flag is set first to match it.
                if (!TextUtils.equals(AUTO, state.orientation)) {
                    if (TabletUtils.isTabletDevice() && TabletUtils.isNearSquareScreen(activity)) {
                        if (TextUtils.equals(PORTRAIT, orientation)) {
                            ScreenUtils.setPortraitMode(activity, true);
                        } else {
                            ScreenUtils.setPortraitMode(activity, false);
                        }
                    }
                    PageOrientationManager.getRotator().setOrientation(activity, orientation);
                    return SwanResponse.ok();
                }

                // For auto pages the rotator pins the orientation and listens to the sensor,
                // returning to auto once the device is turned to it and away again. On phones
                // nothing happens when the display already shows the target, e.g. display
                // "landscape" and request "landscape"; tablets always listen.
                String display = PageOrientationManager.getDisplayOrientation(activity);
                if (TabletUtils.isTabletDevice() || !TextUtils.equals(orientation, display)) {
                    PageOrientationManager.getRotator().startListening(activity, orientation);
                }
                return SwanResponse.ok();
            }
        });
    }

    /**
     * Codes unknown to getErrorMessage, such as 202, yield a response with only the code.
     */
    public final SwanResponse resultOf(int resultCode) {
        String errMsg = getErrorMessage(resultCode);
        return errMsg != null ? new SwanResponse(resultCode, errMsg) : new SwanResponse(resultCode);
    }

    /**
     * 锁定屏幕方向
     *
     * @return js执行结果返回
     */
    @ApiAnnotation(
            module = "System",
            name = LOCK_ORIENTATION_ACTION,
            whitelistName = LOCK_ORIENTATION_WHITELIST)
    public SwanResponse lockScreenOrientation(String params) {
        logApi("#lockScreenOrientation:" + params, false);
        return runWithChecks(params, new OrientationHandler() {
            @Override
            public SwanResponse handle(
                    @NonNull Activity activity, @NonNull JSONObject params, @NonNull OrientationState state) {

                // The lock target is the activity's requested orientation unless that is auto,
                // unknown or equal to the display. In those cases the actual display rotation is
                // used, e.g. SCREEN_ORIENTATION_USER with rotation 90 locks to "landscape".
                String display = PageOrientationManager.getDisplayOrientation(activity);
                String requested = PageOrientationManager.getRequestedOrientationName(activity);
                boolean useDisplay =
                        TextUtils.equals(AUTO, requested) || TextUtils.equals(UNKNOWN, requested) || TextUtils.equals(display, requested);
                if (useDisplay) {
                    requested = display;
                }
                // The flag and target are stored before branching, so both page kinds record the
                // lock; syncOrientation and shouldUseLandscape read them later.
                state.locked = true;
                state.currentOrientation = requested;

                // Pages not configured as auto keep their requested orientation; only the state
                // and the event change.
                if (!TextUtils.equals(AUTO, state.orientation)) {
                    sendPageLockStatus(true);
                    return SwanResponse.ok();
                }
                // Auto pages are pinned to the locked orientation; setOrientation also stops any
                // sensor listening started by changeScreenOrientation.
                PageOrientationManager.getRotator().setOrientation(activity, requested);
                sendPageLockStatus(true);
                return SwanResponse.ok();
            }
        });
    }

    public final void sendPageLockStatus(boolean isLocked) {
        PerfEvent event = new PerfEvent(PAGE_LOCK_STATUS);
        // The event goes only to the page whose slave id AppController reports as current.
        event.putInt(LOCK_STATUS, isLocked ? 1 : 0);
        String slaveId = AppController.getInstance().getSlaveId();
        AppController.getInstance().dispatchEvent(slaveId, event);
    }

    /**
     * 解除屏幕方向锁定
     *
     * @return js执行结果返回
     */
    @ApiAnnotation(
            module = "System",
            name = UNLOCK_ORIENTATION_ACTION,
            whitelistName = UNLOCK_ORIENTATION_WHITELIST)
    public SwanResponse unlockScreenOrientation(String params) {
        logApi("#unlockScreenOrientation:" + params, false);
        return runWithChecks(params, new OrientationHandler() {
            @Override
            public SwanResponse handle(
                    @NonNull Activity activity, @NonNull JSONObject params, @NonNull OrientationState state) {

                // Clearing the flag leaves currentOrientation as it was; it is only read again
                // while locked.
                state.locked = false;

                // Non-auto pages keep their fixed orientation, so unlocking only sends the status
                // event.
                if (!TextUtils.equals(AUTO, state.orientation)) {
                    sendPageLockStatus(false);
                    return SwanResponse.ok();
                }

                // 解锁设置为自动横竖屏
                PageOrientationManager.getRotator().setOrientation(activity, AUTO);
                sendPageLockStatus(false);
                return SwanResponse.ok();
            }
        });
    }

    @Nullable
    public final String getErrorMessage(int resultCode) {
        // Returns null for codes not listed, which resultOf turns into a response without a
        // message.
        String errMsg = null;
        switch (resultCode) {
            case 1001:
                errMsg = MSG_INTERNAL_ERROR;
                break;
            case CODE_UNSUPPORTED_STATE:
                errMsg = MSG_UNSUPPORTED_STATE;
                break;
            case CODE_BACKGROUND_APP:
                errMsg = MSG_BACKGROUND_APP;
                break;
            case CODE_BACKGROUND_PAGE:
                errMsg = MSG_BACKGROUND_PAGE;
                break;
            case CODE_ORIENTATION_LOCKED:
                errMsg = MSG_ORIENTATION_LOCKED;
                break;
            case CODE_NOT_SUPPORTED:
                errMsg = MSG_NOT_SUPPORTED;
                break;
            default:
                break;
        }
        return errMsg;
    }

    public final SwanResponse runWithChecks(String params, OrientationHandler handler) {
        // Checks run in order and the first failure is returned; the handler runs only when all
        // pass.
        return handleParseCommonParam(params, true, true, true, new CommonParamHandler() {
            @Override
            public SwanResponse handle(ActionExtras extras,
                                        Activity activity,
                                        @NonNull JSONObject params,
                                        String cb) {

                PageLifecycle pageLifecycle = SwanAppRuntime.get().getPageLifecycle();
                // No page lifecycle or an embedded view container returns 2001.
                if (pageLifecycle == null || pageLifecycle.getContainerType() == ContainerType.EMBED_VIEW) {
                    return resultOf(CODE_UNSUPPORTED_STATE);
                }

                if (!AppForegroundChecker.getInstance().isForeground()) {
                    return resultOf(CODE_BACKGROUND_APP);
                }

                // The request must name the current page: an empty or different slaveId returns
                // 2003.
                String slaveId = params.optString(SLAVE_ID);
                String currentSlaveId = AppController.getInstance().getSlaveId();
                if (TextUtils.isEmpty(slaveId) || !TextUtils.equals(slaveId, currentSlaveId)) {
                    return resultOf(CODE_BACKGROUND_PAGE);
                }

                SwanAppSwipeFragment fragment = AppController.getInstance().getSwipeFragment();
                // A missing fragment or state returns 1001.
                OrientationState state = (fragment != null) ? fragment.getOrientationState() : null;
                if (state == null) {
                    return resultOf(1001);
                }

                // Unsupported devices are checked after the state lookup, so a missing state
                // reports 1001 rather than 2005.
                if (DeviceCheck.isUnsupportedDevice()) {
                    return resultOf(CODE_NOT_SUPPORTED);
                }

                // 执行实际逻辑
                SwanResponse response = handler.handle(activity, params, state);

                // Only successful responses are sent to the callback; failures are just returned.
                if (response.isSuccess()) {
                    callback(cb, response);
                }
                return response;
            }
        });
    }

    /**
     * Runs only after runWithChecks has passed every check, so the activity, params and state are
     * non-null.
     */
    public interface OrientationHandler {

        SwanResponse handle(@NonNull Activity activity, @NonNull JSONObject params, @NonNull OrientationState state);
    }
}
