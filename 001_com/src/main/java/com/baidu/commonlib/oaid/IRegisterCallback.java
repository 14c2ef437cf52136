/*
 * Callback for a finished OAID registration; the default body ignores both id and error.
 */
package com.baidu.commonlib.oaid;

/**
 * OAID 注册回调接口
 */
public interface IRegisterCallback {
    default void onComplete(String oAId, Exception e){

    }
}
