package com.baidu.datacenter.ui.activity;

import com.baidu.commonlib.fengchao.iview.IFcProduct;

// report sub product data of melvilix
public class SubProductFCDataReportActivity extends SubProductDataReportActivity implements IFcProduct{

}
