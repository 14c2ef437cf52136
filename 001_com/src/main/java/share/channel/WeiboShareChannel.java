/*
 * Shares content to Weibo through the Weibo SDK's WbShareHandler. On its first call, init reads
 * app key, redirect URL and scope from manifest metadata, installs the SDK and registers the app.
 * It also registers this channel with ShareDispatcher so result intents reach handleResultIntent.
 * share builds a WeiboMultiMessage from text, an optional link card and an optional downloaded
 * image, then sends it. If init reports failure, share shows a toast and closes the share UI
 * through the ShareCloseListener. The constructor argument must also be an Activity, and a
 * ShareContainerActivity for result handling.
 */
package share.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.bainuo.socialshare.ShareContent;
import com.baidu.bainuo.socialshare.channel.ShareCloseListener;
import com.baidu.bainuo.socialshare.view.ShareContainerActivity;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareHandler;

import base.ShareCallback;
import base.ShareChannel;
import download.ImageDownloader;
import util.MetaDataUtils;
import util.ResourceUtils;
import util.ToastUtils;

public class WeiboShareChannel implements ShareChannel, ResultIntentHandler {
    public static final String WEIBO_LOG_TAG = "sharesdk_weibo_channel";
    public Context context;
    public WbShareHandler shareHandler;
    public AuthInfo authInfo;
    /**
     * Same object as context, cast to its listener role.
     */
    public ShareCloseListener errorHandler;
    /**
     * Holds the callback from the latest share call.
     */
    public ShareCallback callback;

    /**
     * The object must be both a Context and a ShareCloseListener, or construction throws
     * ClassCastException.
     */
    public WeiboShareChannel(Object object) {
        this.context = (Context) object;
        errorHandler = (ShareCloseListener) object;
    }

    @Override
    public void share(ShareContent shareContent, ShareCallback callback) {
        // Setup runs only on the first init call; later calls return true as soon as shareHandler
        // exists.
        if (!init()) {
            Log.w(WEIBO_LOG_TAG, "[weibo]stopped share progress, because of init error");

            ToastUtils.showToast(context, "您未安装微博客户端，请在安装或升级后再试");
            errorHandler.closeShare();
            return;
        }

        this.callback = callback;


        final WeiboMultiMessage weiboMessage = new WeiboMultiMessage();


        // Null when both title and content are empty, so no text object is set.
        TextObject textObject = createTextObject(shareContent.getTitle(), shareContent.getContent());
        if (textObject != null) {
            weiboMessage.textObject = textObject;
        }

        WebpageObject webpageObject = createWebpageObject(shareContent);
        if (webpageObject != null) {
            weiboMessage.mediaObject = webpageObject;
        }

        // With an image, sending waits for the download so the bitmap can be attached; without one
        // the message goes out immediately.
        if (!TextUtils.isEmpty(shareContent.getImageUrl())) {
            ImageDownloader.getInstance(context).download(shareContent.getImageUrl(), new ImageDownloader.DownloadCallback() {
                @Override
                public void onDownloaded(String path) {
                    ImageObject imageObject = new ImageObject();
                    // decodeFile returns null if the file cannot be decoded.
                    imageObject.setImageObject(BitmapFactory.decodeFile(path));
                    weiboMessage.imageObject = imageObject;
                    shareHandler.shareMessage(weiboMessage, false);
                }
            });
        } else {
            shareHandler.shareMessage(weiboMessage, false);
        }
    }

    @Deprecated
    public final ImageObject createImageObject(String imagePath) {
        ImageObject imageObject = null;
        if (!TextUtils.isEmpty(imagePath)) {
            imageObject = new ImageObject();
            imageObject.imagePath = imagePath;
        }
        return imageObject;
    }

    /**
     * Title "T" with content "C" gives "T\n\rC"; title alone gives "T\n\r"; both empty returns
     * null.
     */
    public final TextObject createTextObject(String title, String content) {
        TextObject textObject = null;
        StringBuilder title_content_builder = new StringBuilder();
        if (!TextUtils.isEmpty(title)) {
            title_content_builder.append(title);
            title_content_builder.append("\n\r");
        }

        if (!TextUtils.isEmpty(content)) {
            title_content_builder.append(content);
        }

        if (!TextUtils.isEmpty(title_content_builder.toString())) {
            textObject = new TextObject();
            textObject.text = title_content_builder.toString();
        }
        return textObject;
    }

    public final WebpageObject createWebpageObject(ShareContent shareContent) {
        WebpageObject webpageObject = null;
        if (shareContent != null && !TextUtils.isEmpty(shareContent.getLinkUrl())) {
            webpageObject = new WebpageObject();

            // The thumbnail drawable is looked up by name. Description, action URL and default
            // text all carry the link, and the title is left empty.
            webpageObject.setThumbImage(BitmapFactory.decodeResource(context.getResources(), ResourceUtils.getDrawableId(context, "nuomi_socialshare_weibo_webpage_thumb")));
            webpageObject.identify = ej0.k_2.b();
            webpageObject.title = "";
            webpageObject.description = shareContent.getLinkUrl();
            webpageObject.actionUrl = shareContent.getLinkUrl();
            webpageObject.defaultText = shareContent.getLinkUrl();
        }
        return webpageObject;
    }

    @Override
    public boolean init() {
        // Lazy guard: shareHandler is set only after the steps below have run.
        if (shareHandler != null) {
            return true;
        }

        // Registered before SDK setup, so this channel replaces any earlier intent handler even
        // when init then returns false.
        ShareDispatcher.getInstance().setIntentHandler(this);

        // Unlike redirect URL and scope, the app key has no fallback.
        String appkey = MetaDataUtils.getMetaData(context, "WB_APP_KEY");
        String redirectUrl = MetaDataUtils.getMetaData(context, "WB_REDIRECT_URL");
        redirectUrl = TextUtils.isEmpty(redirectUrl) ? WeiboDefaults.WEIBO_REDIRECT_URL_DEFAULT
                : redirectUrl;

        String scope = MetaDataUtils.getMetaData(context, "WB_SCOPE");
        scope = TextUtils.isEmpty(scope) ? WeiboDefaults.DEFAULT_SCOPE : scope;

        authInfo = new AuthInfo(context, appkey, redirectUrl, scope);

        // The SDK is installed before a WbShareHandler is created from it.
        WbSdk.install(context, authInfo);


        shareHandler = new WbShareHandler((Activity) context);
        boolean regResult = shareHandler.registerApp();
        boolean installed = shareHandler.isWbAppInstalled();

        // Both app registration and an installed Weibo client are required.
        return regResult && installed;
    }

    @Override
    public void release() {

    }

    @Override
    public void handleResultIntent(Intent intent) {
        // Needs init to have run so shareHandler is set, and context must be a
        // ShareContainerActivity or the cast throws.
        shareHandler.doResultIntent(intent, (ShareContainerActivity) context);
    }

}
