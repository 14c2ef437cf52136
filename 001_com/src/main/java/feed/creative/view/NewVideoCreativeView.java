/*
 * Shows a feed ad with a horizontal video. setData fills the title, brand and poster and resets
 * the view to its poster state. A tap on the play area then starts, pauses or resumes a player
 * that initViews creates inside the video background layout. The URL comes from the material's
 * video_url, or else from the first space-separated token of the first horizontalVideos element.
 * For two realMaterialStyle codes an overlay layout is visible while not playing and hidden while
 * playing; both the click handler and the player state listener keep it in step. The player is
 * registered with a shared registry when created and is unregistered by release, which also sets
 * the field to null.
 */
package feed.creative.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.umbrella.picture.ImageLoader;
import com.baidu.commonlib.umbrella.widget.videoplayer.SysVideoView;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.util.UIUtils;
import com.baidu.feed.creative.bean.FeedMaterialStrBean;
import com.baidu.fengchaolib.R;

import creative.CreativeView;
import videoplayer.VideoPlayerManager;
import videoplayer.VideoPlayerRegistry;

public class NewVideoCreativeView extends VideoCreativeView implements CreativeView {

    public TextView titleView;
    public TextView brandView;
    public ImageView videoImage;
    public SysVideoView player;
    public RelativeLayout videoBgLayout;
    public RelativeLayout downLayout;
    public ImageView playIcon;
    public TextView subtitleView;
    public ImageView closeButton;
    public LinearLayout activeBgLayout;
    /**
     * Null until setData receives non-null data; the click handler does nothing while it is null.
     */
    public FeedMaterialStrBean material;
    public ImageLoader imageLoader;

    /**
     * initViews runs before imageLoader is assigned, which works because only setData uses the
     * loader.
     */
    public NewVideoCreativeView(int materialStyle, Context context, ImageLoader loader) {
        super(context);
        this.materialStyle = materialStyle;
        initViews(context);
        imageLoader = loader;
    }

    /**
     * Reads material with no null check, so it is meaningful only after setData has stored a
     * material.
     */
    public final boolean hasPlayableStyle() {
        return material.realMaterialStyle == 16561L ||
                material.realMaterialStyle == 16893001L;
    }

    /**
     * Any exception, including a null material or a missing elements map, is swallowed and gives
     * an empty string; for an element "v.mp4 640 360" the result is "v.mp4".
     */
    public final String getVideoUrl(final FeedMaterialStrBean material) {
        String playUrl = "";
        try {
            if (!TextUtils.isEmpty(material.video_url)) {
                playUrl = material.video_url;
            } else if (EmptyUtils.notEmpty(material.elements.get("horizontalVideos"))) {
                String[] videoInfos = ((String) material.elements.get("horizontalVideos").get(0)).split(" ");
                if (EmptyUtils.notEmpty(videoInfos)) {
                    playUrl = videoInfos[0];
                }
            }
        } catch (Exception e) {
            // missing or malformed material yields an empty url
        }
        return playUrl;
    }

    /**
     * Falls back to the third token, but only when the element splits into more than three tokens;
     * "v p q r" gives "q", while "v p q" gives an empty string.
     */
    public final String getPosterUrl(final FeedMaterialStrBean material) {
        String posterUrl = "";
        try {
            if (!TextUtils.isEmpty(material.poster)) {
                posterUrl = material.poster;
            } else if (EmptyUtils.notEmpty(material.elements.get("horizontalVideos"))) {
                String[] videoInfos = ((String) material.elements.get("horizontalVideos").get(0)).split(" ");
                if (videoInfos.length > 3) {
                    posterUrl = videoInfos[2];
                }
            }

        } catch (Exception e) {
            // missing or malformed material yields an empty url
        }
        return posterUrl;
    }

