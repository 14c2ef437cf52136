/*
 * Body for a pause or resume update: a list of creative IDs, each with its pause flag. The
 * constructor creates the list so entries can be added right away. createUpdateRequest builds a
 * request holding exactly one such entry.
 */
package com.baidu.melvilix.idea;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.ArrayList;
import java.util.List;

public class IdeaUpdateRequest implements INonProguard {
    public List<IdeaInfoUpdate> creativeModels;

    public IdeaUpdateRequest() {
        creativeModels = new ArrayList<>();
    }

    public static class IdeaInfoUpdate implements INonProguard {
        public long creativeId;
        public boolean pause;
    }

    public static IdeaUpdateRequest createUpdateRequest(long creativeId, boolean pause) {
        IdeaInfoUpdate info = new IdeaInfoUpdate();
        info.creativeId = creativeId;
        info.pause = pause;

        IdeaUpdateRequest request = new IdeaUpdateRequest();
        request.creativeModels.add(info);

        return request;
    }
}
