/*
 * Binds keyword rows for a list. Each row shows the name, cost, click count, cpc and a status
 * icon, plus a price-suggestion icon when one applies. A keyword whose name contains its own
 * delete flag is drawn without the status and click images, and isEnabled returns false for it, so
 * it cannot be clicked. The list can be replaced whole, cut to a count, or added to one item at a
 * time. syncDataSet reloads every entry by id through MaterialsManager.
 */
package com.baidu.melvilix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.melvilix.bean.KeywordInfo;
import com.baidu.melvilix.controller.MaterialsManager;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class KeywordSearchListAdapter extends BaseAdapter {
	private Context mContext = null;

	/**
	 * Reassigned on every getView call. It holds only the views of the row being bound and is
	 * never stored on the row.
	 */
	private KeywordHolder keywordHolder = null;

	private List<KeywordInfo> keywordInfos;

	public KeywordSearchListAdapter(Context context,
			List<KeywordInfo> keywordInfos) {
		// The constructor always starts an own list and copies the caller's elements into it.
		// Later setList(List) calls clear and refill this list rather than adopting the caller's.
		mContext = context;
		if (this.keywordInfos == null) {
			this.keywordInfos = new ArrayList<KeywordInfo>();
		}
		this.keywordInfos.clear();
		if (keywordInfos != null) {
			for (int i = 0; i < keywordInfos.size(); i++) {
				this.keywordInfos.add(keywordInfos.get(i));
			}
		}
	}

    public static class KeywordHolder {
        public TextView title;
        public TextView costNum;
        public TextView clickNum;
        public TextView acpNum;
        public ImageView statusImage;
        public ImageView suggestionIcon;
	}

    @Override
    public int getCount() {
        return keywordInfos != null ? keywordInfos.size() : 0;
    }

    @Override
    public KeywordInfo getItem(int position) {
        // No bounds check. Callers must pass a position below getCount.
        return keywordInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater flater = LayoutInflater.from(mContext);
        View row = null;
        if (convertView == null) {
            row = flater.inflate(R.layout.homepage_keyword_list_item, null);
        } else {
            row = convertView;
        }
        // Row views are looked up again on each bind, whether the row is new or recycled, because
        // no holder is kept as the view tag.
        KeywordInfo keywordInfo = keywordInfos.get(position);
        keywordHolder = new KeywordHolder();
        keywordHolder.title = (TextView) row.findViewById(R.id.keyword_title);
        keywordHolder.costNum = (TextView) row
                .findViewById(R.id.keyword_cost_num);
        keywordHolder.clickNum = (TextView) row
                .findViewById(R.id.keyword_click_num);
        keywordHolder.acpNum = (TextView) row
                .findViewById(R.id.keyword_acp_num);
        keywordHolder.statusImage = (ImageView) row
                .findViewById(R.id.keywordlist_status_image);
        keywordHolder.suggestionIcon = (ImageView) row
                .findViewById(R.id.iv_suggestion_icon);

        if (keywordInfo != null) {
            String del = keywordInfo.getDelFlag();

            if (keywordInfo.getName() != null) {
                keywordHolder.title.setText(keywordInfo.getName());

                // A non-null delete flag that appears in the name marks the keyword as deleted.
                // Both images are hidden here, and isEnabled uses the same test to make the row
                // unclickable.
                if (del != null && keywordInfo.getName().contains(del)) {
                    keywordHolder.statusImage.setVisibility(View.INVISIBLE);
                    row.findViewById(R.id.keyword_click_image).setVisibility(
                            View.GONE);
                } else {
                    keywordHolder.statusImage.setVisibility(View.VISIBLE);
                    row.findViewById(R.id.keyword_click_image).setVisibility(
                            View.VISIBLE);
                }

            } else {
                // With no name the status image is hidden, but keyword_click_image keeps whatever
                // visibility the recycled row had.
                keywordHolder.title.setText("--");
                keywordHolder.statusImage.setVisibility(View.GONE);
            }

            // Cost and cpc are formatted by Utils.getMoneyNumber, and clicks are shown raw.
            // Without consume data all three show "--".
            if (keywordInfo.getConsume() != null) {
                keywordHolder.costNum.setText(""
                        + Utils.getMoneyNumber(keywordInfo.getConsume().getCost()));
                keywordHolder.clickNum.setText(""
                        + keywordInfo.getConsume().getClick());
                keywordHolder.acpNum.setText(""
                        + Utils.getMoneyNumber(keywordInfo.getConsume().getCpc()));

            } else {
                keywordHolder.costNum.setText("--");
                keywordHolder.clickNum.setText("--");
                keywordHolder.acpNum.setText("--");
            }
            // Codes 40 and 41 use the "on" drawable. Codes 42, 46, 47, 49 and 50 use the pause
            // drawable. Codes 43, 44, 45 and 48 use the not-enough drawable. Any other code hides
            // the icon, even though it may have been made visible above.
            switch (keywordInfo.getStatus()) {
                case 40:
                case 41:
                    keywordHolder.statusImage
                            .setBackgroundResource(R.drawable.plan_status_on);
                    break;
                case 42:
                case 46:
                case 47:
                case 49:
                case 50:
                    keywordHolder.statusImage
                            .setBackgroundResource(R.drawable.plan_status_pause);
                    break;
                case 43:
                case 44:
                case 45:
                case 48:
                    keywordHolder.statusImage
                            .setBackgroundResource(R.drawable.plan_status_not_enough);
                    break;
                default:
                    keywordHolder.statusImage.setVisibility(View.INVISIBLE);
            }

            LogUtil.D("PZC", keywordInfo.toString());
            if (keywordInfo.hasPriceSuggestion()) {
                keywordHolder.suggestionIcon.setVisibility(View.VISIBLE);
            } else {

                keywordHolder.suggestionIcon.setVisibility(View.GONE);
            }

		} else {
			// A null entry, which syncDataSet can produce, shows dashes only. The images keep the
			// state of the recycled row.
			keywordHolder.costNum.setText("--");
			keywordHolder.clickNum.setText("--");
			keywordHolder.acpNum.setText("--");
			keywordHolder.title.setText("--");
		}

		return row;
	}

	public void addNewsItem(KeywordInfo newsitem) {
		keywordInfos.add(newsitem);
	}

	/**
	 * If the field is null, the caller's list is adopted by reference. Otherwise its elements are
	 * copied in, which throws if keywordsList is null.
	 */
	public void setList(List<KeywordInfo> keywordsList) {
		if (keywordInfos != null) {
			keywordInfos.clear();
			keywordInfos.addAll(keywordsList);
		} else {
			keywordInfos = keywordsList;
		}
	}

	/**
	 * Keeps the first count items of mKeywordList in order. count must not exceed that list's
	 * size, or get throws.
	 */
	public void setList(List<KeywordInfo> mKeywordList, int count) {
		if (keywordInfos != null) {
			keywordInfos.clear();
		} else {
			keywordInfos = new ArrayList<KeywordInfo>();
		}

		for (int i = 0; i < count; i++) {
			keywordInfos.add(mKeywordList.get(i));
		}

	}
	public List<KeywordInfo> getList() {
		return this.keywordInfos;
	}

	@Override
    public boolean isEnabled(int position) {
		// A null entry, a null name or a bad position throws inside the try, is caught and
		// printed, and the row is treated as enabled.
		try {
            KeywordInfo keyword = keywordInfos.get(position);
            String delFlag = keyword.getDelFlag();
            if (delFlag != null && keyword.getName().contains(delFlag)) {
				return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Looks up each current id again through MaterialsManager and keeps the same order. An empty
     * or null list is left as it is. The method does not notify, so the caller must call
     * notifyDataSetChanged to redraw.
     */
    public void syncDataSet() {
        List<KeywordInfo> oldData = getList();
        List<KeywordInfo> newData = null;
        if (oldData != null && oldData.size() > 0) {
            newData = new ArrayList<KeywordInfo>(oldData.size());
            for (KeywordInfo item : oldData) {
                newData.add(MaterialsManager.getKeywordInfo(item.getId()));
            }
        }

        if (newData != null) {
            setList(newData);
        }
    }
}
