package com.baidu.businessbridge.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.commonlib.businessbridge.bean.Conversation;
import com.baidu.businessbridge.ui.activity.BussinesBridgeVisitorInfoView;
import com.baidu.commonlib.businessbridge.utils.DateUtil;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 业务通对话适配器
 *
 */
public class BusinessBridgeConversationAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Today and yesterday are computed once, when the adapter is built, and are not refreshed
	 * afterwards.
	 */
	private final String today = Utils.currDay();
	private final String yesTerday = Utils.befoDay();
	
	private List<Conversation> conversationDateList = new ArrayList<Conversation>();
	
	public BusinessBridgeConversationAdapter(final Context context,
				final List<Conversation> conversationList) {
		this.context = context;
		// Keeps the caller's list itself, not a copy, so the caller's changes show after
		// notifyDataSetChanged.
		conversationDateList = conversationList;
	}
	
	@Override
	public int getCount() {
		// A null list shows as an empty list.
		return conversationDateList == null ? 0 : conversationDateList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the Conversation, so callers must look up the item in their
		// own list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		LayoutInflater flater = LayoutInflater.from(context);
		ConversationViewHolder viewHolder = null;
		if (convertView == null) {
			// Views are inflated without a parent, so the layout's root layout params are not
			// applied.
			convertView = flater.inflate(R.layout.business_conversation_item, null);
			viewHolder = new ConversationViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ConversationViewHolder) convertView.getTag();
		}
		bindView(position, viewHolder);
		return convertView;
	}
	
	private void bindView(final int position, final ConversationViewHolder viewHolder) {
		Conversation conversation = conversationDateList.get(position);		
		
		//设置最后一条消息
		viewHolder.businessbridgeAvatarMessageText.setText(conversation.getMsgBody());
		
		if (conversation.getNaturalUnreadCount() != 0) {
			viewHolder.businessbridgeAvatarUnreadCountText.setVisibility(View.VISIBLE);
			// Counts of 100 or more are capped for display, so 100 shows "99+" while 99 shows
			// "99".
			if (conversation.getNaturalUnreadCount() >= 100) {
				viewHolder.businessbridgeAvatarUnreadCountText.setText("99+");
			} else {
				viewHolder.businessbridgeAvatarUnreadCountText.setText(
					String.valueOf(conversation.getNaturalUnreadCount()));
			}
		} else {
			viewHolder.businessbridgeAvatarUnreadCountText.setVisibility(View.GONE);
		}
		// A blank or whitespace-only name falls back to the default visitor name.
		if("".equals(conversation.getOppositeDisplayName().trim())){
			viewHolder.businessbridgeAvatarNameText.setText(context.getString(R.string.visitor_default_name));							
		}else{				
			viewHolder.businessbridgeAvatarNameText.setText(conversation.getOppositeDisplayName());
		}
		if(conversation.getStatus()==5){//状态5：离线
			viewHolder.businessbridgeAvatarImg.setBackgroundResource(R.drawable.businessbridge_header_boarder_offline);
		}else{
			viewHolder.businessbridgeAvatarImg.setBackgroundResource(R.drawable.businessbridge_header_boarder_online);
		}
		long msg_ctime = 0;
		// A missing, blank or non-numeric time leaves msg_ctime at 0.
		if (conversation != null && conversation.getMsgCtime() != null && !"".equals(conversation.getMsgCtime().toString().trim())) {			
			try{
				msg_ctime=Long.parseLong(conversation.getMsgCtime());
			}catch(Exception e){
				e.printStackTrace();
			}			
		}
		String timeFormat = DateUtil.longToStringTime(msg_ctime, "HH:mm") ;
		viewHolder.businessbridgeAvatarlastMessageTimeText.setText(timeFormat);
		String time = DateUtil.longToStringTime(msg_ctime, "yyyy-MM-dd");

		// The first row always shows its date header. Later rows show it only when their day
		// differs from the previous row's day.
		if (position == 0) {									
			viewHolder.businessbridgeAvatarDateText.setVisibility(View.VISIBLE);
			setTimeTextView(viewHolder.businessbridgeAvatarDateText, time);
		} else {
			if (conversationDateList!=null && conversationDateList.get(position-1)!=null && conversationDateList.get(position-1).getMsgCtime()!=null) {
				String ytime=conversationDateList.get(position-1).getMsgCtime().trim();
				if (!"".equals(ytime.trim())) {								
					try{
						String yestodayFormatTime = DateUtil.longToStringTime(Long.parseLong(ytime), "yyyy-MM-dd") ;
						if (time.equals(yestodayFormatTime)) {
							viewHolder.businessbridgeAvatarDateText.setVisibility(View.GONE);
						} else {
							viewHolder.businessbridgeAvatarDateText.setVisibility(View.VISIBLE);
							setTimeTextView(viewHolder.businessbridgeAvatarDateText, time);
						}
					}catch(Exception e){
						e.printStackTrace();
					}						
				}
			}
		}
		// The uid is captured on each bind, so a recycled view opens the visitor of the row it
		// currently shows.
		final long oppositeUid = conversation.getOppositeUid();
		viewHolder.businessbridgeAvatarImg.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View v) {
				Intent visitorIntent = new Intent();						
				visitorIntent.setClass(context,BussinesBridgeVisitorInfoView.class);
				visitorIntent.putExtra("chatUserImid", oppositeUid);											
				LogUtil.I("===========", ""+oppositeUid);
				context.startActivity(visitorIntent);
			}
		});
		viewHolder.businessbridgeAvatarMessageText.setText(conversation.getMsgBody());
	}
	
	private void setTimeTextView(TextView tv, String time) {
		// Matches only when the stored day strings use the same yyyy-MM-dd form as time. Otherwise
		// the raw date is shown.
		if(time.equals(today)) {
		    tv.setText(R.string.businessbridge_list_today);
		} else if (time.equals(yesTerday)){
		    tv.setText(R.string.businessbridge_list_yesterday);
		} else {
		    tv.setText(String.valueOf(time));
		}
	}
	
	private static class ConversationViewHolder {
		ImageView businessbridgeAvatarImg;
		TextView businessbridgeAvatarNameText;
		TextView businessbridgeAvatarMessageText;//显示最近的一条消息内容
		TextView businessbridgeAvatarUnreadCountText;//显示未读个数
		TextView businessbridgeAvatarlastMessageTimeText;//显示消息时间
		TextView businessbridgeAvatarDateText;//显示时间text，如今天、昨天

        /**
         * Views are looked up once per inflated row and reused through the view tag.
         */
        public ConversationViewHolder(View view) {
        	this.businessbridgeAvatarImg = (ImageView) view.findViewById(R.id.businessbridge_avatar_image);
        	this.businessbridgeAvatarNameText = (TextView) view.findViewById(R.id.businessbridge_avatar_name);
        	this.businessbridgeAvatarMessageText = (TextView) view.findViewById(R.id.businessbridge_avatar_mes);	
        	this.businessbridgeAvatarUnreadCountText = (TextView) view.findViewById(R.id.businessbridge_avatar_unread_image);	
        	this.businessbridgeAvatarlastMessageTimeText = (TextView) view.findViewById(R.id.businessbridge_last_message_time);
        	this.businessbridgeAvatarDateText= (TextView) view.findViewById(R.id.businessbridge_mes_date);
        }
    }
}
