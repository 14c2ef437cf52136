/*
 * One slice of a pie chart: colour, label and share, held as plain fields; nothing here checks
 * that the share stays within 0 to 1 or that the slices add up.
 */
package com.baidu.uilib.umbrella.bean;

/**
 * 饼图的一项：颜色、说明文字和所占比例（0~1）
 */
public class PieChartItem {

    private int color;
    private String text;
    private float percentage;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public float getPercentage() {
        return percentage;
    }

    public void setPercentage(float percentage) {
        this.percentage = percentage;
    }
}
