/*
 * Called with the SelectorBean attached to a tapped popup item.
 */
package com.baidu.uilib.fengchao.iinterface;

import com.baidu.uilib.fengchao.view.bean.SelectorBean;

public interface SelectorPopwindowItemListener {
    public void onItemSelected(SelectorBean data);
}
