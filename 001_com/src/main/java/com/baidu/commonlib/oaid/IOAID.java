/*
 * Source of OAID values: supported() says whether doGet can produce one, and doGet reports through
 * an IGetter.
 */
package com.baidu.commonlib.oaid;

/**
 * OAID 接口
 */
public interface IOAID {

    boolean supported();

    void doGet(IGetter getter);
}
