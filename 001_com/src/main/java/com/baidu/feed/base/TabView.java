/*
 * Tab header view that inflates an icon and a label from feed_tab_layout and switches both between
 * selected and unselected looks.
 */
package com.baidu.feed.base;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.fengchaolib.R;

/**
 * 自定义tabview
 *
 */

public class TabView extends RelativeLayout {

    /** 标题图标 */
    private ImageView tabImage;

    /** 标题文字 */
    private TextView  tabText;

    public TabView(Context context) {
        super(context);
        initView(context);
    }

    public TabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor calls this, so the child views exist before any setter runs.
     */
    private void initView(Context context) {
        inflate(context, R.layout.feed_tab_layout, this);
        tabText = (TextView) findViewById(R.id.tab_text);
        tabImage = (ImageView) findViewById(R.id.tab_img);
    }

    /**
     * The int overload takes a string resource id, as TextView.setText(int) does.
     */
    public void setText(int index) {
        tabText.setText(index);
    }

    public void setText(CharSequence index) {
        tabText.setText(index);
    }

    public void setTabImg(int res) {
        tabImage.setImageResource(res);
    }

    /**
     * The caller passes both icon resources on each call; selected uses color_333 text and
     * unselected uses color_999.
     */
    public void setTabSelected(boolean isSelected, int unselectedRes, int selectedRes) {
        if (isSelected) {
            tabImage.setImageResource(selectedRes);
            tabText.setTextColor(getResources().getColor(R.color.color_333));
        } else {
            tabImage.setImageResource(unselectedRes);
            tabText.setTextColor(getResources().getColor(R.color.color_999));
        }
    }
}
