/*
 * Shows chat messages as rows, each with one text bubble on the left or right and an optional time
 * label above it. A caller supplies a separate list of booleans through setTimeVisibility. It is
 * read by the same position as the message list and decides whether each row shows its formatted
 * time. prependMessages adds older messages at the front. getView reuses rows through a holder
 * kept in each row's tag.
 */
package app.chat2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.zenvedor.ZenvedorChatPresenter;
import com.baidu.commonlib.umbrella.adapter.UmbrellaBaseAdapter;
import com.baidu.zenvedor.bean.MessageBean;
import com.baidu.emishulib.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ConversationAdapter extends UmbrellaBaseAdapter<MessageBean>
{
    /** context */
    public Context context;
    /**
     * Points at the holder of the row bound most recently, since every getView call overwrites it.
     */
    public ConversationViewHolder viewHolder;
    /**
     * Read by message position in getView, so when it is set it needs an entry for every position
     * shown; null hides every time label.
     */
    public List<Boolean> timeVisibility;
    /**
     * ConversationAdapter constructor
     */
    public ConversationAdapter(Context context)
    {
        super();
        this.context = context;
    }

    /**
     * The whole list goes in at index 0 in its own order, so prepending [c, d] to [e] gives [c, d,
     * e].
     */
    public void prependMessages(List<MessageBean> list) {
        if(listData == null) {
            listData = new ArrayList<MessageBean>();
        }
        if(listData != null){
            listData.addAll(0, list);
            this.notifyDataSetChanged();
        }
    }

    public void setTimeVisibility(List<Boolean> timeVisibility){
        this.timeVisibility = timeVisibility;
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2)
    {
        // Creates an empty list when none is set yet, so the size check and lookup below have a
        // list to read.
        if (listData == null) {
            listData = new LinkedList<MessageBean>();
        }
        // A position outside the list, or a null message, gives no row.
        if (position < 0 || position >= getCount()) {
            return null;
        }
        MessageBean bean = listData.get(position);
        if (bean == null) {
            return null;
        }
        // A new row inflates the layout once and caches its three text views in a holder on the
        // tag; a recycled row reads that holder back instead of searching the views again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.conversation_listitem, null);
            viewHolder = new ConversationViewHolder();
            viewHolder.dateText = (TextView) convertView.findViewById(R.id.chat_item_text_date);
            viewHolder.leftText = (TextView) convertView.findViewById(R.id.chat_item_left_text_content);
            viewHolder.rightText = (TextView) convertView.findViewById(R.id.chat_item_right_text_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ConversationViewHolder) convertView.getTag();
        }

        // Exactly one bubble is made visible and the other hidden, so a recycled row that last
        // showed the other side shows only this message.
        if (bean.isLeft()) {
            viewHolder.rightText.setVisibility(View.GONE);
            viewHolder.leftText.setVisibility(View.VISIBLE);
            viewHolder.leftText.setText(bean.content);
            // The time label shows only when the flag at this position is true and the formatted
            // time is not empty; every other case hides it, so a recycled row never keeps an old
            // time.
            if (timeVisibility != null && timeVisibility.get(position)) {
                String timeText = ZenvedorChatPresenter.formatMessageTime(bean.datatime);
                if (!TextUtils.isEmpty(timeText)) {
                    viewHolder.dateText.setText(timeText);
                    viewHolder.dateText.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.dateText.setVisibility(View.GONE);
                }
            } else {
                viewHolder.dateText.setVisibility(View.GONE);
            }
        } else {
            viewHolder.rightText.setVisibility(View.VISIBLE);
            viewHolder.leftText.setVisibility(View.GONE);
            viewHolder.rightText.setText(bean.content);
            if (timeVisibility != null && timeVisibility.get(position)) {
                String timeText = ZenvedorChatPresenter.formatMessageTime(bean.datatime);
                if (!TextUtils.isEmpty(timeText)) {
                    viewHolder.dateText.setText(timeText);
                    viewHolder.dateText.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.dateText.setVisibility(View.GONE);
                }
            } else {
                viewHolder.dateText.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    public List<Boolean> getTimeVisibility(){
        return timeVisibility;
    }

    /**
     * The position itself serves as the id.
     */
    @Override
    public long getItemId(int arg0)
    {
        return arg0;
    }
    
    /**
     * ConversationViewHolder
     */
    public class ConversationViewHolder
    {
        //消息显示时间
        public TextView dateText;
        //左侧文字消息框
        public TextView leftText;
        //右侧文字消息框
        public TextView rightText;
    }
    
}
