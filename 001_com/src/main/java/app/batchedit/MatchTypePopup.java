/*
 * Shows a bottom popup with three match-type choices and a cancel entry. Each choice carries an
 * int pair in its view tag, read as {matchType, cpc}. Tapping a choice passes its label and that
 * pair to the listener, then closes the popup. Cancel only closes it. The layout is supplied
 * through getContentViewId, and the option views are looked up in the inherited mRootView.
 */
package app.batchedit;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.baidu.fengchaolib.R;
import com.baidu.uilib.melvilix.widget.bottompopwindow.BaseBottomPopupWindow;

/**
 * 匹配方式选择弹出框
 */
public class MatchTypePopup extends BaseBottomPopupWindow implements View.OnClickListener {
    public Activity activity;
    public OnMatchTypeSelectedListener listener;

    public TextView matchTypeOption1;
    public TextView matchTypeOption3;
    public TextView matchTypeOption4;

    public MatchTypePopup(Activity context, OnMatchTypeSelectedListener listener) {
        super(context);
        this.activity = context;
        this.listener = listener;

        matchTypeOption1 = mRootView.findViewById(R.id.match_type_1);
        matchTypeOption3 = mRootView.findViewById(R.id.match_type_3);
        matchTypeOption4 = mRootView.findViewById(R.id.match_type_4);

        // Tag pairs per option: option 1 gives matchType 2 and cpc 3, option 3 gives 2 and 1,
        // option 4 gives 1 and 1.
        matchTypeOption1.setTag(new int[]{2, 3});
        matchTypeOption3.setTag(new int[]{2, 1});
        matchTypeOption4.setTag(new int[]{1, 1});

        matchTypeOption1.setOnClickListener(this);
        matchTypeOption3.setOnClickListener(this);
        matchTypeOption4.setOnClickListener(this);
        mRootView.findViewById(R.id.match_type_4).setOnClickListener(this);
        mRootView.findViewById(R.id.match_type_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }

        // Cancel, and any view without an int[] tag, skip the listener and fall through to
        // dismiss, so every click closes the popup.
        if (v.getId() != R.id.match_type_cancel) {
            if (v.getTag() instanceof int[]) {
                int[] tag = (int[]) v.getTag();
                int matchType = tag[0];
                int cpc = tag[1];
                // Every tagged view is one of the TextView options, so the cast holds. The
                // listener must be non-null by the time an option is tapped.
                TextView textView = (TextView) v;
                this.listener.onMatchTypeSelected(textView.getText().toString(), matchType, cpc);
            }
        }

        dismiss();
    }

    @Override
    public int getContentViewId() {
        return R.layout.match_type_pop_layout;
    }

    public interface OnMatchTypeSelectedListener {
        /**
         * matchMode receives the second tag value, the one read as cpc in onClick.
         */
        void onMatchTypeSelected(String matchTypeText, int matchType, int matchMode);
    }
}
