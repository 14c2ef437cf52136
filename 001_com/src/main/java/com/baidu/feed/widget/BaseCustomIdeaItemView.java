/*
 * Base editor row for one creative. It inflates a layout chosen by the subclass, routes its image,
 * cover, title and delete controls to one click handler, and keeps a FeedNewAdMaterialBean holding
 * the title, pictures, video and cover as the user uploads media. Upload code calls the setters
 * and the resolution and progress methods, which record the media size, recompute materialStyle
 * and clear the error that matches. buildNativeBean then packs this state and, when asked, runs
 * validate, which picks its rules by tabType and shows the first failure in the hint text. Clicks
 * that involve the surrounding list go to an ItemClickListener with this row's index.
 */
package com.baidu.feed.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.StringUtils;
import com.baidu.commonlib.util.UIUtils;
import com.baidu.feed.creative.bean.FeedCreativeNativeBean;
import com.baidu.feed.creative.bean.FeedCreativeRecommendTitleResponse;
import com.baidu.feed.creative.bean.FeedNewAdMaterialBean;
import com.baidu.fengchaolib.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.util2.FeedFilterUtils;
import app.targeting.MediaPreviewLauncher;

/**
 * Represents a customized Creative. It is comprised of an image attachment and a title, a title inspiration button and
 * a delete button. Each CustomIdeaItemView represents a Creative
 *
 */

