/*
 * Shows a horizontally scrolling row of clickable columns, one for each titled item of a
 * HorizontalViewBean, where each column holds a title and its row texts. setData stores the bean
 * and the wanted index. notifyDataChange then clears the old views and AutoFitManager
 * registrations, rebuilds the columns through addScrollItems and applies the index through
 * setSelect. A click on a column that is not selected reselects it through setItemSelect and then
 * tells the Listener. The title views of all columns are registered with one shared
 * AutoFitManager.
 */
package com.baidu.commonlib.datacenter.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.commonlib.R;
import com.baidu.commonlib.datacenter.bean.HorizontalViewBean;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.util.UIUtils;
import com.baidu.uilib.umbrella.widget.autofittextview.AutoFitManager;
import com.baidu.uilib.umbrella.widget.autofittextview.AutoFitTextView;

public class ChartReportHorizontalView extends LinearLayout{

    /**
     * Inner row holding one inflated LinearLayout per shown item. It stays null until the first
     * non-empty bean is laid out, so getItemCount reports 0 before that.
     */
    private LinearLayout horizontalLayout;

    private Listener listener;

    private HorizontalViewBean mBean;

    /**
     * Shared by every title in the current layout. It is cleared with unRegisterAll on each
     * rebuild, so titles of discarded columns do not stay registered.
     */
    private AutoFitManager manager;

    /**
     * Index requested through setData and applied after the rebuild; -1 means none, which
     * setSelect ignores.
     */
    private int selectIndex = -1;

    public interface Listener {
        void onClick(HorizontalViewBean.VerticalItem item);
    }

    public ChartReportHorizontalView(Context context) {
        super(context);
        manager = new AutoFitManager();
        initView();
    }

