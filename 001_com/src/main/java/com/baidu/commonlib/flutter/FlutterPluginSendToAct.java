/*
 * Bridges one named method channel between Dart and native code. registerWith must run first: it
 * builds the channel on the engine's Dart executor, keeps it in a static field and attaches the
 * one shared handler. Native code then pushes account JSON to Dart through
 * invokeUpdateAccountInfo. Dart requests arrive in onMethodCall, are matched on the method name,
 * and are answered with a string, null, an error or not-implemented.
 */
package com.baidu.commonlib.flutter;

import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.DeviceInfo;
import com.baidu.melvilix.util.ConfigEnvironAttributes;
import com.baidu.commonlib.melvilix.util.GsonUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.controller.HomePageDataManager;
import com.baidu.commonlib.util.Navigator;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class FlutterPluginSendToAct implements MethodChannel.MethodCallHandler {

    // methodchannel 相关 ↓↓↓
    /**
     * 数据回传flutter
     */
    public static MethodChannel methodChannel;

    /**
     * flutter page channel
     */
    public static final String FLUTTER_METHOD_CHANNEL = "flutter_native_channel";

    /**
     * 更新用户信息
     */
    public static final String METHOD_NAME_SET_ACCOUNT_INFO = "method_name_set_account_info";

    /**
     * 获取用户信息
     */
    public static final String METHOD_NAME_GET_ACCOUNT_INFO = "method_name_get_account_info";

    /**
     * 设置用户名称
     */
    public static final String METHOD_NAME_SET_USER_NAME = "method_name_set_user_name";

    /**
     * 获取登录用户名
     */
    public static final String METHOD_NAME_GET_USER_NAME = "method_name_get_user_name";

    /**
     * 获取登录设备信息
     */
    public static final String METHOD_NAME_GET_DEVICE_INFO = "method_name_get_device_info";

    /**
     * flutter关闭
     */
    public static final String METHOD_NAME_F_TO_N_POP_FLUTTER = "method_name_f_to_n_pop_flutter";

    /**
     * flutter请求原生
     */
    public static final String METHOD_NAME_F_TO_N_OPEN_NATIVE = "method_name_f_to_n_open_native";

    /**
     * 参数 页面名称
     */
    public static final String PARAMS_PAGE_NAME = "params_page_name";

    /**
     * 参数 页面参数
     */
    public static final String PARAMS_PAGE_PARAMS = "params_page_params";

    /**
     * 认证页面名称
     */
    public static final String PAGE_NAME_FOR_ATTESTATION = "page_name_for_attestation";

    // methodchannel 相关 ↑↑↑

    public static final FlutterPluginSendToAct SINGLE_INSTANCE = new FlutterPluginSendToAct();

    /**
     * Private, so outside code uses SINGLE_INSTANCE rather than building its own handler.
     */
    private FlutterPluginSendToAct() {

    }

    /**
     * 通知用户信息
     */
    public static void invokeUpdateAccountInfo() {
        try {
            // Does nothing until registerWith has set the channel; serialization or send errors
            // are swallowed, so callers get no signal of failure.
            if (methodChannel != null) {
                String jsonStr = GsonUtil.gsonString(HomePageDataManager.getInstance().getAccountInfo());
                // Account info travels as a JSON string, the same form the get-account-info
                // request returns.
                methodChannel.invokeMethod(METHOD_NAME_SET_ACCOUNT_INFO, jsonStr);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * register channel
     */
    public static void registerWith(FlutterEngine flutterEngine) {
        // Each registration replaces the stored channel, so the static field refers to the most
        // recently configured engine.
        methodChannel = new MethodChannel(flutterEngine.getDartExecutor(), FLUTTER_METHOD_CHANNEL);
        methodChannel.setMethodCallHandler(SINGLE_INSTANCE);
    }

    /**
     * channel call method handler
     */
    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        // Exceptions from any branch are reported back to Dart as errors here.
        try {

            switch (call.method) {
                case "getPlatformVersion":
                    result.success(Build.VERSION.RELEASE);
                    break;

                case METHOD_NAME_GET_ACCOUNT_INFO:
                    // 获取登录用户信息
                    result.success(GsonUtil.gsonString(HomePageDataManager.getInstance().getAccountInfo()));

                    break;
                case METHOD_NAME_GET_DEVICE_INFO:
                    // Builds the device reply from the application context: uuid, version name and
                    // version code, serialized together as one JSON string.
                    DeviceInfo deviceInfo = new DeviceInfo();
                    deviceInfo.uuid = Utils.getUuid(DataManager.getInstance().getContext().getApplicationContext());
                    deviceInfo.appVersionName = ConfigEnvironAttributes.getAppVersionName(DataManager.getInstance().getContext().getApplicationContext());
                    deviceInfo.appVersionCode = ConfigEnvironAttributes.getAppVersionCode(DataManager.getInstance().getContext().getApplicationContext());
                    result.success(GsonUtil.gsonString(deviceInfo));
                    break;

                case METHOD_NAME_GET_USER_NAME:
                    result.success(Utils.getUserName(DataManager.getInstance().getContext().getApplicationContext()));
                    break;

                // Finishes the top activity only when it is the Flutter container; in both cases
                // Dart gets a null success so its call completes.
                case METHOD_NAME_F_TO_N_POP_FLUTTER:
                    // 关闭flutter容器
                    if (DataManager.getTopActivity() instanceof FlutterMainActivity) {
                        DataManager.getTopActivity().finish();
                    }
                    result.success(null);

                    break;

                case METHOD_NAME_F_TO_N_OPEN_NATIVE:
                    // 请求跳转原生页面
                    String pageName = call.argument(PARAMS_PAGE_NAME);
                    Intent intent = new Intent();
                    // A missing page name makes this string switch throw, and the outer catch
                    // turns that into a native_error reply.
                    switch (pageName) {
                        case PAGE_NAME_FOR_ATTESTATION:
                            // The target is named by a class string, so it is resolved at runtime,
                            // not at compile time.
                            intent.setClassName(DataManager.getTopActivity(), "com.baidu.umbrella.ui.activity.YearReviewActivity");
                            break;

                        // Any other page name leaves the intent without a target class, and the
                        // intent is still passed on below.
                        default:
                            break;
                    }
                    Navigator.startActivity(DataManager.getTopActivity(), intent);
                    result.success(null);
                    break;

                // Method names with no case here, such as the set-account-info and set-user-name
                // constants, answer notImplemented.
                default:
                    result.notImplemented();
                    break;

            }



        } catch (Exception ignore) {
            // Replies under a fixed error code, with the exception message as the detail text and
            // no extra details object.
            result.error("native_error", ignore.getMessage(), null);
        }
    }
}
