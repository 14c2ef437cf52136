/*
 * Match-type view that receives a match pattern and a phrase type as ints, plus loading and reset
 * hooks.
 */
package com.baidu.melvilix.iview;

public interface IChoiceMatchView extends IBaseView{
	
	public void loadingProgress();

	public void setMatchPatternValue(int matchPattern, int phraseType);
	
	public void resetState();
}
