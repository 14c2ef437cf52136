/*
 * Base activity that builds its screen in code. A vertical root layout gets an inflated title
 * block, which brings the status-bar spacer, the action bar, a frame below the title and a content
 * frame. The subclass's layout from getContentResId is inflated into the content frame, and an
 * optional empty-data view goes after it. All of this happens inside onCreate after
 * super.onCreate, so the abstract hooks run before any subclass code after its own super call. The
 * getters and setters only reach views found during that build.
 */
package com.baidu.commonlib.umbrella.ui.activity.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;

import com.baidu.commonlib.R;
import com.baidu.commonlib.util.ImmersiveUtils;
import com.baidu.commonlib.widget.StatusBarPlaceHolder;

public abstract class UmbrellaBlueBaseActivity extends UmbrellaBaseActiviy {

    private RelativeLayout actionBarLayout;//导航根布局
    private RelativeLayout titleLayout;//导航中间布局
    private TextView titleView;//导航标题
    private ImageView backView;//返回按钮
    private FrameLayout rightLayout;//导航右边布局

    private FrameLayout belowTitleLayout;
    private FrameLayout contentLayout;
    private LinearLayout emptyLayout;
    private StatusBarPlaceHolder statusBar; //顶部沉浸式状态栏适配

    private LinearLayout rootLayout;
    private TextView emptyTextView;

    @CallSuper
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersiveUtils.enableImmersionStatusBar(getWindow());
        // The custom title block replaces the action bar, which is turned off before the tree is
        // built.
        setShowActionBar(false);
        initBaseView();
        // rootLayout must be fully built before it becomes the content view.
        setContentView(rootLayout);
    }

    private void initBaseView() {
        rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(layoutParams);
        rootLayout.setBackgroundResource(R.color.color_fff6f8fa);
        // addTitle must run first: it finds belowTitleLayout and contentLayout, which the next two
        // steps need, and they would be null before it.
        addTitle();
        addBelowTitleLayout(belowTitleLayout);
        addSubContentView();
        if(supportEmptyLayout()) {
            addEmptyLayout();
        }
    }

    private void addEmptyLayout() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // Inflated after the subclass content into the same frame, so this view is drawn above
        // that content.
        layoutInflater.inflate(R.layout.activity_blue_base_empty_layout, contentLayout);
        emptyLayout = contentLayout.findViewById(R.id.no_data);
        emptyTextView = contentLayout.findViewById(R.id.text_no);
    }

    private void addTitle() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        layoutInflater.inflate(R.layout.activity_blue_base_title_layout, rootLayout);
        statusBar = rootLayout.findViewById(R.id.status_bar);
        actionBarLayout = rootLayout.findViewById(R.id.action_bar_layout);
        titleView = rootLayout.findViewById(R.id.action_bar_title);
        titleLayout = rootLayout.findViewById(R.id.action_bar_title_layout);
        rightLayout = rootLayout.findViewById(R.id.action_bar_right_layout);
        backView = rootLayout.findViewById(R.id.action_bar_back);
        belowTitleLayout = rootLayout.findViewById(R.id.title_content_middle_wrapper);
        contentLayout = rootLayout.findViewById(R.id.blue_base_content);
        // getTitleString is called during onCreate, so a subclass must not rely on fields it sets
        // after super.onCreate.
        titleView.setText(getTitleString());
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onClickBack, so subclasses can change the back action without
                // touching the listener.
                UmbrellaBlueBaseActivity.this.onClickBack();
            }
        });
    }

    private void addSubContentView(){
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        layoutInflater.inflate(getContentResId(), contentLayout);
    }

    /**
     * Receives the frame found in addTitle; the default adds nothing there.
     */
    public void addBelowTitleLayout(FrameLayout belowTitleLayout){
        //需要时重写实现
    }

    @LayoutRes
    public abstract int getContentResId();

    public abstract String getTitleString();

    /**
     * 子类可以设置是否支持空数据显示
     * @return
     */
    public boolean supportEmptyLayout(){
        // With the default false, no empty view is inflated and emptyLayout and emptyTextView stay
        // null.
        return false;
    }

    public void onClickBack() {
        onBackPressed();
    }

    private void showEmpty() {
        if (supportEmptyLayout()) {
            if(emptyLayout != null){
                // Only the text changes; the empty view's visibility is left as it is.
                emptyTextView.setText("暂无数据");
            }
        }
    }

    private void showEmpty(String msg){
        if (supportEmptyLayout()) {
            if(emptyLayout != null){
                emptyTextView.setText(msg);
            }
        }
    }

    public RelativeLayout getActionBarLayout() {
        return actionBarLayout;
    }

    public RelativeLayout getTitleLayout() {
        return titleLayout;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public FrameLayout getRightLayout() {
        return rightLayout;
    }

    public FrameLayout getContentLayout() {
        return contentLayout;
    }

    public void setBackViewVisibility(int visibility){
        // The null check covers calls made before onCreate has built the title.
        if (backView!=null)
            // The back button lies over its word Back in one frame: hide the frame, word and all.
            ((View) backView.getParent()).setVisibility(visibility);
    }

    public void setStatusBarBackground(int drawableId){
        // A null statusBar means the view tree is not built yet, so the call does nothing.
        if (statusBar != null){
            statusBar.setBackgroundResource(drawableId);
        }
    }

    public void setBlueTitle(String title){
        // Calls made before onCreate has found the title view are ignored.
        if (titleView == null){
            return;
        }
        titleView.setText(title);
    }

}
