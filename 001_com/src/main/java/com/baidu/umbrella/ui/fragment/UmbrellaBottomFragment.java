/*
 * A bottom bar of four text tabs that keeps exactly one tab in the selected state. Tapping a tab
 * calls setSelectedTextView, which clears the tab stored in currentSelected, selects the tapped
 * tab and stores it. The home tab is selected each time the view is created. Clicks here change
 * only the selected state of the tabs.
 */
package com.baidu.umbrella.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.melvilix.ui.R;

public class UmbrellaBottomFragment extends Fragment implements View.OnClickListener {
    private View mView;
    /**
     * Last tab marked selected. It is null until onCreateView runs and lets setSelectedTextView
     * clear just that one tab.
     */
    private TextView currentSelected;
    private TextView homePageTextView;
    private TextView dataCenterTextView;
    private TextView messageTextView;
    private TextView accountTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.umbrella_bottom_layout, container, false);
        homePageTextView = (TextView) mView.findViewById(R.id.homepage_icon_text);
        dataCenterTextView = (TextView) mView.findViewById(R.id.datacenter_icon_text);
        messageTextView = (TextView) mView.findViewById(R.id.message_icon_text);
        accountTextView = (TextView) mView.findViewById(R.id.account_icon_text);
        homePageTextView.setOnClickListener(this);
        dataCenterTextView.setOnClickListener(this);
        messageTextView.setOnClickListener(this);
        accountTextView.setOnClickListener(this);
        // The three other tabs are cleared explicitly, because setSelectedTextView clears only the
        // tab it tracked before.
        dataCenterTextView.setSelected(false);
        messageTextView.setSelected(false);
        accountTextView.setSelected(false);
        setSelectedTextView(homePageTextView);
        return mView;
    }



    @Override
    public void onClick(View view) {
        if (view != null) {
            switch (view.getId()) {
                case R.id.homepage_icon_text:
                    setSelectedTextView(homePageTextView);
                    break;
                case R.id.datacenter_icon_text:
                    setSelectedTextView(dataCenterTextView);
                    break;
                case R.id.message_icon_text:
                    setSelectedTextView(messageTextView);
                    break;
                case R.id.account_icon_text:
                    setSelectedTextView(accountTextView);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Example: home is selected and message is tapped, so home.setSelected(false), then
     * message.setSelected(true), then currentSelected = message. Tapping the tab that is already
     * selected clears it and sets it again, so it stays selected.
     */
    private void setSelectedTextView(TextView textView) {
        if (currentSelected != null) {
            currentSelected.setSelected(false);
        }
        textView.setSelected(true);
        currentSelected = textView;
    }

}
