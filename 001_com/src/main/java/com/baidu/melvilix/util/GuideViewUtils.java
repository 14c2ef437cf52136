/*
 * Shows a one-time full-screen guide overlay on an activity and remembers in shared preferences
 * that the user dismissed it. Each GuideType maps to a layout resource and to a name; the name
 * builds the key guideKey plus that name in the guideFilename store. addGuideImage inflates the
 * layout into the FrameLayout that is the parent of the view with id baidu_activity_root. Tapping
 * the overlay stores true under the key and removes the overlay, so later calls for that type do
 * nothing.
 */
package com.baidu.melvilix.util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;

/**
 *
 * 实现首次进入时蒙版效果
 */
public class GuideViewUtils {
    
    private final static String TAG = "GuideViewUtils";
    
    public static enum GuideType {
        GUIDE_HOMEPAGE,
        GUIDE_REPORT,
        GUIDE_MESSAGE;
        
        /**
         * A type without a case gets 0, and addGuideImage treats any non-positive value as no
         * guide.
         */
        public int getLayout() {
            int layout = 0;
            switch (this) {
                case GUIDE_HOMEPAGE:
                    layout = R.layout.guide_homepage_layout;
                    break;
                case GUIDE_REPORT:
                    layout = R.layout.guide_report_layout;
                    break;
                case GUIDE_MESSAGE:
                    layout = R.layout.guide_message_layout;
                    break;
            }
            return layout;
        }
        
        /**
         * The name is part of the preference key, so changing it makes every user see that guide
         * again.
         */
        public String getTypeName() {
            String typeName = null;
            switch (this) {
                case GUIDE_HOMEPAGE:
                    typeName = "homepageVersion433";
                    break;
                case GUIDE_REPORT:
                    typeName = "report";
                    break;
                case GUIDE_MESSAGE:
                    typeName = "message";
                    break;
            }
            return typeName;
        }
    }
    
    public static void addGuideImage(Activity activity, final GuideType guideType) {
        if (activity == null || guideType == null) {
            return;
        }
        int layout = 0;
        if (guideType != null) {
            layout = guideType.getLayout();
        }
        if(layout > 0) {
            String value = Utils.getSharedPreferencesValue(UmbrellaApplication.getInstance(), "guideFilename", "guideKey" + guideType.getTypeName());
            LogUtil.D(TAG, "guide value:" + value);
            // Any value other than true counts as not shown. The flag is written only when the
            // overlay is tapped, so leaving the screen without tapping shows the guide again next
            // time.
            if (TextUtils.isEmpty(value) || !"true".equals(value)) {
                View view = activity.getWindow().getDecorView().findViewById(R.id.baidu_activity_root);
                if (view != null) {
                    ViewParent viewParent = view.getParent();
                    // Nothing is shown unless the root view exists and its parent is a
                    // FrameLayout, which lets the overlay stack on top of the content.
                    if (viewParent instanceof FrameLayout) {
                        final FrameLayout frameLayout = (FrameLayout) viewParent;
                        LayoutInflater inflater = LayoutInflater.from(UmbrellaApplication.getInstance());
                        // Inflating with a null parent ignores the layout's root parameters, so
                        // fill-parent params are set explicitly next.
                        final View guideView = inflater.inflate(layout, null);
                        if (guideView != null) {
                            guideView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
                            frameLayout.addView(guideView);
                            guideView.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View arg0) {
                                    Utils.saveSharedPreferencesValue(UmbrellaApplication.getInstance(), "guideFilename", "guideKey" + guideType.getTypeName(), "true");
                                    frameLayout.removeView(guideView);
                                }
                            });
                        }
                        
                    }
                }
            }
        }
    }
}
