package com.baidu.commonlib.umbrella.ui.dialog;

/**
 * Called on confirm. True closes the dialog; false keeps it open.
 */
public interface Validator {
	/** 手势密码设置 */
	public final static int ON_TAG = 1;
	/** 关闭手势密码 */
	public final static int OFF_TAG = 2;
	/** 修改手势密码 */
	public final static int MODIFY_TAG = 3;

	/**
	 * 输入的密码是否符合要求
	 * 
	 * @param inputText
	 *            输入的密码
	 * @param tag
	 *            操作类型：开启、关闭或修改手势密码
	 * */
	public boolean validate(String inputText, int tag);
}
