package com.baidu.feed.creative.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.util.EmptyUtils;

import java.io.Serializable;
import java.util.List;

/**
 * data	VideoInfo list	视频信息
 *		VideoInfo	视频信息
 *			videoid          long    视频Id
 *			videoName        String  视频名
 *			videoMd5         String  视频md5签名
 *			videoContentMd5  String  视频内容Md5
 *			uploaded         Boolean 视频上传是否成功
 *			userid           long    视频userId
 *			url              String  视频地址URL
 *			thumbnail        String  截图地址
 *			format           String  视频格式
 *			videoCodec       String  视频编码格式
 *			auditContent     String  审核的结果
 *			capacity         double  视频大小
 *			duration         int     视频时长
 *			frameRate        double  平均帧率
 *			bitRate          double  平均码率
 *			audioRate        double  音频码率
 *			videoRate        double  视频码率
 *			width            int     视频宽度
 *			height           int     视频高度
 *			source			 int	 视频来源
 */
public class VideoUploadMutiPartResponse implements INonProguard, Serializable {
	public List<VideoInfo> data;
	
	public static class VideoInfo implements INonProguard, Serializable {
		public long videoid;
		public String videoName;
		public String videoMd5;
		public String videoContentMd5;
		/**
		 * Boolean rather than boolean, so it is null when absent. Unboxing it directly in a
		 * condition throws NullPointerException.
		 */
		public Boolean uploaded;
		public long userid;
		public String url;
		public String thumbnail;
		public String format;
		public String videoCodec;
		public String auditContent;
		public String content;
		public double capacity;
		/**
		 * duration is int here but long in VideoFeedInfo, so copying from a VideoFeedInfo needs a
		 * cast.
		 */
		public int duration;
		public double frameRate;
		public double bitRate;
		public double audioRate;
		public double videoRate;
		public int width;
		public int height;
		public int source;
	}
	
	/**
	 * Returns the list itself, which may be null. Check isEmptyList first.
	 */
	public List<VideoInfo> getData() {
		return data;
	}
	/**
	 * True when data is null or empty. Unlike the feed responses, a null first entry is not
	 * checked.
	 */
	public boolean isEmptyList() {
		return EmptyUtils.isEmpty(data);
	}
}
