/*
 * Response whose data list holds FundsResponse entries. Each entry has a guarantee string, a
 * discount flag and a list of ProductIdFund items with id, minpay, desc and title.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户资金使用情况
 */
public class GetUseOfFundsResponse implements INonProguard{
    public List<FundsResponse> data;

    public static class FundsResponse implements INonProguard{
        public String frameGuarantee;
        public boolean discount;
        public List<ProductIdFund> productIdList;
    }

    public static class ProductIdFund implements INonProguard{
        public int id;
        public String minpay;
        public String desc;
        public String title;
    }

    /**
     * Builds a one-element list. Its single entry holds three ProductIdFund items with ids 0, 1
     * and 2, each titled with a fixed string followed by its index. minpay, desc and
     * frameGuarantee stay null, and discount stays false.
     */
    public static List<FundsResponse> mockData(){
        List<FundsResponse> fundsResponseList = new ArrayList<>();
        FundsResponse data = new FundsResponse();
        data.productIdList = new ArrayList<>();
        for(int i = 0; i < 3; i++){
            ProductIdFund productIdFund = new ProductIdFund();
            productIdFund.id = i;
            productIdFund.title = "我是标题" + i;
            data.productIdList.add(productIdFund);
        }
        fundsResponseList.add(data);
        return fundsResponseList;
    }
}
