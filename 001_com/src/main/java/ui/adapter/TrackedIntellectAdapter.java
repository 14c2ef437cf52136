/*
 * An IntellectAdapter fixed to type 505, with a label, that counts the items appended through
 * addItem. addItems goes through the overridden addItem, so it adds to the count as well. setItems
 * and the removal methods never change count, so the total only grows.
 */
package ui.adapter;

import android.content.Context;

import com.baidu.commonlib.melvilix.bean.ao.DetailResItem;

import java.util.List;

public class TrackedIntellectAdapter extends IntellectAdapter {

    public String label;

    /*
     * 当前新添加的item数量
     */
    public int count = 0;

    public TrackedIntellectAdapter(Context context, String label) {
        super(context, 505);

        this.label = label;
    }

    @Override
    public void addItem(DetailResItem item) {
        super.addItem(item);
        count++;
    }

    public void addItems(List<DetailResItem> l) {
        if(l != null && l.size() > 0){
            for(DetailResItem item : l){
                addItem(item);
            }
        }
    }

    /**
     * 当前新添加的item数量
     */
    public int getAddedCount(){
        return count;
    }

    public String getLabel() {
        return this.label;
    }
}
