/*
 * Selector popup for promotion choices that supplies row and divider views to
 * BaseSelectorPopupWindow. Each SelectorBean becomes a TextView showing its data, and separators
 * are thin grey full-width lines; the base class arranges them and reports clicks to the optional
 * listener.
 */
package ui.ideaedit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.commonlib.util.UIUtils;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.fengchao.iinterface.SelectorPopwindowItemListener;
import com.baidu.uilib.fengchao.view.bean.SelectorBean;
import com.baidu.uilib.fengchao.widget.BaseSelectorPopupWindow;

/**
 * 推广选择器popWindow
 *
 */
public class PopularizeSelectorPopupWindow extends BaseSelectorPopupWindow<SelectorBean> {


    public PopularizeSelectorPopupWindow(Context context) {
        super(context);
    }

    @Override
    public View getItemView(SelectorBean itemBean) {
        // The item layout's root must be a TextView for this cast. It is inflated without a
        // parent, so the root's layout attributes in the XML are not applied.
        TextView itemTv = (TextView) LayoutInflater.from(context).inflate(R.layout.popularize_selector_popup_window_item, null);
        itemTv.setText(itemBean.data);
        return itemTv;
    }


    @Override
    public View getLineView() {
        View lineView = new View(context);
        // Divider 0.3dp tall, converted to pixels for the current screen, spanning the full width.
        lineView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UIUtils.dp2px(context, 0.3f)));
        lineView.setBackgroundResource(R.color.color_CBCBCB);
        return lineView;
    }

    public PopularizeSelectorPopupWindow(Context context, SelectorPopwindowItemListener listener) {
        super(context, listener);
    }
}
