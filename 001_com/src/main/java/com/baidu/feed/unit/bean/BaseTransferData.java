/*
 * Serializable holder of one ReportIndexBean, handed to a second-level screen.
 */
package com.baidu.feed.unit.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.umbrella.bean.ReportIndexBean;

import java.io.Serializable;

/**
 * 跳转到二级界面过去的参数
 * <p>
 * Feed推广单元对象
 */
public class BaseTransferData implements INonProguard, Serializable {

    public ReportIndexBean reportIndexBean;

}
