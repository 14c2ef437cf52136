/*
 * Shows a list of keyword records as rows with the name, cost, click count, per-click price, a
 * status icon and a price-suggestion icon. The adapter owns its list in keywords. The constructor
 * copies the given entries into a new list, and replaceKeywords, replaceKeywordsUpTo, addKeyword
 * and refreshKeywords change that list in place or swap it, while getCount, getItem and getView
 * read it. None of these mutators calls notifyDataSetChanged, so a list showing this adapter
 * redraws only when something else notifies it. Keywords whose name contains their own delete flag
 * are drawn without the status and click icons, and isEnabled reports them as disabled.
 */
package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.bean.KeywordInfo;
import com.baidu.commonlib.melvilix.controller.MaterialsManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.fengchaolib.R;

import java.util.ArrayList;
import java.util.List;

public class KeywordListAdapter2 extends BaseAdapter {
	public Context context;
	public List<KeywordInfo> keywords;

    /**
     * Entries are copied one by one, so later changes to the caller's list do not reach this
     * adapter. A null list gives an empty adapter.
     */
    public KeywordListAdapter2(Context context, List<KeywordInfo> list) {
        this.context = context;
        if (keywords == null) {
		    keywords = new ArrayList<KeywordInfo>();
        }
        keywords.clear();
        if(list != null){
	        for (int i = 0; i < list.size(); i ++) {
	            keywords.add(list.get(i));
	        }
        }
    }
    
    /**
     * 更新关键字数据
     * @param newKeywords 新的关键字数据
     */
    public void replaceKeywords(List<KeywordInfo> newKeywords) {
        // When a list exists it is emptied and refilled, so newKeywords must not be null here.
        // Only when keywords is null does the adapter adopt the caller's list itself and share
        // later changes with it.
        if(keywords != null){
        	keywords.clear();
        	keywords.addAll(newKeywords);
        }else{
        	keywords = newKeywords;
        }
    }
    
    /**
     * Keeps the first upTo entries of newKeywords. With upTo 3 and 10 entries, indexes 0 to 2 are
     * kept. upTo must not exceed newKeywords.size(), and a value of 0 or less leaves the list
     * empty.
     */
    public void replaceKeywordsUpTo(List<KeywordInfo> newKeywords, int upTo) {
    	if(keywords != null){
    		keywords.clear();
        }else{
        	keywords = new ArrayList<KeywordInfo>();
        }
    	for(int i = 0; i < upTo; i++){
    		keywords.add(newKeywords.get(i));
    	}
    }
    
    /**
     * Appends to the current list, which the constructor has already made non-null.
     */
    public void addKeyword(KeywordInfo keyword){
    	keywords.add(keyword);
    }
    
    /**
     * Reloads every shown keyword by id from MaterialsManager and replaces the list with the
     * results in the same order. Whatever getKeywordInfo returns becomes the new entry, null
     * included, and getView draws null entries as dashes. An empty list is left untouched.
     */
    public void refreshKeywords() {
		List<KeywordInfo> newKeywords = getKeywords();
		List<KeywordInfo> keywordInfos = null;
		if(newKeywords != null && newKeywords.size()>0){
		    keywordInfos = new ArrayList<KeywordInfo>(newKeywords.size());
			for (KeywordInfo keywordInfo : newKeywords) {
				KeywordInfo kwInfo = MaterialsManager.getKeywordInfo(keywordInfo.getId());
				keywordInfos.add(kwInfo);
			}
		}
        // keywordInfos is a fresh list, so clearing keywords inside replaceKeywords does not
        // disturb the entries just collected.
        if (keywordInfos != null) {
            replaceKeywords(keywordInfos);
        }
    }
    
	@Override
	public int getCount() {
		if (keywords != null) {
			return keywords.size();
		}
		return 0;
	}

	@Override
	public KeywordInfo getItem(int arg0) {
		// No bounds check is made here; the index must be below getCount().
		return keywords.get(arg0);
	}

	public List<KeywordInfo> getKeywords(){
		return keywords;
	}
	
	@Override
	public long getItemId(int arg0) {
		return arg0;
	}
	
