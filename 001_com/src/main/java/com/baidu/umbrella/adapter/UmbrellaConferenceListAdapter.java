/*
 * Adapts a list of meetings to rows drawn by MeetingCard. A card is created once per inflated
 * view, kept in its tag and refreshed with the meeting at each position. The listener given to the
 * constructor is passed to every card for its operation buttons, and setMeetingList swaps the
 * whole list and redraws.
 */
package com.baidu.umbrella.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.apps.meetings.bean.Meeting;
import com.baidu.melvilix.ui.R;
import com.baidu.umbrella.widget.MeetingCard;

import java.util.List;

public class UmbrellaConferenceListAdapter extends BaseAdapter {

    private List<Meeting> dataList;

    private Context context;

    private MeetingCard.OnOperateBtnClickListener fragment;

    public UmbrellaConferenceListAdapter(Context context,List<Meeting> dataList,MeetingCard.OnOperateBtnClickListener listenter) {
        this.context = context;
        this.dataList = dataList;
        this.fragment = listenter;
    }

    @Override
    public int getCount() {
        return dataList != null?dataList.size():0;
    }

    @Override
    public Meeting getItem(int position) {
        // Positions at or past the end give null.
        return dataList != null && dataList.size() > position?dataList.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        // Falls back to 0 when the list is null, the position is past the end or the meeting has
        // no id, so several rows may share 0.
        return dataList != null && dataList.size() > position &&  dataList.get(position).getId() != null?dataList.get(position).getId().longValue():0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MeetingCard holder;
        // A recycled view without a tag gets a freshly inflated view and card instead of a failed
        // cast.
        if(convertView == null || convertView.getTag() == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.meeting_card_layout,null);
            holder = new MeetingCard(context,convertView,fragment);
            convertView.setTag(holder);
        }else{
            holder = (MeetingCard)convertView.getTag();
        }

        // Every call rebinds the card, since a recycled card still shows its previous meeting.
        holder.updateMetting(dataList.get(position));

        return convertView;
    }

    public void setMeetingList(List<Meeting> list) {
        // Keeps the given list itself, so later changes to it show only after another notify.
        dataList = list;
        notifyDataSetChanged();
    }

}
