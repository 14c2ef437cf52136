/*
 * Callbacks for adding and removing share and suggestion buttons in a top bar, showing or hiding
 * the title bar, and setting screen orientation.
 */
package com.baidu.commonlib.webapp.callback;

public interface OnOperateTopBtnCallback {

    void onAddShareBtn(int resIcon, String title, String link, String shareContent, String imageUrl);

    void onAddSuggestBtn(int resIcon);

    void onRemoveShareBtn();

    void onRemoveSuggestBtn();

    void setOrientation(int orientation);

    void onShowTitleBar();

    void onHideTitleBar();
}
