/*
 * Base list adapter that inflates the feed-plan row layout and looks up its views once into a
 * FeedPlanViewHolder kept in the view tag. Filling the row is handed to the subclass through
 * bindView. refreshItem rebinds a single visible row in place without a full notifyDataSetChanged.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.commonlib.umbrella.adapter.UmbrellaBaseAdapter;
import com.baidu.commonlib.umbrella.widget.SwitchButtonNew;
import com.baidu.fengchaolib.R;

import java.util.List;

public abstract class ListItemAdapter<T> extends UmbrellaBaseAdapter<T> {
    /**
     * Created once from the constructor context and reused for every row inflation.
     */
    public final LayoutInflater inflater;

    public ListItemAdapter(Context context,List<T> listData){
        inflater=LayoutInflater.from(context);
        // listData is the field inherited from UmbrellaBaseAdapter, which the subclasses read.
        this.listData=listData;
    }

    /**
     * Maps a data position to a child index by adding headers and subtracting the first visible
     * position. For example, position 5 with 1 header and first visible 3 gives index 3. Rows
     * outside the visible range are skipped.
     */
    public void refreshItem(ListView listView,int position){

        if(listView==null){
            return;
        }

        int headerCount=listView.getHeaderViewsCount();
        int child=listView.getFirstVisiblePosition();

        int index=position+headerCount-child;
        if(index >=0 && index<listView.getChildCount()){
            View view=listView.getChildAt(index);
            // Passing the existing child as convertView makes getView reuse its holder and rebind
            // it in place.
            getView(position,view,listView);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FeedPlanViewHolder holder=null;

        if(convertView==null){
            convertView=inflater.inflate(R.layout.feed_plan_list_item, null);
            holder=new FeedPlanViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder=(FeedPlanViewHolder) convertView.getTag();
        }

        bindView(holder,position);

        return convertView;
    }

    /**
     * Called on every getView with the holder of a new or recycled row; the implementation must
     * overwrite each field it uses.
     */
    public abstract void bindView(FeedPlanViewHolder holder,int position);

    public static class FeedPlanViewHolder{
        public TextView title;
        public SwitchButtonNew switchButton;
        public TextView status;
        public TextView subject;

        public TextView costNum;
        public TextView showNum;
        public TextView clickNum;

        public FeedPlanViewHolder(View view){

            title=(TextView)view.findViewById(R.id.plan_title);
            switchButton=(SwitchButtonNew)view.findViewById(R.id.feed_plan_switch);
            status=(TextView)view.findViewById(R.id.plan_status);
            subject=(TextView)view.findViewById(R.id.plan_object);
            costNum=(TextView)view.findViewById(R.id.plan_cost_num);
            showNum=(TextView)view.findViewById(R.id.plan_show_num);
            clickNum=(TextView)view.findViewById(R.id.plan_click_num);
        }

    }
}
