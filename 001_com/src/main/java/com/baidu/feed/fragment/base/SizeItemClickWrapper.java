/*
 * Listener for the size dialog that showSizeChooser opens when several sizes exist. A chosen size
 * goes to the wrapped listener when one was given, as for cover picks. Otherwise the crop picker
 * opens for up to limitCount pictures cropped to that size, and MediaPickCallback adds them to the
 * fragment.
 */
package com.baidu.feed.fragment.base;

import com.baidu.commonlib.dialog.ImageSizeChooseDialog;

import app.targeting.ImagePickerLauncher;

public class SizeItemClickWrapper implements ImageSizeChooseDialog.OnItemClickListener {

    public final ProgrammaticIdeaBaseFragment fragment;
    public final ImageSizeChooseDialog.OnItemClickListener listener;
    public final int limitCount;
    public final int mediaType;

    public SizeItemClickWrapper(ProgrammaticIdeaBaseFragment fragment, ImageSizeChooseDialog.OnItemClickListener listener, int limitCount, int mediaType) {
        this.fragment = fragment;
        this.listener = listener;
        this.limitCount = limitCount;
        this.mediaType = mediaType;
    }


    @Override
    public void onItemClick(ImageSizeChooseDialog.ImageSizeItem sizeItem, int pos) {
        if(listener!=null){
            listener.onItemClick(sizeItem,pos);
            return;
        }
        ImagePickerLauncher.openCropPicker(fragment.getActivity(), limitCount, sizeItem.width, sizeItem.height,
                new MediaPickCallback(this,sizeItem));
    }

}
