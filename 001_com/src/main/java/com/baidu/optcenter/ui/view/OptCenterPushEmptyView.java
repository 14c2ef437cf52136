/*
 * Empty-state view with two buttons. One opens the app's main activity by class name; the other
 * passes an innerWeb jump string to ProtocolParser. Each click also logs a stat event whose name
 * ends with adviceType and whose properties carry adviceId and msgId. Those values come from
 * setData, so a click before setData logs adviceType 0, adviceId 0 and a null msgId.
 */
package com.baidu.optcenter.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.protocol.ProtocolParser;
import com.baidu.commonlib.util.Navigator;
import com.baidu.mainuilib.R;

import java.util.HashMap;
import java.util.Locale;

import annotation.Internal;

public class OptCenterPushEmptyView extends LinearLayout implements View.OnClickListener {
    public static final int CODE_109 = 109;
    public static final int CODE_110 = 110;
    public static final int CODE_113 = 113;

    public View lookUpOtherAdviceButton;
    public View toUnderstandingButton;

    public int adviceId;
    public int adviceType;
    public String msgId;

    /**
     * Each constructor sets adviceId to 0 and then builds its children through initViews.
     */
    public OptCenterPushEmptyView(Context context) {
        super(context);
        this.adviceId = 0;
        initViews();
    }

    public OptCenterPushEmptyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.adviceId = 0;
        initViews();
    }

    public OptCenterPushEmptyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.adviceId = 0;
        initViews();
    }

    public final void initViews() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        // Inflating with this view as the root attaches the layout's children here, so the
        // findViewById calls below resolve against them.
        inflate(getContext(), R.layout.opt_center_puh_empty_layout, this);
        lookUpOtherAdviceButton = findViewById(R.id.look_up_other_advice);
        lookUpOtherAdviceButton.setOnClickListener(this);
        toUnderstandingButton = findViewById(R.id.to_understanding_opt_center);
        toUnderstandingButton.setOnClickListener(this);
    }

    @Internal
    private HashMap<String, String> getPropsMap() {
        HashMap<String, String> propsMap = new HashMap<>();
        propsMap.put("adviceId", "" + adviceId);
        propsMap.put("msgId", msgId);
        return propsMap;
    }

    /**
     * Must be called before the buttons are used so that click statistics carry the right advice.
     */
    public void setData(int adviceId, String msgId, int adviceType) {
        this.adviceId = adviceId;
        this.msgId = msgId;
        this.adviceType = adviceType;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.look_up_other_advice) {
            Intent goUmbrellaMainIntent = new Intent();
            // The target activity is named by a string, and Navigator starts it from this view's
            // context.
            goUmbrellaMainIntent.setClassName(getContext(), "com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity");
            Navigator.startActivityForContext(getContext(), goUmbrellaMainIntent);
            Utils.statEvent2(view.getContext(), String.format(Locale.getDefault(),
                    "FC_优化中心_查看其他建议_%d", adviceType), getPropsMap());
        } else if (view.getId() == R.id.to_understanding_opt_center) {
            String url = "https://www.baidu.com";
            // The target address is appended unencoded after "value=" and dispatched to
            // ProtocolParser under the "pushMsg" tag.
            ProtocolParser.parse("pushMsg",
                    (new StringBuffer("appJump://innerWeb?value=").append(url)).toString());
            Utils.statEvent2(view.getContext(), String.format(Locale.getDefault(),
                    "FC_优化中心_了解优化中心_%d", adviceType), getPropsMap());
        }
    }
}
