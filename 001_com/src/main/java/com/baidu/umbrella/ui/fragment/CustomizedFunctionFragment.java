/*
 * Shows the local apps delivered by LocalAppLoader in a grid and lets the user toggle any number
 * of them by name. Saved names are restored from a JSON list in shared preferences before the
 * adapter is built. The loader first delivers the app list, which triggers loadDetails, and its
 * Map of icons arrives through the same onReceivedData callback. The hosting activity reads the
 * resulting selectedNames through getSelectedFunctions when the user confirms.
 */
package com.baidu.umbrella.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.controller.LocalAppInfo;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.mainuilib.R;
import app.adapters.CustomizedFunctionAdapter;
import com.baidu.umbrella.presenter.LocalAppLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CustomizedFunctionFragment extends UmbrellaBaseFragment implements AdapterView.OnItemClickListener,
        NetCallBack<Object> {

    private static final String logTag = "CustomizedFunctionFragment";
    /**
     * Can hold many names, and holds no duplicates because a name is added only when it is absent.
     */
    private List<String> selectedNames = new ArrayList<String>();
    private List<LocalAppInfo> appInfos;
    private GridView gridView;
    private CustomizedFunctionAdapter adapter;
    private LocalAppLoader loader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loader = new LocalAppLoader(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.customized_function_fragment_layout, null);
        gridView = (GridView) view.findViewById(R.id.customized_function_list);
        loadSelectedFunctions();
        adapter = new CustomizedFunctionAdapter(getActivity(), appInfos, selectedNames, false);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        showRefreshing();
        loader.loadData();
        return view;
    }

    private void loadSelectedFunctions() {
        String selectedFunction = Utils.getSharedPreferencesValue(DataManager.getInstance().getContext(),
                Utils.getUserName(DataManager.getInstance().getContext()) + "customizedFunctionProductId");
        List<String> functions = new ArrayList<String>();
        try {
            // If parsing throws, functions keeps its empty default.
            functions = JacksonUtil.str2Obj(selectedFunction, ArrayList.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An empty stored string or an empty parsed list clears the selection. Otherwise the
        // parsed list replaces the field, and later toggles edit that list.
        if (TextUtils.isEmpty(selectedFunction) || functions.size() == 0) {
            selectedNames.clear();
        } else {
            selectedNames = functions;
        }

    }

    @Override
    public void onReceivedData(Object data) {

        // Any exception from hideProgress is printed and swallowed so the received data is still
        // applied.
        try{
            hideProgress();
        } catch(Exception e){
            e.printStackTrace();
        }
        // The callback carries two shapes: a List is the app list, and a Map is the icon cache
        // keyed by string.
        if (data instanceof List) {
            appInfos = (List<LocalAppInfo>) data;
            if (adapter == null) {
                adapter = new CustomizedFunctionAdapter(getActivity(), appInfos, selectedNames, false);
            }
            adapter.setAppList(appInfos);
            gridView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // Icon details are requested only after the app list is shown, so they arrive later as
            // the Map case.
            if (loader != null) {
                loader.loadDetails();
            }
        } else if (data instanceof Map) {
            Map<String, Bitmap> proDetailMap;
            try {
                proDetailMap = (Map<String, Bitmap>) data;
                if(proDetailMap == null){
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            adapter.setIconCache(proDetailMap);
            adapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onReceivedDataFailed(long errorCode) {
        hideProgress();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Grid position 0 is never toggled. There is no header here, so other positions map
        // directly to adapter items.
        if (position < 1) {
            return;
        }
        LogUtil.D(logTag, "position = " + position);
        LocalAppInfo appInfo = (LocalAppInfo) adapter.getItem(position);
        if (appInfo != null && appInfo.appInfo != null && !TextUtils.isEmpty(appInfo.appInfo.name)) {
            // An app whose name equals this fixed literal cannot be toggled, and the method
            // returns before refreshing the adapter.
            if("测试".equals(appInfo.appInfo.name)){
                return;
            }
            if (selectedNames.contains(appInfo.appInfo.name)) {
                selectedNames.remove(appInfo.appInfo.name);
            } else {
                // Unlike the data page, adding a name keeps the names already selected, and each
                // addition logs a statistics event named with the function prefix plus the app
                // name.
                selectedNames.add(appInfo.appInfo.name);
                FragmentActivity activity = getActivity();
                if(activity != null){
                    StatWrapper.onEvent(activity,
                            getString(R.string.customized_statistics_function_prefix) + appInfo.appInfo.name);
                }
            }
        }
        // The adapter is refreshed even when the app info or its name is missing and nothing was
        // toggled.
        adapter.setSelectedPackages(selectedNames);
        adapter.notifyDataSetChanged();

    }

    public List<String> getSelectedFunctions(){
        return selectedNames;
    }
}
