/*
 * Binds a list of sale-event records to recycled list rows, choosing per record a status badge, a
 * description line, a cover overlay and a background image. getView reuses a ViewHolder kept in
 * each row's tag, resets the description and cover, then fills every field from the record at that
 * position. For status 1 the description is a day countdown computed by comparing timeStamp with
 * the parsed sign-up dates in seconds. setDatas swaps the list and redraws; setTimeStamp only
 * stores the value, so rows already drawn keep their old countdown until the next redraw.
 */
package com.baidu.salesarea.view;

import android.content.res.Resources;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.Utils;
import com.baidu.salesarea.bean.SaleEventsData;

import java.text.ParseException;
import java.util.List;

/**
 * 营销活动列表adapter.
 */
public class SaleEventsListAdapter extends BaseAdapter {

    /**
     * Backing list, stored by reference; while null the adapter reports zero rows and every lookup
     * returns null.
     */
    private List<SaleEventsData> datas;
    
    /**
     * Compared directly with parsed dates divided by 1000, so it must be epoch seconds; it stays 0
     * until setTimeStamp is called.
     */
    private long timeStamp;

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions yield null rather than an IndexOutOfBoundsException.
        return (datas == null || position < 0 || position >= datas.size()) ? null : datas
                .get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View currentView = convertView;
        LayoutInflater inflater = LayoutInflater.from(UmbrellaApplication.getInstance());
        ViewHolder holder = null;
        if (currentView == null) {
            // Inflating with a null parent means the layout params on the item's root element are
            // not applied.
            currentView = inflater.inflate(R.layout.sale_events_list_item_layout, null, false);
            holder = new ViewHolder();
            holder.eventBgImg = (ImageView) currentView.findViewById(R.id.event_bg_image);
            holder.eventStatusImg = (ImageView) currentView.findViewById(R.id.event_status_image);
            holder.eventTimeTextView = (TextView) currentView.findViewById(R.id.event_time);
            holder.eventTitleTextView = (TextView) currentView.findViewById(R.id.event_title);
            holder.eventDescTextView = (TextView) currentView.findViewById(R.id.event_desc);
            holder.eventCover = (ImageView) currentView.findViewById(R.id.event_cover);
            // The holder is cached in the tag so recycled rows skip the findViewById lookups.
            currentView.setTag(holder);
        } else {
            holder = (ViewHolder) currentView.getTag();
        }
        // Recycled rows may still carry the clock icon, a hidden description or a visible cover
        // from an earlier status, so all three are reset before any branch runs.
        holder.eventDescTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        holder.eventDescTextView.setVisibility(View.VISIBLE);
        holder.eventCover.setVisibility(View.GONE);
        // Same bounds rule as getItem; an out-of-range row is returned with only the reset
        // applied.
        if (datas != null && position >= 0 && position < datas.size()) {
            Resources res = UmbrellaApplication.getInstance().getResources();
            SaleEventsData itemData = this.getDataAt(position);
            if(itemData!=null && res!=null) {
                if (itemData.status!=null) {
	                // Status 1 builds a countdown from the sign-up window; without an end date the
	                // description is hidden.
	                if (itemData.status == 1) {
	                	holder.eventStatusImg.setBackgroundResource(R.drawable.sale_event_new);
	                	String d1 = itemData.getSignBeginDate();
	                	if(TextUtils.isEmpty(d1)) {
	                		// A missing begin date falls back to the first day of the epoch, so
	                		// start parses to roughly zero and the sign-up window counts as
	                		// already open.
	                		d1 = "1970-01-01";
	                	}
	                	String d2 = itemData.getSignEndDate();
	                	if(!TextUtils.isEmpty(d2)) {
	                		// Both dates get an end-of-day time so they match the date-time
	                		// format; the start therefore counts from the end of its own day.
	                		d1 = new StringBuilder().append(d1).append(" 23:59:59").toString();
	                		d2 = new StringBuilder().append(d2).append(" 23:59:59").toString();
	                		long start = 0L;
	                		long end = 0L;
	                		// If a parse throws, any value not yet parsed stays 0; with a positive
	                		// timeStamp, end = 0 lands in the past-end branch and hides the
	                		// description.
	                		try {
								start = (Utils.DATA_FORMAT_YYYYMMDDHHMMSS.parse(d1)).getTime() / 1000L;
								end = (Utils.DATA_FORMAT_YYYYMMDDHHMMSS.parse(d2)).getTime() / 1000L;
							} catch (ParseException e) {
								e.printStackTrace();
							}
							holder.eventDescTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sale_event_clock, 0, 0, 0);
	                		if(timeStamp > end) {
	                			holder.eventDescTextView.setVisibility(View.GONE);
	                		} else if(timeStamp < start) {
	                			// Whole days until sign-up opens, truncated: 90000 s gives 1,
	                			// while 3600 s gives 0, which is raised to 1 and paired with the
	                			// less-than-a-day prefix.
	                			long days = (start - timeStamp) / (60L * 60L * 24L);
	                			String head = null;
	                			if(days < 1L) {
	                				days = 1L;
	                				head = res.getString(R.string.sale_event_sign_time_start_less_1day);
	                			} else {
	                				head = res.getString(R.string.sale_event_sign_time_start);
	                			}
	                			String tail = res.getString(R.string.check_in_day_text);
	                			SpannableString sp = new SpannableString(
	                					new StringBuilder().append(head)
	                					.append(Long.toString(days))
	                					.append(tail)
	                					.toString());
	                			// Only the digits are colored: with a head of 4 characters and
	                			// days = 12, the span covers indices 4 to 6.
	                			sp.setSpan(
	                					new ForegroundColorSpan(res.getColor(R.color.color64)), 
	                					head.length(), 
	                					head.length() + Long.toString(days).length(),
	                					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	                			holder.eventDescTextView.setText(sp);
	                		} else {
	                			// Days left until sign-up closes, truncated and clamped to 1
	                			// exactly like the countdown to the start.
	                			long days = (end - timeStamp) / (60L * 60L * 24L);
	                			String head = null;
	                			if(days < 1L) {
	                				days = 1L;
	                				head = res.getString(R.string.sale_event_sign_time_end_less_1day);
	                			} else {
	                				head = res.getString(R.string.sale_event_sign_time_end);
	                			}
	                			String tail = res.getString(R.string.check_in_day_text);
	                			SpannableString sp = new SpannableString(
	                					new StringBuilder().append(head)
	                					.append(Long.toString(days))
	                					.append(tail)
	                					.toString());
	                			sp.setSpan(
	                					new ForegroundColorSpan(res.getColor(R.color.color64)), 
	                					head.length(), 
	                					head.length() + Long.toString(days).length(),
	                					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	                			holder.eventDescTextView.setText(sp);
	                		}
	                	} else {
	                		holder.eventDescTextView.setVisibility(View.GONE);
	                	}
	                } else if (itemData.status == 2) {
	                	holder.eventStatusImg.setBackgroundResource(R.drawable.sale_event_ongoing);
	                	 // Statuses 2 and 3 show the record's HTML info with link tags removed; an
	                	 // exception here is only logged, and empty or null info hides the
	                	 // description.
	                	 if(itemData.getShowInfo()!=null && !"".equals(itemData.getShowInfo())) {
	                		try {
                            	String content = SaleEventDetailActivity.stripLinkTags(itemData.getShowInfo());
                            	SpannableString sp = new SpannableString(Html.fromHtml(content));
              		            holder.eventDescTextView.setText(sp);
	                		} catch(Exception e) {
	                			e.printStackTrace();
	                		}
	                	 } else {
	                		 holder.eventDescTextView.setVisibility(View.GONE);
	                	 }
	                } else if (itemData.status == 3) {
	                	holder.eventStatusImg.setBackgroundResource(R.drawable.sale_event_finished);
	                	if(itemData.getShowInfo()!=null && !"".equals(itemData.getShowInfo())) {
	                		try {
                            	String content = SaleEventDetailActivity.stripLinkTags(itemData.getShowInfo());
                            	SpannableString sp = new SpannableString(Html.fromHtml(content));
              		            holder.eventDescTextView.setText(sp);
	                		} catch(Exception e) {
	                			e.printStackTrace();
	                		}
	                	 } else {
	                		 holder.eventDescTextView.setVisibility(View.GONE);
	                	 }
	                	// Status 3 additionally shows the cover overlay on top of the row.
	                	holder.eventCover.setVisibility(View.VISIBLE);
	                } else if(itemData.status == 4) {
	                	holder.eventStatusImg.setBackgroundResource(R.drawable.sale_event_expired);
	                	holder.eventDescTextView.setVisibility(View.GONE);
	                	holder.eventCover.setVisibility(View.VISIBLE);
	                }
                }
	            // Builds "prefix begin to end" from the effect dates, separate from the sign-up
	            // dates used for the countdown.
	            String eventTimePrefix = UmbrellaApplication.getInstance().getString(R.string.sale_event_item_time);
	            String to = UmbrellaApplication.getInstance().getString(R.string.time_to);
	            StringBuilder sb = new StringBuilder();
	            sb.append(eventTimePrefix);
	            sb.append(" ");
	            sb.append(itemData.getEffectBeginDate());
	            sb.append(to);
	            sb.append(itemData.getEffectEndDate());
	            holder.eventTimeTextView.setText(sb.toString());
	            holder.eventTitleTextView.setText(itemData.getRuleTitle());
	            // The rule type picks the background image; null, 10 and any unlisted value all
	            // get bg_10.
	            if (itemData.getRuleType() == null) {
	            	holder.eventBgImg.setBackgroundResource(R.drawable.sale_event_bg_10);
	            } else {
	            	switch(itemData.getRuleType()) {
	            	case 2: holder.eventBgImg.setBackgroundResource(R.drawable.sale_event_bg_2); break;
	            	case 4: holder.eventBgImg.setBackgroundResource(R.drawable.sale_event_bg_4); break;
	            	case 5: holder.eventBgImg.setBackgroundResource(R.drawable.sale_event_bg_5); break;
	            	case 6: holder.eventBgImg.setBackgroundResource(R.drawable.sale_event_bg_6); break;
	            	case 8: holder.eventBgImg.setBackgroundResource(R.drawable.sale_event_bg_8); break;
	            	// Empty case that falls through to default.
	            	case 10: ;
	            	default: holder.eventBgImg.setBackgroundResource(R.drawable.sale_event_bg_10); break;
	            	}
	            }
            }
        }
        return currentView;
    }

    /**
     * 根据index取sale event对象
     * 
     * @param index data position.
     * @return returns data in position.
     */
    public SaleEventsData getDataAt(int index) {
        // Same null and bounds checks as getItem, but typed, so callers avoid a cast.
        return (datas == null || datas.size() <= index || index < 0) ? null : datas.get(index);
    }

    public List<SaleEventsData> getDatas() {
        return datas;
    }

    public void setDatas(List<SaleEventsData> datas) {
        this.datas = datas;
        // Redraws every row; if the caller later mutates the same list object, it must trigger
        // another redraw itself.
        notifyDataSetChanged();
    }
    
    /**
     * Stores the value only and calls no notify, so the new time appears only after the next
     * redraw.
     */
    public void setTimeStamp(long time) {
    	timeStamp = time;
    }
    
    /**
     * Caches a row's child views; each row object owns one holder for its whole lifetime.
     */
    private class ViewHolder {
        public ImageView eventBgImg;
        public ImageView eventCover;
        public ImageView eventStatusImg;
        public TextView eventTimeTextView;
        public TextView eventTitleTextView;
        public TextView eventDescTextView;
    }
}
