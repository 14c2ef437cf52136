/*
 * Shows a list of SaleEventsData rows in a ListView using two row layouts: an item whose rule type
 * is -1 gets a single-image row, and every other item gets an event card. getView picks the type
 * through getItemViewType, then inflates a new row or reuses one. The row's holder is kept in the
 * view tag, and the row is filled by bindLocalView or bindEventView. The card's countdown compares
 * currentTime with dates converted to seconds, so currentTime must be in epoch seconds.
 * setCurrentTime triggers no redraw, so it should be called before setData, which does.
 */
package app.adapter;

import android.content.Context;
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

import androidx.core.content.ContextCompat;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.onesite.bean.SaleEventsData;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.mainuilib.R;
import com.baidu.umbrella.ui.activity.SaleEventDetailActivity;

import java.text.ParseException;
import java.util.List;

public class SaleEventsAdapter extends BaseAdapter {

    /**
     * Rows to show, held by reference; null is allowed and makes getCount return 0.
     */
    public List<SaleEventsData> data;

    /**
     * Epoch seconds compared with beginSec and endSec in bindEventView; it stays 0 until
     * setCurrentTime is called.
     */
    public long currentTime;

    public Context context;

    /**
     * View type ids must stay within 0 to getViewTypeCount() - 1, which is 0 and 1 here, as
     * BaseAdapter requires.
     */
    public static final int VIEW_TYPE_EVENT = 0;
    public static final int VIEW_TYPE_LOCAL = 1;


    public SaleEventsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Bounds-checked lookup: returns null for null data or an out-of-range position instead of
     * throwing.
     */
    public SaleEventsData getEvent(int position) {
        if (data != null && data.size() > position && position >= 0) {
            return data.get(position);
        }

        return null;
    }

    /**
     * Views of an event card, looked up once at inflation and kept as the row's tag for reuse.
     */
    public class EventViewHolder {
        public ImageView background;
        public ImageView statusImage;
        public TextView timeText;
        public TextView titleText;
        public TextView descText;
        public ImageView coverImage;
    }

    public class LocalViewHolder {
        public ImageView image;
    }

    /**
     * Fills the image-only row; the value of getDefaultLocalPicUrl is passed to
     * ContextCompat.getDrawable as a drawable resource id.
     */
    public final void bindLocalView(Context context, LocalViewHolder holder, int position) {
       if (context == null || holder == null ) return;

       SaleEventsData event = getEvent(position);
       holder.image.setImageDrawable(ContextCompat.getDrawable(context, event.getDefaultLocalPicUrl()));
    }

