/*
 * Holds only an unused log tag and has no behaviour.
 */
package com.baidu.melvilix.presenter;

public class NewMsgOfBusBridgePresenter {
    
    @SuppressWarnings("unused")
    private static final String TAG = "NewMsgOfBusBridgePresenter";

}
