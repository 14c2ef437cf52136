/*
 * Shows a display-window creative: a title, a brand name and a horizontal strip of pictures, each
 * with a subtitle. initViews builds the RecyclerView with a horizontal linear layout, item spacing
 * and an ImageAdapter that shares the injected ImageLoader. setData fills the texts, hands the
 * bean's picture list to the adapter and asks it to rebind. The adapter binds each position by
 * loading that picture's URL into the item image and writing its desc1 text beneath.
 */
package feed.creative.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.commonlib.umbrella.picture.ImageLoader;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.util.UIUtils;
import com.baidu.feed.creative.bean.FeedMaterialStrBean;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.fengchao.widget.recycler.decoration.OptCenterSpacesItemDecoration;

import creative.CreativeView;

import java.util.List;

public class FeedDisplayWindowView extends BaseCreativeView implements CreativeView {

    public TextView titleView;

    public TextView brandView;

    public RecyclerView recyclerView;

    public ImageAdapter adapter;

    public FeedDisplayWindowView(int materialStyle, Context context, ImageLoader imageLoader) {
        super(context);
        this.materialStyle = materialStyle;
        initViews(context, imageLoader);
    }

    public final void initViews(Context context, ImageLoader imageLoader) {
        inflate(context, R.layout.feed_creative_display_window_layout, this);
        titleView = findViewById(R.id.title);
        brandView = findViewById(R.id.brand_name);
        recyclerView = findViewById(R.id.recycler_view);
        // The third argument false keeps the usual left-to-right order.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // A spacing of 3 dp is converted to pixels for the current screen density before it goes
        // to the item decoration.
        int space = UIUtils.dp2px(context, 3.0f);
        recyclerView.addItemDecoration(new OptCenterSpacesItemDecoration(space,0));
        adapter = new ImageAdapter();
        adapter.setImageLoader(imageLoader);
        recyclerView.setAdapter(adapter);
        // Turning nested scrolling off keeps the horizontal strip from passing scroll events to an
        // enclosing scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void setData(FeedMaterialStrBean bean) {
        if (bean == null) {
            return;
        }
        setTextIfNotEmpty(titleView, bean.title);
        setTextIfNotEmpty(brandView, bean.brand);
        List<FeedMaterialStrBean.Image> pictures = bean.pictures;
        // A null or empty list leaves the adapter's earlier images in place.
        if (EmptyUtils.notEmpty(pictures)) {
            // The adapter keeps the bean's own list, not a copy, and notifyDataSetChanged rebinds
            // every visible item.
            adapter.setImages(pictures);
            adapter.notifyDataSetChanged();
        }
    }


    public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Stays null until setImages is called; getItemCount treats null as zero items.
         */
        public List<FeedMaterialStrBean.Image> images;

        public ImageLoader imageLoader;

        /**
         * Returns null when the list is empty or the index is at or past its end. For example,
         * with 3 images, index 3 gives null.
         */
        public final FeedMaterialStrBean.Image getImage(int index) {
            if (EmptyUtils.notEmpty(images) && images.size() > index) {
                return images.get(index);
            }
            return null;
        }

        /**
         * images must already be set. The adapter is not notified here, so the caller must call a
         * notify method afterwards.
         */
        public void removeImage(int index) {
            if (index < images.size()) {
                images.remove(index);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ImageViewHolder) {
                try {
                    FeedMaterialStrBean.Image image = getImage(position);
                    // Items with no image, or a missing loader, are skipped and keep whatever a
                    // recycled holder last showed.
                    if (image != null && imageLoader != null) {
                        // An empty desc1 is written as "" so a recycled holder does not keep the
                        // previous item's subtitle.
                        imageLoader.displayImage(getContext(), image.image, ((ImageViewHolder)holder).imageView);
                        ((ImageViewHolder)holder).subtitleView.setText(TextUtils.isEmpty(image.desc1) ? "" : image.desc1);
                    }
                } catch (Exception e) {
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches item views itself.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.feed_creative_display_window_item_layout, parent, false);
            return new ImageViewHolder(view);
        }

        public void setImages(List<FeedMaterialStrBean.Image> images) {
            this.images = images;
        }

        public void setImageLoader(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
        }

        @Override
        public int getItemCount() {
            return images != null? images.size(): 0;
        }
    }

    /**
     * Caches the item's image and subtitle views so binding does not look them up again.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView subtitleView;
        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_view);
            subtitleView = itemView.findViewById(R.id.sub_title);
        }
    }
}
