/*
 * Binds ProductListItem rows to a layout showing name, a product icon and three formatted figures:
 * cost, impressions and clicks. In getView the three figure views are grouped in a
 * SelfAdaptTextViewContainer. One second later setMinTextSize applies the container's smallest
 * text size to all three so they match. Each holder stores the product code it was last bound to,
 * and the delayed task checks it so that a row recycled in the meantime is left alone. getItemId
 * returns the product code, not the position.
 */
package com.baidu.datacenter.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.commonlib.datacenter.bean.ProductListItem;
import com.baidu.commonlib.datacenter.commom.DataCenterUtils;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.util.Utils;
import com.baidu.umbrella.controller.SelfAdaptTextViewContainer;
import com.baidu.umbrella.widget.SelfAdaptTextView;

import java.util.List;

public class ProductListAdapter extends BaseAdapter{
	
	private static final String TAG = "ProductListAdapter";
	private static final String DEFAULT_DATA_STRING = "--";
	
	public class ViewHolder{
		/**
		 * Public and rewritten on each bind, so the delayed resize in setMinTextSize can tell
		 * whether this holder still shows the same product.
		 */
		public int productCode;
		TextView listIndex;
		TextView productName;
		SelfAdaptTextView productCostData;
		SelfAdaptTextView productImpresstionData;
		SelfAdaptTextView productClickData;
		View splitLine;
		
		public ViewHolder(View view){	
			listIndex = (TextView) view.findViewById(R.id.product_list_index);
			productName = (TextView) view.findViewById(R.id.product_name);
			productCostData = (SelfAdaptTextView) view.findViewById(R.id.product_cost_data); 
			productImpresstionData = (SelfAdaptTextView) view.findViewById(R.id.product_impresstion_data); 
			productClickData = (SelfAdaptTextView) view.findViewById(R.id.product_click_data); 
			splitLine = view.findViewById(R.id.splitLine);
		}
	}
	
	private LayoutInflater infater;
	private List<ProductListItem> listData;
	
	private String costTxt;
	private String clickTxt;
	private String impresstionTxt;
	
	public ProductListAdapter(Context context, List<ProductListItem> listData){
		this.infater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listData = listData;
		this.costTxt = context.getString(R.string.product_cost_text);
		this.clickTxt = context.getString(R.string.product_click_text);
		this.impresstionTxt = context.getString(R.string.product_impresstion_text);
	}
	
	/**
	 * The adapter is not notified here, so the caller must call notifyDataSetChanged.
	 */
	public void setData(List<ProductListItem> listData){
		this.listData = listData;
	}

	@Override
	public int getCount() {
		return listData != null ? listData.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return listData != null && listData.size() > position ? listData.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The id is the product code. A position past the end gives 0.
		return listData != null && listData.size() > position ? listData.get(position).productCode : 0;
	}
	
	/**
	 * 获取Div单个元素Item视图
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		ViewHolder holder;
		if(convertView == null || convertView.getTag() == null){
			view = infater.inflate(R.layout.product_list_item, null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		}else{
			view = convertView;
			holder = (ViewHolder) convertView.getTag();
		}
		
		ProductListItem item = (ProductListItem) getItem(position);
		if(item == null){
			LogUtil.E(TAG, "Con NOT get the list item, position=" + position);
		}else{
			holder.productName.setText(item.productName);
			// This is stored before setMinTextSize runs, because that method captures the value to
			// compare against later.
			holder.productCode = item.productCode;
			
			// Without consumeData only the name and the code are updated. The figures, the icon
			// and the divider keep whatever the view held before.
			if(item.consumeData == null){
				LogUtil.E(TAG, "Con NOT get the consumeData, position=" + position + ", productName=" + item.productName);
			}else{
				// A new container is built on every bind, holding just this row's three figure
				// views. The cost view is added with the extra true argument.
				SelfAdaptTextViewContainer container = new SelfAdaptTextViewContainer();
				container.addView(holder.productImpresstionData);
				container.addView(holder.productClickData);
				container.addView(holder.productCostData, true);
				
				holder.productCostData.setText(costTxt + getCostForShow(item.consumeData.getCost()));
				holder.productImpresstionData.setText(impresstionTxt + DataCenterUtils.getImpressionForShow(item.consumeData.getImpression()));
				holder.productClickData.setText(clickTxt + DataCenterUtils.getClickForShow(item.consumeData.getClick()));
				
				int productCode = item.productCode;
				// The icon comes from the product code through getListIndexImageResId.
				holder.listIndex.setBackgroundResource(getListIndexImageResId(productCode));
				
				setMinTextSize(holder, container);
				
				// The last row removes its divider with GONE, so the divider takes no space at
				// all.
				if(position == getCount() - 1)
					holder.splitLine.setVisibility(View.GONE);
				else
					holder.splitLine.setVisibility(View.VISIBLE);
			}
		}
		return view;
	}
	
	/**
	 * 获取显示格式化后的总消费
	 * 
	 * @param cost
	 * @return
	 */
	private static String getCostForShow(double cost) {
		// Negative cost gives "--". Values under 10000 go through Utils.getMoneyNumber. Larger
		// values are rounded to a whole number, so 12345.6 becomes "12346".
		return (cost < 0) ? DEFAULT_DATA_STRING : (cost < 10000) ? Utils.getMoneyNumber(cost) : "" + Math.round(cost);
	}
	
	/**
	 * 统一消费、展现、点击三者的字体大小
	 * 
	 * @param holder
	 * @param container
	 */
	private void setMinTextSize(final ViewHolder holder, final SelfAdaptTextViewContainer container) {
		// new Handler() binds to the calling thread's Looper, so this must run on a Looper thread
		// such as the UI thread. The runnable fires after a fixed 1000 ms and does nothing if the
		// holder has since been bound to another product.
		final int boundProductCode = holder.productCode;
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(holder.productCode != boundProductCode)
					return;
				// All three views get the same minimum taken from the container, so the widest
				// figure sets the size for the whole row.
				holder.productImpresstionData.setLastAdaptTextSize(container.getMinTextSize());
				holder.productClickData.setLastAdaptTextSize(container.getMinTextSize());
				holder.productCostData.setLastAdaptTextSize(container.getMinTextSize());
			}
		}, 1000);
	}

	/**
	 * 获取各产品列表左侧图标
	 * 
	 * @param productCode
	 * @return
	 */
	private int getListIndexImageResId(int productCode) {
		// Any product code not listed below falls to the default listitem_round drawable.
		int imageResId;
		switch(productCode){
		case 3:
			imageResId = R.drawable.product_melvilix;
			break;
		case 193:
			imageResId = R.drawable.product_medicine;
			break;
		case 5:
			imageResId = R.drawable.product_web_uinom;
			break;
		case 190:
			imageResId = R.drawable.product_game;
			break;
		case 195:
			imageResId = R.drawable.product_education;
			break;
		case 208:
			imageResId = R.drawable.product_brand_prefecture;
			break;
		case 194:
			imageResId = R.drawable.product_enterprise_window;
			break;
		case 168:
			imageResId = R.drawable.product_brand_start;
			break;
		case 33:
			imageResId = R.drawable.product_brand_implantation;
			break;
		case 218:
			imageResId = R.drawable.product_hao123;
			break;
		case 29:
			imageResId = R.drawable.product_grand_media;
			break;
		case 34:
			imageResId = R.drawable.product_mobile_web_uinom;
			break;
		default:
			imageResId = R.drawable.listitem_round;
		}
		
		return imageResId;
	}
}
