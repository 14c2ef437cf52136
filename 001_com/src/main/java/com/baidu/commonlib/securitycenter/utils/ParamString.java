/*
 * Builds request URLs and an API key string at run time from integer index tables instead of
 * literal text. The constructor fills an 86-entry lookup that maps each index to one character:
 * 0–9 are digits, 10–35 lowercase, 36–61 uppercase, and 62–85 punctuation. getStringFromArray
 * turns any index table into text through that lookup. getHost builds the base from one table, and
 * each path getter puts that base in front of its own table's text, so all those paths share the
 * same host.
 */
package com.baidu.commonlib.securitycenter.utils;

/**
 * @Description: 根据索引获取对应接口信息
 */
public class ParamString {
	/**
	 * Index-to-character lookup; its size of 86 limits valid indexes to 0–85. Field initialisation
	 * runs before the constructor body, so the slots are filled by the time any getter can be
	 * called.
	 */
	private String[] words = new String[86];

	/**
	 * Every table below holds indexes into words, not character codes. Changing one entry changes
	 * one character of the result, and any value of 86 or more is dropped without error.
	 */
	private int[] onlineHost = {17,29,29,25,28,82,75,75,18,28,10,15,14,83,11,10,18,13,30,83,12,24,22,75,10,25,25,75};// 网址补全
	private int[] activatePath = {29,24,20,14,23,75,10,12,29,18,31,10,29,14};// 程序激活
	private int[] lastestPath = {31,14,27,28,18,24,23,75,16,14,29,21,10,29,14,28,29};// 获取最迟
	private int[] checkUcnamePath = {29,24,20,14,23,75,12,17,14,12,20,30,12,23,10,22,14};// 验证账号
	private int[] isMainMobilePath = {29,24,20,14,23,75,18,28,48,10,18,23,48,24,11,18,21,14};// 手机验证
	private int[]  chgpwd = {30,28,14,27,75,12,17,16,25,32,13};// 修改mbm密码
	private int[] getLockStatus = {30,28,14,27,75,16,14,29,47,24,12,20,54,29,10,29,30,28};// 获取锁定状态
	private int[] setLockStatus = {30,28,14,27,75,28,14,29,47,24,12,20,54,29,10,29,30,28};// 锁定或解锁
	private int[] getHotLine = {30,28,14,27,75,16,14,29,43,24,29,47,18,23,14};// 获取安全客服
	private int[] bindRetPath = {29,24,20,14,23,75,11,18,23,13,27,14,29};// token绑定接口
	private int[] getBindListPath = {29,24,20,14,23,75,16,14,29,11,18,23,13,21,18,28,29};// 获取已绑定列表
	private int[] unBindPath = {29,24,20,14,23,75,30,23,11,18,23,13};// 取消绑定接口
	private int[] bindBccsPath = {22,14,28,28,10,16,14,75,11,18,23,13,11,12,12,28};// 消息通道绑定接口
	private int[] setSwitchPath = {22,14,28,28,10,16,14,75,28,14,29,28,32,18,29,12,17};// 开启或关闭消息推送接口
	private int[] getSwitchPath = {22,14,28,28,10,16,14,75,16,14,29,28,32,18,29,12,17};// 获取消息推送状态
	private int[] onlineApiKey = {34,24,30,27,10,25,18,20,14,34};
	/**
	 * Appends words[str[i]] for each index in order. For example, {10, 11, 83} gives "ab." because
	 * 10 maps to a, 11 to b and 83 to a full stop. Indexes at or above words.length are skipped
	 * instead of throwing; only that upper bound is checked. An empty table gives an empty string.
	 */
	private String getStringFromArray(int[] str)
	{
		StringBuffer buffer = new StringBuffer();
		for(int i=0;i<str.length;i++)
		{
			if(str [i] < words.length)
			{
				buffer.append(words[str[i]]);
			}
		}
		return buffer.toString();
	}


