/*
 * Adds no members to the base view, so implementers supply only the shared hooks.
 */
package com.baidu.melvilix.iview;

public interface IBusinessBridgeVisitorInfoView extends IBaseView {

}
