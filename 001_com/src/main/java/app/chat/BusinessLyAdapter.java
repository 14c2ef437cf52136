/*
 * Shows messages in a ListView grouped by date, with a date header row before each run of messages
 * that share a date. Messages live in items. The dates live in dateHeaders, one entry per date
 * change. A bean's isLastDate flag marks the last message of its run, and the position mapping in
 * getItem and getItemViewType only works while headers and flags stay in step. setItems builds
 * both from scratch, appendItems extends them, and removeItem drops a message plus its header when
 * it was alone under it. Every mutator ends with notifyDataSetChanged.
 */
package app.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baidu.businessbridge.bean.BusinessLYBean;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.onesitelib.R;

import java.util.ArrayList;
import java.util.List;

public class BusinessLyAdapter extends BaseAdapter {

    /**
     * Returned for positions that cannot be mapped; getView then returns convertView without
     * binding anything.
     */
    public static final int VIEW_TYPE_INVALID = -1; // invalid item
    public static final int VIEW_TYPE_DATE = 0; // date header
    public static final int VIEW_TYPE_ITEM = 1; // message item
    public static final String ORIGIN_PREFIX = "来自:";
    public Context context;
    /**
     * One date per run of same-dated messages, in display order; index k is the header shown
     * before the k-th run. It is null after setItems gets an empty list or a null first item.
     */
    public List<String> dateHeaders; // date headers are true copy of messages' date
    /**
     * Holds the very list passed to setItems rather than a copy, so appends and removals change
     * that list.
     */
    public List<BusinessLYBean> items;

    public BusinessLyAdapter(Context context) {
        this.context = context;
    }

    /**
     * Adds messages at the end, extending dateHeaders and the isLastDate flags the same way
     * setItems does. Relies on items and dateHeaders being non-null with at least one header,
     * which only setItems with a non-empty list sets up. Example: with headers [d1] and last item
     * X(d1), appending Y(d1), Z(d2) adds header d2 and flags Y; appending just Z(d2) flags X
     * instead.
     */
    public void appendItems(List<BusinessLYBean> list) {//追加列表项
        if (null == list || 0 == list.size()) {
            notifyDataSetChanged();
            return;
        }
        List<String> dateHeaderList;
        for (int i = 0; i < list.size(); i++) {
            BusinessLYBean item = list.get(i);
            if (item == null) {
                continue;
            }
            String date = item.getDate();
            if (date == null) {
                continue;
            }
            // Compared against the newest header, which after an add is this batch's own latest
            // date, so consecutive same-dated items add only one header.
            dateHeaderList = dateHeaders;
            int size = dateHeaderList.size();

            if (!date.equals(dateHeaderList.get(size - 1))) {
                dateHeaderList.add(date); // 改变日期的位置记录
                if (i - 1 >= 0) {
                    list.get(i - 1).isLastDate = true;
                } else if (i == 0 && items.size() > 0) {
                    BusinessLYBean lastBean = items.get(items.size() - 1);
                    lastBean.isLastDate = true;
                }
            }
        }

        // Null and undated entries skipped above are still appended here.
        items.addAll(list);

        notifyDataSetChanged();

    }

    /**
     * 删除指定项
     */
    public void removeItem(BusinessLYBean bean) {
        // Removes the first message equal to bean. It first checks whether either neighbour shares
        // the message's date. If neither does, the message is a run of its own and its header goes
        // too. If the one before does and the message closed its run, that neighbour takes over
        // the isLastDate flag.
        if (null == items || 0 == items.size() || null == bean) {
            notifyDataSetChanged();
            return;
        }
        // Set when the neighbour before or after has the same date, meaning the run, and so its
        // header, survives the removal.
        boolean removeBeforeDate = false;
        boolean removeNextDate = false;
        BusinessLYBean beanTmp = null;
        int beanIndex = -1;
        for (int i = 0; i < items.size(); i++) {
            BusinessLYBean bl = items.get(i);
            // Null or undated entries are never matched, so no header or flag is adjusted for
            // them, though items.remove below still runs.
            if (bl == null || bl.getDate() == null) {
                continue;
            }
            if (bl.equals(bean)) {
                if (i == 0) {
                    removeBeforeDate = false;
                } else {
                    BusinessLYBean blBefore = items.get(i - 1);
                    removeBeforeDate = bl.getDate().equals(blBefore.getDate());
                }
                if (i == items.size() - 1) {
                    removeNextDate = false;
                } else {
                    BusinessLYBean blNext = items.get(i + 1);
                    removeNextDate = bl.getDate().equals(blNext.getDate());
                }
                beanTmp = bl;
                beanIndex = i;
                break;
            }
        }
        // 后面的不同 && 前面的不同
        // 移除该项对应的日期 header
        if (!removeNextDate && !removeBeforeDate && dateHeaders != null && beanTmp != null) {
            // The header of this run follows one header per earlier run.
            int headerIndex = 0;
            // Counts the runs that end before the message. Example: A(d1, last), B(d2, last),
            // C(d3); removing B finds one flag before it and removes dateHeaders[1], which is d2.
            for (int j = 0; j < beanIndex; j++) {
                BusinessLYBean blBefore = items.get(j);
                if (blBefore != null && blBefore.isLastDate) {
                    headerIndex++;
                }
            }
            // Bounds check so that more flags than headers cannot make remove throw.
            if (headerIndex < dateHeaders.size()) {
                dateHeaders.remove(headerIndex);
            }
        }
        // The previous item of the same date now ends the run.
        if (removeBeforeDate && beanTmp != null && beanTmp.isLastDate) {
            // beanIndex is at least 1 here, because removeBeforeDate is only true when a previous
            // item exists.
            items.get(beanIndex - 1).isLastDate = true;
        }
        // Removal goes by equals, so the first equal entry in items is the one taken out.
        items.remove(bean);
        notifyDataSetChanged();
    }

