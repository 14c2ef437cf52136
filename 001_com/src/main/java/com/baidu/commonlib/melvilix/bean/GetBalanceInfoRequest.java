/*
 * Balance info request with no fields and an empty constructor.
 */
package com.baidu.commonlib.melvilix.bean;

public class GetBalanceInfoRequest  {
    
    public GetBalanceInfoRequest() {
    }
}
