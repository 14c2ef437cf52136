package com.baidu.fengchao.widget;

import android.widget.Button;

import com.baidu.melvilix.widget.SizeCallBack;

/**
 * Sizes the pages of the old shell's sliding menu (MenuHorizontalScrollView) around its menu
 * button: the first page, which lies over the menu, is the screen's width less the button's, so
 * that the button stays in sight when the menu is open; the other pages fill the screen.
 */
public class MenuButtonHandler implements SizeCallBack {

    private final Button menuButton;
    private int buttonWidth;

    public MenuButtonHandler(Button menuButton) {
        this.menuButton = menuButton;
    }

    @Override
    public void onGlobalLayout() {
        buttonWidth = menuButton.getMeasuredWidth();
    }

    @Override
    public void getViewSize(int index, int width, int height, int[] dims) {
        dims[0] = index == 0 ? width - buttonWidth : width;
        dims[1] = height;
    }
}
