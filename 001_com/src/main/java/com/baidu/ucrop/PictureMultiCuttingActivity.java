/*
 * Crops several images in sequence on top of the single-image UCropActivity. onCreate reads the
 * item list from the intent, keeps the items without an http path in mCutInfos and, when more than
 * one remains, builds a horizontal thumbnail strip over that same list. currentIndex names the
 * item being cropped and previousIndex the thumbnail to deselect on the next switch; the previous
 * button, thumbnail taps and each crop result move currentIndex, passing over video items, and
 * reloadCurrentPicture rebuilds the crop view for it. When the index runs past the end, the
 * cropped items are written back into their original positions in the incoming list and returned
 * as the result.
 */
package com.baidu.ucrop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import croputil.FileNameUtil;
import croputil.PathUtil;

import com.baidu.fengchaolib.R;
import com.baidu.wolf.sdk.common.util.DensityUtil;
import com.baidu.ucrop.model.CutInfo;
import statusbar.StatusBarUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * 多图裁剪
 */

public class PictureMultiCuttingActivity extends UCropActivity {
    /**
     * Created only in setupRecyclerView, so it stays null when one item or fewer is left after
     * filtering.
     */
    public RecyclerView mRecyclerView;
    public PicturePhotoGalleryAdapter mGalleryAdapter;
    /**
     * The full list from the intent, http items included; handleCropResult overwrites its non-http
     * slots with the cropped items before returning it.
     */
    public ArrayList<CutInfo> mCutInfoList;

    /**
     * 裁剪后的数据(List)
     */
    public ArrayList<CutInfo> mCutInfos = new ArrayList<>();
    /**
     * 重命名后的相机裁剪文件名
     */
    public String mRenameFileName;
    /**
     * 当前图的下标
     */
    public int currentIndex = 0;
    /**
     * 上一次裁剪的小图下标
     */
    public int previousIndex = 0;
    /**
     * Read from ".isMultipleAnimation", default true; when set, the strip gets a fall-down layout
     * animation.
     */
    public boolean isAnimation;
    /**
     * 是否是相机
     */
    public boolean mIsCamera;

    /**
     * 包含视频
     */
    public boolean isWithVideoImage;

    /**
     * Compared against list sizes: a size above it means there is more than one item to crop.
     */
    public static final int UNUSED_FLAG = 1;

    /**
     * Runs the base setup first, then reads the rename name, camera and video flags and the
     * ".cuts" list from the same intent.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mRenameFileName = intent.getStringExtra(".RenameCropFileName");
        mIsCamera = intent.getBooleanExtra(".isCamera", false);
        isWithVideoImage = intent.getBooleanExtra(".isWithVideoImage", false);

        // The kept items keep their relative order, which the merge in handleCropResult relies on
        // to put each cropped item back in its original slot.
        mCutInfoList = getIntent().getParcelableArrayListExtra(".cuts");
        for (CutInfo media : mCutInfoList) {
            if (!PathUtil.isHttp(media.getPath())) {
                mCutInfos.add(media);
            }
        }

        // With nothing left to crop the screen closes and button setup is skipped; with exactly
        // one item no strip is built, and handleCropResult finishes after the first crop, so
        // reloadCurrentPicture is never reached.
        isAnimation = getIntent().getBooleanExtra(".isMultipleAnimation", true);
        if (mCutInfos == null || mCutInfos.size() == 0) {
            onBackPressed();
            return;
        } else if (mCutInfos.size() > UNUSED_FLAG) {
            prepareThumbnails();
            setupRecyclerView();
        }
        updateTitle();
        updateBottomButtons();
    }

    /**
     * 初始化底部导航
     */
    private void updateBottomButtons() {
        // Walks backward over video items. Example: items [image, video, image] at index 2 test
        // index 1 (video), then 0 (image), and switch to 0; if every earlier item is a video the
        // index stays where it is.
        previousButton.setOnClickListener(view -> {
            if (currentIndex == 0) {
                return;
            }
            // Video items cannot be opened for cropping, so they are passed over.
            int target = currentIndex - 1;
            while (target >= 0 && PathUtil.isVideo(mCutInfos.get(target).getMimeType())) {
                target--;
            }
            if (target < 0) {
                return;
            }
            updateTitle();
            deselectPreviousItem();
            // previousIndex follows currentIndex so the next deselectPreviousItem clears this
            // item.
            currentIndex = target;
            previousIndex = currentIndex;
            reloadCurrentPicture();
        });
        // The next button always hands off to the base class's handleCropFinish, on the last item
        // too; only its label changes.
        nextButton.setOnClickListener(view -> handleCropFinish());
        // Visibility and label depend on currentIndex, so refreshCurrentItem re-runs this method
        // after every switch; the label reads "finish" only at the last index.
        previousButton.setVisibility(currentIndex == 0 ? View.GONE : View.VISIBLE);
        nextButton.setText((currentIndex == mCutInfos.size() - 1) ? getString(R.string.ucrop_label_cut_photo_finish) : getString(R.string.ucrop_label_cut_photo));
    }