public abstract class BaseCustomIdeaItemView extends LinearLayout implements View.OnClickListener,
        SearchBoxPopup.PopupCallback<List<FeedCreativeRecommendTitleResponse.Title>> {

    /**
     * Codes stored in errorCode and turned into hint messages by showError. ERROR_NONE has no
     * message, so it means the hint is hidden.
     */
    public final static int ERROR_NONE = 0;
    public final static int ERROR_TITLE_EMPTY = 1;
    public final static int ERROR_IMAGE_NOT_UPLOADED = 2;
    public final static int ERROR_THREE_IMAGE_NOT_ENOUGH = 3;
    public final static int ERROR_VIDEO_NOT_UPLOADED = 4;
    public final static int ERROR_TITLE_TOO_LONG = 5;
    public final static int ERROR_COVER_NOT_UPLOADED = 6;

    public ImageView imageView;
    public View deleteImageView;
    public TextView resolutionText;
    public View pickImageVideoView;
    public EditText ideaTitleInput;
    public View chooseImageContainer;
    public ItemClickListener itemClickListener;
    public TextView indexTitleText;
    public TextView deleteIdeaView;
    public TextView hintText;

    /**
     * Size recorded last by showImageResolution, showCoverResolution or showVideoResolution. It
     * feeds materialStyle and is copied into the material by buildNativeBean.
     */
    public int pictureWidth;
    public int pictureHeight;
    /**
     * Size code from FeedFilterUtils.getAdSizeCode, recomputed when an image, picture list, image
     * size, video size or video arrives. validate reads it to choose the maximum title length.
     */
    public int materialStyle;

    public TextView inspirationView;
    public CreativeTitlePopup titleDialog;
    public TextView progressText;
    public ProgressBar progressBar;

    public View imagePlayView;
    public View uploadFailedContainer;

    // video cover image view
    public ImageView coverImageView;
    // video cover delete view
    public View coverDeleteView;
    // video cover resolution text
    public TextView coverResolutionText;
    // video cover upload failed view
    public View coverUploadFailedView;
    // video cover progress view
    public View coverProgressView;
    // add video cover layout
    public View addVideoCoverView;
    public View addVideoCoverTextView;

    /**
     * Selects the media rules in validate: 0 and 1 need one image, 2 needs three, and 3 and 4 need
     * a video and a cover. Each subclass sets it right after the base constructor.
     */
    public int tabType;

    /**
     * Mirrors the visible hint. Setters compare it with their own code so that they clear only the
     * error they resolve.
     */
    public int errorCode = ERROR_NONE;

    /**
     * Set by setVideoData. When it is non-zero, a tap on the main image opens the video player
     * instead of the image preview.
     */
    public long videoId;
    public String videoUrl;

    /**
     * Created lazily by the setters or by buildNativeBean. The same instance is placed into every
     * bean that buildNativeBean returns, so later edits to this row show through in those beans.
     */
    public FeedNewAdMaterialBean materialBean;

    public String videoCover;

    public BaseCustomIdeaItemView(Context context) {
        super(context);
        initView(context);
    }

    public abstract int getLayoutResource();

    /**
     * Inflates the layout returned by getLayoutResource into this row and caches its views. The
     * hint, title input, delete, inspiration, chooser and index views are used without null
     * checks, so every layout must contain them; the image, play, progress, failure and cover
     * views are optional. This runs inside the base constructor, before a subclass sets its tab.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(getLayoutResource(), this, true);
        this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        this.setOrientation(LinearLayout.VERTICAL);
        hintText = (TextView) findViewById(R.id.hint_View);
        hintText.setVisibility(GONE);

        imageView = (ImageView) findViewById(R.id.image);
        if (imageView != null) {
            imageView.setOnClickListener(this);
        }

        ideaTitleInput = (EditText) findViewById(R.id.idea_title_input);
        deleteIdeaView = (TextView) findViewById(R.id.delete_idea);
        deleteIdeaView.setOnClickListener(this);
        inspirationView = (TextView) findViewById(R.id.title_inspiration);
        inspirationView.setOnClickListener(this);
        this.chooseImageContainer = findViewById(R.id.choose_image_container);
        this.chooseImageContainer.setOnClickListener(this);
        indexTitleText = (TextView) findViewById(R.id.index_title);

        deleteImageView = findViewById(R.id.delete_image);
        if (deleteImageView != null) {
            deleteImageView.setOnClickListener(this);
        }

        resolutionText = (TextView) findViewById(R.id.image_resolution);
        this.setBackgroundResource(R.drawable.custom_idea_item_bg);
        this.setPadding(UIUtils.dp2px(getContext(), 15f), UIUtils.dp2px(getContext(), 15f),
                UIUtils.dp2px(getContext(), 15f), UIUtils.dp2px(getContext(), 15f));

        // The title popup is bound to the current top activity rather than to this view's context.
        // It shows one suggestion per page, and a chosen suggestion comes back through
        // onSelected2.
        titleDialog = new CreativeTitlePopup(DataManager.getTopActivity(), this);
        titleDialog.setPageSize(1);

        progressText = (TextView) findViewById(R.id.progress);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        imagePlayView = findViewById(R.id.image_play);
        pickImageVideoView = findViewById(R.id.pick_image_video);
        // Typing a non-empty title clears only a title-empty or title-too-long error. Length is
        // not rechecked here, so a title that is still too long shows no error until validate runs
        // again.
        ideaTitleInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // no-op
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // no-op
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(ideaTitleInput.getText())) {
                    return;
                }
                if (errorCode == ERROR_TITLE_EMPTY || errorCode == ERROR_TITLE_TOO_LONG) {
                    errorCode = ERROR_NONE;
                    clearError();
                }
            }
        });

        // Tapping the upload-failed overlay goes through onClick to the listener, the same way as
        // the chooser, so a retry reuses the pick path.
        uploadFailedContainer = findViewById(R.id.upload_failed_container);
        if (uploadFailedContainer != null) {
            uploadFailedContainer.setOnClickListener(this);
        }

        // video cover layout
        addVideoCoverView = findViewById(R.id.add_video_cover);
        if (addVideoCoverView != null) {
            addVideoCoverView.setOnClickListener(this);
        }

        addVideoCoverTextView = findViewById(R.id.add_video_cover_text);

        // video cover image view
        coverImageView = (ImageView) findViewById(R.id.image_cover);
        if (coverImageView != null) {
            coverImageView.setOnClickListener(this);
        }

        // cover upload progress
        coverProgressView = findViewById(R.id.progress_bar_cover);
        // delete cover
        coverDeleteView = findViewById(R.id.image_cover_delete);
        if (coverDeleteView != null) {
            coverDeleteView.setOnClickListener(this);
        }
        coverResolutionText = (TextView) findViewById(R.id.image_cover_resolution);
        // video cover upload failed view
        coverUploadFailedView = findViewById(R.id.image_cover_upload_failed_container);
        if (coverUploadFailedView != null) {
            coverUploadFailedView.setOnClickListener(this);
        }
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * This label also becomes creativeFeedName in buildNativeBean.
     */
    public void setItemTitle(String title) {
        indexTitleText.setText(title);
    }

    public void setIdeaTitle(String title) {
        ideaTitleInput.setText(title);
    }

    @Override
    public void onSelected2(List<FeedCreativeRecommendTitleResponse.Title> titles) {
        if (titles == null || titles.size() == 0 || titles.get(0) == null) {
            return;
        }
        ideaTitleInput.setText(titles.get(0).title);
    }

    @Override
    public void onCancel() {
        // no-op
    }

    @Override
    public void onDismiss() {
        // no-op
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.choose_image_container || v.getId() == R.id.upload_failed_container
                || v.getId() == R.id.add_video_cover || v.getId() == R.id.image_cover_upload_failed_container) {
            if (itemClickListener != null) {
                int index = ((ViewGroup) getParent()).indexOfChild(this);
                itemClickListener.onImageClick(this, v, index);
            }
        } else if (v.getId() == R.id.delete_image) {
            if (itemClickListener != null) {
                int index = ((ViewGroup) getParent()).indexOfChild(this);
                itemClickListener.onImageClick(this, v, index);
            }
            resetImageState(v);
        } else if (v.getId() == R.id.title_inspiration) {
            if (titleDialog != null) {
                titleDialog.show();
            }
        } else if (v.getId() == R.id.delete_idea) {
            if (this.itemClickListener != null) {
                this.itemClickListener.onDeleteClick(this);
            }
        } else if (v.getId() == R.id.image_cover_delete) {
            hideCover();
            setImageCover(null);
        } else if (v.getId() == R.id.image) {
            // The preview path comes from a view tag set elsewhere. A non-zero videoId from
            // setVideoData sends the path to the video player instead of the image preview.
            String path = (String) getTag(R.id.image_path_tag);
            if (videoId != 0) {
                MediaPreviewLauncher.openVideoPlayer(getContext(), path);
            } else {
                MediaPreviewLauncher.openPreview(getContext(), path);
            }
        } else if (v.getId() == R.id.image_cover) {
            String path = (String) getTag(R.id.image_cover_path_tag);
            MediaPreviewLauncher.openPreview(getContext(), path);
        }
    }

    // reset new creative data and clear image or video
    public void resetImageState(View imageDeleteView) {
        imageView.setVisibility(GONE);
        imageView.setImageBitmap(null);
        if (deleteImageView != null) {
            deleteImageView.setVisibility(GONE);
        }

        if (resolutionText != null) {
            resolutionText.setVisibility(GONE);
        }

        if (imagePlayView != null) {
            imagePlayView.setVisibility(GONE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(GONE);
        }
        if (progressText != null) {
            progressText.setVisibility(GONE);
        }
        if (pickImageVideoView != null) {
            pickImageVideoView.setVisibility(View.VISIBLE);
        }
        setImageData("");
    }

    // hide cover view
    public void hideCover() {
        coverImageView.setVisibility(GONE);
        coverImageView.setImageBitmap(null);
        coverDeleteView.setVisibility(GONE);
        coverResolutionText.setVisibility(GONE);
        addVideoCoverTextView.setVisibility(View.VISIBLE);
    }

    // 隐藏图片分辨率
    public void hideImageResolution() {

        if (deleteImageView != null)
            deleteImageView.setVisibility(GONE);
        if (resolutionText != null)
            resolutionText.setVisibility(GONE);

    }

    // 隐藏封面上传进度条，显示上传失败view
    public void hideCoverProgress() {
        // The failure view's click goes back to onImageClick, so the user can pick a cover again.
        coverUploadFailedView.setVisibility(View.VISIBLE);
        coverProgressView.setVisibility(GONE);
    }

    // show cover upload progress view
    public void showCoverProgressBar() {
        coverUploadFailedView.setVisibility(GONE);
        coverProgressView.setVisibility(View.VISIBLE);
        addVideoCoverTextView.setVisibility(GONE);
    }

    // show uploading state
    public void showUploadingState() {
        setProgressBarVisibility(View.VISIBLE);
        setPickImageVideoVisibility(View.GONE);
        uploadFailedContainer.setVisibility(GONE);
    }

    // show upload failed state
    public void showUploadFailed() {
        uploadFailedContainer.setVisibility(View.VISIBLE);
        progressBar.setVisibility(GONE);
        if (progressText != null) {
            progressText.setVisibility(GONE);
        }
    }

    /**
     * Packs this row into a FeedCreativeNativeBean with ideaType 0. The title and recorded size
     * are written into the shared materialBean, which is created if needed, so this call also
     * changes the row's own state. With validate false, invalid is false and the hint is not
     * touched. With true, invalid is the result of validate, which also shows or clears the hint.
     */
    public FeedCreativeNativeBean buildNativeBean(boolean validate) {
        FeedCreativeNativeBean feedCreativeNativeBean = new FeedCreativeNativeBean();
        feedCreativeNativeBean.creativeFeedName = indexTitleText.getText().toString();
        feedCreativeNativeBean.ideaType = 0;
        if (materialBean == null) {
            materialBean = new FeedNewAdMaterialBean();
        }
        materialBean.title = ideaTitleInput.getText().toString();
        materialBean.pictureHeight = pictureHeight;
        materialBean.pictureWidth = pictureWidth;
        feedCreativeNativeBean.materialBean = materialBean;
        feedCreativeNativeBean.materialstyle = materialStyle;
        feedCreativeNativeBean.invalid = validate ? validate(feedCreativeNativeBean) : false;
        return feedCreativeNativeBean;
    }

    /**
     * Returns true for a null or empty list, or when any entry is null or has an empty image path.
     * For example, [a, ""] gives true and [a, b] gives false.
     */
    public final boolean hasInvalidImage(List<FeedNewAdMaterialBean.Image> pictures) {
        if (pictures == null || pictures.size() == 0) {
            return true;
        } else {
            for (FeedNewAdMaterialBean.Image picture : pictures) {
                if (picture == null || TextUtils.isEmpty(picture.image)) {
                    return true;
                }
            }
        }
        return false;
    }

    // checks title, images and video for the current tab; shows the error and returns true when invalid
    public final boolean validate(FeedCreativeNativeBean bean) {
        // A null bean counts as invalid, but the hint is cleared, so no message appears.
        if (bean == null) {
            clearError();
            return true;
        }
        FeedNewAdMaterialBean material = bean.materialBean;
        if (material == null || TextUtils.isEmpty(material.title)) {
            showErrorCode(ERROR_TITLE_EMPTY);
            return true;
        }
        // The limit follows materialStyle, so it depends on the size code set by the last image or
        // video. The title is measured with StringUtils.getLength.
        int maxTitleLength = FeedFilterUtils.getMaxTitleLength(bean.materialstyle);
        if (StringUtils.getLength(material.title) > maxTitleLength) {
            showError(ERROR_TITLE_TOO_LONG, maxTitleLength);
            return true;
        }
        // Media rules by tab: 3 and 4 need a positive video id and then a poster; 0 and 1 need a
        // non-empty list with no invalid entry; 2 needs at least three valid pictures. Any other
        // tab checks only the title. Each failure returns at once, so only one error shows at a
        // time.
        if (tabType == 3 || tabType == 4) {
            if (material.videoid <= 0L) {
                showErrorCode(ERROR_VIDEO_NOT_UPLOADED);
                return true;
            }
            if (TextUtils.isEmpty(material.poster)) {
                showErrorCode(ERROR_COVER_NOT_UPLOADED);
                return true;
            }
        } else if (tabType == 0 || tabType == 1) {
            if (hasInvalidImage(material.pictures)) {
                showErrorCode(ERROR_IMAGE_NOT_UPLOADED);
                return true;
            }
        } else if (tabType == 2) {
            List<FeedNewAdMaterialBean.Image> pictures = material.pictures;
            // For example, two uploaded pictures fail with ERROR_THREE_IMAGE_NOT_ENOUGH, and so do
            // three pictures where one path is empty.
            if (pictures == null || pictures.size() < 3 || hasInvalidImage(pictures)) {
                showErrorCode(ERROR_THREE_IMAGE_NOT_ENOUGH);
                return true;
            }
        }
        clearError();
        return false;
    }

    /**
     * Resets errorCode along with hiding the hint, so the auto-clear checks in the setters no
     * longer match.
     */
    public void clearError() {
        errorCode = ERROR_NONE;
        hintText.setVisibility(View.GONE);
    }

    /**
     * Changes both the rules in validate and the tab passed to getAdSizeCode from the next call
     * on; it does not recompute materialStyle itself.
     */
    public void setTab(int tabType) {
        this.tabType = tabType;
    }

    /**
     * An empty path clears the existing pictures list in place and leaves materialStyle unchanged.
     * Any other path recomputes materialStyle from the tab and recorded size, clears an
     * image-not-uploaded error, and replaces pictures with a new one-item list holding the path.
     */
    public void setImageData(String path) {
        if (TextUtils.isEmpty(path)) {
            // path is empty
            if (materialBean != null && materialBean.pictures != null) {
                materialBean.pictures.clear();
            }
            return;
        } else {
            materialStyle = FeedFilterUtils.getAdSizeCode(tabType, pictureWidth, pictureHeight);
            // 当图片正确获取时，清除掉错误提示
            if (errorCode == ERROR_IMAGE_NOT_UPLOADED) {
                errorCode = ERROR_NONE;
                clearError();
            }
            List<FeedNewAdMaterialBean.Image> pictures = new ArrayList<>();
            FeedNewAdMaterialBean.Image image = new FeedNewAdMaterialBean.Image();
            image.image = path;
            pictures.add(image);
            if (materialBean == null) {
                materialBean = new FeedNewAdMaterialBean();
            }
            materialBean.pictures = pictures;
        }
    }

    /**
     * Glide loads only a non-empty url, but the image view is shown and the spinner hidden in
     * either case. An empty url then clears the stored pictures through setImageData.
     */
    public void setImageUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            Glide.with(this.getContext()).load(url).into(imageView);
        }
        imageView.setVisibility(VISIBLE);
        setProgressBarVisibility(View.GONE);
        setImageData(url);
    }

    /**
     * Uses the tab passed in, not tabType, for the size code. Empty strings are skipped when the
     * list is built, but the three-image error clears only when the input has exactly three
     * entries, counted before that skip. For example, [a, "", c] clears the hint but stores two
     * pictures, which validate then rejects.
     */
    public void setPictureList(List<String> pictures, int tab) {
        materialStyle = FeedFilterUtils.getAdSizeCode(tab, pictureWidth, pictureHeight);
        if (pictures == null || pictures.size() == 0) {
            if (materialBean != null) {
                List<FeedNewAdMaterialBean.Image> materialPictures = materialBean.pictures;
                if (materialPictures != null) {
                    materialPictures.clear();
                }
            }
        } else {
            // 当图片正确获取时，清除掉错误提示
            if (errorCode == ERROR_THREE_IMAGE_NOT_ENOUGH && pictures.size() == 3) {
                errorCode = ERROR_NONE;
                clearError();
            }
            List<FeedNewAdMaterialBean.Image> pictureList = new ArrayList<>();
            for (String picture : pictures) {
                if (TextUtils.isEmpty(picture)) {
                    continue;
                }
                FeedNewAdMaterialBean.Image image = new FeedNewAdMaterialBean.Image();
                image.image = picture;
                pictureList.add(image);
            }
            if (materialBean == null) {
                materialBean = new FeedNewAdMaterialBean();
            }
            materialBean.pictures = pictureList;
        }
    }

    /**
     * Shows or hides the play badge and the add-cover button together, so both follow whether the
     * main media is a video.
     */
    public void setImagePlayVisibility(int visibility) {
        if (imagePlayView != null) {
            imagePlayView.setVisibility(visibility);
        }
        // 视频封面添加按钮
        if (addVideoCoverView != null) {
            addVideoCoverView.setVisibility(visibility);
        }
    }

    /**
     * Records the image size, recomputes materialStyle for the current tab, and shows the size as
     * width×height; for example, 1280 and 720 display as 1280×720.
     */
    public void showImageResolution(int imageWidth, int imageHeight) {
        this.pictureWidth = imageWidth;
        this.pictureHeight = imageHeight;
        materialStyle = FeedFilterUtils.getAdSizeCode(tabType, pictureWidth, pictureHeight);
        if (resolutionText != null) {
            resolutionText.setText(String.format(Locale.getDefault(), "%d×%d", imageWidth, imageHeight));
            resolutionText.setVisibility(VISIBLE);
        }
        if (deleteImageView != null) {
            deleteImageView.setVisibility(VISIBLE);
        }
    }

    // 显示视频封面分辨率
    public void showCoverResolution(int imageWidth, int imageHeight) {
        // Unlike showImageResolution, this overwrites the recorded size without recomputing
        // materialStyle. The cover size reaches the material only when buildNativeBean copies it.
        pictureWidth = imageWidth;
        pictureHeight = imageHeight;
        if (coverResolutionText != null) {
            coverResolutionText.setText(String.format(Locale.getDefault(), "%d×%d", imageWidth, imageHeight));
            coverResolutionText.setVisibility(VISIBLE);
        }
        if (coverDeleteView != null) {
            coverDeleteView.setVisibility(VISIBLE);
        }
    }

    /**
     * The first pair is recorded and drives materialStyle, while the second pair is only
     * displayed. Calling this before setVideoData lets setVideoData compute the style from this
     * size.
     */
    public void showVideoResolution(int width, int height, int imageWidth, int imageHeight) {
        pictureWidth = width;
        pictureHeight = height;
        materialStyle = FeedFilterUtils.getAdSizeCode(tabType, pictureWidth, pictureHeight);
        if (resolutionText != null) {
            resolutionText.setText(String.format(Locale.getDefault(), "%d×%d", imageWidth, imageHeight));
            resolutionText.setVisibility(VISIBLE);
        }
        if (deleteImageView != null) {
            deleteImageView.setVisibility(VISIBLE);
        }
    }

    /**
     * Clears a video-not-uploaded error and stores the id and url both on this view and in
     * materialBean. It then recomputes materialStyle from the size recorded last.
     */
    public void setVideoData(long videoId, String videoUrl) {
        if (errorCode == ERROR_VIDEO_NOT_UPLOADED) {
            errorCode = ERROR_NONE;
            clearError();
        }
        this.videoId = videoId;
        this.videoUrl = videoUrl;
        // 根据视频分辨率确定样式
        materialStyle = FeedFilterUtils.getAdSizeCode(tabType, pictureWidth, pictureHeight);
        if (materialBean == null) {
            materialBean = new FeedNewAdMaterialBean();
        }
        materialBean.videoid = videoId;
        materialBean.video_url = videoUrl;
    }

    /**
     * Stores the code, then looks up its message. value is appended only for ERROR_TITLE_TOO_LONG;
     * for example, (5, 30) puts 30 at the end of the message. A code with no message, such as
     * ERROR_NONE, hides the hint and resets errorCode to ERROR_NONE.
     */
    public void showError(int errorCode, int value) {
        this.errorCode = errorCode;
        String error = "";
        switch (errorCode) {
            case ERROR_TITLE_EMPTY:
                error = "请输入创意标题";
                break;
            case ERROR_IMAGE_NOT_UPLOADED:
                error = "图片未上传";
                break;
            case ERROR_THREE_IMAGE_NOT_ENOUGH:
                error = "三图未上传完整";
                break;
            case ERROR_VIDEO_NOT_UPLOADED:
                error = "未上传视频";
                break;
            case ERROR_TITLE_TOO_LONG:
                error = "标题超出最长字符数" + value;
                break;
            case ERROR_COVER_NOT_UPLOADED:
                error = "未上传视频封面";
                break;
        }
        if (TextUtils.isEmpty(error)) {
            hintText.setVisibility(View.GONE);
            this.errorCode = ERROR_NONE;
            return;
        }
        hintText.setText(error);
        hintText.setVisibility(View.VISIBLE);
    }

    public void showErrorCode(int errorCode) {
        // For the codes whose message needs no number.
        showError(errorCode, 0);
    }

    // set percent for uploading
    public void setUploadingPercent(int percent) {
        // The doubled percent sign prints a literal %, so 45 ends the label with 45%. progressText
        // is used here without a null check.
        progressText.setText(String.format(Locale.getDefault(), "上传中 %d%%", percent));
    }

    public void setProgressVisibility(int visibility) {
        if (progressText != null) {
            if (visibility == View.VISIBLE) {
                // Showing the text resets it to 0%, so the percent from an earlier upload does not
                // linger.
                progressText.setText("上传中 0%");
            }
            progressText.setVisibility(visibility);
        }
    }

    public void setProgressBarVisibility(int visibility) {
        if (progressBar != null) {
            progressBar.setVisibility(visibility);
        }
    }

    public void setPickImageVideoVisibility(int visibility) {
        if (pickImageVideoView != null) {
            pickImageVideoView.setVisibility(visibility);
        }
    }

    // set cover by user
    public void setImageCover(String poster) {
        // An empty or null poster means the cover was deleted. A cover-missing error is cleared in
        // both cases.
        boolean isDeleteOp = TextUtils.isEmpty(poster);
        if (errorCode == ERROR_COVER_NOT_UPLOADED) {
            errorCode = ERROR_NONE;
            clearError();
        }
        if (isDeleteOp) {
            // A deletion returns early when there is no material or no pictures list. Otherwise
            // only poster is set to null, and the pictures list is kept.
            if (materialBean == null || materialBean.pictures == null) {
                return;
            } else {
                materialBean.poster = null;
            }
        } else {
            coverImageView.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(poster).into(coverImageView);
            coverProgressView.setVisibility(GONE);
            coverResolutionText.setVisibility(View.VISIBLE);
            coverDeleteView.setVisibility(View.VISIBLE);
            if (materialBean == null) {
                materialBean = new FeedNewAdMaterialBean();
            }
            materialBean.poster = poster;
            // A new cover replaces the pictures list with a single image of the poster, so on
            // video tabs the pictures hold the cover.
            if (materialBean.pictures == null) {
                materialBean.pictures = new ArrayList<>();
            } else {
                materialBean.pictures.clear();
            }
            materialBean.pictures.add(new FeedNewAdMaterialBean.Image(poster));
        }
    }

    /**
     * Callbacks for the owner of the row list. onImageClick receives this row, the tapped view and
     * the row's index in its parent; onDeleteClick receives this row.
     */
    public interface ItemClickListener {

        void onImageClick(ViewGroup parent, View view, int index);

        void onDeleteClick(View view);
    }

    /**
     * Matches the visible hint: ERROR_NONE whenever the hint is hidden.
     */
    public int getCurrentErrorCode() {
        return errorCode;
    }

    public BaseCustomIdeaItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BaseCustomIdeaItemView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

}
