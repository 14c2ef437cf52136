/*
 * The data list gives one recommendation per entry, pairing a business point string with a
 * category id, name, path and a list of point infos.
 */
package com.baidu.melvilix.view.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.io.Serializable;
import java.util.List;

public class BusinessCategoryRecommendResponse implements INonProguard {
    public List<Data> data;

    public static class Data implements INonProguard, Serializable {
        public String businessPoint;
        public long categoryId;
        public String categoryName;
        public String categoryPath;
        /**
         * Reuses FcParseUrlTaskContent's nested info type, so any change there changes this shape
         * as well.
         */
        public List<FcParseUrlTaskContent.BusinessPointInfo> categoryInfos;

    }
}
