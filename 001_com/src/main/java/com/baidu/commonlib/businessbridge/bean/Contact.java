/*
 * Base for chat contacts with a display name and an online status code. status starts at 5, which
 * maps to the offline icon, and codes outside 1–6 fall back to the online icon.
 */
package com.baidu.commonlib.businessbridge.bean;

import com.baidu.commonlib.R;

public abstract class Contact {

    public int status = 5;

    public abstract String getShowName();

    /**
     * 根据在线状态 返回对应的drawable资源ID
     */
    public int getStatusDrawableResourceId() {
        switch (status) {
            case 1:
                return R.drawable.online;
            case 2:
                return R.drawable.busy;
            case 3:
                return R.drawable.leave;
            case 4:
                return R.drawable.stealth;
            case 5:
                return R.drawable.offline;
            case 6:
                return R.drawable.nonvalidated;
            default:
                return R.drawable.online;
        }
    }
}
