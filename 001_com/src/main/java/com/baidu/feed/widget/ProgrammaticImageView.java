/*
 * A tile for one uploaded image or video, with an optional cover image, that moves its child views
 * between add, uploading, loaded and upload-failed states as its show methods are called. Glide
 * loads pictures from URLs. url, videoId, videoCover, duration and thumbnail hold what the tile
 * represents, for later reading through the getters. Clicks on delete or on a failed-upload area
 * are reported through OnItemDeleteListener with the tile's index in its parent. Taps on the
 * picture or cover open a preview, or a video player when videoId is non-zero.
 */
package com.baidu.feed.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.fengchaolib.R;
import com.bumptech.glide.Glide;

import java.util.Locale;

import app.targeting.MediaPreviewLauncher;

public class ProgrammaticImageView extends LinearLayout implements View.OnClickListener {

    /**
     * After bindVideo this holds the image argument, though the picture shown is the video cover.
     */
    public String url;
    public long videoId;
    public String videoCover;

    public ImageView image;
    public ImageView imageCoverView;

    public TextView imageResolution;
    public TextView imageCoverResolution;

    public View progressBar;
    public View coverProgressBar;

    public TextView progressText;
    public TextView errorTips;
    public OnItemDeleteListener itemClickListener;
    public View imageDeleteButton;
    public View imagePlayButton;

    public View addVideoCoverView;
    public View addVideoCoverTextView;

    public View addImageView;
    public View imageCoverDeleteButton;
    public View uploadFailedContainer;
    public View coverUploadFailedContainer;

    /**
     * Only stored and read back; this class does not act on it.
     */
    public int tab;
    public long duration;
    /**
     * Cover URL set by setImageCover and cleared when the cover is deleted.
     */
    public String thumbnail;


    public ProgrammaticImageView(@NonNull Context context, int tab) {
        super(context);
        this.tab = tab;
        initViews();
    }


    public void showImageCover(String imageCoverResolutionString) {
        imageCoverDeleteButton.setVisibility(View.VISIBLE);

        // An empty resolution leaves the label at its current visibility.
        if (!TextUtils.isEmpty(imageCoverResolutionString)) {
            imageCoverResolution.setVisibility(View.VISIBLE);
            imageCoverResolution.setText(imageCoverResolutionString);
        }
        // The cover spinner stays visible until setImageCover hides it.
        coverProgressBar.setVisibility(VISIBLE);
        addVideoCoverTextView.setVisibility(View.GONE);
    }

    public void reset() {
        image.setImageBitmap(null);
        image.setVisibility(View.GONE);
        addImageView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        imageDeleteButton.setVisibility(View.GONE);
        imageResolution.setVisibility(View.GONE);
        // Only the main image is reset; the cover, videoId and thumbnail keep their values.
        url = null;
    }

    public void showImageLoaded() {
        addImageView.setVisibility(View.GONE);
        imageDeleteButton.setVisibility(View.VISIBLE);
        imageResolution.setVisibility(View.VISIBLE);
    }

    public void showCoverUploading() {
        coverProgressBar.setVisibility(VISIBLE);
        coverUploadFailedContainer.setVisibility(View.GONE);
    }

    public void showCoverUploadFailed() {
        coverProgressBar.setVisibility(View.GONE);
        coverUploadFailedContainer.setVisibility(View.VISIBLE);
    }

    public void showImageUploading() {
        addImageView.setVisibility(View.GONE);
        progressBar.setVisibility(VISIBLE);
        uploadFailedContainer.setVisibility(View.GONE);
    }

