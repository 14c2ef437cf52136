/*
 * Shows a full-screen overlay with a transparent background that steps through two guide pictures.
 * The next button first swaps picture one for picture two and relabels itself, then the second tap
 * closes the overlay. The constructor needs a non-null activity: with null it returns early,
 * leaving popupWindow null, so show and dismiss then do nothing. The static pair reads and sets a
 * shared-preferences flag. Nothing here sets it, so callers mark the guide as shown themselves.
 */
package app.batchedit;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.util.SharePreferencesUtil;
import com.baidu.fengchaolib.R;

/**
 * 横向数据展示的引导框
 */
public class HorizontalDataGuidePopup implements View.OnClickListener {

    public Activity activity;
    public PopupWindow popupWindow;
    public View contentView;

    public View backgroundView;
    public View guidePicOne;
    public View guidePicTwo;
    public TextView nextButton;

    /**
     * Guide step. At 0 picture one is visible. At 1 picture two is visible, and each later tap
     * only calls dismiss, because the index is never raised past 1.
     */
    public int stepIndex = 0;

    public HorizontalDataGuidePopup(Activity activity) {
        this.activity = activity;

        if (activity == null) {
            return;
        }

        if (popupWindow == null) {
            popupWindow = new PopupWindow(activity);
        }

        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(false);
        // Sizes the popup to the raw screen pixels, for example 1080 by 1920, so it covers the
        // whole display at offset 0,0.
        int measuredHeight = activity.getResources().getDisplayMetrics().heightPixels;
        int measuredWidth = activity.getResources().getDisplayMetrics().widthPixels;
        popupWindow.setHeight(measuredHeight);
        popupWindow.setWidth(measuredWidth);
        // Inflated with no parent, so initView must run after this line because it looks up its
        // children in contentView.
        contentView = LayoutInflater.from(activity).inflate(R.layout.pop_horizontal_data_guide_layout, null);
        popupWindow.setContentView(contentView);
        initView();
    }

    private void initView() {
        backgroundView = contentView.findViewById(R.id.background);
        guidePicOne = contentView.findViewById(R.id.guide_pic_1);
        guidePicTwo = contentView.findViewById(R.id.guide_pic_2);
        nextButton = contentView.findViewById(R.id.next);

        nextButton.setOnClickListener(this);
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void show() {
        try {
            if (popupWindow != null && !popupWindow.isShowing()) {
                // The decor view is only the anchor for the window token. Gravity START|TOP with
                // zero offsets pins the full-screen popup to the top-left corner. Any exception
                // thrown while showing is printed rather than passed to the caller.
                View rootView = activity.getWindow().getDecorView();
                popupWindow.showAtLocation(rootView, Gravity.START | Gravity.TOP, 0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (stepIndex == 0) {
            guidePicOne.setVisibility(View.GONE);
            guidePicTwo.setVisibility(View.VISIBLE);
            nextButton.setText("我知道了");
            stepIndex++;
        } else if (stepIndex == 1) {
            dismiss();
        }

    }

    /**
     * Returns false when the key has never been written, which callers treat as not yet shown.
     */
    public static boolean isHorizontalDataGuideShown(Context context) {
        return SharePreferencesUtil.getBoolean(context, SharePreferencesUtil.KeyEnum.HORIZONTAL_DATA_LIST_GUIDE, false);
    }

    public static void markHorizontalDataGuideShown(Context context) {
        SharePreferencesUtil.putBoolean(context, SharePreferencesUtil.KeyEnum.HORIZONTAL_DATA_LIST_GUIDE, true);
    }
}