    /**
     * Fills an event card: sign-up or info text by status, then the validity period, title and a
     * background chosen by rule type.
     */
    public final void bindEventView(EventViewHolder holder, int position) {
        if (holder == null) {
            return;
        }

        // Rows are recycled, so the clock icon, hidden description and shown cover from an earlier
        // item are reset before any early return.
        holder.descText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        holder.descText.setVisibility(View.VISIBLE);
        holder.coverImage.setVisibility(View.GONE);
        if (data == null || position < 0 || position >= data.size()) {
            return;
        }
        Resources resources = context.getResources();

        SaleEventsData event = getEvent(position);
        if (event == null || resources == null) {
            return;
        }

        if (event.status != null) {

            // Status 1 shows a sign-up countdown built from the sign begin and end dates.
            if (event.status.intValue() == 1) {
                holder.statusImage.setBackgroundResource(R.drawable.sale_event_new);
                String beginTime = event.getSignBeginDate();
                // A missing begin date falls back to the start of the epoch, so for any current
                // time after that the start countdown is skipped and the end countdown is used.
                if (TextUtils.isEmpty(beginTime)) {
                    beginTime = "1970-01-01";
                }
                String endTime = event.getSignEndDate();
                if (!TextUtils.isEmpty(endTime)) {
                    // Both dates are taken at 23:59:59 of their day, so a sign-up period includes
                    // the whole of its last day.
                    beginTime = beginTime + " 23:59:59";
                    endTime = endTime + " 23:59:59";
                    long beginSec = 0;
                    long endSec = 0;
                    // If either parse fails, endSec keeps 0 because the end date is parsed second,
                    // so any positive currentTime then hides the description.
                    try {
                        beginSec = Utils.DATA_FORMAT_YYYYMMDDHHMMSS.parse(beginTime).getTime() / 1000;
                        endSec = Utils.DATA_FORMAT_YYYYMMDDHHMMSS.parse(endTime).getTime() / 1000;
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    holder.descText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sale_event_clock, 0, 0, 0);
                    // Once sign-up has ended, no countdown is shown.
                    if ((currentTime > endSec)) {
                        holder.descText.setVisibility(View.GONE);
                    } else if (currentTime < beginSec) {
                        //报名倒计时
                        long restTime = (beginSec - currentTime) / 86400;
                        String startTime = "";
                        String timeText = resources.getString(R.string.check_in_day_text);
                        // Whole days are floored, and under one day is shown as 1 with a separate
                        // prefix. With 200000 s left this gives 2 (172800 ≤ 200000 < 259200); with
                        // 50000 s left it gives 0, which is shown as 1.
                        if (restTime < 1) {
                            restTime = 1;
                            startTime = resources.getString(R.string.sale_event_sign_time_start_less_1day);
                        } else{
                            startTime = resources.getString(R.string.sale_event_sign_time_start);
                        }

                        // Text is prefix + day count + day suffix, so the count's start index
                        // equals the prefix length.
                        String time = startTime + Long.toString(restTime) + timeText;
                        SpannableString spannableString = new SpannableString(time);
                        int restDayColor = resources.getColor(R.color.color64);
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(restDayColor);
                        // Only the digits are coloured. With a prefix of length 4 and restTime 12,
                        // the span covers characters 4 to 6.
                        spannableString.setSpan(foregroundColorSpan, startTime.length(), startTime.length() + Long.toString(restTime).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.descText.setText(spannableString);

                    } else {
                        //距结束天数
                        long restTime = (endSec - currentTime) / 86400;
                        String startTime = "";
                        String timeText = resources.getString(R.string.check_in_day_text);
                        // Same rounding as the start countdown, counted down to the sign-up end
                        // instead.
                        if (restTime < 1) {
                            restTime = 1;
                            startTime = resources.getString(R.string.sale_event_sign_time_end_less_1day);
                        } else {
                            startTime = resources.getString(R.string.sale_event_sign_time_end);
                        }
                        String time = startTime + Long.toString(restTime) + timeText;
                        SpannableString spannableString = new SpannableString(time);
                        int restDayColor = resources.getColor(R.color.color64);
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(restDayColor);
                        spannableString.setSpan(foregroundColorSpan, startTime.length(), startTime.length() + Long.toString(restTime).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.descText.setText(spannableString);
                    }
                } else {
                    //没有结束时间
                    holder.descText.setVisibility(View.GONE);
                }

            } else if (event.status.intValue() == 2) {
                // Status 2 shows the event's info text rendered from HTML.
                holder.statusImage.setBackgroundResource(R.drawable.sale_event_ongoing);
                String showInfo = event.getShowInfo();
                // A null or empty info text hides the description.
                if (showInfo == null || "".equals(showInfo)) {
                    holder.descText.setVisibility(View.GONE);
                } else {
                    // The text passes through SaleEventDetailActivity.handleHTML before
                    // Html.fromHtml; any exception is caught and printed, so one bad entry does
                    // not stop the list from drawing.
                    try {
                        showInfo = SaleEventDetailActivity.handleHTML(showInfo);
                        SpannableString ss = new SpannableString(Html.fromHtml(showInfo));
                        holder.descText.setText(ss);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (event.status.intValue() == 3) {
                // Status 3 shows the info text as status 2 does, and also shows the cover image
                // over the card.
                holder.statusImage.setBackgroundResource(R.drawable.sale_event_finished);

                String text = event.getShowInfo();
                if (text == null || "".equals(text)) {
                    holder.descText.setVisibility(View.GONE);
                } else {
                    try {
                        text = SaleEventDetailActivity.handleHTML(text);
                        SpannableString ss = new SpannableString(Html.fromHtml(text));
                        holder.descText.setText(ss);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                holder.coverImage.setVisibility(View.VISIBLE);
            } else if (event.status.intValue() == 4) {
                // Status 4 shows no description, only the cover image. Other status values set no
                // status image.
                holder.statusImage.setBackgroundResource(R.drawable.sale_event_expired);
                holder.descText.setVisibility(View.GONE);
                holder.coverImage.setVisibility(View.VISIBLE);
            }

        }

        // The labels come from the context held by DataManager, not the adapter's context. The
        // result is "label begin<to>end", with one space only after the label.
        String textTime = DataManager.getInstance().getContext().getString(R.string.sale_event_item_time);
        String textTo = DataManager.getInstance().getContext().getString(R.string.time_to);
        String effectiveText = String.format("%s %s%s%s",
                textTime, event.getEffectBeginDate(),textTo, event.getEffectEndDate());
        holder.timeText.setText(effectiveText);
        holder.titleText.setText(event.getRuleTitle());


        // 2 and 1006 share a background; 10, any unlisted type and a null type all use bg_10.
        if (event.getRuleType() != null) {
            switch (event.getRuleType()) {
                case 2:
                case 1006:
                    holder.background.setBackgroundResource(R.drawable.sale_event_bg_2);
                    break;
                case 6:
                    holder.background.setBackgroundResource(R.drawable.sale_event_bg_6);
                    break;
                case 5:
                    holder.background.setBackgroundResource(R.drawable.sale_event_bg_5);
                    break;
                case 8:
                    holder.background.setBackgroundResource(R.drawable.sale_event_bg_8);
                    break;
                case 10:
                    holder.background.setBackgroundResource(R.drawable.sale_event_bg_10);
                    break;
                case 4:
                    holder.background.setBackgroundResource(R.drawable.sale_event_bg_4);
                    break;
                default:
                    holder.background.setBackgroundResource(R.drawable.sale_event_bg_10);
                    break;
            }

        } else {
            holder.background.setBackgroundResource(R.drawable.sale_event_bg_10);
        }
    }


    /**
     * Replaces the list by reference and redraws the rows.
     */
    public void setData(List<SaleEventsData> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public List<SaleEventsData> getData() {
        return data;
    }

    /**
     * Does not redraw; rows pick up the new time on their next bind.
     */
    public void setCurrentTime(long time) {
        currentTime = time;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        if (data != null && position >= 0 && position < data.size()) {
            return data.get(position);
        }

        return null;
    }

    /**
     * Uses the position as the id, so ids are not stable across data changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Rule type -1 selects the image-only row. A null or empty list always gives the event type.
     */
    @Override
    public int getItemViewType(int position) {
        return EmptyUtils.notEmpty(data) && data.get(position).getRuleType() != null
                && data.get(position).getRuleType() == -1 ? VIEW_TYPE_LOCAL : VIEW_TYPE_EVENT;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Builds or reuses the row for the position's type, then binds it.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        int type = getItemViewType(position);
        EventViewHolder eventViewHolder = null;
        LocalViewHolder localViewHolder = null;

        // New rows are inflated against the parent without being attached; the holder goes into
        // the tag so reused rows skip findViewById.
        if (convertView == null) {
            if (type == VIEW_TYPE_EVENT) {

                convertView = inflater.inflate(R.layout.sale_events_list_item_layout, parent, false);
                eventViewHolder = new EventViewHolder();
                eventViewHolder.background = (ImageView) convertView.findViewById(R.id.event_bg_image);
                eventViewHolder.statusImage = (ImageView) convertView.findViewById(R.id.event_status_image);
                eventViewHolder.timeText = (TextView) convertView.findViewById(R.id.event_time);
                eventViewHolder.titleText = (TextView) convertView.findViewById(R.id.event_title);
                eventViewHolder.descText = (TextView) convertView.findViewById(R.id.event_desc);
                eventViewHolder.coverImage = (ImageView) convertView.findViewById(R.id.event_cover);

                convertView.setTag(eventViewHolder);
            }else if (type == VIEW_TYPE_LOCAL) {
                convertView = inflater.inflate(R.layout.sale_events_list_item_default_local_layout, parent, false);
                localViewHolder = new LocalViewHolder();
                // The root of the local layout is itself the ImageView, so the root view is cast
                // directly.
                localViewHolder.image = (ImageView)convertView;
                convertView.setTag(localViewHolder);

            }

        } else {
            // ListView only passes back a recycled view of the same type, so the tag cast matches
            // the type.
            if (type == VIEW_TYPE_EVENT) {
                eventViewHolder = (EventViewHolder) convertView.getTag();
            }else if (type == VIEW_TYPE_LOCAL) {
                localViewHolder = (LocalViewHolder)convertView.getTag();
            }
        }


        switch (type) {
            case VIEW_TYPE_EVENT:
                bindEventView(eventViewHolder, position);
                break;
            case VIEW_TYPE_LOCAL:
                bindLocalView(parent.getContext(), localViewHolder, position);
                break;
        }


        return convertView;

    }

}
