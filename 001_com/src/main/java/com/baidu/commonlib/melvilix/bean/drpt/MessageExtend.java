package com.baidu.commonlib.melvilix.bean.drpt;

import java.io.Serializable;
import java.util.Map;

/**
 * Primitive fields stay 0 unless set, and d stays null unless set.
 */
public class MessageExtend implements Serializable {

    private long   cs;

    private int    t;

    private int    n;

    private Map<String, String> d;

    /**
     * @return the cs
     */
    public long getCs() {
        return cs;
    }

    /**
     * @return the t
     */
    public int getT() {
        return t;
    }

    /**
     * @return the n
     */
    public int getN() {
        return n;
    }

    /**
     * @return the d
     */
    public Map<String, String> getD() {
        return d;
    }

    /**
     * @param cs
     *            the cs to set
     */
    public void setCs(long cs) {
        this.cs = cs;
    }

    /**
     * @param t
     *            the t to set
     */
    public void setT(int t) {
        this.t = t;
    }

    /**
     * @param n
     *            the n to set
     */
    public void setN(int n) {
        this.n = n;
    }

    /**
     * @param d
     *            the d to set
     */
    public void setD(Map<String, String> d) {
        // Stores the caller's map itself, so later changes to that map show here.
        this.d = d;
    }

}
