/*
 * Shows a single-image ad creative: a title, the advertiser name in two places, a description and
 * one picture. A null bean hides the whole container. Otherwise setData shows it again, fills each
 * text view through setTextIfNotEmpty and loads the picture only when the bean has exactly one
 * picture URL.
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

public class FeedSingleAdView extends SingleCreativeView implements CreativeView {

    public LinearLayout container;

    public TextView titleView;

    public TextView advView;

    public TextView descView;

    public TextView adv2View;

    public ImageView imageView;

    public ImageLoader imageLoader;

    public FeedSingleAdView(int materialStyle, Context context, ImageLoader imageLoader) {
        super(context);
        this.materialStyle = materialStyle;
        // initViews does not read imageLoader, so assigning it afterwards is enough before setData
        // runs.
        initViews(context);
        this.imageLoader = imageLoader;
    }

    public final void initViews(Context context) {
        inflate(context, R.layout.feed_creative_single_ad_layout, this);
        container = findViewById(R.id.tiebar_link_computer_single);
        titleView = findViewById(R.id.tiebar_link_computer_single_title);
        advView = findViewById(R.id.tiebar_link_computer_single_adv);
        descView = findViewById(R.id.tiebar_link_computer_single_des);
        adv2View = findViewById(R.id.tiebar_link_computer_single_adv2);
        imageView = findViewById(R.id.tiebar_link_computer_single_img);
    }

    @Override
    public void setData(FeedMaterialStrBean bean) {
        if (bean == null) {
            // Hiding the container covers every child view, so the texts need not be cleared.
            container.setVisibility(GONE);
            return;
        }
        container.setVisibility(VISIBLE);
        setTextIfNotEmpty(titleView, bean.title);
        // The same userName goes to both advertiser views, so they always show the same value.
        setTextIfNotEmpty(advView, bean.userName);
        setTextIfNotEmpty(adv2View, bean.userName);
        setTextIfNotEmpty(descView, bean.content);
        String[] pictures = getPictureUrls(bean);
        // With zero or several pictures, or no loader, imageView keeps its previous image.
        if (pictures != null && pictures.length == 1 && !TextUtils.isEmpty(pictures[0])) {
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), pictures[0], imageView);
            }
        }
    }
}
