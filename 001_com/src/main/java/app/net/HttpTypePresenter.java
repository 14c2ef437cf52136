/*
 * Runs a generic JSON API call described entirely by a params map, either straight over HTTP or
 * through a DataLoader that combines a local JSON file listener with the network. The presenter
 * hands itself to HttpConnectionStructuredProcesses as the content adapter:
 * provideRequestParameter builds the url and JSON body from params, and parseResponseContent pulls
 * one entry out of the reply. Outcomes arrive through the BaseApiPresenter callbacks, which clear
 * the loading flag and notify the listener set with setListener.
 */
package app.net;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.dao.FileManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.controller.dataloader.DataLoader;
import com.baidu.commonlib.umbrella.controller.dataloader.DrapiDataLoaderListener;
import com.baidu.commonlib.umbrella.controller.dataloader.MelvilixDataLoaderListener;
import com.baidu.commonlib.umbrella.controller.dataloader.IDataLoaderLocalListener;
import com.baidu.commonlib.umbrella.controller.dataloader.IDataLoaderNetListener;
import com.baidu.commonlib.umbrella.controller.dataloader.IDataLoaderResultListener;
import com.baidu.commonlib.umbrella.controller.dataloader.JsonFileDataLoaderListener;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcesseParam;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.structprocess.http.IHttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.HttpConnectionSpParameterKeys;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.net.proxy.UrlBuilder;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

import java.io.File;
import java.util.HashMap;

public class HttpTypePresenter extends BaseApiPresenter implements IHttpConnectStructProcessContentAdapter {
    public static final String TAG = "BaseHttpTypePresenter";
    /**
     * Read by startLoad, provideRequestParameter and parseResponseContent; when null, all three
     * return at once, the latter two with null.
     */
    public HashMap<String, Object> params = null;

    /**
     * These three listeners are assigned only on the DataLoader path of startLoad and stay null
     * otherwise.
     */
    public IDataLoaderNetListener netListener;

    public IDataLoaderLocalListener localListener;

    public IDataLoaderResultListener dataResultListener;

    public HttpTypePresenter(HashMap<String, Object> params) {
        this.params = params;
    }