    /**
     * 初始化
     */
    private void setupRecyclerView() {
        // ".skip_multiple_crop" defaults to true and decides whether tapping a thumbnail switches
        // the image being cropped.
        boolean isMultipleNavigation = getIntent().getBooleanExtra(".skip_multiple_crop", true);
        mRecyclerView = new RecyclerView(this);
        mRecyclerView.setId(R.id.id_recycler);
        mRecyclerView.setBackgroundColor(ContextCompat.getColor(this, R.color.ucrop_color_widget_background));
        // The strip is full width and 80dp high.
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        DensityUtil.dip2px(PictureMultiCuttingActivity.this, 80));
        mRecyclerView.setLayoutParams(params);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        if (isAnimation) {
            LayoutAnimationController layoutAnimation = AnimationUtils.loadLayoutAnimation(getApplicationContext(),
                    R.anim.ucrop_layout_animation_fall_down);
            mRecyclerView.setLayoutAnimation(layoutAnimation);
        }
        mRecyclerView.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // 清空其他被选中的状态
        clearSelection();
        // 设置当前裁剪的图片
        mCutInfos.get(currentIndex).setSelected(true);
        // The adapter is given mCutInfos itself, so selection flags set on items show up once the
        // adapter is notified.
        mGalleryAdapter = new PicturePhotoGalleryAdapter(this, mCutInfos);
        mRecyclerView.setAdapter(mGalleryAdapter);
        photoBox.addView(mRecyclerView);


        // Taps on video items or on the item already being cropped are ignored; any other tap
        // deselects the old thumbnail and reloads the crop view for the tapped one.
        if (isMultipleNavigation) {
            mGalleryAdapter.setOnItemClickListener((position, v) -> {
                // 获取裁剪的图片信息对象
                CutInfo cutMedia = mCutInfos.get(position);
                updateTitle();
                String path = cutMedia.getMimeType();
                if (PathUtil.isVideo(path)) {
                    return;
                }
                // 点击的就是当前图片时不切换
                if (currentIndex == position) {
                    return;
                }

                deselectPreviousItem();
                currentIndex = position;
                previousIndex = currentIndex;

                reloadCurrentPicture();
            });
        }
        updateBottomButtons();
        // The strip position depends on whether the bottom controls are shown; the frame and strip
        // rules below keep the crop area above the bottom view and the strip above the controls.
        setRecyclerAboveControls(showBottomControls);

        RelativeLayout.LayoutParams crop = (RelativeLayout.LayoutParams) findViewById(R.id.ucrop_frame).getLayoutParams();
        crop.addRule(RelativeLayout.ABOVE, R.id.ucrop_bottom_view);
        RelativeLayout.LayoutParams recyclerParams = (RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams();
        recyclerParams.addRule(RelativeLayout.ABOVE, R.id.controls_wrapper);
    }

