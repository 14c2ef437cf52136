/*
 * Shows the all-sources breakdown as a list of rows, each giving a source, its visit count and its
 * share. loadData sends the current siteId and rangeType to an AllSourcePresenter built with this
 * fragment as its NetCallBack, and it may show the activity's waiting dialog. onReceivedData and
 * onReceivedDataFailed both dismiss that dialog. Received data passes through
 * AllSourceResponse.format into SourceAdapter, and the fragment switches between the data layout
 * and the no-data layout. showSourceData relies on the views that onCreateView sets up.
 */
package com.baidu.tongji.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.fengchao.iview.IBaseView;
import com.baidu.commonlib.umbrella.adapter.UmbrellaBaseAdapter;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.onesitelib.R;
import com.baidu.tongji.bean.AllSourceResponse;
import com.baidu.tongji.bean.SourceData;
import com.baidu.tongji.presenter.AllSourcePresenter;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 来源分析的全部来源的内容
 */
public class AllSourceFragment extends BaiduTongjiBaseFragment implements NetCallBack {
    private static final String TAG = "BaiduTongjiAllSourceFragment";
    private View normalLayout;// 有数据的布局
    private View noDataLayout; // 没有数据的布局
    private ListView listView; //数据不为空时展示Layout
    private View headerView;//header
    private SourceAdapter adapter;
    private AllSourcePresenter presenter = new AllSourcePresenter(this);


    @Override
    public void onReceivedData(Object data) {
        // Any non-null object that is not an AllSourceResponse makes this cast throw
        // ClassCastException.
        showSourceData((AllSourceResponse) data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LogUtil.D(TAG , "onCreateView");
        View result = inflater.inflate(R.layout.tongji_all_source_fragment_layout, container, false);

        // 初始化view
        normalLayout = result.findViewById(R.id.normal_layout);
        noDataLayout = result.findViewById(R.id.no_data_layout);
        // Both layouts stay hidden until the first non-null response decides which one to show.
        normalLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);

        listView = (ListView)result.findViewById(R.id.all_source_list);
        // The header reuses the row layout so its three columns line up with the rows; only their
        // text colour is changed here.
        headerView = inflater.inflate(R.layout.tongji_all_source_list_item_layout, null);
        TextView source = (TextView)headerView.findViewById(R.id.source);
        TextView count = (TextView)headerView.findViewById(R.id.count);
        TextView proportion = (TextView)headerView.findViewById(R.id.proportion);

        Resources resources = getResources();
        source.setTextColor(resources.getColor(R.color.color1));
        count.setTextColor(resources.getColor(R.color.color1));
        proportion.setTextColor(resources.getColor(R.color.color1));

        // The header is added before setAdapter, which ListView on older platform versions
        // requires for header views.
        listView.addHeaderView(headerView);
        adapter = new SourceAdapter(getActivity());
        listView.setAdapter(adapter);
        return result;
    }


    public void showSourceData(AllSourceResponse sourceData) {
        FragmentActivity activity = getActivity();
        // The dialog is dismissed before the null check, so it also closes when the response is
        // null.
        if (activity instanceof IBaseView) {
            ((IBaseView) activity).hideWaitingDialog();
        }
        if (sourceData == null) {
            return;
        }
        // format returns null for missing, mismatched or zero-total data, which shows the no-data
        // layout. An empty list still shows the normal layout, with only the header.
        List<SourceData> listData = sourceData.format();
        if (listData != null) {
            adapter.setListData(listData);
            normalLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        } else {
            normalLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReceivedDataFailed(long errno) {
        FragmentActivity activity = getActivity();
        if (activity instanceof IBaseView) {
            ((IBaseView) activity).hideWaitingDialog();
        }
    }

    @Override
    protected void loadData(boolean force, boolean showWaitDialog) {
        // The request is sent before the dialog is shown. showWaitDialog only controls the dialog,
        // and it has no effect when the activity does not implement IBaseView.
        presenter.queryData(siteId, rangeType);

        FragmentActivity activity = getActivity();
        if (showWaitDialog && activity instanceof IBaseView) {
            ((IBaseView) activity).showWaitingDialog();
        }
    }

    /**
     * 适配器
     */
    private class SourceAdapter extends UmbrellaBaseAdapter<SourceData> {
        private LayoutInflater inflater;
        /**
         * Always prints two decimals, so 12.5 becomes "12.50".
         */
        private DecimalFormat decimalFormat = new DecimalFormat("0.00");
        private static final String COUNT = "次";
        private static final String PERCENT = "%";
        private static final String MIN_PERCENT_TEXT = "<0.01%";

        public SourceAdapter(Context context) {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            View result;
            // A recycled view is reused only if it carries a ViewHolder tag; otherwise a new row
            // is inflated and tagged.
            if (convertView == null || convertView.getTag() == null) {
                result = inflater.inflate(R.layout.tongji_all_source_list_item_layout, null);
                viewHolder = new ViewHolder(result);
                result.setTag(viewHolder);
            } else {
                result = convertView;
                viewHolder = (ViewHolder) convertView.getTag();
            }

            SourceData sourceData = getItem(position);
            // When getItem returns null, a recycled row keeps the texts it showed before.
            if (sourceData != null) {
                viewHolder.sourceView.setText(sourceData.getSource());
                // The count is followed by the unit suffix COUNT, so 42 becomes "42次".
                viewHolder.countView.setText(sourceData.getCount() + COUNT);
                viewHolder.proportionView.setText(formatProportion(sourceData.getProportion()));
            }
            return result;
        }

        private String formatProportion(float proportion) {
            // Shares below 0.01 percent, including zero, print as "<0.01%", and a share of 1 or
            // more prints as "100%". Anything in between gets two decimals, so 0.125 prints as
            // "12.50%".
            if (proportion * 100 < 0.01) {
                return MIN_PERCENT_TEXT;
            } else if (proportion >= 1) {
                return "100" + PERCENT;
            } else {
                return decimalFormat.format(proportion * 100) + PERCENT;
            }
        }

        /**
         * Caches the three text views of a row so that getView does not look them up again for
         * recycled rows.
         */
        private class ViewHolder {
            TextView sourceView;
            TextView countView;
            TextView proportionView;

            public ViewHolder(View root) {
                sourceView = (TextView) root.findViewById(R.id.source);
                countView = (TextView) root.findViewById(R.id.count);
                proportionView = (TextView) root.findViewById(R.id.proportion);
            }
        }
    }
}
