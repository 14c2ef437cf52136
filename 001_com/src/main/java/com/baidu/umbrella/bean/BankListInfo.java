/*
 * Holds two lists, card types and banks, through plain accessors. Nothing is copied or checked, so
 * callers get back the same list objects they set, including null.
 */
package com.baidu.umbrella.bean;

import java.util.List;

public class BankListInfo {
    private List<KuaiQianCardType> allCardTypes;
    private List<KuaiQianBank> allbanks;

    public List<KuaiQianCardType> getAllCardTypes() {
        return allCardTypes;
    }

    public void setAllCardTypes(List<KuaiQianCardType> allCardTypes) {
        this.allCardTypes = allCardTypes;
    }

    public List<KuaiQianBank> getAllbanks() {
        return allbanks;
    }

    public void setAllbanks(List<KuaiQianBank> allbanks) {
        this.allbanks = allbanks;
    }

}