    /**
     * Replaces the data and rebuilds dateHeaders. The first item's date is always the first
     * header, and each later date change adds a header and flags the item before it. Example:
     * A(d1), B(d1), C(d2) gives headers [d1, d2], flags B, and five rows: d1, A, B, d2, C.
     */
    public void setItems(List<BusinessLYBean> newItems) {//设置列表项
        items = newItems;
        if (null == newItems || 0 == newItems.size() || null == newItems.get(0)) {
            // With no headers, getItemViewType reports every position as invalid, so no row is
            // bound.
            dateHeaders = null;
            notifyDataSetChanged();
            return;
        }

        List<String> dateHeaderList = new ArrayList<>();
        dateHeaderList.add(newItems.get(0).getDate()); // at least one date header

        for (int i = 0; i < newItems.size(); i++) {
            BusinessLYBean item = newItems.get(i);
            if (item == null) {
                continue;
            }
            String date = item.getDate();
            if (date == null) {
                continue;
            }
            if (!date.equals(dateHeaderList.get(dateHeaderList.size() - 1))) {
                dateHeaderList.add(date); // 改变日期的位置记录
                if (i - 1 >= 0) {
                    newItems.get(i - 1).isLastDate = true;
                }
            }
        }
        dateHeaders = dateHeaderList;

        notifyDataSetChanged();
    }

