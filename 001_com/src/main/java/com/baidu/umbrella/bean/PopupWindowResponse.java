/*
 * Lists popup entries, each with an id, a link, timestamps and a content string. ContentBean
 * models a structured form of that content. Data.content stays a plain String, though, and nothing
 * in this file fills a ContentBean from it.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class PopupWindowResponse implements INonProguard {

    public List<Data> data;

    public static class Data implements INonProguard {
        public long popupId; // 弹窗id
        public String url; // 跳转链接
        public String createTime; // 创建时间
        public String updateTime; // 更新时间
        public String content; // 弹窗内容
    }

    // 需细分content内容的使用这个数据类
    public static class ContentBean implements INonProguard {
        public String title; // 弹窗标题
        public String content; // 弹窗内容
        public String leftButton; // 左侧按钮显示文案
        public String leftUrl; // 左侧按钮跳转链接
        public String rightButton; // 右侧按钮显示文案
        public String rightUrl; // 右侧按钮跳转链接
        public String ext; // content扩展预留字段
    }
}
