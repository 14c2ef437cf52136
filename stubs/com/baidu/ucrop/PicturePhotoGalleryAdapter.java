/*
 * Stand-in for the picture crop library's thumbnail strip adapter
 * (com.baidu.ucrop.PicturePhotoGalleryAdapter): one thumbnail a crop item, the selected one framed,
 * a tap told to the listener with the item's position.
 */
package com.baidu.ucrop;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.ucrop.model.CutInfo;
import com.baidu.wolf.sdk.common.util.DensityUtil;

import java.util.List;

public class PicturePhotoGalleryAdapter extends RecyclerView.Adapter<PicturePhotoGalleryAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    private final Context context;
    private final List<CutInfo> items;
    private OnItemClickListener listener;

    public PicturePhotoGalleryAdapter(Context context, List<CutInfo> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(context);
        int size = DensityUtil.dip2px(context, 60);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int pad = DensityUtil.dip2px(context, 3);
        view.setPadding(pad, pad, pad, pad);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        CutInfo item = items.get(position);
        String shown = item.getCutPath() != null ? item.getCutPath() : item.getPath();
        holder.image.setImageBitmap(shown == null ? null : BitmapFactory.decodeFile(shown));
        holder.image.setBackgroundColor(item.isSelected() ? Color.rgb(0xD2, 0x2D, 0x96) : Color.TRANSPARENT);
        holder.image.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(holder.getAdapterPosition(), v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
