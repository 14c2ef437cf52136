/*
 * A request type with no fields, so its instances carry no data of their own.
 */
package com.baidu.melvilix.view.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class GetAccountAvoidBusinessRequest implements INonProguard {
}
