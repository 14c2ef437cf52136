/*
 * Implements SwanActivityHandler by forwarding every call to a single HalfScreenController. All
 * half screens opened through one plugin instance therefore share that controller's state and
 * listener lists. Each boolean result is the controller's own result, so the add and remove
 * methods report success under the controller's rules: null counts as success and duplicates are
 * not added.
 */
package app.halfscreen;

import annotation.KeepAnnotation2;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import androidx.annotation.NonNull;

import app.lannobex.SwanActivityHandler;

import org.json.JSONObject;

/**
 * 打开半屏的管理类
 */
@KeepAnnotation2
public class HalfScreenPlugin implements SwanActivityHandler {


    /**
     * Created eagerly and reused across openPage calls; the previous half screen is finished only
     * when a different Activity is passed.
     */
    public HalfScreenController controller = new HalfScreenController();


    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // false means no half screen view exists to take the result.
        return controller.dispatchActivityResult(requestCode, resultCode, data);
    }

    /**
     * 添加界面全屏/半屏/关闭的监听
     */
    @Override
    public boolean handleBackPress(PageLifecycleListener screenCallback) {
        return controller.addScreenListener(screenCallback);
    }

    /**
     * 打开半屏
     */
    @Override
    public void openPage(Activity activity, String url, JSONObject scheme) {
        // url is the key whose query string carries the runtime config, and scheme supplies extra
        // config that is merged with it.
        controller.open(activity, url, scheme);
    }

    /**
     * 移除界面全屏/半屏/关闭的监听
     */
    @Override
    public boolean handleHomePress(PageLifecycleListener screenCallback) {
        return controller.removeScreenListener(screenCallback);
    }

    /**
     * 添加高度变化监听
     */
    @Override
    public boolean onBeforeLoad(AnimationListener listener) {
        return controller.addHeightListener(listener);
    }

    /**
     * 移除高度变化监听
     */
    @Override
    public boolean onAfterLoad(AnimationListener listener) {
        return controller.removeHeightListener(listener);
    }

    /**
     * 处理按键事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true when the view or the back-press fallback consumed the key.
        return controller.handleKeyDown(keyCode, event);
    }

    /**
     * 处理权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        controller.handleRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
