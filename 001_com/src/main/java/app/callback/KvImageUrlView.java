/*
 * The success call carries a list of url style beans, while the failure call carries nothing; this
 * is not a base view.
 */
package app.callback;

import com.baidu.melvilix.bean.UrlAdStyleDataBean;

import java.util.List;

public interface KvImageUrlView {
    void onGetImageUrlOfKVSuccss(List<UrlAdStyleDataBean> listOfUrl);
    void onGetImageUrlOfKVFailed();
}
