package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.bean.accountMessage.Message;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.adapter.UmbrellaBaseAdapter;
import com.baidu.mainuilib.R;

import java.util.Date;
import java.util.List;

/**
 * Message list adapter
 */
public class MessageListAdapter extends UmbrellaBaseAdapter<Message> {
    public LayoutInflater inflater;

    public MessageListAdapter(List<Message> data, Context context) {
        inflater = LayoutInflater.from(context);
        // setListData comes from the base adapter.
        setListData(data);
    }

    /**
     * Each row is either a date header (isTime) or a message. Both layouts are set visible or gone
     * on every bind because views are recycled.
     */
    public final void bindView(final int position, MessageViewHolder holder) {

        Object object = getItem(position);
        if (!(object instanceof Message)) {
            return;
        }

        Message message = (Message) object;
        if (message.isTime()) {
            holder.timeLayout.setVisibility(View.VISIBLE);
            holder.itemLayout.setVisibility(View.GONE);

            holder.timeView.setText(message.getTime());

            holder.timeSplitLine.setVisibility(View.VISIBLE);
            // The first row gets no split line above its header.
            if (position == 0) {
                holder.timeSplitLine.setVisibility(View.GONE);
            }
        } else {
            holder.timeLayout.setVisibility(View.GONE);
            holder.itemLayout.setVisibility(View.VISIBLE);

            if (message.isUnRead()) {
                holder.unreadIcon.setVisibility(View.VISIBLE);
            } else {
                holder.unreadIcon.setVisibility(View.GONE);
            }

            // The first message of a day sits directly under its date header, so it has no split
            // line.
            if (message.isFirstThatDay()) {
                holder.itemSplitLine.setVisibility(View.GONE);
            } else {
                holder.itemSplitLine.setVisibility(View.VISIBLE);
            }

            // Maps the message type to a title string. Type 5 sets a title only when productid is
            // 100001; for any other productid the title keeps the recycled row's text. Unlisted
            // types clear the title.
            int type = message.getType();
            switch (type) {
                case 1:
                case 2:
                    holder.titleView.setText(R.string.message_center_account_balance);
                    break;
                case 4:
                case 77:
                case 78:
                    holder.titleView.setText(R.string.message_center_fc_consume);
                    break;
                case 5:
                    if (message.getProductid() == 100001) {
                        holder.titleView.setText(R.string.message_center_fc_consume);
                    }
                    break;
                case 242:
                case 243:
                case 244:
                case 245:
                    holder.titleView.setText(R.string.message_center_fc_consume);
                    break;
                case 246:
                case 247:
                    holder.titleView.setText(R.string.message_center_shield);
                    break;
                case 97:
                    holder.titleView.setText(R.string.message_center_lxb_balance);
                    break;
                case 275:
                case 276:
                    holder.titleView.setText(R.string.feed_msg_item_title);
                    break;
                default:
                    holder.titleView.setText("");
                    break;
            }

            // eventTime is passed to new Date(long), so it is epoch milliseconds. Only hour and
            // minute are shown.
            holder.messageTimeView.setText(Utils.DATA_FORMAT_HHMM.format(new Date(message.getEventTime())));

            holder.contentView.setText(message.getContent());

            // show image
            showImage(holder.messageImage, message);

            // The bottom line is reset first and then shown only on the last counted row.
            holder.bottomLine.setVisibility(View.GONE);
            if (position >= 0 && position == getCount() - 1) {
                holder.bottomLine.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MessageViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(getLayoutResId(), null);
            holder = new MessageViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }

        bindView(position, holder);
        return convertView;
    }

    /**
     * The layout must contain every id that MessageViewHolder looks up.
     */
    public int getLayoutResId() {
        return R.layout.message_list_item;
    }

    /**
     * Only makes the image visible. Its content stays as the layout provides unless this method is
     * overridden.
     */
    public void showImage(ImageView imageView, Message message) {
        if (imageView != null && message != null) {
            imageView.setVisibility(View.VISIBLE);
        }
    }

    public static class MessageViewHolder {
        public LinearLayout timeLayout;
        public View timeSplitLine;
        public TextView timeView;

        public RelativeLayout itemLayout;
        public View itemSplitLine;

        public ImageView unreadIcon;
        public TextView titleView;
        public TextView messageTimeView;
        public TextView contentView;
        public ImageView messageImage;
        public View bottomLine;

        public MessageViewHolder(View convertView) {
            timeLayout = (LinearLayout) convertView.findViewById(R.id.time_layout);
            timeSplitLine = convertView.findViewById(R.id.time_layout_first_split_line);

            timeView = (TextView) convertView.findViewById(R.id.time);

            itemLayout = (RelativeLayout) convertView.findViewById(R.id.message_item_layout);
            itemSplitLine = convertView.findViewById(R.id.message_item_layout_split_line);
            unreadIcon = (ImageView) convertView.findViewById(R.id.unread_message_icon);
            titleView = (TextView) convertView.findViewById(R.id.message_title);
            messageTimeView = (TextView) convertView.findViewById(R.id.message_time);
            contentView = (TextView) convertView.findViewById(R.id.message_content);
            messageImage = (ImageView) convertView.findViewById(R.id.message_image);
            bottomLine = convertView.findViewById(R.id.message_item_bottmon_line);
        }
    }
}
