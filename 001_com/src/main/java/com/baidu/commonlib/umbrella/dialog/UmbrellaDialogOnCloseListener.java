/*
 * Close callback for an umbrella dialog; it receives one object argument.
 */
package com.baidu.commonlib.umbrella.dialog;

public interface UmbrellaDialogOnCloseListener {
    void onClose(Object object);
}
