/*
 * Shares content to WeChat through an API object created lazily in init. share fills a message's
 * fields b and c from title and content. It then attaches one media object by priority: a webpage
 * when a link exists, else an image, else plain text. The webpage and image cases download an
 * image and send from the download callback. sendMessage wraps the message in a request stamped
 * with the current time and a scene value chosen by timelineScene.
 */
package share.channel;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.baidu.bainuo.socialshare.ShareContent;

import base.ShareCallback;
import base.ShareChannel;
import download.ImageDownloader;
import uj0.p_2;
import uj0.r_2;
import uj0.u_2;
import uj0.y_2;
import util.BitmapUtils;
import util.MetaDataUtils;
import util.ToastUtils;

public class WeixinShareChannel implements ShareChannel {
    public static final String WEIXIN_LOG_TAG = "sharesdk_weixin_channel";

    public Context context;
    /**
     * Selects the request scene value: 1 when true, 0 when false.
     */
    public boolean timelineScene;
    public wj0.c_2 weixinApi;

    public WeixinShareChannel(Context context, boolean timelineScene) {
        this.context = context;
        this.timelineScene = timelineScene;
    }

    @Override
    public void share(ShareContent shareContent, ShareCallback callback) {
        // On failure only a toast appears; the callback is not invoked.
        if (!init()) {
            ToastUtils.showToast(context, "未安装微信客户端，请在安装或升级后分享");
            return;
        }

        final r_2 msg = new r_2();
        if (!TextUtils.isEmpty(shareContent.getTitle())) {
            msg.b = shareContent.getTitle();
        }
        if (!TextUtils.isEmpty(shareContent.getContent())) {
            msg.c = shareContent.getContent();
        }

        if (!TextUtils.isEmpty(shareContent.getLinkUrl())) {
            final y_2 webPage = new y_2();
            webPage.G = shareContent.getLinkUrl();

            // With no title, the link becomes the title.
            if (TextUtils.isEmpty(msg.b)) {
                msg.b = shareContent.getLinkUrl();
            }
            msg.e = webPage;
            // The message is sent only after the download finishes; the thumbnail bytes come from
            // the decoded image passed through compressBitmap with 32.
            ImageDownloader.getInstance(context).download(shareContent.getImageUrl(), new ImageDownloader.DownloadCallback() {
                @Override
                public void onDownloaded(String path) {
                    msg.d = BitmapUtils.bitmapToBytes(BitmapUtils.compressBitmap(BitmapFactory.decodeFile(path), 32));
                    sendMessage(msg);
                }
            });
        } else if (!TextUtils.isEmpty(shareContent.getImageUrl())) {
            // Image path: the object carries the downloaded file path, and the same file supplies
            // the thumbnail bytes.
            final p_2 imageObject = new p_2();
            ImageDownloader.getInstance(context).download(shareContent.getImageUrl(), new ImageDownloader.DownloadCallback() {
                @Override
                public void onDownloaded(String path) {
                    imageObject.H = path;
                    msg.d = BitmapUtils.bitmapToBytes(BitmapUtils.compressBitmap(BitmapFactory.decodeFile(path), 32));

                    msg.e = imageObject;
                    sendMessage(msg);
                }
            });


        } else if (!TextUtils.isEmpty(shareContent.getContent())) {
            // Text path sends at once. If link, image and content are all empty, nothing is sent
            // and no callback is made.
            u_2 textObject = new u_2();
            textObject.G = shareContent.getContent();
            msg.e = textObject;
            sendMessage(msg);
        }
    }

    public final void sendMessage(r_2 msg) {
        uj0.d_2.a_2 req = new uj0.d_2.a_2();
        // Transaction id is the current time in milliseconds as a string.
        req.a = "" + System.currentTimeMillis();
        req.c = msg;
        req.d = timelineScene ? 1 : 0;

        weixinApi.k(req);
    }

    /**
     * 检测是否安装微信APP
     *
     * @return true，存在微信客户端；false，不存在微信客户端
     */
    @Deprecated
    public boolean isWeixinInstalled() {
        // getPackageInfo throws NameNotFoundException when the package is absent, which maps to
        // false.
        PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        try {
            if (packageManager.getPackageInfo("com.tencent.mm", PackageManager.GET_ACTIVITIES) != null) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // not installed
        }
        return false;
    }

    @Override
    public boolean init() {
        if (weixinApi != null) {
            return true;
        }

        String appId = MetaDataUtils.getMetaData(context, "WX_APP_ID");
        // The app id comes from WX_APP_ID metadata and is passed both here and to registration.
        weixinApi = wj0.f_2.b(context, appId, true);

        boolean regResult = weixinApi.f(appId);
        boolean supportTimeline = weixinApi.b();

        // Both registration and the check in b() must succeed.
        boolean initResult = regResult && supportTimeline;
        if (!initResult) {
            // Clearing the API on failure makes the next init call retry from scratch.
            weixinApi = null;
        }
        return initResult;
    }

    @Override
    public void release() {

    }

}
