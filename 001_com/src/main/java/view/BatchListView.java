package view;

import java.util.HashMap;
import java.util.List;

/**
 * Screen that BatchListPresenter redraws from the batch material cache.
 */
public interface BatchListView {
    void hideWaitingDialog();

    void updateListView(List<HashMap<String, Object>> list);

    void reloadData();
}
