/*
 * Base for list adapters that show only a leading part of their data. getCount returns
 * visibleCount instead of the list size. setListData caps the visible count at 20, and
 * setVisibleCount widens or narrows it up to the list size. addListData grows the data without
 * changing what is shown.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.baidu.commonlib.umbrella.adapter.UmbrellaBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ListDataAdapter<T> extends UmbrellaBaseAdapter<T>{
    public final LayoutInflater inflater;
    public final Context context;
    /**
     * Number of items the list shows, counted from the start of listData.
     */
    public int visibleCount;

    public ListDataAdapter(Context context) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * With no data the call does nothing. Otherwise the value is clamped to the list size, so
     * asking for 50 with 30 items shows 30.
     */
    public void setVisibleCount(int visibleCount) {
        if(listData == null){
            return;
        }

        int allCount = listData.size();

        if(visibleCount > allCount){
            this.visibleCount = allCount;
        }else{
            this.visibleCount = visibleCount;
        }

        notifyDataSetChanged();
    }

    @Override
    public void addListData(List<T> listData){
        if(this.listData == null){
            this.listData = new ArrayList<T>();
        }

        if(listData != null){
            this.listData.addAll(listData);
        }
    }

    @Override
    public void setListData(List<T> listData){
        // Shows at most 20 items. Example: 35 items shows 20, and 12 items shows 12. A null list
        // shows no items.
        this.listData = listData;
        //小于限定条数时，全部显示
        if(listData != null){
            if(listData.size() >= 20){
                this.visibleCount = 20;
            }else{
                this.visibleCount = listData.size();
            }

        }else{
            this.visibleCount = 0;
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.visibleCount;
    }

    @Override
    public List<T> getListData() {
        return this.listData;
    }

}
