package innerpay;

import android.os.Bundle;

import com.baidu.poly.util.param.PolyParam;
import com.baidu.poly.widget.inner.PayResultCallback;
import com.baidu.poly.widget.inner.QueryResultCallback;

/**
 * The inline cashier as its host drives it: load the channels for an order, refresh them before
 * paying, read the chosen channel for the payment, and let go of it.
 */
public interface PayInnerView {
    void queryChannels(PolyParam param, QueryResultCallback resultCallback);

    void startPay(PolyParam param, PayResultCallback resultCallback);

    Bundle getInlinePayParams();

    void onDestroy();

    void setActionListener(PayActionListener actionListener);
}
