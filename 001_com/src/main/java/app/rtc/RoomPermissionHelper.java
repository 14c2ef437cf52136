/*
 * Runs a chained authorization flow and reports its outcome to a ResultCallback as a DecoderType.
 * authorizeRecord requests the "mapp_record" scope, and on success authorizeCamera requests
 * "mapp_camera". On success that step moves to authorizeSystemPermission, which checks or requests
 * the Android CAMERA and RECORD_AUDIO permissions. A failing step ends the chain at once: scope
 * errors go through mapErrorCode, and a missing activity or ActionExtras gives
 * AUTHORIZE_TYPE_IGNORE. A null callback makes every entry point return without doing anything.
 */
package app.rtc;

import android.app.Activity;

import log.SwanLog;

import authorize.DecoderType;

import runtime.ActionExtras;
import runtime.SwanAppRuntime;

import result.Results;
import result.TaskResult;

import sheet.SheetResult;

import node.ResultCallback;

import checker.PermissionChecker;

import permission.PermissionCallback;

import permission.PermissionRequester;

public class RoomPermissionHelper {
    public static final String TAG = "RtcRoomPermissionHelper";

    public static void authorizeRecord(final ResultCallback<DecoderType> callback) {
        SwanLog.i(TAG, " start authorize");
        if (callback != null) {
            final Activity activity = SwanAppRuntime.get().getActivity();
            ActionExtras extras = ActionExtras.getCurrent();
            // With no current activity or ActionExtras no scope request can be made, so the caller
            // gets IGNORE instead of an error type.
            if (activity == null || extras == null) {
                callback.onResult(DecoderType.AUTHORIZE_TYPE_IGNORE);
            } else {
                SwanLog.i(TAG, " start authorize record");
                extras.getAuthorizer().requestScope(activity, "mapp_record", new ResultCallback<TaskResult<SheetResult.Data>>() {
                    @Override
                    public void onResult(TaskResult<SheetResult.Data> data) {
                        if (!Results.isSuccess(data)) {
                            // A failed result with no TaskResult or no data counts as ignored.
                            // Otherwise its error code picks the type; for example 10003 becomes
                            // AUTHORIZE_ERR_USER_DENY.
                            if (data == null || data.getData() == null) {
                                callback.onResult(DecoderType.AUTHORIZE_TYPE_IGNORE);
                            } else {
                                callback.onResult(RoomPermissionHelper.toAuthorizeType(data.getErrorCode()));
                            }
                        } else {
                            // Success passes the same callback to the camera step, so the caller
                            // only hears the outcome of the last step reached.
                            RoomPermissionHelper.authorizeCameraEntry(callback);
                        }
                    }
                });
            }
        }
    }

    public static void authorizeCamera(final ResultCallback<DecoderType> callback) {
        SwanLog.i(TAG, " start authorize camera");
        if (callback != null) {
            final Activity activity = SwanAppRuntime.get().getActivity();
            ActionExtras extras = ActionExtras.getCurrent();
            if (activity == null || extras == null) {
                callback.onResult(DecoderType.AUTHORIZE_TYPE_IGNORE);
            } else {
                extras.getAuthorizer().requestScope(activity, "mapp_camera", new ResultCallback<TaskResult<SheetResult.Data>>() {
                    @Override
                    public void onResult(TaskResult<SheetResult.Data> data) {
                        if (!Results.isSuccess(data)) {
                            if (data == null || data.getData() == null) {
                                callback.onResult(DecoderType.AUTHORIZE_TYPE_IGNORE);
                            } else {
                                callback.onResult(RoomPermissionHelper.toAuthorizeType(data.getErrorCode()));
                            }
                        } else {
                            // A granted camera scope moves on to the runtime permission check with
                            // the same callback.
                            RoomPermissionHelper.authorizeSystemEntry(callback);
                        }
                    }
                });
            }
        }
    }