    /**
     * Everything is driven by params. The call is ignored while a load is running or when params
     * is null. The loading flag is cleared in BaseApiPresenter's outcome callbacks, or at once when
     * params has no Url.
     */
    @Override
    public void startLoad() {
        if (isLoading()) {
            return;
        }

        if (null == params) {
            return ;
        }

        setLoading(true);
        // The key is spelled "Serveice"; service and method are kept only when they are Strings
        // and otherwise stay null.
        Object serviceObject = params.get("Serveice");
        String servicestr = null;
        if(serviceObject instanceof String) {
            servicestr = (String) serviceObject;
        }

        Object methodObject = params.get("Method");
        String method = null;
        if (methodObject instanceof String) {
            method = (String)methodObject;
        }
        Object url = params.get("Url");
        if(url == null) {
            LogUtil.E(TAG, "url地址为空！");
            setLoading(false);
            return ;
        }
        boolean noErrorDrapiPattern = false;

        if (params.get("is_error_drapi_patter") instanceof Boolean) {
            boolean is_error_drapi_patter = (Boolean)params.get("is_error_drapi_patter");

            noErrorDrapiPattern = is_error_drapi_patter;
        }

        // When the params flag is true a Drapi pattern is used, otherwise a no-error Drapi
        // pattern; either takes its V2 form only when both service and method are Strings.
        // Example: Serveice "S", Method "M" and no flag give getNoErrorDrapiPatternV2("S", "M").
        ServerPattern pattern = noErrorDrapiPattern ? ((null != method && null != servicestr) ? ServerPatternFactory.getDrapiPatternV2(servicestr, method) : ServerPatternFactory.getDrapiPattern()) : ((null != method && null != servicestr) ? ServerPatternFactory.getNoErrorDrapiPatternV2(servicestr, method) : ServerPatternFactory.getNoErrorDrapiPattern());

        // action_id, expected as an Integer, is handed to the task as its id and defaults to -1
        // when absent.
        int action_id = -1;

        Object action_idObj = params.get("action_id");

        if (null != action_idObj) {
            action_id = (Integer)action_idObj;
        }

        HttpConnectionStructuredProcesses structuredProcesses = new HttpConnectionStructuredProcesses(pattern, this);

        boolean fromeDataLoader = false;

        if (params.get("fromeDataLoader") instanceof Boolean) {
            fromeDataLoader = (Boolean)params.get("fromeDataLoader");
        }

        String dataLoaderKey = null;

        if (params.get("dataLoaderKey") instanceof String) {
            dataLoaderKey = (String)params.get("dataLoaderKey");
        }

        // Goes straight to the network unless fromeDataLoader is true and dataLoaderKey is
        // non-empty.
        if (!fromeDataLoader || TextUtils.isEmpty(dataLoaderKey)) {
            ThreadManager.runOnNewThread(new HttpConnectionThreadTask(structuredProcesses, this, action_id));

            return ;
        }

        int dataLoaderMask = 0;

        if (params.get("dataLoaderMask") instanceof Integer) {
            dataLoaderMask = (Integer)params.get("dataLoaderMask");
        }

        // From here on the DataLoader path: the result listener reports to this presenter under
        // action_id, and the net listener reuses the same structured process.
        Context context = DataManager.getInstance().getContext();

        final String path = FileManager.getInstance().getPath(context, 1);

        dataResultListener = new MelvilixDataLoaderListener(this, action_id);

        netListener = new DrapiDataLoaderListener(structuredProcesses);

        String draftUser = DataManager.getInstance().getTargetUserName();

        // The file key joins the path, dataLoaderKey and user name with no separator after the
        // key, plus the target user name when one is set. Example: path "/p", key "k", user "u",
        // target "t" give "/p/kut"; with no target, "/p/ku".
        String key = TextUtils.isEmpty(draftUser) ? path + File.separator + dataLoaderKey + Utils.getUserName(context) : path + File.separator + dataLoaderKey + Utils.getUserName(context) + draftUser;

        localListener = new JsonFileDataLoaderListener<>(key, HashMap.class);

        // dataLoaderKey, not the file key, names the load for DataLoader; the mask is passed
        // through as given.
        DataLoader.getInstance().getData(dataLoaderKey, dataResultListener, localListener, netListener, dataLoaderMask);
    }

    @Override
    public Object parseResponseContent(Object object) {
        // Only String replies are parsed; any other object, or null params, yields null.
        if (!(object instanceof String) || null == params) {
            return null;
        }

        String response = (String)object;

        String classType = "responseData";
        Object resultObj = null;
        // The reply is read as a JSON object and the result is the value under classtype, default
        // "responseData". Example: {"responseData":[1,2]} gives the list [1,2]; a parse failure or
        // a missing key gives null.
        if (params.get("classtype") != null) {
            classType = (String) params.get("classtype");
        }
        try {
            HashMap<String, Object> map = JacksonUtil.str2Obj(response, HashMap.class);
            if (map != null) {
                resultObj = map.get(classType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultObj;
    }

    /**
     * Returns null when Url or tracker_type is not a String or content is missing; drapi_type is
     * used only when it is a UrlPreType, otherwise DRAPI.
     */
    @Override
    public HttpConnectStructProcesseParam provideRequestParameter() {
        if (null == params) {
            return null;
        }

        Object urlObj = params.get("Url");

        if (!(urlObj instanceof String)) {
            return null;
        }

        String url = (String)urlObj;
        Object tracker_type_obj = params.get("tracker_type");
        if (!(tracker_type_obj instanceof String)) {
            return null;
        }

        String trackerKey = (String)tracker_type_obj;

        Object content = params.get("content");

        if (null == content) {
            return null;
        }
        Object drapi_type = params.get("drapi_type");
        UrlPreType urlPreType = UrlPreType.DRAPI;
        if(drapi_type instanceof UrlPreType)
        {
            urlPreType = (UrlPreType) params.get("drapi_type");
        }

        url = UrlBuilder.buildUrl(url, urlPreType, false);

        HttpConnectStructProcesseParam request = new HttpConnectStructProcesseParam(url, trackerKey);

        // content is sent as JSON under CONTENT; if serialization throws, the request is still
        // returned without that parameter.
        try {
            request.setParameter(HttpConnectionSpParameterKeys.CONTENT, JacksonUtil.obj2Str(content));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return request;
    }
}
