/*
 * A centered dialog whose content comes from the coupon agreement layout. The constructor stores
 * the click listener, and initSubContent finds the agreement TextView in contentLayout and
 * attaches that listener. Because initSubContent reads contentLayout, it relies on the base class
 * having filled that field first.
 */
package app.payment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.mainuilib.R;
import com.baidu.uilib.common.wight.dialog.base.BaseCenterDialog;

public class CouponAgreementDialog extends BaseCenterDialog {
    public TextView agreementView;
    public View.OnClickListener clickListener;

    @Override // com.baidu.uilib.common.wight.dialog.base.BaseCenterDialog
    public int onContentLayoutResId() {
        return R.layout.dialog_coupon_agreement;
    }

    public CouponAgreementDialog(@NonNull Context context, View.OnClickListener listener) {
        super(context);
        this.clickListener = listener;
    }

    @Override
    public void initSubContent() {
        this.agreementView = (TextView) this.contentLayout.findViewById(R.id.coupon_dialog_agreement);
        this.agreementView.setOnClickListener(this.clickListener);
    }
}
