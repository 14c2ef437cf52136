/*
 * Shows a list of strings, one per row, in a single TextView inflated from a row layout. The list
 * is passed in at construction and read directly, so a null list gives zero rows. Rows keep their
 * TextView in a holder stored in the view tag, reached through the holder's static getter and
 * setter.
 */
package app.chat2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.commonlib.umbrella.adapter.UmbrellaBaseAdapter;
import com.baidu.emishulib.R;

import java.util.List;

public class TelephoneAdapter extends UmbrellaBaseAdapter<String>
{
    /** context */
    public Context context;
    
    /** items */
    public List<String> items;
    
    /**
     * TelephoneAdapter constructor
     */
    public TelephoneAdapter(List<String> items, Context context)
    {
        super();
        this.items = items;
        this.context = context;
    }
    
    @Override
    public String getItem(int position)
    {
        // A null list or a position at or past the end gives null.
        if (items != null && position < items.size())
        {
            return items.get(position);
        }
        return null;
    }
    
    @Override
    public int getCount()
    {
        if (items != null)
        {
            return items.size();
        }
        return 0;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        TelephoneViewHolder holder = null;
        // A new row is inflated once and its TextView stored in a holder on the tag; a recycled
        // row reads the holder back.
        if (convertView == null)
        {
            holder = new TelephoneViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.call_center_listview, null);
            TelephoneViewHolder.setTelephoneView(holder, (TextView) convertView.findViewById(R.id.textview_telephone));
            convertView.setTag(holder);
        }
        else
        {
            holder = (TelephoneViewHolder) convertView.getTag();
        }
        
        // Text is written for a non-empty entry at a valid position, and cleared otherwise.
        if (items != null && items.size() > position && !TextUtils.isEmpty(items.get(position)))
        {
            TelephoneViewHolder.getTelephoneView(holder).setText(items.get(position));
        }
        else
        {
            TelephoneViewHolder.getTelephoneView(holder).setText("");
        }
        return convertView;
    }
    
    /**
     * TelephoneViewHolder
     */
    public static class TelephoneViewHolder
    {
        public TextView telephoneView;
        
        /** getter */
        public static TextView getTelephoneView(TelephoneViewHolder holder)
        {
            return holder.telephoneView;
        }
        
        /** setter */
        public static TextView setTelephoneView(TelephoneViewHolder holder, TextView telephoneView)
        {
            // Returns the view it just stored.
            return holder.telephoneView = telephoneView;
        }
    }
    
    @Override
    public long getItemId(int position)
    {
        // The position itself serves as the id.
        return position;
    }
    
}
