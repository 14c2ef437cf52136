package com.baidu.securitycenter.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;
import com.baidu.securitycenter.controller.api.SSLApi;
import com.baidu.securitycenter.controller.biz.AppBiz;
import com.baidu.securitycenter.model.AppInfo;

import java.io.File;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/**
 * The soft token of the security centre as its token screen uses it: the code made from the seed
 * and the corrected clock, and the sync that takes the time from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class TokenPresenterTest {
    /** The SHA-1 seed of RFC 6238's test vectors. */
    private static final String SEED = "12345678901234567890";
    private static final long HOUR = 3600 * 1000L;

    private Context context;
    private AppInfo appInfo;
    private Boolean syncResult;
    private StandInServer server;
    private Properties saved;

    @Before
    public void tokenActivated() {
        context = RuntimeEnvironment.getApplication();
        appInfo = AppInfo.getInstance(context);
        // the state that activating the token leaves: the seed from the server, stored packed
        appInfo.saveTokenString(SEED);
    }

    @After
    public void stopServer() {
        if (server != null) {
            System.setProperties(saved);
            server.stop();
        }
    }

    private TokenPresenter tokenScreenPresenter() {
        TokenPresenter presenter = new TokenPresenter(success -> syncResult = success, context);
        assertTrue(presenter.initSSLApi(new SSLApi(context)));
        return presenter;
    }

    private Boolean awaitSyncResult() {
        SearchAdsSession.until("a sync result", () -> syncResult != null);
        return syncResult;
    }

    @Test
    public void codeIsMadeAtTheCorrectedTime() {
        // RFC 6238 gives 14050471 for 1111111111 s; the token shows its last six digits
        appInfo.saveTimeCorrect(1111111111000L - System.currentTimeMillis());

        assertEquals("050471", tokenScreenPresenter().getCode());
    }

    @Test
    public void syncTakesTheTimeFromTheServer() throws Exception {
        server = new StandInServer(0, new File(StandInServer.DEFAULT_SEED));
        saved = (Properties) System.getProperties().clone();
        // the app's server address (the manifest's API_BASE_URL) reaches the stand-in
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        System.setProperty("http.nonProxyHosts", "");
        appInfo.saveTimeCorrect(HOUR);

        tokenScreenPresenter().syncServerTime();

        assertEquals(Boolean.TRUE, awaitSyncResult());
        // the stand-in runs on this machine's clock: the hour is gone, to the second of its date
        assertTrue("correction " + appInfo.getTimeCorrect(), Math.abs(appInfo.getTimeCorrect()) < 1500);
        assertFalse(new AppBiz(context).isAutoSync());
    }

    @Test
    public void syncWithNoServerKeepsTheCorrection() throws Exception {
        appInfo.saveTimeCorrect(HOUR);

        tokenScreenPresenter().syncServerTime();

        assertEquals(Boolean.FALSE, awaitSyncResult());
        assertEquals(HOUR, appInfo.getTimeCorrect());
        assertTrue(new AppBiz(context).isAutoSync());
    }
}
