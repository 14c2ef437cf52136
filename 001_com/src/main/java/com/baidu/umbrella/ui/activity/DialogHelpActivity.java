/*
 * Shows a fixed list of six FAQ entries. onCreate styles each FAQ string array with the colors
 * from faq_colors through StringUtils.ContextStyle and stores the results in listData. It then
 * attaches the adapter ba, which writes each entry into the help_title view of a recycled or newly
 * inflated row.
 */
package com.baidu.umbrella.ui.activity;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.util.StringUtils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.mainuilib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * FAQ 常见问题列表Activity
 */

public class DialogHelpActivity extends UmbrellaBaseActiviy {
    /**
     * Filled once in onCreate before the adapter is attached; the adapter reads entries by
     * position.
     */
    private List<SpannableStringBuilder> listData = new ArrayList<>();
    private ListView mListView;

    private void setTitle() {
        getTitleContext();
        setTitleText(getString(R.string.help));
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.help_layout);
        setTitle();
        // The same color array is applied to every FAQ entry.
        String colors[] = getResources().getStringArray(R.array.faq_colors);
        getResources().getStringArray(R.array.faq_colors1);
        listData.add(StringUtils.ContextStyle(getResources().getStringArray(
                R.array.faq1), colors));
        listData.add(StringUtils.ContextStyle(getResources().getStringArray(
                R.array.faq2), colors));
        listData.add(StringUtils.ContextStyle(getResources().getStringArray(
                R.array.faq3), colors));
        listData.add(StringUtils.ContextStyle(getResources().getStringArray(
                R.array.faq4), colors));
        listData.add(StringUtils.ContextStyle(getResources().getStringArray(
                R.array.faq5), colors));
        listData.add(StringUtils.ContextStyle(getResources().getStringArray(
                R.array.faq6), colors));
        // The adapter is attached only after all six entries are added, so the first layout pass
        // sees the full count.
        mListView = (ListView) findViewById(R.id.help_conent_text);
        mListView.setAdapter(ba);
    }

    /**
     * Created as a field initializer, so it exists before onCreate, but it reads listData only
     * when the ListView asks for rows.
     */
    public BaseAdapter ba = new BaseAdapter() {

        @Override
        public int getCount() {
            if (listData == null)
                return 0;
            return listData.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the styled text.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(DialogHelpActivity.this);
            View view = convertView;
            // A recycled row is reused as it is; only its title text is replaced below.
            if (convertView == null) {
                view = inflater.inflate(R.layout.help_list_item, null);
            }
            TextView title = (TextView) view.findViewById(R.id.help_title);
            title.setText(listData.get(position));
            return view;
        }
    };

    /**
     * Closes the page after the base class has handled the left title button.
     */
    @Override
    public void onTitlebarLeftButtonClick(View v) {
        super.onTitlebarLeftButtonClick(v);
        finish();
    }
}
