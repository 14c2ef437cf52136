package base;

import com.baidu.bainuo.socialshare.ShareContent;

/**
 * One way to share (SMS, Weibo, WeChat, ...): set up once, then share a content, then let go.
 */
public interface ShareChannel {
    boolean init();

    void share(ShareContent shareContent, ShareCallback callback);

    void release();
}
