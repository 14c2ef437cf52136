/*
 * Holds what a dialog launched by UmbrellaDialogManager shows: public text, image and colour
 * fields, two flags, and an UmbrellaDialogCallbackHandler that holds button texts, listeners and
 * an attached object. Every setter and getBtnTextArrayNotNull creates the handler on first use, so
 * callers never create it themselves.
 */
package com.baidu.commonlib.umbrella.dialog;

import android.os.Looper;

public class UmbrellaDialogParameter {

    public String title;

    public String subTitle;

    public String content;

    /**
     * Resource id; the manager passes it on only when it is above 0.
     */
    public int imageContent;

    /**
     * Zero means unset, because the manager skips any colour equal to 0.
     */
    public int leftTextColor;

    public int rightTextColor;

    public int middleTextColor;

    /**
     * Sent with every launch whether or not it was changed, unlike the optional fields.
     */
    public boolean cancelable = true;

    public boolean updateable = false;

    public UmbrellaDialogCallbackHandler handler;

    /**
     * Gives the calling thread a Looper before creating the handler, when the thread has none; a
     * thread that already has one, such as the main thread, keeps it.
     */
    private void initUmbrellaDialogOnclickHandler() {
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        handler = new UmbrellaDialogCallbackHandler();
    }

    /**
     * Creates the handler if needed, so a parameter with no buttons set still returns the
     * handler's array.
     */
    public String[] getBtnTextArrayNotNull() {
        if (handler == null) {
            initUmbrellaDialogOnclickHandler();
        }

        return handler.getBtnTextArrayNotNull();
    }

    public void setPaddingObject(Object object) {
        if (handler == null) {
            initUmbrellaDialogOnclickHandler();
        }

        handler.setPaddingObject(object);
    }

    public void setLeftButton(String btnString, UmbrellaDialogOnClickListener listener) {
        if (handler == null) {
            initUmbrellaDialogOnclickHandler();
        }

        handler.setLeftButton(btnString, listener);
    }

    public void setRightButton(String btnString, UmbrellaDialogOnClickListener listener) {
        if (handler == null) {
            initUmbrellaDialogOnclickHandler();
        }

        handler.setRightButton(btnString, listener);
    }

    public void setMidButton(String btnString, UmbrellaDialogOnClickListener listener) {
        if (handler == null) {
            initUmbrellaDialogOnclickHandler();
        }

        handler.setMidButton(btnString, listener);
    }

    public void setOnCancelListener(UmbrellaDialogOnCancelListener listener) {
        if (handler == null) {
            initUmbrellaDialogOnclickHandler();
        }

        handler.setOnCancelListener(listener);
    }

    public void setOnCloseListener(UmbrellaDialogOnCloseListener listener) {
        if (handler == null) {
            initUmbrellaDialogOnclickHandler();
        }

        handler.setOnCloseListener(listener);
    }
}
