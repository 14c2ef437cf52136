package com.baidu.commonlib.wheel;

/**
 * Items shown in a wheel supply their own display text.
 */
public interface IWheelEntity {
    /**
     * 获取滚轮中显示的正文。
     * @return  滚轮中显示的正文
     */
    String getWheelText();
}
