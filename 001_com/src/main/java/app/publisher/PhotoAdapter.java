/*
 * Backs a photo-picker grid with one cell per chosen path, plus a trailing add cell while fewer
 * than maxCount paths are held. getView inflates a cell or reuses one through ViewHolder, sizes it
 * square from the display width, column count and spacing, then binds it. A path cell loads its
 * image as a downscaled static picture and shows a GIF or large-image badge, while the add cell
 * shows the add icon. The delete icon removes its path, refreshes the grid and reports the new
 * count to the listener. addPaths and setMaxCount do not call notifyDataSetChanged themselves.
 */
package app.publisher;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baidu.swan.apps.R;
import com.baidu.swan.apps.publisher.view.PhotoChooseView;
import com.facebook.drawee.view.SimpleDraweeView;

import app.drawee.TitleInspirationDialog;

import java.util.ArrayList;
import java.util.List;

import app.document.util.ImageTypeUtils;
import app.document.util.ScreenUtils;
import app.document.util.PathUtils;

import app.imageoptions.ResizeSize;
import app.imageoptions.DecodeOptions;
import app.imagerequest.ImageLoadRequest;
import app.imagerequest.ImageLoadRequestBuilder;
import app.controller.ImageController;

public class PhotoAdapter extends BaseAdapter {

    /**
     * getItem returns this marker for the add cell instead of a path.
     */
    public static final String ADD_ITEM_TAG = "more_option";

    public Context context;
    /**
     * addPaths keeps insertion order and skips duplicates, while delete removes by index.
     */
    public List<String> paths = new ArrayList<>(0);
    public PhotoChooseView.OnCountChangeListener listener;
    /**
     * Caps how many cells getCount reports, and defaults to 9.
     */
    public int maxCount = 9;
    public int spacing;
    public int columns;

    public PhotoAdapter(Context context, int spacing, int columns) {
        this.context = context;
        this.spacing = spacing;
        this.columns = columns;
    }

    /**
     * For example, with 3 paths and a cap of 9, getCount is 4, so only position 3 is the add cell.
     */
    public boolean isAddPosition(int position) {
        // 对于不足最大数时，只在最后一位展示添加图片的按钮
        // 对于等于最大数时，任意位置都不展示添加图片的按钮
        return position == getCount() - 1 && paths.size() < maxCount;
    }

    /**
     * A null list is ignored, and an already present path is skipped by the linear contains check.
     * The cap is not checked here, so paths may grow beyond maxCount and the extra paths get no
     * cell.
     */
    public void addPaths(List<String> paths) {
        if (paths != null) {
            for (String path : paths) {
                if (!this.paths.contains(path)) {
                    this.paths.add(path);
                }
            }
        }
    }

    @Override
    public int getCount() {
        // For example, 4 paths give 5 cells, and 9 paths with a cap of 9 give exactly 9 cells with
        // no add cell.
        return paths.size() < maxCount ? paths.size() + 1 : maxCount;
    }

    @Override
    public String getItem(int position) {
        if (position < paths.size()) {
            return paths.get(position);
        } else {
            return ADD_ITEM_TAG;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.swanapp_publisher_photo_choose_layout, parent, false);
            holder.image = (SimpleDraweeView) convertView.findViewById(R.id.publish_img);
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.publish_delete);
            holder.badgeBg = (RelativeLayout) convertView.findViewById(R.id.publish_right_bottom_bg);
            holder.badgeText = (TextView) convertView.findViewById(R.id.publish_right_bottom_tip);
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // Integer division truncates the edge, e.g. a 1080-pixel display, a 30dp margin of 90
            // pixels, spacing 10 and 3 columns give (1080 - 90 - 20) / 3 = 323.
            int imgEdgeLength = (ScreenUtils.getDisplayWidth(context) - ScreenUtils.dp2px(30.0f)
                    - spacing * (columns - 1)) / columns;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
            params.width = params.height = imgEdgeLength;
            holder.image.setLayoutParams(params);
            // Recycled cells may last have shown the add cell, so the background is set again on
            // every bind.
            holder.image.setBackground(ContextCompat.getDrawable(context, R.drawable.swanapp_ugc_img_stroke_bg));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // These sizes are halved for the decode request, so a 1080-pixel display decodes each
        // photo at 180 by 180.
        int width = ScreenUtils.getDisplayWidth(context) / 3;
        int height = ScreenUtils.getDisplayWidth(context) / 3;
        // The delete icon starts hidden on every bind and is shown again only for path cells.
        holder.deleteIcon.setImageResource(R.drawable.swanapp_ugc_delete_selected_img);
        holder.deleteIcon.setVisibility(View.GONE);
        if (isAddPosition(position)) {
            holder.badgeBg.setVisibility(View.GONE);
            holder.image.setBackground(ContextCompat.getDrawable(context, R.drawable.swanapp_ugc_add_photo_stroke_bg));
            holder.image.setImageResource(R.drawable.swanapp_ugc_add_localalbum_selector);
        } else {
            holder.deleteIcon.setVisibility(View.VISIBLE);
            holder.image.setBackground(ContextCompat.getDrawable(context, R.drawable.swanapp_ugc_img_stroke_bg));
            String filePath = getItem(position);
            if (!TextUtils.isEmpty(filePath)) {
                if (ImageTypeUtils.isGif(filePath)) {
                    holder.badgeBg.setVisibility(View.VISIBLE);
                    holder.badgeText.setText(context.getString(R.string.swanapp_album_gif_photo));
                } else if (ImageTypeUtils.isLargeImage(filePath)) {
                    holder.badgeBg.setVisibility(View.VISIBLE);
                    holder.badgeText.setText(context.getString(R.string.swanapp_album_large_photo));
                } else {
                    holder.badgeBg.setVisibility(View.GONE);
                }
                // Drops any cached entry for this uri, so the request below decodes the file
                // again.
                TitleInspirationDialog.getImagePipeline().evictFromCache(PathUtils.getUri(filePath));
                ImageLoadRequest request =
                        ImageLoadRequestBuilder.fromUri(PathUtils.getUri(filePath))
                                .setResizeSize(new ResizeSize(
                                        (int) (width / 2f), (int) (height / 2f)))
                                .setDecodeOptions(DecodeOptions.newBuilder().setForceStaticImage(true).build()).build();
                ImageController controller = TitleInspirationDialog.newControllerBuilder()
                        .setAutoPlayAnimations(false)
                        .setOldController(holder.image.getController())
                        .setImageRequest(request)
                        .build();
                holder.image.setController(controller);
            }
        }

        // The listener is attached again on each bind, so the captured position matches the
        // current data.
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing by index shifts the later paths left, and the refresh rebinds every
                // cell with its new position.
                paths.remove(position);
                PhotoAdapter.this.notifyDataSetChanged();
                if (listener != null) {
                    listener.onCountChange(paths.size());
                }
            }
        });
        return convertView;
    }

    /**
     * Stored as the cell's tag so that a reused cell skips the findViewById lookups.
     */
    public static class ViewHolder {
        public SimpleDraweeView image;
        public ImageView deleteIcon;
        public RelativeLayout badgeBg;
        public TextView badgeText;
    }

    /**
     * Returns the adapter's own list, so changes made by a caller alter the grid's data directly.
     */
    public List<String> getPaths() {
        return this.paths;
    }

    public void setListener(PhotoChooseView.OnCountChangeListener listener) {
        this.listener = listener;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }
}
