/*
 * Binds RegionListItem rows to a layout showing the region name and six consumption figures, each
 * after a label read once in the constructor. Cost, average price and click ratio are formatted
 * with Utils.getTwoDecimal. The click ratio is first scaled by 100 and followed by "%", and
 * conversions are cut down to a whole number. With a null Context the constructor stores nothing,
 * so the list stays empty until setRegions is called, and getView then gets its inflater from the
 * application instance.
 */
package com.baidu.datacenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.datacenter.bean.RegionListItem;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.Utils;

import java.util.List;

public class RegionListAdapter extends BaseAdapter{
	
	private static final String TAG = "RegionListAdapter";
	private static final String PERCENT_SIGNAL = "%";
	private LayoutInflater infater;
	private List<RegionListItem> regions;
	private String costTxt;
	private String clickTxt;
	private String acpTxt;
	private String changeTxt;
	private String clickRatioTxt;
	private String impresstionTxt;
	
	public RegionListAdapter(Context context, List<RegionListItem> regions){
		// A null context also skips storing regions, so even a non-null list passed in is dropped.
		if(context != null){
			this.infater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.regions = regions;
			costTxt = context.getString(R.string.cost_keypoint);
			clickTxt = context.getString(R.string.hit_keypoint);
			acpTxt = context.getString(R.string.item_acp_title);
			changeTxt = context.getString(R.string.item_change_title);
			clickRatioTxt = context.getString(R.string.item_click_ratio_title);
			impresstionTxt = context.getString(R.string.product_impresstion_text);
		}
	}

	@Override
	public int getCount() {
		return this.regions == null? 0 : regions.size();
	}

	@Override
	public Object getItem(int position) {
		return this.regions != null && this.regions.size() > position ? this.regions.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position, because the items supply no id of their own.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Covers construction with a null context, which left the inflater unset.
		if(infater == null){
			infater = (LayoutInflater) UmbrellaApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		View view;
		ViewHolder holder;
		if(convertView == null || convertView.getTag() == null){
			view = infater.inflate(R.layout.item8_datacenter_region_fragment_item, null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		}else{
			view = convertView;
			holder = (ViewHolder) convertView.getTag();
		}
		
		RegionListItem regionItem = (RegionListItem) getItem(position);
		if(regionItem == null){
			LogUtil.E(TAG, "Can NOT get the list item, position=" + position);
		}else{
			holder.titleName.setText(regionItem.getName());
			// Without consume data only the name is set. The figures and the divider keep their
			// recycled values.
			if(regionItem.getConsume() == null){
				LogUtil.E(TAG, "Can NOT get the consumeData, position=" + position);
			}else{
				if(position == getCount() - 1)
					holder.splitLine.setVisibility(View.INVISIBLE);
				else
					holder.splitLine.setVisibility(View.VISIBLE);
				
				holder.costVal.setText(costTxt + Utils.getTwoDecimal(regionItem.getConsume().getCost()));
				holder.clickVal.setText(clickTxt + regionItem.getConsume().getClick());
				holder.acpVal.setText(acpTxt + Utils.getTwoDecimal(regionItem.getConsume().getCpc()));
				// The cast truncates, so 3.9 conversions show as 3.
				holder.changeVal.setText(changeTxt + (long)regionItem.getConsume().getConversion());
				// The ratio is scaled to a percentage before formatting: 0.0123 becomes 1.23 and
				// then has "%" appended.
				holder.clickRatioVal.setText(clickRatioTxt + Utils.getTwoDecimal(regionItem.getConsume().getCtr() * 100) + PERCENT_SIGNAL);
				holder.impresstionVal.setText(impresstionTxt + regionItem.getConsume().getImpression());
				
			}
		}
		
		return view;
	}
	
	public List<RegionListItem> getRegions() {
		return regions;
	}

	/**
	 * The adapter is not notified here, so the caller must call notifyDataSetChanged.
	 */
	public void setRegions(List<RegionListItem> regions) {
		this.regions = regions;
	}

	class ViewHolder{
		
		TextView titleName;
		TextView costVal;
		TextView clickVal;
		TextView acpVal;
		TextView changeVal;
		TextView clickRatioVal;
		TextView impresstionVal;
		View splitLine;
		
		public ViewHolder(View view){
			titleName = (TextView) view.findViewById(R.id.title_name);
			costVal = (TextView) view.findViewById(R.id.consume_val);
			clickVal = (TextView) view.findViewById(R.id.click_val);
			acpVal =  (TextView) view.findViewById(R.id.acp_val);
			changeVal = (TextView) view.findViewById(R.id.change_val);
			clickRatioVal = (TextView) view.findViewById(R.id.click_ratio_val);
			impresstionVal = (TextView) view.findViewById(R.id.impresstion_val);
			splitLine = view.findViewById(R.id.splitLine);
		}
	}
}
