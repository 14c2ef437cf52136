/*
 * Fills a three-picture creative with title, content as description, the user name in two views
 * and three images. Unlike its siblings, setData checks no style code, so materialStyle changes
 * nothing here.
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
 * 三图（右侧）
 */
public class TripleRightCreativeView extends TripleCreativeView implements CreativeView {

    /**
     * Outer layout that setData hides on null data.
     */
    public LinearLayout containerLayout;

    public ImageView imageView1;
    public ImageView imageView2;
    public ImageView imageView3;

    public TextView advView;
    public TextView adv2View;
    public TextView titleView;
    public TextView descriptionView;

    public ImageLoader imageLoader;

    /**
     * The loader is assigned after initViews, which does not use it; setData skips images while it
     * is null.
     */
    public TripleRightCreativeView(int materialStyle, Context context, ImageLoader imageLoader) {
        super(context);
        this.materialStyle = materialStyle;
        initViews(context);
        this.imageLoader = imageLoader;
    }

    public final void initViews(Context context) {
        LinearLayout.inflate(context, R.layout.feed_creative_triple_ad_right_layout, this);
        containerLayout = findViewById(R.id.tiebar_link_computer_three);

        titleView = findViewById(R.id.tiebar_link_computer_three_title);
        advView = findViewById(R.id.tiebar_link_computer_three_adv);
        descriptionView = findViewById(R.id.tiebar_link_computer_three_des);
        adv2View = findViewById(R.id.tiebar_link_computer_three_adv2);

        imageView1 = findViewById(R.id.tiebar_link_computer_three_img1);
        imageView2 = findViewById(R.id.tiebar_link_computer_three_img2);
        imageView3 = findViewById(R.id.tiebar_link_computer_three_img3);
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

        setTextIfNotEmpty(titleView, data.title);
        // The same userName fills both adv views.
        setTextIfNotEmpty(advView, data.userName);
        setTextIfNotEmpty(adv2View, data.userName);
        // The content field, not the brand, fills the description.
        setTextIfNotEmpty(descriptionView, data.content);

        String[] newPics = getPictureUrls(data);
        // The three images load together only with a loader and exactly three non-empty URLs; e.g.
        // four pictures leave every image view unchanged.
        if (newPics != null && newPics.length == 3 && imageLoader != null
            && !TextUtils.isEmpty(newPics[0]) && !TextUtils.isEmpty(newPics[1]) && !TextUtils.isEmpty(newPics[2])) {
            imageLoader.displayImage(getContext(), newPics[0], imageView1);
            imageLoader.displayImage(getContext(), newPics[1], imageView2);
            imageLoader.displayImage(getContext(), newPics[2], imageView3);
        }
    }
}
