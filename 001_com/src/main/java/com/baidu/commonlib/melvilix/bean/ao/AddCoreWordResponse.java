/*
 * Response bundling an aostatus code, an errorcodes code and a list of ErrorCoreWord entries, all
 * null until set. The list is stored and returned by reference, so callers must handle a null list
 * before iterating.
 */
package com.baidu.commonlib.melvilix.bean.ao;

import java.util.List;

public class AddCoreWordResponse {
    private Integer aostatus;
    private List<ErrorCoreWord> errorCoreWords;
    private Integer errorcodes;

    public AddCoreWordResponse() {
    }

    public Integer getAostatus() {
        return this.aostatus;
    }

    public List<ErrorCoreWord> getErrorCoreWords() {
        return this.errorCoreWords;
    }

    public Integer getErrorcodes() {
        return this.errorcodes;
    }

    public void setAostatus(Integer aostatus) {
        this.aostatus = aostatus;
    }

    public void setErrorCoreWords(List<ErrorCoreWord> errorCoreWords) {
        this.errorCoreWords = errorCoreWords;
    }

    public void setErrorcodes(Integer errorcodes) {
        this.errorcodes = errorcodes;
    }

}
