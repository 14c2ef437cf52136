/*
 * Shows an open-app creative as a poster over a blurred copy of itself. setData chooses the image
 * source from materialStyle. Styles 405 and 406 use the bean's poster and show a play icon; the
 * other styles use a single picture and show a jump arrow. The loaded bitmap goes to the poster
 * view and a blurred copy to the background. setData also stores the bean in materialBean, which
 * the click handler set up in initViews reads later to open a preview activity with the video URL
 * and/or image URL.
 */
package feed.creative.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.umbrella.picture.ImageLoader;
import com.baidu.commonlib.umbrella.ui.activity.FeedCreativeOpenAppPreviewActivity;
import com.baidu.commonlib.umbrella.widget.bdplayer.sample.VideoInfo;
import com.baidu.commonlib.util.BlurUtil;
import com.baidu.feed.creative.bean.FeedMaterialStrBean;
import com.baidu.fengchaolib.R;

import creative.CreativeView;

public class FeedOpenAppView extends VideoCreativeView implements CreativeView {
    public FrameLayout videoBgLayout;

    public ImageLoader imageLoader;

    public ImageView blurBackground;

    public ImageView posterImage;

    public ImageView playIcon;

    public LinearLayout jumpArrowBg;

    /**
     * Written by setData and read by the click listener. It stays null until the first non-null
     * bean.
     */
    public FeedMaterialStrBean materialBean;

    public FeedOpenAppView(int materialStyle, Context context, ImageLoader imageLoader) {
        super(context);
        this.materialStyle = materialStyle;
        initViews(context);
        this.imageLoader = imageLoader;
    }

    public final void initViews(Context context) {
        inflate(context, R.layout.feed_creative_open_app_layout, this);
        videoBgLayout = findViewById(R.id.video_bg_layout);
        blurBackground = findViewById(R.id.video_blur_bg);
        posterImage = findViewById(R.id.video_poster);
        playIcon = findViewById(R.id.play_icon);
        jumpArrowBg = findViewById(R.id.jump_arrow_bg);
        videoBgLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before any data has arrived does nothing.
                if (materialBean == null) {
                    return;
                }
                String imageUrl = null;
                // Only styles 401 and 403 pass an image to the preview. A URL is taken only when
                // there is exactly one picture and an ImageLoader is present.
                if(materialStyle == 401
                        || materialStyle == 403) {
                    String[] pictures = getPictureUrls(materialBean);
                    if (pictures != null && pictures.length == 1 && !TextUtils.isEmpty(pictures[0])) {
                        if (imageLoader != null) {
                            imageUrl = pictures[0];
                        }
                    }
                }
                // With neither a video URL nor an image URL there is nothing to preview, so the
                // tap is ignored.
                if(TextUtils.isEmpty(materialBean.video_url) && TextUtils.isEmpty(imageUrl)) {
                    return;
                }
                // The intent is built with the DataManager's context but started from this view's
                // context.
                Intent intent = new Intent(DataManager.getInstance().getContext(), FeedCreativeOpenAppPreviewActivity.class);
                VideoInfo videoInfo = new VideoInfo();
                videoInfo.url = materialBean.video_url;
                // The title and share URL are filled only when a video URL exists. An image-only
                // preview carries just imageUrl.
                if (!TextUtils.isEmpty(materialBean.video_url)){
                    videoInfo.videoTitle = materialBean.brand;
                    videoInfo.shareUrl = materialBean.userPortrait;
                }
                videoInfo.imageUrl = imageUrl;
                // The preview activity receives the data under the keys "videoInfo" and
                // "videoMaterialStyle".
                intent.putExtra("videoInfo", videoInfo);
                intent.putExtra("videoMaterialStyle", materialStyle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public void setData(FeedMaterialStrBean bean) {
        if(bean == null) {
            // A null bean hides the video area but keeps the earlier materialBean for the click
            // handler.
            videoBgLayout.setVisibility(GONE);
            return;
        }
        this.materialBean = bean;
        videoBgLayout.setVisibility(VISIBLE);
        String imageUrl = null;
        // For example, style 405 takes bean.poster and shows the play icon, while style 401 takes
        // the single picture and shows the jump arrow.
        if(materialStyle == 405
                || materialStyle == 406){
            imageUrl = materialBean.poster;
            playIcon.setVisibility(VISIBLE);
            jumpArrowBg.setVisibility(GONE);
        } else {
            playIcon.setVisibility(GONE);
            jumpArrowBg.setVisibility(VISIBLE);
            String[] pictures = getPictureUrls(bean);
            if (pictures != null && pictures.length == 1 && !TextUtils.isEmpty(pictures[0])) {
                if (imageLoader != null) {
                    imageUrl = pictures[0];
                }
            }
        }
        if(imageLoader != null) {
            // Without a URL the method returns before loading, so the poster and background keep
            // their previous bitmaps.
            if(imageUrl == null)        return;
            imageLoader.getImage(getContext(), imageUrl, 1, new ImageLoader.Callback() {
                @Override
                public void handleBitmap(Drawable drawable) {
                    try {
                        if(drawable instanceof BitmapDrawable) {
                            // The poster shows the sharp bitmap, and the background gets a blurred
                            // copy of the same bitmap.
                            posterImage.setImageBitmap(((BitmapDrawable)drawable).getBitmap());
                            Bitmap blurBitmap = BlurUtil.rsBlur(getContext(), ((BitmapDrawable)drawable).getBitmap(), 25, 0.4f);
                            blurBackground.setImageBitmap(blurBitmap);
                        }
                    } catch (Exception e) {

                    }
                }
            });
        }
    }
}
