package com.baidu.ucopen.bean.js;

/**
 * Answer to the login page that carries a data object.
 */
public class Genericity2JS<T> extends BaseToJSBean {
    public T data;
}
