/*
 * Stores a value into a div element of a content bean and then tells the item listener about the
 * change. The value is written as JSON into the DivDefaultBean, and that bean is written as JSON
 * into the element's arg1. The bean's content string is then rebuilt from its data list and passed
 * to onItemChildClick. The fill step has to run first so that the rebuilt content carries the new
 * arg1 when the element belongs to that list.
 */
package app.storage;

import android.view.View;

import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.zenvedor.bean.DivDefaultBean;
import com.baidu.zenvedor.bean.EmiContentBean;

import java.io.IOException;

import app.chat2.MessageListAdapter;

public class EmiContentSubmitter {
    /**
     * 组装 data-div 数据
     */
    public static <T> boolean saveAndNotify(View itemView, EmiContentBean emiContentBean, EmiContentBean.EmiContentElement element, DivDefaultBean divBean, T data, int position, MessageListAdapter.ItemEventListener itemEventListener) {
        // 保存data数据
        if (emiContentBean == null || element == null || divBean == null || data == null) {
            return false;
        }

        try {
            // A serialization failure here skips the notify step, and the method returns false.
            fillDivData(emiContentBean, element, divBean, data);
            // 通知更新
            notifyListener(itemView, emiContentBean, position, itemEventListener);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static void notifyListener(View itemView, EmiContentBean emiContentBean, int position, MessageListAdapter.ItemEventListener itemEventListener) {
        // 通知更新
        if (itemEventListener != null && emiContentBean != null) {
            emiContentBean.content = new EmiContentBean.InnerClass(emiContentBean.data).toJsonStr();
            itemEventListener.onItemChildClick(itemView, emiContentBean, null, position);
        }
    }

    public static <T> void fillDivData(EmiContentBean emiContentBean, EmiContentBean.EmiContentElement element, DivDefaultBean divBean, T data) throws IOException {
        if (emiContentBean == null || element == null) {
            return;
        }

        if (data != null) {
            // The value ends up JSON-encoded twice: once as divBean.data, then again inside
            // element.arg1.
            divBean.data = JacksonUtil.obj2Str(data);
        }
        if (divBean != null) {
            element.arg1 = JacksonUtil.obj2Str(divBean);
        }
    }
}
