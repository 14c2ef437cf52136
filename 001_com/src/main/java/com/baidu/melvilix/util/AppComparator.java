package com.baidu.melvilix.util;

import com.baidu.commonlib.umbrella.bean.AppInfo;
import com.baidu.umbrella.controller.LocalAppInfo;

import java.util.Comparator;

/**
 * Orders higher card type first, then ascending index within the same card type. A null app, app
 * info, type or card type compares as 0. At equal card type, a null index sorts after a non-null index.
 * Lower card types give 1.
 */
public class AppComparator implements Comparator<LocalAppInfo> {
    @Override
    public int compare(LocalAppInfo app1, LocalAppInfo app2) {
        if (app1 == null || app2 == null) {
            return 0;
        }

        AppInfo c0 = app1.appInfo;
        AppInfo c1 = app2.appInfo;

        if (c0 == null || c1 == null || c0.getType() == null || c1.getType() == null
                || c0.getCardType() == null || c1.getCardType() == null) {
            return 0;
        }

        // 卡片重要程度
        if (c0.getCardType() > c1.getCardType()) {
            return -1;
        } else if (c0.getCardType().intValue() == c1.getCardType().intValue()) {
            if (c0.getIndex() != null && c1.getIndex() != null) {
                if (c0.getIndex() < c1.getIndex()) {
                    return -1;
                } else if (c0.getIndex() > c1.getIndex()) {
                    return 1;
                }
                return 0;
            }
            return c0.getIndex() == null ? (c1.getIndex() == null ? 0 : 1) : -1;
        }

        return 1;
    }

}
