/*
 * A bottom-anchored popup menu lists one text row per title and reports which row was tapped. show
 * builds a fresh PopupWindow only when none is showing, records the activity window, fills the
 * rows from tabTitles and anchors the popup at the bottom of the decor view. Each row carries its
 * index as a tag, and onClick reads that tag and the row text, passes both to the listener and
 * dismisses. Every dismissal, whether from a row, the overlay or an outside touch, resets window
 * alpha to 1.
 */
package app.ui;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.commonlib.util.UIUtils;
import com.baidu.fengchaolib.R;

import java.util.List;

/**
 * 下拉菜单 tabs
 */

public class DropdownTabPopup implements View.OnClickListener {

    public List<String> tabTitles;
    public OnTabSelectListener listener;

    /**
     * This is set by show, and until then setWindowAlpha does nothing.
     */
    public Window window;
    public PopupWindow popupWindow;

    public DropdownTabPopup(List<String> tabTitles, OnTabSelectListener listener) {
        this.tabTitles = tabTitles;
        this.listener = listener;
    }

    public final void createPopup(Activity activity, boolean isBottom) {
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.feed_batch_editor_more_poopup_window, null);

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With a background plus the focus and outside-touch settings, a tap outside the popup or
        // the back key dismisses it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        // 点击空白消失
        view.findViewById(R.id.popup_window_overlay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // 关闭时候，修改透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });

        fillTabs(activity, view, isBottom);
    }

    public final void dismissPopup() {
        // It checks isShowing, so calling it before show or after a dismissal does nothing.
        PopupWindow popupWindow = this.popupWindow;
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public final void fillTabs(Activity activity, View view, boolean isBottom) {
        LinearLayout container = (LinearLayout) view.findViewById(R.id.popup_window_content_container);

        // A null list leaves the container empty, and the position passed to each row is its index
        // in tabTitles.
        if (tabTitles != null) {
            for (int i = 0; i < tabTitles.size(); i++) {
                addTabView(activity, container, tabTitles.get(i), i, isBottom);
            }
        }
    }

    public final void addTabView(Activity activity, LinearLayout container, String name, int position, boolean isBottom) {
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        View tabLayout = layoutInflater.inflate(R.layout.dropdown_tab, null);
        TextView txtName = (TextView) tabLayout.findViewById(R.id.tab_title);
        txtName.setText(name);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1f);
        // The same 15 dp margin is applied on both sides of every row.
        params.rightMargin = UIUtils.dp2px(activity, 15.0f);
        params.leftMargin = params.rightMargin;

        tabLayout.setLayoutParams(params);
        txtName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // isBottom picks darker text and enables the rows. When it is false the rows are drawn
        // lighter and disabled, so taps on them never reach onClick.
        txtName.setTextColor(activity.getResources().getColor(isBottom ? R.color.color_333333 : R.color.color_999999));
        ((LinearLayout) tabLayout).setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        tabLayout.setTag(position);
        tabLayout.setOnClickListener(this);
        tabLayout.setEnabled(isBottom);
        container.addView(tabLayout);
    }

    public void show(Activity activity, boolean isBottom) {
        PopupWindow popupWindow = this.popupWindow;
        // A second call while the popup is showing is ignored; otherwise a new popup replaces the
        // field each time.
        if (popupWindow == null || !popupWindow.isShowing()) {
            window = activity.getWindow();
            if (window == null) return;
            createPopup(activity, isBottom);

            this.popupWindow.showAtLocation(window.getDecorView(), Gravity.BOTTOM, 0, 0);
            setWindowAlpha(1.0f);
        }
    }

    public final void setWindowAlpha(float alpha) {
        if (window == null) return;
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Views other than these two ids are treated as rows and must carry the Integer tag set in
        // addTabView. With no listener a row tap does nothing, not even dismiss.
        if (id == R.id.complete) {
            dismissPopup();
        } else if (id == R.id.cancel) {
            dismissPopup();
        } else {
            if (listener != null) {
                int index = (Integer) v.getTag();
                String selectedValue = (String) ((TextView) v.findViewById(R.id.tab_title)).getText();
                listener.onTabSelected(selectedValue, index);
                popupWindow.dismiss();
            }
        }
    }

    public interface OnTabSelectListener {
        void onTabSelected(String title, int position);
        void onDismiss2();
    }
}
