/*
 * An ArrayList of QualifiedWord that also carries optmd5, opttypeid and a selectedAll flag, with
 * Boolean checks that test opttypeid against fixed sets of codes.
 */
package com.baidu.commonlib.melvilix.common;

import com.baidu.commonlib.melvilix.bean.ao.QualifiedWord;

import java.util.ArrayList;

public class BaseList extends ArrayList<QualifiedWord> {

    /**
     * This check and the ones below require opttypeid to be set: comparing the Integer with int
     * literals unboxes it, so null raises NullPointerException. None of these seven codes appears
     * in IsNeedToUpdate.
     */
    public Boolean IsInFastAddKeywords() {
        if (opttypeid == 205 || opttypeid == 115 || opttypeid == 113 || opttypeid == 112 || opttypeid == 110
                || opttypeid == 109 || opttypeid == 107) {
            return true;
        }
        return false;

    }

    /***********************************下面方法用来支持判断*************************************/

    public Boolean IsNeedToUpdate() {
        // Its six codes are exactly those of isKeywordPrice (203, 111, 116), isKeyworkMatch (204,
        // 105) and isKeyworkPassive (114), so a code that is true here is true in exactly one of
        // them.
        if (opttypeid == 204 || opttypeid == 105 || opttypeid == 203 || opttypeid == 111 || opttypeid == 116
                || opttypeid == 114) {
            return true;
        }
        return false;
    }

    public Boolean isKeywordPrice() {
        if (opttypeid == 203 || opttypeid == 111 || opttypeid == 116) {
            return true;
        }
        return false;
    }

    public Boolean isKeyworkMatch() {
        if (opttypeid == 204 || opttypeid == 105) {
            return true;
        }
        return false;
    }

    public Boolean isKeyworkPassive() {
        if (opttypeid == 114) {
            return true;
        }
        return false;
    }
    /***********************************上面方法用来支持判断*************************************/

    private static final long serialVersionUID = -3753168046306066092L;

    /**
     * Leaves opttypeid null, so call setOpttypeid before running any check above.
     */
    public BaseList() {
    }

    public BaseList(Integer opttypeid) {
        this.opttypeid = opttypeid;
    }

    private Long optmd5;
    private Integer opttypeid;
    private Boolean selectedAll;// 是否全选

    public Long getOptmd5() {
        return optmd5;
    }

    public Integer getOpttypeid() {
        return opttypeid;
    }

    public Boolean getSelectedAll() {
        return selectedAll;
    }

    public void setOptmd5(Long optmd5) {
        this.optmd5 = optmd5;
    }

    public void setOpttypeid(Integer opttypeid) {
        this.opttypeid = opttypeid;
    }

    public void setSelectedAll(Boolean selectedAll) {
        this.selectedAll = selectedAll;
    }

}
