/*
 * Binds ad group rows in a paged list. It shows a status icon, the name, a selection mark, cost,
 * click and CPC figures, and the bid. getView inflates a row only when no recycled view is passed
 * in, and it caches the child views in a ViewHolder kept in the view's tag. A row is marked
 * selected by reading the static id list on BaseBatchMaterialListActivity, so that list is shared
 * with the activity. Missing data shows the no-data string.
 */
package app.batch.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.bean.AdgroupInfo;
import com.baidu.commonlib.melvilix.bean.ConsumeData;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.melvilix.mobile.ui.materielbatch.BaseBatchMaterialListActivity;
import com.baidu.fengchaolib.R;

public class AdgroupListAdapter extends PagedListAdapter<AdgroupInfo> {
	@Override
	public long getItemId(int position) {
		// A position outside the list, or a null listData, returns 0 instead of throwing.
		if (null != listData && position < listData.size() && position >= 0) {
			return listData.get(position).getId();
		}

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());

		// Views are looked up once per inflated row. A recycled row gets its holder back from the
		// tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.base_materiel_batch_list_item, parent, false);

			holder = new ViewHolder();

			// 获取各个组件
			holder.acpView = (TextView) convertView.findViewById(R.id.acp_num_textview);
			holder.bidContentView = (TextView) convertView.findViewById(R.id.bid_content_textview);
			holder.bidLabelView = (TextView) convertView.findViewById(R.id.bid_textlabel);
			holder.modifyHintView = (TextView) convertView.findViewById(R.id.not_support_modify_match_mode);
			holder.clickView = (TextView) convertView.findViewById(R.id.click_num_textview);
			holder.costView = (TextView) convertView.findViewById(R.id.cost_num_textview);
			holder.titleView = (TextView) convertView.findViewById(R.id.title_textview);
			holder.checkBox = (ImageView) convertView.findViewById(R.id.checkbox_image_btn);
			holder.statusImage = (ImageView) convertView.findViewById(R.id.status_imageview);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// This check runs after the holder is set up, so an invalid position still returns a
		// usable, if stale, row view.
		if (getCount() == 0 || position >= getCount() || position < 0) {
			return convertView;
		}

		final AdgroupInfo adgroupInfo = getItem(position);
		if (adgroupInfo == null) {
			return convertView;
		}

		// 设置单元状态
		holder.statusImage.setVisibility(View.VISIBLE);
		// Code 31 uses the on drawable, and 32 and 33 share the pause drawable. Any other code
		// hides the icon, and INVISIBLE keeps its layout space.
		switch (adgroupInfo.getStatus()) {
		case 31:
			holder.statusImage.setBackgroundResource(R.drawable.plan_status_on);
			break;
		case 32:
		case 33:
			holder.statusImage.setBackgroundResource(R.drawable.plan_status_pause);
			break;
		default:
			holder.statusImage.setVisibility(View.INVISIBLE);
			break;
		}

		// 设置单元名
		if (TextUtils.isEmpty(adgroupInfo.getName())) {
			holder.titleView.setText(R.string.no_data_str);
		} else {
			holder.titleView.setText(adgroupInfo.getName());
			// A name that contains the delete flag hides the icon, even if the switch above just
			// set it.
			if (adgroupInfo.getDelFlag() != null && adgroupInfo.getName().contains(adgroupInfo.getDelFlag())) {
				holder.statusImage.setVisibility(View.INVISIBLE);
			}
			
		}
		
		// 设置选择项
		Long adgroupId = adgroupInfo.getId();
		// The id is boxed to Long, so contains compares with equals. A null list means the row is
		// not selected.
		boolean isSelected = BaseBatchMaterialListActivity.idList != null 
							 && BaseBatchMaterialListActivity.idList.contains(adgroupId);
		holder.checkBox.setSelected(isSelected);
		

		// 设置文本显示
		ConsumeData report = adgroupInfo.getConsume();
		// All three figures get the placeholder when there is no consume data, so a recycled row
		// never keeps the previous item's numbers.
		if (report != null) {

			holder.costView.setText(Utils.getMoneyNumber(report.getCost()));
			holder.clickView.setText(String.format("%d", report.getClick()));
			holder.acpView.setText(Utils.getMoneyNumber(report.getCpc()));

		} else {

			holder.costView.setText(R.string.no_data_str);
			holder.clickView.setText(R.string.no_data_str);
			holder.acpView.setText(R.string.no_data_str);
		}
		holder.bidLabelView.setText(R.string.bid);
		String bid = Utils.getMoneyNumber(adgroupInfo.getBid());
		// If the formatted bid comes back empty, the no-data string is shown instead.
		if (TextUtils.isEmpty(bid)) {
			holder.bidContentView.setText(R.string.no_data_str);
		} else {
			holder.bidContentView.setText(bid);
		}

		return convertView;

	}

	/**
	 * Holds the child views of base_materiel_batch_list_item that getView looked up. It is stored
	 * as the row's tag.
	 */
	public class ViewHolder {
		public TextView bidLabelView;

		public TextView bidContentView;

		public TextView titleView;

		public TextView clickView;

		public TextView costView;

		public ImageView statusImage;

		public ImageView checkBox;

		public TextView acpView;

		public TextView modifyHintView;
	}
}
