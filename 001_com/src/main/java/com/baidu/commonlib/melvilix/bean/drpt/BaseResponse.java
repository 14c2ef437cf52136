/*
 * Holds a numeric result code and a text detail for a response. setException turns a throwable's
 * full stack trace into the detail text and overwrites any earlier detail.
 */
package com.baidu.commonlib.melvilix.bean.drpt;

public class BaseResponse {

    /**
     * Stays 0 unless it is set through the int constructor or setCode; codeDetail likewise starts
     * as an empty string.
     */
    private int    code       = 0;

    private String codeDetail = "";

    /**
     * Captures the trace by printing it into an in-memory byte stream and decoding the bytes with
     * the platform default charset. A null argument throws NullPointerException.
     */
    public void setException(Throwable e){
        String err = null;
        java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream();
        java.io.PrintStream ps = new java.io.PrintStream(baos);
        e.printStackTrace(ps);
        err = new String(baos.toByteArray());
        this.codeDetail = err;
    }

    public BaseResponse(int code) {
        this.code = code;
    }

    public BaseResponse() {
    }

    /**
     * @return the code
     */
    public int getCode() {
        return code;
    }

    /**
     * @return the codeDetail
     */
    public String getCodeDetail() {
        return codeDetail;
    }

    /**
     * @param code
     *            the code to set
     */
    public void setCode(int code) {
        this.code = code;
    }

    /**
     * @param codeDetail
     *            the codeDetail to set
     */
    public void setCodeDetail(String codeDetail) {
        this.codeDetail = codeDetail;
    }

    @Override
    public String toString() {
        return "BaseResponse [code=" + code + ", codeDetail=" + codeDetail + "]";
    }
}
