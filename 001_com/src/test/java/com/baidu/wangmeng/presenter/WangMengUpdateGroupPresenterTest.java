package com.baidu.wangmeng.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.wangmeng.bean.GroupInfo;
import com.baidu.wangmeng.controller.WangMengMaterialsManager;
import com.baidu.wangmeng.iview.IWangMengUpdateGroupCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/**
 * The group switch of the display-network screens against the server stand-in: the presenter sends
 * the update and the reply reaches onSuccess or onError, which update the cached group or report
 * the failure to the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WangMengUpdateGroupPresenterTest {

    private Properties saved;
    private final List<Object> results = new ArrayList<Object>();

    private final IWangMengUpdateGroupCallback view = new IWangMengUpdateGroupCallback() {
        @Override
        public void onUpdateSuccess(int action, Object bizObject) {
            results.add("updated");
        }

        @Override
        public void onUpdateFialed(int action, int errorCode) {
            results.add(errorCode);
        }

        @Override
        public Context getApplicationContext() {
            return RuntimeEnvironment.getApplication();
        }
    };

    @Before
    public void setUp() {
        saved = (Properties) System.getProperties().clone();
        // the state a finished login leaves: the stand-in's seed account and session
        UmbrellaApplication.USERNAME = "seed_user";
        UmbrellaApplication.UCID = 630152L;
        UmbrellaApplication.SESSIONID = "seed-session-1";
    }

    @After
    public void tearDown() {
        System.setProperties(saved);
        UmbrellaApplication.SESSIONID = null;
    }

    /** Every host the app names reaches the server on this port, as in the README's start. */
    private static void serverOn(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.setProperty("http.nonProxyHosts", "");
    }

    private GroupInfo cachedGroup(long id, int status) {
        GroupInfo group = new GroupInfo();
        group.setId(id);
        group.setStatus(status);
        WangMengMaterialsManager.saveMaterialsInfoList(Collections.singletonList(group),
                WangMengMaterialsManager.Materials.GROUP);
        return group;
    }

    private Object update(long groupId, int status) throws InterruptedException {
        new WangMengUpdateGroupPresenter(view).updateStatus(groupId, status);
        long end = System.currentTimeMillis() + 15000;
        while (results.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse("no reply", results.isEmpty());
        return results.get(0);
    }

    /** A paused group switched back on: the overall status goes from 11 to 10, the group's own to 0. */
    @Test
    public void resumedGroupTakesTheStatusTheServerAnswers() throws Exception {
        StandInServer server = new StandInServer(0, new File(StandInServer.DEFAULT_SEED));
        serverOn(server.getPort());
        try {
            GroupInfo group = cachedGroup(603L, 11);

            assertEquals("updated", update(603L, 0));
            assertEquals(Integer.valueOf(0), group.getGroupStatus());
            assertEquals(Integer.valueOf(10), group.getStatus());
        } finally {
            server.stop();
        }
    }

    @Test
    public void updateOfAGroupTheServerDoesNotHoldReachesTheScreenAsAFailure() throws Exception {
        StandInServer server = new StandInServer(0, new File(StandInServer.DEFAULT_SEED));
        serverOn(server.getPort());
        try {
            GroupInfo group = cachedGroup(8L, 10);

            assertEquals((int) StandInServer.BAD_VALUE, update(8L, 1));
            assertEquals(Integer.valueOf(10), group.getStatus());
        } finally {
            server.stop();
        }
    }
}
