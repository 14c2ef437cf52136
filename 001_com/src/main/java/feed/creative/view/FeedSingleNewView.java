/*
 * Shows a single-image creative with a title, a brand, a picture and an optional download area
 * with a subtitle. It keeps its own style field, given to the constructor, rather than setting
 * materialStyle. Style 105 alone fills the subtitle and shows the download area. setData loads the
 * picture only when the bean has exactly one picture URL.
 */
package feed.creative.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.umbrella.picture.ImageLoader;
import com.baidu.feed.creative.bean.FeedMaterialStrBean;
import com.baidu.fengchaolib.R;

import creative.CreativeView;

public class FeedSingleNewView extends SingleCreativeView implements CreativeView {

    public TextView titleView;

    public TextView brandView;

    public TextView subtitleView;

    public ImageView imageView;

    public RelativeLayout downloadLayout;

    public ImageLoader imageLoader;

    /**
     * This field, not materialStyle, decides whether the download area and subtitle are used.
     */
    public int style;

    public FeedSingleNewView(int style, Context context, ImageLoader imageLoader) {
        super(context);
        // initViews runs before style and imageLoader are assigned. It reads neither, so both are
        // set before any setData call.
        initViews(context);
        this.imageLoader = imageLoader;
        this.style = style;
    }

    public final void initViews(Context context) {
        inflate(context, R.layout.feed_creative_single_new_layout, this);
        titleView = findViewById(R.id.single_new_title);
        brandView = findViewById(R.id.single_new_brand);
        imageView = findViewById(R.id.single_new_img);
        downloadLayout = findViewById(R.id.down_load_layout);
        subtitleView = findViewById(R.id.feed_subtitle);
    }

    @Override
    public void setData(FeedMaterialStrBean bean) {
        if (bean == null) {
            // A null bean hides only the download area. The title, brand and image keep their
            // earlier content.
            downloadLayout.setVisibility(GONE);
            return;
        }
        setTextIfNotEmpty(titleView, bean.title);
        setTextIfNotEmpty(brandView, bean.brand);
        // For example, style 105 fills the subtitle and shows the download area. Any other style
        // hides the download area and leaves the subtitle text untouched.
        if (style == 105) {
            setTextIfNotEmpty(subtitleView, bean.subtitle);
            downloadLayout.setVisibility(VISIBLE);
        } else {
            downloadLayout.setVisibility(GONE);
        }
        String[] pictures = getPictureUrls(bean);
        // With zero or several pictures, or no loader, the image view keeps its previous content.
        if (pictures != null && pictures.length == 1 && !TextUtils.isEmpty(pictures[0])) {
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), pictures[0], imageView);
            }
        }
    }
}
