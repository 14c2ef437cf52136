/*
 * Request body for adding keywords, with one KeywordType per keyword in keyWordModels.
 */
package com.baidu.feed.unit.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.BaseRequest;
import com.baidu.commonlib.melvilix.util.Utils;

import java.util.List;

public class UnitAddKeywordsRequest extends BaseRequest implements INonProguard {

    public static class KeywordType implements INonProguard {
        public long adgroupId;
        public long userId;
        public String keyword;
        public Integer phraseType; // 短语推广1，1~3词模糊；完全包含2，任意顺序包含3，精准包含4
        public Double price;
        public Integer matchType; // 默认精确0，智能推广1, 别名0
        /**
         * Fills userId from DataManager's singleton context at construction, so that context must
         * be ready before any KeywordType is created. The value is copied then and does not follow
         * later account changes.
         */
        public KeywordType() {
            this.userId = Utils.getUcid(DataManager.getInstance().getContext());
        }
    }
    public List<KeywordType> keyWordModels;

}
