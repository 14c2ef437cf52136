/*
 * Fills a single-picture native-style creative: title, brand shown as description, one picture
 * with a placeholder, and a download strip with subtitle for style 105.
 */
package feed.creative.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.umbrella.picture.ImageLoader;
import com.baidu.feed.creative.bean.FeedMaterialStrBean;
import com.baidu.fengchaolib.R;

import creative.CreativeView;

/**
 * 单图原生样式
 */
public class SingleOriginCreativeView extends SingleCreativeView implements CreativeView {

    public LinearLayout topContentLayout;
    public ImageView imageView;
    public TextView descriptionView, titleView, subtitleView;
    public RelativeLayout downLayout;

    public ImageLoader imageLoader;

    /**
     * The style is stored before inflating; the loader is set last and is read only in setData.
     */
    public SingleOriginCreativeView(int materialStyle, Context context, ImageLoader imageLoader) {
        super(context);
        this.materialStyle = materialStyle;
        initViews(context);
        this.imageLoader = imageLoader;
    }

    public final void initViews(Context context) {
        LinearLayout.inflate(context, R.layout.feed_creative_single_origin_layout, this);
        topContentLayout = findViewById(R.id.creative_detail_top_content1);
        imageView = findViewById(R.id.creative1_picture1);
        descriptionView = findViewById(R.id.description1);
        titleView = findViewById(R.id.title1);
        downLayout = findViewById(R.id.down_layout);
        subtitleView = findViewById(R.id.app_down_subtitle);
    }

    @Override
    public void setData(FeedMaterialStrBean data) {
        // Null data hides the top content area; otherwise it is made visible again.
        if (data == null) {
            topContentLayout.setVisibility(GONE);
            return;
        } else {
            topContentLayout.setVisibility(VISIBLE);
        }

        // Only style 105 shows the download strip; other styles hide it and leave the subtitle
        // untouched.
        if (materialStyle == 105) {
            setTextIfNotEmpty(subtitleView, data.subtitle);
            downLayout.setVisibility(VISIBLE);
        } else {
            downLayout.setVisibility(GONE);
        }
        setTextIfNotEmpty(titleView, data.title);
        // The brand field fills the description view.
        setTextIfNotEmpty(descriptionView, data.brand);
        String[] newPics = getPictureUrls(data);
        // Loads only when there is exactly one picture URL; zero or several leave the image view
        // unchanged, and a null loader skips loading.
        if (newPics != null && newPics.length == 1 && !TextUtils.isEmpty(newPics[0])) {
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), newPics[0], imageView, 1, R.drawable.feed_creative_image_placeholder);
            }
        }
    }
}
