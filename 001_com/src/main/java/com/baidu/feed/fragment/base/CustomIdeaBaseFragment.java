/*
 * Backs a tab where the user edits a list of ad creatives, each shown as an item view (a "row") in
 * a vertical container that holds at most ten rows. When the view is created, it reads its
 * arguments, rebuilds one row per creative from that creative's material JSON, and then creates an
 * ImageUploadPresenter whose size limit depends on the subclass. Clicks inside a row reach
 * onImageClick, which opens a picker or size chooser, retries a failed upload, or cancels a video
 * upload. Uploads are keyed by view ids taken from the shared nextViewId counter, so results
 * arriving in onReceivedData, onReceivedDataFailed or the VideoUploader callbacks can find their
 * target view. collectCreativeBeans turns the finished rows into beans, and most behaviour
 * branches on the concrete subclass through instanceof.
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
import app.targeting.RandomStrings;
import app.targeting.VideoUploader;

import com.baidu.commonlib.base.BaseTabFragment;
import com.baidu.commonlib.dialog.ImageSizeChooseDialog;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.util.UIUtils;
import com.baidu.feed.creative.bean.CreativeFeedType;
import com.baidu.feed.creative.bean.FeedCreativeNativeBean;
import com.baidu.feed.creative.bean.FeedNewAdMaterialBean;
import com.baidu.feed.creative.bean.UploadImageResponse;
import com.baidu.feed.creative.bean.VideoUploadMutiPartResponse;
import com.baidu.feed.fragment.CustomIdeaHorizontalVideoFragment;
import com.baidu.feed.fragment.CustomIdeaLargeImageFragment;
import com.baidu.feed.fragment.CustomIdeaSmallImageFragment;
import com.baidu.feed.fragment.CustomIdeaThreeImageFragment;
import com.baidu.feed.fragment.CustomIdeaVerticalVideoFragment;
import com.baidu.feed.widget.BaseCustomIdeaItemView;
import com.baidu.feed.widget.ProgrammaticImageView;
import com.baidu.fengchaolib.R;
import com.baidu.picture.lib.entity.LocalMedia;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import picture.callback.LoadCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Serves three roles: click listener for the add button, NetCallBack for image uploads made by the
 * presenter, and ItemClickListener for every row it creates. Subclasses only have to supply
 * createItemView.
 */
