/*
 * Shows a banner creative built from the first picture URL of the material bean. setData asks the
 * ImageLoader for that image asynchronously, and the callback picks a layout from the image's
 * width-to-height ratio. A wide image is shown in the foreground with a blurred copy behind it. A
 * narrower image hides the foreground and fills only the background view. The constructor inflates
 * the layout and finds both image views, so setData depends on that having run.
 */
package feed.creative.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.baidu.commonlib.umbrella.picture.ImageLoader;
import com.baidu.commonlib.util.BlurUtil;
import com.baidu.feed.creative.bean.FeedMaterialStrBean;
import com.baidu.fengchaolib.R;

import creative.CreativeView;

public class FeedBannerView extends BaseCreativeView implements CreativeView {

    public ImageView bannerImage;

    public ImageView blurBackground;

    public ImageLoader imageLoader;

    public FeedBannerView(int materialStyle, Context context, ImageLoader imageLoader) {
        super(context);
        this.materialStyle = materialStyle;
        this.imageLoader = imageLoader;
        // initViews does not read imageLoader, so both fields are already set before any setData
        // call.
        initViews(context);
    }

    public final void initViews(Context context) {
        this.inflate(context, R.layout.feed_creative_banner_layout, this);
        bannerImage = findViewById(R.id.banner_img);
        blurBackground = findViewById(R.id.banner_blur_bg);
    }

    @Override
    public void setData(FeedMaterialStrBean bean) {
        if (bean == null) {
            return;
        }
        String[] pictures = getPictureUrls(bean);
        // With no bean, no pictures or an empty first URL, nothing is loaded and the views keep
        // what they showed before.
        if (pictures == null || pictures.length < 1 || TextUtils.isEmpty(pictures[0])) {
            return;
        }
        if (imageLoader != null) {
            // The result arrives later in handleBitmap, so the views change only when the load
            // completes.
            imageLoader.getImage(getContext(), pictures[0], 1,
                    new ImageLoader.Callback() {
                @Override
                public void handleBitmap(Drawable drawable) {
                    try {
                        // Drawables that are not BitmapDrawable are ignored and leave both views
                        // unchanged.
                        if (drawable instanceof BitmapDrawable) {
                            Bitmap fullImage = ((BitmapDrawable) drawable).getBitmap();
                            // Multiplying by 1.0 forces floating-point division. For example,
                            // 1280x720 gives 1.78 and takes the full-screen branch, while 800x600
                            // gives 1.33 and shows only as background.
                            double size = 1.0 * fullImage.getWidth() / fullImage.getHeight();
                            // wide images fill the banner, narrow ones are shown only as the background
                            boolean isFullScreen = size < 1.7 ? false : true;
                            if (isFullScreen) {
                                bannerImage.setVisibility(VISIBLE);
                                bannerImage.setImageBitmap(fullImage);
                                Bitmap blurBitmap = BlurUtil.rsBlur(getContext(), fullImage, 25, 0.4f);
                                blurBackground.setImageBitmap(blurBitmap);
                            } else {
                                // The foreground view is hidden rather than cleared, so it keeps
                                // any earlier bitmap that would reappear if it were made visible
                                // again.
                                bannerImage.setVisibility(GONE);
                                blurBackground.setImageBitmap(fullImage);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }
    }
}
