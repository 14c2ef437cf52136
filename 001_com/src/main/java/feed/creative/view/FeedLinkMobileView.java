/*
 * Shows a mobile link creative in the big format: a padded title, one picture and a download
 * button. A null bean hides the whole container. Otherwise setData shows the container, fills the
 * title and loads the picture only when there is exactly one. The download button is shown only
 * for a fixed set of material style codes.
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

public class FeedLinkMobileView extends FeedBigBaseView implements CreativeView {

    public LinearLayout container;

    public TextView titleView;

    public ImageView imageView;

    public TextView downloadButton;

    public ImageLoader imageLoader;

    public FeedLinkMobileView(int materialStyle, Context context, ImageLoader imageLoader) {
        super(context);
        this.materialStyle = materialStyle;
        initViews(context);
        this.imageLoader = imageLoader;
    }

    public final void initViews(Context context) {
        inflate(context, R.layout.feed_creative_big_origin_layout, this);
        container = findViewById(R.id.tiebar_link_mobile_single2);
        titleView = findViewById(R.id.tiebar_link_mobile_single2_title);
        imageView = findViewById(R.id.tiebar_link_mobile_single2_img);
        downloadButton = findViewById(R.id.down_btn_106);
    }

    @Override
    public void setData(FeedMaterialStrBean bean) {
        if (bean == null) {
            container.setVisibility(GONE);
            return;
        }
        container.setVisibility(VISIBLE);
        // The title is prefixed with fifteen spaces. The string passed on is therefore never
        // empty, even when bean.title is null.
        String title = "               " + (bean.title == null ? "" : bean.title);
        setTextIfNotEmpty(titleView, title);
        String[] pictures = getPictureUrls(bean);
        // Only materials with exactly one non-empty picture load an image. With two or more,
        // imageView keeps its previous content.
        if (pictures != null && pictures.length == 1 && !TextUtils.isEmpty(pictures[0])) {
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), pictures[0], imageView);
            }
        }
        // The button is visible for the six listed codes and hidden for any other. For example,
        // 106 shows it and 101 hides it.
        if(materialStyle == 106
                || materialStyle == 302
                || materialStyle == 213
                || materialStyle == 222
                || materialStyle == 216
                || materialStyle == 217
                ) {
            downloadButton.setVisibility(VISIBLE);
        } else {
            downloadButton.setVisibility(GONE);
        }
    }
}
