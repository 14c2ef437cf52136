/*
 * The two show variants differ only in whether a text argument is passed.
 */
package com.baidu.umbrella.iview;

/**
 * 用于控制等待浮层显示与隐藏
 */
public interface IWaitingDialogCallback {
    public void showWaitingDialog(String text);
    public void showWaitingDialog();
    public void dismissWaitingDialog();
}