    /**
     * 图片选择器设置在UCrop控制视图上方
     *
     * @param show true or false
     */
    private void setRecyclerAboveControls(boolean show) {
        // Passing 0 to addRule clears that rule, so each branch both sets one anchor and removes
        // the other: either above the control wrapper or pinned to the parent's bottom.
        if (mRecyclerView.getLayoutParams() == null) {
            return;
        }
        if (show) {
            ((RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            ((RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams()).addRule(RelativeLayout.ABOVE, R.id.wrapper_controls);
        } else {
            ((RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            ((RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams()).addRule(RelativeLayout.ABOVE, 0);
        }

    }

    /**
     * 初始化默认裁剪的下标，即第一张图片的位置
     */
    private void initInitializeCutPosition(int newSize) {
        // Picks the first image item. Example: [video, video, image] sets currentIndex to 2; with
        // no image at all the index is left unchanged.
        for (int index = 0; index < newSize; index++) {
            CutInfo mediaBean = mCutInfos.get(index);
            if (mediaBean != null) {
                String path = mediaBean.getMimeType();
                if (PathUtil.isImage(path)) {
                    currentIndex = index;
                    break;
                }
            }
        }
    }

    /**
     * 设置预览并且生成图片缩略图
     */
    private void prepareThumbnails() {
        // Same empty-list guard as onCreate: closes the screen and does nothing else.
        if (mCutInfos == null || mCutInfos.size() == 0) {
            onBackPressed();
            return;
        }

        int newSize = mCutInfos.size();
        // 是否包含视频
        if (isWithVideoImage) {
            // Only lists that may hold videos need the start moved off index 0; this runs before
            // setupRecyclerView, so the strip marks that item as selected.
            initInitializeCutPosition(newSize);
        }

        for (int i = 0; i < newSize; i++) {
            CutInfo media = mCutInfos.get(i);
            if (!PathUtil.isHttp(media.getPath())) {
                continue;
            }

            String path = mCutInfos.get(i).getPath();
            String currentPath = PathUtil.getSuffix(path);
            if (TextUtils.isEmpty(path) || TextUtils.isEmpty(currentPath)) {
                continue;
            }
            File file;
            // External pictures storage is used when it is mounted, otherwise the app cache, the
            // same choice reloadCurrentPicture makes for crop output.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                file = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            } else {
                file = getCacheDir();
            }
            // Named "temporary_thumbnail_" plus the item index plus the path's suffix, so each
            // item gets its own file.
            File outFile = new File(file, "temporary_thumbnail_" + i + currentPath);
            media.setMimeType(PathUtil.getMimeType(path));
            media.setOutputUri(Uri.fromFile(outFile));
        }
    }

    /**
     * The count title shows the position counted from one, e.g. currentIndex 2 of 5 items displays
     * 3 and 5.
     */
    @Override
    public void updateTitle() {
        super.updateTitle();

        // The size check leaves the base title in place while mCutInfos is still empty, as it is
        // until onCreate has filtered the intent items.
        if (mCutInfos != null && mCutInfos.size() > 0) {
            TextView toolbar_title = findViewById(R.id.toolbar).findViewById(R.id.toolbar_title);
            toolbar_title.setText(getString(R.string.ucrop_label_edit_photo_num, currentIndex + 1, mCutInfos.size()));
        }
    }

    /**
     * 多图裁剪返回结果
     *
     * @param resultUri 裁剪后地址
     */
    @Override
    public void handleCropResult(Uri resultUri, float resultAspectRatio, int imageWidth, int imageHeight, int offsetX, int offsetY) {

        // Every failure in this handler is caught and only printed, so the screen stays on the
        // current item.
        try {
            if (mCutInfos.size() < currentIndex) {
                onBackPressed();
                return;
            }

            // The crop output path, aspect ratio, size and offsets are kept on the item itself,
            // which is what the caller later receives.
            CutInfo updateData = mCutInfos.get(currentIndex);
            updateData.setCutPath(resultUri.getPath());
            updateData.setSelected(true);

            updateData.setResultAspectRatio(resultAspectRatio);
            updateData.setImageWidth(imageWidth);
            updateData.setImageHeight(imageHeight);

            updateData.setOffsetX(offsetX);
            updateData.setOffsetY(offsetY);

            // 取消上一个的选中状态
            deselectPreviousItem();
            // Moving the index forward before the video check means the check starts from the item
            // after the one just cropped.
            currentIndex++;

            // 过滤掉视频，找到下一个未裁剪的地址 ,优先显示未裁剪的部分
            if (isWithVideoImage && currentIndex < mCutInfos.size()) {
                CutInfo nextUpdateData = mCutInfos.get(currentIndex);
                if (PathUtil.isVideo(nextUpdateData.getMimeType())) {
                    // 下一个
                    while (currentIndex < mCutInfos.size()) {
                        CutInfo next = mCutInfos.get(currentIndex);
                        if (PathUtil.isImage(next.getMimeType())) {
                            break;
                        }
                        currentIndex++;
                    }
                }
            }

            previousIndex = currentIndex;

            // Merge example: mCutInfoList [http A, local B, local C] and mCutInfos [B, C]: slot 0
            // stays A, slot 1 gets B, slot 2 gets C, so http items keep their places.
            if (currentIndex >= mCutInfos.size()) {
                // 裁剪完成
                int index = 0;
                int mediaSize = mCutInfoList.size();
                for (int i = 0; i < mediaSize; i++) {
                    CutInfo mediaBean = mCutInfoList.get(i);
                    if (!PathUtil.isHttp(mediaBean.getPath())) {
                        mCutInfoList.set(i, mCutInfos.get(index));
                        index++;
                    }
                }
                // The merged list goes back under ".OutputUriList" with RESULT_OK, and the screen
                // then closes.
                Intent onActivityResult = new Intent().putExtra(".OutputUriList", mCutInfoList);
                setResult(RESULT_OK, onActivityResult);
                onBackPressed();
            } else {
                // 裁剪下一张
                reloadCurrentPicture();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 切换裁剪图片
     */
    protected void reloadCurrentPicture() {
        // 移除ucrop_photobox底部小图数据
        photoBox.removeView(mRecyclerView);

        // Both views are detached from the old photo box first, because a view that still has a
        // parent cannot be added to the new layout.
        if (overlayView != null) {
            photoBox.removeView(overlayView);
        }

        // Re-inflating the layout replaces every base view, so photoBox is fetched again, the
        // views are rebound by initViews and the strip is re-attached.
        setContentView(R.layout.ucrop_activity_photobox);
        photoBox = (RelativeLayout) findViewById(R.id.ucrop_photobox);

        initViews();
        photoBox.addView(mRecyclerView);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }

        CutInfo cutInfo = mCutInfos.get(currentIndex);
        String path = cutInfo.getPath();
        boolean isHttp = PathUtil.isHttp(path);
        // Only the suffix of the source path is kept, with content URIs first resolved to a file
        // path; it becomes the extension of the output name when no rename name is given.
        String newPath = PathUtil.getSuffix(PathUtil.isContent(path) ? FileNameUtil.getPath(this, Uri.parse(path)) : path);

        // The input source in order of preference: a local copy when one is set, the URI itself
        // for http or content paths, otherwise a plain file path.
        Uri inputUri = !TextUtils.isEmpty(cutInfo.getLocalPath())
                ? Uri.fromFile(new File(cutInfo.getLocalPath()))
                : isHttp || PathUtil.isContent(path)
                ? Uri.parse(path) : Uri.fromFile(new File(path));

        // 设置原图地址
        bundle.putParcelable(".InputUri", inputUri);

        Uri outputUri;
        File file;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            file = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        } else {
            file = getCacheDir();
        }

        // Without a rename name the output is "IMG_CROP_" plus a generated name plus the source
        // suffix; for camera captures the rename name is used as it is, otherwise it is passed
        // through FileNameUtil.rename first.
        if (TextUtils.isEmpty(mRenameFileName)) {
            String name = FileNameUtil.createFileName("IMG_CROP_") + newPath;
            outputUri = Uri.fromFile(new File(file, name));
        } else {
            if (mIsCamera) {
                outputUri = Uri.fromFile(new File(file, mRenameFileName));
            } else {
                String name = FileNameUtil.rename(mRenameFileName);
                outputUri = Uri.fromFile(new File(file, name));
            }
        }

        // 设置裁剪后的地址
        bundle.putParcelable(".OutputUri", outputUri);

        // The new input and output URIs are written back into the activity's intent, which the
        // following applyOptions and setImageData calls read.
        intent.putExtras(bundle);

        applyOptions(intent);

        // 设置翻页后的图片信息到小图列表上
        refreshCurrentItem();
        setImageData(intent);
        setInitialState();

        // 根据当前下标滚动小图列表
        double offset = currentIndex * (DensityUtil.dip2px(PictureMultiCuttingActivity.this, 60));

        // Keeps the current thumbnail in view, treating each thumbnail as 60dp wide. Example at 3
        // pixels per dp on a 1080px screen (60dp = 180px): index 5 gives 900 > 864 and scrolls
        // right, index 2 gives 360 < 432 and scrolls left, index 3 gives 540 and does not scroll.
        if (offset > screenWidth * 0.8) {
            mRecyclerView.scrollBy(DensityUtil.dip2px(PictureMultiCuttingActivity.this, 60), 0);
        } else if (offset < screenWidth * 0.4) {
            mRecyclerView.scrollBy(DensityUtil.dip2px(PictureMultiCuttingActivity.this, -60), 0);
        }
    }

    /**
     * 清空选择
     */
    private void clearSelection() {
        // Marks every item as not selected; callers then select the current one.
        int size = mCutInfos.size();
        for (int i = 0; i < size; i++) {
            // 清除所有选中
            mCutInfos.get(i).setSelected(false);
        }
    }

    /**
     * 刷新当前选中
     */
    private void refreshCurrentItem() {
        // After the layout has been rebuilt, this selects only the current item and re-applies the
        // button state and the layout rules, which the new views do not carry over.
        clearSelection();
        CutInfo cutMedia = mCutInfos.get(currentIndex);
        cutMedia.setSelected(true);
        mGalleryAdapter.notifyItemChanged(currentIndex);

        updateBottomButtons();

        setRecyclerAboveControls(showBottomControls);
        RelativeLayout.LayoutParams crop = (RelativeLayout.LayoutParams) findViewById(R.id.ucrop_frame).getLayoutParams();
        crop.addRule(RelativeLayout.ABOVE, R.id.ucrop_bottom_view);
        RelativeLayout.LayoutParams recyclerParams = (RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams();
        recyclerParams.addRule(RelativeLayout.ABOVE, R.id.controls_wrapper);
    }

    /**
     * 取消上一次小图选中状态
     */
    private void deselectPreviousItem() {
        int size = mCutInfos.size();
        // With a single item there is no strip or adapter, so nothing is touched; previousIndex is
        // checked against the size before it is used.
        if (size > UNUSED_FLAG) {
            int previous = previousIndex;
            if (size > previous) {
                CutInfo cutMedia = mCutInfos.get(previous);
                cutMedia.setSelected(false);
                mGalleryAdapter.notifyItemChanged(currentIndex);
            }
        }
    }

    @Override
    public void setStatusBarColor() {
        // The same color is passed for both bar color arguments of StatusBarUtil.setBarColors.
        int color = ContextCompat.getColor(this, R.color.picture_color_333333);
        StatusBarUtil.setBarColors(this, color, color, false);
    }

    @Override
    public void onDestroy() {
        // Clearing the listener drops the adapter's reference to the click lambda, which holds
        // this activity.
        if (mGalleryAdapter != null) {
            mGalleryAdapter.setOnItemClickListener(null);
        }
        super.onDestroy();
    }
}
