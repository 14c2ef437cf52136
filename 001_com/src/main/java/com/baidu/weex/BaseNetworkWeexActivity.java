/*
 * Hosts one Weex page in a container view. onCreate builds a fresh WXSDKInstance, registers this
 * activity as its render listener, then chooses the bundle source. The cached local script is used
 * only when component and page extras are set, external storage is mounted, both storage
 * permissions are granted and the file exists. Otherwise the network URL extra is used, prefixed
 * with the page base URL unless it already starts with http. onViewCreated places the rendered
 * view in mContainer, lifecycle calls are forwarded to the instance, and title-bar taps and
 * activity results become global events for the script.
 */
package com.baidu.weex;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.plugin.PluginManager;
import com.baidu.commonlib.lixianbao.bean.SerializableMap;
import com.baidu.commonlib.util.permission.PermissionUtil;
import com.baidu.melvilix.ui.R;
import com.baidu.umbrella.weex.WeexBaiduFactory;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Weex 基类容器 from 网络
 */
public class BaseNetworkWeexActivity extends BaseWeexBaiduActivity implements IWXRenderListener {
    private static final String TAG = BaseNetworkWeexActivity.class.getName();

    /**
     * Receives the root view that Weex creates; onViewCreated adds to it, so it must be set before
     * rendering.
     */
    public FrameLayout mContainer;
    /**
     * Current Weex instance; replaced by createWeexInstance and set to null by
     * destoryWeexInstance.
     */
    public WXSDKInstance mWXSDKInstance;
    /**
     * Name of the global event fired when the title bar's right button is tapped; set through
     * setJsRightTitle.
     */
    private String jsRightTitle;

