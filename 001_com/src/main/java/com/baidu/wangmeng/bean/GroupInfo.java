/*
 * Carries one promotion group as plain getters and setters: its id, name, the two status codes,
 * price, the owning plan's name and its consume data. All numbers are boxed, so any of them may be
 * null when not filled, and unboxing such a result into an int throws NullPointerException.
 */
package com.baidu.wangmeng.bean;

import com.baidu.commonlib.wangmeng.bean.ConsumeData;

/**
 * 推广组信息Bean
 * status is the overall state (10, 11, 12), groupStatus the group's own switch.
 */
public class GroupInfo {

    private Long id;
    private String name;
    private Integer status;
    private Integer groupStatus;
    private Integer price;
    private String planName;
    /**
     * Held by reference: getConsume hands back this same object, so changes made through it show
     * up here.
     */
    private ConsumeData consume;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getGroupStatus() {
        return groupStatus;
    }

    public void setGroupStatus(Integer groupStatus) {
        this.groupStatus = groupStatus;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public ConsumeData getConsume() {
        return consume;
    }

    public void setConsume(ConsumeData consume) {
        this.consume = consume;
    }
}
