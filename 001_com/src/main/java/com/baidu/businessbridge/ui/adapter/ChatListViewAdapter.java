/*
 * Backs a chat ListView whose rows are ChatInformation items, picking a row layout from each
 * item's display type: incoming text, incoming image, outgoing text with a retry control, minute
 * headers (type 6) and online or offline status lines (type 7). Messages come in through
 * addListResult, which inserts one by creation time, or addHistoryMessage, which puts a batch in
 * front. Both add or move a header for each "yyyy-MM-dd HH:mm" minute and record it in
 * dateHashMap, so a minute normally keeps a single header. updateListResult and reSetListData
 * change send status in place, and addStatusListResult edits the tail. None of these calls
 * notifyDataSetChanged, so the caller must refresh the list afterwards; only the retry click
 * refreshes it itself.
 */
package com.baidu.businessbridge.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.commonlib.businessbridge.bean.ChatInformation;
import com.baidu.businessbridge.bean.MessageChat;
import com.baidu.commonlib.businessbridge.common.AccountUtil;
import com.baidu.businessbridge.expression.ExpressionParser;
import com.baidu.commonlib.businessbridge.utils.DateUtil;
import com.baidu.businessbridge.utils.NetworkUtil;
import com.baidu.commonlib.businessbridge.utils.UIEvent;
import com.baidu.businessbridge.callback.ChatViewCallback;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChatListViewAdapter extends BaseAdapter implements AbsListView.OnScrollListener{
    private String TAG ="ChatListViewAdapter";
    public static final String TAG_PROCESS = "tag_process";
    private Context context = null;
    int firstVisibleItem;
    int visibleItemCount;
    int totalItemCount;
    private LayoutInflater inflater;// 动态布局映射
    //当前时间
    private String today = DateUtil.longToStringTime(DateUtil.getGMT8TimeLongMillis(), "yyyy-MM-dd");
    /**
     * today and yesterday are worked out once, when the adapter is built, and yesterday is
     * 86,400,000 ms (24*60*60*1000) earlier. Header labels therefore compare against those two
     * days, not against the day on which a row is later drawn.
     */
    private String yesterday = DateUtil.longToStringTime(DateUtil.getGMT8TimeLongMillis()-24*60*60*1000, "yyyy-MM-dd");
    
    /**
     * Keyed by "yyyy-MM-dd HH:mm". Each value is the same header instance held in chatInfoList,
     * which lets remove(Object) find it. clear() empties this map as well.
     */
    public HashMap<String, ChatInformation> dateHashMap = new HashMap<String, ChatInformation>();
    //用户登出的类型
    public static final int USER_LOGOUT = 1;
    //用户登陆的类型
    public static final int USER_RELOGIN = 2;
    //访客下线的类型
    public static final int VISITOR_OFFLINE = 3;
    //访客上线的类型
    public static final int VISITOR_ONLINE = 4;
    //消息数据列表
    private List<ChatInformation> chatInfoList;
    
    /**
     * Receives the resend request when a row's retry button is clicked.
     */
    private ChatViewCallback mView;
    
    /**
     * 构造函数
     * @param contextTemp
     * @param chatInfosList
     * @param view
     */
    public ChatListViewAdapter(Context contextTemp, List<ChatInformation> chatInfosList, ChatViewCallback view) {
        context = contextTemp;
        inflater = LayoutInflater.from(context);
        // A null list is replaced by an empty ArrayList, so the other methods read chatInfoList
        // without a null check. A non-null list is held by reference, so rows added here also
        // appear in the caller's list until addHistoryMessage swaps in a new list.
        if(chatInfosList != null) {
            chatInfoList = chatInfosList;
        } else {
            chatInfoList = new ArrayList<ChatInformation>();
        }
        this.mView = view;
    }

    /**
     * 功能描述：返回item的个数
     * @return
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        return chatInfoList == null ? 0 : chatInfoList.size();
    }

    /**
     * 功能描述：返回item的内容 
     * @param position
     * @return
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        return chatInfoList == null ? Integer.valueOf(0) : chatInfoList.get(position);
    }

    /**
     * 功能描述：返回item的id 
     * @param position
     * @return
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    /**
     * 功能描述：返回当前item的类型 
     * @param position
     * @return
     * @see android.widget.Adapter#getItemViewType(int)
     */
    @Override
    public int getItemViewType(int position) {
        int shownType = 0;
        if(chatInfoList != null) {
            // The item's display type is used directly as the view type. Android requires it to
            // lie in 0 to getViewTypeCount()-1, so an item's type must stay within 0 to 7.
            shownType = chatInfoList.get(position).getDisplayMsgType();
        }
        return shownType;
    }

    /**
     * 功能描述：返回item的总类型数 
     * @return
     * @see android.widget.BaseAdapter#getViewTypeCount()
     */
    @Override
    public int getViewTypeCount() {
        // Eight slots cover types 0 to 7. getView lays out types 0, 1, 2, 6 and 7; types 6 and 7
        // share the date layout.
        return 8;
    }
    
    //列表中长连接左图片
    private class ChatListitemLeftImg {
        public ImageView displayMsg;
        public FrameLayout dispFrameLayout;
    }
    
    //列表中长连接左文字
    private class ChatListitemLeftText {
        public TextView displayMsg;
    }
    
    //列表中正常右文字
    private class ChatListitemRightText {
        public TextView displayMsg;
        public Button displayRetry;
        public TextView sendFailure; 
    }
    
    //列表中日期条
    private class ChatListitemDate {
        public TextView displayTime;
    }
    
    /**
     * Builds a fresh incoming-image row when a recycled view carries another holder, falling back
     * to the system inflater if none is passed. The convertView and holder arguments are
     * overwritten, not read, so the caller must use the returned view and read the holder back
     * from its tag.
     */
    private View initChatListitemLeftImg(View convertView, LayoutInflater inflater,
            ChatListitemLeftImg chatLeftImg) {
        
        inflater = inflater != null ? inflater : (LayoutInflater) (context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        convertView = inflater.inflate(R.layout.chat_listitem_left_img, null);
        chatLeftImg = new ChatListitemLeftImg();
        chatLeftImg.displayMsg = (ImageView) convertView
                .findViewById(R.id.chat_item_left_text_img);
        convertView.setTag(chatLeftImg);
        return convertView;
    }

    /**
     * Same pattern as the image helper, for an incoming text row.
     */
    private View initChatListitemLeftText(View convertView, LayoutInflater inflater,
            ChatListitemLeftText chatLeftText) {
        inflater = inflater != null ? inflater : (LayoutInflater) (context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        convertView = inflater.inflate(R.layout.chat_listitem_left_text, null);
        chatLeftText = new ChatListitemLeftText();
        chatLeftText.displayMsg = (TextView) convertView
                .findViewById(R.id.chat_item_left_text_content);
        convertView.setTag(chatLeftText);
        return convertView;
    }

    /**
     * Same pattern for an outgoing row, which also looks up the retry button and the failure text.
     */
    private View initChatListitemRightText(View convertView, LayoutInflater inflater,
            ChatListitemRightText chatRightText) {
        inflater = inflater != null ? inflater : (LayoutInflater) (context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        convertView = inflater.inflate(R.layout.chat_listitem_right_text, null);
        chatRightText = new ChatListitemRightText();
        chatRightText.displayMsg = (TextView) convertView
                .findViewById(R.id.chat_item_right_text_content);
        chatRightText.displayRetry = (Button) convertView
                .findViewById(R.id.chat_item_right_retry_button);
        chatRightText.sendFailure = (TextView) convertView
                .findViewById(R.id.chat_item_right_send_failure);
        convertView.setTag(chatRightText);
        return convertView;
    }
    
    /**
     * Same pattern for the date layout, which both minute headers and status lines use.
     */
    private View initChatListitemDate(View convertView, LayoutInflater inflater,
        ChatListitemDate chatDate) {
        inflater = inflater != null ? inflater : (LayoutInflater) (context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        convertView = inflater.inflate(R.layout.chat_listitem_date, null);
        chatDate = new ChatListitemDate();
        chatDate.displayTime = (TextView) convertView
            .findViewById(R.id.chat_item_text_date);
        convertView.setTag(chatDate);
        return convertView;
    }
    /**
     * 功能描述：返回列表显示的视图 
     * @param position
     * @param convertView
     * @param parent
     * @return
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View ret = null;
        ChatListitemLeftImg chatLeftImg = null;
        ChatListitemLeftText chatLeftText = null;
        ChatListitemRightText chatRightText = null;
        ChatListitemDate chatDate = null;
        int type = getItemViewType(position);
        if (type != -1) {
            // For a new view, the layout for the type is inflated and a holder is stored in its
            // tag, so a later reuse skips the findViewById lookups.
            if (convertView == null) {// 初始视图
                switch(type) {//根据类型来设置item显示
                    case 0:
                        convertView = inflater.inflate(R.layout.chat_listitem_left_text, null);
                        chatLeftText = new ChatListitemLeftText();
                        chatLeftText.displayMsg = (TextView)convertView.findViewById(R.id.chat_item_left_text_content);
                        convertView.setTag(chatLeftText);
                        break;
                    case 1:
                        convertView = inflater.inflate(R.layout.chat_listitem_left_img, null);
                        chatLeftImg = new ChatListitemLeftImg();
                        chatLeftImg.displayMsg = (ImageView)convertView.findViewById(R.id.chat_item_left_text_img);
                        convertView.setTag(chatLeftImg);
                        break;
                    case 2:
                        convertView = inflater.inflate(R.layout.chat_listitem_right_text, null);
                        chatRightText = new ChatListitemRightText();
                        chatRightText.displayMsg = (TextView)convertView.findViewById(R.id.chat_item_right_text_content);
                        chatRightText.displayRetry = (Button)convertView.findViewById(R.id.chat_item_right_retry_button);
                        chatRightText.sendFailure = (TextView)convertView.findViewById(R.id.chat_item_right_send_failure);
                        convertView.setTag(chatRightText);
                        break;
                    case 6:
                    case 7:
                        convertView = inflater.inflate(R.layout.chat_listitem_date, null);
                        chatDate = new ChatListitemDate();
                        chatDate.displayTime = (TextView)convertView.findViewById(R.id.chat_item_text_date);
                        convertView.setTag(chatDate);
                        break;
                }
            } else {//视图组件复用
                // For a recycled view, the holder class in the tag is checked and a fresh view is
                // inflated when it doesn't match. Without this check, the cast that follows would
                // fail.
                switch (type) {
                    case 0:
                        if (!(convertView.getTag() instanceof ChatListitemLeftText)) {
                            convertView = initChatListitemLeftText(convertView, inflater,
                                    chatLeftText);
                        }
                        // The holder is read from the tag rather than from the helper's argument,
                        // because the helper only changes its own copy of that reference.
                        chatLeftText = (ChatListitemLeftText) convertView.getTag();
                        break;
                    case 1:
                        if (!(convertView.getTag() instanceof ChatListitemLeftImg)) {
                            convertView = initChatListitemLeftImg(convertView, inflater,
                                    chatLeftImg);
                        }
                        chatLeftImg = (ChatListitemLeftImg) convertView.getTag();
                        break;
                    case 2:
                        if (!(convertView.getTag() instanceof ChatListitemRightText)) {
                            convertView = initChatListitemRightText(convertView, inflater,
                                    chatRightText);
                        }
                        chatRightText = (ChatListitemRightText) convertView.getTag();
                        break;
                    case 6:
                    case 7:
                        if (!(convertView.getTag() instanceof ChatListitemDate)) {
                            convertView = initChatListitemDate(convertView, inflater, chatDate);
                        }
                        chatDate = (ChatListitemDate) convertView.getTag();
                        break;
                    default:
                        break;
                }
            }
            //显示数据中心中的数据
            ChatInformation chatItemDate = chatInfoList.get(position);
            // addSmileySpans turns the message text into a CharSequence that carries expression
            // images. A null message leaves cs null.
            ExpressionParser parser = ExpressionParser.getInstance();
            CharSequence cs = null;
            if(null != chatItemDate.getDisplayMsg()) {
                cs = parser.addSmileySpans(chatItemDate.getDisplayMsg());
            } 
            //根据类型设置显示的状态
            switch(type) {
                case 0:
                    chatLeftText.displayMsg.setText(cs);
                    break;
                case 2:
                    chatRightText.displayMsg.setText(cs);
                    // The retry state and a new listener are set on every bind. Otherwise a
                    // recycled row would keep the status and the retry target of the item it
                    // showed before.
                    initRetryButton(chatItemDate, chatRightText);
                    chatRightText.displayRetry.setTag(Integer.valueOf(position));
                    chatRightText.displayRetry.setOnClickListener(
                            new TextSendRetryOnclick(chatItemDate, position));
                    break;
                case 6:
                case 7:
                    // Header and status rows show only displayTime, which holds either the minute
                    // label or the status text.
                    chatDate.displayTime.setText(chatItemDate.getDisplayTime());
                    break;
                    default:
                  break;
            }
            ret = convertView;
        } 
        return ret;
    }

    /**发送状态
     * @param chatItemDate
     * @param chatRightText
     */
    private void initRetryButton(ChatInformation chatItemDate, ChatListitemRightText chatRightText) {
        // The failure text and the retry button appear only for sentStatus 0 or 2, and every other
        // value hides both. setClickable is only called in the visible case.
        if(chatItemDate.sentStatus == 0
                || chatItemDate.sentStatus == 2) {
            chatRightText.sendFailure.setText(R.string.chat_send_retry);
            chatRightText.sendFailure.setVisibility(View.VISIBLE);
            chatRightText.displayRetry.setVisibility(View.VISIBLE);
            chatRightText.displayRetry.setClickable(true);
        } else {
            chatRightText.sendFailure.setVisibility(View.GONE);
            chatRightText.displayRetry.setVisibility(View.GONE);
        }
    }
    
    /**
     * 功能描述：添加用户的发言内容
     * @param chat
     */
    public void addListResult(ChatInformation chat){
        // A null chat is ignored. A msgCtime that is not a number makes Long.valueOf throw, and
        // the message is then dropped before the list is touched.
        if(chat != null && chatInfoList != null) {
            try {
                // msgCtime is read as epoch milliseconds. If parsing fails here, the message is
                // not added.
                chat.setDisplayTime(DateUtil.longToStringTime(Long.valueOf(chat.getMsgCtime()), "HH:mm:ss"));
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            // The loop scans back from the end for the last item whose msgCtime sorts before the
            // new one, and position ends just after it. Items with an equal time, or with a null
            // time such as status rows, are stepped over, and headers take part because they carry
            // a time. The comparison is between strings, which matches numeric order only for
            // digit strings of equal length. Example: with times 1000, 2000 and 3000 and a new
            // time of 2500, the scan stops at 2000 and position is 2.
            int position = chatInfoList.size();
            for(int i = chatInfoList.size()-1; i > -1; i--) {
                ChatInformation temp = chatInfoList.get(i);
                if(temp != null && temp.msgCtime != null && (temp.msgCtime.compareTo(chat.getMsgCtime()) < 0)){
                    break;
                } 
                position--;
            }
            // If insertDateItem placed a header at position, the message goes one slot later,
            // directly under its header.
            boolean result = insertDateItem(chat.getMsgCtime() , position);
            if(result) {
                position++;
            }
            chatInfoList.add(position, chat);
        }
    
    }
    /**
     * 功能描述：更新发言内容
     * @param chat
     */
    public void updateListResult(ChatInformation chat) {
        // Every item with the same msgDbId takes the new status, and chat must be non-null.
        long msgDbId = chat.getMsgDbId();
        int len = chatInfoList.size();
        for(int i =0; i < len; i++) {
            if(msgDbId == chatInfoList.get(i).getMsgDbId()) {
                chatInfoList.get(i).setSentStatus(chat.getSentStatus());
            }
        }
    }

    /**
     * 功能描述：插入日期信息
     * @param msgTime 消息时间
     * @param position 
     * @return
     */
    private boolean insertDateItem(String msgTime, int position) {
        boolean result = false;
        ChatInformation tempChatInfomation = null;
        // addListResult, the only caller, has already parsed this same string, so the conversion
        // does not throw here.
        long newMsgTime = Long.valueOf(msgTime);
        // This minute-level key is what dateHashMap uses to find the header.
        String dbDate = DateUtil.longToStringTime(newMsgTime, "yyyy-MM-dd HH:mm");
        if(!dateHashMap.containsKey(dbDate)) { 
            ChatInformation chat = new ChatInformation();
            chat.setMsgCtime((msgTime));
            String tempDate = dbDate;
            // A key whose date is neither today nor yesterday is shown in full as "yyyy-MM-dd
            // HH:mm". Otherwise the today or yesterday string is followed by substring(10, 16),
            // which is the space plus "HH:mm". Example: a key dated today at 09:05 shows the today
            // string plus " 09:05".
            if("".equals(tempDate) || !tempDate.substring(0, 10).equals(today)&& !tempDate.substring(0, 10).equals(yesterday)){
                chat.setDisplayTime(tempDate);
            } else if("".equals(tempDate) || tempDate.substring(0, 10).equals(today)){
                chat.setDisplayTime(context.getString(R.string.chat_item_date_today)+tempDate.substring(10, 16));
            } else {
                chat.setDisplayTime(context.getString(R.string.chat_item_date_yesterday)+tempDate.substring(10, 16));
            }
            chat.setDisplayMsgType(6);
            dateHashMap.put(dbDate, chat);
            chatInfoList.add(position, chat);
            result = true;
        } else {
            // The minute already has a header. It is moved to position only when the new message
            // is earlier, so it stays above the earliest message of its minute and takes that
            // message's time. If the stored time fails to parse, tempTime stays 0 and no move
            // happens for a positive time.
            tempChatInfomation = dateHashMap.get(dbDate);
            long tempTime = 0;
            try {
                tempTime = Long.valueOf(tempChatInfomation.getMsgCtime());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(newMsgTime < tempTime) {
                // remove(Object) finds the header because the map and the list hold the same
                // instance.
                chatInfoList.remove(tempChatInfomation);
                tempChatInfomation.setMsgCtime(msgTime);
                chatInfoList.add(position, tempChatInfomation);
                result = true;
            }
        }
        return result;
    }
    
    /**
     * 功能描述：删除消息列表数据
     */
    public void clear() {
        // Both are emptied together, so a later message can't find a header for a row that is
        // already gone.
        chatInfoList.clear();
        dateHashMap.clear();
    }
    
    /**
     * 功能描述：添加历史消息数据
     * @param list 消息数据列表
     */
    public void addHistoryMessage(List<MessageChat> list){
        // A batch of headers and messages is built in the order given and then placed in front of
        // the current rows. A null or empty list changes nothing, and null entries are skipped.
        if(list != null){
            List<ChatInformation> result = new ArrayList<ChatInformation>();
            String tempDate = "";
            int length = list.size();
            if(length > 0){
                MessageChat messageChat;
                for(int i = 0; i < length; i++){
                    messageChat = list.get(i);
                    if(messageChat == null) {
                        continue;
                    }
                    // A time that fails to parse stays 0, so that message is keyed and shown from
                    // 0 rather than being skipped.
                    long msgTime = 0;
                    try {
                        msgTime = Long.valueOf(messageChat.getMsgCtime());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String dbDate = DateUtil.longToStringTime(msgTime, "yyyy-MM-dd HH:mm");
                    // tempDate holds the minute of the previous message in this batch, so
                    // consecutive messages in the same minute share one header.
                    if(!tempDate.equals(dbDate)){
                        tempDate=dbDate;
                        if(!dateHashMap.containsKey(dbDate)) {   
                            ChatInformation chat = new ChatInformation();
                            chat.setMsgCtime((messageChat.getMsgCtime()));
                            if("".equals(tempDate) || !tempDate.substring(0, 10).equals(today)&& !tempDate.substring(0, 10).equals(yesterday)){
                                chat.setDisplayTime(tempDate);
                            } else if("".equals(tempDate) || tempDate.substring(0, 10).equals(today)){
                                chat.setDisplayTime(context.getString(R.string.chat_item_date_today)+tempDate.substring(10, 16));
                            } else {
                                chat.setDisplayTime(context.getString(R.string.chat_item_date_yesterday)+tempDate.substring(10, 16));
                            }
                            chat.setDisplayMsgType(6);
                            dateHashMap.put(dbDate, chat);
                            result.add(chat);
                        } else {
                            //更新在dateHashMap和chatInfoList里的日期信息
                            ChatInformation tempChatInfomation = dateHashMap.get(dbDate);
                            chatInfoList.remove(tempChatInfomation);
                            tempChatInfomation.setMsgCtime(messageChat.getMsgCtime());
                            result.add(tempChatInfomation);
                        }
                    }
                    ChatInformation chat = new ChatInformation();
                    chat.setHeadURL(messageChat.getHeadURL());
                    chat.setSentStatus(messageChat.getSentStatus());
                    chat.setMsgType(messageChat.getMsgType());
                    chat.setMsgCtime((messageChat.getMsgCtime()));
                    chat.setDisplayTime(DateUtil.longToStringTime(msgTime, "HH:mm:ss"));
                    chat.setMsgInOut(messageChat.isInOut());
                    // The message id is stored as msgDbId, which is the key that updateListResult
                    // matches on.
                    chat.setMsgDbId(messageChat.getMsgId());
                    chat.setDisplayMsg(messageChat.getDisplayMsg());
                    chat.setDisplayName(messageChat.getDisplayName());
                    chat.setDisplayMsgType(messageChat.getDisplayMsgType());
                    chat.setThumbnailUrl(messageChat.getThumbnailUrl());
                    chat.setOppositeUid(messageChat.getOppositeUid());
                    chat.setDisplayImageType(messageChat.getDisplayImgType());
                    result.add(chat);
                }
                // The combined list is a new ArrayList, so from this point the adapter no longer
                // shares the list that was given to the constructor.
                List<ChatInformation> chatInfoListTemp = new ArrayList<ChatInformation>();
                chatInfoListTemp.addAll(result);
                chatInfoListTemp.addAll(chatInfoList);
                chatInfoList = chatInfoListTemp;
            }
        }
    }
    
    
    /*重置发送图片是否成功
     * @param fileName 文件名
     * @param status 发送状态
     */
    public void reSetListData(String fileName, int status){
        // Every item whose thumbnail URL equals fileName takes the new status, and fileName must
        // be non-null.
        int length = chatInfoList.size();
        if(chatInfoList != null && length > 0){
            for(int i=0;i<length;i++){
                if(fileName.equals(chatInfoList.get(i).getThumbnailUrl())){
                    chatInfoList.get(i).sentStatus = status;
                }
            }
        }
    }
    
    
    /**
     * @param view
     * @param scrollState
     * @see android.widget.AbsListView.OnScrollListener#onScrollStateChanged(android.widget.AbsListView, int)
     */
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
    
    /**
     * 功能描述：记录当前滚动位置
     * @param view
     * @param firstVisibleItem
     * @param visibleItemCount
     * @param totalItemCount
     * @see android.widget.AbsListView.OnScrollListener#onScroll(android.widget.AbsListView, int, int, int)
     */
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem; 
        this.visibleItemCount = visibleItemCount; 
        this.totalItemCount = totalItemCount; 
    }
    
    /**
     * 功能描述：添加用户的禁言上下线消息
     * @param flag
     */
    public void addStatusListResult(int flag){
        // Status rows are type 7 and carry their text in displayTime. The rows are told apart by
        // comparing that text with the offline strings from resources. No branch adds a row to an
        // empty list or after a null last item.
        ChatInformation chat = new ChatInformation();
        chat.setDisplayMsgType(7);
        
        switch (flag) {
            case USER_LOGOUT:
                if(chatInfoList != null && chatInfoList.size() > 0
                        && chatInfoList.get(chatInfoList.size()-1) != null ) {
                    // On user logout, a user-offline row is appended unless a status row is
                    // already last. A trailing visitor-offline row is swapped for the user-offline
                    // row, and an existing user-offline row is left as it is.
                    if(chatInfoList.get(chatInfoList.size()-1).getDisplayMsgType() != 7) {
                        
                        chat.setDisplayTime(context.getString(R.string.businessbridge_user_offline));
                        chatInfoList.add(chat);
                        
                    } else if(chatInfoList.get(chatInfoList.size()-1).getDisplayMsgType() == 7 
                            && chatInfoList.get(chatInfoList.size()-1).getDisplayTime().equals(context.getString(R.string.businessbridge_visitor_offline))) {
                        chatInfoList.remove(chatInfoList.get(chatInfoList.size()-1));
                        chat.setDisplayTime(context.getString(R.string.businessbridge_user_offline));
                        chatInfoList.add(chat);
                    }
                }
                break;
            case USER_RELOGIN:
                // On relogin, only a trailing user-offline row is removed.
                if(chatInfoList != null && chatInfoList.size() > 0 
                        && chatInfoList.get(chatInfoList.size()-1) != null
                        && chatInfoList.get(chatInfoList.size()-1).getDisplayMsgType() == 7 
                        && chatInfoList.get(chatInfoList.size()-1).getDisplayTime().equals(context.getString(R.string.businessbridge_user_offline))) {
                    chatInfoList.remove(chatInfoList.get(chatInfoList.size()-1));
                }
                break;
            case VISITOR_OFFLINE:
                if(chatInfoList != null && chatInfoList.size() > 0 
                    && chatInfoList.get(chatInfoList.size()-1) != null) {
                    // Visitor offline mirrors logout: it appends a visitor-offline row, swaps out
                    // a trailing user-offline row, and leaves a trailing visitor-offline row
                    // alone.
                    if(chatInfoList.get(chatInfoList.size()-1).getDisplayMsgType() != 7) {
                        
                        chat.setDisplayTime(context.getString(R.string.businessbridge_visitor_offline));
                        chatInfoList.add(chat);
                        
                    } else if (chatInfoList.get(chatInfoList.size()-1).getDisplayMsgType() == 7 
                            && chatInfoList.get(chatInfoList.size()-1).getDisplayTime().equals(context.getString(R.string.businessbridge_user_offline))) {
                        chatInfoList.remove(chatInfoList.get(chatInfoList.size()-1));
                        chat.setDisplayTime(context.getString(R.string.businessbridge_visitor_offline));
                        chatInfoList.add(chat);
                    }
                }
                break;
            case VISITOR_ONLINE:
                // When the visitor comes online, any trailing status row is removed, whether it is
                // the user's or the visitor's.
                if(chatInfoList != null && chatInfoList.size() > 0 
                        && chatInfoList.get(chatInfoList.size()-1) != null
                        && chatInfoList.get(chatInfoList.size()-1).getDisplayMsgType() == 7) {
                    chatInfoList.remove(chatInfoList.get(chatInfoList.size()-1));
                }
                break;
            default:
                break;
        }
    }
    
    /**
     * Title: TextSendRetryOnclick<br>
     * Description:处理列表中的发送按钮点击事件<br>
     */
    private class TextSendRetryOnclick implements View.OnClickListener {
        
        /**
         * The item the row showed when this listener was bound.
         */
        private ChatInformation chatInformation;
    
        public TextSendRetryOnclick(ChatInformation chatInformation, int position) {
            this.chatInformation = chatInformation;
        }
        
        /**
         * @param v 
         * @see android.view.View.OnClickListener#onClick(android.view.View) 
         */
        public void onClick(View v) {
            //判断是否联通和网络正常
            if(UmbrellaApplication.isOnline() && AccountUtil.getInstance().getNowUser() != null) {
                if(!NetworkUtil.isConnected()) {
                    UIEvent.getInstance().notifications(52, UmbrellaApplication.context.getResources().getString(
                        R.string.net_invalible));
                } else {
                    //进行重新发送
                    mView.resendMessage(chatInformation);
                    ChatListViewAdapter.this.notifyDataSetChanged();
                }
            }
        }
    }
    
    


}
