package com.baidu.umbrella.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.fengchao.ui.R;

/**
 * The old shell's side menu, one row a screen: messages, finance, account and more (as the
 * shell's bottom buttons open them). The row of the screen being shown is marked; a tap on
 * another row opens its screen, as its bottom button does.
 */
public class MenuAdapter extends BaseAdapter {

    private static final int[] TITLES = {
            R.string.main_navigation_message, R.string.finance, R.string.main_navigation_account, R.string.more_information
    };

    private static final String[] SCREENS = {
            "com.baidu.fengchao.mobile.ui.MyMessageView", "com.baidu.melvilix.mobile.ui.FinanceView",
            "com.baidu.fengchao.mobile.ui.MyAccountView", "com.baidu.melvilix.mobile.ui.MoreInformationView"
    };

    private final Context context;

    private int selectedPosition;

    public MenuAdapter(Context context, int selectedPosition) {
        this.context = context;
        this.selectedPosition = selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return SCREENS.length;
    }

    @Override
    public Object getItem(int position) {
        return SCREENS[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setText(TITLES[position]);
        boolean selected = position == selectedPosition;
        row.setTextColor(selected ? Color.WHITE : Color.BLACK);
        row.setBackgroundColor(selected ? Color.rgb(0x2b, 0x6c, 0xd4) : Color.WHITE);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == selectedPosition) {
                    return;
                }
                Intent intent = new Intent().setClassName(context, SCREENS[position]);
                intent.putExtra("fromMenu", true);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        });
        return row;
    }
}
