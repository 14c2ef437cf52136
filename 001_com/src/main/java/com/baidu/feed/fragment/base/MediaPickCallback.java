/*
 * Crop-picker callback for a size chosen in the size dialog. It hands the picked media, the
 * wrapper's media type and the chosen size to the wrapper's fragment through addMediaWithoutTag. A
 * null or empty list adds nothing, and a cancel does nothing.
 */
package com.baidu.feed.fragment.base;

import com.baidu.commonlib.dialog.ImageSizeChooseDialog;
import com.baidu.picture.lib.entity.LocalMedia;

import picture.callback.LoadCallback;

import java.util.List;

public class MediaPickCallback implements LoadCallback<LocalMedia> {
    public final SizeItemClickWrapper wrapper;
    public final ImageSizeChooseDialog.ImageSizeItem item;

    public MediaPickCallback(SizeItemClickWrapper wrapper, ImageSizeChooseDialog.ImageSizeItem item) {
        this.wrapper = wrapper;
        this.item = item;
    }

    @Override
    public void onSuccess(List<LocalMedia> medias) {
        if (medias != null && medias.size() != 0) {
            wrapper.fragment.addMediaWithoutTag(wrapper.mediaType, item, medias);
        }
    }

    @Override
    public void onCancel() {

    }
}
