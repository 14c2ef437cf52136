/*
 * Validation result with an OK flag, word and line lists, tabIndex and illegalCode.
 */
package com.baidu.melvilix.bean;

import java.util.List;

public class ValidateList {

	public boolean isValidateOK;
	
	public List<String> wordList;

	public List<Integer> lineList;

	public int tabIndex;
	
	public int illegalCode;
}
