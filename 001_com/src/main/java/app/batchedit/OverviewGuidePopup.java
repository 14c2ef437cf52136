/*
 * Shows a full-screen, transparent-background guide layout over an activity that closes when its
 * background view is tapped. Static helpers read and store a shared-preferences flag recording
 * whether the guide has been shown. Callers check and set that flag themselves, since `show` does
 * neither.
 */
package app.batchedit;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.baidu.commonlib.melvilix.util.SharePreferencesUtil;
import com.baidu.fengchaolib.R;

public class OverviewGuidePopup {

    public PopupWindow popup;
    public Activity activity;

    /**
     * A null activity leaves `popup` null, so `show` and `dismiss` then do nothing.
     */
    public OverviewGuidePopup(Activity activity) {
        this.activity = activity;
        if (activity == null) {
            return;
        }
        if (null == popup) {
            popup = new PopupWindow( activity );
        }
        // A background drawable plus outside-touchable lets touches outside the window dismiss it.
        popup.setBackgroundDrawable( new ColorDrawable( 0x0000 ) );
        popup.setOutsideTouchable( true );
        // Sized to the display's full pixel width and height, so the layout covers the screen.
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        popup.setHeight( height );
        popup.setWidth( width );
        View contentView = LayoutInflater.from( activity ).inflate( R.layout.pop_overview_data_guide_layout, null );
        popup.setContentView( contentView );
        contentView.findViewById( R.id.background ).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        } );
    }

    public void dismiss() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    /**
     * Does nothing if the popup is already showing. Any exception thrown while showing is printed
     * and swallowed.
     */
    public void show() {
        try {
            if (popup == null || popup.isShowing()) {
                return;
            }
            View rootView = activity.getWindow().getDecorView();
            popup.showAtLocation( rootView, Gravity.START | Gravity.TOP, 0, 0 );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false until `markGuideShown` has stored true for this key.
     */
    public static boolean isGuideShown(Context con) {
        return SharePreferencesUtil.getBoolean( con, SharePreferencesUtil.KeyEnum.OVERVIEW_DATA_GUIDE, false );
    }

    public static void markGuideShown(Context con) {
        SharePreferencesUtil.putBoolean( con, SharePreferencesUtil.KeyEnum.OVERVIEW_DATA_GUIDE, true );
    }

}
