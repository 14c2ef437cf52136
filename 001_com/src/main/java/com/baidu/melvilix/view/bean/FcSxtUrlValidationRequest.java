/*
 * The items list holds the URLs to validate; each item carries a field name, a marketing target
 * id, an id type and the URL string.
 */
package com.baidu.melvilix.view.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class FcSxtUrlValidationRequest implements INonProguard{
    public List<Item> items;
    public static class Item implements INonProguard{
        public String field;
        public long marketingTargetId;
        public int idType;
        public String url;
    }
}