    public static void authorizeSystemPermission(final ResultCallback<DecoderType> callback) {
        SwanLog.i(TAG, " start authorizeSystemPermission");
        if (callback != null) {
            final Activity activity = SwanAppRuntime.get().getActivity();
            if (activity == null) {
                callback.onResult(DecoderType.AUTHORIZE_TYPE_IGNORE);
                return;
            }
            // If both permissions are already held, no system prompt is shown and GRANT is
            // reported at once.
            if (PermissionChecker.getInstance().hasCameraPermission(activity)
                    && PermissionChecker.getInstance().hasRecordPermission(activity)) {
                SwanLog.i(TAG, " authorize: has already authorize");
                callback.onResult(DecoderType.AUTHORIZE_TYPE_GRANT);
                return;
            }
            PermissionCallback permissionCallback = new PermissionCallback() {
                @Override
                public void onGranted(String group) {
                    SwanLog.i(RoomPermissionHelper.TAG, " authorize: success");
                    callback.onResult(DecoderType.AUTHORIZE_TYPE_GRANT);
                }

                @Override
                public void onDenied(int whyId, String key) {
                    DecoderType grant;
                    // The activity is looked up again when the denial arrives. If none is current,
                    // the result is AUTHORIZE_ERR_SYSTEM_DENY.
                    Activity activity2 = SwanAppRuntime.get().getActivity();
                    if (activity2 == null) {
                        callback.onResult(DecoderType.AUTHORIZE_ERR_SYSTEM_DENY);
                        return;
                    }
                    boolean isCameraAuthorize = PermissionChecker.getInstance().hasCameraPermission(activity2);
                    boolean isRecordAuthorize = PermissionChecker.getInstance().hasRecordPermission(activity2);
                    SwanLog.i(RoomPermissionHelper.TAG, " authorize: fail hasCameraPermission = " + isCameraAuthorize + ";hasRecordPermission = " + isRecordAuthorize);
                    // Each permission is re-checked to name what was refused. For example, camera
                    // held and audio refused gives AUTHORIZE_TYPE_RECORD_DENY, and both refused
                    // gives AUTHORIZE_TYPE_CAMERA_RECORD_DENY.
                    if (!isCameraAuthorize && !isRecordAuthorize) {
                        grant = DecoderType.AUTHORIZE_TYPE_CAMERA_RECORD_DENY;
                    } else if (!isCameraAuthorize) {
                        grant = DecoderType.AUTHORIZE_TYPE_CAMERA_DENY;
                    } else {
                        grant = DecoderType.AUTHORIZE_TYPE_RECORD_DENY;
                    }
                    callback.onResult(grant);
                }
            };
            // Both permissions are asked for in one request, and the answer comes back through
            // permissionCallback.
            PermissionRequester.requestPermissions(activity, new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"}, 7202, permissionCallback);
        }
    }

    public static DecoderType toAuthorizeType(int errorCode) {
        return mapErrorCode(errorCode);
    }

    /**
     * Maps authorizer error codes 10002 to 10006 to their own types; every other code becomes
     * AUTHORIZE_ERR_INTERNAL_ERROR. For example, 10006 gives AUTHORIZE_ERR_NO_DATA and 42 gives
     * AUTHORIZE_ERR_INTERNAL_ERROR.
     */
    public static DecoderType mapErrorCode(int errorCode) {
        if (errorCode == 10002) {
            return DecoderType.AUTHORIZE_ERR_NETWORK_ERROR;
        }
        if (errorCode == 10003) {
            return DecoderType.AUTHORIZE_ERR_USER_DENY;
        }
        if (errorCode == 10004) {
            return DecoderType.AUTHORIZE_ERR_USER_NOT_LOGIN;
        }
        if (errorCode == 10005) {
            return DecoderType.AUTHORIZE_ERR_SYSTEM_DENY;
        }
        if (errorCode != 10006) {
            return DecoderType.AUTHORIZE_ERR_INTERNAL_ERROR;
        }
        return DecoderType.AUTHORIZE_ERR_NO_DATA;
    }

    /**
     * Takes a raw ResultCallback; the record step's success handler uses it to continue into the
     * camera step.
     */
    public static void authorizeCameraEntry(ResultCallback callback) {
        authorizeCamera(callback);
    }

    /**
     * Takes a raw ResultCallback; the camera step's success handler uses it to continue into the
     * runtime permission request.
     */
    public static void authorizeSystemEntry(ResultCallback callback) {
        authorizeSystemPermission(callback);
    }
}
