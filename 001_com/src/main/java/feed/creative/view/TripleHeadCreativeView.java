/*
 * Fills a three-picture app-download creative with a header: avatar, user name, title and three
 * images, plus a download-click view shown only for style 214. Text goes through
 * setTextIfNotEmpty, so empty fields keep whatever the view showed before.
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
 * 三图（应用带头部信息的下载样式）
 */
public class TripleHeadCreativeView extends TripleCreativeView implements CreativeView {

    public LinearLayout containerLayout;

    public ImageView avatarView;
    public ImageView imageView1;
    public ImageView imageView2;
    public ImageView imageView3;

    public TextView nameView;
    public TextView titleView;
    public TextView downClickView;

    public ImageLoader imageLoader;

    /**
     * The style is stored before the layout is inflated and the loader afterwards; initViews uses
     * neither.
     */
    public TripleHeadCreativeView(int materialStyle, Context context, ImageLoader imageLoader) {
        super(context);
        this.materialStyle = materialStyle;
        initViews(context);
        this.imageLoader = imageLoader;
    }

    public final void initViews(Context context) {
        LinearLayout.inflate(context, R.layout.feed_creative_triple_ad_with_head_layout, this);
        containerLayout = findViewById(R.id.tiebar_application_download_three1);

        avatarView = findViewById(R.id.tiebar_application_download_three1_left_img);
        nameView = findViewById(R.id.tiebar_application_download_three1_title);
        titleView = findViewById(R.id.tiebar_application_download_three1_des);

        imageView1 = findViewById(R.id.tiebar_application_download_three1_img1);
        imageView2 = findViewById(R.id.tiebar_application_download_three1_img2);
        imageView3 = findViewById(R.id.tiebar_application_download_three1_img3);

        downClickView = findViewById(R.id.down_click);
    }

    @Override
    public void setData(FeedMaterialStrBean data) {
        // Null data hides the container; non-null data makes it visible again.
        if (data == null) {
            containerLayout.setVisibility(GONE);
            return;
        } else {
            containerLayout.setVisibility(VISIBLE);
        }

        // Only style 214 shows the download-click view.
        if (materialStyle == 214) {
            downClickView.setVisibility(VISIBLE);
        } else {
            downClickView.setVisibility(GONE);
        }

        setTextIfNotEmpty(titleView, data.title);
        setTextIfNotEmpty(nameView, data.userName);
        // The avatar loads only when a portrait URL exists and a loader was supplied.
        if (!TextUtils.isEmpty(data.userPortrait) && imageLoader != null) {
            imageLoader.displayImage(getContext(), data.userPortrait, avatarView);
        }
        String[] newPics = getPictureUrls(data);
        // The loader check is part of this condition: the three images load together only with a
        // loader and exactly three non-empty URLs, otherwise none change.
        if (newPics != null && newPics.length == 3 && imageLoader != null &&
            !TextUtils.isEmpty(newPics[0]) && !TextUtils.isEmpty(newPics[1]) && !TextUtils.isEmpty(newPics[2])) {
            imageLoader.displayImage(getContext(), newPics[0], imageView1);
            imageLoader.displayImage(getContext(), newPics[1], imageView2);
            imageLoader.displayImage(getContext(), newPics[2], imageView3);
        }
    }
}
