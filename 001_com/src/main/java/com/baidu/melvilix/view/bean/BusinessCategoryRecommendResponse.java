package com.baidu.melvilix.view.bean;

import com.baidu.commonlib.INoProguard;

import java.io.Serializable;
import java.util.List;

public class BusinessCategoryRecommendResponse implements INoProguard {
    public List<Data> data;

    public static class Data implements INoProguard, Serializable {
        public String businessPoint;
        public long categoryId;
        public String categoryName;
        public String categoryPath;
        /**
         * This reuses FcParseUrlTaskContent.BusinessPointInfo, so editing that class also changes
         * this payload.
         */
        public List<FcParseUrlTaskContent.BusinessPointInfo> categoryInfos;

    }
}
