/*
 * Integer image kind codes: zero means no type, one to three are chat image sizes from thumbnail
 * to raw, and four is a head image.
 */
package com.baidu.commonlib.businessbridge.common;

public interface ImageType {

	public final static int IMAGE_TYPE_NULL = 0x00000000;

	/**
	 * thumbnail
	 */
	public final static int IMAGE_TYPE_CHAT_THUMBNAIL = 0x00000001;

	/**
	 * middle image
	 */
	public final static int IMAGE_TYPE_CHAT_MIDDLE = 0x00000002;

	/**
	 * raw image
	 */
	public final static int IMAGE_TYPE_CHAT_LARGE = 0x00000003;

	/**
	 * head image
	 */
	public final static int IMAGE_TYPE_HEAD = 0x00000004;

}
