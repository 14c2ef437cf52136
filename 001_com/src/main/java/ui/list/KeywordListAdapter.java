/*
 * Fills list rows for keyword items. getView inflates or recycles a row and keeps its views in a
 * holder in the tag, and bindItem fills the holder. For a KeywordInfo, the row shows the name,
 * cost, click count and per-click cost, plus a status drawable chosen from the status code. The
 * status icon and the click button are hidden when the name contains the delete flag. A
 * price-suggestion icon appears only when the keyword has a suggestion.
 */
package ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.bean.ConsumeData;
import com.baidu.commonlib.melvilix.bean.KeywordInfo;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.adapter.PagingAdapter;
import com.baidu.fengchaolib.R;

import java.util.List;

public class KeywordListAdapter extends PagingAdapter<KeywordInfo> {

    public KeywordListAdapter(Context context, List<KeywordInfo> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        KeywordViewHolder holder;
        // Inflating with a null root means the item root's own layout_ attributes are not applied
        // by the inflater.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.homepage_keyword_list_item, null);
            holder = new KeywordViewHolder();

            holder.titleView = (TextView) convertView.findViewById(R.id.keyword_title);
            holder.costView = (TextView) convertView.findViewById(R.id.keyword_cost_num);
            holder.clickView = (TextView) convertView.findViewById(R.id.keyword_click_num);
            holder.acpView = (TextView) convertView.findViewById(R.id.keyword_acp_num);
            holder.statusImage = (ImageView) convertView.findViewById(R.id.keywordlist_status_image);
            holder.suggestionIcon = (ImageView) convertView.findViewById(R.id.iv_suggestion_icon);
            // Unlike the creative and plan adapters, the click button is held in the holder rather
            // than looked up on each bind.
            holder.clickButton = (ImageButton) convertView.findViewById(R.id.keyword_click_image);

            convertView.setTag(holder);
        } else {
            holder = (KeywordViewHolder) convertView.getTag();
        }

        // Binding runs for both new and recycled rows, so it must set every view it touches in all
        // branches.
        bindItem(holder, position);

        return convertView;
    }

    /**
     * Binds the item at position into the holder. Non-KeywordInfo items get dashes for the title
     * and the three figures, and no status icon.
     */
    public final void bindItem(KeywordViewHolder holder, int position) {
        Object item = getItem(position);
        if (item instanceof KeywordInfo) {
            KeywordInfo keywordInfo = (KeywordInfo) item;
            // The delete flag is checked for null before use. A null flag counts as not deleted.
            String deleteFlag = keywordInfo.getDelFlag();
            String keywordTitle = keywordInfo.getName();

            // A null name shows dashes, removes the status icon (GONE), and keeps the click button
            // visible.
            if (keywordTitle != null) {
                holder.titleView.setText(keywordTitle);

                if (deleteFlag != null && keywordTitle.contains(deleteFlag)) {
                    holder.statusImage.setVisibility(View.INVISIBLE);
                    holder.clickButton.setVisibility(View.GONE);
                } else {
                    holder.statusImage.setVisibility(View.VISIBLE);
                    holder.clickButton.setVisibility(View.VISIBLE);
                }

            } else {
                holder.titleView.setText("--");
                holder.statusImage.setVisibility(View.GONE);
                holder.clickButton.setVisibility(View.VISIBLE);
            }

            // The figures are preset to dashes and are overwritten only when consume data exists.
            holder.costView.setText("--");
            holder.clickView.setText("--");
            holder.acpView.setText("--");

            ConsumeData consume = keywordInfo.getConsume();
            if (consume != null) {
                double cost = consume.getCost();
                long click = consume.getClick();
                double acp = consume.getCpc();

                holder.costView.setText("" + Utils.getMoneyNumber(cost));
                holder.clickView.setText("" + click);
                holder.acpView.setText("" + Utils.getMoneyNumber(acp));
            }

            // Status 40 or 41 gives the on drawable. 42, 46, 47, 49, 50 or 58 give pause, and 43,
            // 44, 45 or 48 give not-enough. Only the default branch changes visibility. A deleted
            // or unnamed keyword with a known status keeps its hidden icon, and only the
            // background changes.
            int status = keywordInfo.getStatus();
            switch (status) {
                //投放中
                case 40:
                case 41:
                    holder.statusImage.setBackgroundResource(R.drawable.plan_status_on);
                    break;
                //暂停中
                case 42:
                case 46:
                case 47:
                case 49:
                case 50:
                case 58:
                    holder.statusImage.setBackgroundResource(R.drawable.plan_status_pause);
                    break;
                case 43:
                case 44:
                case 45:
                case 48:
                    holder.statusImage.setBackgroundResource(R.drawable.plan_status_not_enough);
                    break;
                default:
                    holder.statusImage.setVisibility(View.INVISIBLE);
                    break;
            }

            // The suggestion icon is set in every KeywordInfo bind, so recycled rows never keep a
            // stale icon.
            if (keywordInfo.hasPriceSuggestion()){
                holder.suggestionIcon.setVisibility(View.VISIBLE);
            }else{
                holder.suggestionIcon.setVisibility(View.GONE);
            }

            if (keywordInfo.hasPriceSuggestion()){
                holder.suggestionIcon.setVisibility(View.VISIBLE);
            }else{
                holder.suggestionIcon.setVisibility(View.GONE);
            }
        } else {
            // For a non-KeywordInfo item, the click button and the suggestion icon keep their
            // recycled state.
            holder.costView.setText("--");
            holder.clickView.setText("--");
            holder.acpView.setText("--");
            holder.titleView.setText("--");
            holder.statusImage.setVisibility(View.GONE);
        }
    }

    /**
     * Static holder for one row's views, stored in the row's tag.
     */
    public static class KeywordViewHolder {
        public TextView titleView, costView, clickView, acpView;
        public ImageButton clickButton;
        public ImageView statusImage, suggestionIcon;
    }
}
