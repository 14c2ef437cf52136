/*
 * Shared base for the tab fragments checked here (single, large and three-image pictures,
 * horizontal and vertical video). It fills a container with ProgrammaticImageView items, uploads
 * what was picked, and turns the items back into material beans for saving. A pick starts in
 * onClick or in the trailing add item, goes through openMediaPicker or showSizeChooser to the crop
 * picker, and its callback calls addSelectedMedia. addSelectedMedia builds each item, gives it the
 * id nextViewId and starts an upload keyed by that id. Results come back through onReceivedData,
 * onReceivedDataFailed or the VideoUploader callbacks, which find the item again with
 * findViewById(id). onViewCreated must run before anything else, because it sets imageContainer,
 * sizeItems and uploader and then restores a saved draft.
 */
package com.baidu.feed.fragment.base;

import listener.IdeaCountListener;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.feed.ImageUploadPresenter;
import app.support.ImageQualityHelper;
import app.targeting.ImagePickerLauncher;
import app.targeting.VideoUploader;

import com.baidu.commonlib.base.BaseTabFragment;
import com.baidu.commonlib.dialog.ImageSizeChooseDialog;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.util.UIUtils;
import com.baidu.feed.creative.bean.FeedCreativeNativeBean;
import com.baidu.feed.creative.bean.FeedNewAdMaterialBean;
import com.baidu.feed.creative.bean.ProgrammaticIdeaExtraDraftInfo;
import com.baidu.feed.creative.bean.ProgrammaticItemInfo;
import com.baidu.feed.creative.bean.UploadImageResponse;
import com.baidu.feed.creative.bean.VideoUploadMutiPartResponse;
import com.baidu.feed.fragment.ProgrammaticIdeaHorizontalVideoFragment;
import com.baidu.feed.fragment.ProgrammaticIdeaLargeImageFragment;
import com.baidu.feed.fragment.ProgrammaticIdeaSmallImageFragment;
import com.baidu.feed.fragment.ProgrammaticIdeaThreeImageFragment;
import com.baidu.feed.fragment.ProgrammaticIdeaVerticalVideoFragment;
import com.baidu.feed.widget.ProgrammaticImageView;
import com.baidu.fengchaolib.R;
import com.baidu.picture.lib.entity.LocalMedia;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import picture.callback.LoadCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own image-upload callback (NetCallBack), its own click listener for addContainer,
 * and the delete listener of every item it builds.
 */
public abstract class ProgrammaticIdeaBaseFragment extends BaseTabFragment implements View.OnClickListener, NetCallBack<UploadImageResponse> ,ProgrammaticImageView.OnItemDeleteListener {

    /**
     * Tab type numbers. createFragment, getFragmentType and buildNativeBean use the same
     * numbering, with 2 for three-image, 3 for horizontal video and 4 for vertical video written
     * as bare numbers.
     */
    public static final int TAB_IMAGE_SINGLE = 0;
    public static final int TAB_IMAGE_LARGE = 1;

    /**
     * MAX_COUNT_THREE_IMAGE caps the three-image tab. MAX_VIDEO_COUNT caps videos across both
     * video tabs, and the add-item handler and onClick also use it as the item cap of the single
     * and large image tabs.
     */
    public static final int MAX_COUNT_THREE_IMAGE = 18;
    public static final int MAX_VIDEO_COUNT = 6;

    /**
     * Empty-state add button. It is hidden after any add call and shown again when the last item
     * is deleted.
     */
    public View addContainer;
    public ViewGroup imageContainer;
    /**
     * Id given to the next item view, also used as its upload key. It is only incremented, so ids
     * of deleted items are not reused while this fragment instance lives.
     */
    public int nextViewId = 0;

    public FeedNewAdMaterialBean.Elements materialElements;
    public ProgrammaticIdeaExtraDraftInfo extraDraftInfo;
    public TextView addTextView;
    /**
     * Static, so it is one running total across both video tabs: the six-video cap applies to the
     * two tabs together. onDestroyView takes off the items of the destroyed tab.
     */
    public static int selectedCount;
    /**
     * Byte limits: 100 × 1024 = 102 400 for the small and three-image tabs, 500 × 1024 = 512 000
     * for the others. Both isOverSizeLimit and the uploader's max size follow this split.
     */
    public static final int MAX_SIZE_SMALL_BYTES = 100 * 1024;
    public static final int MAX_SIZE_LARGE_BYTES = 500 * 1024;
    /**
     * Sizes this tab offers, filled by createSizeItems in onViewCreated. showSizeChooser skips the
     * dialog when the list holds one entry.
     */
    public List<ImageSizeChooseDialog.ImageSizeItem> sizeItems;

    public ImageUploadPresenter uploader;
    /**
     * Video uploads by item id, so onItemDelete can cancel the upload of a deleted video item.
     */
    public SparseArray<VideoUploader> uploadTasks = new SparseArray<>();
    public IdeaCountListener selectionListener;
    public TextView hintView;

    /**
     * Maps a tab type to a new fragment. Any value outside 0..4 falls back to the single-image
     * fragment, the same as type 0.
     */
    public static ProgrammaticIdeaBaseFragment createFragment(int type,Bundle bundle) {
        switch (type) {
            case TAB_IMAGE_SINGLE:
                return ProgrammaticIdeaSmallImageFragment.createWithExtra(bundle);
            case TAB_IMAGE_LARGE:
                return ProgrammaticIdeaLargeImageFragment.newInstance(bundle);
          case 2:
              return ProgrammaticIdeaThreeImageFragment.createWithExtra(bundle);
            case 3:
                return ProgrammaticIdeaHorizontalVideoFragment.newInstance(bundle);
            case 4:
                return ProgrammaticIdeaVerticalVideoFragment.createWithExtra(bundle);
            default:
                return ProgrammaticIdeaSmallImageFragment.createWithExtra(bundle);
        }
    }

    public abstract List<ImageSizeChooseDialog.ImageSizeItem> createSizeItems();

    /**
     * addSelectedMedia calls this first, then passes its result to computeItemHeight, and gives
     * every item of one call that pixel size.
     */
    public abstract int computeItemWidth(ImageSizeChooseDialog.ImageSizeItem item);

