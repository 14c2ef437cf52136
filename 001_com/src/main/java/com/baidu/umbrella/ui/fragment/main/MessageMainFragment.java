/*
 * Main-screen fragment that shows messages grouped by product in a pull-to-refresh list and acts
 * as the network callback for loading them. The adapter is built on the list returned by
 * ProductMessageManager.getAllMessageByProduct; a good response goes to
 * ProductMessageManager.updateProductMessageList and only then is the adapter notified. A load
 * starts when the view is created, on each pull and each time the fragment is unhidden. A tap
 * opens a list activity chosen by the product's first category, and a long press asks whether to
 * mark that product's messages read.
 */
package com.baidu.umbrella.ui.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.baidu.melvilix.bean.MessageByProduct;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.fengchao.mobile.ui.ProductMessageManager;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.melvilix.widget.PullToRefreshListView;
import com.baidu.commonlib.umbrella.bean.MessageInfoResponse;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogOnClickListener;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogParameter;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.GetMessageInfosByProductPresenter;
import com.baidu.melvilix.adapter.MessageCenterFragmentAdapter;
import com.baidu.mainuilib.R;
import com.baidu.uilib.umbrella.widget.MainTitleBar;
import app.presenter.MessageReadStatusPresenter;
import com.baidu.umbrella.ui.activity.MessageCenterFCMSGListActivity;
import com.baidu.umbrella.ui.activity.MessageCenterFeedMSGListActivity;
import com.baidu.umbrella.ui.activity.MessageCenterMSGListActivity;
import com.baidu.umbrella.ui.activity.MessageCenterMainSettingActivity;

import com.baidu.commonlib.util.ArrayUtil;
import java.util.Arrays;
import java.util.List;

public class MessageMainFragment extends MainFragment implements NetCallBack {
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_FIVE = 5;
    public static final int TYPE_SIX = 6;
    public static final int TYPE_ELEVEN = 11;
    private static final String TAG = "MessageMainFragment";
    private PullToRefreshListView productList;
    private MessageCenterFragmentAdapter productAdapter;
    private MainTitleBar titleBar;
    private GetMessageInfosByProductPresenter presenter;
    /**
     * Taken from ProductMessageManager once, when the instance is created, and never reassigned
     * here; the adapter and both item handlers index into this same list by position.
     */
    private List<MessageByProduct> messages = ProductMessageManager.getAllMessageByProduct();
    /**
     * True only between onResume and onPause; taps outside that window are ignored.
     */
    private boolean resumed = false;

    /**
     * Used only by the long-press confirmation to send read status for a product's categories.
     */
    private MessageReadStatusPresenter messageReadMarker;

    @Override
    public void onReceivedData(Object response) {
        MessageInfoResponse messageInfoResponse = (MessageInfoResponse) response;
        handleMessageResponse(messageInfoResponse);
    }

    @Override
    public void onReceivedDataFailed(long requestId) {
        // A failed request only closes the refresh indicator; the rows keep their current content.
        productList.onRefreshComplete();
    }

    public void onRequestStarted() {

    }

    @Override
    public void onTitleAttach() {

    }

