/*
 * Shows a large video creative as a title, a brand name and a poster image. The constructor
 * inflates the layout and finds the views. setData fills the two texts and hands the first picture
 * URL to the ImageLoader, which loads it straight into the poster view.
 */
package feed.creative.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.commonlib.umbrella.picture.ImageLoader;
import com.baidu.feed.creative.bean.FeedMaterialStrBean;
import com.baidu.fengchaolib.R;

import creative.CreativeView;

public class FeedBigVideoView extends FeedBigBaseView implements CreativeView {

    public TextView titleView;

    public TextView brandView;

    public ImageView posterImage;

    public ImageLoader imageLoader;

    public FeedBigVideoView(int materialStyle, Context context, ImageLoader imageLoader) {
        super(context);
        this.materialStyle = materialStyle;
        // initViews does not touch imageLoader, so assigning it afterwards still happens before
        // any setData call.
        initViews(context);
        this.imageLoader = imageLoader;
    }

    public final void initViews(Context context) {
        inflate(context, R.layout.feed_creative_big_video_layout, this);
        titleView = findViewById(R.id.video_big_title);
        brandView = findViewById(R.id.big_band);
        posterImage = findViewById(R.id.video_poster);
    }

    @Override
    public void setData(FeedMaterialStrBean bean) {
        if (bean == null) {
            return;
        }
        // Text views whose value is empty are left to setTextIfNotEmpty, which the shared base
        // supplies.
        setTextIfNotEmpty(titleView, bean.title);
        setTextIfNotEmpty(brandView, bean.brand);
        String[] pictures = getPictureUrls(bean);
        // The poster is loaded only when a loader exists and the first URL is non-empty. Otherwise
        // the poster keeps its previous image.
        if(imageLoader != null && pictures != null && !TextUtils.isEmpty(pictures[0])) {
            imageLoader.displayImage(getContext(), pictures[0], posterImage);
        }
    }
}
