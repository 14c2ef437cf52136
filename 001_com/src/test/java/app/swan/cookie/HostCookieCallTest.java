package app.swan.cookie;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.webkit.CookieManager;

import ipc.SwanDelegation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The mini-app runtime asks the host for its .baidu.com cookies through the host's call handler: the
 * handler picks the cookie reader registered for the host's name (SwanAppServices' host info).
 */
@RunWith(RobolectricTestRunner.class)
public class HostCookieCallTest {

    @Test
    public void theRuntimeGetsTheHostsCookiesThroughTheCallHandler() {
        CookieManager.getInstance().setCookie(".baidu.com", "BAIDUID=abc");

        Bundle result = SwanDelegation.call(RuntimeEnvironment.getApplication(), HostCookieCall.class, null).result;

        assertEquals("BAIDUID=abc", result.getString("cookie"));
    }
}
