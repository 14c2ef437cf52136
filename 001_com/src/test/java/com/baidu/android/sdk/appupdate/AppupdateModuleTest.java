package com.baidu.android.sdk.appupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.melvilix.ui.R;
import com.baidu.umbrella.ui.activity.AboutAppActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/**
 * The update check of the About screen: the app start sets the update SDK up
 * (AppUpdateController.initAppUpdateSDK), the check button asks the update server, here a local
 * one that the "UPDATE_SERVER_URL" setting points at, and the newer version is offered in the
 * SDK's dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class AppupdateModuleTest {

    private HttpServer server;
    private volatile JSONObject request;

    @After
    public void tearDown() {
        // The offer is left open: the update it started ends here, so a later test's check runs.
        com.baidu.android.sdk.appupdate.core.AppUpdateCenter.getInstance().finishUpdate(302);
        if (server != null) {
            server.stop(0);
        }
    }

    private void startServer(Application app) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/json/updateService/getUpdateInfo", exchange -> {
            try {
                request = new JSONObject(readAll(exchange.getRequestBody()));
                JSONObject updateInfo = new JSONObject().put("hasUpdate", true)
                        .put("updateVersionInfo", new JSONObject().put("versionCode", 99999)
                                .put("versionName", "99.0").put("description", "what is new in 99.0")
                                .put("force", false))
                        .put("updateAppInfo", new JSONObject().put("url", "http://127.0.0.1/app.apk")
                                .put("checksum", "0123").put("size", 10));
                byte[] answer = new JSONObject().put("status", 0).put("updateInfo", updateInfo)
                        .toString().getBytes("UTF-8");
                exchange.sendResponseHeaders(200, answer.length);
                exchange.getResponseBody().write(answer);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                exchange.close();
            }
        });
        server.start();
        Bundle metaData = Shadows.shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        metaData.putString("UPDATE_SERVER_URL", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @Test
    public void checkOnTheAboutScreenOffersTheNewerVersion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        startServer(app);
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AboutAppActivity about = Robolectric.buildActivity(AboutAppActivity.class).setup().get();

        // the button's handler (its butterknife binding drops clicks that follow another test's)
        about.check(about.findViewById(R.id.about_version_check));

        View offer = null;
        long deadline = System.currentTimeMillis() + 10000;
        while (offer == null && System.currentTimeMillis() < deadline) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null) {
                // the note on what the storage permission is for, shown before its first use
                View next = find(dialog.getWindow().getDecorView(), "继续");
                if (next != null) {
                    next.performClick();
                }
                offer = find(dialog.getWindow().getDecorView(), "what is new in 99.0");
            }
            Thread.sleep(20);
        }
        assertNotNull("no update offered", offer);
        assertEquals(3, request.getInt("productID"));
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