    public void showImageUploadFailed() {
        progressBar.setVisibility(View.GONE);
        uploadFailedContainer.setVisibility(View.VISIBLE);

        // The delete button stays available so a failed item can still be removed.
        imageDeleteButton.setVisibility(View.VISIBLE);
        addImageView.setVisibility(View.GONE);
    }

    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.programmatic_image_view_layout, this, true);
        imagePlayButton = findViewById(R.id.image_play);
        image = (ImageView) findViewById(R.id.image);
        progressBar = findViewById(R.id.progress_bar);

        imageDeleteButton = findViewById(R.id.image_delete);
        imageDeleteButton.setOnClickListener(this);


        progressText = (TextView) findViewById(R.id.progress);
        imageResolution = (TextView) findViewById(R.id.image_resolution);

        addImageView = findViewById(R.id.add_image);

        addVideoCoverView = findViewById(R.id.add_video_cover);
        addVideoCoverTextView = findViewById(R.id.add_video_cover_text);

        imageCoverView = (ImageView) findViewById(R.id.image_cover);
        // The main image gets its click listener later, in setImageUrl, so previews open only once
        // a picture is set.
        imageCoverView.setOnClickListener(this);

        imageCoverDeleteButton = findViewById(R.id.image_cover_delete);
        imageCoverDeleteButton.setOnClickListener(this);

        imageCoverResolution = (TextView) findViewById(R.id.image_cover_resolution);

        coverProgressBar = findViewById(R.id.progress_bar_cover);

        uploadFailedContainer = findViewById(R.id.upload_failed_container);
        uploadFailedContainer.setOnClickListener(this);

        coverUploadFailedContainer = findViewById(R.id.image_cover_upload_failed_container);
        coverUploadFailedContainer.setOnClickListener(this);

        errorTips = (TextView) findViewById(R.id.error_tips);

        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Replaces any layout params from XML with wrap-content in both directions.
        setLayoutParams(params);
        setOrientation(LinearLayout.VERTICAL);
    }

    public void bindVideo(long videoId, String image, String videoCover, long duration) {
        this.setVideoId(videoId);
        // Order matters: setImageUrl stores videoCover in url, and the next assignment overwrites
        // it with image.
        setImageUrl(videoCover);

        this.url = image;
        this.videoCover = videoCover;
        this.duration = duration;
    }



    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image_delete) {
            ViewGroup parent = (ViewGroup) getParent();

            if (itemClickListener != null) {
                // The index is read before the tile is removed, while it is still a child.
                int index = (parent).indexOfChild(this);

                itemClickListener.onItemDelete(this, v, index);
            }

            parent.removeView(this);
            // If exactly one child is left it is removed too, so a parent holding this tile plus
            // one other child ends up empty.
            if (parent.getChildCount() == 1) {
                parent.removeAllViews();
            }
            // Clearing the listener stops previews from a detached tile.
            image.setOnClickListener(null);
        } else if (v.getId() == R.id.image_cover_delete) {
            imageCoverDeleteButton.setVisibility(View.GONE);
            imageCoverResolution.setVisibility(View.GONE);
            addVideoCoverTextView.setVisibility(View.VISIBLE);
            imageCoverView.setImageBitmap(null);
            imageCoverView.setVisibility(View.GONE);
            coverProgressBar.setVisibility(View.GONE);
            // Cover removal is local only; the listener is not told.
            thumbnail = null;
        } else if (v.getId() == R.id.upload_failed_container
                || v.getId() == R.id.image_cover_upload_failed_container) {
            if (itemClickListener != null) {
                ViewGroup parent = (ViewGroup) getParent();
                int index = (parent).indexOfChild(this);
                // Failed-upload taps go through the same onItemDelete call, with the tapped
                // container as the view, but the tile is not removed here. The listener can tell
                // the cases apart by the view's id.
                itemClickListener.onItemDelete(this, v, index);
            }
        } else if (v.getId() == R.id.image) {
            // The path comes from a view tag stored under R.id.image_path_tag, and it is null if
            // no tag was set.
            String tag = (String) getTag(R.id.image_path_tag);
            if (videoId != 0){
                MediaPreviewLauncher.openVideoPlayer(getContext(), tag);
            }else {
                MediaPreviewLauncher.openPreview(getContext(), tag);
            }
        } else if (v.getId() == R.id.image_cover) {
            String coverPath = (String) getTag(R.id.image_cover_path_tag);
            MediaPreviewLauncher.openPreview(getContext(), coverPath);
        }
    }

    public void setImageCover(String imageCoverUrl) {
        // An empty URL loads nothing, but the view is still shown, the spinner hidden and
        // thumbnail set to that value.
        if (!TextUtils.isEmpty(imageCoverUrl)) {

            Glide.with(getContext())
                    .load(imageCoverUrl)
                    .into(imageCoverView);
        }

        if (imageCoverView.getVisibility() == View.GONE) {
            imageCoverView.setVisibility(View.VISIBLE);
        }
        coverProgressBar.setVisibility(View.GONE);
        this.thumbnail = imageCoverUrl;
    }

    public void setImageCoverResolution(String resolution) {
        imageCoverResolution.setVisibility(View.VISIBLE);
        imageCoverResolution.setText(resolution);
    }

    public void setImagePlayAndCoverVisibility(int visibility){
        imagePlayButton.setVisibility(visibility);
        addVideoCoverView.setVisibility(visibility);
    }

    public void setImageUrl(String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(getContext())
                    .load(imageUrl)
                    .into(image);
        }

        progressBar.setVisibility(View.GONE);
        this.url = imageUrl;
        // Enables the preview tap handled in onClick.
        image.setOnClickListener(this);
        image.setVisibility(View.VISIBLE);
    }

    public ProgrammaticImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ProgrammaticImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public long getDuration() {
        return duration;
    }

    public int getTab() {
        return tab;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public long getVideoId() {
        return videoId;
    }

    public boolean isAddImageVisible() {
        // True while the empty add-image placeholder is shown, as after reset.
        return addImageView.getVisibility() == VISIBLE;
    }

    public void setUploadProgress(int progress) {
        // The doubled percent sign prints a literal %, so 45 ends the text with "45%"; digits
        // follow the default locale.
        progressText.setText(String.format(Locale.getDefault(), "上传中 %d%%", progress));
    }

    public void setErrorTipsVisibility(int visibility) {
        errorTips.setVisibility(visibility);
    }

    public void setImageVideoResolution(String imageVideoResolution) {
        imageResolution.setText(imageVideoResolution);
    }

    public void setOnItemClickListener(OnItemDeleteListener listener) {
        this.itemClickListener = listener;
    }

    public void setProgressViewVisibility(int visibility) {
        progressText.setVisibility(visibility);
    }

    public void setTab(int tab) {
        this.tab = tab;
    }

    /**
     * Takes a View visibility constant despite the parameter name, with the same effect as
     * setProgressViewVisibility.
     */
    public void setUploadProgressTextVisibility(int tipDescription) {
        progressText.setVisibility(tipDescription);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public interface OnItemDeleteListener {
        /**
         * The first argument receives the tile itself, not its parent; index is the tile's
         * position in its parent at click time.
         */
        void onItemDelete(ViewGroup parent, View view, int index);
    }
}
