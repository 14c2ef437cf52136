/*
 * Declares no members of its own, so implementers get only what IBaseView requires.
 */
package com.baidu.melvilix.iview;

public interface IPlanInfoView extends IBaseView {

}
