package com.baidu.commonlib.umbrella.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.commonlib.R;
import com.baidu.commonlib.umbrella.picture.ImageLoader;
import com.baidu.commonlib.umbrella.widget.bdplayer.sample.VideoInfo;

/**
 * Preview of an open-app creative. Extras: "videoInfo" (VideoInfo: the video url, or else the
 * single picture as imageUrl; with a video also the brand as videoTitle, shown as the title) and
 * "videoMaterialStyle". A video plays and a tap pauses or resumes it; a picture is
 * shown with the jump arrow.
 */
public class FeedCreativeOpenAppPreviewActivity extends LoopingVideoActivity {
    public static final String VIDEO_INFO = "videoInfo";

    private ImageView playIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoInfo info = (VideoInfo) getIntent().getSerializableExtra(VIDEO_INFO);
        if (info == null || (TextUtils.isEmpty(info.url) && TextUtils.isEmpty(info.imageUrl))) {
            Toast.makeText(this, "预览资源有误,请检查", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setContentView(R.layout.feed_creative_open_app_layout);
        getTitleContext();
        setTitleText(info.videoTitle);
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);

        FrameLayout videoBgLayout = (FrameLayout) findViewById(R.id.video_bg_layout);
        ImageView posterView = (ImageView) findViewById(R.id.video_poster);
        playIcon = (ImageView) findViewById(R.id.play_icon);
        findViewById(R.id.video_blur_bg).setVisibility(View.GONE);
        if (TextUtils.isEmpty(info.url)) {
            playIcon.setVisibility(View.GONE);
            findViewById(R.id.jump_arrow_bg).setVisibility(View.VISIBLE);
            new ImageLoader(this).displayImage(this, info.imageUrl, posterView);
            return;
        }
        posterView.setVisibility(View.GONE);
        findViewById(R.id.jump_arrow_bg).setVisibility(View.GONE);
        playIcon.setVisibility(View.GONE);
        play(videoBgLayout, info.url);
    }

    @Override
    protected void onTapped(boolean playing) {
        playIcon.setVisibility(playing ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onTitlebarLeftButtonClick(View view) {
        finish();
    }
}
