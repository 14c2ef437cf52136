/*
 * Renders ad creatives as list rows for a PagingAdapter, reusing row views through a
 * CreativeHolder stored in each row's tag. Each row shows the title, a combined description, the
 * display URL, cost, clicks and cpc. It also shows a status icon picked from the status code and
 * an optional shadow icon that changes the title's right margin. Missing values show as "--".
 */
package com.baidu.melvilix.mobile.ui.materiels;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.bean.CreativeInfo;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.adapter.PagingAdapter;

import java.util.List;

public class CreativesListAdapter extends PagingAdapter<CreativeInfo> {


	/**
	 * Field initializers run before this body, so marginRight stays 110 unless the context
	 * supplies the dimension resource, which then overrides it.
	 */
	public CreativesListAdapter(Context context, List<CreativeInfo> listData, int onePageCount) {
		super(context, listData, onePageCount);
		if(context!=null && context.getResources()!=null)
			marginRight=(int) context.getResources().getDimension(R.dimen.creative_list_between_title_and_shadow_icon);
	}
	private int marginRight=110;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View listItemView = convertView;
		Context context = parent.getContext();
		LayoutInflater inflater = LayoutInflater.from(context);
		CreativeHolder creativeHolder;
		// New rows are inflated and their views cached in a holder. Recycled rows reuse that
		// holder, so every field below is set again on each call.
		if (listItemView == null) {
			listItemView = inflater.inflate(R.layout.creative_list_item, null);
			creativeHolder = new CreativeHolder();
			creativeHolder.title = (TextView) listItemView.findViewById(R.id.creative_title);
			// The title's layout right margin is saved once per row, so it can be restored when a
			// recycled row no longer shows the shadow icon.
			creativeHolder.titleMarginRight = ((ViewGroup.MarginLayoutParams) creativeHolder.title.getLayoutParams()).rightMargin;
			creativeHolder.description = (TextView) listItemView.findViewById(R.id.description);
			creativeHolder.url = (TextView) listItemView.findViewById(R.id.url);
			creativeHolder.costNum = (TextView) listItemView.findViewById(R.id.creative_cost_num);
			creativeHolder.clickNum = (TextView) listItemView.findViewById(R.id.creative_click_num);
			creativeHolder.acpNum = (TextView) listItemView.findViewById(R.id.creative_acp_num);
			creativeHolder.statusImage = (ImageView) listItemView.findViewById(R.id.stop_image_creative);
			creativeHolder.shadowIcon=(ImageView) listItemView.findViewById(R.id.creative_shadow_icon);
			listItemView.setTag(creativeHolder);
		} else {
			creativeHolder = (CreativeHolder) listItemView.getTag();
		}

