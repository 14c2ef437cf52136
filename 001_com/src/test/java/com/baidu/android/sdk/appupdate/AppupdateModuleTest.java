package com.baidu.android.sdk.appupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import com.baidu.wolf.sdk.core.ModuleProvider;
import com.baidu.wolf.sdk.pubinter.appupdate.CIBuilder;
import com.baidu.wolf.sdk.pubinter.appupdate.IAppController;
import com.baidu.wolf.sdk.pubinter.appupdate.IAppupdateModule;
import com.baidu.wolf.sdk.pubinter.appupdate.IDialogController;
import com.baidu.wolf.sdk.pubinter.appupdate.OnUpdateCompleteListener;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;

/**
 * An update check through ModuleProvider's app update module, against a local update server that
 * answers as the real one does: an update when the app's version name differs from the newest.
 */
@RunWith(RobolectricTestRunner.class)
public class AppupdateModuleTest {

    private static final String NEWEST = "2.0";

    private HttpServer server;
    private volatile JSONObject request;
    private Integer finishCode;
    private String offeredVersion;

    @Before
    public void setUp() throws Exception {
        Field instance = ModuleProvider.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/json/updateService/getUpdateInfo", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                try {
                    request = new JSONObject(readAll(exchange.getRequestBody()));
                    JSONObject updateInfo = new JSONObject();
                    boolean hasUpdate = !NEWEST.equals(request.getString("versionName"));
                    updateInfo.put("hasUpdate", hasUpdate);
                    if (hasUpdate) {
                        updateInfo.put("updateVersionInfo", new JSONObject().put("versionCode", 2)
                                .put("versionName", NEWEST).put("description", "new").put("force", false));
                        updateInfo.put("updateAppInfo", new JSONObject().put("url", "http://127.0.0.1/app.apk")
                                .put("checksum", "0123").put("size", 10));
                    }
                    byte[] answer = new JSONObject().put("status", 0).put("updateInfo", updateInfo)
                            .toString().getBytes("UTF-8");
                    exchange.sendResponseHeaders(200, answer.length);
                    exchange.getResponseBody().write(answer);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void olderAppFindsTheNewerVersion() throws Exception {
        check("1.0");
        assertEquals("1.0", request.getString("versionName"));
        assertEquals(3, request.getInt("productID"));
        assertEquals(NEWEST, offeredVersion);
        // the dialog controller declined the update dialog
        assertEquals(Integer.valueOf(5), finishCode);
    }

    @Test
    public void sameVersionFindsNoUpdate() throws Exception {
        check(NEWEST);
        assertEquals(NEWEST, request.getString("versionName"));
        assertNull(offeredVersion);
        assertEquals(Integer.valueOf(101), finishCode);
    }

    private void check(String installedVersion) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo packageInfo = Shadows.shadowOf(context.getPackageManager())
                .getInternalMutablePackageInfo(context.getPackageName());
        packageInfo.versionName = installedVersion;
        if (packageInfo.applicationInfo.metaData == null) {
            packageInfo.applicationInfo.metaData = new Bundle();
        }
        packageInfo.applicationInfo.metaData.putString("UPDATE_SERVER_URL",
                "http://127.0.0.1:" + server.getAddress().getPort());

        IAppupdateModule module = ModuleProvider.getInstance(context).getAppupdateModule();
        CIBuilder builder = module.getBuilder(context);
        builder.setApkFilePath(new File(context.getFilesDir(), "apk").getAbsolutePath() + File.separator);
        builder.setProductId(3);
        builder.setUpdateType(2);
        builder.setAppController(new IAppController() {
            @Override
            public void closeApp() {
            }

            @Override
            public Activity getDialogActivity() {
                return null;
            }
        });
        builder.setDialogController(new IDialogController() {
            @Override
            public int showUpdateDialog(int versionCode, String versionName, boolean isForce) {
                offeredVersion = versionName;
                return 2;
            }

            @Override
            public int showInstallDialog(int versionCode, String versionName, boolean isForce) {
                return 2;
            }
        });
        builder.setOnUpdateCompleteListener(new OnUpdateCompleteListener() {
            @Override
            public void onUpdateComplete(int code) {
                finishCode = code;
            }
        });
        module.getAppUpdateCenter().init(builder.build());
        module.getAppUpdateCenter().setDebug(false);
        module.getAppUpdateCenter().update(false, false);

        long deadline = System.currentTimeMillis() + 10000;
        while (finishCode == null && System.currentTimeMillis() < deadline) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("update check did not finish", finishCode);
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
