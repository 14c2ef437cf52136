package com.baidu.melvilix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.businessbridge.utils.DateUtil;
import com.baidu.melvilix.bean.MessageByProduct;
import com.baidu.commonlib.melvilix.bean.accountMessage.Message;
import com.baidu.melvilix.ui.R;
import com.baidu.umbrella.widget.PopTipView;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心主界面按产品分类的列表摘要的Adapter
 */
public class MessageCenterFragmentAdapter extends BaseAdapter {
	private List<MessageByProduct> messageByProductList = new ArrayList<MessageByProduct>();
	/**
	 * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000.
	 */
	private final long perDay = 24 * 60 * 60 * 1000;
	/**
	 * The boundaries are fixed when the adapter is built. An adapter kept past midnight still
	 * sorts times against the old day.
	 */
	private final long today = DateUtil.getTodayMilliSecond();
	private final long yesTerday = today - perDay;
	private Context context;


	public MessageCenterFragmentAdapter(Context context, List<MessageByProduct> messageByProductList) {
		super();
		this.context = context;
		this.messageByProductList = messageByProductList;

	}

	@Override
	public int getCount() {

		return messageByProductList == null ? 0 : messageByProductList.size();
	}

	@Override
	public Object getItem(int position) {
		return messageByProductList != null && position >= 0 && position < messageByProductList.size() ? messageByProductList
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater flater = LayoutInflater.from(this.context);
		MessageCenterByProductViewHolder viewHolder;
		if (convertView == null) {
			convertView = flater.inflate(R.layout.message_by_product_list_item, null);
			viewHolder = new MessageCenterByProductViewHolder(convertView);
			convertView.setTag(viewHolder);
		}
		else {
			viewHolder = (MessageCenterByProductViewHolder) convertView.getTag();
		}
		bindView(position, viewHolder);
		return convertView;

	}

	/**
	 * 绑定具体的数值到viewHolder上面
	 * @param position
	 * @param viewHolder
	 */
	private void bindView(int position, MessageCenterByProductViewHolder viewHolder) {
		// For a null entry nothing is bound, so the row keeps what a recycled view last showed.
		if (messageByProductList == null || messageByProductList.get(position) == null) {
			return;
		}
		if (viewHolder == null || position < 0) {
			return;
		}
		MessageByProduct msgByProduct = messageByProductList.get(position);
		viewHolder.icon.setBackgroundResource(msgByProduct.getImageId());
		viewHolder.title.setText(msgByProduct.getTitle());
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.splitLine.getLayoutParams();
		// The last row's split line starts at the left edge. Other rows start it right of the
		// icon.
		if (position == messageByProductList.size() - 1) {
			params.leftMargin = 0;
		}
		else {
			params.addRule(RelativeLayout.RIGHT_OF, R.id.product_icon);
		}
		viewHolder.splitLine.setLayoutParams(params);
		Integer unreadCount = msgByProduct.getUnreadCount();
		// The unread count may be null. The badge is shown only for a positive count.
		if (unreadCount != null && unreadCount > 0) {
			viewHolder.unReadMsgCount.setVisibility(View.VISIBLE);
			viewHolder.unReadMsgCount.setTipCount(unreadCount);
		}
		else {
			viewHolder.unReadMsgCount.setVisibility(View.GONE);
		}
		// Without a latest message with content, both the text and the time are hidden and no time
		// is formatted.
		if (msgByProduct.getLatestMsg() == null || msgByProduct.getLatestMsg().getContent() == null) {
			viewHolder.messageContent.setVisibility(View.GONE);
			viewHolder.newestMsgTime.setVisibility(View.GONE);
			return;
		}
		else {
			viewHolder.messageContent.setVisibility(View.VISIBLE);
			viewHolder.newestMsgTime.setVisibility(View.VISIBLE);
		}
		Message newestMsg = msgByProduct.getLatestMsg();
		viewHolder.messageContent.setText(newestMsg.getContent());
		long newestMsgTime = newestMsg.getEventTime();
		// Times since today's start show as HH:mm, and those since yesterday's start show the
		// "yesterday" string. Older positive times show as yyyy/MM/dd, and 0 or less hides the
		// time. With a null context, yesterday's times fall through to the date form.
		if (newestMsgTime >= today) {
			viewHolder.newestMsgTime.setText(DateUtil.longToStringTime(newestMsgTime, "HH:mm"));
		}
		else if (newestMsgTime >= yesTerday && context != null) {
			viewHolder.newestMsgTime.setText(context.getString(R.string.message_center_yesterday));
		}
		else if (newestMsgTime > 0) {
			viewHolder.newestMsgTime.setText(DateUtil.longToStringTime(newestMsgTime, "yyyy/MM/dd"));
		}
		else {
			viewHolder.newestMsgTime.setVisibility(View.GONE);
		}
	}

	/**
	 * 消息中心主界面按产品分类的列表摘要的ViewHolder
	 */
	private static class MessageCenterByProductViewHolder {
		ImageView icon;
		TextView title;
		TextView messageContent;
		PopTipView unReadMsgCount;
		TextView newestMsgTime;
		View splitLine;

		public MessageCenterByProductViewHolder(View view) {
			icon = (ImageView) view.findViewById(R.id.product_icon);
			title = (TextView) view.findViewById(R.id.product_title);
			messageContent = (TextView) view.findViewById(R.id.newest_msg);
			unReadMsgCount = (PopTipView) view.findViewById(R.id.unread_count);
			newestMsgTime = (TextView) view.findViewById(R.id.newest_msg_time);
			splitLine = view.findViewById(R.id.message_center_split_line);
		}
	}
}
