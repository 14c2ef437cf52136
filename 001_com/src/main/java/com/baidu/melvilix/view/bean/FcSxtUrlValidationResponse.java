/*
 * Data items return a field, a marketing target id and an id type along with an index and a long
 * id. Error is a separate nested type that data does not reference.
 */
package com.baidu.melvilix.view.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class FcSxtUrlValidationResponse implements INonProguard {
    public List<Item> data;

    public static class Item implements INonProguard{

        public long id;
        public long marketingTargetId;
        public String field;
        public int idType;
        public int index;
    }
    public static class Error implements INonProguard{

        public String field;
        public String message;
        public String code;
        /**
         * This id is an int, while Item's id is a long.
         */
        public int id;
    }
}
