package com.baidu.umbrella.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.bean.accountMessage.Message;
import com.baidu.commonlib.umbrella.adapter.UmbrellaBaseAdapter;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.Utils;

import java.util.Date;
import java.util.List;

/**
 * Message list that mixes date header rows (isTime()) with message rows. Every row layout holds
 * both parts, and binding shows exactly one of them.
 */
public class MessagesListAdapter extends UmbrellaBaseAdapter<Message> {

    private LayoutInflater inflater = LayoutInflater.from(UmbrellaApplication.getInstance());

    public MessagesListAdapter(List<Message> messages) {
        setListData(messages);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Subclasses may swap the layout, but it must contain every id that ViewHolder looks
            // up.
            convertView = inflater.inflate(getInflateLayoutResId() , null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindView(position, holder);
        return convertView;
    }

    /**
     * 重写inflate的布局文件
     */
    protected int getInflateLayoutResId() {
        return R.layout.message_list_item;
    }

    private void bindView(int position, ViewHolder holder) {

        // Positions that do not yield a Message leave the row unbound.
        Object object = getItem(position);
        if (!(object instanceof Message)) {
            return;
        }

        Message message = (Message)object;

        if (message.isTime()) {
            holder.timeLayout.setVisibility(View.VISIBLE);
            holder.messageLayout.setVisibility(View.GONE);
            holder.date.setText(message.getTime());
            holder.timeSplitLine.setVisibility(View.VISIBLE);
            // The top row's header has no split line above it.
            if (position == 0) {
                holder.timeSplitLine.setVisibility(View.GONE);
            }
        } else {
            holder.timeLayout.setVisibility(View.GONE);
            holder.messageLayout.setVisibility(View.VISIBLE);
            if (message.isUnRead()) {
                holder.unreadMessageIcon.setVisibility(View.VISIBLE);
            } else {
                holder.unreadMessageIcon.setVisibility(View.GONE);
            }

            // The first message of a day sits directly under its date header, so it gets no split
            // line.
            if (message.isFirstThatDay()) {
                holder.messageSplitLine.setVisibility(View.GONE);
            } else {
                holder.messageSplitLine.setVisibility(View.VISIBLE);
            }

            // Maps the message type to a title. Unknown types clear the title so a recycled row
            // does not keep an old one.
            switch(message.getType()) {
                case 1:
                case 2:
                case 39:
                    holder.title.setText(R.string.message_center_account_balance);
                    break;
                case 3:
                case 4:
                case 77:
                case 78:
                    holder.title.setText(R.string.message_center_fc_consume);
                    break;
                case 5:
                    if (message.getProductid() == 100001) {
                        holder.title.setText(R.string.message_center_fc_consume);
                    } else if (message.getProductid() == 100006) {
                        holder.title.setText(R.string.message_center_wm_plan_balance);
                    }
                    break;
                case 7:
                    holder.title.setText(R.string.message_center_fc_keypoint);
                    break;
                case 75:
                    holder.title.setText(R.string.message_center_wm_sudden_raise);
                    break;
                case 76:
                    holder.title.setText(R.string.message_center_wm_sudden_reduce);
                    break;
                case 97:
                    holder.title.setText(R.string.message_center_lxb_balance);
                    break;
                case 99:
                case 100:
                    holder.title.setText(R.string.message_center_fc_sudden_change);
                    break;
                default:
                    holder.title.setText("");
                    break;
            }
            // The event time is turned into a Date and formatted with Utils.DATA_FORMAT_HHMM.
            holder.time.setText(Utils.DATA_FORMAT_HHMM.format(new Date(message.getEventTime())));

            holder.content.setText(message.getContent());

            setImage(holder.image, message);

            //最后一个消息底部的分割线
            holder.lastItemLine.setVisibility(View.GONE);
            // The line is reset first because rows are recycled; only the last row shows it.
            if (position >= 0 && position == getCount() - 1) {
                holder.lastItemLine.setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * 根据消息的类型设置图片区域是否显示
     */
    protected void setImage(ImageView image, Message message) {
        // Type 39 messages hide the image area.
        if (image == null || message == null) {
            return;
        }
        //类型为39的消息不显示图片区域，其它消息显示图片区域
        if (message.getType() == 39) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
        }
    }

    private static class ViewHolder {
        LinearLayout timeLayout;
        TextView date;
        View timeSplitLine;
        RelativeLayout messageLayout;
        ImageView unreadMessageIcon;
        View messageSplitLine;
        TextView title;
        TextView time;
        TextView content;
        ImageView image;
        View lastItemLine;

        public ViewHolder(View view) {
            timeLayout = (LinearLayout)view.findViewById(R.id.time_layout);
            timeSplitLine = view.findViewById(R.id.time_layout_first_split_line);
            date = (TextView)view.findViewById(R.id.time);
            messageLayout = (RelativeLayout)view.findViewById(R.id.message_item_layout);
            messageSplitLine = view.findViewById(R.id.message_item_layout_split_line);
            unreadMessageIcon = (ImageView)view.findViewById(R.id.unread_message_icon);
            title = (TextView)view.findViewById(R.id.message_title);
            time = (TextView)view.findViewById(R.id.message_time);
            content = (TextView)view.findViewById(R.id.message_content);
            image = (ImageView)view.findViewById(R.id.message_image);
            lastItemLine = view.findViewById(R.id.message_item_bottmon_line);
        }
    }
}