    public abstract int computeItemHeight(int width, ImageSizeChooseDialog.ImageSizeItem item);

    /**
     * addSelectedMedia passes childCount + 1 and casts the result to ProgrammaticImageView, so
     * implementations must return that type.
     */
    public abstract View findItemView(int position);

    public abstract void bindAddTextView(TextView view);

    /**
     * The trailing add item, created only when the first item goes into an empty container.
     */
    public abstract View createAddItemView();

    @Override
    public int onLayoutResId() {
        return R.layout.programmatic_idea_item_container_layout;
    }

    @Override
    public void onInflateLayoutFinish(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    }

    public final boolean isLargeImageFragment() {
        return this instanceof ProgrammaticIdeaLargeImageFragment;
    }

    public final boolean isSmallImageFragment() {
        return this instanceof ProgrammaticIdeaSmallImageFragment;
    }

    public final boolean isThreeImageFragment(){
        return this instanceof ProgrammaticIdeaThreeImageFragment;
    }

    public final boolean isVideoFragment() {
        return this instanceof ProgrammaticIdeaVerticalVideoFragment || this instanceof ProgrammaticIdeaHorizontalVideoFragment;
    }

    /**
     * Example: a 200 000-byte picture is over the limit in the small or three-image tab (102 400)
     * but not in the others (512 000). Callers upload an over-limit http image through the
     * uploader instead of showing its url directly.
     */
    public final boolean isOverSizeLimit(long size) {
        if (isSmallImageFragment() || isThreeImageFragment()) {
            return size > MAX_SIZE_SMALL_BYTES;
        }
        return size > MAX_SIZE_LARGE_BYTES;
    }

    // 0 for image fragments, 1 for video fragments
    public final int getMediaType() {
        return this instanceof ProgrammaticIdeaVerticalVideoFragment || this instanceof ProgrammaticIdeaHorizontalVideoFragment
                ? 1
                : 0;
    }

    /**
     * Adds picked media with no cover url, so the cover step in addSelectedMedia is skipped.
     */
    public final void addMediaWithoutTag(int mediaType, ImageSizeChooseDialog.ImageSizeItem item, List<LocalMedia> leMedias) {
        addSelectedMedia(mediaType, item, leMedias, null);
    }

