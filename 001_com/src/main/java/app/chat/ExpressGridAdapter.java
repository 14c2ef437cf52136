/*
 * Supplies grid cells that each show one ExpressContent's image resource over a fixed background.
 * Recycled cells are reused through a holder kept in the view's tag.
 */
package app.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.baidu.businessbridge.bean.ExpressContent;
import com.baidu.onesitelib.R;

import java.util.List;

public class ExpressGridAdapter extends BaseAdapter {

    public Context context;
    public LayoutInflater inflater;
    public List<ExpressContent> contents;

    public ExpressGridAdapter(Context context, GridView expressGrid,
                              List<ExpressContent> contents) {
        super();
        this.context = context;
        inflater =
                (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.contents = contents;
    }

    @Override
    public int getCount() {
        // A null list shows an empty grid.
        if (null == contents) {
            return 0;
        } else {
            return contents.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return contents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExpressViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.chat_griditem_imageview,
                    null);
            viewHolder = new ExpressViewHolder();
            viewHolder.image = (ImageView) convertView
                    .findViewById(R.id.chat_griditem_imageview);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ExpressViewHolder) convertView.getTag();
        }
        // Image and background are set on every bind, because a recycled cell still shows the
        // content of its earlier position.
        viewHolder.image.setImageResource(contents.get(position).resId);
        viewHolder.image.setBackgroundResource(R.drawable.express_item_bg);
        return convertView;
    }

    /**
     * Holds the one image view of a cell. It is not static, so each instance keeps a reference to
     * its adapter.
     */
    public class ExpressViewHolder {
        public ImageView image;
    }

}