    @Override
    public void onShow() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_main_message, container, false);

        // Registers this fragment as the NetCallBack, so results come back through onReceivedData
        // or onReceivedDataFailed.
        presenter = new GetMessageInfosByProductPresenter(this, null, -1);

        messageReadMarker = new MessageReadStatusPresenter();

        // Must exist before initListView, which attaches it to the list view.
        productAdapter = new MessageCenterFragmentAdapter(getActivity(), messages);

        initListView(root);

        // Shows the refreshing state before the first load; handleMessageResponse or
        // onReceivedDataFailed closes it.
        productList.prepareForRefresh();

        presenter.getMessageInfosByProduct();

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();

        resumed = true;

        // Redraws rows from the current list state on every resume, then recomputes the message
        // tip.
        if (productAdapter != null) {
            productAdapter.notifyDataSetChanged();
        }

        ProductMessageManager.updateMessageTip();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    private void initListView(View root) {
        productList = (PullToRefreshListView) root.findViewById(R.id.message_by_product_list);

        productList.setAdapter(productAdapter);

        productList.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.getMessageInfosByProduct();
            }
        });

        productList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!resumed) {
                    return;
                }
                // A position outside the list ends the tap without opening anything.
                if (messages == null || messages.isEmpty() || position < 0 || position >= messages.size()) {
                    return;
                }
                MessageByProduct product = messages.get(position);
                Class<?> cls = MessageCenterMSGListActivity.class;

                if (product != null) {
                    Integer[] categories = product.getCategories();
                    // Only the first category decides the target. CATEGORIES_FEED opens the feed
                    // list and logs a stat event, and CATEGORIES_MELVILIX opens the FC list.
                    // Anything else, or a null product, opens the generic list.
                    if (ArrayUtil.asList(ProductMessageManager.CATEGORIES_FEED).contains(categories[0])) {
                        cls = MessageCenterFeedMSGListActivity.class;
                        Utils.statEvent(getContext(), getString(R.string.feed_msg_center_tab));
                    } else if (ArrayUtil.asList(ProductMessageManager.CATEGORIES_MELVILIX).contains(categories[0])) {
                        cls = MessageCenterFCMSGListActivity.class;
                    }
                }

                // Without an activity no intent can be built, so nothing opens.
                if (getActivity() == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), cls);
                // The chosen product, which may be null, is passed under this key to whichever
                // activity opens.
                intent.putExtra("key_message_center_msg_by_product", product);
                startActivity(intent);
            }
        });

        productList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning false for an invalid or null row leaves the long press unhandled; the
                // true below marks it consumed.
                if (messages == null || messages.isEmpty() || position < 0 || position >= messages.size()) {
                    return false;
                }
                if (messages.get(position) == null) {
                    return false;
                }
                // Final so the dialog's confirm listener can still use this product after the
                // handler returns.
                final MessageByProduct product = messages.get(position);

                UmbrellaDialogParameter parameter = new UmbrellaDialogParameter();
                parameter.title = getString(R.string.suggestion);
                parameter.content = getString(R.string.confirm_set_all_message_read);
                parameter.setLeftButton(getString(R.string.cancle), null);
                parameter.setRightButton(getString(R.string.confirm), new UmbrellaDialogOnClickListener() {

                    @Override
                    public void onClick(int whichButton, Object object) {
                        // Confirming on a product whose unread count is null or zero does nothing,
                        // so no read-status request is sent.
                        if (product != null && product.getUnreadCount() != null && product.getUnreadCount() > 0
                                && messageReadMarker != null) {
                            // Order: send read status for all of the product's categories, zero
                            // the local count, redraw the rows, then store the updated product
                            // through ProductMessageManager.
                            messageReadMarker.syncReadStatus(product.getIntCategories());
                            product.setUnreadCount(0);

                            productAdapter.notifyDataSetChanged();

                            ProductMessageManager.updateMessageByProduct(product);
                        }
                    }
                });

                UmbrellaDialogManager.showDialog(parameter);
                return true;
            }
        });

        titleBar = (MainTitleBar) root.findViewById(R.id.main_title_bar);
        titleBar.setOnTitleBarClickListener(titleBarClickListener);
        initTitleBar();
    }

    private void initTitleBar() {
        titleBar.setTitleText(R.string.myMessage);
        titleBar.setRightButtonDrawable(R.drawable.account_settings_new);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (productList != null && presenter != null) {
                // Reloads each time the fragment becomes visible again; the null checks cover a
                // call that comes before onCreateView has built the list and presenter.
                productList.prepareForRefresh();
                presenter.getMessageInfosByProduct();
            }
        }
    }

    @Override
    public void onTitleBarRightButtonClick(View v) {
        super.onTitleBarRightButtonClick(v);

        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), MessageCenterMainSettingActivity.class);
            startActivity(intent);
        }
    }

    public void handleMessageResponse(MessageInfoResponse messageInfoResponse) {

        // The indicator closes first, so it ends even when the response is rejected below.
        productList.onRefreshComplete();

        // A code other than 0 is treated like an empty response: the stored list and the message
        // tip stay unchanged.
        if (messageInfoResponse == null || messageInfoResponse.getCode() != 0
                || messageInfoResponse.getMessageInfos() == null || messageInfoResponse.getMessageInfos().isEmpty()) {
            LogUtil.I(TAG, "onReceivedData，response is null");
            return;
        }

        // For a response with code 0 and two message infos, the manager's data is replaced from
        // them, the rows redraw and the tip is recomputed.
        ProductMessageManager.updateProductMessageList(messageInfoResponse.getMessageInfos());
        if (productAdapter != null) {
            productAdapter.notifyDataSetChanged();
        }

        ProductMessageManager.updateMessageTip();
    }

    /**
     * Created with the instance, so it is ready when initListView registers it; only the right
     * button does anything, opening the message settings screen through
     * onTitleBarRightButtonClick.
     */
    private MainTitleBar.OnTitleBarClickListener titleBarClickListener = new MainTitleBar.OnTitleBarClickListener() {

        @Override
        public void onRightClick(View v) {
            onTitleBarRightButtonClick(v);
        }

        @Override
        public void onMiddleClick(View v) {
        }

        @Override
        public void onLeftClick(View v) {
        }
    };
}
