/*
 * Request body for a user id, phone and email, all set through the constructor and left as public
 * fields.
 */
package com.baidu.commonlib.melvilix.bean;

public class UpdateContactsRequest {

    public Long userid;
    public String phone;
    public String email;

    public UpdateContactsRequest(Long userid, String phone, String email){
        this.userid = userid;
        this.phone = phone;
        this.email = email;
    }
}
