/*
 * Turns a payment channel name into a display item carrying a count value, a label string and an
 * icon resource.
 */
package app.misc;

import android.content.Context;

import com.baidu.mainuilib.R;
import com.baidu.umbrella.bean.SupportChannelBean;

import app.intellect.model.ItemState;

public class PayItemFactory {

    /**
     * Returns null only for a null context. An unknown channel name yields an ItemState with
     * nothing set, and a null name throws from the string switch. Counts run 0, 2, 4, 6 and 7 for
     * type_13, type_14, type_20, type_23 and type_24, the icon is passed to setLevel, and only
     * type_23 copies isFirstPayItem into the active flag.
     */
    public static ItemState createPayItem(Context context, SupportChannelBean payChannelItem, boolean isFirstPayItem) {
        if (context == null) {
            return null;
        }
        ItemState item = new ItemState();
        switch (payChannelItem.name) {
            case "type_13":
                item.setCount(0);
                item.setLabel(context.getString(R.string.unionpay_fast_payment));
                item.setLevel(R.drawable.icon_pay_union);
                break;
            case "type_14":
                item.setCount(2);
                item.setLabel(context.getString(R.string.unionpay_convient_payment));
                item.setLevel(R.drawable.icon_pay_fast);
                break;
            case "type_20":
                item.setCount(4);
                item.setLabel(context.getString(R.string.unionpay_du_xm_payment));
                item.setLevel(R.drawable.icon_pay_du);
                break;
            case "type_23":
                item.setCount(6);
                item.setLabel(context.getString(R.string.unionpay_zhifubao_payment));
                item.setLevel(R.drawable.icon_pay_zhifubao);
                item.setActive(isFirstPayItem);
                break;
            case "type_24":
                item.setCount(7);
                item.setLabel(context.getString(R.string.unionpay_huabei_payment));
                item.setLevel(R.drawable.icon_pay_huabei);
                break;
        }
        return item;
    }
}
