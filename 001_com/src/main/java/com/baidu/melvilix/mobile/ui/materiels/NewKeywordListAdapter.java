/*
 * Renders keyword rows for a PagingAdapter: getView inflates or reuses a row, and initViewHoldData
 * fills it from the KeywordInfo at that position. Each row shows the name, cost, clicks and cpc,
 * and a status icon chosen from the status code. A suggestion icon appears when the keyword has a
 * price suggestion. Missing values show as "--".
 */
package com.baidu.melvilix.mobile.ui.materiels;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.bean.ConsumeData;
import com.baidu.melvilix.bean.KeywordInfo;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.adapter.PagingAdapter;

import java.util.List;

public class NewKeywordListAdapter extends PagingAdapter<KeywordInfo> {

	public NewKeywordListAdapter(Context context, List<KeywordInfo> listData, int onePageCount) {
		super(context, listData, onePageCount);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View listItemView = null;
		// Only a freshly inflated row gets a new KeywordHolder. A recycled convertView already
		// carries one in its tag, which is read below in both cases.
		if (convertView == null) {
			listItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.homepage_keyword_list_item, null);
			KeywordHolder keywordHolder = new KeywordHolder();
			keywordHolder.title = (TextView) listItemView.findViewById(R.id.keyword_title);
			keywordHolder.costNum = (TextView) listItemView.findViewById(R.id.keyword_cost_num);
			keywordHolder.clickNum = (TextView) listItemView.findViewById(R.id.keyword_click_num);
			keywordHolder.acpNum = (TextView) listItemView.findViewById(R.id.keyword_acp_num);
			keywordHolder.statusImage = (ImageView) listItemView.findViewById(R.id.keywordlist_status_image);
			keywordHolder.suggestionIcon = (ImageView) listItemView.findViewById(R.id.iv_suggestion_icon);
			keywordHolder.clickNextPageImgBtn = (ImageButton) listItemView.findViewById(R.id.keyword_click_image);
			listItemView.setTag(keywordHolder);
		} else {
			listItemView = convertView;
		}
		KeywordHolder newkeywordHolder = (KeywordHolder) listItemView.getTag();
		initViewHoldData(newkeywordHolder, position);
		return listItemView;
	}

	/**
	 * A null item fails instanceof and takes the placeholder branch, which resets only the texts.
	 */
	private void initViewHoldData(KeywordHolder keywordHolder, int position) {
		Object itemObject = getItem(position);

		if (itemObject instanceof KeywordInfo) {
			KeywordInfo keywordInfo = (KeywordInfo) itemObject;
			String del = keywordInfo.getDelFlag();

			String name = keywordInfo.getName();
			// A name containing the delete flag hides the status image and the arrow button. A
			// null name shows "--" and removes the status image, leaving the arrow as it was.
			if (name != null) {
				keywordHolder.title.setText(name);
				if (del != null && name.contains(del)) {
					keywordHolder.statusImage.setVisibility(View.INVISIBLE);
					keywordHolder.clickNextPageImgBtn.setVisibility(View.GONE);
				} else {
					keywordHolder.statusImage.setVisibility(View.VISIBLE);
					keywordHolder.clickNextPageImgBtn.setVisibility(View.VISIBLE);
				}
			} else {
				keywordHolder.title.setText("--");
				keywordHolder.statusImage.setVisibility(View.GONE);
			}
			// The texts default to "--" and are overwritten only when consume data exists, so a
			// recycled row never keeps another keyword's numbers.
			keywordHolder.costNum.setText("--");
			keywordHolder.clickNum.setText("--");
			keywordHolder.acpNum.setText("--");
			ConsumeData consume = keywordInfo.getConsume();
			if (consume != null) {
				double cost = consume.getCost();
				long clickNum = consume.getClick();
				double acpNum = consume.getCpc();
				keywordHolder.costNum.setText("" + Utils.getMoneyNumber(cost));
				keywordHolder.clickNum.setText("" + clickNum);
				keywordHolder.acpNum.setText("" + Utils.getMoneyNumber(acpNum));
			}

			int status = keywordInfo.getStatus();
			// Codes 40 and 41 map to on; 42, 46, 47, 49 and 50 to pause; and 43, 44, 45 and 48 to
			// not enough. Any other code hides the icon. Matched cases set only the background, so
			// the icon's visibility still comes from the name check above.
			switch (status) {
			case 40:
			case 41:
				keywordHolder.statusImage.setBackgroundResource(R.drawable.plan_status_on);
				break;
			case 42:
			case 46:
			case 47:
				keywordHolder.statusImage.setBackgroundResource(R.drawable.plan_status_pause);
				break;
			case 43:
			case 44:
			case 45:
			case 48:
				keywordHolder.statusImage.setBackgroundResource(R.drawable.plan_status_not_enough);
				break;
			case 49:
			case 50:
				keywordHolder.statusImage.setBackgroundResource(R.drawable.plan_status_pause);
				break;
			default:
				keywordHolder.statusImage.setVisibility(View.INVISIBLE);
				break;

			}

			// 添加建议价格部分
			if (keywordInfo.hasPriceSuggestion()) {
				keywordHolder.suggestionIcon.setVisibility(View.VISIBLE);
			} else {
				keywordHolder.suggestionIcon.setVisibility(View.GONE);
			}

			if (keywordInfo.hasPriceSuggestion()) {
				keywordHolder.suggestionIcon.setVisibility(View.VISIBLE);
			} else {
				keywordHolder.suggestionIcon.setVisibility(View.GONE);
			}

		} else {
			keywordHolder.costNum.setText("--");
			keywordHolder.clickNum.setText("--");
			keywordHolder.acpNum.setText("--");
			keywordHolder.title.setText("--");
		}
	}

	public static class KeywordHolder {
		public TextView title;
		public TextView costNum;
		public TextView clickNum;
		public TextView acpNum;

		public ImageButton clickNextPageImgBtn;
		public ImageView statusImage;
		public ImageView suggestionIcon;
	}
}