    /**
     * Builds one item per entry of leMedias, inserts it before the trailing add item and starts
     * its upload. The first item into an empty container also creates the add item. leMedias must
     * be non-null. item may be null, in which case image tabs set no size tags and no size label.
     */
    public final void addSelectedMedia(int mediaType, ImageSizeChooseDialog.ImageSizeItem item,
                                  List<LocalMedia> leMedias, String coverUrl) {
        int width = computeItemWidth(item);
        int height = computeItemHeight(width, item);

        // The shared video count rises by the whole list before any view is built.
        if (isVideoFragment()) {
            selectedCount += leMedias.size();
        }
        for (int i = 0; i < leMedias.size(); i++) {
            // Read again on every pass, because each pass adds a view. A value of 0 means no item
            // and no add item exist yet.
            int childCount = imageContainer.getChildCount();
            boolean useOrigin = ImageQualityHelper.isOriginalEnabled();
            LocalMedia media = leMedias.get(i);
            // For video, the path is a() or o(), as ImageQualityHelper chooses. For images, an
            // http value of o() is kept, a non-http one is replaced by e(), and an empty o() gives
            // an empty path, which resets the item below.
            String path = getMediaType() == 1
                    ? useOrigin ? media.a() : media.o()
                    : !TextUtils.isEmpty(media.o()) ? media.o().startsWith("http")
                    ? media.o() : media.e() : "";
            ProgrammaticImageView imageView = (ProgrammaticImageView) findItemView(childCount + 1);

            // The path tag lets onItemDelete retry a failed upload from the same source.
            imageView.setTag(R.id.image_path_tag, path);
            imageView.setOnItemClickListener(this);
            // Upload callbacks find this view again by this id through findViewById.
            imageView.setId(nextViewId);
            // Tapping the image area picks one picture cropped to the size stored in the
            // width/height tags. With no size stored yet, it opens the size chooser for a single
            // pick instead.
            imageView.findViewById(R.id.add_image).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object tagW = imageView.getTag(R.id.image_width);
                    Object tagH = imageView.getTag(R.id.image_height);
                    // A missing or non-Integer tag counts as 0, which sends the tap to the size
                    // chooser.
                    int wid = tagW instanceof Integer ? (int) tagW : 0;
                    int hig = tagH instanceof Integer ? (int) tagH : 0;

                    if (wid == 0 || hig == 0) {
                        showSizeChooser(getMediaType(), 1, null);
                        return;
                    }

                    ImagePickerLauncher.openCropPicker(getActivity(), 1, wid, hig, new LoadCallback<LocalMedia>() {
                        @Override
                        public void onSuccess(List<LocalMedia> medias) {
                            LocalMedia media = medias.get(0);
                            String path = media.o();
                            // An empty o() ends the callback and leaves the item unchanged.
                            if (TextUtils.isEmpty(path)) {
                                return;
                            }
                          imageView.showImageLoaded();
                            if (path.startsWith("http")) {
                                // An over-limit http picture goes through the uploader, whose
                                // answer reaches onReceivedData with this item's id. A smaller one
                                // is shown by its url.
                                if (isOverSizeLimit(media.r())) {
                                    uploader.uploadImageUrl(path, imageView.getId());
                                } else {
                                    imageView.setImageUrl(path);
                                }
                            } else {
                                // A local pick becomes the new retry path and is uploaded as
                                // base64.
                                String filePath = media.e();
                                imageView.setTag(R.id.image_path_tag, filePath);
                                uploader.uploadBase64Images(new String[]{filePath}, imageView.getId());
                            }
                            if (selectionListener != null) {
                                selectionListener.onIdeaCountChanged(getFragmentType(), countUploadedImages());
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            });
            // Sizes only the inner image area; the outer item view keeps its own layout params.
            View itemContainer = imageView.findViewById(R.id.image_container);
            ViewGroup.LayoutParams params = itemContainer.getLayoutParams();
            params.width = width;
            params.height = height;
            itemContainer.setLayoutParams(params);

            // Video tabs show a fixed 720×1280 or 1280×720 label. Image tabs show the picked size
            // and record it in the width/height tags, which the re-pick handler and
            // buildNativeBean read.
            if (this instanceof ProgrammaticIdeaVerticalVideoFragment) {
                imageView.setImageVideoResolution(String.format(Locale.getDefault(), "%d×%d", 720, 1280));
            } else if (this instanceof ProgrammaticIdeaHorizontalVideoFragment) {
                imageView.setImageVideoResolution(String.format(Locale.getDefault(), "%d×%d", 1280, 720));
            } else if (item != null) {
                imageView.setImageVideoResolution(String.format(Locale.getDefault(), "%d×%d", item.width, item.height));
                imageView.setTag(R.id.image_width, item.width);
                imageView.setTag(R.id.image_height, item.height);
            }

            View addCover = imageView.findViewById(R.id.add_video_cover);
            // Cover button. showSizeChooser hands the chosen size straight to this listener, with
            // or without the dialog, and the listener crops one picture to that size.
            addCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSizeChooser(TAB_IMAGE_SINGLE, 1, new ImageSizeChooseDialog.OnItemClickListener() {
                        @Override
                        public void onItemClick(final ImageSizeChooseDialog.ImageSizeItem sizeItem, int index) {
                            ImagePickerLauncher.openCropPicker(getActivity(), 1, sizeItem.width, sizeItem.height, new LoadCallback<LocalMedia>() {
                                @Override
                                public void onSuccess(List<LocalMedia> medias) {
                                    LocalMedia media = medias.get(0);
                                    String path = media.o();
                                    if (TextUtils.isEmpty(path)) {
                                        return;
                                    }
                                    // Like the image re-pick above, but the result is treated as a
                                    // cover, and over-limit or local covers reach onReceivedData
                                    // through the uploader.
                                    imageView.showImageCover(String.format(Locale.getDefault(), "%d×%d", sizeItem.width, sizeItem.height));
                                    if (path.startsWith("http")) {
                                        if (isOverSizeLimit(media.r())) {
                                            uploader.uploadImageUrl(path, imageView.getId());
                                        } else {
                                            imageView.setImageCover(path);
                                        }
                                    } else {
                                        // In either branch, the path used is kept in the cover tag
                                        // for retries, and the chosen size replaces the item's
                                        // width/height tags.
                                        path = media.e();
                                        uploader.uploadBase64Images(new String[]{path}, imageView.getId());
                                    }
                                    imageView.setTag(R.id.image_cover_path_tag, path);
                                    imageView.setTag(R.id.image_width, sizeItem.width);
                                    imageView.setTag(R.id.image_height, sizeItem.height);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        }
                    });
                }
            });
            // A draft's cover url (restoreElements passes strings[2]) is shown directly. The text
            // "null" counts as absent: a thumbnail that was null when buildNativeBean joined the
            // entry string comes back as that text.
            if (!TextUtils.isEmpty(coverUrl) && !"null".equalsIgnoreCase(coverUrl)) {
                imageView.setTag(R.id.image_cover_path_tag, coverUrl);
                if (item != null) {
                    imageView.setTag(R.id.image_width, item.width);
                    imageView.setTag(R.id.image_height, item.height);
                    imageView.showImageCover(String.format(Locale.getDefault(), "%d×%d", item.width, item.height));
                }
                imageView.setImageCover(coverUrl);
            }

            // Vertical video items lay the image and cover side by side. The cover gets the same
            // size as the image and a 20 dp left gap.
            if (this instanceof ProgrammaticIdeaVerticalVideoFragment) {
                LinearLayout containerLay = (LinearLayout) imageView.findViewById(R.id.iamge_cover_container);
                containerLay.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(width, height);
                lParams.leftMargin = UIUtils.dp2px(getContext(), 20);
                addCover.setLayoutParams(lParams);
            }

            // The first item goes in at index 0 and the add item after it. Later items go in at
            // childCount - 1, just before the add item, so the add item stays last.
            if (childCount == 0) {
                imageContainer.addView(imageView);
                View addItemView = createAddItemView();
                addItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Video tabs stop at MAX_VIDEO_COUNT counted across both video tabs.
                        if (isVideoFragment()) {
                            if (selectedCount >= MAX_VIDEO_COUNT) {
                                ToastUtil.showToast(getSaveContext(), "程序化创意视频最多一共上传"+MAX_VIDEO_COUNT+"个");
                                return;
                            }
                        }
                        int limitImageCount = isThreeImageFragment() ? MAX_COUNT_THREE_IMAGE:MAX_VIDEO_COUNT;
                        // The parent's child count includes the add item, so the cap test uses
                        // limit + 1. Example: in the three-image tab, 18 items plus the add item
                        // give 19, which reaches 18 + 1 and shows the toast.
                        int curImageCount = ((ViewGroup) v.getParent()).getChildCount();
                        if (curImageCount >= limitImageCount+1) {
                            ToastUtil.showToast(getSaveContext(), String.format(
                                    Locale.getDefault(), "最多添加%d张图片", limitImageCount));
                        } else {
                            // Example: 4 pictures plus the add item leave 18 + 1 - 5 = 14 picks in
                            // the three-image tab.
                            int canUploadImageCount = limitImageCount + 1 - ((ViewGroup) v.getParent()).getChildCount();
                            // an unfinished group of three reuses the size of the previous image
                            if (isThreeImageFragment() && (curImageCount-1)%3!=0) {
                                // Index curImageCount - 2 is the last item, just before the add
                                // item. Example: 4 items give curImageCount 5 and (5 - 1) % 3 = 1,
                                // so the row is unfinished, and up to 14 pictures are cropped to
                                // the size tags of the item at index 3.
                                ProgrammaticImageView preView = (ProgrammaticImageView) imageContainer.getChildAt(curImageCount - 2);
                                int wid = (int) preView.getTag(R.id.image_width);
                                int hig = (int) preView.getTag(R.id.image_height);
                                ImagePickerLauncher.openCropPicker(getActivity(), canUploadImageCount, wid, hig, new LoadCallback<LocalMedia>() {
                                    @Override
                                    public void onSuccess(List<LocalMedia> medias) {
                                        if (medias != null && medias.size() != 0) {
                                            ImageSizeChooseDialog.ImageSizeItem item = new ImageSizeChooseDialog
                                                    .ImageSizeItem("", wid,hig);
                                            addMediaWithoutTag(TAB_IMAGE_SINGLE, item, medias);
                                        }
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                            } else {
                                // For videos, the room left comes from the shared total, not from
                                // this tab's child count.
                                if (isVideoFragment()) {
                                  canUploadImageCount = MAX_VIDEO_COUNT -selectedCount;
                                }

                                openMediaPicker(canUploadImageCount);
                            }
                        }
                    }
                });
                // An add item without layout params gets the same pixel size as the items.
                if (addItemView.getLayoutParams() == null) {
                    imageContainer.addView(addItemView, new ViewGroup.LayoutParams(width, height));
                } else {
                    imageContainer.addView(addItemView);
                }
            } else {
                imageContainer.addView(imageView, childCount - 1);
            }

            // This branch follows the mediaType argument, while the path above follows the tab's
            // own getMediaType(). Images: an http path within the limit is shown by url, a larger
            // one goes to uploadImageUrl, and a local one is uploaded as base64. Videos: an http
            // path is bound at once from the media's own values, and a local one goes to
            // uploadVideo.
            if (!TextUtils.isEmpty(path)) {
                if (mediaType == 0) {
                    if (path.startsWith("http")) {
                        if (isOverSizeLimit(media.r())) {
                            uploader.uploadImageUrl(path, nextViewId);
                        } else {
                            imageView.setImageUrl(path);
                        }
                    } else {
                        uploader.uploadBase64Images(new String[]{path}, nextViewId);
                    }
                } else {
                    if (path.startsWith("http")) {
                        imageView.bindVideo(media.i(), path, media.s(), media.f());
                        imageView.setImagePlayAndCoverVisibility(View.VISIBLE);
                    } else {
                        uploadVideo(path, nextViewId);
                    }
                }
            } else {
                // An empty path leaves the item in its reset state with no upload.
                imageView.reset();
            }

            // Incremented only after every use above, so the view id and the upload key of this
            // item match.
            nextViewId++;
            if (selectionListener != null) {
                selectionListener.onIdeaCountChanged(getFragmentType(), countUploadedImages());
            }
        }
        // Any add call hides the empty-state button, even one whose list was empty.
        if (addContainer.getVisibility() == View.VISIBLE)
            addContainer.setVisibility(View.GONE);
    }

    /**
     * Image tabs go through the size chooser. Video tabs open the picker with select type 1 for
     * horizontal and 2 otherwise, and give every picked video a fixed 1280×720 or 720×1280 size
     * item.
     */
    public final void openMediaPicker(int limitCount) {
        if (getMediaType() == 0) {
            showSizeChooser(TAB_IMAGE_SINGLE, limitCount, null);
        } else {
            int selectType = this instanceof ProgrammaticIdeaHorizontalVideoFragment ? 1 : 2;
            int widVideo = this instanceof ProgrammaticIdeaVerticalVideoFragment ? 720 : 1280;
            int higVideo = this instanceof ProgrammaticIdeaVerticalVideoFragment ? 1280 : 720;
            final ImageSizeChooseDialog.ImageSizeItem sizeItem = new ImageSizeChooseDialog.ImageSizeItem("", widVideo, higVideo);
            ImagePickerLauncher.openCropPickerSimple(getActivity(), limitCount, selectType, new LoadCallback<LocalMedia>() {
                @Override
                public void onSuccess(List<LocalMedia> medias) {
                    if (medias != null && medias.size() != 0) {
                        int mediaType = getMediaType();
                        addMediaWithoutTag(mediaType, sizeItem, medias);
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }


    /**
     * Starts a multipart upload named by the current time in milliseconds, and stores it under the
     * item id so a delete can cancel it. A later upload for the same id replaces the earlier
     * entry, since SparseArray.put overwrites.
     */
    public final void uploadVideo(String path, final int id) {
        VideoUploader uploader = new VideoUploader(id, getUploadType());
        uploader.upload("" + System.currentTimeMillis(), path, new VideoUploader.UploadCallback() {
            @Override
            public void onUploadSuccess(int id, VideoUploadMutiPartResponse response) {
                // Binds the returned video before hiding the progress view.
                onVideoUploaded(id, response);
                setItemProgressVisibility(id, View.GONE);
            }

            @Override
            public void onUploadProgress(int id, int p) {
                setItemUploadProgress(id, p);
            }

            @Override
            public void onUploadFailed(int id, Throwable throwable) {
                // A failure only changes the item's view; cancelItemUpload shows the failed state,
                // from which onItemDelete can retry.
                cancelItemUpload(id);
            }

            @Override
            public void onUploadStart(int id) {
                setItemProgressVisibility(id, View.VISIBLE);
            }
        });
        uploadTasks.put(id, uploader);
    }

    // 2 for vertical videos, 1 otherwise
    public final int getUploadType() {
        return this instanceof ProgrammaticIdeaVerticalVideoFragment
                ? 2
                : 1;
    }

    /**
     * An id whose item is gone is ignored.
     */
    public final void cancelItemUpload(int id) {
        ProgrammaticImageView itemView = (ProgrammaticImageView) imageContainer.findViewById(id);
        if (itemView != null) {
            itemView.showImageUploadFailed();
            itemView.setProgressViewVisibility(View.GONE);
        }
    }

    /**
     * Counts item views only, leaving out the add item. Example: 6 items give 6 % 3 == 0, so true;
     * 0 or 7 items give false.
     */
    public final boolean isThreeImageRowFull() {
        boolean flag = false;
        int count = 0;
        for (int i = 0; i < imageContainer.getChildCount(); i++) {
            if (imageContainer.getChildAt(i) instanceof ProgrammaticImageView) {
                count++;
            }
        }
        flag = count > 0 && count % 3 == 0 ? true : false;
        return flag;
    }

    /**
     * response.index carries the item id given to the uploader. Video tabs treat the url as a
     * cover. Image tabs set it as the item's url, report the new count, and hide the hint; the
     * three-image tab hides it only when the item count is a multiple of three.
     */
    @Override
    public void onReceivedData(UploadImageResponse response) {
        if (response == null || response.isEmptyList())
            return;
        View imageItem = imageContainer.findViewById(response.index);
        if (!(imageItem instanceof ProgrammaticImageView))
            return;
        if (this instanceof ProgrammaticIdeaVerticalVideoFragment || this instanceof ProgrammaticIdeaHorizontalVideoFragment) {
            ((ProgrammaticImageView) imageItem).setImageCover(response.data.get(0).url);
            hideHint();
        } else {
            ((ProgrammaticImageView) imageItem).setImageUrl(response.data.get(0).url);
            if (selectionListener != null) {
                selectionListener.onIdeaCountChanged(getFragmentType(), countUploadedImages());
            }
            if (this instanceof ProgrammaticIdeaThreeImageFragment) {
                boolean rowFull = isThreeImageRowFull();
                if (rowFull) {
                    hideHint();
                }
            } else {
                hideHint();
            }
        }
    }

    /**
     * Counts items whose getUrl() is non-empty. Returns 0 before onViewCreated has set
     * imageContainer.
     */
    public final int countUploadedImages() {
        if (imageContainer == null)
            return 0;
        int count = 0;
        for (int i = 0; i < imageContainer.getChildCount(); i++) {
            if (imageContainer.getChildAt(i) instanceof ProgrammaticImageView) {
                String imageUrl = ((ProgrammaticImageView) imageContainer.getChildAt(i)).getUrl();
                if (!TextUtils.isEmpty(imageUrl)) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Inverse of createFragment's numbering. A subclass not checked here gives 0.
     */
    public final int getFragmentType() {
        int type = 0;
        if (isLargeImageFragment()) {
            type=1;
        }
        else if (this instanceof ProgrammaticIdeaHorizontalVideoFragment) {
            type=3;
        } else if (this instanceof ProgrammaticIdeaVerticalVideoFragment) {
            type=4;
        } else if (isSmallImageFragment()) {
            type=0;
        } else if (isThreeImageFragment()){
            type=2;
        }
        return type;
    }

    /**
     * Fallback size when a draft has no size for an entry: 370×245 for single and three-image,
     * 1140×640 for large and horizontal video, and 640×1140 for vertical video.
     */
    public final ImageSizeChooseDialog.ImageSizeItem defaultSizeItem() {
        switch (getFragmentType()) {
            case ProgrammaticIdeaSmallImageFragment.TAB_IMAGE_SINGLE:
                return new ImageSizeChooseDialog.ImageSizeItem("", 370, 245);
            case ProgrammaticIdeaLargeImageFragment.TAB_IMAGE_LARGE:
            case 3:
                return new ImageSizeChooseDialog.ImageSizeItem("", 1140, 640);
            case 2:
                return new ImageSizeChooseDialog.ImageSizeItem("", 370, 245);
            case 4:
                return new ImageSizeChooseDialog.ImageSizeItem("", 640, 1140);
        }
        return new ImageSizeChooseDialog.ImageSizeItem("", 370, 245);
    }

    /**
     * Rebuilds the items from a saved draft, one entry per add call. The tab takes its own url
     * list from elements and its own size list from extraDraftInfo, matched by index. An entry
     * with no matching size uses defaultSizeItem. extraDraftInfo must be set first, as
     * onViewCreated does before calling this.
     */
    public final void restoreElements(FeedNewAdMaterialBean.Elements elements) {
        List<String> picList = null;
        List<ProgrammaticItemInfo> itemInfos = null;
        if (elements == null)
            return;
        if (this instanceof ProgrammaticIdeaSmallImageFragment) {
            picList = elements.singlePic;
            itemInfos = extraDraftInfo.imageSingle;
        } else if (this instanceof ProgrammaticIdeaLargeImageFragment) {
            picList = elements.largePic;
            itemInfos = extraDraftInfo.imageLarge;
        } else if (this instanceof ProgrammaticIdeaThreeImageFragment) {
            picList = elements.package3Pic;
            itemInfos = extraDraftInfo.imageThree;
        }
        else if (this instanceof ProgrammaticIdeaVerticalVideoFragment) {
            picList = elements.verticalVideos;
            itemInfos = extraDraftInfo.videoV;
        } else if (this instanceof ProgrammaticIdeaHorizontalVideoFragment) {
            picList = elements.horizontalVideos;
            itemInfos = extraDraftInfo.videoH;
        }
        if (picList != null && picList.size() != 0) {
            if (isVideoFragment()) {
                for (int i = 0; i < picList.size(); i++) {
                    List<LocalMedia> mediaList = new ArrayList<>();
                    ProgrammaticItemInfo info = null;
                    if (itemInfos != null && i < itemInfos.size()) {
                        info = itemInfos.get(i);
                    }
                    // entry format: url videoId thumbnail duration
                    String[] strings = picList.get(i).split(" ");
                    LocalMedia media = new LocalMedia();
                    // strings[0] goes to T and A. strings[1] and strings[3] are parsed as longs,
                    // with 0 for a non-number. strings[2] becomes the cover url below.
                    media.T(strings[0]);
                    media.A(strings[0]);
                    try {
                        media.L(Long.parseLong(strings[1]));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        media.L(0);
                    }
                    if(info!=null)
                    {
                        media.X(info.videoCover);
                    }
                    try {
                        media.I(Long.parseLong(strings[3]));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        media.I(0);
                    }
                    mediaList.add(media);
                    ImageSizeChooseDialog.ImageSizeItem sizeItem = info != null
                            ? new ImageSizeChooseDialog.ImageSizeItem("", info.width, info.height)
                            : defaultSizeItem();
                    // Each video is added with its stored cover, so addSelectedMedia can show it
                    // at once.
                    addSelectedMedia(getMediaType(), sizeItem, mediaList, strings[2]);
                }
            } else {
                // Prefers the per-item draft list, which carries each url and size. Otherwise only
                // every package3Pic entry is split, and every url gets 370×245.
                if(isThreeImageFragment()){
                    List<ProgrammaticItemInfo> infos = extraDraftInfo.imageThree;
                    if(EmptyUtils.notEmpty(infos)) {
                        for (int i = 0; i < infos.size(); i++) {
                            ProgrammaticItemInfo info = infos.get(i);
                            List<LocalMedia> mediaList = new ArrayList<>();
                            LocalMedia media = new LocalMedia();
                            media.T(info.imageUrl);
                            media.H(info.imageUrl);
                            media.A(info.imageUrl);
                            mediaList.add(media);
                            ImageSizeChooseDialog.ImageSizeItem sizeItem = new ImageSizeChooseDialog.ImageSizeItem("", info.width, info.height);
                            addMediaWithoutTag(getMediaType(), sizeItem, mediaList);
                        }
                    } else if(EmptyUtils.notEmpty(picList)){
                        List<String> stringList = new ArrayList<>();
                        for (String string : picList) {
                            // Example: entries "a b c" and "d e" give five urls, each added as its
                            // own item at 370×245.
                            stringList.addAll(Arrays.asList(string.split(" ")));
                        }
                        for(int i =0;i<stringList.size();i++){
                            String displayUrl = stringList.get(i);
                            List<LocalMedia> mediaList = new ArrayList<>();
                            LocalMedia media = new LocalMedia();
                            media.T(displayUrl);
                            media.H(displayUrl);
                            media.A(displayUrl);
                            mediaList.add(media);
                            ImageSizeChooseDialog.ImageSizeItem sizeItem = new ImageSizeChooseDialog.ImageSizeItem("", 370, 245);
                            addMediaWithoutTag(getMediaType(), sizeItem, mediaList);
                        }
                    }
                }
                else {
                    // Single and large tabs: one item per entry, sized from the matching draft
                    // entry or the default.
                    if(EmptyUtils.isEmpty(picList))
                        return;
                    for (int i = 0; i < picList.size(); i++) {
                        List<LocalMedia> mediaList = new ArrayList<>();
                        LocalMedia media = new LocalMedia();
                        media.T(picList.get(i));
                        media.H(picList.get(i));
                        media.A(picList.get(i));
                        mediaList.add(media);
                        ImageSizeChooseDialog.ImageSizeItem sizeItem = itemInfos != null && i < itemInfos.size()
                                ? new ImageSizeChooseDialog.ImageSizeItem("", itemInfos.get(i).width, itemInfos.get(i).height)
                                : defaultSizeItem();
                        addMediaWithoutTag(getMediaType(), sizeItem, mediaList);
                    }
                }

            }
        }
    }

    /**
     * With one size, the dialog is skipped: a given listener gets that size at once, otherwise the
     * crop picker opens for up to limitCount pictures and adds them with mediaType. With several
     * sizes, the dialog's choice goes to SizeItemClickWrapper, which makes the same two choices.
     */
    public void showSizeChooser(int mediaType, int limitCount, ImageSizeChooseDialog.OnItemClickListener clickListener) {
        if (sizeItems.size() == 1) {
            final ImageSizeChooseDialog.ImageSizeItem item = sizeItems.get(0);
            if(clickListener!=null){
                clickListener.onItemClick(item,0);
                return;
            }
            ImagePickerLauncher.openCropPicker(getActivity(), limitCount, item.width, item.height, new LoadCallback<LocalMedia>() {
                @Override
                public void onSuccess(List<LocalMedia> medias) {
                    if (medias != null && medias.size() != 0) {
                        addMediaWithoutTag(mediaType, item, medias);
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        } else {

            ImageSizeChooseDialog.Builder builder = new ImageSizeChooseDialog.Builder(getContext())
                    .setOnItemClickListener(new SizeItemClickWrapper(this,clickListener,limitCount,mediaType));
            for (ImageSizeChooseDialog.ImageSizeItem item : sizeItems) {
                builder.addImageSizeItem(item);
            }
            builder.create().show();
        }
    }

    public void setSelectionListener(IdeaCountListener listener) {
        selectionListener = listener;
    }

    /**
     * Progress for an id whose item was removed is dropped.
     */
    public final void setItemUploadProgress(int id, int progress) {
        ProgrammaticImageView itemView = (ProgrammaticImageView) imageContainer.findViewById(id);
        if (itemView != null) {
            itemView.setUploadProgress(progress);
        }
    }

    public final void setItemProgressVisibility(int id, int visibility) {
        ProgrammaticImageView itemView = (ProgrammaticImageView) imageContainer.findViewById(id);
        if (itemView != null) {
            itemView.setProgressViewVisibility(visibility);
        }
    }

    /**
     * Binds the first returned video to the item. A null or empty response leaves the item as it
     * was.
     */
    public final void onVideoUploaded(int id, VideoUploadMutiPartResponse response) {
        ProgrammaticImageView itemView = (ProgrammaticImageView) imageContainer.findViewById(id);
        if (itemView != null && response != null && !response.isEmptyList()) {
            itemView.bindVideo(response.getData().get(0).videoid, response.getData().get(0).url,
                    response.getData().get(0).thumbnail, response.getData().get(0).duration);
            itemView.setImagePlayAndCoverVisibility(View.VISIBLE);
        }
    }

    /**
     * An empty text hides the hint instead of showing a blank line.
     */
    public void setHintText(String text) {
        if (TextUtils.isEmpty(text)) {
            hintView.setVisibility(View.GONE);
        } else {
            hintView.setText(text);
            hintView.setVisibility(View.VISIBLE);
        }
    }

    public void hideHint() {
        hintView.setVisibility(View.GONE);
    }




    @Override
    public void onReceivedDataFailed(long id) {
        // The long id is cast back to the int item id given to the uploader. Video tabs mark the
        // cover as failed, image tabs the image.
        View item = imageContainer.findViewById((int) id);
        if (item instanceof ProgrammaticImageView) {
            ProgrammaticImageView programmaticImageView = (ProgrammaticImageView) item;
            if (getMediaType() == 0) {
                programmaticImageView.showImageUploadFailed();
            } else {
                programmaticImageView.showCoverUploadFailed();
            }
        }
    }

   @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addContainer = view.findViewById(R.id.add_image_or_video_container);
        hintView = (TextView) view.findViewById(R.id.hint_View);
        hintView.setVisibility(View.GONE);
        addContainer.setOnClickListener(this);
        addTextView = (TextView) view.findViewById(R.id.add_image_or_video);
        bindAddTextView(addTextView);
        // Large and video tabs use the linear container, the other tabs the other one. The unused
        // container is hidden.
        if (isLargeImageFragment() || this instanceof ProgrammaticIdeaHorizontalVideoFragment
                || this instanceof ProgrammaticIdeaVerticalVideoFragment) {
            imageContainer = (ViewGroup) view.findViewById(R.id.image_video_linear_layout_container);
            view.findViewById(R.id.image_video_container).setVisibility(View.GONE);
        } else {
            imageContainer = (ViewGroup) view.findViewById(R.id.image_video_container);
            view.findViewById(R.id.image_video_linear_layout_container).setVisibility(View.GONE);
        }
        // sizeItems and uploader must exist before restoreElements runs, since it adds items and
        // may start uploads.
        sizeItems = createSizeItems();
        uploader = new ImageUploadPresenter(this);
        // Same split as isOverSizeLimit: 102 400 bytes for small and three-image tabs, 512 000 for
        // the rest.
        if (!isSmallImageFragment() && !isThreeImageFragment()) {
            uploader.setMaxUploadSize(MAX_SIZE_LARGE_BYTES);
        } else {
            uploader.setMaxUploadSize(MAX_SIZE_SMALL_BYTES);
        }

        Bundle bundle = getExtra();
        if (bundle != null) {
            // Draft data read from the tab's bundle. Both are set only when a bundle exists, and
            // restoreElements returns at once on null elements.
            materialElements = (FeedNewAdMaterialBean.Elements) bundle.getSerializable("key_feed_ad_programmatic_data");
            extraDraftInfo = (ProgrammaticIdeaExtraDraftInfo) bundle.getSerializable("key_feed_ad_programmatic_extra_data");
            restoreElements(materialElements);
        }
    }


    /**
     * Turns the current items into a bean for saving. Each item is sorted by its own getTab() into
     * a url list plus a ProgrammaticItemInfo with its size, in container order. Videos are saved
     * as url, video id, thumbnail and duration joined by spaces, the form restoreElements splits.
     * With showErrorHint, a video without a thumbnail shows its error tip.
     */
    public FeedCreativeNativeBean buildNativeBean(boolean showErrorHint) {
        FeedCreativeNativeBean nativeBean = new FeedCreativeNativeBean();
        ProgrammaticIdeaExtraDraftInfo draftInfo = new ProgrammaticIdeaExtraDraftInfo();
        nativeBean.extraDraftInfo=draftInfo;

        int childCount = imageContainer.getChildCount();
        FeedNewAdMaterialBean.Elements copyElements = new FeedNewAdMaterialBean.Elements();
        boolean replaceElements=false;
        String packagePic3="";
        for (int i = 0; i < childCount; i++) {
            if (!(imageContainer.getChildAt(i) instanceof ProgrammaticImageView)) {
                continue;
            }
            ProgrammaticImageView imageView = (ProgrammaticImageView) imageContainer.getChildAt(i);
            if (imageView == null) {
                continue;
            }
            if(imageView.getTab()==TAB_IMAGE_SINGLE){
                ProgrammaticItemInfo program =new ProgrammaticItemInfo();
                if (copyElements.singlePic == null) {
                    copyElements .singlePic=new ArrayList<>();
                }
                copyElements .singlePic.add(imageView.getUrl());
                // These Integer casts need the width/height tags, which addSelectedMedia sets on
                // image items whenever it received a size item.
                program.width = (Integer) imageView.getTag(R.id.image_width);
                program.height = (Integer) imageView.getTag(R.id.image_height);
                draftInfo.imageSingle.add(program);
            }
            else    if(imageView.getTab()==TAB_IMAGE_LARGE){
                ProgrammaticItemInfo program =new ProgrammaticItemInfo();
                if (copyElements.largePic == null) {
                    copyElements .largePic=new ArrayList<>();
                }
                copyElements .largePic.add(imageView.getUrl());
                program.width = (Integer) imageView.getTag(R.id.image_width);
                program.height = (Integer) imageView.getTag(R.id.image_height);
                draftInfo.imageLarge.add(program);
            }
            else    if(imageView.getTab()==2){
                // Three-image urls go into one space-joined string, which is regrouped into threes
                // after the loop.
                replaceElements=true;
                packagePic3+=" "+imageView.getUrl();
                ProgrammaticItemInfo program =new ProgrammaticItemInfo();
                program.width = (Integer) imageView.getTag(R.id.image_width);
                program.height = (Integer) imageView.getTag(R.id.image_height);
                program.imageUrl=imageView.getUrl();
                draftInfo.imageThree.add(program);
            }
            else    if(imageView.getTab()==3){
                ProgrammaticItemInfo program =new ProgrammaticItemInfo();
                if (copyElements.horizontalVideos == null) {
                    copyElements .horizontalVideos=new ArrayList<>();
                }
                String videoMsg = imageView.getUrl() + " " + imageView.getVideoId() + " " + imageView.getThumbnail() + " " + imageView.getDuration();
                copyElements .horizontalVideos.add(videoMsg);
                // Video size tags are optional here; a missing tag leaves the field at its
                // default.
                if (imageView.getTag(R.id.image_width) instanceof Integer) {
                    program.width = (Integer) imageView.getTag(R.id.image_width);
                }
                if (imageView.getTag(R.id.image_height) instanceof Integer) {
                    program.height = (Integer) imageView.getTag(R.id.image_height);
                }
                program.videoCover=imageView.getVideoCover();
                draftInfo.videoH.add(program);
                if (showErrorHint) {
                    imageView.setErrorTipsVisibility(TextUtils.isEmpty(imageView.getThumbnail()) ? View.VISIBLE : View.GONE);
                }
            } else if(imageView.getTab()==4){
                ProgrammaticItemInfo program =new ProgrammaticItemInfo();
                if (copyElements.verticalVideos == null) {
                    copyElements .verticalVideos=new ArrayList<>();
                }
                String videoMsg = imageView.getUrl() + " " + imageView.getVideoId() + " " + imageView.getThumbnail() + " " + imageView.getDuration();
                copyElements.verticalVideos.add(videoMsg);
                if (imageView.getTag(R.id.image_width) instanceof Integer) {
                    program.width = (Integer) imageView.getTag(R.id.image_width);
                }
                if (imageView.getTag(R.id.image_height) instanceof Integer) {
                    program.height = (Integer) imageView.getTag(R.id.image_height);
                }
                program.videoCover=imageView.getVideoCover();
                draftInfo.videoV.add(program);
                if (showErrorHint) {
                    imageView.setErrorTipsVisibility(TextUtils.isEmpty(imageView.getThumbnail()) ? View.VISIBLE : View.GONE);
                }
            }

        }
       // When any three-image item exists, copyElements is replaced by a new Elements that holds
       // only the grouped package3Pic list.
       if(replaceElements) {
           copyElements=parseThreeImageElements(packagePic3);
       }
        FeedNewAdMaterialBean materialBean = new FeedNewAdMaterialBean();
        materialBean.elements = copyElements;
        nativeBean.materialBean=materialBean;
        return nativeBean;
    }

    /**
     * Removes one trailing space. Null gives the empty string.
     */
    public final String trimTrailingSpace(StringBuffer sb){
        if(sb==null){
            return "";
        }
        if (sb.toString().endsWith(" ")) {
            return sb.toString().substring(0, sb.length() - 1);
        }else{
            return sb.toString();
        }

    }

    // Groups the space-separated urls into entries of up to three urls each
    public final FeedNewAdMaterialBean.Elements parseThreeImageElements(String package3PicStr){
        FeedNewAdMaterialBean.Elements elements = new FeedNewAdMaterialBean.Elements();
        elements.package3Pic=new ArrayList<>();
        if(TextUtils.isEmpty(package3PicStr)){
            return elements;
        }
        // Trimming removes the leading space that buildNativeBean puts before every url. Empty
        // pieces from double spaces are skipped.
        String[] splits=package3PicStr.trim().split(" ");
        if(splits!=null&&splits.length!=0) {
            StringBuffer sb = new StringBuffer("");
            for (int i = 0; i < splits.length; i++) {
                if(TextUtils.isEmpty(splits[i])){
                    continue;
                }
                sb.append(splits[i].trim());
                sb.append(" ");
                // Re-splits the buffer to count its urls, and at three emits a group and clears
                // it. Example: " a b c d e" gives "a b c", then "d e", which is added when the
                // last piece is reached.
                if (sb.toString().split(" ").length==3) {
                    elements.package3Pic.add(trimTrailingSpace(sb));
                    sb.setLength(0);
                }
                if(i==splits.length-1&&sb.length()>0){
                    elements.package3Pic.add(trimTrailingSpace(sb));
                }
            }
        }
        return  elements;
    }

    @Override
    public void onClick(View v) {
        // Empty-state button. Video tabs stop at the shared cap and ask for the room left, for
        // example 6 - 2 = 4 when two videos are already counted. The three-image tab asks for 18,
        // and single and large ask for 6.
        if (v.getId() == R.id.add_image_or_video_container) {
            int limitCount = MAX_VIDEO_COUNT;
            if (isVideoFragment()) {
                if (selectedCount >= MAX_VIDEO_COUNT) {
                    ToastUtil.showToast(getSaveContext(), "程序化创意视频最多一共上传"+MAX_VIDEO_COUNT+"个");
                    return;
                }
                limitCount = MAX_VIDEO_COUNT - selectedCount;
            }
            else if(isThreeImageFragment()){
                limitCount=MAX_COUNT_THREE_IMAGE;
            }
            openMediaPicker(limitCount);
        }
    }

    @Override
    public void onDestroyView() {
        // selectedCount is static and shared by both video tabs, so only this tab's items are
        // taken off.
        if (isVideoFragment() && imageContainer != null) {
            for (int i = 0; i < imageContainer.getChildCount(); i++) {
                if (imageContainer.getChildAt(i) instanceof ProgrammaticImageView) {
                    selectedCount--;
                }
            }
        }
        super.onDestroyView();
    }

    /**
     * On delete, two children means one item plus the add view, so this removal empties the list
     * and addContainer returns. The reported count leaves out the deleted item when it was
     * counted.
     */
    @Override
    public void onItemDelete(ViewGroup container, View itemView, int position) {
        // container is the item view and itemView is the tapped child. Two children means this is
        // the last item, so the empty-state button returns.
        if (itemView.getId() == R.id.image_delete) {
            if (imageContainer.getChildCount() == 2) {
                addContainer.setVisibility(View.VISIBLE);
            }
            // Cancels this item's video upload, found by the item id, and lowers the shared count.
            if (isVideoFragment()) {
                int id = container.getId();
                VideoUploader uploader = uploadTasks.get(id);
                if (uploader != null) {
                    uploader.cancel();
                }
                selectedCount--;
            }
            if (selectionListener != null) {
                selectionListener.onIdeaCountChanged(getFragmentType(), countUploadedImages()
                        - (TextUtils.isEmpty(((ProgrammaticImageView) container).getUrl()) ? 0 : 1));
            }
        } else if (itemView.getId() == R.id.upload_failed_container) {
            // Retries a failed upload from the stored path tag under the same id, so the result
            // lands on this item again.
            String path = (String) container.getTag(R.id.image_path_tag);
            if (getMediaType() == 0) {
                if (path.startsWith("http")) {
                    uploader.uploadImageUrl(path, container.getId());
                } else {
                    uploader.uploadBase64Images(new String[]{path}, container.getId());
                }
            } else {
                uploadVideo(path, container.getId());
                ((ProgrammaticImageView) container).setProgressViewVisibility(View.VISIBLE);
            }
            ((ProgrammaticImageView) container).showImageUploading();
        }else if (itemView.getId() == R.id.image_cover_upload_failed_container) {
            // Cover retries always go through the image uploader, in image and video tabs alike.
            String path = (String) container.getTag(R.id.image_cover_path_tag);
            ((ProgrammaticImageView) container).showCoverUploading();
            if (path.startsWith("http")) {
                uploader.uploadImageUrl(path, container.getId());
            } else {
                uploader.uploadBase64Images(new String[]{path}, container.getId());
            }
        }
    }
}
