/*
 * Builds one card view for a lock-screen slide of clue data. It inflates the item layout, fills in
 * the name, the phone and the submit time with a call count, and wires three click handlers.
 * Tapping the phone icon logs a statistics event and dials the number stored in the icon's tag.
 * Tapping the card logs an event and opens the clue management activity by class name. Tapping the
 * root only writes a debug line. The type argument switches the card's corner-overlap prevention
 * and compat padding together.
 */
package com.baidu.commonlib.umbrella.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.commonlib.R;
import com.baidu.commonlib.feed.bean.ClueResponse;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.DateUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.widget.cardslideview.CardHandler;
import com.baidu.commonlib.umbrella.widget.cardslideview.ElasticCardView;
import com.baidu.uilib.umbrella.widget.DINTextView;
import com.baidu.wolf.sdk.common.log.DebugLog;

import java.util.Date;

public class LockScreenClueCardHandler implements CardHandler<ClueResponse.ClueData> {
    @Override
    public View onBind(final Context context, final ClueResponse.ClueData data, final int position, int type) {
        View rootView = View.inflate(context, R.layout.lock_screen_clue_item, null);
        final ElasticCardView cardView = (ElasticCardView) rootView.findViewById(R.id.cardview);
        View.OnClickListener listenerCall = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the customer phone set further down. It stays unset when data is
                // null, so the click then does nothing.
                String tag = (String) v.getTag();
                if(!TextUtils.isEmpty(tag)){
                    Utils.statEvent(context, context.getString(R.string.statistics_ls_call_clue));
                    // Dials through the DataManager context rather than the card's own context.
                    Utils.call(DataManager.getInstance().getContext(), tag);
                }
            }
        };
        View.OnClickListener listenerManage = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The activity is named by a class string, so a renamed or missing class only
                // shows up at runtime.
                intent.setClassName(DataManager.getInstance().getContext()
                        , "com.baidu.feed.homepage.ClueManageActivity");
                Utils.statEvent(context,context.getString(R.string.statistics_ls_click_clue));
                if (context != null) {
                    context.startActivity(intent);
                }
            }
        };
        ImageView phoneImg = (ImageView) rootView.findViewById(R.id.itemImage);
        phoneImg.setOnClickListener(listenerCall);
        TextView nameText = (TextView) rootView.findViewById(R.id.name);
        DINTextView phoneText = (DINTextView) rootView.findViewById(R.id.phone_value);
        phoneText.setDINTypeFace(4);
        TextView timeText = (TextView) rootView.findViewById(R.id.time);
        cardView.setOnClickListener(listenerManage);
        if(data != null){
            nameText.setText(data.custName);
            phoneText.setText(data.custPhone);
            // The submit time is taken as epoch milliseconds and formatted "MM-dd HH:mm", then
            // four spaces and the call count follow. For example, callTimes 3 ends the text with
            // "拨打3次".
            timeText.setText(DateUtil.formatWithPattern(new Date(data.submitTime), "MM-dd HH:mm")+ "    拨打" + data.callTimes + "次");
            phoneImg.setTag(data.custPhone);
        }
        // Only type 0 turns both settings on; any other type turns them off.
        boolean closeShadow = type == 0;
        cardView.setPreventCornerOverlap(closeShadow);
        cardView.setUseCompatPadding(closeShadow);
        // The root listener holds the item's data and position only for logging.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugLog.d("data:" + data + "position:" + position);
            }
        });
        return rootView;
    }

    private static final long serialVersionUID = -6926553825674895449L;
}
