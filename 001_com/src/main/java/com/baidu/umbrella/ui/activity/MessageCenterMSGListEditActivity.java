/*
 * Lets the user pick messages from a list passed in through the launching intent, mark them read,
 * and hand the updated list back to the caller. onCreate requires two intent extras, a product
 * summary and a message list, and finishes with an error toast if either is missing. The adapter
 * holds the list and its selection. Item taps go to the adapter and switch the bottom button's
 * label. That button marks unread ids through the presenter, updates the adapter and the product's
 * unread count, then finishes. The overridden finish returns the list as the result once the
 * adapter exists.
 */
package com.baidu.umbrella.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.melvilix.bean.MessageByProduct;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.commonlib.fengchao.mobile.ui.ProductMessageManager;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.mainuilib.R;
import com.baidu.umbrella.adapter.MessagesListEditAdapter;
import app.presenter.MessageReadStatusPresenter;

import java.io.Serializable;
import java.util.ArrayList;

public class MessageCenterMSGListEditActivity extends UmbrellaBaseActiviy
        implements View.OnClickListener, AdapterView.OnItemClickListener,IFcProduct {
    private final static String TAG = "MessageCenterMSGListEditActivity";
    private ListView listView;
    private MessageByProduct income;
    private String title;
    private TextView buttomText;
    private MessagesListEditAdapter adapter;
    private MessageReadStatusPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // When there is no intent, finish runs while adapter is still null, so no result is set
        // and the caller gets nothing back.
        if (null == intent) {
            finish();
            ConstantFunctions.setToastMessage(this,
                    getString(R.string.system_errror));
            return;
        }
        income = (MessageByProduct) intent
                .getSerializableExtra("key_message_center_msg_by_product");
        ArrayList list = (ArrayList) intent
                .getSerializableExtra("key_message_center_msg_list");
        // Both extras are required. The adapter is not yet created, so this early finish also
        // returns no result.
        if (null == income || null == list) {
            finish();
            ConstantFunctions.setToastMessage(this,
                    getString(R.string.system_errror));
            return;
        }
        // Kept for onTitleAttach, which falls back to the generic my-message string when the
        // product has no title.
        title = income.getTitle();
        setContentView(R.layout.message_list_edit_layout);
        listView = (ListView) findViewById(R.id.message_list);
        adapter = new MessagesListEditAdapter(list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        buttomText = (TextView) findViewById(R.id.set_read_text);
        buttomText.setOnClickListener(this);
        presenter = new MessageReadStatusPresenter();

    }

    public void onTitleAttach() {
        getTitleContext();
        setTitleText(title == null?getString(R.string.myMessage):title);
        setLeftButtonText(R.string.cancle);
    }

    @Override
    public void onClick(View v) {
        // Stays null or empty when the adapter reports no matching ids, and then the read-state
        // and unread-count updates below are skipped.
        long[] list = null;

        if (v.getId() == R.id.set_read_text) {
            if (null == adapter || null == presenter)
                return;
            // with a selection only the selected unread messages are marked, otherwise all unread ones
            if (adapter.hasSelectedItem()) {
                list = adapter.getSelectedUnreadItemIds();
                if (null != list && list.length > 0)
                    presenter.markMessagesRead(list);
            } else {
                list = adapter.getUnreadItemIds();
                if (null != list && list.length > 0)
                    presenter.markMessagesRead(list);
            }
            // Example: a product with unread count 5 and two ids marked here ends at 3, and the
            // changed product is then saved through ProductMessageManager.
            if (null != list && list.length > 0) {
                adapter.setMessageIsRead(list);
                if (null != income && null != income.getUnreadCount()) {
                    income.setUnreadCount(income.getUnreadCount()
                            .intValue() - list.length);
                    ProductMessageManager.updateMessageByProduct(income);
                }
            }
            // Runs whether or not anything was marked, so the overridden finish always returns the
            // current list from here.
            finish();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

        if (null == adapter)
            return;
        adapter.onItemClick(position);

        if (null != buttomText) {
            // The label shows which branch onClick will take: selected items only, or every unread
            // message.
            if (adapter.hasSelectedItem()) {
                buttomText.setText(R.string.message_is_read);
            } else {
                buttomText.setText(R.string.all_message_read);
            }
        }
    }

    @Override
    public void onTitlebarLeftButtonClick(View target) {
        super.onTitlebarLeftButtonClick(target);
        // Closing through the cancel button still goes through the overridden finish, so the
        // caller receives the list.
        finish();
    }

    @Override
    public void finish() {
        // A result is set only once the adapter exists and its data is Serializable. Selection is
        // cleared before the list is packed into the result intent.
        if (null != adapter && adapter.getListData() instanceof Serializable) {
            adapter.setAllItemUnselect();
            Intent result = new Intent();
            result.putExtra("key_message_center_msg_list",
                    (Serializable) adapter.getListData());
            setResult(RESULT_OK, result);
        }
        super.finish();
    }
}
