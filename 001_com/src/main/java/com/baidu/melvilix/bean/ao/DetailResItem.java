/*
 * Local subclass of the commonlib DetailResItem that adds only its own serialVersionUID.
 */
package com.baidu.melvilix.bean.ao;


import java.io.Serializable;

public class DetailResItem extends com.baidu.commonlib.melvilix.bean.ao.DetailResItem implements Serializable {
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = -8053871566057461486L;
}
