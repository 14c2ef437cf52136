/*
 * Shows a bubble below an anchor view whose OK button dismisses it and forwards a click to the
 * anchor. Static helpers keep a shown flag in shared preferences and compare the clock with a
 * fixed cut-off, so callers can decide whether to show it; the instance checks neither.
 */
package emi.notification;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.SharePreferencesUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.mainuilib.R;

import java.util.Calendar;

/**
 * 用于处理Emi下方文字引导升级的气泡
 */

public class EmiUpdatePopup {
    public PopupWindow popupWindow;
    public View anchorView;

    public static boolean isNotificationShown(Context context) {
        return SharePreferencesUtil.getBoolean(context, SharePreferencesUtil.KeyEnum.EMI_UPDATE_NOTIFICATION, false);
    }

    public static void markNotificationShown(Context context) {
        SharePreferencesUtil.putBoolean(context, SharePreferencesUtil.KeyEnum.EMI_UPDATE_NOTIFICATION, true);
    }

    /**
     * Builds the cut-off by setting year, month, day and time on a Calendar in the default zone;
     * unset fields such as milliseconds keep their current values.
     */
    public static boolean isBeforeDeadline() {
        Calendar now = Calendar.getInstance();
        long nowMillis = now.getTimeInMillis();
        now.set(2020, 10, 11, 0, 0, 0);
        return nowMillis < now.getTimeInMillis();
    }

    public EmiUpdatePopup(View anchor) {
        popupWindow = new PopupWindow(anchor.getContext());
        // A transparent background drawable is set so the outside-touchable popup can be dismissed
        // by touches outside it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);


        View popupView = LayoutInflater.from(anchor.getContext()).inflate(R.layout.emi_update_notification_layout,
                null);
        popupWindow.setContentView(popupView);

        popupView.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
                // Dismisses first, then runs the anchor's own click handling as if tapped, then
                // reports a stat event.
                anchor.performClick();
                Utils.statEvent2(DataManager.getInstance().getContext(), "APP首页E秘入口引导-点击数");
            }
        });

        anchorView = anchor;
    }

    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void showPopup() {
        try {
            // Skips a second show while visible; exceptions from showAsDropDown are printed
            // instead of thrown.
            if (!popupWindow.isShowing()) {
                popupWindow.showAsDropDown(anchorView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
