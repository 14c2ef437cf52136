/*
 * Builds a full-width PopupWindow in code whose height fits its content, with one centred, padded
 * TextView per filter. IDS and TEXTS are parallel arrays read at the same index, so entry i gets
 * id IDS[i] and label TEXTS[i]. A new filter must be added to both arrays at the same position;
 * otherwise the loop over IDS.length pairs the wrong labels or runs past the end of TEXTS.
 */
package popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.onesitelib.R;

/**
 * Drop-down list of the message-board filters (all, then each dispose status). A tap on an entry
 * goes to the given listener, which tells the entries apart by their view id (R.id.msg_filter_*).
 */
public class MessageFilterPopup extends PopupWindow {
    /**
     * The order here is the order on screen, from top to bottom.
     */
    private static final int[] IDS = {R.id.msg_filter_all, R.id.msg_filter_not_resolve, R.id.msg_filter_contacted,
            R.id.msg_filter_unable_contact, R.id.msg_filter_follow_up, R.id.msg_filter_resolved,
            R.id.msg_filter_not_reach, R.id.msg_filter_others};
    private static final int[] TEXTS = {R.string.all_message, R.string.not_resolve, R.string.have_contacted,
            R.string.unable_to_contact, R.string.follow_up, R.string.have_resolved, R.string.not_reach,
            R.string.others};

    public MessageFilterPopup(Activity activity, View.OnClickListener listener) {
        super(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                activity.getResources().getDisplayMetrics());
        for (int i = 0; i < IDS.length; i++) {
            TextView item = new TextView(activity);
            // The shared listener switches on this id, because every entry gets the same listener.
            item.setId(IDS[i]);
            item.setText(TEXTS[i]);
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(listener);
            layout.addView(item, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Focus, outside touches and the white background together let a tap outside the list
        // close it.
        setFocusable(true);
        setOutsideTouchable(true);
    }
}
