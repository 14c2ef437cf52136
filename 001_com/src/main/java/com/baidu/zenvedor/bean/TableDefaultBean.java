/*
 * Table message: a template id and rows of cells, each cell holding a value plus its column header
 * and name.
 */
package com.baidu.zenvedor.bean;

import java.util.List;

/**
 * 表格消息
 * 用于将div 转成java 对象；
 */
public class TableDefaultBean {
    public int tplId;
    public List<TableRowElement> tdContent;

    public static class TableRowElement {

        public List<TableColumnValue> tdRow;
    }

    public static class TableColumnElement {
        public String thText;
        public String nameValue;
    }

    public static class TableColumnValue extends TableColumnElement {
        public String tdValue;

        /**
         * Copies the header text and name from a column definition into this cell, leaving tdValue
         * as is. A null definition leaves the cell unchanged.
         */
        public void setColumnElement(TableColumnElement columnElement) {
            if (columnElement == null) {
                return;
            }
            nameValue = columnElement.nameValue;
            thText = columnElement.thText;
        }


    }
}
