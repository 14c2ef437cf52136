package app.selfservice;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.chat2.MessageListAdapter;

import com.baidu.emishu.widget.TelegraphicTransferView;
import com.baidu.zenvedor.bean.DivDefaultBean;

/**
 * The view of a service div in a secretary answer, by its service id: 23 is the telegraphic
 * transfer card; any other id shows the div's data as text.
 */
public final class ServiceViewFactory {

    private ServiceViewFactory() {
    }

    public static View createView(Context context, DivDefaultBean bean, MessageListAdapter.ItemEventListener listener) {
        if (DivDefaultBean.SERVICE_ID_MSG_23.equals(bean.serviceId)) {
            return new TelegraphicTransferView(context, bean, listener);
        }
        TextView text = new TextView(context);
        text.setText(bean.data);
        return text;
    }
}
