/*
 * Shows filter categories in a popup window. The constructor deep-copies the given beans, then
 * initView inflates a titled option group for each non-null bean into a scrolling container and
 * wires up the confirm button. The copied beans are what the option groups are given and what the
 * confirm button passes to the listener before dismissing. updateStatus pushes selection state
 * from another list into both the option groups and the copy, matching them by position.
 */
package com.baidu.commonlib.umbrella.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 可以展示多种筛选项的popupwindow
 */
public class FilterPopupWindow extends PopupWindow {
    private Context context;
    /**
     * Deep copy of the constructor's list; it is given to the option groups, passed to the
     * listener, and updated in place by updateStatus.
     */
    public List<FilterBean> datas;
    /**
     * Holds one option group per non-null bean, in list order; updateStatus pairs index i here
     * with index i of newData and datas.
     */
    private List<MultipleTextViewGroup> statusGroup = new ArrayList<>();
    private FilterItemListener filterItemListener;
    public FilterPopupWindow(Context context, List<FilterBean> data, FilterItemListener filterItemListener){
        super(context);
        this.context = context;
        this.datas = deepCopy(data);
        this.filterItemListener = filterItemListener;
        initView();
    }
    /**
     * Clones every bean, and each clone rebuilds its item list, so changes to the copy do not
     * reach the caller's beans.
     */
    private List<FilterBean>  deepCopy (List<FilterBean> data){
        List<FilterBean> copyData = new ArrayList<>();
        for (FilterBean filterBean : data){
            copyData.add((FilterBean) filterBean.clone());
        }
        return copyData;
    }


    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        //根据数据来展示filter
        if (datas == null || datas.size() < 1 || inflater == null) {
            Toast.makeText(context, "筛选数据有误", Toast.LENGTH_SHORT).show();
        } else {
            ScrollView scrollView = (ScrollView) inflater.inflate(R.layout.filter_popup_window, null);
            LinearLayout container = scrollView.findViewById(R.id.container);
            //筛选数据
            for (int i = 0 ; i < datas.size() ; i++) {
                FilterBean filterBean = datas.get(i);
                if (filterBean != null) {
                    LinearLayout filterItem = (LinearLayout) inflater.inflate(R.layout.filter_popup_window_item, null);
                    TextView itemTitleTv = filterItem.findViewById(R.id.item_title);
                    itemTitleTv.setText(filterBean.categoryName);
                    MultipleTextViewGroup multipleTextViewGroup = filterItem.findViewById(R.id.multiple_item);
                    container.addView(filterItem);
                    // The tag records the bean's index in datas, which stays correct even when
                    // earlier null beans were skipped.
                    multipleTextViewGroup.setTag(i);
                    multipleTextViewGroup.setTextViews(filterBean.items);
                    statusGroup.add(multipleTextViewGroup);
                }

            }
            TextView filterOk = scrollView.findViewById(R.id.filter_ok);
            filterOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener the click does nothing, and the popup is not dismissed
                    // either.
                    if(filterItemListener != null){
                        filterItemListener.onFilterResult(datas);
                        dismiss();
                    }

                }
            });
            setContentView(scrollView);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // A transparent background, combined with being focusable and outside-touchable, lets
            // a touch outside the popup close it.
            setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
            setFocusable(true);
            setOutsideTouchable(true);

        }

    }

    /**
     * 更新选中的筛选状态
     */
    public void updateStatus(List<FilterBean> newData) {
        // All three lists must have the same length; for example, three categories need three
        // beans in newData. Otherwise only a toast is shown and nothing changes.
        if (newData == null || newData.size() != statusGroup.size() || datas ==null || datas.size() != newData.size() ) {
            Toast.makeText(context, "筛选状态数据有误", Toast.LENGTH_SHORT).show();
            return;
        } else {
            for (int i = 0; i < statusGroup.size(); i++) {
                MultipleTextViewGroup multipleTextViewGroup = statusGroup.get(i);
                FilterBean newBean = newData.get(i);
                FilterBean oldBean = datas.get(i);
                // The option views are refreshed from newData even when the copy below cannot be
                // synced.
                if(multipleTextViewGroup != null && newBean != null){
                    multipleTextViewGroup.updateTextViewStatus(newBean.items);
                }
                // Copying the flags is skipped for this category when either bean or either item
                // list is null, or when the item counts differ, for example 4 new items against 5
                // old ones.
                if (newBean == null  ||  oldBean == null || newBean.items == null || oldBean.items == null|| oldBean.items.size()!= newBean.items.size()){
                    continue;
                }
                for (int k =  0 ; k < newBean.items.size() ; k ++){
                    // Only isSelected and enable are copied; item names and ids in datas stay as
                    // they were.
                    oldBean.items.get(k).isSelected = newBean.items.get(k).isSelected;
                    oldBean.items.get(k).enable = newBean.items.get(k).enable;

                }

            }
        }
    }


    /**
     * Called by the confirm button with the popup's copied beans.
     */
    public interface FilterItemListener {
        void onFilterResult(List<FilterBean> filterDatas);
    }

    /**
     * One filter category; clone returns a copy whose items list and each of its items are new
     * objects.
     */
    public static class FilterBean implements INonProguard, Cloneable {
        public int categoryId;
        public String categoryName;
        public boolean isSelected;
        public List<FilterItem> items;
        @Override
        public Object clone() {
            FilterBean filterBean = null;
            try{
                // Object.clone copies fields shallowly, so without the rebuild below the items
                // list would be shared with the original.
                filterBean = (FilterBean)super.clone();
            }catch(CloneNotSupportedException e) {
                e.printStackTrace();
            }
            //实现深拷贝
            filterBean.items = new ArrayList<>();
            for(FilterItem filterItem : items){
                filterBean.items.add((FilterItem) filterItem.clone());
            }
            return filterBean;
        }
    }

    /**
     * A single option whose fields are all primitives or a String, so the shallow Object.clone is
     * enough.
     */
    public static class FilterItem implements INonProguard, Cloneable {
        public String itemName;
        public int itemId;
        public boolean isSelected;
        public boolean enable;
        @Override
        public Object clone() {
            FilterItem filterItem = null;
            try{
                filterItem = (FilterItem)super.clone();
            }catch(CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return filterItem;
        }
    }
}
