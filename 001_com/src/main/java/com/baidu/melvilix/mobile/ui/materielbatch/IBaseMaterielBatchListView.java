/*
 * Batch material list view: adds a data-loaded notice and a list refresh to the base view
 * callbacks.
 */
package com.baidu.melvilix.mobile.ui.materielbatch;

import com.baidu.melvilix.iview.IBaseView;

import java.util.HashMap;
import java.util.List;

/**
 * 类描述：物料批量处理
 *
 */
public interface IBaseMaterielBatchListView extends IBaseView {
    public void loadedData();

    public void updateListView(final List<HashMap<String, Object>> list);
}