	/**
	 * Returns the key text alone, with no host prefix, unlike the path getters.
	 */
	public String getApiKey()
	{
		return getStringFromArray(onlineApiKey);
	}
	/**
	 * Rebuilt from the table on every call; each path getter below calls it again for its own URL.
	 */
	public String getHost() {
		return this.getStringFromArray(onlineHost);
	}
	public String getActivatePath() {
		// The path text is appended directly after the host with nothing inserted between them, so
		// any separator has to come from the index tables.
		return this.getHost()+this.getStringFromArray(activatePath);// 激活线上接口
	}
	public String getLastestPath() {
		return this.getHost()+this.getStringFromArray(lastestPath);// 获取最迟
	}
	public String getCheckUcnamePath() {
		return this.getHost()+this.getStringFromArray(checkUcnamePath);// 验证账号
	}
	public String getIsMainMobilePath() {
		return this.getHost()+ this.getStringFromArray(isMainMobilePath);// 手机验证
	}

	public String getChgpwdPath() {
		return this.getHost()+ this.getStringFromArray(chgpwd);//修改mbm密码
	}

	public String getLockStatusPath() {
		return this.getHost()+ this.getStringFromArray(getLockStatus);//获取锁定状态
	}

	public String getSetLockStatusPath() {
		return this.getHost()+ this.getStringFromArray(setLockStatus);//锁定或者解锁
	}

	public String getHotLinePath() {
		return this.getHost()+ this.getStringFromArray(getHotLine);//获取安全客服
	}

	public String getBindRetPath() {
		return this.getHost()+ this.getStringFromArray(bindRetPath);//token绑定接口
	}

	public String getGetBindListPath() {

		return this.getHost()+ this.getStringFromArray(getBindListPath);//获取已绑定列表
	}
	public String getUnBindPath() {
		return this.getHost()+ this.getStringFromArray(unBindPath);//取消绑定接口
	}
	public String getBindBccsPath() {
		return this.getHost()+ this.getStringFromArray(bindBccsPath);//消息通道绑定接口
	}
	public String getSetSwitchPath() {
		return  this.getHost()+ this.getStringFromArray(setSwitchPath);//开启或关闭消息推送接口
	}
	public String getGetSwitchPath() {

		return this.getHost()+ this.getStringFromArray(getSwitchPath);//获取消息推送状态;
	}


	/**
	 * Fills all 86 slots. Indexes 62–85 give punctuation such as "/", ":" and ".", which lets a
	 * table express separators as well as letters and digits.
	 */
	public ParamString()
	{
		words[0] = "0";
		words[1] = "1";
		words[2] = "2";
		words[3] = "3";
		words[4] = "4";
		words[5] = "5";
		words[6] = "6";
		words[7] = "7";
		words[8] = "8";
		words[9] = "9";
		words[10] = "a";
		words[11] = "b";
		words[12] = "c";
		words[13] = "d";
		words[14] = "e";
		words[15] = "f";
		words[16] = "g";
		words[17] = "h";
		words[18] = "i";
		words[19] = "j";
		words[20] = "k";
		words[21] = "l";
		words[22] = "m";
		words[23] = "n";
		words[24] = "o";
		words[25] = "p";
		words[26] = "q";
		words[27] = "r";
		words[28] = "s";
		words[29] = "t";
		words[30] = "u";
		words[31] = "v";
		words[32] = "w";
		words[33] = "x";
		words[34] = "y";
		words[35] = "z";
		words[36] = "A";
		words[37] = "B";
		words[38] = "C";
		words[39] = "D";
		words[40] = "E";
		words[41] = "F";
		words[42] = "G";
		words[43] = "H";
		words[44] = "I";
		words[45] = "J";
		words[46] = "K";
		words[47] = "L";
		words[48] = "M";
		words[49] = "N";
		words[50] = "O";
		words[51] = "P";
		words[52] = "Q";
		words[53] = "R";
		words[54] = "S";
		words[55] = "T";
		words[56] = "U";
		words[57] = "V";
		words[58] = "W";
		words[59] = "X";
		words[60] = "Y";
		words[61] = "Z";
		words[62] = "!";
		words[63] = "@";
		words[64] = "#";
		words[65] = "$";
		words[66] = "%";
		words[67] = "^";
		words[68] = "&";
		words[69] = "*";
		words[70] = "(";
		words[71] = ")";
		words[72] = "-";
		words[73] = "+";
		words[74] = "=";
		words[75] = "/";
		words[76] = "|";
		words[77] = "{";
		words[78] = "}";
		words[79] = "<";
		words[80] = ">";
		words[81] = "?";
		words[82] = ":";
		words[83] = ".";
		words[84] = ";";
		words[85] = ",";
	}
}
