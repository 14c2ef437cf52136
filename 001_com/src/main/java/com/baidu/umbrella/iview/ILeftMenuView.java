/*
 * View contract taking a list of LocalAppInfo entries as its data.
 */
package com.baidu.umbrella.iview;

import com.baidu.umbrella.controller.LocalAppInfo;

import java.util.List;

public interface ILeftMenuView {
    void setData(List<LocalAppInfo> apps);
}
