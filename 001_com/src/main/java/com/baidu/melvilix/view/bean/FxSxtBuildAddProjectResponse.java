/*
 * Data entries report the current and previous step fields, a session id, whether going back is
 * allowed, and an untyped response map.
 */
package com.baidu.melvilix.view.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;
import java.util.Map;

public class FxSxtBuildAddProjectResponse implements INonProguard{
    public List<Data> data;

    public static class Data implements INonProguard{
        public String prevStepField;
        public String stepField;
        public String sessionId;
        public boolean allowPreviousStep;
        /**
         * Its values are raw Objects, so readers must cast them.
         */
        public Map<String, Object> response;
    }
}
