/*
 * The activity reads the VideoInfo extra and leaves with a toast when it or its url is missing.
 * Otherwise it fills the creative's brand, title, icon and bottom button from the extras. It then
 * hands the url to LoopingVideoActivity.play, which owns playback, the tap toggle and pausing with
 * the screen.
 */
package com.baidu.commonlib.umbrella.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.commonlib.R;
import com.baidu.commonlib.umbrella.picture.ImageLoader;
import com.baidu.commonlib.umbrella.widget.bdplayer.sample.VideoInfo;

/**
 * Full-screen preview of a vertical video creative. Extras: "videoInfo" (VideoInfo: url, brand as
 * videoTitle, title as videoDesc, brand icon as shareUrl) and "videoMaterialStyle" (112 is the
 * download style, every other style links to the details). A tap pauses or resumes the video.
 */
public class FeedVerticalVideoActivity extends LoopingVideoActivity {
    public static final String VIDEO_INFO = "videoInfo";
    public static final String VIDEO_MATERIAL_STYLE = "videoMaterialStyle";

    private VideoInfo info;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        info = (VideoInfo) getIntent().getSerializableExtra(VIDEO_INFO);
        // The check runs before setContentView, so a bad intent never inflates the layout; the
        // return keeps the rest of onCreate from running after finish().
        if (info == null || TextUtils.isEmpty(info.url)) {
            Toast.makeText(this, "视频资源有误,请检查", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // A missing style extra reads as 0 and so takes the details branch below.
        int materialStyle = getIntent().getIntExtra(VIDEO_MATERIAL_STYLE, 0);
        // Keeps the screen on while this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.feed_creative_video_origin_layout);
        hideActionBar();

        findViewById(R.id.video_blur_bg).setVisibility(View.GONE);
        findViewById(R.id.video_poster).setVisibility(View.GONE);

        ((TextView) findViewById(R.id.creative_brand)).setText(info.videoTitle);
        ((TextView) findViewById(R.id.creative_title)).setText(info.videoDesc);
        // The brand icon is loaded only when shareUrl is set; otherwise the layout's own image
        // stays.
        if (!TextUtils.isEmpty(info.shareUrl)) {
            new ImageLoader(this).displayImage(this, info.shareUrl, (ImageView) findViewById(R.id.creative_brand_icon));
        }
        ImageView bottomBtnIcon = (ImageView) findViewById(R.id.bottom_btn_icon);
        TextView bottomBtnTitle = (TextView) findViewById(R.id.bottom_btn_title);
        if (materialStyle == 112) {
            bottomBtnIcon.setBackgroundResource(R.drawable.vertical_video_download_icon);
            bottomBtnTitle.setText("立即下载");
        } else {
            bottomBtnIcon.setBackgroundResource(R.drawable.vertical_video_link_icon);
            bottomBtnTitle.setText("查看详情");
        }

        // play adds the video view into this frame, so it must run after setContentView has
        // created the frame.
        play((FrameLayout) findViewById(R.id.video_bg_layout), info.url);
    }
}
