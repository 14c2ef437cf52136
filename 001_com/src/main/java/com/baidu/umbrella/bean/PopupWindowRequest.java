/*
 * Adds nothing to BaseRequest; the popup query sends only the inherited fields.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.melvilix.bean.BaseRequest;

public class PopupWindowRequest extends BaseRequest {

}
