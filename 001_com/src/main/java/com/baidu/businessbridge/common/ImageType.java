/*
 * Integer codes 0 to 4 naming which image variant is meant: none, one of three chat sizes, or a
 * head image.
 */
package com.baidu.businessbridge.common;

public interface ImageType {
	public final int IMAGE_TYPE_NULL = 0;
	public final int IMAGE_TYPE_CHAT_THUMBNAIL = 1;   //主动获取缩略图
	public final int IMAGE_TYPE_CHAT_MIDDLE = 2;      //聊天对话缩略图
	public final int IMAGE_TYPE_CHAT_LARGE = 3;       //原图
	public final int IMAGE_TYPE_HEAD = 4;
}
