/*
 * Backs a chat-style feedback list in which each Message becomes one row, and the row's look
 * depends on its type field. Type 2 is drawn as a left-side server reply, type 1 as a right-side
 * client message with a retry area, and Integer.MAX_VALUE as a timestamp row. The list is held by
 * reference; refresh replaces it and addFastReply appends to it, and both call
 * notifyDataSetChanged so the ListView rebinds. getView gets the row kind from getItemViewType,
 * inflates or reuses one shared layout whose holder lives in the view tag, and switches the
 * visibility of its four child views. A tap on a failed message's retry area goes back to the
 * IAdviceEditView given to the constructor.
 */
package com.baidu.umbrella.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.commonlib.businessbridge.utils.DateUtil;
import com.baidu.melvilix.iview.IAdviceEditView;
import com.baidu.melvilix.ui.R;
import com.baidu.wolf.sdk.feedback.Message;

import java.util.ArrayList;
import java.util.List;

public class AdviceFeedbackAdapter extends BaseAdapter {

    private final String TAG = "AdviceFeedbackAdapter";

    private IAdviceEditView view;

    private List<Message> feedbackList;
    /**
     * Message most recently bound by getView; every bind overwrites it, so it only names the row
     * being drawn during that call.
     */
    private Message currentAdviceFeedback;
    private LayoutInflater inflater;
    private Context context;

    // 今天日期
    private String today = DateUtil.longToStringTime(
            DateUtil.getGMT8TimeLongMillis(), "yyyy-MM-dd");
    // 昨天日期
    private String yesterday = DateUtil.longToStringTime(
            DateUtil.getGMT8TimeLongMillis() - 24 * 60 * 60 * 1000,
            "yyyy-MM-dd");

    /**
     * A null data list becomes an empty ArrayList, so getCount and addFastReply start from a
     * non-null list; a non-null list is kept as the same object.
     */
    public AdviceFeedbackAdapter(Context context, List<Message> data,
            IAdviceEditView view) {
        this.context = context;
        this.view = view;
        this.inflater = LayoutInflater.from(context);
        if (data != null) {
            this.feedbackList = data;
        } else {
            this.feedbackList = new ArrayList<Message>();
        }
    }

    /**
     * Takes the caller's list object as it is and redraws, so later edits to that list show up at
     * the next rebind.
     */
    public void refresh(List<Message> data) {
        this.feedbackList = data;
        notifyDataSetChanged();
    }

