package com.baidu.commonlib.businessbridge.bean;

import com.baidu.businessbridge.bean.Visitor;

/**
 * Local update of one stored visitor: the row id and the visitor whose columns replace it.
 */
public class UpdateVisitorRequest {
    private long id;
    private Visitor visitor;

    public UpdateVisitorRequest(long id, Visitor visitor) {
        this.id = id;
        this.visitor = visitor;
    }

    public long getId() {
        return id;
    }

    public Visitor getVisitor() {
        return visitor;
    }
}
