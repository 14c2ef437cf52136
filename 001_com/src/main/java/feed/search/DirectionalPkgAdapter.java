/*
 * Binds directional packages from a search result into single-TextView rows, marking the one
 * chosen package and passing each name through SearchHighlighter with the search keyword.
 * setSearchData stores the keyword, drops any earlier choice and hands the new list to the base
 * adapter. getView then draws each row from keyword and selectedId. A tap on an unselected row
 * records that package's atpFeedId, redraws the list so the right-hand select icon moves, and
 * reports the package to the base class listener, which also receives null whenever the choice is
 * cleared.
 */
package feed.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baidu.commonlib.umbrella.adapter.UmbrellaBaseAdapter;
import com.baidu.feed.unit.bean.FeedDirectionalPkg;
import com.baidu.fengchaolib.R;

import java.util.List;

import app.targeting.SearchHighlighter;

public class DirectionalPkgAdapter extends UmbrellaBaseAdapter<FeedDirectionalPkg> {
    /**
     * Search text given to SearchHighlighter for every bound row; in this class it is set only
     * through setSearchData.
     */
    public String keyword;

    /**
     * atpFeedId of the chosen package; 0 stands for no choice, as set by clearSelection.
     */
    public long selectedId;

    /**
     * Looks up the row's package from the tag getView stores under feed_new_ad_item_tab_bean.
     * Cleared rows carry a null tag, so the instanceof check drops their taps. With no listener
     * the tap changes nothing, not even the selection.
     */
    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.isSelected()) {
                return;
            }
            if (!(v.getTag(R.id.feed_new_ad_item_tab_bean) instanceof FeedDirectionalPkg)) {
                return;
            }
            if (listener != null) {
                FeedDirectionalPkg data = (FeedDirectionalPkg) v.getTag(R.id.feed_new_ad_item_tab_bean);
                selectedId = data.atpFeedId;
                notifyDataSetChanged();
                listener.onItemClick(data);
            }
        }
    };

    public void clearSelection() {
        selectedId = 0;
        if (listener != null) {
            listener.onItemClick(null);
        }
    }

    public void setSearchData(String keyword, List<FeedDirectionalPkg> packages) {
        this.keyword = keyword;
        clearSelection();
        setListData(packages);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DirectionalPkgAdapter.DirectionalPkgHolder pkgHolder;

        if (convertView == null) {
            pkgHolder = new DirectionalPkgHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_unit_search_pop_list_item, parent, false);
            // the item layout's root view is the name TextView
            pkgHolder.nameView = (TextView) convertView;
            convertView.setTag(pkgHolder);
        } else {
            pkgHolder = (DirectionalPkgHolder) convertView.getTag();
        }
        FeedDirectionalPkg data = getItem(position);
        // Rows with no item or an empty name are cleared instead of bound.
        if (data != null && !TextUtils.isEmpty(data.atpFeedName)) {
            final Context context = pkgHolder.nameView.getContext();
            if (null == context) {
                return convertView;
            }

            if (selectedId == data.atpFeedId) {
                pkgHolder.nameView.setSelected(true);
                pkgHolder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_search_select_right, 0);
            } else {
                pkgHolder.nameView.setSelected(false);
                pkgHolder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            pkgHolder.nameView.setText(
                    SearchHighlighter.highlight(
                            ContextCompat.getColor(context, R.color.color_FE9532),
                            data.atpFeedName,
                            keyword));
            // Stored under its own key so it does not overwrite the holder kept as the plain view
            // tag on the same root view.
            pkgHolder.nameView.setTag(R.id.feed_new_ad_item_tab_bean, data);
            pkgHolder.nameView.setOnClickListener(itemClickListener);
        } else {
            pkgHolder.nameView.setSelected(false);
            pkgHolder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            pkgHolder.nameView.setText(null);
            pkgHolder.nameView.setTag(R.id.feed_new_ad_item_tab_bean, null);
        }
        return convertView;
    }

    public static class DirectionalPkgHolder {
        public TextView nameView;
    }
}
