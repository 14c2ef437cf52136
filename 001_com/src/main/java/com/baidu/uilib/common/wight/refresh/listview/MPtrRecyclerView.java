/*
 * Pull-to-refresh container whose one content child is a FrameLayout stacking a RecyclerView and
 * an empty-data panel, both filling it. The constructors build this tree once; the adapter, layout
 * manager, decoration and scroll calls just forward to the inner RecyclerView. showList and
 * showEmpty switch the two so that only one is visible, and the empty panel starts hidden so a
 * fresh view shows the list.
 */
package com.baidu.uilib.common.wight.refresh.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.uilib.R;
import com.baidu.uilib.common.wight.refresh.container.MPtrFrameLayout;

/**
 * 带下拉刷新/上拉加载的列表：内容是一个RecyclerView和一个空数据提示（id no_data），
 * 二者同一时间只显示一个（showList / showEmpty）。
 */
public class MPtrRecyclerView extends MPtrFrameLayout {

    /**
     * Assigned only in initView during construction, so the forwarding methods can use it without
     * null checks.
     */
    private RecyclerView recyclerView;
    private LinearLayout emptyView;
    private TextView emptyText;

    public MPtrRecyclerView(Context context) {
        this(context, null);
    }

    public MPtrRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor chains to this one, so initView runs exactly once per instance.
     */
    public MPtrRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        FrameLayout content = new FrameLayout(context);
        recyclerView = new RecyclerView(context);
        // The id lets layouts and lookups find the inner list as R.id.ptr_recyclerview.
        recyclerView.setId(R.id.ptr_recyclerview);
        content.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        emptyView = new LinearLayout(context);
        // The panel carries the no_data id so it can be found as the empty-state view.
        emptyView.setId(R.id.no_data);
        emptyView.setOrientation(LinearLayout.VERTICAL);
        emptyView.setGravity(Gravity.CENTER);
        emptyText = new TextView(context);
        emptyText.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
        emptyView.addView(emptyText);
        // Hidden at first, so a new view shows the (empty) list until showEmpty is called.
        emptyView.setVisibility(View.GONE);
        content.addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // The FrameLayout is added as the single content child of the refresh container.
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    /**
     * 外部接口方法
     * 显示列表，隐藏空数据提示
     */
    public void showList() {
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * 外部接口方法
     * 显示默认的空数据提示，隐藏列表
     */
    public void showEmpty() {
        // Uses the R.string.no_data text as the default message.
        showEmpty(getContext().getString(R.string.no_data));
    }

    /**
     * 外部接口方法
     * 显示给定文字的空数据提示，隐藏列表
     */
    public void showEmpty(String text) {
        // The message is replaced on every call, so a custom text does not remain once the
        // no-argument showEmpty() sets the default again.
        emptyText.setText(text);
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }
}