    /**
     * Sets the handling state on the first message whose id matches; the redraw happens whether or
     * not one matched.
     */
    public void updateDispose(long id, int dispose) { //更新处理状态
        if (items == null || items.size() == 0) {
            notifyDataSetChanged();
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            BusinessLYBean bean = items.get(i);
            if (bean != null && id == bean.id) {
                bean.dispose = dispose;
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void refreshItemAt(ListView listView, int position) { //刷新指定位置的可见项

        if (listView == null) {
            return;
        }
        // ListView children start at the first visible row, and positions count its header views.
        // Example: one header view, position 5, first visible 3 gives child index 1 + 5 - 3 = 3.
        int indexCode = listView.getHeaderViewsCount() + position - listView.getFirstVisiblePosition();
        if (indexCode >= 0 && indexCode < listView.getChildCount()) {
            // Rebinds the visible row in place by passing it as convertView; getView fills that
            // same view, so its return value is not needed. Rows off screen are bound normally
            // when they scroll in.
            getView(position, listView.getChildAt(indexCode), listView);
        }
    }

    @Override
    public int getCount() {//总数，包括日期 header
        // Headers and messages share one position space, so the count is their sum, e.g. 2 headers
        // + 3 messages = 5.
        int count = (dateHeaders == null) ? 0 : dateHeaders.size();
        count += (items == null) ? 0 : items.size();
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Returns the header string or the message bean at a position, or null if nothing maps to
        // it.
        if ((dateHeaders == null) || (dateHeaders.size() == 0) || (items == null) || (items.size() == 0)) {
            return null;
        }
        if (position == 0) {
            return dateHeaders.get(0);
        }
        // Walks the messages keeping offset, the number of headers met so far. Message i sits at i
        // + offset, and a header follows every flagged message. With rows d1, A, B(last), d2, C,
        // asking for position 3 passes A and B at 1 and 2; B's flag makes offset 2, and 1 + 2 = 3
        // returns dateHeaders[1].
        int offset = 1; // 一共遇见了几个日期header 初始是一个
        int noDateCount = items.size();
        for (int i = 0; i < noDateCount; i++) {
            if ((i + offset) == position) {
                return items.get(i);
            } else if (items.get(i).isLastDate) {
                offset = offset + 1;
                if ((i + offset) == position) {
                    return dateHeaders.get(offset - 1);
                }
            }
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {//获取position位置的item的type
        // Positions past the end, and any state without headers or messages, are invalid.
        if (position >= getCount() || (items == null)) {
            return VIEW_TYPE_INVALID;
        } else if ((dateHeaders == null) || (dateHeaders.size() == 0) || (items.size() == 0)) {
            return VIEW_TYPE_INVALID;
        }
        if (position == 0) {  // 0 一定是时间 header
            return VIEW_TYPE_DATE;
        } else {
            int offset = 1; // 一共遇见了几个日期 初始是一个
            int noDateCount = items.size() - 1; //最后一个不是日期, 避免越界
            // Same walk as getItem, but stopping before the last message; since the last row is
            // that message, any position the loop does not match falls through to VIEW_TYPE_ITEM.
            for (int i = 0; i < noDateCount; i++) {
                if ((i + offset) == position) {
                    return VIEW_TYPE_ITEM;
                } else if (items.get(i).isLastDate) {
                    offset = offset + 1;
                    if ((i + offset) == position) {
                        return VIEW_TYPE_DATE;
                    }
                }
            }
            //和最后一个比较
            return VIEW_TYPE_ITEM;
        }
    }

    /**
     * Headers and messages share the business_ly_item layout, and applyViewType switches which
     * part is visible, so a recycled row of one kind can be reused for the other.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        int itemViewType = getItemViewType(position);

        if (itemViewType == VIEW_TYPE_INVALID) {
            return convertView;
        }

        if (convertView != null) {
            vh = (ViewHolder) convertView.getTag();
        } else {
            // Inflated without a parent, so layout parameters on the XML root are not applied
            // against the ListView.
            convertView = inflater.inflate(R.layout.business_ly_item, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        }
        vh.applyViewType(itemViewType);

        if (itemViewType == VIEW_TYPE_DATE) {
            Object data = getItem(position);
            if (data instanceof String) {
                String date = (String) data;
                vh.dateText.setText(date);
            }
        } else {
            vh.applyViewType(itemViewType);

            Object data = getItem(position);
            if (data instanceof BusinessLYBean) {
                BusinessLYBean bl = (BusinessLYBean) data;
                vh.contentText.setText(bl.content);
                vh.fromText.setText(ORIGIN_PREFIX + bl.visitorAddress); //访客地址
                vh.timeText.setText(bl.timeSave); //处理时间
                // Both the label and the icon below are looked up by the dispose value, in the
                // bean's DISPOSE and DISPOSEIMG tables.
                vh.handleText.setText(BusinessLYBean.DISPOSE.get(bl.dispose)); //处理状态
                // If the icon lookup fails, the error is printed and the text view keeps its
                // previous compound drawable, while the label set above stays.
                try {
                    Drawable drawable = ContextCompat.getDrawable(
                            DataManager.getInstance().getContext(),
                            BusinessLYBean.DISPOSEIMG.get(bl.dispose));
                    // setCompoundDrawables draws with the drawable's own bounds, so they are first
                    // set from its minimum size.
                    if (drawable != null) {
                        // 这一步必须要做,否则不会显示.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                drawable.getMinimumHeight());
                    }
                    vh.handleText.setCompoundDrawables(drawable, null, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The extra handle image shows only for dispose 0; INVISIBLE keeps its layout
                // space.
                vh.handleImage.setVisibility(bl.dispose == 0 ? View.VISIBLE : View.INVISIBLE);
            }


        }
        return convertView;
    }

    /**
     * 展示头部日期或者留言信息的view
     */
    public static class ViewHolder {
        public View dataLayout;// 主要布局
        public ImageView handleImage;//处理图标
        public TextView contentText;//内容
        public TextView timeText;//处理时间
        public TextView fromText;//访客来源
        public TextView handleText;//处理状态
        public TextView dateText;//日期

        /**
         * Looks up each sub-view once per inflated row; the holder is stored as the row's tag and
         * reused when the row is recycled.
         */
        public ViewHolder(View view) {
            dataLayout = view.findViewById(R.id.data_layout);
            handleImage = (ImageView) view.findViewById(R.id.ly_handle_img);
            contentText = (TextView) view.findViewById(R.id.ly_txt);
            timeText = (TextView) view.findViewById(R.id.ly_time);
            fromText = (TextView) view.findViewById(R.id.ly_from);
            handleText = (TextView) view.findViewById(R.id.ly_handle);
            dateText = (TextView) view.findViewById(R.id.ly_date);
        }

        /**
         * Shows the date text for headers, the message block for items, and hides both for any
         * other value.
         */
        public void applyViewType(int viewType) {
            switch (viewType) {
                case VIEW_TYPE_DATE:
                    dataLayout.setVisibility(View.GONE);
                    dateText.setVisibility(View.VISIBLE);
                    break;
                case VIEW_TYPE_ITEM:
                    dataLayout.setVisibility(View.VISIBLE);
                    dateText.setVisibility(View.GONE);
                    break;
                default:
                    dataLayout.setVisibility(View.GONE);
                    dateText.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
