/*
 * Empty request bean; every field it sends comes from its base request class.
 */
package com.baidu.melvilix.bean;

import com.baidu.melvilix.bean.base.BaseSimpleRequestBean;

public class ChineseDomainPermissionRequest extends BaseSimpleRequestBean {

}
