/*
 * Base adapter that inflates one shared material row layout, keeps the row's child views in a
 * ViewHolder stored as the row's tag, and leaves filling the row to subclasses through bindItem.
 * updateVisibleItem lets a caller rebind a single on-screen row in place instead of refreshing the
 * whole list.
 */
package feed.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.commonlib.umbrella.adapter.UmbrellaBaseAdapter;
import com.baidu.fengchaolib.R;

import java.util.List;

public abstract class FeedMaterialAdapter<T> extends UmbrellaBaseAdapter<T> {
    public final LayoutInflater inflater;

    public FeedMaterialAdapter(Context context, List<T> list){
        inflater = LayoutInflater.from(context);
        listData = list;
    }

    public void updateVisibleItem(ListView listView, int position){
        if (listView == null){
            return;
        }
        // Index of the position's view among the list's visible children
        int i = listView.getHeaderViewsCount() + position - listView.getFirstVisiblePosition();
        // E.g. one header, position 7 and first visible position 5 give child 3. Rows scrolled off
        // screen fall outside 0..childCount-1 and are skipped, because ListView binds them through
        // getView when they reappear.
        if (i >= 0 && i < listView.getChildCount()) {
            View view = listView.getChildAt(i);
            this.getView(position,view, listView);
        }
    }

    abstract public void bindItem(ViewHolder holder, int position);

    @Override
    public View getView(int position, View converView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (converView == null){
            // Inflated with a null parent, so the row root's layout params are not resolved
            // against the list.
            converView = inflater.inflate(R.layout.feed_material_list_item, null);
            holder = new ViewHolder(converView);
            converView.setTag(holder);
        } else {
            // A recycled row came through the branch above, so its tag holds a ViewHolder.
            holder = (ViewHolder) converView.getTag();
        }
        bindItem(holder, position);
        return converView;
    }

    public static class ViewHolder {
        public TextView titleView;
        public ImageView stopImageView;
        public TextView costView;
        public TextView clickView;
        public TextView acpView;
        public View secondLineView;
        public TextView descriptionView;
        public TextView liveButton;

        public ViewHolder(View view){
            titleView = (TextView) view.findViewById(R.id.creative_title);
            stopImageView = (ImageView) view.findViewById(R.id.stop_image_creative);
            costView = (TextView) view.findViewById(R.id.creative_cost_num);
            clickView = (TextView) view.findViewById(R.id.creative_click_num);
            acpView = (TextView) view.findViewById(R.id.creative_acp_num);
            secondLineView = view.findViewById(R.id.secondline);
            descriptionView = (TextView) view.findViewById(R.id.description);
            liveButton = (TextView) view.findViewById(R.id.live_btn);
        }
    }
}
