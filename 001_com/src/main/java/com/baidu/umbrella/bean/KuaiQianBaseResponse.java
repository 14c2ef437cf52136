/*
 * Common base of the payment responses; each subclass adds its own data next to these error and
 * option objects.
 */
package com.baidu.umbrella.bean;

public class KuaiQianBaseResponse {
	//错误信息
	private KuaiQianError errors;
	//选项
	private KuaiQianOptions options;
	
	public KuaiQianError getErrors() {
		return errors;
	}
	public KuaiQianOptions getOptions() {
		return options;
	}
	public void setErrors(KuaiQianError errors) {
		this.errors = errors;
	}
	public void setOptions(KuaiQianOptions options) {
		this.options = options;
	}
}
