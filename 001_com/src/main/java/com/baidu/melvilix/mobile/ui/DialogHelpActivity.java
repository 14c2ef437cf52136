/*
 * Builds a scrolling FAQ list. Six string-array resources are each turned into one styled
 * SpannableStringBuilder by StringUtils.ContextStyle with the faq_colors array, and the adapter
 * shows one per row. helpItems is filled in onCreate before the adapter is attached to the list,
 * and the adapter reads it directly, so the list has six rows.
 */
package com.baidu.melvilix.mobile.ui;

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

public class DialogHelpActivity extends UmbrellaBaseActiviy {
    private ListView helpListView;
    /**
     * Filled once in onCreate. The adapter indexes into it by row position, so the order of the
     * adds below is the display order.
     */
    private List<SpannableStringBuilder> helpItems = new ArrayList<SpannableStringBuilder>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
        setContentView(R.layout.help_layout);
        initTitle();

        String[] sColor = getResources().getStringArray(R.array.faq_colors);
        String[] sColor1 = getResources().getStringArray(R.array.faq_colors1);
        String[] faq1 = getResources().getStringArray(R.array.faq1);
        // Every FAQ array is styled with the same colour array, sColor, starting with faq1 as row
        // 0.
        helpItems.add(StringUtils.ContextStyle(faq1, sColor));
        faq1 = getResources().getStringArray(R.array.faq2);
        helpItems.add(StringUtils.ContextStyle(faq1, sColor));
        faq1 = getResources().getStringArray(R.array.faq3);
        helpItems.add(StringUtils.ContextStyle(faq1, sColor));
        faq1 = getResources().getStringArray(R.array.faq4);
        helpItems.add(StringUtils.ContextStyle(faq1, sColor));
        faq1 = getResources().getStringArray(R.array.faq5);
        helpItems.add(StringUtils.ContextStyle(faq1, sColor));
        faq1 = getResources().getStringArray(R.array.faq6);
        helpItems.add(StringUtils.ContextStyle(faq1, sColor));

        helpListView = (ListView) findViewById(R.id.help_conent_text);
        helpListView.setAdapter(helpAdapter);
    }

    private void initTitle() {
        getTitleContext();
        setTitleText(getString(R.string.help));
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
    }

    @Override
    public void onTitlebarLeftButtonClick(View button) {
        super.onTitlebarLeftButtonClick(button);
        finish();
    }

    /**
     * Created as a field initializer, so it already exists when onCreate attaches it to the list
     * view.
     */
    public BaseAdapter helpAdapter = new BaseAdapter() {

        @Override
        public int getCount() {
            // The null check returns a count of zero rather than throwing if helpItems is ever
            // null.
            return null == helpItems ? 0 : helpItems.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the text, so code that needs a row's text
            // must read helpItems.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(DialogHelpActivity.this);
            // A new row is inflated only when no recycled view is offered. A recycled row has its
            // help_title text replaced, so earlier text does not carry over.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.help_list_item, null);
            }
            TextView item = (TextView) convertView.findViewById(R.id.help_title);
            item.setText(helpItems.get(position));
            return convertView;
        }
    };

}
