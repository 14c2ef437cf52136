package com.baidu.commonlib.flutter;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.commonlib.melvilix.DataManager;

import io.flutter.embedding.android.DrawableSplashScreen;
import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.android.FlutterActivityLaunchConfigs;
import io.flutter.embedding.android.SplashScreen;
import io.flutter.embedding.engine.FlutterEngine;

public class FlutterMainActivity extends FlutterActivity {

    public static final String SPLASH_SCREEN_META_DATA_KEY = "io.flutter.embedding.android.SplashScreenDrawable";

    /**
     * Applies a hack to make status bar transparent and overlay the
     * literal full screen. This prevents that the background of the
     * {@link FlutterActivity} can be seen behind the status bar if not
     * draw under it.
     */
    private void configureStatusBarForFullscreenFlutterExperience() {
        Window window = getWindow();
        // setStatusBarColor has an effect only while this flag is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(0x00000000);
        // LAYOUT_FULLSCREEN lets Flutter content lay out under the status bar, and LAYOUT_STABLE
        // keeps the reported insets the same when system bars show or hide.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }


    /**
     * Makes the window transparent when the
     * {@link FlutterActivityLaunchConfigs.BackgroundMode} of this activity is transparent.
     */
    private void configureWindowForTransparency() {
        if (getBackgroundMode() == FlutterActivityLaunchConfigs.BackgroundMode.transparent) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * Retrieves the splash screen which was previously configured as metadata for this Activity
     * within the AndroidManifest.
     * <p>
     * See {@link #SPLASH_SCREEN_META_DATA_KEY}.
     *
     * @return splash screen as {@code Drawable} or {@code null}.
     */
    @SuppressLint("WrongConstant")
    @Nullable
    private Drawable getSplashScreenFromManifest() {
        // NameNotFoundException means this activity's own component could not be resolved; in that
        // case no splash screen is shown.
        try {
            Bundle metadata = getPackageManager()
                    .getActivityInfo(getComponentName(), PackageManager.GET_META_DATA | PackageManager.GET_ACTIVITIES)
                    .metaData;
            Integer splashScreenId = (metadata != null && metadata.containsKey(SPLASH_SCREEN_META_DATA_KEY))
                    ? metadata.getInt(SPLASH_SCREEN_META_DATA_KEY)
                    : null;
            return (splashScreenId != null)
                    ? getResources().getDrawable(splashScreenId, getTheme())
                    : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        // Runs for every engine this activity configures, and each run replaces
        // FlutterPluginSendToAct's static channel.
        registerMethodChannel(flutterEngine);
    }

    /**
     * register methodchannel for flutter
     */
    private void registerMethodChannel(FlutterEngine flutterEngine) {
        FlutterPluginSendToAct.registerWith(flutterEngine);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureStatusBarForFullscreenFlutterExperience();
    }

    @Nullable
    @Override
    public SplashScreen provideSplashScreen() {
        Drawable manifestSplashDrawable = getSplashScreenFromManifest();
        if (manifestSplashDrawable != null) {
            // No scaling is applied (CENTER), and the splash fades out over 500 ms.
            return new DrawableSplashScreen(manifestSplashDrawable, ImageView.ScaleType.CENTER, 500);
        } else {
            return null;
        }
    }

    @Override
    public void onPause() {
        // The push and pop keep this activity registered with DataManager only between onResume
        // and onPause. The pop-flutter channel call checks DataManager.getTopActivity() for a
        // FlutterMainActivity.
        DataManager.getInstance().popActivity(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        DataManager.getInstance().pushActivity(this);
    }
}
