/*
 * Provides a shared bottom popup with a title, a description line, a search box, a result area and
 * confirm and cancel buttons, and leaves the result content and its behaviour to subclasses. The
 * constructor finds the frame views and wires the listeners. It then inflates the subclass layout
 * into resultContainer and calls initViews, so subclass setup runs inside this constructor, before
 * the subclass's own field initializers. Every text change calls search with searchByInput true,
 * while the keyboard search action and the search button call it with false. handleConfirm and
 * handleCancel decide whether the popup closes: returning false dismisses it.
 */
package com.baidu.feed.widget;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.commonlib.util.SoftKeyboardUtils;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.melvilix.widget.bottompopwindow.BaseBottomPopupWindow;

/**
 * 含搜索功能的底部popup
 * 带异步加载时的进度表现，两个按钮的显示和点击事件
 */
public abstract class SearchBoxPopup extends BaseBottomPopupWindow
        implements View.OnClickListener, TextWatcher {


    public TextView title;
    public TextView desc;
    public EditText searchEdit;
    public FrameLayout resultContainer;
    public ImageView searchButton;
    public TextView confirmButton;
    public TextView cancelButton;
    public ImageView closeButton;
    public LinearLayout searchLayout;

    /**
     * Generic over the confirmed result, so one subclass can return a list of titles and another a
     * single unit.
     */
    public interface PopupCallback<T> {

        /**
         * 确定时回调当前选择项
         *
         * @param t 当前选择项
         */
        void onSelected2(T t);

        /**
         * 取消
         */
        void onCancel();

        /**
         * 消失
         */
        void onDismiss();

    }


    public SearchBoxPopup(final Activity activity) {
        super(activity);
        // Must run before the listener setup below, which uses the views it looks up.
        initViewSearch();
        closeButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        this.setOnDismissListener(this);
        searchEdit.addTextChangedListener(this);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search here, passing the trimmed text
                // with searchByInput false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(searchEdit.getText().toString().trim(), false);

                    Utils.statEvent2(activity,
                            activity.getString(R.string.event_feed_new_click_search_pop_search));
                }
                // Returning false leaves the event to the default editor handling.
                return false;
            }
        });
        // Attaching to resultContainer places the subclass layout inside the shared frame before
        // initViews looks up its views.
        LayoutInflater.from(activity).inflate(getPopLayoutId(), resultContainer, true);
        initViews(mRootView);

    }


    public void hideLoading() {
        // Loading feedback needs an UmbrellaBlueBaseActivity host; with any other activity, both
        // this method and showLoading do nothing.
        if (activity instanceof UmbrellaBlueBaseActivity) {
            ((UmbrellaBlueBaseActivity) activity).hideWaitingDialog();
        }
    }

    public void showLoading() {
        if (activity instanceof UmbrellaBlueBaseActivity) {
            ((UmbrellaBlueBaseActivity) activity).loadingProgress("加载中...");
        }
    }


    @Override
    public void onClick(View v) {
        if (null == v) {
            return;
        }
        if (v.getId() == R.id.search_box_pop_confirm_btn) {//确定
            // A handler that returns true keeps the popup open, as UnitSearchPopup does when
            // confirm is pressed with no unit chosen.
            if (!handleConfirm()) {
                dismiss();
            }
        } else if (v.getId() == R.id.search_box_pop_cancel_btn) {//取消
            if (!handleCancel()) {
                dismiss();
            }
        } else if (v.getId() == R.id.search_box_pop_search_close_btn) {//清空编辑框文本
            // Clearing the text also fires afterTextChanged, which calls search with an empty
            // keyword and searchByInput true.
            searchEdit.setText("");
        } else if (v.getId() == R.id.search_box_pop_search_btn) {
            search(searchEdit.getText().toString().trim(), false);
        } else if (v.getId() == R.id.search_box_pop_search_btn) {
            search(searchEdit.getText().toString().trim(), false);
        }
    }

    /**
     * 点击确定时的回到处理，返回ture为不消失此pop
     */
    public abstract boolean handleConfirm();

    /**
     * 点击取消时的回到处理,返回ture为不消失此pop
     */
    public abstract boolean handleCancel();

    /**
     * 搜索的实现
     *
     * @param keyword       搜索词
     * @param searchByInput 是否由输入框文本变化触发
     */
    public abstract void search(String keyword, boolean searchByInput);


    @Override
    public void onDismiss() {
        // 界面消失的时候让键盘消失
        SoftKeyboardUtils.hidePopKeyboard(this.activity, searchEdit);
        super.onDismiss();
    }

    /**
     * 初始化弹出框中需要展示的View
     *
     * @param contentView
     */
    public abstract void initViews(View contentView);

    @LayoutRes
    public abstract int getPopLayoutId();

    @Override
    public int getContentViewId() {
        // The shared frame; the layout from getPopLayoutId goes inside its resultContainer.
        return R.layout.layout_pop_search_box;
    }

    private void initViewSearch() {
        title = (TextView) contentView.findViewById(R.id.search_box_pop_title);
        desc = (TextView) contentView.findViewById(R.id.search_box_pop_desc);
        searchEdit = (EditText) contentView.findViewById(R.id.search_box_pop_edit);
        searchButton = (ImageView) contentView.findViewById(R.id.search_box_pop_search_btn);
        resultContainer = (FrameLayout) contentView.findViewById(R.id.search_box_pop_search_result_content);
        confirmButton = (TextView) contentView.findViewById(R.id.search_box_pop_confirm_btn);
        cancelButton = (TextView) contentView.findViewById(R.id.search_box_pop_cancel_btn);
        closeButton = (ImageView) contentView.findViewById(R.id.search_box_pop_search_close_btn);
        searchLayout = (LinearLayout) contentView.findViewById(R.id.search_ll);
    }

    public void setResultBackground(int color) {
        resultContainer.setBackgroundColor(color);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs on every edit, including programmatic setText calls, with surrounding spaces
        // trimmed from the keyword.
        search(s.toString().trim(), true);
    }
}