    public ChartReportHorizontalView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        manager = new AutoFitManager();
        initView();
    }

    public ChartReportHorizontalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        manager = new AutoFitManager();
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ChartReportHorizontalView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        manager = new AutoFitManager();
        initView();
    }

    private void initView(){
        setOrientation(HORIZONTAL);
    }

    /**
     * Builds the scroll container and one column per item. Items that are null, have no rows or
     * have an empty title produce no column, so child indices in horizontalLayout can differ from
     * positions in mBean.items.
     */
    private void addScrollItems(){
        if(mBean == null || EmptyUtils.isEmpty(mBean.items)){
            return;
        }
        // The scroll bar is hidden, and the inner layout becomes the scroll view's single child,
        // since HorizontalScrollView accepts only one.
        HorizontalScrollView scrollView = new HorizontalScrollView(getContext());
        scrollView.setHorizontalScrollBarEnabled(false);
        horizontalLayout = new LinearLayout(getContext());
        horizontalLayout.setOrientation(HORIZONTAL);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        horizontalLayout.setLayoutParams(params);
        scrollView.addView(horizontalLayout);
        addView(scrollView);
        // the last row of every item gets two lines if any item's last row is longer than six characters
        boolean isMoreSix = false;
        for (HorizontalViewBean.VerticalItem verticalItem : mBean.items) {
            if (verticalItem == null) continue;
            // Only the last row's length is checked, and a null last row is passed over; the loop
            // stops at the first hit.
            if (verticalItem.rows!=null && verticalItem.rows.size()>0 && verticalItem.rows.get(verticalItem.rows.size()-1)!=null && verticalItem.rows.get(verticalItem.rows.size()-1).data.length()>6) {
                isMoreSix = true;
                break;
            }
        }
        for (HorizontalViewBean.VerticalItem item : mBean.items) {
            if(item == null){
                continue;
            }
            if(EmptyUtils.isEmpty(item.rows) || TextUtils.isEmpty(item.title)){
                continue;
            }
            // Inflated against horizontalLayout without attaching, so the view gets LinearLayout
            // margin params that the margin code below casts and edits.
            LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_report_horizontal_view_data_item, horizontalLayout, false);
            AutoFitTextView textView = (AutoFitTextView) itemLayout.findViewById(R.id.horizental_data_item_title);
            textView.setText(item.title);
            manager.register(textView);

            // rowIndex is 1-based so that it equals rows.size() on the last row. For a column of
            // three rows, only the third row has its line count set.
            int rowIndex = 1;
            for (HorizontalViewBean.RowItem row : item.rows) {
                // Inflated with no parent, so the row gets the item layout's default params when
                // it is added.
                TextView tv = (TextView) inflate(getContext(), R.layout.layout_chart_horizontal_view_data_row_item, null);
                if(rowIndex== item.rows.size()){
                    if (isMoreSix) {
                        tv.setLines(2);
                    } else {
                        tv.setLines(1);
                    }
                }
                tv.setText(row.data);
                itemLayout.addView(tv);
                rowIndex++;
            }
            // The item is stored as the tag so the click handler can hand it back to the listener
            // without an index lookup.
            itemLayout.setTag(item);
            itemLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks on the already selected column are ignored, so the listener fires
                    // only when the selection moves.
                    if (v.isSelected()){return;}
                    if(v.getTag() == null){
                        return;
                    }
                    if(v.getTag() instanceof HorizontalViewBean.VerticalItem){
                        setItemSelect(v);
                        if(listener != null){
                            listener.onClick((HorizontalViewBean.VerticalItem) v.getTag());
                        }
                    }
                }
            });
            // Every column except the one whose item sits last in mBean.items gets a 15dp right
            // gap; indexOf gives the position of the first equal entry.
            if(mBean.items.indexOf(item) != mBean.items.size() -1){
                ViewGroup.MarginLayoutParams childLp = (MarginLayoutParams) itemLayout.getLayoutParams();
                childLp.rightMargin = UIUtils.dp2px(getContext(), 15);
                horizontalLayout.addView(itemLayout, childLp);
            }else{
                horizontalLayout.addView(itemLayout);
            }
        }
    }

    /**
     * Gives the column and each of its direct children, the title and the row texts, the same
     * selected state, so their state-dependent styling changes together.
     */
    private void setChildSelect(LinearLayout layout, boolean select){
        for (int i = 0; i < layout.getChildCount(); i++) {
            layout.getChildAt(i).setSelected(select);
        }
        layout.setSelected(select);
    }

    /**
     * Selects the column that is v and clears the selection on every other column in the row.
     */
    private void setItemSelect(View v){
        for (int i = 0; i < horizontalLayout.getChildCount(); i++) {
            if (horizontalLayout.getChildAt(i) == v){
                setChildSelect((LinearLayout) horizontalLayout.getChildAt(i), true);
            }else{
                selectIndex = i;
                setChildSelect((LinearLayout) horizontalLayout.getChildAt(i), false);
            }
        }
    }

    public int getItemCount(){
        if(horizontalLayout == null){
            return 0;
        }
        return horizontalLayout.getChildCount();
    }

    public void setData(HorizontalViewBean bean){
        setData(bean, -1);
    }

    /**
     * The index counts shown columns, not bean items. A negative or out-of-range index, including
     * the default -1, does nothing.
     */
    public void setSelect(int mSelectIndex) {
        if (horizontalLayout.getChildCount() <= 0 || mSelectIndex < 0 || mSelectIndex >= horizontalLayout.getChildCount()){return;}
        View v = horizontalLayout.getChildAt(mSelectIndex);
        setItemSelect(v);
    }

    /**
     * Replaces the bean and rebuilds the whole view at once; mSelectIndex is applied after the
     * rebuild.
     */
    public void setData(HorizontalViewBean bean, int mSelectIndex){
        mBean = bean;
        selectIndex = mSelectIndex;
        notifyDataChange();
    }

    private void notifyDataChange() {
        // Views and registrations are cleared first, so a null or empty bean leaves the view
        // blank.
        removeAllViews();
        manager.unRegisterAll();
        if(mBean == null || EmptyUtils.isEmpty(mBean.items)){
            return;
        }
        addScrollItems();
        setSelect(selectIndex);
    }

    public HorizontalViewBean getData(){
        return mBean;
    }

    public void setListener(Listener listener){
        this.listener = listener;
    }
}
