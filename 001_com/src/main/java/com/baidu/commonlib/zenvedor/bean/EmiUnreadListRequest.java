/*
 * Adds no fields; it sends the inherited from value, which defaults to 2.
 */
package com.baidu.commonlib.zenvedor.bean;

public class EmiUnreadListRequest extends EmiUnreadNumReqeust {

}
