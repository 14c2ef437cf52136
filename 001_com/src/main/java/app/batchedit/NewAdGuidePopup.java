/*
 * Shows a guide bubble as a dropdown from an anchor view, shifted left and up so it sits over the
 * anchor. It closes when its background is tapped or when a touch lands outside it. The static
 * pair reads and sets a shared-preferences flag so callers can show the bubble only once. The
 * anchor must be non-null because the constructor takes its context immediately.
 */
package app.batchedit;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.baidu.commonlib.melvilix.util.SharePreferencesUtil;
import com.baidu.commonlib.util.UIUtils;
import com.baidu.fengchaolib.R;

/**
 * 新建推广的引导气泡
 */
public class NewAdGuidePopup {

    public PopupWindow popupWindow;
    public View contentView;
    public View anchorView;

    public NewAdGuidePopup(View anchorView) {
        popupWindow = new PopupWindow(anchorView.getContext());
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
        // With the transparent background set above, this lets a touch outside the bubble close
        // it.
        popupWindow.setOutsideTouchable(true);
        contentView = LayoutInflater.from(anchorView.getContext()).inflate(R.layout.pop_new_ad_guide_layout, null);
        popupWindow.setContentView(contentView);
        contentView.findViewById(R.id.background).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        this.anchorView = anchorView;
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void show() {
        try {
            // Offsets are converted from dp to pixels. At density 3 they are -576 px horizontally
            // and -150 px vertically from the anchor's bottom-left corner.
            int offsetX = -1 * UIUtils.dp2px(anchorView.getContext(), 192);
            int offsetY = -1 * UIUtils.dp2px(anchorView.getContext(), 50);
            // Guard so that repeated calls do not show the bubble a second time while it is
            // already visible.
            if (!popupWindow.isShowing()) {
                popupWindow.showAsDropDown(anchorView, offsetX, offsetY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isNewAdGuideShown(Context context) {
        return SharePreferencesUtil.getBoolean(context, SharePreferencesUtil.KeyEnum.FEED_NEW_AD_GUIDE, false);
    }

    public static void markNewAdGuideShown(Context context) {
        SharePreferencesUtil.putBoolean(context, SharePreferencesUtil.KeyEnum.FEED_NEW_AD_GUIDE, true);
    }
}
