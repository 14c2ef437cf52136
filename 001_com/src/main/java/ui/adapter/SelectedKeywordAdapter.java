/*
 * Shows the keywords picked for a bid test, each row with a selection icon, the keyword, plan and
 * unit names and a divider. Rows come from listData of UmbrellaBaseAdapter; this class flips the
 * selected flag on those SelectedKeyword objects, removes entries by keyword id and collects the
 * selected ones. Single-item public methods refresh at once, while the bulk methods pass
 * isUpdateUI false to the private helpers and call notifyDataSetChanged once after their loop.
 */
package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.bean.SelectedKeyword;
import com.baidu.commonlib.umbrella.adapter.UmbrellaBaseAdapter;
import com.baidu.fengchaolib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @file SelectedKeywordAdapter.java
 * @desc 用来展示当前用来出价测试的关键字
 */
public class SelectedKeywordAdapter extends UmbrellaBaseAdapter<SelectedKeyword> {

    private final Context context;
    private final LayoutInflater inflater;

    public SelectedKeywordAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;

        // A view without a holder tag is treated like a missing one and a fresh row is inflated.
        if (view != null && view.getTag() != null) {
            viewHolder = (ViewHolder) view.getTag();
        } else {
            view = inflater.inflate(R.layout.rank_bid_selected_keyword_item_layout, null);
            viewHolder = new ViewHolder(view);

            view.setTag(viewHolder);
        }

        final SelectedKeyword selectedKeyword = getItem(position);

        // 数据异常
        if (null == selectedKeyword) {
            return view;
        }

        boolean isSelected = selectedKeyword.isSelected();

        // Only the icon's selected state changes; how that looks is left to its drawable.
        if (isSelected) {
            viewHolder.selectedIcon.setSelected(true);
        } else {
            viewHolder.selectedIcon.setSelected(false);
        }

        viewHolder.keywordName.setText(selectedKeyword.getKeywordName());
        viewHolder.planName.setText(selectedKeyword.getPlanName());
        viewHolder.unitName.setText(selectedKeyword.getUnitName());

        // 更新divider样式
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.divider.getLayoutParams();

        // addRule with anchor 0 removes RIGHT_OF, so the last row's divider is no longer placed
        // right of the icon while all other rows keep it there; e.g. with 4 keywords only position
        // 3 drops the anchor.
        if (position == getCount() - 1) {
            layoutParams.addRule(RelativeLayout.RIGHT_OF, 0);
        } else {
            layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.selected_icon);
        }

        // Setting the params again makes the divider pick up the changed rule on the next layout
        // pass.
        viewHolder.divider.setLayoutParams(layoutParams);

        return view;
    }

    public void setKeywordsSelected(List<Long> keywordIds, boolean isSelect) {
        if (null == keywordIds || keywordIds.isEmpty()) {
            return;
        }

        // Each id goes through setKeywordSelectedById without a refresh; a single notify follows.
        for (Long keywordId : keywordIds) {
            setKeywordSelectedById(keywordId, isSelect, false);
        }

        notifyDataSetChanged();
    }

    /**
     * Refreshes at once; removeKeywords handles several ids with only one refresh.
     */
    public void removeKeyword(long keywordId) {
        removeKeywordById(keywordId, true);
    }

    public void removeKeywords(List<Long> keywordIds) {
        if (null == keywordIds || keywordIds.isEmpty()) {
            return;
        }

        for (Long keywordId : keywordIds) {
            removeKeywordById(keywordId, false);
        }

        notifyDataSetChanged();
    }

    /**
     * instanceof also rejects null, so a null item changes nothing and triggers no refresh.
     */
    public void toggleSelection(int position) {
        Object object = getItem(position);

        if (object instanceof SelectedKeyword) {
            SelectedKeyword keyword = (SelectedKeyword) object;
            boolean isSelected = keyword.isSelected();
            keyword.setSelected(!isSelected);

            notifyDataSetChanged();
        }

    }

    /**
     * Returns a new list in listData order, empty when there is no data; its entries are the same
     * objects the adapter holds, so changing them changes the rows.
     */
    public ArrayList<SelectedKeyword> getSelectedKeywords() {
        ArrayList<SelectedKeyword> selectedKeywords = new ArrayList<>();

        if (null == listData || listData.isEmpty()) {
            return selectedKeywords;
        }

        for (SelectedKeyword keyword : listData) {
            if (null == keyword) {
                continue;
            }

            if (keyword.isSelected()) {
                selectedKeywords.add(keyword);
            }
        }

        return selectedKeywords;
    }

    public void setKeywordSelected(long keywordId, boolean isSelected) {
        setKeywordSelectedById(keywordId, isSelected, true);
    }

    /**
     * Updates every entry with this id, not just the first; isUpdateUI lets the bulk method put
     * off the refresh.
     */
    private void setKeywordSelectedById(long keywordId, boolean isSelected, boolean isUpdateUI) {
        if (null == listData || listData.isEmpty()) {
            return;
        }

        for (SelectedKeyword keyword : listData) {
            if (null == keyword) {
                continue;
            }

            if (keyword.getKeywordId() == keywordId) {
                keyword.setSelected(isSelected);
            }
        }

        if (isUpdateUI) {
            notifyDataSetChanged();
        }
    }

    private void removeKeywordById(long keywordId, boolean isUpdateUI) {
        if (null == listData || listData.isEmpty()) {
            return;
        }

        // Walks from the end and stops at the first match, so only the last entry with this id
        // goes; e.g. ids [5, 7, 5] lose index 2 and keep index 0.
        for (int i = (listData.size() - 1); i >= 0; i--) {
            SelectedKeyword keyword = listData.get(i);
            if (null == keyword) {
                continue;
            }

            if (keyword.getKeywordId() == keywordId) {
                listData.remove(i);
                break;
            }
        }

        if (isUpdateUI) {
            notifyDataSetChanged();
        }
    }

    class ViewHolder {
        ImageView selectedIcon;
        TextView keywordName;
        TextView planName;
        TextView unitName;
        View divider;

        /**
         * A null view leaves every field null.
         */
        ViewHolder(View view) {
            if (view == null) {
                return;
            }

            selectedIcon = (ImageView) view.findViewById(R.id.selected_icon);
            keywordName = (TextView) view.findViewById(R.id.keyword_name);
            planName = (TextView) view.findViewById(R.id.plan_name);
            unitName = (TextView) view.findViewById(R.id.unit_name);
            divider = view.findViewById(R.id.divider);
        }
    }
}
