/*
 * Lists the keywords chosen so far and lets the user toggle each one off or back on, with the
 * title showing the current count. It keeps two lists: dataList, a clone shown by the adapter, and
 * selectedKeywordList, the live selection that rows are added to or removed from, so unchecked
 * rows stay visible. The right title button opens SelectKeywordActivity with the current selection
 * to add more, and an OK result replaces the selection and gives the adapter a fresh clone. The
 * bottom button returns the selection as RESULT_OK, and the left button returns RESULT_CANCELED.
 */
package com.baidu.melvilix.mobile.ui.selectkeyword;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.bean.SelectedKeyword;
import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.fengchaolib.R;

import java.util.ArrayList;

import ui.adapter.SelectedKeywordAdapter;

public class PreviewSelectedKeywordActivity extends UmbrellaBaseActiviy implements AdapterView.OnItemClickListener,
        View.OnClickListener, IFcProduct {

    private ListView listView;
    private SelectedKeywordAdapter adapter;
    /**
     * Live selection returned to the caller; onItemClick adds to it and removes from it.
     */
    private ArrayList<SelectedKeyword> selectedKeywordList;
    /**
     * Shallow clone shown by the list, so removing a keyword from the selection keeps its row on
     * screen.
     */
    private ArrayList<SelectedKeyword> dataList;
    /**
     * Request code matched in onActivityResult for the add-more flow.
     */
    private static final int REQUEST_ADD_KEYWORD_CODE = 1;

    /**
     * 成员变量初始化
     */
    private void initIntent() {
        // With no extra, the selection starts empty and dataList stays null, so initView sets no
        // data on the adapter.
        if (getIntent() == null || getIntent().getSerializableExtra("intent_keyword_list_selected") == null) {
            selectedKeywordList = new ArrayList<SelectedKeyword>();
            return;
        }
        else {
            try {
                // If the extra is not an ArrayList the cast throws, and the selection restarts
                // empty.
                selectedKeywordList = (ArrayList<SelectedKeyword>) getIntent().getSerializableExtra(
                        "intent_keyword_list_selected");
                Object cloneObj = selectedKeywordList.clone();
                if(cloneObj instanceof ArrayList<?>) {
                    dataList = (ArrayList<SelectedKeyword>) cloneObj;
                }
            }
            catch (Exception e) {
                selectedKeywordList = new ArrayList<SelectedKeyword>();
                e.printStackTrace();
            }
        }
    }

    /**
     * @Title: initTitle
     * @Description: 初始化当前标题栏
     */
    private void initTitle() {
        getTitleContext();
        setLeftButtonText(R.string.no);
        setRightButtonDrawable(R.drawable.topadd_selector);
        // The title is formatted with the selection size, so selectedKeywordList must be set
        // before this runs.
        setTitle(getString(R.string.keyword_select_preview, selectedKeywordList.size()));
    }

    /**
     * 实例化当前activity视图
     */
    private void initView() {
        TextView textView;

        listView = (ListView) findViewById(R.id.rank_bid_selected_keyword_list);
        adapter = new SelectedKeywordAdapter(this);
        if (dataList != null) {
            adapter.setListData(dataList);
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        textView = (TextView) findViewById(R.id.rank_bid_selected_keyword_bottom_button);
        textView.setText(getString(R.string.complete));
        findViewById(R.id.rank_bid_selected_keyword_bottom_button).setOnClickListener(this);
        initTitle();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rank_bid_selected_keyword_layout);
        // initIntent must run before initView, which reads dataList and, through initTitle, the
        // selection size.
        initIntent();
        initView();
    }

    @Override
    public void onTitlebarLeftButtonClick(View v) {
        super.onTitlebarLeftButtonClick(v);
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void onTitleBarRightButtonClick(View v) {
        super.onTitleBarRightButtonClick(v);
        StatWrapper.onEvent(this, getString(R.string.rankbid_preview_selected_word_prefix) + getString(R.string.rankbid_preview_selected_word_add));
        Intent intent = new Intent();
        intent.setClass(this, SelectKeywordActivity.class);
        // Passing false makes the selector return its list straight here instead of opening
        // another preview.
        intent.putExtra("key_select_keyword_is_to_preview", false);
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_keyword_list_selected", selectedKeywordList);
        intent.putExtras(bundle);

        this.startActivityForResult(intent, REQUEST_ADD_KEYWORD_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_ADD_KEYWORD_CODE:
                // Only an OK result carrying an ArrayList replaces the selection; the adapter gets
                // a clone so later toggles change the selection without dropping rows.
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    if (bundle == null) {
                        return;
                    }
                    if (bundle.getSerializable("intent_keyword_list_selected") instanceof ArrayList && adapter != null) {
                        try {
                            ArrayList<SelectedKeyword> returnedSelectedKeywordList = (ArrayList<SelectedKeyword>) bundle
                                    .getSerializable("intent_keyword_list_selected");
                            if (returnedSelectedKeywordList == null) {
                                return;
                            }
                            selectedKeywordList = returnedSelectedKeywordList;
                            adapter.setListData((ArrayList<SelectedKeyword>) selectedKeywordList.clone());
                            setTitle(getString(R.string.keyword_select_preview, selectedKeywordList.size()));
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < 0 || adapter == null || !(adapter.getItem(position) instanceof SelectedKeyword) || selectedKeywordList == null) {
            return;
        }
        SelectedKeyword target = adapter.getItem(position);

        // Matching uses SelectedKeyword equality: a row not in the selection is marked and
        // appended, and a row in it is unmarked and removed. For example, tapping the same row
        // twice restores the original count.
        int index = selectedKeywordList.indexOf(target);
        if (index < 0) {
            target.setSelected(true);
            selectedKeywordList.add(target);
        } else {
            target.setSelected(false);
            selectedKeywordList.remove(index);
        }

        setTitle(getString(R.string.keyword_select_preview, selectedKeywordList.size()));
        // Redraws the rows so the changed selected flag shows.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Returns the live selection, without the rows toggled off, as RESULT_OK.
        if (v.getId() == R.id.rank_bid_selected_keyword_bottom_button) {
            StatWrapper.onEvent(this, getString(R.string.rankbid_preview_selected_word_prefix) + getString(R.string.complete));
            Bundle bundle = new Bundle();
            bundle.putSerializable("intent_keyword_list_selected", selectedKeywordList);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