    public final void initViews(final Context context) {
        LinearLayout.inflate(context, R.layout.feed_creative_video_layout_new, this);
        titleView = (TextView) findViewById(R.id.video_new_title);
        brandView = (TextView) findViewById(R.id.video_new_brand);
        videoImage = (ImageView) findViewById(R.id.video_new_img);

        //下载类样式
        subtitleView = (TextView) findViewById(R.id.app_down_subtitle);
        downLayout = (RelativeLayout) findViewById(R.id.down_layout);
        closeButton = (ImageView) findViewById(R.id.creative_pre_close);
        playIcon = (ImageView) findViewById(R.id.play_icon);
        videoBgLayout = (RelativeLayout) findViewById(R.id.video_bg);
        // Kept hidden until the first play, so only the poster image shows.
        videoBgLayout.setVisibility(INVISIBLE);

        player = VideoPlayerManager.getInstance().createVideoView(context, videoBgLayout);

        player.setOnPlayerStateListener(new SysVideoView.OnPlayerStateListener() {
            @Override
            public void onPlayerStateChanged(SysVideoView.PlayerState playerState) {
                // Keeps the overlay and play icon in step with state changes the player reports on
                // its own, such as playback starting or ending, and not only with taps.
                if (hasPlayableStyle()) {
                    activeBgLayout.setVisibility(playerState == SysVideoView.PlayerState.STATE_PLAYING ? GONE : VISIBLE);
                }
                playIcon.setVisibility(playerState == SysVideoView.PlayerState.STATE_PLAYING ? INVISIBLE : VISIBLE);
            }
        });
        // Registration happens once per view; release is the only place that undoes it.
        VideoPlayerRegistry.getInstance().register(player);

        activeBgLayout = (LinearLayout) findViewById(R.id.active_bg_layout);
        FrameLayout playBgView = (FrameLayout) findViewById(R.id.video_play_bg);
        int iconSize = UIUtils.dp2px(context, 70f);
        VideoPlayerManager.getInstance().addPlayButton(context, playBgView, iconSize);

        playBgView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // getVideoUrl already returns an empty string for a null material, so this check
                // covers both a missing material and an unresolvable URL.
                String url = getVideoUrl(material);
                if (material == null || TextUtils.isEmpty(url)) {
                    return;
                }

                // Playing pauses and paused resumes, so the video is loaded from scratch only when
                // the player is in neither state.
                if (player.getCurrentPlayerState() == SysVideoView.PlayerState.STATE_PLAYING) {
                    player.pause();
                    if (hasPlayableStyle()) {
                        activeBgLayout.setVisibility(View.VISIBLE);
                    }
                } else if (player.getCurrentPlayerState() == SysVideoView.PlayerState.STATE_PAUSED) {
                    player.start();
                    if (hasPlayableStyle()) {
                        activeBgLayout.setVisibility(View.GONE);
                    }
                } else {
                    // activeVideoUrl is used only for the two playable styles and only when it is
                    // non-empty; otherwise the resolved video URL is played.
                    player.setVideoPath(TextUtils.isEmpty(material.activeVideoUrl) || !hasPlayableStyle() ? url : material.activeVideoUrl);
                    player.start();
                    if(hasPlayableStyle()){
                        activeBgLayout.setVisibility(View.GONE);
                    }
                    // The surface is revealed and the poster and play icon are hidden only on a
                    // fresh start; pause and resume leave them as they are.
                    videoBgLayout.setVisibility(View.VISIBLE);
                    playIcon.setVisibility(INVISIBLE);
                    videoImage.setVisibility(INVISIBLE);
                }
            }
        });
    }

    /**
     * Stops and unregisters before releasing; the null check makes repeated calls harmless, and
     * the nulled field makes later visibility changes and setData skip the player.
     */
    public void release(){
        if(player != null){
            player.stopPlayback();
            VideoPlayerRegistry.getInstance().unregister(player);
            player.release();
            player = null;
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Only pauses, so the player stays in the paused state and a later tap resumes it rather
        // than reloading.
        if(visibility == GONE || visibility == INVISIBLE){
            if(player != null){
                player.pause();
            }
        }
    }

    @Override
    public void setData(FeedMaterialStrBean data) {
        if (data == null) {
            return;
        }
        material = data;
        // Stops any earlier playback so a reused view does not keep playing the previous
        // material's video under the new poster.
        if (player != null) {
            player.stopPlayback();
        }
        videoBgLayout.setVisibility(INVISIBLE);
        videoImage.setVisibility(VISIBLE);
        playIcon.setVisibility(VISIBLE);

        // Style 109 shows the download row with its subtitle in place of the close button.
        if (materialStyle == 109) {
            setTextIfNotEmpty(subtitleView, data.subtitle);
            downLayout.setVisibility(VISIBLE);
            closeButton.setVisibility(GONE);
        } else {
            downLayout.setVisibility(GONE);
            closeButton.setVisibility(VISIBLE);
        }
        activeBgLayout.setVisibility(hasPlayableStyle() ? VISIBLE : GONE);
        setTextIfNotEmpty(titleView, data.title);
        setTextIfNotEmpty(brandView, data.brand);

        // The poster is requested only when a loader was supplied and a poster URL can be
        // resolved; otherwise the image view keeps whatever it showed before.
        if (imageLoader != null) {
            String posterUrl = getPosterUrl(data);
            if (!TextUtils.isEmpty(posterUrl)) {
                imageLoader.displayImage(getContext(), posterUrl, videoImage, 1, R.drawable.feed_creative_image_placeholder);
            }
        }
    }
}
