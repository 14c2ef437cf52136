package prophelper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.datareport.CustomDataPropsActivity;

/**
 * Keeps the title of the available-columns list on the top category of the first visible column,
 * once the categorized columns are loaded and while the list scrolls.
 */
public class ReportIndexHelper {
    private final CustomDataPropsActivity activity;
    private boolean tracking;

    public ReportIndexHelper(CustomDataPropsActivity activity) {
        this.activity = activity;
    }

    public void onDataLoaded() {
        RecyclerView list = activity.leftRecyclerView;
        if (list == null) {
            return;
        }
        activity.updateGroupLabel(firstVisible(list));
        if (!tracking) {
            tracking = true;
            list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    activity.updateGroupLabel(firstVisible(recyclerView));
                }
            });
        }
    }

    private static int firstVisible(RecyclerView list) {
        if (list.getLayoutManager() instanceof LinearLayoutManager) {
            int position = ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
            return position < 0 ? 0 : position;
        }
        return 0;
    }
}
