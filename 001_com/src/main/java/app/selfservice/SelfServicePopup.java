/*
 * Bottom popup that lists self-service items grouped by category. setResponseData turns response
 * groups into FlowLayoutBean rows, dropping null or empty groups, and showItems rebuilds the
 * container with one inflated row per group before showing the window. Each row shows the group
 * name, an icon chosen from that name and a FlowLayout of items. Tapping an item first dismisses
 * the popup and then hands the item to the listener given to the constructor.
 */
package app.selfservice;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.zenvedor.bean.MoreQuestionOrSelfServiceResponse;
import com.baidu.emishulib.R;
import com.baidu.uilib.melvilix.widget.bottompopwindow.BaseBottomPopupWindow;
import com.baidu.uilib.melvilix.widget.flowlayout.FlowLayout;
import com.baidu.uilib.melvilix.widget.flowlayout.IFlowItemViewListener;
import com.baidu.uilib.melvilix.widget.flowlayout.bean.FlowItemBean;
import com.baidu.uilib.melvilix.widget.flowlayout.bean.FlowLayoutBean;

import java.util.ArrayList;
import java.util.List;

public class SelfServicePopup extends BaseBottomPopupWindow implements View.OnClickListener {


    public LinearLayout itemContainer;
    public IFlowItemViewListener listener;

    /**
     * Wraps the caller's listener so the popup closes before the tapped item is passed on; with a
     * null listener a tap still closes it.
     */
    public IFlowItemViewListener itemCLickListener = new IFlowItemViewListener() {
        @Override
        public void onClick(FlowItemBean flowItemBean) {
            dismiss();
            if (listener != null) {
                listener.onClick(flowItemBean);
            }
        }
    };

    public SelfServicePopup(Activity activity, IFlowItemViewListener listener) {
        super(activity);
        this.listener = listener;

        // These lookups run right after super(activity), so mRootView must already hold the
        // inflated content layout by then.
        itemContainer = mRootView.findViewById(R.id.self_service_pop_layout);
        // The frame also gets this listener, but onClick dismisses only for the close button id,
        // so a tap on the frame does nothing here.
        mRootView.findViewById(R.id.frame_layout).setOnClickListener(this);
        mRootView.findViewById(R.id.self_service_close).setOnClickListener(this);
    }

    public final View createItemView(FlowLayoutBean data) {
        // Inflated with a null parent, so the row gets its layout params only when showItems adds
        // it to itemContainer.
        LinearLayout itemView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.item_pop_self_service, null);
        TextView title = itemView.findViewById(R.id.item_self_service_title);
        title.setText(data.name);
        //需要增加title对应的图标
        ImageView titleImage = itemView.findViewById(R.id.item_self_service_image);
        // A null name is skipped because a switch on a null String throws NullPointerException.
        if (data.name != null) setIconForTitle(titleImage, data.name);
        FlowLayout flowLayout = itemView.findViewById(R.id.item_self_service_flowlayout);
        flowLayout.bindDatas(data.itemBeanList);
        flowLayout.setOnItemClickListener(itemCLickListener);
        return itemView;
    }

    /**
     * Maps the known category titles to icons; any other title leaves the image view as it was
     * inflated.
     */
    public final void setIconForTitle(ImageView titleImage, String title) {
        //设置图标和title对应关系
        switch (title) {
            case "优惠":
                titleImage.setImageResource(R.drawable.emi_icon_self_service_discounts);
                break;
            case "其他":
                titleImage.setImageResource(R.drawable.emi_icon_self_servive_other);
                break;
            case "推广":
                titleImage.setImageResource(R.drawable.emi_icon_self_service_popularize);
                break;
            case "充值":
                titleImage.setImageResource(R.drawable.emi_icon_self_service_recharge);
                break;
            case "在线申请":
                titleImage.setImageResource(R.drawable.emi_icon_self_service_online_apply);
                break;
            case "发票":
                titleImage.setImageResource(R.drawable.emi_icon_self_service_bill);
                break;
            case "加V认证":
                titleImage.setImageResource(R.drawable.emi_icon_self_service_year_review);
                break;
            default:
        }
    }


    /**
     * Clears earlier rows first, so a repeated call replaces the list rather than appending to it;
     * data must not be null.
     */
    public void showItems(List<FlowLayoutBean> data) {
        itemContainer.removeAllViews();
        for (FlowLayoutBean viewData : data) {
            View itemView = createItemView(viewData);
            itemContainer.addView(itemView);
        }
        super.show();
    }

    public void setResponseData(List<MoreQuestionOrSelfServiceResponse.DataInfo> responseData) {
        // With no groups the method returns without building rows or showing the popup.
        if (EmptyUtils.isEmpty(responseData)) return;
        List<FlowLayoutBean> flowLayoutBeans = new ArrayList<>();
        for (MoreQuestionOrSelfServiceResponse.DataInfo responseDataInfo : responseData) {
            // Null groups and groups with no items get no row, but a group whose items are all
            // null still gets a row with an empty flow layout.
            if (responseDataInfo == null || EmptyUtils.isEmpty(responseDataInfo.iterms)) continue;
            FlowLayoutBean layoutData = new FlowLayoutBean();
            layoutData.name = responseDataInfo.classification;
            layoutData.itemBeanList = new ArrayList<>();
            for (MoreQuestionOrSelfServiceResponse.Item itemData : responseDataInfo.iterms) {
                if (itemData == null) continue;
                FlowItemBean flowItemBean = new FlowItemBean();
                flowItemBean.name = itemData.title;
                flowItemBean.id = itemData.id;
                // The whole response item travels in data, so the listener can read more than the
                // name and id.
                flowItemBean.data = itemData;
                layoutData.itemBeanList.add(flowItemBean);
            }
            flowLayoutBeans.add(layoutData);
        }
        showItems(flowLayoutBeans);
    }


    @Override
    public int getContentViewId() {
        return R.layout.layout_pop_self_sevice;
    }

    @Override
    public void onClick(View v) {
        if (v == null) return;
        int id = v.getId();
        if (id == R.id.self_service_close) {
            dismiss();
        }
    }

}
