/*
 * A bottom sheet lets the user choose a shared budget group from a list adapter supplied by the
 * caller. show inflates the sheet, sizes its list area, shows it at the bottom of the activity's
 * decor view, wires the list and the two buttons, then dims the activity window to half alpha.
 * Dismissal restores full alpha and tells the listener. The OK button reads the chosen group from
 * the adapter and passes it to clickOk, and close reports clickCancel. getAdapter and
 * showEmptyState use the list set up by show, so show must run first.
 */
package app.ui;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.commonlib.melvilix.bean.interfacev4.SharedBudgetGroup;
import com.baidu.commonlib.umbrella.ui.activity.base.BaseBaiduActivity;
import com.baidu.commonlib.util.UIUtils;
import com.baidu.melvilix.mobile.ui.adapters.SelectSharedBudgetGroupAdapter;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.common.wight.refresh.listview.MPtrRecyclerView;
import com.baidu.feed.base.RecyclerViewDivider;
import com.baidu.uilib.umbrella.widget.RecyclerViewNoBugLinearLayoutManager;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class SharedBudgetGroupPopup {

    // 接口
    public interface SharedBudgetGroupListener {
        void clickCancel();
        void onDismiss();
        void clickOk(SharedBudgetGroup group);
    }

    public BaseBaiduActivity activity;
    public PopupWindow popupWindow;
    public SharedBudgetGroupListener listener;

    public SharedBudgetGroupPopup(Activity activity) {
        // The cast means only a BaseBaiduActivity may be passed; any other Activity throws
        // ClassCastException here.
        this.activity = (BaseBaiduActivity) activity;
    }

    public void show(RecyclerView.Adapter listAdapter) {
        // Repeat calls while the sheet is up are ignored; otherwise each call builds a new popup
        // and list.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }

        View view = LayoutInflater.from(activity).inflate(R.layout.shared_budget_group_select_layout, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.bottom_content);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
        // The height is two-thirds of the display height, divided first in integers, minus 75 dp.
        // Example: a 1920 px display at density 3 gives 1920 / 3 * 2 = 1280, minus 225 = 1055 px.
        layoutParams.height = UIUtils.getDisplaySize(activity).getHeight() / 3 * 2 - UIUtils.dp2px(activity, 75.0f);
        layout.setLayoutParams(layoutParams);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.phone_popup_window);

        //show popupwindow at bottom
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        // This is registered after showAtLocation and fires on every dismissal, whether from
        // either button, an outside touch or the back key.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
                if (null != listener) {
                    listener.onDismiss();
                }
            }
        });
        setupRecyclerView(view, listAdapter);
        setupButtons(view);
        setWindowAlpha(0.5f);
    }

    public final void setupRecyclerView(View view, RecyclerView.Adapter listAdapter) {
        recyclerView = (MPtrRecyclerView) view.findViewById(R.id.prt_refresh_list);

        //add decoration
        RecyclerViewDivider divider = new RecyclerViewDivider(activity, LinearLayoutManager.HORIZONTAL, UIUtils.dp2px(activity, 0.67F), ContextCompat.getColor(activity, R.color.color_e2e2e2));
        divider.setLR(0, 0);
        recyclerView.addItemDecoration(divider);

        recyclerView.setMode(PtrFrameLayout.Mode.NONE); // 不能下拉

        recyclerView.setAdapter(listAdapter);
        RecyclerView.LayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(view.getContext());
        recyclerView.setLayoutManager(layoutManager);

    }

    public final void setupButtons(View view) {
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismissing runs the dismiss listener first, so a cancel reaches the listener as
                // onDismiss and then as clickCancel.
                if (null != popupWindow && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                if (listener != null) {
                    listener.clickCancel();
                }
            }
        });
        view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != popupWindow && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // The adapter must be a SelectSharedBudgetGroupAdapter. A cast failure or any
                // other exception is printed and swallowed, and when no group is selected clickOk
                // is not called.
                try {
                    SelectSharedBudgetGroupAdapter adapter = (SelectSharedBudgetGroupAdapter) getAdapter();
                    SharedBudgetGroup group = adapter.getSelectedGroup();
                    if (null != group) {
                        listener.clickOk(group);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public final void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
    /**
     * This is set by setupRecyclerView during show and stays null before the first show.
     */
    public MPtrRecyclerView recyclerView;
    public RecyclerView.Adapter getAdapter() {
        // It reads the adapter from the inner RecyclerView of the pull-to-refresh wrapper.
        return recyclerView.getRecyclerView().getAdapter();
    }
    public void setListener(SharedBudgetGroupListener listener) {
        this.listener = listener;
    }

    public void showEmptyState() {
        recyclerView.showEmpty();
    }
}
