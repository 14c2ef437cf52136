package com.baidu.wolf.sdk.compound.search;

/**
 * 搜索功能基本类
 */
public abstract class BaseSearchModel {
	protected int nameLength;//存储姓名长度
	protected String mSearchIndex;//搜索出的字段
	protected String mSearchName;//联系人or团组名称
	protected char[][] namePinyin;//存储联系人的汉字转换成拼音以后二维数组的形式，顾及多音字的问题，一个字的拼音可能会有多个，之所以使用二维数组有利于拼音搜索时的迅速返回
	protected boolean[] isDye;//标志染色所需要的boolean[] 的生成，由于暂未知数组长度，所以与namePinyin长度一致
	protected boolean isHaveDyed;//标志染色的boolean，规定但凡只要有一个染色了就改成true
	
	/**
	 * 初始化染色的boolean，布置默认值，这里将其布置成false
	 * @param mSearchNameLength
	 */
	public abstract void initSearchDye(int mSearchNameLength);

	/**
	 * 获取全部染色信息
	 * @return
	 */
	public boolean[] getSearchDye() {
		// Returns the live array, not a copy. Writing to it directly does not update isHaveDyed.
		return isDye;
	}

	/**
	 * 获取某个字的染色情况
	 * @param index
	 * @return
	 */
	public boolean isSearchDye(int index) {
		// The index must lie within the array created by initSearchDye; before that, isDye is
		// null.
		return isDye[index];
	}
	
	/**
	 * 判断染色数组是否初始化
	 * @return
	 */
	public boolean isInitSearchDye() {
		return null != isDye;
	}

	/**
	 * 获取染色字段的长度
	 * @return
	 */
	public int getSearchDyeNum() {
		return isDye.length;
	}

	/**
	 * Any write, even false, marks the model as dyed; only bleach clears the flag again.
	 */
	public void setSearchDye(int index, boolean isSearchDye) {
		this.isDye[index] = isSearchDye;
		setSearchHaveDyed(true);
	}

	/**
	 * 擦除染色
	 */
	public void bleach() {
		// Requires initSearchDye to have run first. The array is cleared in place, so every holder
		// of this reference sees the cleared state.
		for (int i = 0; i < isDye.length; i++) {
			isDye[i] = false;
		}
		this.isHaveDyed = false;
	}
	
	/**
	 * 设置是否已经染色，也就是搜索出了结果
	 * @param isHaveDye
	 */
	public void setSearchHaveDyed(boolean isHaveDye) {
		this.isHaveDyed = isHaveDye;
	}

	/**
	 * 是否已经染色
	 * @return
	 */
	public boolean isHaveSearchDyed() {
		return isHaveDyed;
	}
	
	/**
	 * 赋予姓名汉字转化成拼音以后的数组
	 * @param namePinyin
	 */
	public void setNamePinyin(char[][] namePinyin) {
		// The array is stored by reference, not copied.
		this.namePinyin = namePinyin;
	}
	
	/**
	 * 获取姓名的拼音组，方便匹配
	 * @return
	 */
	public char[][] getNamePinyin() {
		return namePinyin;
	}
	
	/**
	 * 赋予联系人姓名
	 * @param mSearchName
	 */
	public void setSearchName(String mSearchName) {
		this.mSearchName = mSearchName;
	}
	
	/**
	 * 获取联系人姓名
	 * @return
	 */
	public String getSearchName() {
		return mSearchName;
	}
	
	/**
	 * 设置匹配的index
	 * @param mSearchIndex 
	 */
	public void setSearchIndex(String mSearchIndex) {
		this.mSearchIndex = mSearchIndex;
	}
	
	/**
	 * 获取匹配的index
	 * @return
	 */
	public String getSearchIndex() {
		return this.mSearchIndex;
	}
	
	/**
	 * 设置传入的搜索联系人的名字的长度
	 * @param length
	 */
	public void setSearchNameLength(int length) {
		this.nameLength = length;
	}
	
	/**
	 * 获得姓名的长度
	 * @return
	 */
	public int getSearchsNameLength() {
		return this.nameLength;
	}
}
