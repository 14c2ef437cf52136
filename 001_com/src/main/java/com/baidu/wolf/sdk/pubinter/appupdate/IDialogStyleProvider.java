package com.baidu.wolf.sdk.pubinter.appupdate;

/**
 * Styles for the built-in dialogs; 0 keeps the default.
 */
public interface IDialogStyleProvider {

    int getIconRes();

    int getTitleStyle();

    int getTitleBackgroundColor();

    int getContentStyle();

    int getContentBackgroundColor();

    int getButtonStyle();

    int getButtonBackgroundColor();

    int getButtonBackgroudDrawable();

    int getDividerColor();
}