		// A null or non-CreativeInfo item falls through to the placeholder branch at the end.
		Object object = getItem(position);
		if (object != null && object instanceof CreativeInfo) {
			CreativeInfo creativeInfo = (CreativeInfo) object;
			String del = creativeInfo.getDelFlag();
			if (creativeInfo.getTitle() != null && !creativeInfo.getTitle().equals("")) {

				creativeHolder.title.setText(Utils.adjustColor(context, creativeInfo.getTitle()));
				// When the title contains the delete flag text, the arrow image is hidden. That
				// image is looked up each time rather than kept in the holder.
				if (del != null && creativeInfo.getTitle().contains(del)) {
					listItemView.findViewById(R.id.creative_click_image).setVisibility(View.GONE);
				} else {
					listItemView.findViewById(R.id.creative_click_image).setVisibility(View.VISIBLE);
				}
			} else {
				creativeHolder.title.setText("--");
			}
			if (creativeInfo.getConsume() != null) {
				creativeHolder.costNum.setText("" + Utils.getMoneyNumber(creativeInfo.getConsume().getCost()));
				creativeHolder.clickNum.setText("" + creativeInfo.getConsume().getClick());
				creativeHolder.acpNum.setText("" + Utils.getMoneyNumber(creativeInfo.getConsume().getCpc()));
			} else {
				creativeHolder.costNum.setText("--");
				creativeHolder.clickNum.setText("--");
				creativeHolder.acpNum.setText("--");
			}

			// Visibility is reset first because a recycled row may have been made invisible. Codes
			// 51 and 57 show on, 52 and 55 show pause, and 53, 54 and 56 show not enough; any
			// other code hides the icon.
			creativeHolder.statusImage.setVisibility(View.VISIBLE);
			switch (creativeInfo.getStatus()) {
			case 51:
			case 57:
				creativeHolder.statusImage.setBackgroundResource(R.drawable.plan_status_on);
				break;
			case 52:
			case 55:
				creativeHolder.statusImage.setBackgroundResource(R.drawable.plan_status_pause);
				break;
			case 53:
			case 54:
			case 56:
				creativeHolder.statusImage.setBackgroundResource(R.drawable.plan_status_not_enough);
				break;
			default:

				creativeHolder.statusImage.setVisibility(View.INVISIBLE);
				break;
			}

			// When both descriptions are non-empty they are joined without a separator, e.g. "ab"
			// and "cd" give "abcd". Otherwise whichever one is non-empty is shown, or "--" if
			// neither is.
			if (creativeInfo.getDescription1() != null && !creativeInfo.getDescription1().equals("") && creativeInfo.getDescription2() != null
					&& !creativeInfo.getDescription2().equals("")) {
				creativeHolder.description.setText(Utils.adjustColor(context, creativeInfo.getDescription1() + creativeInfo.getDescription2()));
			} else if (creativeInfo.getDescription1() != null && !creativeInfo.getDescription1().equals("")
					&& (creativeInfo.getDescription2() == null || creativeInfo.getDescription2().equals(""))) {
				creativeHolder.description.setText(Utils.adjustColor(context, creativeInfo.getDescription1()));
			} else if ((creativeInfo.getDescription1() == null || creativeInfo.getDescription1().equals("")) && creativeInfo.getDescription2() != null
					&& !creativeInfo.getDescription2().equals("")) {
				creativeHolder.description.setText(Utils.adjustColor(context, creativeInfo.getDescription2()));
			} else {
				creativeHolder.description.setText("--");
			}

			// The PC URL is preferred over the mobile one. Only null is checked, so an empty PC
			// URL is shown as empty.
			if (creativeInfo.getPcDisplayUrl() != null) {
				creativeHolder.url.setText(creativeInfo.getPcDisplayUrl());
			} else if (creativeInfo.getMobileDisplayUrl() != null) {
				creativeHolder.url.setText(creativeInfo.getMobileDisplayUrl());
			} else {
				creativeHolder.url.setText("--");
			}
			// temp 0 hides the shadow icon and restores the saved margin. Any other value shows
			// the icon and sets the title's right margin to marginRight.
			if (creativeInfo.getTemp() == 0) {
				creativeHolder.shadowIcon.setVisibility(View.GONE);
				ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) creativeHolder.title.getLayoutParams();
				lp.rightMargin = creativeHolder.titleMarginRight;
				creativeHolder.title.setLayoutParams(lp);
			} else {
				creativeHolder.shadowIcon.setVisibility(View.VISIBLE);
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) creativeHolder.title.getLayoutParams();
				lp.rightMargin=marginRight;
				creativeHolder.title.setLayoutParams(lp);
			}
		} else {
			// data error.
			creativeHolder.costNum.setText("--");
			creativeHolder.clickNum.setText("--");
			creativeHolder.acpNum.setText("--");
			creativeHolder.title.setText("--");
			creativeHolder.description.setText("--");
			creativeHolder.url.setText("--");
			creativeHolder.statusImage.setVisibility(View.INVISIBLE);
		}

		return listItemView;
	}
	
	/**
	 * Per-row view cache kept in the row tag. titleMarginRight is the layout margin captured at
	 * inflation.
	 */
	public class CreativeHolder {

		public TextView title;
		public TextView description;
		public TextView url;
		public TextView costNum;
		public TextView clickNum;
		public TextView acpNum;

		public ImageView statusImage;
		public ImageView shadowIcon;
		public int titleMarginRight;
	}
}
