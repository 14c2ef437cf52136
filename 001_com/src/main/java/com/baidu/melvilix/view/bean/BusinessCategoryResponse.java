/*
 * Two levels of nesting: data is a list of Data, and each Data holds a list of BusinessPoint
 * entries with ids, a name, and selection and leaf flags.
 */
package com.baidu.melvilix.view.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.io.Serializable;
import java.util.List;

public class BusinessCategoryResponse implements INonProguard, Serializable {
    public List<Data> data;

    public static class Data implements INonProguard, Serializable {
        public List<BusinessPoint> businessPoints;
    }
    public static class BusinessPoint implements INonProguard, Serializable{
        /**
         * The selection flag is a plain mutable field, not transient, so it is kept when the
         * object is serialised.
         */
        public boolean isSelected;
        public long businessPointId;
        public String businessPointName;
        public long servicePointId;
        public boolean leafNode;
        public long groupId;
        public long id;
    }
}
