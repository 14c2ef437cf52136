/*
 * Fills a three-picture app-download creative with title, content text and three images, showing a
 * quick-download view only for styles 215, 218 and 219. Because setters skip empty values, missing
 * fields leave earlier content in place.
 */
package feed.creative.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.commonlib.umbrella.picture.ImageLoader;
import com.baidu.feed.creative.bean.FeedMaterialStrBean;
import com.baidu.fengchaolib.R;

import creative.CreativeView;

/**
 * 三图（应用的下载样式）
 */
public class TripleDownloadCreativeView extends TripleCreativeView implements CreativeView {

    /**
     * Outer layout that setData hides on null data.
     */
    public LinearLayout containerLayout;
    public ImageView imageView1;
    public ImageView imageView2;
    public ImageView imageView3;
    public TextView descriptionView;
    public TextView titleView;
    public TextView downQuickView;

    public ImageLoader imageLoader;

    public TripleDownloadCreativeView(int materialStyle, Context context, ImageLoader imageLoader) {
        super(context);
        this.materialStyle = materialStyle;
        initViews(context);
        this.imageLoader = imageLoader;
    }

    public final void initViews(Context context) {
        LinearLayout.inflate(context, R.layout.feed_creative_triple_ad_layout, this);
        containerLayout = findViewById(R.id.tiebar_application_download_three2);
        titleView = findViewById(R.id.tiebar_application_download_three2_title);
        descriptionView = findViewById(R.id.tiebar_application_download_three2_des);
        imageView1 = findViewById(R.id.tiebar_application_download_three2_img1);
        imageView2 = findViewById(R.id.tiebar_application_download_three2_img2);
        imageView3 = findViewById(R.id.tiebar_application_download_three2_img3);
        downQuickView = findViewById(R.id.down_quick);
    }

    @Override
    public void setData(FeedMaterialStrBean data) {
        // Null data hides the container; non-null data shows it again.
        if (data == null) {
            containerLayout.setVisibility(GONE);
            return;
        } else {
            containerLayout.setVisibility(VISIBLE);
        }

        // Any of the three listed styles shows the quick-download view; e.g. style 216 hides it.
        if (materialStyle == 215 ||
            materialStyle == 218 ||
            materialStyle == 219) {
            downQuickView.setVisibility(VISIBLE);
        } else {
            downQuickView.setVisibility(GONE);
        }

        setTextIfNotEmpty(titleView, data.title);
        // The description shows the content field, not the brand.
        setTextIfNotEmpty(descriptionView, data.content);
        String[] newPics = getPictureUrls(data);
        // All three images load only when exactly three non-empty URLs exist; e.g. with two
        // pictures none of the image views change.
        if (newPics != null && newPics.length == 3 &&
            !TextUtils.isEmpty(newPics[0]) && !TextUtils.isEmpty(newPics[1]) && !TextUtils.isEmpty(newPics[2])) {
            // Without a loader the text is still set, but no image loads.
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), newPics[0], imageView1);
                imageLoader.displayImage(getContext(), newPics[1], imageView2);
                imageLoader.displayImage(getContext(), newPics[2], imageView3);
            }
        }
    }
}
