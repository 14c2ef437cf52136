/*
 * Hosts a two-page selection screen: one page picks a data product id and the other picks
 * functions, both shown through a tab indicator fed by the inner pager adapter. The adapter
 * creates or reuses the two fragments and records the instances the pager actually attaches, so
 * the activity can read their selections when the title bar's confirm button is pressed. Confirm
 * writes the choices to shared preferences under keys prefixed with the current user name and
 * returns them in the result intent. Cancel returns RESULT_CANCELED with no data.
 */
package com.baidu.melvilix.ui;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.melvilix.widget.TabPageIndicator;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.umbrella.ui.fragment.CustomizedDataFragment;
import com.baidu.umbrella.ui.fragment.CustomizedFunctionFragment;
import com.baidu.umbrella.ui.fragment.UmbrellaBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class CustomizedActivity extends UmbrellaBaseActiviy{

    private static final String logTag = "CustomizedActivity";
    private FragmentManager fragmentManager;
    private SectionsPagerAdapter pagerAdapter;
    private TabPageIndicator tabIndicator;
    /**
     * Both fragment fields are set by the pager adapter and stay null until the pager instantiates
     * that page; confirm then skips saving that page's selection.
     */
    private CustomizedDataFragment dataFragment;
    private CustomizedFunctionFragment functionFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
        setContentView(com.baidu.mainuilib.R.layout.customized_layout);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        pagerAdapter = new SectionsPagerAdapter(fragmentManager);
        // On a freshly created activity the field is still null, so a new indicator is built from
        // the adapter and the title string array.
        if (tabIndicator == null) {
            tabIndicator = TabPageIndicator.newInstance(pagerAdapter, getResources().
                    getStringArray(com.baidu.mainuilib.R.array.customized_title));
        }
        // The indicator is attached through a fragment transaction into the container rather than
        // placed directly in the layout.
        transaction.add(com.baidu.mainuilib.R.id.fragment_container, tabIndicator);
        transaction.show(tabIndicator);
        transaction.commit();
    }

    @Override
    public void onTitleAttach() {
        getTitleContext();
        setTitleText(getString(com.baidu.mainuilib.R.string.selection_engine_not_baidu));
        setLeftButtonText(com.baidu.mainuilib.R.string.cancle);
        setRightButtonText(com.baidu.mainuilib.R.string.confirm);
    }

    @Override
    public void onTitlebarLeftButtonClick(View view) {
        super.onTitlebarLeftButtonClick(view);
        // Cancelling discards any toggles made in the fragments, because nothing is written to
        // preferences on this path.
        setResult(RESULT_CANCELED, null);
        finish();
    }

    @Override
    public void onTitleBarRightButtonClick(View view) {
        super.onTitleBarRightButtonClick(view);
        // Both lists stay null when their fragment was never attached, and that null is passed
        // through to the intent extras.
        List<Integer> selectedProductIds =null;
        List<String> selectedFunctions = null;
        if(dataFragment !=null){
            selectedProductIds = dataFragment.getSelectedProductIds();
        }
        if(functionFragment !=null){
             selectedFunctions = functionFragment.getSelectedFunctions();
        }
        if(selectedProductIds!=null){
            // An empty selection is stored as the sentinel "-1", which
            // CustomizedDataFragment.loadSelectedProducts reads back as nothing selected.
            // Otherwise only the first id is kept; for example, [7] stores "7".
            if(selectedProductIds.size()==0){
                Utils.saveSharedPreferencesValue(DataManager.getInstance().getContext(),
                        Utils.getUserName(DataManager.getInstance().getContext()) + "customizedProductId",
                        Integer.toString(-1));
            }else {
                Utils.saveSharedPreferencesValue(DataManager.getInstance().getContext(),
                        Utils.getUserName(DataManager.getInstance().getContext()) + "customizedProductId",
                        selectedProductIds.get(0).toString());
            }

        }
        if(selectedFunctions !=null) {
            // The function names are serialized to a JSON string. If serialization throws, the
            // exception is printed, neither key is written, and the activity still returns
            // RESULT_OK.
            try {
                Utils.saveSharedPreferencesValue(getApplicationContext(),
                        Utils.getUserName(getApplicationContext()) + "customizedFunctionProductId",
                        JacksonUtil.obj2Str(selectedFunctions));
                // Records a per-user "true" flag whenever a function selection is saved.
                Utils.saveSharedPreferencesValue(getApplicationContext(),
                        Utils.getUserName(getApplicationContext()) + "firstEnterHomeFragmentProduct", "true");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Intent data = new Intent();
        // The casts rely on the fragments holding their selections as ArrayList instances, which
        // is how both fragments create them.
        data.putIntegerArrayListExtra("dataKey", (ArrayList<Integer>) selectedProductIds);
        data.putStringArrayListExtra("productKey",(ArrayList<String>) selectedFunctions);
        setResult(RESULT_OK, data);
        finish();
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter.instantiateItem returns a fragment already held by the
            // FragmentManager under its tag when one exists, for example after recreation.
            // Capturing the result here keeps the fields pointing at the attached instance rather
            // than one built by getItem.
            Object item = super.instantiateItem(container, position);
            if (item instanceof CustomizedDataFragment) {
                dataFragment = (CustomizedDataFragment) item;
            } else if (item instanceof CustomizedFunctionFragment) {
                functionFragment = (CustomizedFunctionFragment) item;
            }
            return item;
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 or 1 yields null; getCount keeps requests within those
            // two.
            UmbrellaBaseFragment fragment = null;
            switch (position){
                case 0:
                    // An existing instance is reused, so a fragment assigned earlier by
                    // instantiateItem is not replaced.
                    if(dataFragment == null){
                        dataFragment = new CustomizedDataFragment();
                    }
                    fragment = dataFragment;
                    break;
                case 1:
                    if(functionFragment == null){
                        functionFragment = new CustomizedFunctionFragment();
                    }
                    fragment = functionFragment;
                    break;
            }
            return fragment;
        }
    }
}
