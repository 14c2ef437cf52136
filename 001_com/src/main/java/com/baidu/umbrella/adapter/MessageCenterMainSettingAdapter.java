/*
 * Shows one row per product in a message settings list, each with an icon, title, description and
 * an on/off switch, and asks the presenter to change the subscription when a switch is flipped.
 * getView reuses recycled rows through a view holder, and bindView refills each row and replaces
 * its listeners for the current item. Each switch's touch listener and the list's touch listener
 * share the isToggleBtnTouching flag: while a finger is on a switch the list neither intercepts
 * nor handles the gesture, and the change listener does nothing. A request is sent only when the
 * item's pending state equals its pause state.
 */
package com.baidu.umbrella.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.melvilix.bean.MessageByProduct;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.widget.SwitchButton;
import com.baidu.umbrella.presenter.MessageCenterMainSettingPresenter;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterMainSettingAdapter extends
        BaseAdapter {
    private Context context;
    /**
     * The constructor replaces this empty list with the caller's list, which may be null; every
     * count and lookup checks for null.
     */
    private List<MessageByProduct> messageByProductList = new ArrayList<MessageByProduct>();
    private MessageCenterMainSettingPresenter presenter;
    private ListView productListView;

    public MessageCenterMainSettingAdapter(Context context, List<MessageByProduct> messageByProductList
    , MessageCenterMainSettingPresenter presenter, ListView productListView) {
        this.context = context;
        this.messageByProductList = messageByProductList;
        this.presenter = presenter;
        this.productListView = productListView;

        // Registering here replaces any touch listener the list already had.
        productListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes the event, so the list's own scrolling touch handling is
                // skipped while a switch is being touched.
                return isToggleBtnTouching;
            }
        });

    }


    @Override
    public int getCount() {
        return messageByProductList == null ? 0 : messageByProductList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null rather than throwing for a null list or a position outside 0..size-1.
        return messageByProductList == null || (position < 0 ||
                position >= messageByProductList.size()) ? null : messageByProductList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the id, so ids shift when items are added or removed.
        return position;
    }
    /**
     * This flag is shared by every row. A switch sets it on its first touch event and clears it on
     * ACTION_UP or ACTION_CANCEL. The list listener above and the change listener below both read it.
     */
    private boolean isToggleBtnTouching;

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        LayoutInflater flater = LayoutInflater.from(context);
        final MessageCenterMainSettingAdapter.MessageCenterMainSettingViewHolder holder;
        // A row is inflated only when no recycled view is offered; otherwise the holder kept in
        // its tag is reused, so bindView must set every field on each call.
        if (convertView == null) {
            convertView = flater.inflate(
                    R.layout.message_by_product_list_item, null);
            // The holder finds the child views once and records the separator's layout margin
            // before any binding changes it.
            holder = new MessageCenterMainSettingAdapter.MessageCenterMainSettingViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MessageCenterMainSettingAdapter.MessageCenterMainSettingViewHolder)convertView.getTag();
        }

        bindView(position, holder);

        return convertView;
    }

    /**
     * The switch listeners close over this item and position, so they are replaced on every bind
     * and a recycled row never acts on the item it showed earlier.
     */
    private void bindView(final int position, final MessageCenterMainSettingAdapter.MessageCenterMainSettingViewHolder holder) {
        // A null list, negative position, null item or null holder leaves the row as it was.
        if (messageByProductList == null || position < 0 || messageByProductList.get(position) == null
                || holder == null) {
            return;
        }

        final MessageByProduct msgByProduct = messageByProductList.get(position);
        holder.icon.setBackgroundResource(msgByProduct.getImageId());
        holder.title.setText(msgByProduct.getTitle());
        holder.desc.setText(msgByProduct.getDesc());


        // Only the last row draws its separator from the left edge, and every other row gets the
        // margin recorded from the layout. Both branches are needed because a recycled view may
        // come from either kind of row.
        if (position == messageByProductList.size() - 1) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)holder.splitLine.getLayoutParams();
            layoutParams.leftMargin = 0;
            holder.splitLine.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)holder.splitLine.getLayoutParams();
            layoutParams.leftMargin = holder.splitLineLeftMargin;
            holder.splitLine.setLayoutParams(layoutParams);
        }

        holder.switchBtn.setVisibility(View.VISIBLE);
        // Checked means the product is not paused.
        holder.switchBtn.setChecked(!msgByProduct.isPause());
        holder.switchBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // This keeps the list from taking over the gesture as a scroll while the switch is
                // being dragged. It is released on ACTION_UP or ACTION_CANCEL. Returning false lets the switch
                // handle the event itself.
                productListView.requestDisallowInterceptTouchEvent(true);
                isToggleBtnTouching = true;
                if (motionEvent.getAction() == MotionEvent.ACTION_UP
                        || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    productListView.requestDisallowInterceptTouchEvent(false);
                    isToggleBtnTouching = false;
                }
                return false;
            }
        });


        holder.switchBtn.setOnChangedListener(new SwitchButton.OnChangedListener() {
            @Override
            public void onChanged(boolean checkState) {

                // Acts only when no finger is on a switch, the new check state differs from the
                // stored one (checked means not paused, so checkState equal to isPause is a
                // change), and no request is pending (pending state still equal to pause state).
                if (!isToggleBtnTouching
                        && !isToggleBtnTouching
                        && checkState ==  msgByProduct.isPause()
                        &&  msgByProduct.isPause() == msgByProduct.isPendingState()) {
                    // Example: a product with isPause false and pending false is switched off, so
                    // checkState is false. Pending becomes true, subStatus is 0 and the off
                    // tracker name is used. While pending differs from isPause, further changes
                    // send nothing.
                    msgByProduct.setPendingState(!msgByProduct.isPause());
                    int subStatus = msgByProduct.isPause() ? 1 : 0;

                    String trackerName = msgByProduct.isPause() ? msgByProduct.getTrackerOn() : msgByProduct.getTrackerOff();
                    presenter.updateMsgSubStatus(msgByProduct.getIntCategories(), subStatus, trackerName, position);
                }
            }
        });

    }


    private static class MessageCenterMainSettingViewHolder {
        ImageView icon;
        TextView title;
        TextView desc;
        SwitchButton switchBtn;
        View splitLine;
        int splitLineLeftMargin;

        public MessageCenterMainSettingViewHolder(View itemView) {
            icon = (ImageView) itemView.findViewById(R.id.product_icon);
            title =  (TextView) itemView.findViewById(R.id.product_title);
            desc = (TextView)itemView.findViewById(R.id.newest_msg);
            switchBtn = (SwitchButton)itemView.findViewById(R.id.message_center_main_setting_switch_button);
            splitLine = itemView.findViewById(R.id.message_center_split_line);
            // This is the margin from the layout file, read once at inflation. bindView sets it
            // back on a recycled last row that had its margin set to 0.
            splitLineLeftMargin = ((RelativeLayout.LayoutParams) splitLine.getLayoutParams()).leftMargin;

            //放开描述文字的单行显示限制
            desc.setSingleLine(false);

            //描述文字位于开关的左侧
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)desc.getLayoutParams();
            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.message_center_main_setting_switch_button);
        }
    }
}
