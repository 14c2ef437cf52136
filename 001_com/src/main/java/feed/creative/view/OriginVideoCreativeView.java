/*
 * Shows a feed ad for a vertical video as a poster over a blurred copy of that poster. It also
 * shows a brand icon, a brand name, a title followed by a highlighted ad label, and a bottom
 * button whose icon and text depend on materialStyle. setData stores the material and loads images
 * through the optional ImageLoader. A tap on the video area then opens FeedVerticalVideoActivity
 * with a VideoInfo built from that material. Taps are ignored until a material with a resolvable
 * URL is set, and null data hides the video area.
 */
package feed.creative.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.umbrella.picture.ImageLoader;
import com.baidu.commonlib.umbrella.ui.activity.FeedVerticalVideoActivity;
import com.baidu.commonlib.umbrella.widget.bdplayer.sample.VideoInfo;
import com.baidu.commonlib.util.BlurUtil;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.feed.creative.bean.FeedMaterialStrBean;
import com.baidu.fengchaolib.R;

import creative.CreativeView;

public class OriginVideoCreativeView extends VideoCreativeView implements CreativeView {
    public FrameLayout videoBgLayout;
    public ImageView blurBgView;
    public ImageView posterView;
    public ImageView brandIconView;
    public TextView brandView;
    public TextView titleView;
    public ImageView bottomBtnIcon;
    public TextView bottomBtnTitle;
    public FeedMaterialStrBean material;
    public ImageLoader imageLoader;

    public OriginVideoCreativeView(int materialStyle, Context context, ImageLoader loader) {
        super(context);
        this.materialStyle = materialStyle;
        initViews(context);
        imageLoader = loader;
    }

    /**
     * Same lookup as the horizontal view but over verticalVideos: video_url wins, otherwise the
     * first space-separated token of the first element is used, and any exception gives an empty
     * string.
     */
    public final String getVerticalVideoUrl(final FeedMaterialStrBean material) {
        String playUrl = "";
        try {
            if (!TextUtils.isEmpty(material.video_url)) {
                playUrl = material.video_url;
            } else if (EmptyUtils.notEmpty(material.elements.get("verticalVideos"))) {
                String[] videoInfos = ((String) material.elements.get("verticalVideos").get(0)).split(" ");
                if (EmptyUtils.notEmpty(videoInfos)) {
                    playUrl = videoInfos[0];
                }
            }
        } catch (Exception e) {
            // missing or malformed material yields an empty url
        }
        return playUrl;
    }

    public final void initViews(final Context context) {
        LinearLayout.inflate(context, R.layout.feed_creative_video_origin_layout, this);

        videoBgLayout = (FrameLayout) findViewById(R.id.video_bg_layout);
        blurBgView = (ImageView) findViewById(R.id.video_blur_bg);
        posterView = (ImageView) findViewById(R.id.video_poster);
        brandIconView = (ImageView) findViewById(R.id.creative_brand_icon);
        brandView = (TextView) findViewById(R.id.creative_brand);
        titleView = (TextView) findViewById(R.id.creative_title);

        videoBgLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until material with a resolvable video url has been set.
                if (material == null || TextUtils.isEmpty(getVerticalVideoUrl(material))) {
                    return;
                }
                // The intent is built with the context held by DataManager but is started through
                // the context passed to initViews.
                Intent newIntent = new Intent(DataManager.getInstance().getContext(), FeedVerticalVideoActivity.class);
                VideoInfo info = new VideoInfo();
                info.url = getVerticalVideoUrl(material);
                info.videoTitle = material.brand;
                info.videoDesc = material.title;
                // userPortrait is the same value setData loads into the brand icon.
                info.shareUrl = material.userPortrait;
                newIntent.putExtra("videoInfo", info);
                // Passes the style code along with the VideoInfo under a separate extra key.
                newIntent.putExtra("videoMaterialStyle", materialStyle);
                context.startActivity(newIntent);
            }
        });


        bottomBtnIcon = (ImageView) findViewById(R.id.bottom_btn_icon);
        bottomBtnTitle = (TextView) findViewById(R.id.bottom_btn_title);
    }

    /**
     * A null value clears the text; for "Sale" the text becomes "Sale 广告" of length 7, and the
     * span from 5 to 7 colours just the two label characters after the space.
     */
    public final void setTitleWithAd(TextView textView, String value) {
        if (value == null) {
            textView.setText("");
        } else {
            String title = value + " 广告";
            SpannableString spannableString = new SpannableString(title);
            BackgroundColorSpan adSpan = new BackgroundColorSpan(Color.parseColor("#66000000"));
            spannableString.setSpan(adSpan, value.length() + 1, value.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
        }
    }

    @Override
    public void setData(FeedMaterialStrBean data) {
        if (data == null) {
            // Null data hides the video area and keeps the previously stored material, so taps
            // still act on that material.
            videoBgLayout.setVisibility(View.GONE);
            return;
        }

        material = data;
        videoBgLayout.setVisibility(View.VISIBLE);

        setTitleWithAd(titleView, data.title);
        setTextIfNotEmpty(brandView, data.brand);
        if (imageLoader != null) {
            // Both image loads are skipped when no loader was given, so the views keep their
            // earlier images.
            imageLoader.displayImage(getContext(), data.userPortrait, brandIconView);
            // Only a BitmapDrawable result is used; it sets the sharp poster first and then a
            // blurred copy as the background. Any other drawable type leaves both views unchanged,
            // and a blur failure leaves only the background unchanged.
            imageLoader.getImage(getContext(), data.poster, 1, new ImageLoader.Callback() {
                @Override
                public void handleBitmap(Drawable drawable) {
                    try {
                        if (drawable instanceof BitmapDrawable) {
                            posterView.setImageBitmap(((BitmapDrawable) drawable).getBitmap());
                            Bitmap bitmap = BlurUtil.rsBlur(getContext(), ((BitmapDrawable) drawable).getBitmap(), 25, 0.4f);
                            blurBgView.setImageBitmap(bitmap);
                        }
                    } catch (Exception e) {
                        // blur failures leave the background unchanged
                    }
                }
            });
        }
        // Style 112 gets the download icon and label; every other style gets the link icon and
        // label.
        if (materialStyle == 112) {
            bottomBtnIcon.setBackgroundResource(R.drawable.vertical_video_download_icon);
            setTextIfNotEmpty(bottomBtnTitle, "立即下载");
        } else {
            bottomBtnIcon.setBackgroundResource(R.drawable.vertical_video_link_icon);
            setTextIfNotEmpty(bottomBtnTitle, "查看详情");
        }
    }
}
