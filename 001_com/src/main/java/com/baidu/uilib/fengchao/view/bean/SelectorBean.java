/*
 * An id and display text for a selector entry; getTestData builds ten sample entries with ids 0 to
 * 9 that share the same text.
 */
package com.baidu.uilib.fengchao.view.bean;

import java.util.ArrayList;
import java.util.List;

public class SelectorBean {

    public int id;
    public String data;

    public static List<SelectorBean> getTestData() {
        List<SelectorBean> selectorBeens = new ArrayList<SelectorBean>();
        for (int i = 0; i < 10; i++) {
            SelectorBean bean = new SelectorBean();
            bean.data = "第一业务名称"+"业务名称";
            bean.id = i;
            selectorBeens.add(bean);
        }
        return selectorBeens;

    }

}
