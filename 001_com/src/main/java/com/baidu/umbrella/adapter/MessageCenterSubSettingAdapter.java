/*
 * Shows one row per sub-setting with a title, description and on/off switch, and asks the
 * presenter to change the subscription when a switch is flipped. getView recycles rows through a
 * holder, and bindView refills each row and replaces its listeners for the current item. Each
 * switch's touch listener sets the shared isToggleBtnTouching flag. The flag makes the list
 * consume its own touches while a switch is held and keeps the change listener from acting during
 * the touch. A request is sent only when the item's pending state equals its pause state.
 */
package com.baidu.umbrella.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.melvilix.bean.SubSetting;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.widget.SwitchButton;
import com.baidu.umbrella.presenter.MessageCenterSubSettingPresenter;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterSubSettingAdapter extends
        BaseAdapter {
    private Context context;
    /**
     * The constructor replaces this with its argument, which may be null; counts and lookups check
     * for that.
     */
    private List<SubSetting> subSettings = new ArrayList<SubSetting>();
    private MessageCenterSubSettingPresenter presenter;
    private ListView subSettingListView;


    public MessageCenterSubSettingAdapter(Context context, List<SubSetting> subSettings
    , ListView subSettingListView, MessageCenterSubSettingPresenter presenter) {
        this.context = context;
        this.subSettings = subSettings;
        this.subSettingListView = subSettingListView;
        this.presenter = presenter;


        // Returning the flag consumes list touches while a switch is held, so the list does not
        // scroll under the finger.
        subSettingListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return isToggleBtnTouching;
            }
        });
    }


    @Override
    public int getCount() {
        return subSettings == null ? 0 : subSettings.size();
    }

    @Override
    public Object getItem(int position) {
        // A null list or an out-of-range position gives null instead of an exception.
        return subSettings == null || (position < 0 ||
                position >= subSettings.size()) ? null : subSettings.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when the list changes.
        return position;
    }
    /**
     * This flag is shared by all rows. It is true from a switch's first touch event until
     * ACTION_UP or ACTION_CANCEL.
     */
    private boolean isToggleBtnTouching;

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        LayoutInflater flater = LayoutInflater.from(context);
        final MessageCenterSubSettingAdapter.MessageCenterSubSettingViewHolder holder;
        // Inflates a row only when no recycled view is given; a recycled one already carries its
        // holder in the tag.
        if (convertView == null) {
            convertView = flater.inflate(
                    R.layout.message_center_sub_setting_list_item, null);
            holder = new MessageCenterSubSettingAdapter.MessageCenterSubSettingViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MessageCenterSubSettingAdapter.MessageCenterSubSettingViewHolder)convertView.getTag();
        }

        bindView(position, holder);

        return convertView;
    }

    private void bindView(final int position, final MessageCenterSubSettingAdapter.MessageCenterSubSettingViewHolder holder) {
        // Any null input or a negative position leaves the row unbound.
        if (subSettings == null || position < 0 || subSettings.get(position) == null
                || holder == null) {
            return;
        }

        final SubSetting subSetting = subSettings.get(position);
        holder.title.setText(subSetting.getTitle());
        holder.desc.setText(subSetting.getDesc());


        // INVISIBLE hides the last row's separator but still keeps its space in the layout. The
        // else branch shows it again on a recycled view that was last before.
        if (position == subSettings.size() - 1) {
          holder.splitLine.setVisibility(View.INVISIBLE);
        } else {
          holder.splitLine.setVisibility(View.VISIBLE);
        }

        holder.switchBtn.setVisibility(View.VISIBLE);
        // Checked means the sub-setting is not paused.
        holder.switchBtn.setChecked(!subSetting.isPause());
        holder.switchBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // This stops the list from intercepting the drag as a scroll. It is released on
                // ACTION_UP or ACTION_CANCEL. Returning false leaves the event to the switch.
                subSettingListView.requestDisallowInterceptTouchEvent(true);
                isToggleBtnTouching = true;
                if (motionEvent.getAction() == MotionEvent.ACTION_UP
                        || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    subSettingListView.requestDisallowInterceptTouchEvent(false);
                    isToggleBtnTouching = false;
                }
                return false;
            }
        });


        holder.switchBtn.setOnChangedListener(new SwitchButton.OnChangedListener() {
            @Override
            public void onChanged(boolean checkState) {

                // Acts only after the touch has ended, when the new check state differs from the
                // stored one (checkState equal to isPause) and no request is pending (pending
                // equal to pause).
                if (!isToggleBtnTouching
                        && !isToggleBtnTouching
                        && checkState == subSetting.isPause()
                        && subSetting.isPause() == subSetting.isPendingState()) {
                    // Example: a paused item (isPause true, pending true) is switched on and
                    // reports checkState true. Pending becomes false, subStatus is 1 and the on
                    // tracker name is chosen. The differing pending state then blocks more
                    // requests.
                    subSetting.setPendingState(!subSetting.isPause());
                    int subStatus = subSetting.isPause() ? 1 : 0;

                    String trackerName = subSetting.isPause() ? subSetting.getTrackerOn() : subSetting.getTrackerOff();
                    // The presenter receives the category, the status, the tracker name, a fixed
                    // 0.0 and the position.
                    presenter.updateMsgSubStatus(subSetting.getCategory(), subStatus, trackerName, 0.0, position);
                }
            }
        });

    }


    /**
     * Caches the four child views of one inflated row so they are looked up only once per view.
     */
    private static class MessageCenterSubSettingViewHolder {
        TextView title;
        TextView desc;
        SwitchButton switchBtn;
        View splitLine;

        public MessageCenterSubSettingViewHolder(View itemView) {
            title = (TextView) itemView.findViewById(R.id.message_center_sub_setting_title);
            desc = (TextView)itemView.findViewById(R.id.message_center_sub_setting_desc);
            switchBtn = (SwitchButton)itemView.findViewById(R.id.message_center_sub_setting_switch_button);
            splitLine = itemView.findViewById(R.id.message_center_sub_setting_split_line);
        }
    }
}
