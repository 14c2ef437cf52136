/*
 * Keeps a contact's five details as strings, each with a plain getter and setter and no checks, so
 * any of them may be null; being Serializable, it can be written out and read back by Java
 * serialization.
 */
package com.baidu.commonlib.melvilix.bean;

import java.io.Serializable;

/**
 * A person attached to the account (consultant or linkman), as returned in the account info.
 */
public class Contact implements Serializable {
    /**
     * Fixed at 1 so that stored forms keep loading while the fields stay compatible; a different
     * value makes them fail to load.
     */
    private static final long serialVersionUID = 1L;

    private String name;
    private String position;
    private String phone;
    private String cellphone;
    private String email;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
