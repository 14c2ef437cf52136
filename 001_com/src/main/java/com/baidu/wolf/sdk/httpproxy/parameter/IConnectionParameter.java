/*
 * Connection parameters report through one method whether they can be used.
 */
package com.baidu.wolf.sdk.httpproxy.parameter;

public interface IConnectionParameter {

    boolean isValidParameter();
}
