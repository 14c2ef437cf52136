/*
 * Callbacks that receive either a location failure or a geocoding response object.
 */
package app.callback;

import com.baidu.commonlib.melvilix.bean.GeocodingAPIResponse;
import com.baidu.commonlib.fengchao.iview.IBaseView;

public interface LocationView extends IBaseView{

    void locationFail();

    void onGeocodingAPIRespond(GeocodingAPIResponse response);

}
