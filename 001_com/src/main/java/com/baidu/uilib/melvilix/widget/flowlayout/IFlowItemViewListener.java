/*
 * Receives the tapped item's bean after FlowLayout updates its selection.
 */
package com.baidu.uilib.melvilix.widget.flowlayout;

import com.baidu.uilib.melvilix.widget.flowlayout.bean.FlowItemBean;

public interface IFlowItemViewListener {
    void onClick(FlowItemBean itemBean);
}
