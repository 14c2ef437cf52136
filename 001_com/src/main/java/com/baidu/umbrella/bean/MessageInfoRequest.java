/*
 * Carries message category ids as a primitive int array for a message request.
 */
package com.baidu.umbrella.bean;

/**
 * 消息请求所需参数实体
 */
public class MessageInfoRequest {

    private int[] categorys;

    public int[] getCategorys() {
        return categorys;
    }

    /**
     * Copies into a new int array, turning null entries into -1: {1, null, 3} gives {1, -1, 3}.
     * Null or empty input leaves the previous array in place.
     */
    public void setCategorys(Integer[] categorys) {
        if (null != categorys && categorys.length >= 1) {
            this.categorys = new int[categorys.length];
            for (int i = 0; i < categorys.length; ++i) {
                Integer item = categorys[i];
                this.categorys[i] = (null == item) ? -1 : item;
            }
        }
    }

}
