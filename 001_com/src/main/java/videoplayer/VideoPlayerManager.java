package videoplayer;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.commonlib.umbrella.widget.videoplayer.SysVideoView;

/**
 * Creates the inline video players of the creative previews and their play buttons.
 */
public class VideoPlayerManager {

    private static final VideoPlayerManager INSTANCE = new VideoPlayerManager();

    public static VideoPlayerManager getInstance() {
        return INSTANCE;
    }

    /**
     * A new player filling container, added as its only child.
     */
    public SysVideoView createVideoView(Context context, ViewGroup container) {
        SysVideoView videoView = new SysVideoView(context);
        container.removeAllViews();
        container.addView(videoView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return videoView;
    }

    /**
     * A play icon of iconSize px, centred in playLayout.
     */
    public void addPlayButton(Context context, FrameLayout playLayout, int iconSize) {
        ImageView playButton = new ImageView(context);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        playLayout.addView(playButton, new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER));
    }
}
