/*
 * Callback interface for cancelling an umbrella dialog; it receives one object argument.
 */
package com.baidu.commonlib.umbrella.dialog;

public interface UmbrellaDialogOnCancelListener {

    void onCancel(Object object);
}
