/*
 * Renders a preview of a feed creative inside one inflated layout. It switches between a
 * single-image panel, a shared panel for large image, three images or video, and a not-supported
 * message. bindAdvice pulls the creative type, material style and material out of one of three
 * advice response types and hands them to bindMaterial. bindMaterial maps the material type to a
 * style index, picks title, brand and media URLs from either the custom fields or the template
 * elements map, and shows the matching panel. Video styles continue in bindCreativeMedia, which
 * either opens a full-screen activity for vertical video or plays horizontal video inline; the one
 * inline player is held in video_view, each bind releases it first, and hiding the window pauses
 * it.
 */
package com.baidu.umbrella.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.umbrella.picture.ImageLoader;
import com.baidu.commonlib.umbrella.ui.activity.FeedVerticalVideoActivity;
import com.baidu.commonlib.umbrella.widget.bdplayer.sample.VideoInfo;
import com.baidu.commonlib.umbrella.widget.videoplayer.SysVideoView;
import com.baidu.commonlib.util.BlurUtil;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.mainuilib.R;
import com.baidu.optcenter.bean.ValnoLiaAddAdGroupDetailResponse;
import com.baidu.optcenter.bean.ValnoLiaAddCreativeDetailResponse;
import com.baidu.optcenter.bean.ValnoLiaAuditRejectDetailResponse;
import com.baidu.optcenter.bean.ValnoLiaDetailBaseResponse;
import com.baidu.uilib.umbrella.widget.RoundImageView;

import videoplayer.VideoPlayerManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.util2.FeedFilterUtils;

/**
 * 优化中心建议卡创意预览
 */
public class OptValnoLiaCreativePreview extends FrameLayout {

    /**
     * Context given at inflation, used for the displayImage calls in bindMaterial and
     * bindCreativeMedia.
     */
    public Context context;

    // 单图相关的
    public LinearLayout singlePicContainer;
    public TextView singleTitle;
    public TextView singleBrand;
    public RoundImageView singleImage;

    // 其它样式的
    public LinearLayout otherContainer;
    public TextView otherTitle;
    public TextView otherBrand;
    public RoundImageView otherBigImage;
    public ImageView videoPlayButton;
    public RelativeLayout videoBg;
    public LinearLayout verticalVideoBg;
    public ImageView verticalVideoPoster;

    // 三个小图
    public RoundImageView otherImage1;
    public RoundImageView otherImage2;
    public RoundImageView otherImage3;

    // 不支持预览
    public LinearLayout noSupportView;

    //播放器View
    public SysVideoView video_view;

