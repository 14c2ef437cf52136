/*
 * Generic holder pairing a header of type T with a body of type K, each set and read
 * independently.
 */
package com.baidu.commonlib.melvilix.util;

public class JsonEnvelop<T, K> {
    private T header;

    public K getBody() {
        return body;
    }

    public T getHeader() {
        return header;
    }

    public void setBody(K body) {
        this.body = body;
    }

    public void setHeader(T header) {
        this.header = header;
    }

    private K body;
}
