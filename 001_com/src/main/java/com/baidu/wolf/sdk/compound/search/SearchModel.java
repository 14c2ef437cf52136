/*
 * Adds phone-number search state to BaseSearchModel: the number, a per-digit dye array, and a flag
 * saying that some digit was dyed. Subclasses allocate the array in initSearchPhoneDye, and until
 * then the dye accessors throw NullPointerException; isInitPhoneDye lets callers check for this.
 */
package com.baidu.wolf.sdk.compound.search;

/**
 * 搜索功能基本类
 *
 */
public abstract class SearchModel extends BaseSearchModel implements Cloneable {
	protected String mSearchPhoneNum;//存储手机号
	protected int mSearchPhoneLength;//电话号码长度
	protected boolean isSearchPhoneHaveDyed;//手机是否被染色，也是一个标志位
	/**
	 * NumberSearcher.search indexes this array by position in the trimmed number.
	 */
	protected boolean[] mSearchPhoneDye;//存储染色信息，长度与电话号码长度一致
	
	/**
	 * 初始化染色的boolean，布置默认值，这里将其布置成false,标示手机号的染色
	 * @param mSearchPhoneLength
	 */
	public abstract void initSearchPhoneDye(int mSearchPhoneLength);
	
	public boolean[] getSearchPhoneDye() {
		return mSearchPhoneDye;
	}	

	/**
	 * 对第几个数字染色
	 * @param index
	 * @param isSearchPhoneDye
	 */
	public void setPhoneDye(int index, boolean isSearchPhoneDye) {
		// Setting any index, even to false, marks the number as dyed until bleachPhone or
		// setSearchHavePhoneDyed(false) is called. An index outside the array throws.
		this.mSearchPhoneDye[index] = isSearchPhoneDye;
		setSearchHavePhoneDyed(true);
	}
	
	/**
	 * 获取手机号字符串
	 * @return
	 */
	public String getSearchPhoneNum() {
		return mSearchPhoneNum;
	}

	/**
	 * 设置手机字符串型
	 * @param mSearchPhoneNum
	 */
	public void setSearchPhoneNum(String mSearchPhoneNum) {
		this.mSearchPhoneNum = mSearchPhoneNum;
	}

	/**
	 * 手机号是否已经染色
	 * @return
	 */
	public boolean isSearchPhoneHaveDyed() {
		return isSearchPhoneHaveDyed;
	}

	/**
	 * 设置手机号是否已经染色
	 * @param isSearchPhoneHaveDyed
	 */
	public void setSearchHavePhoneDyed(boolean isSearchPhoneHaveDyed) {
		this.isSearchPhoneHaveDyed = isSearchPhoneHaveDyed;
	}
	
	/**
	 * 获取entry的手机号长度
	 * @return
	 */
	public int getSearchPhoneLength() {
		return mSearchPhoneLength;
	}

	/**
	 * 设置entity的手机号长度
	 * @param mSearchPhoneLength
	 */
	public void setSearchPhoneLength(int mSearchPhoneLength) {
		this.mSearchPhoneLength = mSearchPhoneLength;
	}	
	
	/**
	 * 某一个数字是否被染色
	 * @param index
	 * @return
	 */
	public boolean isPhoneDye(int index) {
	return mSearchPhoneDye[index];
	}
	
	/**
	 * 擦除染色
	 */
	public void bleachPhone() {
		for (int i = 0; i < mSearchPhoneDye.length; i++) {
			mSearchPhoneDye[i] = false;
		}
		isSearchPhoneHaveDyed = false;
	}
	
	/**
	 * 获取染色字段的长度
	 * @return
	 */
	public int getPhoneDyeNum() {
		return mSearchPhoneDye.length;
	}
	
	/**
	 * 间接判断染色布尔数组是否已经初始化的信息
	 * @return
	 */
	public boolean isInitPhoneDye() {
		return null != mSearchPhoneDye;
	}

	@Override
	protected SearchModel clone() {
		try {
			// Object.clone copies fields shallowly, so the clone shares the original's dye array
			// until one of them allocates a new one. The class implements Cloneable, so the catch
			// is not reached.
			return (SearchModel) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException(e);
		}
	}
}
