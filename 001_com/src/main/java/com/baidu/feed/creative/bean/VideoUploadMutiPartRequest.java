package com.baidu.feed.creative.bean;

import com.baidu.commonlib.fengchao.INonProguard;

/**
 * 上传文件内容
 */
public class VideoUploadMutiPartRequest implements INonProguard {
	/**
	 *	视频分片上传请求:
	 *	reqId				String		调用方标识请求
	 *	httpProtocol		String		http传输方式, 可选：base64编码("BASE64")， 原字节("BYTE")
	 *	source				int			视频来源
	 *	fileMd5				String		文件的md5
	 *	byteContent			byte[]		当传输方式为原字节时传入
	 *	base64Content		String		当传输方式为base64编码字符时传入
	 *	maxPartNo			int			分片总数
	 *	partMd5				String		分片md5
	 *	partNo				int			分片编号
	 *	partSize			int			当前块大小
	 *	videoName			String		视频名
	 *	format				String		视频类型
	 *	transcodeType		int			转码步骤
	 */
	public String reqId;
	public String httpProtocol;
	public int source;
	public String fileMd5;
	/**
	 * Only one of byteContent or base64Content is used, chosen by httpProtocol ("BYTE" or
	 * "BASE64").
	 */
	public byte[] byteContent;
	public String base64Content;
	/**
	 * maxPartNo is the total number of parts. For example, 10 MB sent in 4 MB parts gives
	 * maxPartNo 3, and the last partSize is 2 MB.
	 */
	public int maxPartNo;
	public String partMd5;
	public int partNo;
	public int partSize;
	public String videoName;
	public String format;
	public int transcodeType;
}
