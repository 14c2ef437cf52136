/*
 * Shows a large-picture creative with title, brand, an optional download strip and, for recognised
 * interactive styles, a label plus a looping preview video. setData releases any earlier player,
 * picks the label from realMaterialStyle through getActiveLabel and, when one exists, calls
 * setupActiveVideo to wire the play area. Holding the play area plays the video: a long press
 * calls startVideo, and lifting or cancelling the touch calls stopVideo. The videoPlaying flag
 * tells the player listener and the touch handler which state the view is in.
 */
package feed.creative.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.umbrella.picture.ImageLoader;
import com.baidu.commonlib.umbrella.widget.videoplayer.SysVideoView;
import com.baidu.commonlib.util.UIUtils;
import com.baidu.feed.creative.bean.FeedMaterialStrBean;
import com.baidu.fengchaolib.R;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import creative.CreativeView;
import videoplayer.VideoPlayerManager;

public class BigVideoCreativeView extends FeedBigBaseView implements CreativeView {

    public ImageView imageView;

    public LinearLayout activeBgLayout;
    public RelativeLayout videoContainer;
    public RelativeLayout downloadLayout;
    public TextView downSubtitleView;
    public TextView activeNameView;
    public TextView titleView;
    public TextView brandView;
    public SysVideoView videoView;

    /**
     * Last material given to setData; startVideo reads its activeVideoUrl.
     */
    public FeedMaterialStrBean material;
    /**
     * True between startVideo and stopVideo.
     */
    public boolean videoPlaying = false;
    public ImageLoader imageLoader;

    public BigVideoCreativeView(int materialStyle, Context context, ImageLoader imageLoader) {
        super(context);
        initViews(context);
        this.materialStyle = materialStyle;
        this.imageLoader = imageLoader;
    }

    public final void initViews(Context context) {
        LinearLayout.inflate(context, R.layout.feed_creative_big_107_layout, this);
        titleView = findViewById(R.id.big_img_title);
        brandView = findViewById(R.id.big_band);
        imageView = findViewById(R.id.big_img);

        videoContainer = findViewById(R.id.video_bg);
        // The video area starts hidden and is revealed by startVideo.
        videoContainer.setVisibility(GONE);
        FrameLayout playLayout = findViewById(R.id.video_play_bg);
        // Adds a 70dp play button to the play area.
        VideoPlayerManager.getInstance().addPlayButton(context, playLayout, UIUtils.dp2px(context, 70.0F));
        activeBgLayout = findViewById(R.id.active_bg_layout);
        activeNameView = findViewById(R.id.active_name);
        downloadLayout = findViewById(R.id.down_layout);
        downSubtitleView = findViewById(R.id.app_down_subtitle);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupActiveVideo(final Context context) {
        FrameLayout playLayout = findViewById(R.id.video_play_bg);
        // Without a video URL no player is made, so videoView stays null and the long press below
        // only shows a toast.
        if (!TextUtils.isEmpty(material.activeVideoUrl)) {
            videoView = VideoPlayerManager.getInstance().createVideoView(context, videoContainer);
            videoView.setLooping(true);
            videoView.setOnPlayerStateListener(new SysVideoView.OnPlayerStateListener() {
                @Override
                public void onPlayerStateChanged(SysVideoView.PlayerState newState) {
                    // Any state change reported while not in play mode resets the view back to the
                    // label.
                    if (!videoPlaying) {
                        stopVideo();
                    }
                }
            });
            playLayout.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Lifting or cancelling the touch ends the preview; other events go to the
                    // view's own handler so the long press can still fire.
                    if (videoPlaying && ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_CANCEL))) {
                        stopVideo();
                        return true;
                    }
                    return v.onTouchEvent(event);
                }
            });
        }
        // Set for every labelled style, whether or not a player was created.
        playLayout.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                if (videoView != null) {
                    startVideo();
                } else {
                    ToastUtil.showToast(getContext(), "暂不支持该样式预览");
                }
                return true;
            }
        });
    }

    /**
     * Drops the reference after releasing, so the next setData starts with no player.
     */
    public void releaseVideo() {
        if (videoView != null) {
            videoView.stopPlayback();
            videoView.release();
            videoView = null;
        }
    }

    /**
     * The flag is raised before starting so the state listener does not stop playback; the video
     * area then replaces the label layout.
     */
    public final void startVideo() {
        videoPlaying = true;
        videoView.setVideoPath(material.activeVideoUrl);
        videoView.start();
        videoContainer.setVisibility(VISIBLE);
        activeBgLayout.setVisibility(GONE);
    }

    /**
     * Stops playback, resets the render and brings the label layout back in place of the video.
     */
    public final void stopVideo() {
        videoPlaying = false;
        videoView.stopPlayback();
        videoView.reSetRender();
        videoContainer.setVisibility(GONE);
        activeBgLayout.setVisibility(VISIBLE);
    }

    @Override
    public void setData(FeedMaterialStrBean data) {
        if (data == null) {
            return;
        }
        material = data;
        // The previous material's player is released, and both layouts stay hidden until a label
        // is found.
        releaseVideo();
        videoPlaying = false;
        videoContainer.setVisibility(GONE);
        activeBgLayout.setVisibility(GONE);
        // Non-positive styles skip label and video; e.g. 16566 or 16889005 both give a label, so
        // the label layout shows and the video is wired.
        if (material.realMaterialStyle > 0) {
            String acName = getActiveLabel((int) material.realMaterialStyle);
            if (!TextUtils.isEmpty(acName)) {
                activeBgLayout.setVisibility(VISIBLE);
                activeNameView.setText(acName);
                setupActiveVideo(getContext());
            }
        }


        setTextIfNotEmpty(titleView, material.title);
        setTextIfNotEmpty(brandView, material.brand);

        String[] newPics = getPictureUrls(material);
        // Uses the first picture even when several exist, with a placeholder while it loads.
        if (newPics != null && newPics.length >= 1 && !TextUtils.isEmpty(newPics[0])) {
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), newPics[0], imageView, 1, R.drawable.feed_creative_image_placeholder);
            }
        }

        // Style 106 shows the download strip with the subtitle; any other style hides it.
        if (materialStyle == 106) {
            setTextIfNotEmpty(downSubtitleView, material.subtitle);
            downloadLayout.setVisibility(VISIBLE);
        } else {
            downloadLayout.setVisibility(GONE);
        }
    }

    /**
     * Each pair of codes maps to one label; unlisted codes return null, which setData treats as no
     * interactive style.
     */
    public final String getActiveLabel(int style) {
        String label = null;
        switch (style) {
            case 16564:
            case 16889006:
                label = "幕布";
                break;
            case 16566:
            case 16889005:
                label = "翻转";
                break;
            case 16567:
            case 16889004:
                label = "擦除";
                break;
            case 16556:
            case 16574:
                label = "文字渐现";
                break;
            case 16557:
            case 16576:
                label = "镜头拉伸";
                break;
            case 16546:
            case 16575:
                label = "颜色渲染";
                break;
            case 16892003:
            case 16893004:
                label = "大图手势互动";
                break;
            default:
                break;
        }
        return label;
    }

}
