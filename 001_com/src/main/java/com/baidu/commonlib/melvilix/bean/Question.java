/*
 * Holds one question as a numeric qid with its content text.
 */
package com.baidu.commonlib.melvilix.bean;

public class Question {
    private String content;

    private int qid;

    public String getContent() {
        return content;
    }

    public int getQid() {
        return qid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setQid(int qid) {
        this.qid = qid;
    }

    @Override
    public String toString() {
        // Builds text such as "[12, some content]"; null content prints as "null".
        StringBuilder builder = new StringBuilder();
        builder.append('[');
        builder.append(qid);
        builder.append(", ");
        builder.append(content);
        builder.append(']');
        return builder.toString();
    }
}
