/*
 * Public-field holder for a user's id, email and phone, each of which may be null.
 */
package com.baidu.melvilix.bean;

public class GetContactsResponse {
    public Long userid; // 用户ID
    public String email; // 邮箱
    public String phone; // 联系电话
}
