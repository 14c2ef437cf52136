/*
 * Single-method view callback that is handed one result string.
 */
package com.baidu.commonlib.umbrella.iview;

public interface IVoiceView {
	void onResults(String result);	
}