    /**
     * Base for relative page names; a name such as orders becomes this prefix followed by
     * orders.js.
     */
    public static final String WEEX_PRE_URL = "https://weex-pages.example/weex/pages/";
    public static final String FILE_SUFFIX = ".js";
    public static final String FILE_PROTOCOL_PREFIX = "file://";
    // 网络路径
    public static final String INTENT_NETWORK_URL = "INTENT_NETWORK_URL";
    // 注册组件名称
    public static final String INTENT_COMP_NAME = "INTENT_COMP_NAME";
    // 注册组件页面名称
    public static final String INTENT_COMP_PAGE = "INTENT_COMP_PAGE";
    // 组件网络参数
    public static final String INTENT_NETWORK_SERIALIZABLE = "INTENT_NETWORK_SERIALIZABLE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weex_network);
        // The container is looked up before renderActivity runs, because onViewCreated adds the
        // Weex view into it.
        mContainer = (FrameLayout) findViewById(com.baidu.swan.map.R.id.container);
        // 设置左上角的返回按钮图片
        setLeftButtonDrawable(com.baidu.emishulib.R.drawable.topbar_arrow_return_selector);
        // The instance must exist before rendering, since renderActivity calls renderByUrl on
        // mWXSDKInstance.
        createWeexInstance();
        renderActivity();
    }

    /**
     * 销毁WeexInstance
     */
    protected void destoryWeexInstance() {
        if (mWXSDKInstance != null) {
            // The listener is removed first so that the old instance stops calling back into this
            // activity.
            mWXSDKInstance.registerRenderListener(null);
            mWXSDKInstance.destroy();
            mWXSDKInstance = null;
        }
    }

    /**
     * 创建WeexInstance
     */
    protected void createWeexInstance() {
        // Any previous instance is torn down first, so that only one instance renders into this
        // activity.
        destoryWeexInstance();

        Rect outRect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);


        mWXSDKInstance = new WXSDKInstance(this);
        mWXSDKInstance.registerRenderListener(this);
    }

    private void renderActivity() {
        // Becomes true only when a cached local script is found, and that decides whether the
        // network URL is skipped.
        boolean componentRender = false;

        Intent intent = getIntent();

        String componentFileName = intent.getStringExtra(INTENT_COMP_NAME);
        String componentPageName = intent.getStringExtra(INTENT_COMP_PAGE);

        String networkUrl = "";
        // 判断是否有组件数据
        boolean hasComponent = !TextUtils.isEmpty(componentFileName) && !TextUtils.isEmpty
                (componentPageName);

        if (hasComponent) {
            // 判断SD卡是否已挂载
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // 获取SD卡权限并判断是否存在组件源代码
                if (PermissionUtil.hasAllPermission(this, Manifest.permission
                        .READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // 优先使用本地源代码进行渲染
                    String filePathStr = WeexBaiduFactory.WEEX_DOWNLOAD_JS_CACHE_PRE + "/" +
                            componentFileName + "/" + componentPageName + FILE_SUFFIX;
                    // Cache path is cache root, then component, then page plus .js; component pay
                    // with page index gives root/pay/index.js.
                    File filePath = new File(filePathStr);
                    if (filePath.exists()) {
                        componentRender = true;
                        networkUrl = FILE_PROTOCOL_PREFIX + filePathStr;
                    }
                }
            }
        }

        // 若无组件渲染，则使用网络数据进行模拟渲染
        if (!componentRender) {
            // startNetworkWeexActivity stores the page name here, so when no cached file exists
            // the page name is fetched from the base URL.
            String url = intent.getStringExtra(INTENT_NETWORK_URL);
            // Any value starting with http, which includes https, is used as it is; a bare name
            // gets the base URL and the .js suffix.
            if (!url.startsWith("http") && !url.startsWith("https")) {
                url = WEEX_PRE_URL + url + FILE_SUFFIX;
            }
            networkUrl = url;
        }


        LogUtil.D(TAG, "url:" + networkUrl);
        Serializable serializableExtra = intent.getSerializableExtra(INTENT_NETWORK_SERIALIZABLE);

        if (!TextUtils.isEmpty(networkUrl)) {
            Map<String, Object> renderOptions = new HashMap<>();

            Map<String, Object> finalRequestBody = new HashMap<>();
            // Only a SerializableMap is unwrapped; anything else leaves the bundle data as an
            // empty map.
            if (null != serializableExtra && serializableExtra instanceof SerializableMap) {
                finalRequestBody = ((SerializableMap) serializableExtra).getMapWithObject();
            }

            // The options pass the URL, the user id and the request map to the page as bundleUrl,
            // userId and bundleData.
            renderOptions.put("bundleUrl", networkUrl);
            renderOptions.put("userId", DataManager.getInstance().getUCID());
            renderOptions.put("bundleData", finalRequestBody);

            // Rendering is asynchronous; the resulting view arrives later through onViewCreated.
            mWXSDKInstance.renderByUrl("WXNet", networkUrl, renderOptions, null,
                    WXRenderStrategy.APPEND_ASYNC);
        }
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        // A view can have only one parent, so it is detached from any earlier parent before being
        // added.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mContainer.addView(view);
    }

    /**
     * Render success, refresh and exceptions are not acted on.
     */
    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {

    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {

    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle call is forwarded only while an instance exists, so Weex components see
        // the activity's state.
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityDestroy();
        }
    }

    @Override
    public void onTitlebarLeftButtonClick(View v) {
        super.onTitlebarLeftButtonClick(v);
        finish();
    }

    @Override
    public void onTitleBarRightButtonClick(View v) {
        super.onTitleBarRightButtonClick(v);
        if (mWXSDKInstance != null) {
            // Fires the global event named by jsRightTitle with an empty payload; the script must
            // have set that name through setJsRightTitle.
            mWXSDKInstance.fireGlobalEventCallback(jsRightTitle, new HashMap());
        }
    }

    public void setJsRightTitle(String jsRightTitle) {
        this.jsRightTitle = jsRightTitle;
    }

    /**
     * compPageName fills both INTENT_NETWORK_URL and INTENT_COMP_PAGE, so one page name drives
     * both the cache lookup and the network fallback. networkMap is wrapped in a SerializableMap
     * and becomes the page's bundleData.
     */
    public static void startNetworkWeexActivity(
            Context from, String compName, String compPageName, Map networkMap) {
        Intent intent = new Intent();
        // The class is named as a string and resolved against the package of from.
        intent.setClassName(from, "com.baidu.weex.BaseNetworkWeexActivity");

        intent.putExtra(INTENT_NETWORK_URL, compPageName);
        intent.putExtra(INTENT_COMP_NAME, compName);
        intent.putExtra(INTENT_COMP_PAGE, compPageName);

        Bundle bundle = new Bundle();
        SerializableMap serializableMap = new SerializableMap();
        serializableMap.setMapWithObject(networkMap);
        bundle.putSerializable(INTENT_NETWORK_SERIALIZABLE, serializableMap);
        intent.putExtras(bundle);

        PluginManager.getInstance().startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Map<String, Object> map;

        if (mWXSDKInstance != null) {
            // Every result goes to the Weex instance first, so its modules can handle their own
            // request codes, such as the schedule picker's.
            mWXSDKInstance.onActivityResult(requestCode, resultCode, data);
        }

        // Request code 5 becomes a disposeSelected global event. Result codes 2 and 4 swap: 2
        // sends dispose 4 and 4 sends dispose 2. Codes 1, 3, 5 and 6 pass through unchanged, and
        // any other code fires nothing.
        if (requestCode == 5) {
            map = new HashMap<String, Object>();
            switch (resultCode) {
                case 1:
                    map.put("dispose", 1);
                    mWXSDKInstance.fireGlobalEventCallback("disposeSelected", map);
                    break;
                case 2:
                    map.put("dispose", 4);
                    mWXSDKInstance.fireGlobalEventCallback("disposeSelected", map);
                    break;
                case 3:
                    map.put("dispose", 3);
                    mWXSDKInstance.fireGlobalEventCallback("disposeSelected", map);
                    break;
                case 4:
                    map.put("dispose", 2);
                    mWXSDKInstance.fireGlobalEventCallback("disposeSelected", map);
                    break;
                case 5:
                    map.put("dispose", 5);
                    mWXSDKInstance.fireGlobalEventCallback("disposeSelected", map);
                    break;
                case 6:
                    map.put("dispose", 6);
                    mWXSDKInstance.fireGlobalEventCallback("disposeSelected", map);
                    break;
                default:
                    break;
            }
        }
    }
}
