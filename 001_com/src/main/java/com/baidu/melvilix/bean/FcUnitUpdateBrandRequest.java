/*
 * Request listing brand-zone bindings for units. Each FcBrandInfoRequest ties an adgroupId to a
 * segment with its level, source and type.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class FcUnitUpdateBrandRequest implements INonProguard{

    public static class FcBrandInfoRequest implements INonProguard {

        public String segmentSign = "-"; /*品牌专区标识，默认为"-"*/
        /**
         * Every field except segmentSign starts at 0, so any id left unassigned goes out as 0.
         */
        public long adgroupId; /*推广单元ID*/
        public long segmentId; /*品牌专区ID*/
        public long bindLevel; /*品牌专区层级*/
        public long bindSource; /*品牌专区来源*/
        public int segmentType; /*品牌专区类型*/
    }

    public List<FcBrandInfoRequest> brandInfo;

}
