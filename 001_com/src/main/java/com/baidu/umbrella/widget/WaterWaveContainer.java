/*
 * Hosts a water-wave animation view and a menu bar, both inflated from one layout, on a background
 * that signals the budget state. The host must call onResume and onPause in step with its own
 * lifecycle, because they are forwarded to the wave view. updateTheme switches the background and
 * the pull-refresh header colour together. Menu bar clicks are reduced to the menu index and
 * passed to the registered OnTitleClickListener. The menu title and the menu items both address
 * title index 0.
 */
package com.baidu.umbrella.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.baidu.commonlib.umbrella.widget.PullRefreshContainer;
import com.baidu.commonlib.umbrella.widget.multiplemenu.MultipleMenuBar;
import com.baidu.commonlib.umbrella.widget.multiplemenu.MultipleMenuData;
import com.baidu.mainuilib.R;
import com.baidu.uilib.umbrella.widget.WaterWaveView;

import java.util.ArrayList;

public class WaterWaveContainer extends RelativeLayout implements MultipleMenuBar.IOnMenuBarItemClickListener {
    private OnTitleClickListener onTitleClickListener;
    private WaterWaveView waveView;
    private MultipleMenuBar menuBar;

    public WaterWaveContainer(Context context) {
        super(context);
        init(context);
    }

    public WaterWaveContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WaterWaveContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Every constructor runs init, so the layout must contain the wave view and menu bar ids;
        // the menu bar is used right after the lookup.
        inflate(context, R.layout.water_wave_container, this);
        // Starts in the blue state, the same look updateTheme gives for a positive budget.
        setBackgroundResource(R.drawable.water_wave_bg_blue);
        waveView = (WaterWaveView) findViewById(R.id.water_wave_view);
        menuBar = (MultipleMenuBar) findViewById(R.id.user_name);
        menuBar.setOnMenuBarItemClickListener(this);
    }

    /**
     * 菜单pop消失
     */
    public void dismissMenuPopup() {
        if (menuBar != null) {
            menuBar.dismissPopupwindow();
        }
    }

    /**
     * 水滴下降恢复
     */
    public void onResume() {
        if (waveView != null) {
            waveView.onResume();
        }
    }

    /**
     * 水滴下降暂停
     */
    public void onPause() {
        if (waveView != null) {
            waveView.onPause();
        }
    }

    /**
     * 更新预算数据，改变主题
     *
     * @param budget 预算
     * @param view   下拉刷新
     */
    public void updateTheme(double budget, PullRefreshContainer view) {
        // **这里根据预算设计颜色**
        if (budget <= 0) {
            // A budget of zero or less, for example 0 or -5.5, gives the red background and a
            // color73 header; any positive budget, even 0.01, gives blue and color71.
            setBackgroundResource(R.drawable.water_wave_bg_red);
            setHeaderColor(view, R.color.color73);
        } else {
            setBackgroundResource(R.drawable.water_wave_bg_blue);
            setHeaderColor(view, R.color.color71);
        }
    }

    /**
     * 设置下拉刷新头部背景色
     *
     * @param view  下拉刷新
     * @param color 下拉刷新颜色
     */
    private void setHeaderColor(PullRefreshContainer view, int color) {
        if (view != null) {
            // Passes the colour resource id, not a resolved colour value; a null container just
            // skips the header.
            view.setRefreshHeaderBackground(color);
        }
    }

    public void setOnTitleClickListener(OnTitleClickListener listener) {
        onTitleClickListener = listener;
    }

    public void setTitleData(ArrayList<MultipleMenuData> list) {
        if (menuBar != null) {
            menuBar.setDataList(list);
        }
    }

    public void setMenuItems(ArrayList<String> list) {
        if (menuBar != null) {
            // Fills the menu list of the first title, index 0, which is the same title setUserName
            // renames.
            menuBar.setMenuList(0, list);
        }
    }

    public void setUserNameVisibility(int visibility) {
        if (menuBar != null) {
            menuBar.setVisibility(visibility);
        }
    }

    /**
     * Drops titleIndex, so a click under any title reports only the position within its menu list.
     */
    @Override
    public void onMenuBarItemClick(int titleIndex, int menuIndex) {
        if (onTitleClickListener != null) {
            onTitleClickListener.onTitleClick(menuIndex);
        }
    }

    public interface OnTitleClickListener {
        void onTitleClick(int index);
    }

    public void setUserName(String name) {
        if (menuBar != null) {
            menuBar.setMenuTitle(0, name);
        }
    }
}
