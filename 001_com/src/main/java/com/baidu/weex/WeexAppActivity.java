/*
 * Hosts a Weex page with the action bar hidden. startNetworkWeexActivity puts the component and
 * page names into extras and wraps params in a SerializableMap. It then starts this activity by
 * class name through PluginManager. onCreate defers to BaseNetworkWeexActivity, then hides the
 * action bar.
 */
package com.baidu.weex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.commonlib.melvilix.plugin.PluginManager;
import com.baidu.commonlib.lixianbao.bean.SerializableMap;
import com.taobao.weex.IWXRenderListener;

import java.util.Map;

/**
 * 前端发送的网络请求动态url页面
 */
public class WeexAppActivity extends BaseNetworkWeexActivity implements IWXRenderListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideActionBar();
    }

    public static void startNetworkWeexActivity(Context activity, String compName, String pageName, Map params) {
        Intent intent = new Intent();
        intent.setClassName(activity, "com.baidu.weex.WeexAppActivity");
        //url类型Activity传递给weex的url字段
        intent.putExtra("INTENT_NETWORK_URL",pageName);
        intent.putExtra("INTENT_COMP_NAME",compName);
        intent.putExtra("INTENT_COMP_PAGE",pageName);

        Bundle bundle = new Bundle();
        // The params map is wrapped so it can travel in the Bundle as a Serializable.
        SerializableMap map = new SerializableMap();
        map.setMapWithObject(params);
        bundle.putSerializable("INTENT_NETWORK_SERIALIZABLE", map);
        intent.putExtras(bundle);
        PluginManager.getInstance().startActivity(intent);
    }

}
