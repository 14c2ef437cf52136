package com.baidu.commonlib.aiapps.impl.share;

import host.SocialShareService;

/**
 * One shared social-share service (host.SocialShareService) for the mini-app runtime, created on the first synchronized get; the
 * runtime calls none of its members here.
 */
public class SwanAppSocialShareImpl_Factory {
    private static volatile SocialShareService instance;

    private SwanAppSocialShareImpl_Factory() {
    }

    public static synchronized SocialShareService get() {
        if (instance == null) {
            instance = new SocialShareService() {
            };
        }
        return instance;
    }
}
