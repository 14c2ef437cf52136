package sharelistener;

import com.baidu.bainuo.socialshare.ShareChannel;
import com.baidu.bainuo.socialshare.ShareContent;

/**
 * Told what the user does in the share screen's chooser: the channel picked (with its row), or
 * that the chooser was closed without one.
 */
public interface ShareChannelListener {
    void onShareChanelClicked(ShareContent shareContent, ShareChannel channel, int position);

    void onCancel();
}
