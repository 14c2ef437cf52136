/*
 * Provides a title bar that inflates a layout with a status-bar placeholder, a back icon and a
 * title text, and keeps references to those three children. Every constructor calls initView, so
 * the references are filled before any setter or getter runs. The setters do nothing when a view
 * was not found. The id getters return resource ids for callers that look the views up themselves.
 */
package com.baidu.commonlib.umbrella.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.commonlib.R;
import com.baidu.commonlib.widget.StatusBarPlaceHolder;

public class NavigationBarView extends LinearLayout{

    private StatusBarPlaceHolder statusBarPlaceHolder;
    private ImageView backImgView;
    private TextView titleTextView;
    private Context context;

    public NavigationBarView(Context context) {
        super(context);
        initView(context);
    }

    public NavigationBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NavigationBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;

        // Inflating with this as the root attaches the layout as children of this view and returns
        // this, so the lookups below search the inflated children.
        View titleView = inflate(context, R.layout.top_title_back_view, this);
        statusBarPlaceHolder = (StatusBarPlaceHolder) titleView.findViewById(R.id.top_view_status_bar);
        backImgView = (ImageView) titleView.findViewById(R.id.top_view_back);
        titleTextView = (TextView) titleView.findViewById(R.id.top_view_title);
    }

    /**
     * A null listener is passed straight to the view.
     */
    public void setBackClickListener(View.OnClickListener listener){
        if(backImgView != null){
            backImgView.setOnClickListener(listener);
        }
    }

    public void setTitle(String title){
        if(titleTextView != null){
            titleTextView.setText(title);
        }
    }

    public ImageView getBackImgView() {
        return backImgView;
    }

    /**
     * Returns the constant resource id rather than looking the view up, so it does not depend on
     * initView having found the view.
     */
    public int getBackImgViewId() {
        return R.id.top_view_back;
    }

    public StatusBarPlaceHolder getStatusBarPlaceHolder() {
        return statusBarPlaceHolder;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public int getTitleTextViewId(){
        return R.id.top_view_title;
    }

}
