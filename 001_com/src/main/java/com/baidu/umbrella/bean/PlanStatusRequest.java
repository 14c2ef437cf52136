package com.baidu.umbrella.bean;

/**
 * Body of the plan status-count request: the product line asked for (fc or feed).
 */
public class PlanStatusRequest {

    private String target;

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
