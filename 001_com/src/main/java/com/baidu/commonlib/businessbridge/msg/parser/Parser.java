/*
 * Generic contract for turning a BaseResponse into a typed result, with a separate callback for a
 * failed command and its response.
 */
package com.baidu.commonlib.businessbridge.msg.parser;

import com.baidu.commonlib.businessbridge.msg.command.BaseCommand;
import com.baidu.commonlib.businessbridge.msg.response.BaseResponse;

/**
 * <br/>功能简述: 解析器接口
 */
public interface Parser <T> {
	
	public T parser(BaseResponse data);
	
	public void onError(BaseCommand command, BaseResponse data);
	
}