	public static class KeywordViewHolder{
		public TextView titleView;
		public TextView costView;
		public TextView clickView;
		public TextView acpView;
		public ImageView statusImage;
		public ImageView suggestionIcon;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		KeywordViewHolder holder;
		LayoutInflater inflater = LayoutInflater
                .from(context);
		// Rows are inflated once, but no tag is stored, so the holder is rebuilt and its views are
		// looked up again on every call.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.homepage_keyword_list_item, null);
		}
		KeywordInfo kwInfo = keywords.get(position);
		holder = new KeywordViewHolder();
		holder.titleView = (TextView) convertView
				.findViewById(R.id.keyword_title);
		holder.costView = (TextView) convertView
				.findViewById(R.id.keyword_cost_num);
		holder.clickView = (TextView) convertView
				.findViewById(R.id.keyword_click_num);
		holder.acpView = (TextView) convertView
				.findViewById(R.id.keyword_acp_num);
		holder.statusImage = (ImageView) convertView.findViewById(R.id.keywordlist_status_image); 
		holder.suggestionIcon = (ImageView) convertView.findViewById(R.id.iv_suggestion_icon);
		if (kwInfo != null) {
		    String delFlag = kwInfo.getDelFlag();
		    if(kwInfo.getName() != null){
		        holder.titleView.setText(kwInfo.getName());
		        // A name containing the delete flag hides the status and click icons. The switch
		        // below still sets the status background.
		        if(delFlag != null && kwInfo.getName().contains(delFlag)){
		            holder.statusImage.setVisibility(View.INVISIBLE);
		            convertView.findViewById(R.id.keyword_click_image).setVisibility(View.GONE);
		        }else{
                    holder.statusImage.setVisibility(View.VISIBLE);
                    convertView.findViewById(R.id.keyword_click_image).setVisibility(View.VISIBLE);
		        }
		    }else{
		        // A missing name shows dashes and hides the status icon, but the click icon stays
		        // visible.
		        holder.titleView.setText("--");
		        holder.statusImage.setVisibility(View.GONE);
		        convertView.findViewById(R.id.keyword_click_image).setVisibility(View.VISIBLE);
		    }
            if (kwInfo.getConsume() != null) {
                holder.costView.setText("" + Utils.getMoneyNumber(kwInfo.getConsume().getCost()));
                holder.clickView.setText("" + kwInfo.getConsume().getClick());
                holder.acpView.setText("" + Utils.getMoneyNumber(kwInfo.getConsume().getCpc()));
            } else {
                holder.costView.setText("--");
                holder.clickView.setText("--");
                holder.acpView.setText("--");
            }
            int status = kwInfo.getStatus();
            // Codes not listed fall to default, which hides the status icon even if it was made
            // visible above. Listed codes keep whatever visibility was set above.
            switch (status) {
            case 58:
            case 42:
            case 46:
            case 47:
            case 49:
            case 50:
                holder.statusImage.setBackgroundResource(R.drawable.plan_status_pause);
                break;
            case 40:
            case 41:
                holder.statusImage.setBackgroundResource(R.drawable.plan_status_on);
                break;
            
            // 预算不足
            case 43:
            case 44:
            case 45:
            case 48:
                holder.statusImage.setBackgroundResource(R.drawable.plan_status_not_enough);
                break;
            default:
                holder.statusImage.setVisibility(View.INVISIBLE);
                break;
            }
            LogUtil.D("PZC", kwInfo.toString());
            if (kwInfo.hasPriceSuggestion()) {
                holder.suggestionIcon.setVisibility(View.VISIBLE);
            } else {
            	holder.suggestionIcon.setVisibility(View.GONE);
            }
		} else {
		    holder.costView.setText("--");
            holder.clickView.setText("--");
            holder.acpView.setText("--");
		    holder.titleView.setText("--");
		    holder.statusImage.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	@Override
	public boolean isEnabled(int arg0) {
		// Any exception during the lookup, such as an out-of-range index or a null name while a
		// flag is set, reaches the final return true, so that row stays enabled.
		try{
		    KeywordInfo kwInfo = keywords.get(arg0);
		    String delFlag = kwInfo.getDelFlag();
		    // A null flag means the row is enabled.
		    if(delFlag!= null){
		        return !kwInfo.getName().contains(delFlag);
		    }
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return true;
	}
}
