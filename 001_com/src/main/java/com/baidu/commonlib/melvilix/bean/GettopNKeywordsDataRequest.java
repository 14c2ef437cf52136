/*
 * Holds a rank window and an int standardvalue; the constructor presets the window.
 */
package com.baidu.commonlib.melvilix.bean;

public class GettopNKeywordsDataRequest {
    private int endRank;
    private int standardvalue;
    private int startRank;

    /**
     * Default window is ranks 1 through 10, while standardvalue keeps Java's default of 0. The
     * setters accept any values without checking their order.
     */
    public GettopNKeywordsDataRequest() {
        this.startRank = 1;
        this.endRank = 10;
    }

    public int getEndRank() {
        return this.endRank;
    }

    public int getStandardvalue() {
        return this.standardvalue;
    }

    public int getStartRank() {
        return this.startRank;
    }

    public void setEndRank(int endRank) {
        this.endRank = endRank;
    }

    public void setStandardvalue(int standardvalue) {
        this.standardvalue = standardvalue;
    }

    public void setStartRank(int startRank) {
        this.startRank = startRank;
    }
}
