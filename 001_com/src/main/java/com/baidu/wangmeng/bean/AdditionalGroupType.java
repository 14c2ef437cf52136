/*
 * Boxed Long and Integer fields let a real 0 be told apart from a value never filled. Each getter
 * returns the field as stored, so callers have to check for null before unboxing it into a
 * primitive, or they get a NullPointerException.
 */
package com.baidu.wangmeng.bean;

/**
 * One group entry of the updateAdditionalGroup request and reply; unset fields stay null.
 */
public class AdditionalGroupType {

    private Long groupId;
    private String groupName;
    private Integer status;
    private Integer price;

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }
}
