package com.baidu.commonlib.umbrella.widget.bdplayer.sample;

import java.io.Serializable;

/**
 * 播放页（LiveActivity）要播的视频：地址、标题、描述、封面、分享地址，及是否全屏、自动播放。
 */
public class VideoInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String url;
    public String title;
    public String videoTitle;
    public String videoDesc;
    public String imageUrl;
    public String shareUrl;
    public boolean fullScreen;
    public boolean autoPlay;
}
