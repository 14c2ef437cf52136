/*
 * Fills a full-width popup with one text row per offline record and shows it at the bottom of the
 * activity's window. The constructor builds the vertical container once, and showWithData empties
 * and refills it on every call through addLine. Rows are sized with dp, so spacing follows screen
 * density. The rows always reflect the latest array, even when the popup is already open, because
 * only the show step is skipped then.
 */
package app.ui.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.bean.OfflineTimeType;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Lists the budget offline records of the account, one line per record (time, then offline for
 * flag 1 and online otherwise). A tap outside closes it.
 */
public class BudgetOfflinePopup extends PopupWindow {
    public final Activity activity;
    public final LinearLayout content;

    public BudgetOfflinePopup(Activity activity) {
        super(activity);
        this.activity = activity;
        content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(16);
        content.setPadding(padding, padding, padding, padding);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background is what lets the outside-touchable setting dismiss the popup on a
        // tap outside it.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void showWithData(OfflineTimeType[] offline) {
        // Clearing first keeps rows from an earlier call from piling up under the new ones.
        content.removeAllViews();
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        // Counts only rows actually added, so an array holding only null items, or items without a
        // time, still gets the placeholder row.
        int count = 0;
        if (offline != null) {
            for (OfflineTimeType item : offline) {
                if (item == null || item.getTime() == null) {
                    continue;
                }
                addLine(format.format(item.getTime()) + "  " + (item.getFlag() == 1 ? "下线" : "上线"));
                count++;
            }
        }
        if (count == 0) {
            addLine("暂无下线记录");
        }
        // Skips showing on a finishing activity, whose window may already be gone, and avoids a
        // second showAtLocation while the popup is open; the rows above are refreshed either way.
        if (activity.isFinishing() || isShowing()) {
            return;
        }
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public final void addLine(String text) {
        TextView line = new TextView(activity);
        line.setText(text);
        line.setPadding(0, dp(6), 0, dp(6));
        content.addView(line, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Pixels for a dp value at the current display density, truncated by the cast: 16 dp at
     * density 2.75 gives 44 px, and 6 dp at 1.5 gives 9 px.
     */
    public final int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics());
    }
}
