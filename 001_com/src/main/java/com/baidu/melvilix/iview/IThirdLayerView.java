/*
 * Receives one boolean that drives the grey state of its confirm control.
 */
package com.baidu.melvilix.iview;

public interface IThirdLayerView {
    public void confirmGrey(boolean isOpen);
}
