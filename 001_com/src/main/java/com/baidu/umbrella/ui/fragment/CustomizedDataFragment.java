/*
 * Lists the opened products fetched by GetOpenedProductPresenter and keeps at most one product id
 * selected. The stored selection is restored from shared preferences before the adapter is built.
 * The list is then drawn with a header and footer, and the presenter's callback replaces the
 * adapter's product data. Clicks toggle the id in selectedProductIds, which is handed to the
 * adapter and exposed to the hosting activity through getSelectedProductIds.
 */
package com.baidu.umbrella.ui.fragment;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.commonlib.datacenter.commom.DataCenterUtils;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.wolf.sdk.common.util.DensityUtil;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.umbrella.iview.NetCallBack;
import com.baidu.mainuilib.R;
import app.adapter.DataCenterProductAdapter;
import com.baidu.umbrella.bean.OpenedProductResponse;
import com.baidu.umbrella.presenter.GetOpenedProductPresenter;

import java.util.ArrayList;
import java.util.List;

public class CustomizedDataFragment extends UmbrellaBaseFragment implements AdapterView.OnItemClickListener, NetCallBack<Object> {

    /**
     * Holds zero or one id, because every path that adds to it clears it first.
     */
    private List<Integer> selectedProductIds = new ArrayList<Integer>();

    private ListView listView;
    private DataCenterProductAdapter adapter;
    /**
     * Created in onCreate, which the fragment lifecycle runs before onCreateView calls getData on
     * it.
     */
    private GetOpenedProductPresenter loader;
    private OpenedProductResponse response;
    private TextView headerText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loader = new GetOpenedProductPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.customized_data_fragment_layout, null);
        listView = (ListView) view.findViewById(R.id.customized_data_list);
        // Restoring must come before the adapter is built so the adapter starts with the saved
        // selection. At this point response is still null unless data arrived earlier.
        loadSelectedProducts();
        adapter = new DataCenterProductAdapter(getActivity(), response, selectedProductIds);
        View header = inflater.inflate(R.layout.list_header_layout, null);
        headerText = (TextView)header.findViewById(R.id.list_header_txt);
        headerText.setText(R.string.customized_data_list_header);
        View footer = inflater.inflate(R.layout.list_footer_layout, null);
        TextView footerText = (TextView)footer.findViewById(R.id.list_footer_txt);
        footerText.setText(R.string.customized_data_list_footer);
        // Header and footer are not selectable. The header takes list position 0, so list
        // positions are one ahead of adapter indices, which onItemClick corrects for.
        listView.addHeaderView(header, null, false);
        listView.addFooterView(footer, null, false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // The progress indicator is hidden again by either data callback.
        showRefreshing();
        loader.getData();

        return view;
    }

    private void loadSelectedProducts() {
        //restore the data.
        String selectedIds = Utils.getSharedPreferencesValue(DataManager.getInstance().getContext(),
                Utils.getUserName(DataManager.getInstance().getContext()) + "customizedProductId");
        // A null or non-numeric stored value makes parseInt throw, so id falls back to -1.
        int id;
        try {
            id = Integer.parseInt(selectedIds);
        } catch(Exception e){
            id = -1;
            e.printStackTrace();
        }
        // There are three outcomes. An empty or absent value selects the default id 5. A stored
        // "-1" (saved by the activity for an empty selection) or unparsable text leaves the list
        // empty. Any other number, for example "3", gives [3].
        if(TextUtils.isEmpty(selectedIds)){
            selectedProductIds.clear();
            selectedProductIds.add(5);
        }else if(id == -1){
            selectedProductIds.clear();
        }else {
            selectedProductIds.clear();
            selectedProductIds.add(id);
        }
    }

    @Override
    public void onReceivedData(Object data) {
        hideProgress();
        if (data instanceof OpenedProductResponse) {
            response = (OpenedProductResponse) data;
            // When data arrives before the view exists, a fallback adapter is built with no
            // selected ids.
            if (adapter == null) {
                adapter = new DataCenterProductAdapter(getActivity(), response, null);
            }
            adapter.setProduct(response);
            if (headerText != null) {
                // With exactly 3 adapter rows, the header text is hidden and a 20dp top margin on
                // the list takes its place. Any other count shows the header with no margin. The
                // cast assumes the list's parent is a LinearLayout.
                if (adapter.getCount() == 3) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)listView.getLayoutParams();
                    params.topMargin = DensityUtil.dip2px(DataManager.getInstance().getContext(), 20.0F);
                    listView.setLayoutParams(params);
                    headerText.setVisibility(View.GONE);
                } else {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)listView.getLayoutParams();
                    params.topMargin = DensityUtil.dip2px(DataManager.getInstance().getContext(), 0.0F);
                    listView.setLayoutParams(params);
                    headerText.setVisibility(View.VISIBLE);
                }
            }
            // The adapter is set again so the list rebinds with the new product data.
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onReceivedDataFailed(int errorCode) {
        hideProgress();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions below 3 are ignored. Since the header sits at position 0, this excludes the
        // header and adapter rows 0 and 1.
        if (position < 3 || selectedProductIds == null) {
            return;
        }
        // Subtracting 1 turns the list position into an adapter index; for example, list position
        // 3 reads adapter item 2, which is the product id.
        Integer item = (Integer) adapter.getItem(position - 1);
        if (item != null) {
            if (selectedProductIds.contains(item.intValue())) {
                // remove receives the Integer object, so it removes by value rather than by index.
                // Tapping the selected id therefore empties the list, which the activity saves as
                // -1.
                selectedProductIds.remove(item);
            } else {
                // Selecting a different id replaces the previous one, which keeps the
                // single-selection rule.
                selectedProductIds.clear();
                selectedProductIds.add(item);
                FragmentActivity activity = getActivity();
                if(activity != null){
                    // The statistics event name is the data prefix followed by the product's
                    // default display name.
                    StatWrapper.onEvent(activity, getString(R.string.customized_statistics_data_prefix)
                            + getString(DataCenterUtils.getDefaultProductNameStringID(item)));
                }
            }
            adapter.setSelectedIds(selectedProductIds);
            adapter.notifyDataSetChanged();   
        }
    }

    public List<Integer> getSelectedProductIds(){
        return selectedProductIds;
    }
}
