package share;

import android.app.Activity;
import android.content.Intent;

import com.baidu.bainuo.socialshare.ShareChannel;
import com.baidu.bainuo.socialshare.ShareContent;
import com.baidu.bainuo.socialshare.config.ShareConfig;
import com.baidu.bainuo.socialshare.view.ShareContainerActivity;
import com.baidu.bainuo.socialshare.view.ShareMessage;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import sharelistener.ShareCallback;
import sharelistener.ShareChannelListener;

/**
 * The social share's entry: hands a share to the share screen (ShareContainerActivity), either to
 * one channel at once (shareTo) or through the screen's chooser of channels (shareWithChooser).
 */
public class SocialShare {

    /** Shares the content to the channel at once; the callback hears how it ended. */
    public static void shareTo(Activity activity, ShareContent content, ShareChannel channel, ShareCallback callback) {
        ShareContainerActivity.messageBean = new ShareMessage(content, Collections.singletonList(channel),
                new ShareConfig(true), callback, null);
        Intent intent = new Intent(activity, ShareContainerActivity.class);
        intent.putExtra(ShareContainerActivity.SINGLE_SHARE_FLAG, true);
        activity.startActivity(intent);
    }

    /**
     * Offers the channels (all of them when none are named) in the share screen's chooser; the
     * channel listener hears the pick, the callback how the share ended.
     */
    public static void shareWithChooser(Activity activity, ShareContent content, List<ShareChannel> channels,
                         ShareCallback callback, ShareChannelListener channelListener) {
        List<ShareChannel> offered = channels == null ? Arrays.asList(ShareChannel.values()) : channels;
        ShareMessage message = new ShareMessage(content, offered, new ShareConfig(true), callback, null);
        message.setChannelListener(channelListener);
        ShareContainerActivity.messageBean = message;
        activity.startActivity(new Intent(activity, ShareContainerActivity.class));
    }
}
