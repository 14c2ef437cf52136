/*
 * Calls WangMengUpdateGroupPresenter.updateStatus for a group held in WangMengMaterialsManager's
 * cache and waits for the callback. The view records "updated" on success or the error code on
 * failure. cachedGroup stores one GroupInfo and returns that same object, so a test can see
 * whether the reply changed it in place.
 */
package com.baidu.wangmeng.presenter;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;
import com.baidu.wangmeng.bean.GroupInfo;
import com.baidu.wangmeng.controller.WangMengMaterialsManager;
import com.baidu.wangmeng.iview.IWangMengUpdateGroupCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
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

    @Rule
    public SearchAdsSession session = new SearchAdsSession();

    /**
     * Filled only by the callbacks. update returns its first entry, so each test makes a single
     * call.
     */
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

    private GroupInfo cachedGroup(long id, int status) {
        GroupInfo group = new GroupInfo();
        group.setId(id);
        group.setStatus(status);
        // A one-element list, so the cache holds only this group, and the returned reference is
        // the object the presenter may update.
        WangMengMaterialsManager.saveMaterialsInfoList(Collections.singletonList(group),
                WangMengMaterialsManager.Materials.GROUP);
        return group;
    }

    private Object update(long groupId, int status) throws InterruptedException {
        new WangMengUpdateGroupPresenter(view).updateStatus(groupId, status);
        // Blocks until either callback has added an entry. The label is what until reports if none
        // arrives.
        SearchAdsSession.until("no reply", () -> !results.isEmpty());
        return results.get(0);
    }

    /** A paused group switched back on: the overall status goes from 11 to 10, the group's own to 0. */
    @Test
    public void resumedGroupTakesTheStatusTheServerAnswers() throws Exception {
        GroupInfo group = cachedGroup(603L, 11);

        // Group 603 starts at status 11 and is sent status 0.
        assertEquals("updated", update(603L, 0));
        assertEquals(Integer.valueOf(0), group.getGroupStatus());
        assertEquals(Integer.valueOf(10), group.getStatus());
    }

    @Test
    public void updateOfAGroupTheServerDoesNotHoldReachesTheScreenAsAFailure() throws Exception {
        GroupInfo group = cachedGroup(8L, 10);

        // The failure arrives as BAD_VALUE cast to int, and the cached status stays at its
        // starting 10.
        assertEquals((int) StandInServer.BAD_VALUE, update(8L, 1));
        assertEquals(Integer.valueOf(10), group.getStatus());
    }
}
