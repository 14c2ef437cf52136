/*
 * Request pairing an int operation type with a raw, untyped params map.
 */
package com.baidu.commonlib.melvilix.bean;

import java.util.Map;

public class OperationRequest {
	public int operationType;
	public Map  params;

}
