/*
 * A popup that lets the user pick one existing portrait from a three-column grid and hands the
 * choice to a PopupCallback. initViews hides the search row and description, sizes the list area
 * and finds the views, and the constructor then wires the grid and adapter into them. Picking a
 * portrait through the adapter stores it and toggles the confirm button. Confirm passes the stored
 * item to the callback, while cancel only notifies it. showPortraits fills the grid or the
 * empty-state text and then shows the popup.
 */
package com.baidu.feed.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.util.WindowDisplay;
import com.baidu.feed.adapter.FeedAdCreativeBrandPortraitAdapter;
import com.baidu.feed.creative.bean.FeedCreativeBrandPortraitResponse.Data;
import com.baidu.fengchaolib.R;
import com.baidu.picture.lib.decoration.GridSpacingItemDecoration;

import java.util.List;

import com.baidu.commonlib.util.UIUtils;

public class BrandPortraitPopup extends SearchBoxPopup implements FeedAdCreativeBrandPortraitAdapter.OnPortraitSelectListener {

    public FeedAdCreativeBrandPortraitAdapter adapter;
    public RecyclerView recyclerView;
    public PopupCallback<Data> callback;
    public Data selectedData;
    public TextView emptyView;
    public Context context;

    public BrandPortraitPopup(Activity activity, PopupCallback<Data> callback){
        super(activity);
        this.callback = callback;

        // Uses the recyclerView and context fields, which only initViews assigns, so this relies
        // on initViews having already run inside super(activity).
        initRecycler(context);
    }

    @Override
    public void onPortraitSelected(Data data) {
        this.selectedData = data;

        // Confirm is enabled only while a non-null portrait is selected.
        if (confirmButton != null){
            confirmButton.setEnabled(data != null);
        }
    }

    @Override
    public int getPopLayoutId() {
        return R.layout.feed_creative_brand_pop;
    }

    @Override
    public boolean handleCancel() {
        if (callback == null){
            return false;
        }

        callback.onCancel();
        return false;
    }

    @Override
    public void search(String keyword, boolean force) {
        // Keyword search does nothing here, since the search row is hidden in initViews.
        return ;
    }

    @Override
    public boolean handleConfirm() {
        if (callback == null){
            return false;
        }

        callback.onSelected2(selectedData);
        return false;
    }

    @Override
    public void initViews(View rootView) {
        context = rootView.getContext();

        title.setText("导入已有头像");
        desc.setVisibility(View.GONE);
        searchLayout.setVisibility(View.GONE);
        setResultBackground(ContextCompat.getColor(rootView.getContext(), R.color.color_white));

        recyclerView = (RecyclerView) rootView.findViewById(R.id.prt_refresh_list_feed_creative_title_recommend);
        FrameLayout containLayout = (FrameLayout) rootView.findViewById(R.id.layout_contain);
        // The list area is 48% of the real screen height, truncated to int: a 2000 px screen gives
        // 960 px.
        containLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (WindowDisplay.getRealHeight(context) * 0.48)));

        emptyView = (TextView) rootView.findViewById(R.id.no_data);
    }

    public final void initRecycler(Context context) {
        // Three columns, matching the GridLayoutManager span count on the next line.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, UIUtils.dp2px(context, 11.0F), UIUtils.dp2px(context, 17.0F), false));
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));

        adapter = new FeedAdCreativeBrandPortraitAdapter(context, this);
        recyclerView.setAdapter(adapter);
    }

    public void showPortraits(List<Data> list){
        if (EmptyUtils.isEmpty(list)){
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // The current selection is handed to the adapter together with the new list.
            adapter.setData(list, true, selectedData);

        }

        // The popup is shown in both cases, so an empty list still opens it with the empty-state
        // text.
        super.show();
    }

}
