/*
 * Groups one shared description with a list of option entries.
 */
package com.baidu.salesarea.bean;

import java.util.List;

//选择任务—选项的数据
public class SaleChooseBagData {
    public String desc;// 选项描述（单一）
    public List<SaleChooseBagDetailData> options;//选项

}
