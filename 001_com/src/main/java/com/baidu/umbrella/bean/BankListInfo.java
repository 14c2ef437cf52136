package com.baidu.umbrella.bean;

import java.util.List;

/**
 * Holds the lists as they were set; the getters return those same instances and null until set.
 */
public class BankListInfo {
    private List<CardType> allCardTypes;
    private List<Bank> allbanks;

    public List<CardType> getAllCardTypes() {
        return allCardTypes;
    }

    public void setAllCardTypes(List<CardType> allCardTypes) {
        this.allCardTypes = allCardTypes;
    }

    public List<Bank> getAllbanks() {
        return allbanks;
    }

    public void setAllbanks(List<Bank> allbanks) {
        this.allbanks = allbanks;
    }

}
