/*
 * Service info reply: a list of ServiceDetail entries, each giving a contact's id, name, position,
 * phone and email plus feature switches.
 */
package com.baidu.zenvedor.bean;

import java.util.List;

public class ServiceInfoResponse {

    public List<ServiceDetail> data;

    public static class ServiceDetail{
        public String id; //唯一标识
        public String name; // 姓名
        public String position; // 角色
        public String phone; // 手机号
        public String email; //邮箱地址

        /**
         * role is an int code whose values are not defined here. The booleans start false unless
         * set.
         */
        public int role;
        public boolean auth;
        public boolean priorAudit;

        public boolean myApplication;
        public boolean learn;  // 学习中心
        public boolean advice; //服务建议
        public boolean degreeshow; //满意度显示
        public boolean keywordAdd; //关键词新建
        public boolean call; // 电话
        public boolean mail; //邮件
        public boolean training; //培训通知
        public boolean bridge; // 桥
    }

}
