/*
 * One callback that builds a city list from a settings response object.
 */
package app.callback;

import com.baidu.commonlib.melvilix.bean.GetSettingsResponse;
import com.baidu.commonlib.fengchao.iview.IBaseView;

public interface CitiesView extends IBaseView{

    void initCitiesList(GetSettingsResponse response);

}
