/*
 * One row of a source breakdown: a source name with its visit count and its share, all held as
 * plain fields with getters and setters and no checks on their values.
 */
package com.baidu.tongji.bean;

/**
 * 来源分析的一行：来源名、访问次数及占比
 */
public class SourceData {

    private String source;

    private long count;

    private float proportion;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public float getProportion() {
        return proportion;
    }

    public void setProportion(float proportion) {
        this.proportion = proportion;
    }
}
