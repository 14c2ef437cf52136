/*
 * Grows the number of visible keyword rows in steps, reading the total from the view and writing
 * the new count back. The view must be a KeywordMaterialBatchListActivity, since it is cast to
 * one.
 */
package com.baidu.melvilix.mobile.ui.materielbatch;

import com.baidu.melvilix.iview.IBaseView;

public class KeywordMaterialBatchPresenter {

	private IBaseView view ; 
	int count = 20;
	public KeywordMaterialBatchPresenter(IBaseView view){
		this.view = view;
	}
	/**
	 * Starting from 20 with 45 in total, the count becomes 40 and then 45. The result is true only
	 * when a step lands exactly on the total, e.g. 20 to 40 of 40.
	 */
	public  boolean loadNextPage(int size){
		boolean outsize = false;
		if(view != null){
			int totalCount = 	((KeywordMaterialBatchListActivity)view).getListTotalSize();
			
			if(count < totalCount ){
				count = count + size;
				if(count > totalCount){
					count = totalCount;
					((KeywordMaterialBatchListActivity)view).updateCount(count);
				}else{
					((KeywordMaterialBatchListActivity)view).updateCount(count);
					if(totalCount <= count ){
						outsize = true;
					}
				}
			}

		}
		return outsize;
	}
}
