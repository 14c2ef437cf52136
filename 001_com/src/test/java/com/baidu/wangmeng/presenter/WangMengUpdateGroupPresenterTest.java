package com.baidu.wangmeng.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.baidu.wangmeng.bean.AdditionalGroupType;
import com.baidu.wangmeng.bean.GroupInfo;
import com.baidu.wangmeng.controller.WangMengMaterialsManager;
import com.baidu.wangmeng.iview.IWangMengUpdateGroupCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The group switch of the display-network screens: reply parsing and the cached overall status. */
@RunWith(RobolectricTestRunner.class)
public class WangMengUpdateGroupPresenterTest {

    private final List<Integer> successes = new ArrayList<Integer>();

    private final IWangMengUpdateGroupCallback view = new IWangMengUpdateGroupCallback() {
        @Override
        public void onUpdateSuccess(int action, Object bizObject) {
            successes.add(action);
        }

        @Override
        public void onUpdateFialed(int action, int errorCode) {
        }

        @Override
        public Context getApplicationContext() {
            return RuntimeEnvironment.getApplication();
        }
    };

    private GroupInfo cacheGroup(long id, int status) {
        GroupInfo group = new GroupInfo();
        group.setId(id);
        group.setStatus(status);
        group.setGroupStatus(1);
        List<GroupInfo> list = new ArrayList<GroupInfo>();
        list.add(group);
        WangMengMaterialsManager.saveMaterialsInfoList(list, WangMengMaterialsManager.Materials.GROUP);
        return group;
    }

    private AdditionalGroupType reply(WangMengUpdateGroupPresenter presenter, String json) {
        return (AdditionalGroupType) presenter.parseResponseContent(json);
    }

    @Test
    public void enablingReplyTurnsPausedGroupOn() {
        WangMengUpdateGroupPresenter presenter = new WangMengUpdateGroupPresenter(view);
        GroupInfo group = cacheGroup(7L, 11);

        AdditionalGroupType entity = reply(presenter, "{\"additionalGroupTypes\":[{\"groupId\":7,\"status\":0}]}");
        presenter.onSuccess(0, entity);

        assertEquals(Integer.valueOf(0), group.getGroupStatus());
        assertEquals(Integer.valueOf(10), group.getStatus());
        assertEquals(1, successes.size());
    }

    @Test
    public void activeGroupBecomesPausedAndOtherStatesStay() {
        WangMengUpdateGroupPresenter presenter = new WangMengUpdateGroupPresenter(view);
        GroupInfo active = cacheGroup(8L, 10);
        presenter.onSuccess(0, reply(presenter, "{\"additionalGroupTypes\":[{\"groupId\":8,\"status\":1}]}"));
        assertEquals(Integer.valueOf(11), active.getStatus());

        GroupInfo other = cacheGroup(9L, 13);
        presenter.onSuccess(0, reply(presenter, "{\"additionalGroupTypes\":[{\"groupId\":9,\"status\":1}]}"));
        assertEquals(Integer.valueOf(13), other.getStatus());
    }

    @Test
    public void priceReplyUpdatesCachedBidAndNonStringIsIgnored() {
        WangMengUpdateGroupPresenter presenter = new WangMengUpdateGroupPresenter(view);
        GroupInfo group = cacheGroup(5L, 10);
        presenter.onSuccess(1, reply(presenter, "{\"additionalGroupTypes\":[{\"groupId\":5,\"price\":120}]}"));
        assertEquals(Integer.valueOf(120), group.getPrice());

        assertNull(presenter.parseResponseContent(Integer.valueOf(1)));
        presenter.onSuccess(1, null);
        assertEquals(1, successes.size());
    }
}
