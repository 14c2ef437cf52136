/*
 * Request carrying one public Long account id, given at construction and allowed to be null.
 */
package com.baidu.melvilix.bean;

public class GetContactsRequest {

    public GetContactsRequest(Long userid) {
        this.userid = userid;
    }

    public Long userid; // 账户id
}
