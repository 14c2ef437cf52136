/*
 * Fills a three-picture native-style creative with title, brand and three images, and chooses by
 * style between a download strip with subtitle and a close button. Styles 104 and 223 show the
 * download strip and hide the close button; all others do the opposite.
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
 * 三图原生样式
 */
public class TripleOriginCreativeView extends TripleCreativeView implements CreativeView {

    public LinearLayout containerLayout;

    public ImageView imageView1;
    public ImageView imageView2;
    public ImageView imageView3;
    /**
     * Close button, visible only while the download strip is hidden.
     */
    public ImageView closeView;

    public TextView titleView;
    public TextView brandView;
    public TextView downloadView;
    public TextView subtitleView;

    public RelativeLayout downLayout;

    public ImageLoader imageLoader;

    public TripleOriginCreativeView(int materialStyle, Context context, ImageLoader imageLoader) {
        super(context);
        this.materialStyle = materialStyle;
        initViews(context);
        this.imageLoader = imageLoader;
    }

    public final void initViews(Context context) {
        LinearLayout.inflate(context, R.layout.feed_creative_tirple_origin_layout, this);
        containerLayout = findViewById(R.id.shoubai_app_down);
        titleView = findViewById(R.id.shoubai_app_down_title);

        imageView1 = findViewById(R.id.shoubai_app_down_img1);
        imageView2 = findViewById(R.id.shoubai_app_down_img2);
        imageView3 = findViewById(R.id.shoubai_app_down_img3);

        brandView = findViewById(R.id.shoubai_app_down_brand2);
        downloadView = findViewById(R.id.shoubai_app_down_download);
        subtitleView = findViewById(R.id.shoubai_app_down_subtitle);

        downLayout = findViewById(R.id.down_layout);
        closeView = findViewById(R.id.creative_pre_close);
    }

    @Override
    public void setData(FeedMaterialStrBean data) {
        // Null data hides the container; otherwise it is shown again.
        if (data == null) {
            containerLayout.setVisibility(GONE);
            return;
        } else {
            containerLayout.setVisibility(VISIBLE);
        }
        // E.g. style 223 fills the subtitle and shows the download strip, while style 105 hides
        // the strip and shows the close button instead.
        if (materialStyle == 104 || materialStyle == 223) {
            setTextIfNotEmpty(subtitleView, data.subtitle);
            downLayout.setVisibility(VISIBLE);
            closeView.setVisibility(GONE);
        } else {
            downLayout.setVisibility(GONE);
            closeView.setVisibility(VISIBLE);
        }

        // An empty title or brand leaves the text the view already had.
        setTextIfNotEmpty(titleView, data.title);
        setTextIfNotEmpty(brandView, data.brand);
        String[] newPics = getPictureUrls(data);
        // Loads images only with exactly three non-empty URLs; any other count leaves all three
        // image views as they were.
        if (newPics != null && newPics.length == 3 &&
            !TextUtils.isEmpty(newPics[0]) && !TextUtils.isEmpty(newPics[1]) && !TextUtils.isEmpty(newPics[2])) {
            // A null loader skips the images, but the text above is still set.
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), newPics[0], imageView1);
                imageLoader.displayImage(getContext(), newPics[1], imageView2);
                imageLoader.displayImage(getContext(), newPics[2], imageView3);

            }
        }
    }
}
