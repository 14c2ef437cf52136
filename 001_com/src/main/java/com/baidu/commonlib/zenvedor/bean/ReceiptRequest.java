/*
 * Plain request data pairing an int serviceId with a param string.
 */
package com.baidu.commonlib.zenvedor.bean;

public class ReceiptRequest {
    public int serviceId;
    public String param;
}
