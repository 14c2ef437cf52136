/*
 * Lays out named functions as a three-column grid of icon cells, padding the name list with
 * placeholder entries so the last row is full. getView turns each name into an icon looked up by
 * that name and shows any badge stored through setBadge. It wires touch and click listeners only
 * on real cells. The touch listener dims a pressed cell, and the click listener reads the position
 * from the cell's tag and passes it to the OnItemClickListener. The name list is fixed at
 * construction, and badges are the only data changed afterwards.
 */
package adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.datacenter.commom.DataCenterUtils;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.umbrella.tipprovider.BadgeView;
import com.baidu.mainuilib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubProductAdapter extends BaseAdapter {
    /**
     * Name put in the padding cells; getView draws it as a blank cell.
     */
    private static final String EMPTY_TAG = "EmptyFCSubProduct";

    public static final String TAG = "FCSubProductAdapter";

    private List<String> items = new ArrayList<>();
    private final Context context;
    private final LayoutInflater inflater;
    private final int columnCount = 3;
    private OnItemClickListener listener;
    /**
     * Badge settings keyed by function name; a later setBadge for the same name replaces the
     * earlier one.
     */
    private Map<String, BadgeInfo> badges = new HashMap<>();


    public SubProductAdapter(Context context, List<String> list,
                             OnItemClickListener listener) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
        fillItems(list);
    }

    /**
     * 根据数据源组装Adapter中显示的数据源
     * @param list 数据源
     */
    private void fillItems(List<String> list) {
        // A null or empty list leaves items as they are, which right after construction means an
        // empty list and an empty grid.
        if (list == null || list.isEmpty()) {
            return;
        }
        if (items != null) {
            items.clear();
        } else {
            return;
        }

        int i;
        int itemSize = list.size();
        // Padding needed to reach the next multiple of three: 7 names give 7 % 3 = 1 and 3 - 1 = 2
        // padding cells, 9 in all, while 6 names give none.
        int emptySize = itemSize % columnCount == 0 ? 0 : (columnCount - (itemSize % columnCount));
        for (i = 0; i < itemSize + emptySize; i++) {
            // Real names come first and padding last, so a real cell's position equals its index
            // in the source list and can be passed straight to the click listener.
            if (i < itemSize) {
                items.add(list.get(i));
            } else {
                items.add(EMPTY_TAG);
            }
        }
    }

    @Override
    public int getCount() {
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (items != null && items.size() > position) {
            return items.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }



    /**
     * One name's badge: the badge type and the count to show, which appears only when the count is
     * above zero.
     */
    private static class BadgeInfo {
        public BadgeInfo(BadgeView.BadgeType t, int number) {
            type = t;
            count = number;
        }
        private int count;
        private BadgeView.BadgeType type;
    }

    // 设置气泡
    public void setBadge(String name, BadgeView.BadgeType type, int number) {
        // Empty names and null types are ignored; a number of 0 or less is still stored, and it
        // hides the badge.
        if (TextUtils.isEmpty(name) || type == null) {
            return;
        }
        if (badges == null) {
            badges = new HashMap<>();
        }
        badges.put(name, new BadgeInfo(type, number));
        // Forces a rebind so the new badge shows without the caller refreshing the grid.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.subproduct_fc_function_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String name = (String) getItem(position);
        // A null name from a position past the end leaves the recycled cell as it was.
        if (TextUtils.isEmpty(name)) {
            return convertView;
        }
        int imageId = DataCenterUtils.getIconByName(name);
        // A name with no known icon (id 0) is drawn like padding: blank, with no tag and no
        // listeners, so it cannot be clicked.
        if (EMPTY_TAG.equals(name) || imageId == 0) {
            holder.rootLayout.setBackgroundResource(R.color.color5);
            holder.nameText.setVisibility(View.INVISIBLE);
            holder.image.setVisibility(View.INVISIBLE);
            holder.badgeView.setVisibility(View.INVISIBLE);
            holder.rootLayout.setTag(null);
            holder.rootLayout.setOnTouchListener(null);
            holder.rootLayout.setOnClickListener(null);
        } else {
            holder.image.setVisibility(View.VISIBLE);
            holder.nameText.setVisibility(View.VISIBLE);
            holder.image.setImageResource(imageId);
            holder.nameText.setText(name);
            // clickListener reads this position tag back; the blank branch clears it, so a
            // recycled cell cannot report an old position.
            holder.rootLayout.setTag(position);
            holder.rootLayout.setOnTouchListener(touchListener);
            holder.rootLayout.setOnClickListener(clickListener);

            // Hidden first, so a recycled cell does not keep the badge of the name it showed
            // before.
            holder.badgeView.setVisibility(View.GONE);
            if (badges != null && badges.get(name) != null) {
                BadgeInfo badgeInfo = badges.get(name);
                if (badgeInfo.count > 0) {
                    holder.badgeView.setVisibility(View.VISIBLE);
                    holder.badgeView.setType(badgeInfo.type);
                    holder.badgeView.setCount(badgeInfo.count);
                }else {
                    holder.badgeView.setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }

    private View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (v.getId() == R.id.product_root_layout) {
                        ImageView iv = (ImageView) v.findViewById(R.id.product_img);
                        if (iv != null) {
                            // Dims the icon and the name while pressed; the up, cancel and outside
                            // cases restore full opacity.
                            iv.setAlpha(0.3f);
                        }
                        TextView tv = v.findViewById(R.id.product_name);
                        if (tv != null) {
                            tv.setAlpha(0.3f);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (v.getId() == R.id.product_root_layout) {
                        ImageView iv = (ImageView) v.findViewById(R.id.product_img);
                        if (iv != null) {
                            iv.setAlpha(1.0f);
                        }
                        TextView tv = v.findViewById(R.id.product_name);
                        if (tv != null) {
                            tv.setAlpha(1.0f);
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    if (v.getId() == R.id.product_root_layout) {
                        ImageView iv = (ImageView) v.findViewById(R.id.product_img);
                        if (iv != null) {
                            iv.setAlpha(1.0f);
                        }
                        TextView tv = v.findViewById(R.id.product_name);
                        if (tv != null) {
                            tv.setAlpha(1.0f);
                        }
                    }
                    break;
                default:
                    break;
            }
            // Returning false leaves the event unconsumed, so the view's own click handling still
            // runs and clickListener fires.
            return false;
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only cells tagged with an Integer position react; blank cells carry a null tag.
            if (v != null && v.getTag() instanceof Integer) {
                if (listener != null) {
                    listener.onItemClick((Integer) v.getTag());
                }
            }
        }
    };

    class ViewHolder {
        private LinearLayout rootLayout;
        private RelativeLayout tipLayout;
        private ImageView image;
        private BadgeView badgeView;
        private TextView nameText;

        public ViewHolder(View view) {
            if (view == null) {
                return;
            }
            rootLayout = view.findViewById(R.id.product_root_layout);
            tipLayout = view.findViewById(R.id.product_tip_layout);
            image = view.findViewById(R.id.product_img);
            nameText = view.findViewById(R.id.product_name);
            // The badge is created on the context held by DataManager and attached to the icon as
            // its target view.
            badgeView = new BadgeView(DataManager.getInstance().getContext());
            badgeView.setOrientation(BadgeView.BadgeOrientation.RIGHT);
            badgeView.setTargetView(image);
        }

    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
