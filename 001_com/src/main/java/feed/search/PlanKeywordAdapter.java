/*
 * Lists plan keywords as single-TextView rows and lets one be picked, giving the picked row a
 * color_f2f4f6 background and every other row color_white. The public keyword field holds the
 * pick. A tap sets it to the row's string, redraws the list and reports it to the base class
 * listener. clearKeyword and every setListData call reset it to null and report null first.
 */
package feed.search;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.commonlib.umbrella.adapter.UmbrellaBaseAdapter;
import com.baidu.fengchaolib.R;

import java.util.List;

public class PlanKeywordAdapter extends UmbrellaBaseAdapter<String> {
    public String keyword;
    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.isSelected()) {
                return;
            }
            if (!(v.getTag(R.id.feed_new_ad_item_tab_bean) instanceof String)) {
                return;
            }
            if (listener != null) {
                keyword = (String) v.getTag(R.id.feed_new_ad_item_tab_bean);
                notifyDataSetChanged();
                listener.onItemClick(keyword);
            }
        }
    };

    public void clearKeyword() {
        keyword = null;
        if (listener != null) {
            listener.onItemClick(keyword);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PlanKeywordAdapter.PlanHolder planHolder;

        if (convertView == null) {
            planHolder = new PlanHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_plan_search_pop_list_item, parent, false);
            // the item layout's root view is the name TextView
            planHolder.nameView = (TextView) convertView;
            convertView.setTag(planHolder);
        } else {
            planHolder = (PlanHolder) convertView.getTag();
        }
        String keywordItem = getItem(position);

        // TextUtils.equals keeps a null item or keyword from throwing; an empty keyword never
        // marks a row, even one whose text is also empty.
        if (!TextUtils.isEmpty(keyword) && TextUtils.equals(keywordItem, keyword)) {
            planHolder.nameView.setBackgroundResource(R.color.color_f2f4f6);
        } else {
            planHolder.nameView.setBackgroundResource(R.color.color_white);
        }

        planHolder.nameView.setText(keywordItem);
        // The row's own string is the tag the click handler reads back as the new keyword.
        planHolder.nameView.setTag(R.id.feed_new_ad_item_tab_bean, keywordItem);
        planHolder.nameView.setOnClickListener(itemClickListener);
        return convertView;
    }

    @Override
    public void setListData(List<String> list) {
        // Runs before the list reaches the base class, so the listener hears null ahead of the new
        // data.
        clearKeyword();
        super.setListData(list);
    }

    public static class PlanHolder {
        public TextView nameView;
    }

    public String keyword() {
        return keyword;
    }
}
