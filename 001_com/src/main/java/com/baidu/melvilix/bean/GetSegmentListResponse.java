/*
 * Wraps a segment list response and reads only the first Data entry's fields. isEmptyList is the
 * guard that the helpers call first. getList returns null instead of an empty list, getSimpleBean
 * takes the first field, and getFiled picks a preferred field by its content flags.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.util.EmptyUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Describe: 细分受众列表返回体
 */

public class GetSegmentListResponse implements Serializable,INonProguard {

    public List<Data> data;

    /**
     * Skips null fields and null content. Returns the first isDefault field at once; failing that,
     * the last isCompany field seen; failing that, null. [company A, company B] gives B, and
     * [company A, default C, company D] gives C.
     */
    public Field getFiled() {
        Field companyFiled = null;
        Field defFiled = null;
        if(!isEmptyList()) {
            List<Field> list = getList();
            for(Field field : list) {
                if(field == null || field.content == null) {
                    continue;
                }
                if(field.content.isDefault) {
                    defFiled = field;
                    break;
                } else if(field.content.isCompany) {
                    companyFiled = field;
                }
            }
            return defFiled == null ? companyFiled : defFiled;
        }

        return defFiled;
    }

    /**
     * Entries in data after index 0 are ignored.
     */
    public List<Field> getList() {
        if(isEmptyList()) {
            return null;
        }
        return data.get(0).fields;
    }
    /**
     * Returns the first element as is, and that element may itself be null.
     */
    public Field getSimpleBean() {
        if(getList() != null) {
            return getList().get(0);
        }
        return null;
    }
    public boolean isEmptyList() {
        // The checks run left to right and each guards the next, so data.get(0) is read only after
        // EmptyUtils.isEmpty reports data as non-empty.
        if(EmptyUtils.isEmpty(data) || data.get(0) == null || EmptyUtils.isEmpty(data.get(0).fields)) {
            return true;
        }
        return false;
    }

    public static class Data implements Serializable,INonProguard {
        /**
         * 细分受众详细列表
         */
        public List<Field> fields;
        public int totalCount;
    }

    public static class Field implements Serializable,INonProguard {

        public long segmentId;
        public int source;
        public long userId;
        public int status;
        public boolean isDelete;
        public int version;
        public int auditStatus;
        /**
         * Starts as "-" when an instance is constructed.
         */
        public String segmentSign = "-";
        public Content auditContent;
        public Content content;
        public boolean pause;
        public long id;
        public int segmentType;

    }

    public static class Content implements Serializable,INonProguard{
        /**
         * 细分受众账户显示命名
         */
        public String merchantName;
        public boolean isCompany;
        public String picUrl;
        public boolean isDefault;

    }

}
