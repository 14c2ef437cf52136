/*
 * Fills a single-picture creative with a header: avatar, user name, title and one picture, moving
 * the name into a download strip for style 212. Images load only when an ImageLoader was supplied;
 * text is set without it.
 */
package feed.creative.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.umbrella.picture.ImageLoader;
import com.baidu.feed.creative.bean.FeedMaterialStrBean;
import com.baidu.fengchaolib.R;

import creative.CreativeView;

/**
 * 单图，头部样式
 */
public class SingleHeadCreativeView extends SingleCreativeView implements CreativeView {

    public LinearLayout containerLayout;
    public RelativeLayout downloadLayout;

    public ImageView avatarView;
    public ImageView imageView;

    public TextView nameView;
    public TextView titleView;
    public TextView downloadTitleView;

    public ImageLoader imageLoader;

    /**
     * initViews runs before imageLoader is assigned; it only inflates and looks up views, so it
     * does not depend on the loader.
     */
    public SingleHeadCreativeView(int materialStyle, Context context, ImageLoader imageLoader) {
        super(context);
        this.materialStyle = materialStyle;
        initViews(context);
        this.imageLoader = imageLoader;
    }

    public final void initViews(Context context) {
        LinearLayout.inflate(context, R.layout.feed_creative_single_with_head_layout, this);
        containerLayout = findViewById(R.id.tiebar_link_mobile_single1);
        avatarView = findViewById(R.id.tiebar_link_mobile_single1_left_img);
        nameView = findViewById(R.id.tiebar_link_mobile_single1_title);
        titleView = findViewById(R.id.tiebar_link_mobile_single1_des);
        imageView = findViewById(R.id.tiebar_link_mobile_single1_img);
        downloadTitleView = findViewById(R.id.tiebar_application_download_single1_title);
        downloadLayout = findViewById(R.id.down_layout);
    }

    @Override
    public void setData(FeedMaterialStrBean data) {
        // Null data hides the whole card; non-null data shows it again, undoing an earlier null
        // call.
        if (data == null) {
            containerLayout.setVisibility(GONE);
            return;
        } else {
            containerLayout.setVisibility(VISIBLE);
        }

        // Style 212 puts the user name in the download strip and hides the header name; other
        // styles do the reverse.
        if (materialStyle == 212) {
            downloadLayout.setVisibility(VISIBLE);
            nameView.setVisibility(View.GONE);
            setTextIfNotEmpty(downloadTitleView, data.userName);
        } else {
            downloadLayout.setVisibility(View.GONE);
            nameView.setVisibility(View.VISIBLE);
            setTextIfNotEmpty(nameView, data.userName);
        }

        setTextIfNotEmpty(titleView, data.title);

        // Without a portrait URL the avatar keeps its current image.
        if (!TextUtils.isEmpty(data.userPortrait) && imageLoader != null) {
            imageLoader.displayImage(getContext(), data.userPortrait, avatarView);
        }
        String[] newPics = getPictureUrls(data);
        // Needs exactly one picture: with two URLs, for example, nothing loads and the previous
        // image stays.
        if (newPics != null && newPics.length == 1 && !TextUtils.isEmpty(newPics[0])) {
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), newPics[0], imageView);
            }
        }

    }
}
