/*
 * Binds the rows of a paged, pull-to-load keyword rank list. Each row shows one keyword name and
 * four count cells for ranks 1 to 4, taken from a real-time data result. The first inflation of a
 * row builds a ViewHolder that caches its views and an AutoFitManager holding the four count
 * cells. The holder is stored as the view's tag so later binds reuse it. Paging comes from
 * PagingAdapter, and the list's controller callbacks pass straight to its page methods.
 */
package adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.datacenter.bean.GetRealTimeDataResponse;
import com.baidu.commonlib.umbrella.adapter.PagingAdapter;
import com.baidu.commonlib.umbrella.widget.PullToLoadListView;
import com.baidu.mainuilib.R;
import com.baidu.uilib.umbrella.widget.autofittextview.AutoFitManager;
import com.baidu.uilib.umbrella.widget.autofittextview.AutoFitTextView;

import java.util.List;

public class KeywordRankAdapter extends PagingAdapter implements PullToLoadListView.IListDataController {

    public Resources resource;

    /**
     * Read once in the constructor. Each count cell fills it with the rank number as a string and
     * the matching KPI value.
     */
    public String countFormat;

    public boolean loading = false;

    /**
     * Size that every count cell is reset to at the start of each bind, before any fitting.
     */
    public float textSize = 14;

    public KeywordRankAdapter(Context context, List dataList, int ptrPageSize) {
        super(context, dataList, ptrPageSize);
        resource = context.getResources();
        countFormat = resource.getString(R.string.show_rank_rank_count);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // First use of a row: inflate without attaching to the parent, look up the views once, and
        // register the four count cells with one AutoFitManager before keeping the holder in the
        // view's tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.show_rank_list_item, null, false);
            viewHolder = new ViewHolder();
            viewHolder.keywordName = (TextView) convertView.findViewById(R.id.keyword_name);
            viewHolder.countRankFirst = (AutoFitTextView) convertView.findViewById(R.id.count_rank_first);
            viewHolder.countRankSecond = (AutoFitTextView) convertView.findViewById(R.id.count_rank_second);
            viewHolder.countRankThird = (AutoFitTextView) convertView.findViewById(R.id.count_rank_third);
            viewHolder.countRankForth = (AutoFitTextView) convertView.findViewById(R.id.count_rank_forth);
            viewHolder.countRankContainer = (RelativeLayout) convertView.findViewById(R.id.count_rank_container);
            viewHolder.fitManager = new AutoFitManager();
            viewHolder.fitManager.register(viewHolder.countRankFirst);
            viewHolder.fitManager.register(viewHolder.countRankSecond);
            viewHolder.fitManager.register(viewHolder.countRankThird);
            viewHolder.fitManager.register(viewHolder.countRankForth);
            viewHolder.fitManager.enableAutoFitManager(true);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.fitManager.register(viewHolder.countRankForth);
            viewHolder.fitManager.enableAutoFitManager(false);
        }
        // Runs on every bind, new or reused, so each row's cells start again from textSize.
        viewHolder.fitManager.resetTextSize(textSize);
        GetRealTimeDataResponse.RealTimeResultType item = (GetRealTimeDataResponse.RealTimeResultType) getItem(position);
        // A null item fails here too. Both arrays need at least four entries: name[3] is the
        // keyword shown, and kpis[0] to kpis[3] go to ranks 1 to 4. For example, kpis {a, b, c, d}
        // puts a in the first cell with rank "1" and d in the fourth with rank "4".
        if (item != null && item.name != null && item.kpis != null
                && item.name.length >= 4 && item.kpis.length >= 4) {
            String countRankFirstValue = String.format(countFormat, "1", item.kpis[0]);
            String countRankSecondValue = String.format(countFormat, "2", item.kpis[1]);
            String countRankThirdValue = String.format(countFormat, "3", item.kpis[2]);
            String countRankForthValue = String.format(countFormat, "4", item.kpis[3]);

            viewHolder.keywordName.setText(item.name[3]);
            viewHolder.countRankFirst.setText(countRankFirstValue);
            viewHolder.countRankSecond.setText(countRankSecondValue);
            viewHolder.countRankThird.setText(countRankThirdValue);
            viewHolder.countRankForth.setText(countRankForthValue);
            // Only the first cell is asked. If it reports that its manager's fitting is off, the
            // manager is triggered by hand for the new texts.
            if(!viewHolder.countRankFirst.isManagerFitEnable()) {
                viewHolder.fitManager.trigger();
            }
        }
        return convertView;
    }

    public void setLoading(boolean loading){
        this.loading = loading;
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    /**
     * More data exists while PagingAdapter has a next page, and loadMore asks it for that page.
     */
    @Override
    public boolean hasMoreData() {
        return hasNextPage();
    }

    @Override
    public void loadMore() {
        loadNextPage();
    }

    /**
     * Per-row cache of view lookups plus the row's own AutoFitManager, kept as the row view's tag.
     */
    public class ViewHolder{
        public TextView keywordName;

        public AutoFitTextView countRankFirst;

        public AutoFitTextView countRankSecond;

        public AutoFitTextView countRankThird;

        public AutoFitTextView countRankForth;

        public RelativeLayout countRankContainer;

        public AutoFitManager fitManager;
    }

}
