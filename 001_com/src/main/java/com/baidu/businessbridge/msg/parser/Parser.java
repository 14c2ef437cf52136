package com.baidu.businessbridge.msg.parser;

import com.baidu.businessbridge.msg.command.BaseCommand;
import com.baidu.businessbridge.msg.response.BaseResponse;

/**
 * 解析接口
 * 
 * @param <T>
 *            返回的数据类型
 * 
 */
public interface Parser<T> {
	/** 解析内容 */
	public T parser(BaseResponse response);

	/** 解析错误 */
	public void onError(BaseCommand command, BaseResponse response);

}