    public OptValnoLiaCreativePreview(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public OptValnoLiaCreativePreview(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public OptValnoLiaCreativePreview(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public OptValnoLiaCreativePreview(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    /**
     * Inflates the preview layout into this view and caches every child the bind methods touch;
     * all four constructors call it, so the fields are set before any bind call.
     */
    public final void initViews(Context context){
        inflate(context,R.layout.feed_advice_creative_pre_layout,this);
        this.context = context;

        singlePicContainer = findViewById(R.id.creative_single_pic_pre);
        singleTitle = findViewById(R.id.feed_creative_single_title);
        singleBrand = findViewById(R.id.feed_creative_single_brand);
        singleImage = findViewById(R.id.feed_creative_single_image);

        otherContainer = findViewById(R.id.creative_other_pre);
        otherTitle = findViewById(R.id.feed_creative_other_title);
        otherBrand = findViewById(R.id.feed_creative_other_brand);
        otherBigImage = findViewById(R.id.feed_creative_other_big_image);
        videoPlayButton = findViewById(R.id.feed_creative_video_run_button);
        videoBg = findViewById(R.id.video_bg);
        verticalVideoBg = findViewById(R.id.vertical_video_bg);
        verticalVideoPoster = findViewById(R.id.vertical_video_poster);


        otherImage1 = findViewById(R.id.feed_creative_other_image_1);
        otherImage2 = findViewById(R.id.feed_creative_other_image_2);
        otherImage3 = findViewById(R.id.feed_creative_other_image_3);

        noSupportView = findViewById(R.id.feed_creative_no_support);
    }

    /**
     * Stops and releases the inline player and drops the reference, so a later pausePlayer or
     * window-visibility change finds null and does nothing.
     */
    public void releasePlayer() {
        if (video_view != null) {
            video_view.stopPlayback();
            video_view.release();
            video_view = null;
        }
    }

    /**
     * Pauses inline playback without releasing it, so a later tap on the video area finds the
     * paused state and resumes.
     */
    public void pausePlayer() {
        if (video_view != null) {
            video_view.pause();
        }
    }

    /**
     * creativeType 0 reads the custom fields (title, pictures, poster, videoUrl); any other value
     * reads string lists from the elements map. Any exception ends in the catch, which shows the
     * not-supported message; this includes a null feedIdeaMaterial, because every style branch
     * reads its brand first.
     */
    public final void bindMaterial(int creativeType, int materialType,
            ValnoLiaDetailBaseResponse.FeedIdeaMaterial feedIdeaMaterial, ImageLoader imageManager) {
        try {
            // Clears the previous bind's player, its view inside videoBg and the tap handler on
            // the video area, so a non-video or URL-less bind leaves nothing playable behind.
            releasePlayer();
            videoBg.removeAllViews();
            this.findViewById(R.id.video_play_bg).setOnClickListener(null);
            // The index decides the layout: 0 single image, 1 large image, 2 three images, 3
            // horizontal video, 4 vertical video; any other index shows the not-supported message.
            int materialStyle = FeedFilterUtils.getMaterialStyleIndex(materialType);
            switch (materialStyle) {
                case 0: // 单图
                    singlePicContainer.setVisibility(VISIBLE);
                    otherContainer.setVisibility(GONE);
                    noSupportView.setVisibility(GONE);
                    videoBg.setVisibility(GONE);
                    verticalVideoBg.setVisibility(GONE);
                    // Starts empty so a missing title clears the text instead of keeping the one
                    // from an earlier bind.
                    String title = "";
                    String imageUrl = null;
                    singleTitle.setVisibility(VISIBLE);
                    singleBrand.setVisibility(VISIBLE);
                    singleBrand.setText(feedIdeaMaterial.brand);
                    if (creativeType == 0) { // 自定义创意： 优势品牌 + 标题 + 潜客图
                        title = feedIdeaMaterial.title;
                        List<Map<String, String>> pictureList = feedIdeaMaterial.pictures;


                        // Only the first picture's "image" entry is shown; a null or empty list
                        // loads nothing into the image view.
                        if (pictureList != null && pictureList.size() > 0) {
                            imageUrl = feedIdeaMaterial.pictures.get(0).get("image");
                            imageManager.displayImage(context,imageUrl,singleImage);
                        }
                    } else { // 样式创意：标题 + 单图
                        // Template elements hold each field as a list of strings; only the first
                        // title and the first single-picture URL are used.
                        List<String> titles = feedIdeaMaterial.elements.get("titles");
                        if (EmptyUtils.notEmpty(titles)) {
                            title = titles.get(0);
                        }
                        List<String> imgUrls = feedIdeaMaterial.elements.get("singlePic");
                        if (EmptyUtils.notEmpty(imgUrls)) {
                            imageUrl = imgUrls.get(0);
                            imageManager.displayImage(context,imageUrl,singleImage);
                        }
                    }

                    singleTitle.setText(title);
                    break;
                case 1: // 大图
                case 3: // 横版视频
                case 4: // 竖版视频
                    singlePicContainer.setVisibility(GONE);
                    otherContainer.setVisibility(VISIBLE);
                    noSupportView.setVisibility(GONE);

                    String otherTitleText = "";
                    String otherImageUrl = null;
                    String videoUrl = null;
                    otherTitle.setVisibility(VISIBLE);
                    otherBrand.setVisibility(VISIBLE);
                    // Set visible again here because starting horizontal playback hides the big
                    // image, and this view may be rebound after that.
                    otherBigImage.setVisibility(VISIBLE);
                    otherImage1.setVisibility(GONE);
                    otherImage2.setVisibility(GONE);
                    otherImage3.setVisibility(GONE);
                    otherBrand.setText(feedIdeaMaterial.brand);
                    if (creativeType == 0) { // 自定义创意： 优势品牌 + 标题 + 图/视频
                        otherTitleText = feedIdeaMaterial.title;
                        if (materialStyle == 1) {
                            List<Map<String, String>> pictureList = feedIdeaMaterial.pictures;
                            if (pictureList != null && pictureList.size() > 0) {
                                otherImageUrl = feedIdeaMaterial.pictures.get(0).get("image");
                            }
                        } else {
                            // For custom video the cover comes from poster, and the video URL is
                            // kept only when non-empty, so bindCreativeMedia treats a blank URL as
                            // no video.
                            otherImageUrl = feedIdeaMaterial.poster;
                            if(!TextUtils.isEmpty(feedIdeaMaterial.videoUrl)){

                                videoUrl = feedIdeaMaterial.videoUrl;
                            }
                        }
                    } else { // 样式创意：标题 + 大图/视频
                        List<String> titles = feedIdeaMaterial.elements.get("titles");
                        if (EmptyUtils.notEmpty(titles)) {
                            otherTitleText = titles.get(0);
                        }
                        if (materialStyle == 1) { // 原生大图
                            List<String> imgUrls = feedIdeaMaterial.elements.get("largePic");
                            if (EmptyUtils.notEmpty(imgUrls)) {
                                otherImageUrl = imgUrls.get(0);
                            }
                        } else {
                            List<String> videoField = null;
                            if (materialStyle == 4) {
                                videoField = feedIdeaMaterial.elements.get("verticalVideos");
                            } else if (materialStyle == 3) {
                                videoField = feedIdeaMaterial.elements.get("horizontalVideos");
                            }
                            if (EmptyUtils.notEmpty(videoField)) {
                                String videoInfos = videoField.get(0);
                                // Each video entry is one space-separated string: token 0 is the
                                // video URL and token 2 the cover image. Entries with fewer than
                                // three tokens leave both URLs null; for "v.mp4 x c.jpg", videoUrl
                                // is "v.mp4" and the cover is "c.jpg".
                                String[] infoArray = videoInfos.split(" ");
                                if (EmptyUtils.notEmpty(infoArray) && infoArray.length > 2) {
                                    videoUrl = infoArray[0];
                                    otherImageUrl = infoArray[2];
                                }
                            }
                        }
                    }
                    otherTitle.setText(otherTitleText);
                    // Large image and both video styles share this media step, which also sets the
                    // visibility of the play button and both video containers.
                    bindCreativeMedia(imageManager, materialStyle, materialType, feedIdeaMaterial,
                            otherImageUrl, videoUrl);
                    break;
                case 2: // 三图
                    singlePicContainer.setVisibility(GONE);
                    otherContainer.setVisibility(VISIBLE);
                    noSupportView.setVisibility(GONE);
                    videoBg.setVisibility(GONE);
                    verticalVideoBg.setVisibility(GONE);
                    String otherTitle3 = "";
                    List<String> otherImages3 = null;
                    otherTitle.setVisibility(VISIBLE);
                    otherBrand.setVisibility(VISIBLE);
                    // bindCreativeMedia is not called for three images, so this branch hides the
                    // big image, the play button and both video containers itself.
                    otherBigImage.setVisibility(GONE);
                    videoPlayButton.setVisibility(GONE);
                    otherImage1.setVisibility(VISIBLE);
                    otherImage2.setVisibility(VISIBLE);
                    otherImage3.setVisibility(VISIBLE);
                    otherBrand.setText(feedIdeaMaterial.brand);
                    if (creativeType == 0) { // 自定义创意： 优势品牌 + 标题 + 潜客图（1~3张）
                        otherTitle3 = feedIdeaMaterial.title;

                        // Custom pictures contribute their non-null "image" entries in order; more
                        // than three can be collected, but only the first three reach a view.
                        List<Map<String, String>> pictureList = feedIdeaMaterial.pictures;
                        if (pictureList != null && pictureList.size() > 0) {
                            otherImages3 = new ArrayList<>();
                            for (int i = 0; i < feedIdeaMaterial.pictures.size(); i++) {
                                String imUrl = feedIdeaMaterial.pictures.get(i).get("image");
                                if (imUrl != null) {
                                    otherImages3.add(imUrl);
                                }
                            }
                        }
                    } else { // 样式创意：标题 + 图片(1~3张)
                        List<String> titles = feedIdeaMaterial.elements.get("titles");
                        if (EmptyUtils.notEmpty(titles)) {
                            otherTitle3 = titles.get(0);
                        }
                        List<String> imgUrls = feedIdeaMaterial.elements.get("package3Pic");
                        if (EmptyUtils.notEmpty(imgUrls)) {
                            String firstImgs = imgUrls.get(0);
                            // package3Pic 最大支持3张图，可能会少于取（list.get(0)代表不管几张图，将url用空格分开）
                            String[] somePicUrls = firstImgs.split(" ");
                            otherImages3 = Arrays.asList(somePicUrls);
                        }
                    }
                    otherTitle.setText(otherTitle3);
                    RoundImageView[] otherImages3Views = new RoundImageView[]{otherImage1,
                            otherImage2, otherImage3};
                    // Fills the three views by position and clears any view with no URL or a null
                    // URL, so images from an earlier bind never remain; "a.jpg b.jpg" from
                    // package3Pic fills views 1 and 2 and clears view 3.
                    for (int i = 0; i < otherImages3Views.length; i++) {
                        RoundImageView view = otherImages3Views[i];
                        if (!EmptyUtils.isEmpty(otherImages3) && i < otherImages3.size()) {
                            String img = otherImages3.get(i);
                            if (img != null && view != null) {
                                imageManager.displayImage(context,img,view);
                            } else if (view != null) {
                                view.setImageDrawable(null);
                            }
                        } else if (view != null) {
                            view.setImageDrawable(null);
                        }
                    }
                    break;
                default:
                    singlePicContainer.setVisibility(GONE);
                    otherContainer.setVisibility(GONE);
                    noSupportView.setVisibility(VISIBLE);
                    break;
            }
        } catch (Exception e) {
            // Only the two panels and the message are reset; the not-supported message replaces
            // whatever the failed branch had already shown.
            singlePicContainer.setVisibility(GONE);
            otherContainer.setVisibility(GONE);
            noSupportView.setVisibility(VISIBLE);
        }
    }


    /**
     * Shows the big image or video cover for styles 1, 3 and 4 and wires the video interaction;
     * imgUrl and videoUrl may be null, and an empty imgUrl clears the image instead of loading
     * one.
     */
    public final void bindCreativeMedia(ImageLoader imageManager, int materialStyle,
            int materialType, final ValnoLiaDetailBaseResponse.FeedIdeaMaterial material, final String imgUrl, final String videoUrl) {

        if (materialStyle == 4) { // 竖版视频
            videoPlayButton.setVisibility(View.VISIBLE);
            videoBg.setVisibility(View.GONE);
            verticalVideoBg.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(imgUrl)) {
                otherBigImage.setImageDrawable(null);
                verticalVideoPoster.setImageBitmap(null);
            } else {
                // Loads the cover asynchronously; the callback shows the original bitmap as the
                // vertical poster and a blurred copy (BlurUtil.rsBlur with 25 and 0.4) in the big
                // image behind it. A drawable that is not a BitmapDrawable changes nothing, and
                // failures are swallowed.
                imageManager.getImage(getContext(),imgUrl, 1, new ImageLoader.Callback() {
                    @Override
                    public void handleBitmap(Drawable drawable) {
                        // 封面原图显示，模糊后的图作为背景
                        try {
                            if (drawable instanceof BitmapDrawable) {
                                verticalVideoPoster.setImageBitmap(((BitmapDrawable) drawable).getBitmap());
                                Bitmap bitmap = BlurUtil.rsBlur(getContext(), ((BitmapDrawable) drawable).getBitmap(), 25, 0.4f);
                                otherBigImage.setImageBitmap(bitmap);
                            }
                        } catch (Exception e) {

                        }
                    }
                });
            }
            if (!TextUtils.isEmpty(videoUrl)) {
                // Vertical video never plays inline. Tapping the poster starts
                // FeedVerticalVideoActivity with a VideoInfo whose title is the brand, whose
                // description is the material title and whose share URL is the user portrait. The
                // raw material type is added as "videoMaterialStyle".
                verticalVideoPoster.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(DataManager.getInstance().getContext(), FeedVerticalVideoActivity.class);
                        VideoInfo videoInfo = new VideoInfo();
                        videoInfo.url = videoUrl;
                        videoInfo.videoTitle = material.brand;
                        videoInfo.videoDesc = material.title;
                        videoInfo.shareUrl = material.userPortrait;
                        intent.putExtra("videoInfo", videoInfo);
                        intent.putExtra("videoMaterialStyle",materialType);
                        view.getContext().startActivity(intent);
                    }
                });
            }else {
                // Cleared so a listener from an earlier vertical bind with a URL does not outlive
                // a bind without one.
                verticalVideoPoster.setOnClickListener(null);
            }


        } else if (materialStyle == 3) { // 横版视频
            videoPlayButton.setVisibility(View.VISIBLE);
            // The player container stays hidden until the first tap starts playback, leaving the
            // cover and play button visible.
            videoBg.setVisibility(View.GONE);
            verticalVideoBg.setVisibility(View.GONE);
            if (TextUtils.isEmpty(imgUrl)) {
                otherBigImage.setImageDrawable(null);
            } else {
                imageManager.displayImage(context,imgUrl,otherBigImage);

            }

            // With no video URL no player is created: video_view stays null from the release in
            // bindMaterial, and the video area keeps the null click listener set there.
            if (TextUtils.isEmpty(videoUrl)) {
                return;
            }

            // The player is created inside videoBg, whose old children bindMaterial removed, and
            // its state listener hides the play button only while playing.
            video_view = VideoPlayerManager.getInstance().createVideoView(getContext(), videoBg);
            video_view.setOnPlayerStateListener(new SysVideoView.OnPlayerStateListener() {
                @Override
                public void onPlayerStateChanged(SysVideoView.PlayerState newState) {
                    videoPlayButton.setVisibility(newState == SysVideoView.PlayerState.STATE_PLAYING ?
                            INVISIBLE : VISIBLE);
                }
            });
            FrameLayout video_play_bg = this.findViewById(R.id.video_play_bg);
            video_play_bg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(videoUrl)) {
                        return;
                    }

                    //如果正在播放，暂停视频
                    if (video_view.getCurrentPlayerState() == SysVideoView.PlayerState.STATE_PLAYING) {
                        video_view.pause();
                    }
                    //如果处于暂停状态，继续播放
                    else if (video_view.getCurrentPlayerState() == SysVideoView.PlayerState.STATE_PAUSED) {
                        video_view.start();
                    }
                    //播放
                    else {
                        video_view.setVideoPath(videoUrl);
                        video_view.start();
                        videoBg.setVisibility(View.VISIBLE);
                        videoPlayButton.setVisibility(INVISIBLE);
                        otherBigImage.setVisibility(INVISIBLE);
                    }
                }
            });
        } else {
            // Large image: no play button and no video containers, only the image.
            videoPlayButton.setVisibility(View.GONE);
            videoBg.setVisibility(View.GONE);
            verticalVideoBg.setVisibility(View.GONE);
            if (TextUtils.isEmpty(imgUrl)) {
                otherBigImage.setImageDrawable(null);
            } else {
                imageManager.displayImage(context,imgUrl,otherBigImage);
            }
        }
    }

    /**
     * Pauses, but does not release, the inline player whenever the window is hidden or gone, so
     * playback stops off screen and a later tap can resume it.
     */
    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.INVISIBLE || visibility == View.GONE) {
            if (video_view != null) {
                video_view.pause();
            }
        }
    }

    /**
     * The three recognised response types are read field by field; the add-creative type uses
     * materialStyle and a feedIdeaMaterial() method instead of creativeMaterialStyle and a field.
     * The style value read is passed as bindMaterial's materialType and mapped there. An
     * unrecognised object passes a null material, which ends in the not-supported message.
     */
    public void bindAdvice(Object adviceInfo, ImageLoader imageManager) {
        // These defaults apply only when adviceInfo matches none of the three types.
        int creativeType = 1; // 0: 自定义 1:根据模版
        int materialStyle = 0;
        ValnoLiaDetailBaseResponse.FeedIdeaMaterial feedIdeaMaterial = null;
        if (adviceInfo instanceof ValnoLiaAuditRejectDetailResponse.AdviceInfo) {
            creativeType = ((ValnoLiaAuditRejectDetailResponse.AdviceInfo) adviceInfo).creativeType;
            materialStyle = ((ValnoLiaAuditRejectDetailResponse.AdviceInfo) adviceInfo).creativeMaterialStyle;
            feedIdeaMaterial = ((ValnoLiaAuditRejectDetailResponse.AdviceInfo) adviceInfo).feedIdeaMaterial;
        } else if (adviceInfo instanceof ValnoLiaAddAdGroupDetailResponse.AdviceInfo) {
            creativeType = ((ValnoLiaAddAdGroupDetailResponse.AdviceInfo) adviceInfo).creativeType;
            materialStyle = ((ValnoLiaAddAdGroupDetailResponse.AdviceInfo) adviceInfo).creativeMaterialStyle;
            feedIdeaMaterial = ((ValnoLiaAddAdGroupDetailResponse.AdviceInfo) adviceInfo).feedIdeaMaterial;
        } else if (adviceInfo instanceof ValnoLiaAddCreativeDetailResponse.AdviceInfo) {
            creativeType = ((ValnoLiaAddCreativeDetailResponse.AdviceInfo) adviceInfo).creativeType;
            materialStyle = ((ValnoLiaAddCreativeDetailResponse.AdviceInfo) adviceInfo).materialStyle;
            feedIdeaMaterial = ((ValnoLiaAddCreativeDetailResponse.AdviceInfo) adviceInfo).feedIdeaMaterial();
        }
        bindMaterial(creativeType, materialStyle, feedIdeaMaterial, imageManager);
    }
}
