/*
 * A popup window listing one view per data item inside a scroll view, with subclasses supplying
 * the item and divider views. setData stores the list and size limits, builds the views and sizes
 * the window, so it must run before show; an empty or null list dismisses the window instead. A
 * tap on an item reaches the listener only when the item's data is a SelectorBean. show places the
 * window just below an anchor view.
 */
package com.baidu.uilib.fengchao.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.baidu.uilib.R;
import com.baidu.uilib.fengchao.iinterface.SelectorPopwindowItemListener;
import com.baidu.uilib.fengchao.utils.ViewUtils;
import com.baidu.uilib.fengchao.view.bean.SelectorBean;

import java.util.List;

/**
 * 创建选择弹出框
 * 

 */
public abstract class BaseSelectorPopupWindow<T> extends PopupWindow {

    public Context context;
    private List<T> datas;
    private ScrollView scrollView;

    /**
     * 点击该控件包含SelectorBean背景的监听
     */
    private SelectorPopwindowItemListener listener;
    /**
     * -1 means wrap content, 0 means match parent, and a positive value caps the measured size.
     */
    private int maxHeight = -1;
    private int maxWidth = -1;

    public BaseSelectorPopupWindow(Context context) {
        this(context, null);
    }

    public BaseSelectorPopupWindow(Context context, SelectorPopwindowItemListener listener) {
        super(context);
        this.context = context;
        this.setItemListener(listener);
    }

    /**
     * 设置监听方法 一般在上面的构造方法里进行实例化
     *
     * @param listener
     */
    public void setItemListener(SelectorPopwindowItemListener listener) {
        this.listener = listener;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The tag is the item's data object, set in initView, so items of other types are
            // ignored here.
            if (listener != null && v.getTag() instanceof SelectorBean) {
                listener.onItemSelected((SelectorBean) v.getTag());
            }
        }
    };


    public void setData(List<T> datas) {
        this.setData(datas, -1, -1);
    }




    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        scrollView = (ScrollView) inflater.inflate(R.layout.base_selector_popup_window, null);
        LinearLayout container = (LinearLayout) scrollView.findViewById(R.id.base_selector_popwindow_container);
        // Null entries are skipped, and each item is followed by a divider whenever getLineView
        // returns one.
        for (T data : datas) {
            if (data == null) continue;
            View item = getItemView(data);
            container.addView(item);
            View line = getLineView();
            if(line != null){
                container.addView(line);
            }
            item.setTag(data);
            item.setOnClickListener(onClickListener);
        }
    }

    /**
     * add item
     *
     * @param params
     * @return
     */
    public abstract View getItemView(T params);

    /**
     * add line
     *
     * @return
     */
    public abstract View getLineView();

    /**
     * 初始化ContentView
     */
    private void initWindow() {
        // The scroll view is measured before it is shown so its size can be compared with the
        // limits.
        ViewUtils.measureView(scrollView);
        int width = scrollView.getMeasuredWidth();
        int height = scrollView.getMeasuredHeight();
        setContentView(scrollView);
        int winW = -2;
        if (maxWidth != -1) {
            if (maxWidth == 0) {
                winW = ViewGroup.LayoutParams.MATCH_PARENT;
            } else if (maxWidth > 0) {
                // A limit of 300 with content measured at 420 gives 300, and content of 200 gives
                // 200; negative limits other than -1 leave wrap content.
                winW = Math.min(maxWidth, width);
            }
        }
        setWidth(winW);
        int winH = -2;
        if (maxHeight != -1) {
            if (maxHeight == 0) {
                winH = ViewGroup.LayoutParams.MATCH_PARENT;
            } else if (maxHeight > 0) {
                winH = Math.min(maxHeight, height);
            }
        }
        setHeight(winH);
        // The colour has a zero alpha byte, so the background is transparent; having a background
        // along with focusable and outside-touchable settings lets a touch outside dismiss the
        // window.
        setBackgroundDrawable(new ColorDrawable(0xffffff));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setData(List<T> datas, int winWidth, int winHeight) {
        this.datas = datas;
        this.maxWidth = winWidth;
        this.maxHeight = winHeight;
        if (datas != null && datas.size() > 0) {
            initView();
            initWindow();
        } else {
            dismiss();
        }
    }

    public void show(View view, int x, int y) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Uses screen coordinates: an anchor at (100, 200) that is 50px tall, with offsets 0 and
        // 10, puts the window's top-left corner at (100, 260).
        showAtLocation(view, Gravity.NO_GRAVITY, location[0] + x, location[1] + view.getHeight() + y);
        update();
    }

}
