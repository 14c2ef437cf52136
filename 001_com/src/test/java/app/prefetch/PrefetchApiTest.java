/*
 * Drives the Network module's getBackgroundFetchData through PrefetchManager's singleton: putUrl
 * maps a name to a URL, cached data answers at once, a URL marked as prefetched answers when
 * notifySuccess arrives, and an unmapped name fails. PrefetchStats counters are checked after each
 * step.
 */
package app.prefetch;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.baidu.swan.apps.api.SwanApi$$NetworkWebviewModule;

import ik.SwanApiContext;

import network.NetworkDispatcher;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import swan.SwanApp;

/**
 * A page asks the host's Network module for the data prefetched under a name: it gets the cached
 * answer at once, waits for one still in flight, and fails when nothing was prefetched.
 */
@RunWith(RobolectricTestRunner.class)
public class PrefetchApiTest {

    @After
    public void tearDown() {
        SwanApp.setCurrent(null);
        // Names, cache entries and counters are shared singleton state and would carry into the
        // next test.
        PrefetchManager.getInstance().clear();
    }

    @Test
    public void aPageGetsItsPrefetchedDataThroughTheRegisteredModule() throws Exception {
        SwanApi$$NetworkWebviewModule module = (SwanApi$$NetworkWebviewModule) NetworkDispatcher.getInstance()
                .getWebviewApiModules(new SwanApiContext(RuntimeEnvironment.getApplication())).get("Network");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwanApp.setCurrent(new SwanApp("app1", activity));
        PrefetchManager manager = PrefetchManager.getInstance();
        PrefetchStats stats = manager.getStats();

        // Argument checks come first: a missing cb gives status 202, and a missing name gives the
        // message shown.
        assertEquals("202", new JSONObject(module.getBackgroundFetchData("{\"name\":\"list\"}")).getString("status"));
        assertEquals("name is null", new JSONObject(module.getBackgroundFetchData("{\"cb\":\"cb1\"}")).getString("message"));

        manager.putUrl("list", "https://api.example/list?prefetch=lite");
        // Cached for app1 under the same URL putUrl mapped, so the lookup by name succeeds with
        // status 0.
        manager.putDataToCache("app1", "https://api.example/list?prefetch=lite", 200, new JSONObject("{\"n\":1}"), 1L);
        assertEquals("0", new JSONObject(module.getBackgroundFetchData("{\"cb\":\"cb1\",\"name\":\"list\"}")).getString("status"));
        assertEquals(1, stats.fetchSucceeded);

        manager.putUrl("more", "https://api.example/more?prefetch=lite");
        manager.addPrefetchedUrl("app1", "https://api.example/more?prefetch=lite");
        // Marked in flight but not cached, so the call waits and the success count stays 1 until
        // notifySuccess delivers.
        module.getBackgroundFetchData("{\"cb\":\"cb2\",\"name\":\"more\"}");
        assertEquals(1, stats.fetchSucceeded);
        manager.notifySuccess("app1", "https://api.example/more?prefetch=lite", 200, new JSONObject(), 2L);
        assertEquals(2, stats.fetchSucceeded);

        // No URL is mapped to none, so this fails; the three calls with a cb and a name are
        // counted, the two refused earlier are not.
        module.getBackgroundFetchData("{\"cb\":\"cb3\",\"name\":\"none\"}");
        assertEquals(1, stats.fetchFailed);
        assertEquals(3, stats.fetchCalls);
    }

    /** The api's own query and fragment stay where they are: the added parameters go before the fragment, a padded value stays whole. */
    @Test
    public void aPrefetchUrlWithAFragmentOrAPaddedValueKeepsThemWhole() {
        PrefetchManager manager = PrefetchManager.getInstance();
        // The added xst, plat and prefetch parameters follow any existing query and precede the
        // fragment, and the trailing = in a value is kept as is.
        assertEquals("https://api.example/list?xst=x1&plat=hn&prefetch=lite#top",
                manager.buildPrefetchUrl("https://api.example/list#top", "x1"));
        assertEquals("https://api.example/list?token=YWI=&xst=x1&plat=hn&prefetch=lite",
                manager.buildPrefetchUrl("https://api.example/list?token=YWI=", "x1"));
    }
}
