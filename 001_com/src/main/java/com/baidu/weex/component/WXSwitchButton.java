/*
 * Weex component that wraps a SwitchButton as a toggle. The "isPause" property sets the switch: 1
 * means paused and shows the switch unchecked. Every change the button reports goes to the Weex
 * instance as an "OnStatusChanged" event. initComponentHostView creates the button, so setStatus
 * needs the host view to exist before it runs.
 */
package com.baidu.weex.component;

import android.content.Context;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.uilib.melvilix.widget.SwitchButton;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

import java.util.HashMap;
import java.util.Map;

public class WXSwitchButton extends WXComponent {

    public static final String TAG = "WXSwitchButton";
    public static final String ON_STATUS_CHANGE_EVENT_NAME = "OnStatusChanged";
    private int srcType = 0;
    private SwitchButton switchButton;
    private boolean isPause = false;  // 是否是暂停状态

    public WXSwitchButton(WXSDKInstance instance, WXDomObject dom, WXVContainer parent, boolean lazy) {
        super(instance, dom, parent, lazy);
    }

    @Override
    protected View initComponentHostView(@NonNull Context context) {
        switchButton = new SwitchButton(getContext());
        switchButton.setOnTouchListener(new View.OnTouchListener() {

            // Returning false leaves the touch unconsumed, so the SwitchButton's own touch
            // handling still runs.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        switchButton.setOnChangedListener(new SwitchButton.OnChangedListener() {
            @Override
            public void onChanged(boolean checkState) {
                // The event carries an empty string, not the new check state.
                fireEvent(ON_STATUS_CHANGE_EVENT_NAME, "");
            }
        });

        return switchButton;

    }

    @WXComponentProp(name = "srcType")
    public void setSrcType(int srcType) {
        this.srcType = srcType;
    }

    @WXComponentProp(name = "isPause")
    public void setStatus(int status) {
        // Only 1 counts as paused; 0 or any other number leaves the switch checked.
        isPause = status == 1;
        switchButton.setChecked(!isPause);
    }

    /**
     * An empty event name sends nothing. Otherwise the same value is sent twice: once as the
     * event's "value" parameter and once nested under "attrs" as an attribute change for this
     * component's DOM node.
     */
    private void fireEvent(String eventName, String value) {
        if (!TextUtils.isEmpty(eventName)) {
            Map<String, Object> params = new HashMap<>();
            params.put("value", value);

            Map<String, String> domChanges = new HashMap<>();
            domChanges.put("value", value);

            Map<String, Object> attrsChanges = new HashMap<>();
            attrsChanges.put("attrs", domChanges);

            getInstance().fireEvent(getDomObject().getRef(), eventName, params, attrsChanges);
        }
    }

}
