/*
 * Host hook that receives Global's left-menu enable and disable requests from the web page.
 */
package com.baidu.webapp.callback;

public interface LeftMenuCallback {
    void setLeftMenuEnabledOrNot(boolean flag);
}
