/*
 * Shows a per-product message subscription setting list and keeps each product's paused flag in
 * step with the server's subscription statuses. The product list comes from ProductMessageManager
 * when the activity object is built. onCreate binds the list to an adapter with the presenter and
 * starts a fetch. The presenter reports back through the view callbacks. A successful fetch marks
 * each product paused unless one of its categories is subscribed. Failures show toasts, and modify
 * results refresh the list.
 */
package com.baidu.umbrella.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.baidu.melvilix.bean.MessageByProduct;
import com.baidu.commonlib.melvilix.bean.SubStatus;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.fengchao.mobile.ui.ProductMessageManager;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.mainuilib.R;
import com.baidu.umbrella.adapter.MessageCenterMainSettingAdapter;
import com.baidu.umbrella.presenter.MessageCenterMainSettingPresenter;
import com.baidu.umbrella.presenter.MessageCenterMainSettingPresenter.IMessageCenterMainSettingView;

import java.util.List;

public class MessageCenterMainSettingActivity extends UmbrellaBaseActiviy
        implements IMessageCenterMainSettingView {

    /**
     * Read once when the instance is built, before onCreate. The adapter and
     * updateMessageMainSettingList work on this same list object.
     */
    private List<MessageByProduct> messageByProductList = ProductMessageManager
            .getAllMessageByProduct();
    private MessageCenterMainSettingAdapter adapter;
    private MessageCenterMainSettingPresenter presenter;
    private ListView mainSettingList;
    /**
     * Status value in a SubStatus record that counts as subscribed.
     */
    private static int HAS_SUBSCRIBED=1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_center_main_setting_layout);
        setTitle();
        mainSettingList = (ListView) findViewById(R.id.message_center_main_setting_list);
        presenter = new MessageCenterMainSettingPresenter(this);
        adapter = new MessageCenterMainSettingAdapter(this, messageByProductList,
                presenter, mainSettingList);
        mainSettingList.setAdapter(adapter);
        // The fetch starts only after the adapter is set, since the success callback calls
        // notifyDataSetChanged on it.
        presenter.getMessageCenterSettings();
    }

    @Override
    public void onTitleAttach() {

    }

    @Override
    public void onTitlebarLeftButtonClick(View target) {
        super.onTitlebarLeftButtonClick(target);
        finish();
    }

    private void setTitle() {
        setTitleText(R.string.menu_setting);
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
    }

    private void updateMessageMainSettingList(List<SubStatus> data) {
        // Null or empty input on either side leaves every flag unchanged and skips the refresh.
        if (null == messageByProductList || messageByProductList.isEmpty()
                || data == null || data.isEmpty())
            return;
        for (int i = 0; i < messageByProductList.size(); i++) {
            MessageByProduct message = messageByProductList.get(i);
            // Products with null or empty categories keep whatever pause state they already had.
            if (null == message || null == message.getCategories()
                    || message.getCategories().length < 1)
                continue;
            Integer[] categories = message.getCategories();
            // a product is paused unless one of its categories is subscribed
            boolean hasSubcribed = false;
            // Stops at the first subscribed category. Example: categories [3, 7] with data holding
            // (7, status 1) finds no match for 3, matches 7, and leaves the product unpaused.
            for (int j = 0; j < categories.length&&!hasSubcribed; j++) {
                if(null==categories[j])
                    continue;
                int category=categories[j];
                for (int k = 0; k < data.size(); k++) {
                    SubStatus subStatus=data.get(k);
                    if(null==subStatus)
                        continue;
                    if(category==subStatus.getCategory()&&subStatus.getStatus()== HAS_SUBSCRIBED){
                        hasSubcribed=true;
                        break;
                    }
                }
            }
            // Pending state is set to the same value as pause.
            message.setPause(!hasSubcribed);
            message.setPendingState(!hasSubcribed);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateMessageMainSetting(List<SubStatus> data) {
        updateMessageMainSettingList(data);
    }

    @Override
    public void getMessageMainSettingFailed() {
        ConstantFunctions.setToastMessage(this, getString(R.string.message_center_get_setting_error));
    }

    @Override
    public void modifyMessageMainSettingSuccess() {
        // The adapter is created in onCreate, so a callback arriving before then is ignored.
        if(null==adapter)
            return;
        adapter.notifyDataSetChanged();
        ConstantFunctions.setToastMessage(this,getString(R.string.update_setting_success));
    }

    @Override
    public void modifyMessageMainSettingFailed() {
        if(null==adapter)
            return;
        adapter.notifyDataSetChanged();
    }
}
