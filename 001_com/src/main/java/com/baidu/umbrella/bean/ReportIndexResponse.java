/*
 * Models the report index reply. Each Data entry holds per-report settings, a string-keyed map of
 * column configs, and old and new category lists that group columns. validForDataProps tells
 * whether the first entry carries any usable category list. All nested types are Serializable,
 * which lets ReportIndexBean keep them.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 网盟客户端取自服务端的报表列表栏目api响应对象
 */
public class ReportIndexResponse implements INonProguard, Serializable {

    /**
     * These are type tag strings, and ColumnInfo.columnType is a String too, so compare them with
     * equals rather than ==.
     */
    public static final String INTEGER_TYPE = "INTEGER";
    public static final String LONG_TYPE = "LONG";
    public static final String DOUBLE_TYPE = "DOUBLE";
    public static final String BOOLEAN_TYPE = "BOOLEAN";
    public static final String ENUM_TYPE = "ENUM";
    public static final String STRING_TYPE = "STRING";
    public static final String COMPOSITE_TYPE = "COMPOSITE";
    public static final String BIG_INTEGER_TYPE = "BIG_INTEGER";


    public List<Data> data;

    public static class Data implements INonProguard, Serializable {
        public String reportName;
        public long reportType;
        public long appId;
        public String defaultTimeUnit;
        public List<String> defaultVisibleColumns;
        /**
         * The Boolean flags are boxed and stay null when unset; unboxing one directly throws
         * NullPointerException, so test it against Boolean.TRUE.
         */
        public Boolean smartFilterable;
        public List<String> smartFilterColumns;
        public Boolean comparable;
        public Boolean splitable;
        public List<String> splitColumns;
        public Boolean downloadable;
        public List<String> requiredColumns;
        public Map<String, ColumnInfo> columnConfigs;
        //旧版列表浮层
        public List<ColumnCategory> columnCategories;
        //新版列表浮层
        public List<NewColumnCategory> newColumnCategories;
        public List<String> visibleColumns;
        public List<String> customColumns;
        public Map<String, Object> categoryRelations;
    }

    /**
     * Groups old-style ColumnCategory entries under one name, which gives the new layout a
     * two-level tree.
     */
    public static class NewColumnCategory implements INonProguard, Serializable {
        public String name;
        public List<ColumnCategory> subCategories;
    }

    //旧版列表浮层
    public static class ColumnCategory implements INonProguard, Serializable {
        public String name;
        public List<String> columns;
    }

    public static class ColumnInfo implements INonProguard, Serializable {
        public String columnType;
        public Boolean isPercentage;
        public String columnText;
        public Integer precision;
        public String group;
        public String category;
        public Map<String, String> enumValues;

    }

    /**
     * True only when the first Data is non-null and at least one of its new or old category lists
     * has an element. With newColumnCategories empty and one entry in columnCategories, it is
     * still true. A null or empty data list gives false without indexing.
     */
    public boolean validForDataProps() {
        boolean validForDataProps = data != null && data.size() > 0 && data.get(0) != null
                && ((data.get(0).newColumnCategories != null && data.get(0).newColumnCategories.size() > 0)
                || (data.get(0).columnCategories != null && data.get(0).columnCategories.size() > 0));
        return validForDataProps;
    }
}
