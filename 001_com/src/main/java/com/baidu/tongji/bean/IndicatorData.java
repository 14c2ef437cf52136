/*
 * Holds one set of traffic indicators as plain numbers, filled in by IndicatorInfo.format.
 * getValueByConsumeType lets a caller pick one of these values by a numeric type code.
 */
package com.baidu.tongji.bean;

/**
 * 各定义的指标数字
 */
public class IndicatorData {

    /**
     * 浏览量
     */
    private long pvCount;

    /**
     * 访客数
     */
    private long visitorCount;

    /**
     * IP数
     */
    private long ipCount;

    /**
     * 平均访问时长
     */
    private long avgVisitTime;

    /**
     * 转化指标
     */
    private long transCount;

    /**
     * 跳出率
     */
    private float bounceRatio;

    public IndicatorData() {
    }

    public long getPvCount() {
        return pvCount;
    }

    public void setPvCount(long pvCount) {
        this.pvCount = pvCount;
    }

    public long getVisitorCount() {
        return visitorCount;
    }

    public void setVisitorCount(long visitorCount) {
        this.visitorCount = visitorCount;
    }

    public long getIpCount() {
        return ipCount;
    }

    public void setIpCount(long ipCount) {
        this.ipCount = ipCount;
    }

    public long getAvgVisitTime() {
        return avgVisitTime;
    }

    public void setAvgVisitTime(long avgVisitTime) {
        this.avgVisitTime = avgVisitTime;
    }

    public long getTransCount() {
        return transCount;
    }

    public void setTransCount(long transCount) {
        this.transCount = transCount;
    }

    public float getBounceRatio() {
        return bounceRatio;
    }

    public void setBounceRatio(float bounceRatio) {
        this.bounceRatio = bounceRatio;
    }

    /**
     * 根据消费类型取值
     * @param consumeType 指标类型
     * @return 对应指标的值，未知类型返回0
     */
    public double getValueByConsumeType(int consumeType) {
        // Codes 6 to 11 map to the six fields in declaration order. Any other code returns 0,
        // which cannot be told apart from a real zero. Longs and the float bounce ratio are
        // widened to double, so a bounce ratio of 0.35f comes back as about 0.3499999940395355
        // rather than exactly 0.35.
        switch (consumeType) {
        case 6: // 浏览量
            return pvCount;
        case 7: // 访客数
            return visitorCount;
        case 8: // IP数
            return ipCount;
        case 9: // 平均访问时长
            return avgVisitTime;
        case 10: // 转化指标
            return transCount;
        case 11: // 跳出率
            return bounceRatio;
        default:
            return 0;
        }
    }
}
