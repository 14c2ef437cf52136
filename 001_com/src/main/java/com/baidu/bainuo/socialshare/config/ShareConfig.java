package com.baidu.bainuo.socialshare.config;

/**
 * How the share screen behaves: whether its channel chooser closes by itself once a share ends.
 */
public class ShareConfig {
    private final boolean autoDismiss;

    public ShareConfig(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    public boolean isAutoDismiss() {
        return autoDismiss;
    }
}