    /**
     * Appends a local "reply soon" message (type 2, stamped with the given time) only when the
     * last message is a client one with sendStatus 1. The appended message is itself type 2, so a
     * second call right after finds a server message last and adds nothing; repeated calls
     * therefore yield one reply. An empty list also adds nothing.
     */
    public void addFastReply(long timeMills) {
        if (feedbackList != null) {
            if (!feedbackList.isEmpty()) {
                Message lastMsg = feedbackList.get(feedbackList.size() - 1);
                // 2: 服务端消息, sendStatus 1: 发送成功
                if (lastMsg != null && lastMsg.type != 2
                        && lastMsg.sendStatus == 1) {
                    Message fastReplyMsg = new Message();
                    fastReplyMsg.content = context.getString(R.string.advice_feedback_reply_soon);
                    fastReplyMsg.type = 2;
                    fastReplyMsg.createTime = timeMills;
                    this.feedbackList.add(fastReplyMsg);
                    notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public int getCount() {
        return feedbackList == null ? 0 : feedbackList.size();
    }

    @Override
    public Object getItem(int position) {
        return position < feedbackList.size() ? (feedbackList == null ? 0
                : feedbackList.get(position)) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;
        if (feedbackList != null && feedbackList.get(position) != null) {
            try {
                type = feedbackList.get(position).type;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return type;
    }

    // 创建新的ListItem
    private View initFeedbacklistItem(View convertView,
            LayoutInflater inflater, FeedbackListItem listItem) {
        // Falls back to the system inflater when none is passed; every row kind shares
        // chat_listitem_right_text, so one layout with four child views serves all of them.
        if (inflater == null) {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        convertView = inflater
                .inflate(R.layout.chat_listitem_right_text, null);
        listItem = new FeedbackListItem();
        listItem.displayTime = (TextView) convertView
                .findViewById(R.id.chat_item_text_date);
        listItem.displayMsgLeft = (TextView) convertView
                .findViewById(R.id.chat_item_left_text_content);
        listItem.displayMsgRight = (TextView) convertView
                .findViewById(R.id.chat_item_right_text_content);
        listItem.displayRetry = (LinearLayout) convertView
                .findViewById(R.id.chat_item_right_send_failure_layout);
        // The holder is stored as the view tag and getView reads it back from there; assigning the
        // listItem parameter only changes this method's local copy.
        convertView.setTag(listItem);
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        currentAdviceFeedback = feedbackList.get(position);
        int type = getItemViewType(position);
        // A negative type or a null entry makes this row return null instead of a view.
        if (type < 0 || currentAdviceFeedback == null) {
            return null;
        }
        FeedbackListItem listItem = null;
        // Only a null convertView leads to inflation; a recycled view already carries the
        // FeedbackListItem tag set in initFeedbacklistItem.
        if (convertView == null) {
            convertView = initFeedbacklistItem(convertView, inflater, listItem);
        }
        listItem = (FeedbackListItem) convertView.getTag();
        switch (type) {
        case 2: // 服务端消息
            listItem.displayTime.setVisibility(View.GONE);
            listItem.displayMsgLeft.setVisibility(View.VISIBLE);
            listItem.displayMsgRight.setVisibility(View.GONE);
            listItem.displayRetry.setVisibility(View.GONE);
            listItem.displayMsgLeft.setText(currentAdviceFeedback.content);
            break;
        case 1: // 客户端消息
            listItem.displayTime.setVisibility(View.GONE);
            listItem.displayMsgLeft.setVisibility(View.GONE);
            listItem.displayMsgRight.setVisibility(View.VISIBLE);
            listItem.displayMsgRight.setText(currentAdviceFeedback.content);
            // The visibility of the retry area is set by initRetryButton from sendStatus rather
            // than here.
            initRetryButton(currentAdviceFeedback, listItem);
            // A fresh listener captures this row's Message on every bind, so a recycled view
            // resends the message it now shows, not the one it showed before.
            listItem.displayRetry.setTag(Integer.valueOf(position));
            listItem.displayRetry
                    .setOnClickListener(new TextResendListener(
                            currentAdviceFeedback));
            break;
        case Integer.MAX_VALUE: // 时间显示
            listItem.displayTime.setVisibility(View.VISIBLE);
            listItem.displayMsgLeft.setVisibility(View.GONE);
            listItem.displayMsgRight.setVisibility(View.GONE);
            listItem.displayRetry.setVisibility(View.GONE);
            // The raw millisecond value is written first; setTime then replaces it with a
            // formatted label, so if formatting throws, the row still shows the plain number.
            listItem.displayTime.setText(currentAdviceFeedback.createTime + "");
            setTime(listItem, currentAdviceFeedback.createTime);
            break;
        default:
            // Unknown kinds hide all four child views, which leaves an empty row.
            listItem.displayTime.setVisibility(View.GONE);
            listItem.displayMsgLeft.setVisibility(View.GONE);
            listItem.displayMsgRight.setVisibility(View.GONE);
            listItem.displayRetry.setVisibility(View.GONE);
            break;
        }
        return convertView;
    }

    // 控制发送失败后重发功能的可用性
    private void initRetryButton(Message advice, FeedbackListItem listItem) {
        // sendStatus 2: 发送失败
        if (advice.sendStatus == 2) {
            listItem.displayRetry.setVisibility(View.VISIBLE);
            listItem.displayRetry.setClickable(true);
        } else {
            listItem.displayRetry.setVisibility(View.GONE);
        }
    }

    // display date
    private void setTime(FeedbackListItem listItem, Long time) {
        // The time is formatted as "yyyy-MM-dd HH:mm". Its first ten characters give the day,
        // which is compared with today and yesterday; characters 10 to 16 are the space plus
        // HH:mm. A message from today therefore shows the today label followed by " HH:mm", and
        // older days show the full string. today and yesterday are computed once when the adapter
        // is built. Any exception is printed, and the text set before stays in place.
        if (time != null) {
            try {
                String date = DateUtil.longToStringTime(Long.valueOf(time),
                        "yyyy-MM-dd HH:mm");
                if (date.substring(0, 10).equals(today)) {
                    listItem.displayTime.setText(context
                            .getString(R.string.chat_item_date_today)
                            + date.substring(10, 16));
                } else if (date.substring(0, 10).equals(yesterday)) {
                    listItem.displayTime.setText(context
                            .getString(R.string.chat_item_date_yesterday)
                            + date.substring(10, 16));
                } else {
                    listItem.displayTime.setText(date);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 文本消息的重发监听器
    private class TextResendListener implements View.OnClickListener {

        private Message msg;

        public TextResendListener(Message msg) {
            this.msg = msg;
        }

        @Override
        public void onClick(View v) {
            // Passes the captured Message to the view's reSend; the adapter itself changes neither
            // the message nor the list.
            view.reSend(msg);
        }
    }

    /**
     * Holder for the four child views, looked up once per inflated row and reused through the view
     * tag.
     */
    private class FeedbackListItem {
        public TextView displayTime;
        public TextView displayMsgLeft;
        public TextView displayMsgRight;
        public LinearLayout displayRetry;

    }
}
