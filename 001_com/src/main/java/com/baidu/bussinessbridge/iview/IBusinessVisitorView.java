/*
 * Declares a view that shows one Visitor and gives out a Context.
 */
package com.baidu.bussinessbridge.iview;

import android.content.Context;

import com.baidu.businessbridge.bean.Visitor;

public interface IBusinessVisitorView {
	
	public void setVisitorText(Visitor visitor);
	
	public Context getApplicationContext();

}
