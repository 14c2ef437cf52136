/*
 * Single-method callback that turns a left menu on or off.
 */
package com.baidu.commonlib.webapp.callback;

public interface LeftMenuCallback
{
    public void setLeftMenuEnabledOrNot(boolean enabled);
}
