/*
 * Shows one video card: a poster scaled to the screen width, a title and a formatted play count,
 * all bound from a JinshuVideo passed to setData by the config adapter. The constructors inflate
 * the layout, look up the child views and install a click listener. That listener reads the video
 * field that setData fills later, so taps do nothing until a bind has happened. Binding and
 * tapping each send a manual stats event tagged with the video's log string. A tap on a video with
 * a web URL also opens a detail activity by class name.
 */
package com.baidu.feed.homepage.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.commonlib.adapter.ConfigAdapter;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.wolf.sdk.common.util.DensityUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.picture.ImageLoader;
import com.baidu.feed.homepage.bean.JinshuVideo;
import com.baidu.fengchaolib.R;
import com.baidu.wolf.sdk.fengxi.statsfengxi.StatsFengxi;
import com.baidu.wolf.jsapi.JSApi.JSModel;

import app.display.DateDisplayUtils;

/**
 * @className JinshuVideoView
 */
public class JinshuVideoView extends LinearLayout implements ConfigAdapter.ConfigItem {
    /**
     * Created on the first bind that has a poster URL, then reused for later binds.
     */
    public ImageLoader imageLoader;
    public TextView titleView;
    public TextView playCountView;
    public RelativeLayout videoLayout;
    public ImageView posterView;
    public Context context;
    /**
     * The last bound item, read by the click listener, so it stays in use until the next setData.
     */
    public JinshuVideo video;

    /**
     * Poster height as a fraction of its width, applied in setData.
     */
    public static final float VIDEO_ASPECT_RATIO = 0.53752536F;

    public JinshuVideoView(Context context) {
        super(context);
        initView(context);
    }

    public JinshuVideoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public JinshuVideoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(final Context context) {
        inflate(context, R.layout.feed_home_jinshu_video, this);
        this.context = context;
        posterView = (ImageView) findViewById(R.id.jinshuVideoView);
        videoLayout = (RelativeLayout) findViewById(R.id.jinshu_video_layout);
        titleView = (TextView) findViewById(R.id.jinshu_video_title);
        playCountView = (TextView) findViewById(R.id.jinshu_video_playcount);
        videoLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before any setData call video is null and the tap is ignored, and a video with
                // an empty webUrl only logs the click.
                if (null != video) {
                    StatsFengxi.getInstance().onManualEvent(context.getString(R.string.feed_jinshu_video_click), video.getFXLogStr(), null);
                    if (!TextUtils.isEmpty(video.webUrl)) {
                        //详情页
                        Intent intent = new Intent();
                        intent.setClassName(context, "com.baidu.webapp.activity.WebAppFeedJinShuDetailActivity");
                        // The detail page gets the URL wrapped in a JSModel under "flag", and a
                        // nested bundle carries the same log string as the click event.
                        intent.putExtra("flag", new JSModel(video.webUrl, "", null));
                        Bundle bundle = new Bundle();
                        bundle.putString("pageDistinguishIdentifier", video.getFXLogStr());
                        intent.putExtra("intent_fengxi_stop_bundle", bundle);
                        context.startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Keeps the previous text when content is null or empty, so a view bound again can still show
     * an older title.
     */
    public final void setTextIfNotEmpty(TextView tv, String content) {
        if (null != tv && !TextUtils.isEmpty(content)) {
            tv.setText(content);
        }
    }

    @Override
    public void setData(Object data, ConfigAdapter adapter, ConfigAdapter.ConfigListener configListener) {
        if (data instanceof JinshuVideo) {
            video = ((JinshuVideo) data);
            StatsFengxi.getInstance().onManualEvent(context.getString(R.string.feed_jinshu_video_show), video.getFXLogStr(), null);
            setTextIfNotEmpty(titleView, video.title);
            // An empty count is written back into the bean itself, so later binds of the same bean
            // see "1".
            if (TextUtils.isEmpty(video.playCount)) {
                video.playCount = "1";
            }
            try {
                // A count that is not a number makes Float.valueOf throw, and the catch shows the
                // "1万" fallback. An empty formatted result gets the same fallback, and any other
                // result has the 万 suffix appended.
                String wan = DateDisplayUtils.formatRatio(Float.valueOf(video.playCount), 10000, "1", 1);
                if (TextUtils.isEmpty(wan)) {
                    wan = "1万";
                } else {
                    wan += "万";
                }
                setTextIfNotEmpty(playCountView, context.getString(R.string.feed_jinshu_video_play_count, wan));
            } catch (Exception e) {
                setTextIfNotEmpty(playCountView, context.getString(R.string.feed_jinshu_video_play_count, "1万"));
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(video.posterUrl)) {
                if (imageLoader == null) {
                    imageLoader = new ImageLoader(getContext());
                }
                // The width is the screen width minus 17dp on each side. On a 1080px screen where
                // 17dp is 51px that gives 978px, and the height becomes (int)(978 *
                // VIDEO_ASPECT_RATIO) = 525px.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) posterView.getLayoutParams();
                if (null != params) {
                    params.width = Utils.getScreenWidth(context) - DensityUtil.dip2px(DataManager.getInstance().getContext(), 17) * 2;
                    params.height = (int) (params.width * VIDEO_ASPECT_RATIO);
                }
                posterView.setLayoutParams(params);
                imageLoader.displayImage(getContext(), video.posterUrl, posterView);
            } else {
                // Without a poster URL the default drawable is shown and the size the layout
                // defines is kept.
                posterView.setImageResource(R.drawable.feed_home_default);
            }
        }
    }
}
