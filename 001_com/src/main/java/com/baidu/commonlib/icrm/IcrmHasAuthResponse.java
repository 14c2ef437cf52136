/*
 * Response for the authorization check; the presenter reads only the first HasAuth in data.
 */
package com.baidu.commonlib.icrm;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class IcrmHasAuthResponse {

    public List<HasAuth> data;

    public static class HasAuth implements INonProguard {

        /**
         * true---是否是icrm用户，true表示是
         */
        public boolean auth;
    }
}