public abstract class CustomIdeaBaseFragment extends BaseTabFragment
        implements View.OnClickListener, NetCallBack<UploadImageResponse>, BaseCustomIdeaItemView.ItemClickListener
{

    /**
     * Found in onViewCreated. In advice mode it is hidden as soon as a row is added and shown
     * again when the last row is removed.
     */
    public View addIdeaButton;

    /**
     * Holds the rows in display order. Every lookup by id searches inside it, so upload results
     * only reach views that are still attached here.
     */
    public LinearLayout container;

    /**
     * Supplies ids both to rows in addIdeaView and to single image slots in fillImageItems. Those
     * ids are the keys passed to uploads and used to find views when results arrive.
     */
    public int nextViewId = 0;

    /**
     * Maps a numeric creative type to a subclass and passes the same bundle through. Type 2
     * matches TYPE_THREE_IMAGE, and 3 and 4 are the literal horizontal and vertical video cases.
     * Any other value, negatives included, falls back to the small-image fragment.
     */
    public static CustomIdeaBaseFragment createFragmentByType(int type,
            Bundle bundle)
    {
        switch (type)
        {
            case TYPE_SMALL_IMAGE:
                return CustomIdeaSmallImageFragment.newInstance(bundle);
            // TYPE_LARGE_IMAGE_ALT and TYPE_LARGE_IMAGE both equal 1, so either constant reaches
            // this case.
            case TYPE_LARGE_IMAGE_ALT:
                return CustomIdeaLargeImageFragment.newInstance(bundle);
            case TYPE_THREE_IMAGE:
                return CustomIdeaThreeImageFragment.newInstance(bundle);
            case 3:
                return CustomIdeaHorizontalVideoFragment.newInstance(bundle);
            case 4:
                return CustomIdeaVerticalVideoFragment.newInstance(bundle);
            default:
                return CustomIdeaSmallImageFragment.newInstance(bundle);
        }
    }

    /**
     * Video uploaders keyed by the row id they were started for. A later upload for the same row
     * replaces the entry, and a delete_image click looks it up to cancel.
     */
    public SparseArray<VideoUploader> uploadTasks = new SparseArray<>();

    /**
     * Passed back unchanged in every IdeaCountListener callback. This class only reads it, so the
     * caller assigns it.
     */
    public int index = 0;

    /**
     * Optional. It receives (index, row count) after the add button is clicked and after any row
     * is removed.
     */
    public IdeaCountListener listener;

    /**
     * Assigned in onViewCreated after bindCreativeFeeds has already run. Pickers, retry handlers
     * and fillImageItems all start uploads through it.
     */
    public ImageUploadPresenter uploader;

    /**
     * Creatives read from the arguments under "key_feed_ad_custom_data". bindCreativeFeeds
     * rebuilds one row per entry from this list.
     */
    public List<CreativeFeedType> feedAdData;

    /**
     * Read from the arguments. When true, adding a row hides the add button.
     */
    public boolean isFromAdvice = false;

    /**
     * Size options from the arguments. With exactly one entry the picker opens directly at that
     * size; otherwise a chooser dialog lists every entry. chooseImage and chooseVideoCover read it
     * without a null check.
     */
    public List<ImageSizeChooseDialog.ImageSizeItem> imageSizeItems;

    /**
     * Adds one row per creative and fills it from that creative's material JSON. A null or empty
     * list does nothing. An IOException from parsing skips filling only that row, and the empty
     * row that was already added stays.
     */
    public final void bindCreativeFeeds(List<CreativeFeedType> creativeFeedBeans)
    {
        if (creativeFeedBeans == null || creativeFeedBeans.size() <= 0)
        {
            return;
        }
        for (int i = 0; i < creativeFeedBeans.size(); i++)
        {
            addIdeaView();
            try
            {
                CreativeFeedType creativeFeedType = creativeFeedBeans.get(i);
                // This local shadows the feedAdData field and holds the parsed material of one
                // creative only.
                FeedNewAdMaterialBean feedAdData = JacksonUtil.str2Obj(creativeFeedType.material, FeedNewAdMaterialBean.class);
                // Relies on row i sitting at child position i, which holds because rows are
                // appended one per iteration into a container that began empty.
                BaseCustomIdeaItemView itemView = (BaseCustomIdeaItemView) container.getChildAt(i);
                itemView.showImageResolution(feedAdData.pictureWidth, feedAdData.pictureHeight);

                // Three-image rows put every picture into the three_image_container slots through
                // fillImageItems. The size item is built from the material's width and height with
                // an empty label.
                if (this instanceof CustomIdeaThreeImageFragment)
                {
                    if (feedAdData.pictures != null && feedAdData.pictures.size() > 0)
                    {
                        ViewGroup group = (ViewGroup) itemView.findViewById(R.id.three_image_container);
                        ImageSizeChooseDialog.ImageSizeItem sizeItem = new ImageSizeChooseDialog.ImageSizeItem("", feedAdData.pictureWidth, feedAdData.pictureHeight);
                        List<LocalMedia> list = new ArrayList<>();
                        for (int index = 0; index < feedAdData.pictures.size(); index++)
                        {
                            LocalMedia localMedia = new LocalMedia();
                            // Each picture's image string is passed to T on a fresh LocalMedia.
                            // fillImageItems later reads the key back through o() or e().
                            localMedia.T(feedAdData.pictures.get(index).image);
                            list.add(localMedia);
                        }
                        fillImageItems(group, sizeItem, list);
                    }
                }
                else
                {
                    // Other types use only the first picture. A missing or empty picture list
                    // hides the resolution label instead.
                    if (feedAdData.pictures != null && feedAdData.pictures.size() > 0)
                    {
                        String url = feedAdData.pictures.get(0).image;
                        if (!TextUtils.isEmpty(url))
                        {
                            // The retry branch of onImageClick reads this image_path_tag back as
                            // the upload key.
                            itemView.setTag(R.id.image_path_tag, url);
                            itemView.setImageUrl(url);
                            itemView.setImageData(url);
                            itemView.setImagePlayVisibility(View.VISIBLE);
                        }
                    }
                    else
                    {
                        itemView.hideImageResolution();
                    }
                    // In video fragments, a videoid of 0 counts as no video, so no video data,
                    // resolution or cover is restored.
                    if (this instanceof CustomIdeaVerticalVideoFragment
                            || this instanceof CustomIdeaHorizontalVideoFragment)
                    {
                        if (feedAdData.videoid != 0)
                        {
                            itemView.setTag(R.id.image_path_tag, feedAdData.video_url);
                            itemView.setVideoData(feedAdData.videoid, feedAdData.video_url);

                            // The expected size follows getPickerType. Horizontal (type 1)
                            // compares against 1280 by 720; vertical compares against 720 by 1280.
                            itemView.showVideoResolution(feedAdData.pictureWidth,
                                    feedAdData.pictureHeight, getPickerType() == 1 ? 1280 : 720, getPickerType() == 1 ? 720 : 1280);

                            if (!TextUtils.isEmpty(feedAdData.poster))
                            {
                                // The cover retry branch of onImageClick re-uploads the path
                                // stored in this tag.
                                itemView.setTag(R.id.image_cover_path_tag, feedAdData.poster);
                                itemView.setImageCover(feedAdData.poster);
                                itemView.showCoverResolution(feedAdData.pictureWidth, feedAdData.pictureHeight);
                            }
                            else
                            {
                                itemView.hideCover();
                            }
                        }
                    }
                }

                // The two titles are set for every creative that parsed, whatever its type.
                itemView.setItemTitle(creativeFeedType.creativeFeedName);
                itemView.setIdeaTitle(feedAdData.title);
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns 2 for the vertical video fragment and 1 for every other subclass. It is used as the
     * source type of each VideoUploader.
     */
    public final int getUploadSourceType()
    {
        if (this instanceof CustomIdeaVerticalVideoFragment)
        {
            return 2;
        }
        return 1;
    }

    /**
     * The lookup returns null once the row has been removed, so late callbacks for that row are
     * ignored.
     */
    public final void setItemProgressVisibility(int itemViewId, int visibility)
    {
        BaseCustomIdeaItemView itemView = (BaseCustomIdeaItemView) container.findViewById(itemViewId);
        if (itemView != null)
        {
            itemView.setProgressVisibility(visibility);
        }
    }

    /**
     * Walks the direct children in order and keeps the non-empty URLs of ProgrammaticImageView
     * children, skipping other child types. A null layout returns null; a layout with no URLs
     * returns an empty list.
     */
    public final List<String> collectImageUrls(LinearLayout imageLinearLayout)
    {
        if (imageLinearLayout == null)
        {
            return null;
        }

        List<String> list = new ArrayList<>();
        for (int index = 0; index < imageLinearLayout.getChildCount(); index++)
        {
            if (imageLinearLayout.getChildAt(index) instanceof ProgrammaticImageView)
            {
                ProgrammaticImageView imageView = (ProgrammaticImageView) imageLinearLayout.getChildAt(index);
                if (!TextUtils.isEmpty(imageView.getUrl()))
                {
                    list.add(imageView.getUrl());
                }
            }
        }
        return list;
    }

    /**
     * Returns 1 for the horizontal video fragment and 2 for the others. It drives both the picker
     * type and the expected video resolution.
     */
    public final int getPickerType()
    {
        return this instanceof CustomIdeaHorizontalVideoFragment ? 1 : 2;
    }

    /**
     * Opens the crop picker at the chosen size. In three-image rows up to 3 images may be picked,
     * and they fill the row's empty slots. Other rows use only the first result: a local key is
     * uploaded as base64, and an "http" key is either uploaded by URL or shown directly, depending
     * on the size check.
     */
    public final void pickImageWithSize(final ImageSizeChooseDialog.ImageSizeItem sizeItem, final int itemViewId)
    {
        if (this instanceof CustomIdeaThreeImageFragment)
        {
            ImagePickerLauncher.openCropPicker(getActivity(), 3, sizeItem.width, sizeItem.height, new LoadCallback<LocalMedia>()
            {
                @Override
                public void onSuccess(List<LocalMedia> list)
                {
                    BaseCustomIdeaItemView baseCustomIdeaItemView = (BaseCustomIdeaItemView) container.findViewById(itemViewId);
                    ViewGroup modelViewGroup = (ViewGroup) baseCustomIdeaItemView.findViewById(R.id.three_image_container);
                    baseCustomIdeaItemView.showImageResolution(sizeItem.width, sizeItem.height);
                    fillImageItems(modelViewGroup, sizeItem, list);
                }

                @Override
                public void onCancel()
                {

                }
            });
        }
        else
        {
            ImagePickerLauncher.openCropPicker(getActivity(), 1, sizeItem.width, sizeItem.height, new LoadCallback<LocalMedia>()
            {
                @Override
                public void onSuccess(List<LocalMedia> list)
                {
                    // Assumes a success callback always carries at least one item.
                    LocalMedia media = list.get(0);
                    // Takes the key from o() when that value starts with "http", otherwise from
                    // e(). An empty key ends the callback without touching the row.
                    String key = media.o().startsWith("http") ? media.o() : media.e();
                    if (TextUtils.isEmpty(key))
                    {
                        return;
                    }
                    BaseCustomIdeaItemView baseCustomIdeaItemView = (BaseCustomIdeaItemView) container.findViewById(itemViewId);
                    baseCustomIdeaItemView.showImageResolution(sizeItem.width, sizeItem.height);
                    baseCustomIdeaItemView.setTag(R.id.image_path_tag, key);
                    if (key.startsWith("http"))
                    {
                        // checkFileSizeLimit is true only above the limit. With the 512000-byte
                        // limit, an r() of 614400 is uploaded by URL under the row id, while
                        // 409600 is shown directly without any upload.
                        if (checkFileSizeLimit(media.r()))
                        {
                            baseCustomIdeaItemView.showUploadingState();
                            uploader.uploadImageUrl(key, itemViewId);
                        }
                        else
                        {
                            baseCustomIdeaItemView.setImageUrl(key);
                            baseCustomIdeaItemView.setImageData(key);
                        }
                    }
                    else
                    {
                        baseCustomIdeaItemView.showUploadingState();
                        // The row id is the request key, so onReceivedData finds this row again
                        // through data.index.
                        uploader.uploadBase64Images(new String[]{key}, itemViewId);
                    }
                }

                @Override
                public void onCancel()
                {

                }
            });
        }
    }

    /**
     * Picks one video using this subclass's picker type and fills the row whose id is itemViewId.
     * A null or empty result does nothing.
     */
    public final void pickImageFromGallery(final int itemViewId)
    {
        final int type = getPickerType();
        ImagePickerLauncher.openCropPickerSimple(getActivity(), 1, type, new LoadCallback<LocalMedia>()
        {
            @Override
            public void onSuccess(List<LocalMedia> list)
            {
                if (list != null && list.size() != 0)
                {
                    boolean isHighQuality = ImageQualityHelper.isOriginalEnabled();
                    LocalMedia media = list.get(0);
                    // Which accessor supplies the key depends on
                    // ImageQualityHelper.isOriginalEnabled().
                    String key = isHighQuality ? media.a() : media.o();
                    BaseCustomIdeaItemView videoItemView = (BaseCustomIdeaItemView) container.findViewById(itemViewId);
                    // Resolution shown for the picked video. Horizontal displays 1140×640 against
                    // an expected 1280×720; vertical displays 640×1140 against 720×1280.
                    videoItemView.showVideoResolution(type == 1 ? 1140 : 640, type == 1 ? 640 : 1140,
                            type == 1 ? 1280 : 720, type == 1 ? 720 : 1280);
                    videoItemView.setTag(R.id.image_path_tag, key);
                    // A remote key is shown at once from i() and s() and returns early, so it
                    // never starts an upload. A local key goes to uploadVideoFile.
                    if (key.startsWith("http"))
                    {
                        videoItemView.setVideoData(media.i(), key);
                        videoItemView.setImageUrl(media.s());
                        videoItemView.setImageData(media.s());
                        videoItemView.setImagePlayVisibility(View.VISIBLE);
                        return;
                    }
                    videoItemView.showUploadingState();
                    uploadVideoFile(key, itemViewId);
                }
            }

            @Override
            public void onCancel()
            {

            }
        });
    }

    /**
     * Opens the crop picker for at most imagesPickCount images at the stored size, then places the
     * results into the group's empty slots in child order.
     */
    public final void pickImagesIntoGroup(final ViewGroup modelViewGroup, final ImageSizeChooseDialog.ImageSizeItem sizeItem, int imagesPickCount)
    {
        ImagePickerLauncher.openCropPicker(getActivity(), imagesPickCount, sizeItem.width, sizeItem.height, new
                LoadCallback<LocalMedia>()
                {
                    @Override
                    public void onSuccess(List<LocalMedia> list)
                    {
                        fillImageItems(modelViewGroup, sizeItem, list);
                    }

                    @Override
                    public void onCancel()
                    {

                    }
                });
    }

    /**
     * Appends one row unless ten already exist. In that case it shows a toast and changes nothing
     * else. It does not notify the listener; onClick and removeIdeaView do that.
     */
    public final void addIdeaView()
    {
        if (container.getChildCount() >= 10)
        {
            ToastUtil.showToast(getSaveContext(), "最多添加10个创意");
            return;
        }
        if (isFromAdvice)
        {
            addIdeaButton.setVisibility(View.GONE);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Full width, wrap-content height, with a 14 dp gap below each row.
        params.bottomMargin = UIUtils.dp2px(getContext(), 14.0F);

        // Each new row is titled with a three-character random string.
        String title = RandomStrings.randomString(3);
        BaseCustomIdeaItemView itemView = (BaseCustomIdeaItemView) createItemView(title);
        // Post-increment: the first row takes id 0 and the counter moves to 1. Slots filled later
        // take ids from the same counter.
        itemView.setId(nextViewId++);
        itemView.setOnItemClickListener(this);
        container.addView(itemView, params);
    }

    /**
     * Starts a VideoUploader for the row, passing the current time in milliseconds as a string.
     * The uploader is recorded in uploadTasks under the row id so a delete click can cancel it.
     * Each callback finds the row by the resource id it carries.
     */
    public final void uploadVideoFile(String key, final int itemViewId)
    {
        // This local shadows the image upload presenter field of the same name.
        VideoUploader uploader = new VideoUploader(itemViewId, getUploadSourceType());
        uploader.upload(System.currentTimeMillis() + "",
                key,
                new VideoUploader.UploadCallback()
                {
                    @Override
                    public void onUploadStart(int resourceId)
                    {
                        setItemProgressVisibility(resourceId, View.VISIBLE);
                    }

                    @Override
                    public void onUploadSuccess(int resourceId, VideoUploadMutiPartResponse response)
                    {
                        applyVideoUploadResult(resourceId, response);
                        setItemProgressVisibility(resourceId, View.GONE);
                    }

                    @Override
                    public void onUploadFailed(int resourceId, Throwable e)
                    {
                        // On failure only the row's failed state is shown. The task remains in
                        // uploadTasks until another upload for that row replaces it.
                        BaseCustomIdeaItemView videoItemView = (BaseCustomIdeaItemView) container.findViewById(resourceId);
                        if (videoItemView != null)
                        {
                            videoItemView.showUploadFailed();
                        }
                    }

                    // Progress percentages go straight to the row's uploading indicator.
                    @Override
                    public void onUploadProgress(int resourceId, int percent)
                    {
                        setItemUploadProgress(resourceId, percent);
                    }
                });
        uploadTasks.put(itemViewId, uploader);
    }

    /**
     * Uses only the first entry of the response. Its videoid and url become the video data, and
     * its thumbnail becomes the image. A missing row, a null response or an empty list leaves the
     * row unchanged.
     */
    public final void applyVideoUploadResult(final int resourceId, VideoUploadMutiPartResponse response)
    {
        BaseCustomIdeaItemView videoItemView = (BaseCustomIdeaItemView) container.findViewById(resourceId);
        if (videoItemView == null || response == null || response.isEmptyList())
        {
            return;
        }
        videoItemView.setVideoData(response.getData().get(0).videoid, response.getData().get(0).url);
        videoItemView.setImageUrl(response.getData().get(0).thumbnail);
        videoItemView.setImageData(response.getData().get(0).thumbnail);
        videoItemView.setImagePlayVisibility(View.VISIBLE);
        // After the video is set, error code 4 on the row is cleared; any other code is left in
        // place.
        if (videoItemView.getCurrentErrorCode() != 4)
        {
            return;
        }
        else
        {
            videoItemView.clearError();
        }
    }

    /**
     * Does nothing when the row is no longer in the container.
     */
    public final void setItemUploadProgress(int resourceId, int percent)
    {
        BaseCustomIdeaItemView baseCustomIdeaItemView = (BaseCustomIdeaItemView) container.findViewById(resourceId);
        if (baseCustomIdeaItemView != null)
        {
            baseCustomIdeaItemView.setUploadingPercent(percent);
        }
    }

    /**
     * Returns 1 for both video subclasses and 0 for the image subclasses. onImageClick uses it to
     * split video handling from image handling.
     */
    public final int getMediaType()
    {
        return this instanceof CustomIdeaHorizontalVideoFragment
                || this instanceof CustomIdeaVerticalVideoFragment ? 1 : 0;
    }

    /**
     * Counts children that have no String image_path_tag, meaning slots with no chosen image. For
     * example, three slots with one tagged return 2.
     */
    public final int countEmptyChildren(ViewGroup modelViewGroup)
    {
        int count = modelViewGroup.getChildCount();
        int mySelectedgetChildCount = 0;
        for (int i = 0; i < count; i++)
        {
            View imageView = modelViewGroup.getChildAt(i);
            if (!(imageView.getTag(R.id.image_path_tag) instanceof String))
            {
                mySelectedgetChildCount++;
            }
        }
        return mySelectedgetChildCount;
    }

    @Override
    public void onInflateLayoutFinish(LayoutInflater inflater, ViewGroup rootView, @Nullable Bundle savedInstanceState)
    {

    }

    /**
     * The layout has the add_idea button and the custom_idea_container that onViewCreated looks
     * up.
     */
    @Override
    public int onLayoutResId()
    {
        return R.layout.custom_idea_item_container_layout;
    }

    /**
     * The button and container are found before bindCreativeFeeds, because that method adds rows
     * to the container.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        addIdeaButton = view.findViewById(R.id.add_idea);
        addIdeaButton.setOnClickListener(this);
        container = (LinearLayout) view.findViewById(R.id.custom_idea_container);

        Bundle arguments = getExtra();
        if (arguments != null)
        {
            imageSizeItems = arguments.getParcelableArrayList("image_size_items");
            // The serializable is cast to a list of CreativeFeedType. bindCreativeFeeds accepts a
            // null list, so a missing key adds no rows.
            feedAdData = (List<CreativeFeedType>) arguments.getSerializable("key_feed_ad_custom_data");
            isFromAdvice = arguments.getBoolean("key_string_is_from_advice", false);
            bindCreativeFeeds(feedAdData);
        }

        // Rows restored above are not yet uploaded through this presenter, which exists only from
        // this point on.
        uploader = new ImageUploadPresenter(this);

        if (this instanceof CustomIdeaSmallImageFragment
            || this instanceof CustomIdeaThreeImageFragment)
        {
            // 204800 bytes for small and three-image fragments; 512000 for large image and video
            // fragments.
            uploader.setMaxUploadSize(SMALL_IMAGE_MAX_SIZE);
        }
        else
        {
            uploader.setMaxUploadSize(IMAGE_MAX_SIZE);
        }
    }

    /**
     * True only when the size is strictly above the subclass limit, so a size exactly equal to
     * 204800 or 512000 returns false. A true result sends an "http" image to uploadImageUrl
     * instead of showing it directly.
     */
    public final boolean checkFileSizeLimit(long fileSize)
    {
        if (this instanceof CustomIdeaSmallImageFragment
            || this instanceof CustomIdeaThreeImageFragment)
        {
            return fileSize > SMALL_IMAGE_MAX_SIZE;
        }
        return fileSize > IMAGE_MAX_SIZE;
    }

    /**
     * Puts picked media into the group's empty slots in child order, one media item per empty
     * slot, and stops when either runs out. Slots that already hold a String tag are skipped. Each
     * filled slot gets a fresh id, retry and delete handlers, a resolution label, and then either
     * an upload keyed by that id or direct display. A null or empty list does nothing.
     */
    public void fillImageItems(ViewGroup topModelViewGroup, final ImageSizeChooseDialog.ImageSizeItem sizeItem, List<LocalMedia> list)
    {
        if (list == null || list.size() == 0)
        {
            return;
        }
        // Example: three slots with the middle one filled and two media items. Slot 0 gets media
        // 0, slot 1 is skipped, slot 2 gets media 1, and the loop ends.
        final int imagesPickCount = list.size();
        int count = topModelViewGroup.getChildCount();
        int mySelectedgetChildCount = 0;
        // Storing the size on the group lets onImageClick reuse it when filling the remaining
        // empty slots later.
        topModelViewGroup.setTag(R.id.image_size, sizeItem);
        for (int i = 0; i < count && mySelectedgetChildCount < imagesPickCount; i++)
        {
            // Every child of the group is assumed to be a ProgrammaticImageView.
            final ProgrammaticImageView imageView = (ProgrammaticImageView) topModelViewGroup.getChildAt(i);
            if (imageView.getTag(R.id.image_path_tag) instanceof String)
            {
                continue;
            }
            LocalMedia localMedia = list.get(mySelectedgetChildCount);
            // Same key rule as the single-image picker: o() when it starts with "http", otherwise
            // e().
            String key = localMedia.o().startsWith("http") ? localMedia.o() : localMedia.e();
            // The counter is advanced only at the end of the iteration, so the nextViewId passed
            // to an upload below equals this slot's id.
            imageView.setId(nextViewId);
            String url = key;
            // The retry handler captures this slot's key and re-uploads it under the slot's
            // current id, switching to the uploading state.
            imageView.findViewById(R.id.upload_failed_container).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (url.startsWith("http"))
                    {
                        uploader.uploadImageUrl(url, imageView.getId());
                    }
                    else
                    {
                        uploader.uploadBase64Images(new String[]{url}, imageView.getId());
                    }
                    imageView.showImageUploading();
                }
            });

            ((TextView) imageView.findViewById(R.id.image_resolution)).setText(String.format(Locale.getDefault(), "%d×%d",
                    sizeItem.width, sizeItem.height));
            // Delete resets the slot and clears its tag and URL, so countEmptyChildren and the
            // next fill treat it as empty again.
            imageView.findViewById(R.id.image_delete).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    imageView.reset();
                    imageView.setTag(R.id.image_path_tag, null);
                    imageView.setUrl(null);
                }
            });
            imageView.setTag(R.id.image_path_tag, key);
            if (key.startsWith("http"))
            {
                if (checkFileSizeLimit(localMedia.r()))
                {
                    imageView.showImageUploading();
                    uploader.uploadImageUrl(key, nextViewId);
                }
                else
                {
                    imageView.setImageUrl(key);
                    imageView.showImageLoaded();
                    // The row is expected three parents above the slot. When it is there, its
                    // picture list is rebuilt from the slot's layout, with 2 as the second
                    // argument.
                    if (imageView.getParent() != null
                            && imageView.getParent().getParent() != null
                            && imageView.getParent().getParent().getParent() instanceof BaseCustomIdeaItemView)
                    {
                        BaseCustomIdeaItemView parent = ((BaseCustomIdeaItemView) imageView.getParent().getParent().getParent());
                        parent.setPictureList(collectImageUrls((LinearLayout) imageView.getParent()), 2);
                    }
                }
            }
            else
            {
                imageView.showImageUploading();
                uploader.uploadBase64Images(new String[]{key}, nextViewId);
            }
            nextViewId++;
            mySelectedgetChildCount++;
        }
    }

    /**
     * Counts the ProgrammaticImageView children of the group and returns 0 for a null group.
     */
    public final int countImageViews(LinearLayout group)
    {
        if (group == null)
        {
            return 0;
        }
        int mySelectedgetChildCount = 0;
        for (int index = 0; index < group.getChildCount(); index++)
        {
            if (group.getChildAt(index) instanceof ProgrammaticImageView)
            {
                mySelectedgetChildCount++;
            }
        }
        return mySelectedgetChildCount;
    }

    /**
     * Receives results of presenter uploads; data.index is the view id used as the request key.
     * Null or empty data is ignored, and only the first entry's url is used. A row gets its cover
     * in video fragments and its image in the others.
     */
    @Override
    public void onReceivedData(UploadImageResponse data)
    {
        if (data == null || data.isEmptyList())
        {
            return;
        }
        View imageView = container.findViewById(data.index);
        if (imageView instanceof BaseCustomIdeaItemView)
        {
            BaseCustomIdeaItemView itemView = (BaseCustomIdeaItemView) imageView;
            if (this instanceof CustomIdeaHorizontalVideoFragment
                || this instanceof CustomIdeaVerticalVideoFragment)
            {
                itemView.setImageCover(data.data.get(0).url);
            }
            else
            {
                itemView.setImageUrl(data.data.get(0).url);
                itemView.setImageData(data.data.get(0).url);
            }
        }
        else if (imageView instanceof ProgrammaticImageView)
        {
            // A slot result shows the image and rebuilds the picture list of the row three parents
            // up.
            ProgrammaticImageView image = (ProgrammaticImageView) imageView;
            image.setImageUrl(data.data.get(0).url);
            image.showImageLoaded();
            if (imageView.getParent() != null
                    && imageView.getParent().getParent() != null
                    && imageView.getParent().getParent().getParent() instanceof BaseCustomIdeaItemView)
            {
                BaseCustomIdeaItemView parent = ((BaseCustomIdeaItemView) imageView.getParent().getParent().getParent());
                // Returns when the slot's parent is not a LinearLayout, because collectImageUrls
                // needs one.
                if (!(imageView.getParent() instanceof LinearLayout))
                {
                    return;
                }
                parent.setPictureList(collectImageUrls((LinearLayout) imageView.getParent()), 2);
                // Error code 3 is cleared only when the row holds exactly three images.
                if (parent.getCurrentErrorCode() == 3
                        && collectImageUrls((LinearLayout) imageView.getParent()).size() == 3)
                {
                    parent.clearError();
                }
            }
        }
    }

    /**
     * Three-image fragments mark the failed slot. Other fragments mark the row: in video fragments
     * this class only starts presenter uploads for covers, so only the cover progress is hidden
     * there.
     */
    @Override
    public void onReceivedDataFailed(long resourceId)
    {
        if (!(this instanceof CustomIdeaThreeImageFragment))
        {
            // The long id is narrowed to int to match the view ids handed out from nextViewId.
            BaseCustomIdeaItemView imageView = (BaseCustomIdeaItemView) container.findViewById((int) resourceId);
            if (imageView != null)
            {
                if (this instanceof CustomIdeaHorizontalVideoFragment
                        || this instanceof CustomIdeaVerticalVideoFragment)
                {
                    imageView.hideCoverProgress();
                }
                else
                {
                    imageView.showUploadFailed();
                }
            }
        }
        else
        {
            View imageView = container.findViewById((int) resourceId);
            if (imageView instanceof ProgrammaticImageView)
            {
                ((ProgrammaticImageView) imageView).showImageUploadFailed();
            }

        }
    }

    @Override
    public void onDeleteClick(View view)
    {
        removeIdeaView(view);
    }

    /**
     * Removes the row and, in advice mode, shows the add button again once no rows remain. It then
     * reports the new count to the listener when one is set.
     */
    public void removeIdeaView(View view)
    {
        container.removeView(view);
        if (isFromAdvice && container != null && container.getChildCount() == 0)
        {
            addIdeaButton.setVisibility(View.VISIBLE);
        }
        if (listener != null)
        {
            listener.onIdeaCountChanged(index, container != null ? container.getChildCount() : 0);
        }
    }

    /**
     * Routes a click inside a row by the clicked view's id. modelViewGroup is the row, and its id
     * is the upload key. Video rows open the video picker; other image rows open the size chooser.
     */
    @Override
    public void onImageClick(final ViewGroup modelViewGroup, View view, int emptyImageViewId)
    {
        if (view.getId() == R.id.choose_image_container)
        {
            if (getMediaType() == 1)
            {
                // 视频点击
                pickImageFromGallery(modelViewGroup.getId());
            }
            else
            {
                // 三图特殊处理
                if (this instanceof CustomIdeaThreeImageFragment)
                {
                    ViewGroup topModelViewGroup = (ViewGroup) modelViewGroup.findViewById(R.id.three_image_container);
                    // Three-image rows fill only the empty slots. With two empty slots and a
                    // stored size item, the picker opens for 2 images; with no empty slot, nothing
                    // happens.
                    int imagesPickCount = countEmptyChildren(topModelViewGroup);
                    if (imagesPickCount == 0)
                    {
                        return;
                    }
                    final Object tag = topModelViewGroup.getTag(R.id.image_size);
                    // The size chooser runs again when no size has been stored yet or when all
                    // three slots are empty.
                    if (!(tag instanceof ImageSizeChooseDialog.ImageSizeItem)
                            || imagesPickCount == 3)
                    {
                        chooseImage(modelViewGroup.getId());
                        return;
                    }
                    pickImagesIntoGroup(topModelViewGroup, (ImageSizeChooseDialog.ImageSizeItem) tag, imagesPickCount);
                }
                else
                {
                    // 普通选择图片
                    chooseImage(modelViewGroup.getId());
                }
            }
        }
        else
        {
            // Retry re-uploads the stored image_path_tag key: by URL or as base64 in image
            // fragments, or as a new video upload in video fragments, which replaces the
            // uploadTasks entry.
            if (view.getId() == R.id.upload_failed_container)
            {
                BaseCustomIdeaItemView videoItemView = (BaseCustomIdeaItemView) modelViewGroup;
                videoItemView.showUploadingState();
                String key = (String) videoItemView.getTag(R.id.image_path_tag);
                if (getMediaType() == 0)
                {
                    if (key.startsWith("http"))
                    {
                        uploader.uploadImageUrl(key, videoItemView.getId());
                    }
                    else
                    {
                        uploader.uploadBase64Images(new String[]{key}, videoItemView.getId());
                    }
                }
                else
                {
                    uploadVideoFile(key, videoItemView.getId());
                }
                return;
            }
            // Delete only cancels a video upload recorded for this row; rows without one are not
            // affected here.
            if (view.getId() == R.id.delete_image)
            {
                final int key = modelViewGroup.getId();
                VideoUploader uploader = uploadTasks.get(key);
                if (uploader != null)
                {
                    uploader.cancel();
                }
            }
            else
            {
                if (view.getId() == R.id.add_video_cover)
                {
                    chooseVideoCover(modelViewGroup.getId());
                }
                else
                {
                    // Cover retry re-uploads the path saved in image_cover_path_tag by
                    // pickCoverWithSize or bindCreativeFeeds.
                    if (view.getId() == R.id.image_cover_upload_failed_container)
                    {
                        BaseCustomIdeaItemView itemView = (BaseCustomIdeaItemView) modelViewGroup;
                        itemView.showCoverProgressBar();
                        String path = (String) itemView.getTag(R.id.image_cover_path_tag);
                        if (path.startsWith("http"))
                        {
                            uploader.uploadImageUrl(path, itemView.getId());
                        }
                        else
                        {
                            uploader.uploadBase64Images(new String[]{path}, itemView.getId());
                        }
                    }
                }
            }
        }
    }

    /**
     * With exactly one size, the cover picker opens directly. Otherwise a dialog lists every size,
     * and the picker opens with the one tapped; an empty list shows a dialog with no entries.
     */
    public void chooseVideoCover(final int itemViewId)
    {
        if (imageSizeItems.size() == 1)
        {
            pickCoverWithSize(imageSizeItems.get(0), itemViewId);
        }
        else
        {
            ImageSizeChooseDialog.Builder builder = new ImageSizeChooseDialog.Builder(getContext())
                    .setOnItemClickListener(new ImageSizeChooseDialog.OnItemClickListener()
                    {
                        @Override
                        public void onItemClick(ImageSizeChooseDialog.ImageSizeItem item, int position)
                        {
                            pickCoverWithSize(item, itemViewId);
                        }
                    });
            for (ImageSizeChooseDialog.ImageSizeItem item : imageSizeItems)
            {
                builder.addImageSizeItem(item);
            }
            builder.create().show();
        }
    }

    /**
     * Picks one cover at the given size. It uses the same key rule and size check as
     * pickImageWithSize but writes to the cover view and cover path tag. Upload results come back
     * through onReceivedData keyed by the row id, and video fragments apply them as the cover.
     */
    public final void pickCoverWithSize(final ImageSizeChooseDialog.ImageSizeItem sizeItem, final int itemViewId)
    {
        ImagePickerLauncher.openCropPicker(getActivity(), 1, sizeItem.width, sizeItem.height, new
                LoadCallback<LocalMedia>()
                {
                    @Override
                    public void onSuccess(List<LocalMedia> list)
                    {
                        LocalMedia media = list.get(0);
                        String key = media.o().startsWith("http") ? media.o() : media.e();
                        if (TextUtils.isEmpty(key))
                        {
                            return;
                        }
                        BaseCustomIdeaItemView itemView = (BaseCustomIdeaItemView) container.findViewById(itemViewId);
                        itemView.showCoverResolution(sizeItem.width, sizeItem.height);
                        itemView.setTag(R.id.image_cover_path_tag, key);
                        if (key.startsWith("http"))
                        {
                            if (checkFileSizeLimit(media.r()))
                            {
                                itemView.showCoverProgressBar();
                                uploader.uploadImageUrl(key, itemViewId);
                            }
                            else
                            {
                                itemView.setImageCover(key);
                            }
                        }
                        else
                        {
                            itemView.showCoverProgressBar();
                            uploader.uploadBase64Images(new String[]{key}, itemViewId);
                        }
                    }

                    @Override
                    public void onCancel()
                    {

                    }
                });
    }

    /**
     * With exactly one size, the image picker opens directly. Otherwise a dialog lists every size,
     * and the picker opens with the one tapped; an empty list shows a dialog with no entries.
     */
    public void chooseImage(final int itemViewId)
    {
        if (imageSizeItems.size() == 1)
        {
            pickImageWithSize(imageSizeItems.get(0), itemViewId);
        }
        else
        {
            ImageSizeChooseDialog.Builder builder = new ImageSizeChooseDialog.Builder(getContext())
                    .setOnItemClickListener(new ImageSizeChooseDialog.OnItemClickListener()
                    {
                        @Override
                        public void onItemClick(ImageSizeChooseDialog.ImageSizeItem item, int position)
                        {
                            pickImageWithSize(item, itemViewId);
                        }
                    });
            for (ImageSizeChooseDialog.ImageSizeItem item : imageSizeItems)
            {
                builder.addImageSizeItem(item);
            }
            builder.create().show();
        }
    }

    /**
     * The returned view is cast to BaseCustomIdeaItemView in addIdeaView, so every implementation
     * must return one.
     */
    public abstract View createItemView(String title);

    /**
     * Adds a row and reports the count. When the ten-row limit blocks the add, the listener still
     * receives the unchanged count.
     */
    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.add_idea)
        {
            addIdeaView();

            if (listener != null)
            {
                listener.onIdeaCountChanged(index, container != null ? container.getChildCount() : 0);
            }
        }
    }

    public void setListener(IdeaCountListener listener)
    {
        this.listener = listener;
    }

    /**
     * Builds one bean per row in container order by calling buildNativeBean with the flag. Every
     * child is assumed to be a BaseCustomIdeaItemView.
     */
    public List<FeedCreativeNativeBean> collectCreativeBeans(boolean forPost)
    {
        int childCount = container.getChildCount();
        List<FeedCreativeNativeBean> nativeBeans = new ArrayList<>();
        for (int i = 0; i < childCount; i++)
        {
            BaseCustomIdeaItemView itemView = (BaseCustomIdeaItemView) container.getChildAt(i);
            if (itemView != null)
            {
                FeedCreativeNativeBean feedCreativeNativeBean = itemView.buildNativeBean(forPost);
                nativeBeans.add(feedCreativeNativeBean);
            }
        }
        return nativeBeans;
    }

    public static final int TYPE_SMALL_IMAGE = 0;

    public static final int TYPE_LARGE_IMAGE_ALT = 1;

    public static final int TYPE_LARGE_IMAGE = 1;

    public static final int TYPE_THREE_IMAGE = 2;

    /**
     * Byte limits used both for the presenter's maximum upload size and for checkFileSizeLimit:
     * 200 × 1024 = 204800 and 500 × 1024 = 512000.
     */
    public static final int SMALL_IMAGE_MAX_SIZE = 200 * 1024;

    public static final int IMAGE_MAX_SIZE = 500 * 1024;
}
