/*
 * Lays out tool entries in a grid and pads the list with placeholders so it fills whole rows of
 * four. Each entry is drawn as an icon, a name, an optional value text sized to fit a quarter of
 * the screen width, and a badge. The constructor stores the tool list and builds displayTools from
 * it through fillBlankTools; getCount, getItem, getTools and getView then read displayTools only.
 * updateTools swaps displayTools for the given list as it is, without padding. Icons and the
 * data-center name come from FcToolConfig, and the red badge also depends on NewFunctionFlagUtils.
 */
package ui.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.tipprovider.BadgeView;
import com.baidu.commonlib.umbrella.utils.NewFunctionFlagUtils;
import com.baidu.melvilix.bean.ToolBean;
import com.baidu.fengchaolib.R;

import melvilix.tool.FcToolConfig;

import java.util.ArrayList;
import java.util.List;

public class ToolGridAdapter extends BaseAdapter {

	/**
	 * Holds what the grid shows. tools is read only by fillBlankTools.
	 */
	public List<ToolBean> displayTools = new ArrayList<ToolBean>();
	/**
	 * The padding does not use columnCount. getView only checks whether it is above 0 before
	 * giving the rank-and-price tool its badge.
	 */
	public int columnCount;
	public Context context;
	public List<ToolBean> tools;
	/**
	 * Measured once at construction. getView uses a quarter of it as the width available for the
	 * value text.
	 */
	public int screenWidth;

	public ToolGridAdapter(Context context, List<ToolBean> tools, int columnCount) {
		this.context = context;
		this.tools = tools;
		this.columnCount = columnCount;
		this.screenWidth = Utils.getScreenWidth(context);
		fillBlankTools();
	}
	
	/**
	 * 根据文字宽度和空间的宽度，适配字体大小。
	 */
	public final int fitTextSize(String text, int originFontSize, int targetWidth){
		// 如果文字为空，不会显示它，所以字号随意设置
		if(TextUtils.isEmpty(text) || targetWidth <= 0 || context == null){
			return originFontSize;
		}
		// Tries 12, 10, 8 and 6 in turn, measuring the text at each size's pixel dimension, and
		// keeps the first that fits targetWidth, capped by originFontSize. Text too wide at 12 but
		// fitting at 10 gives 10 when originFontSize is 30, and 9 when it is 9. If nothing fits,
		// the result is 5 whatever originFontSize is. The result is a plain number, which getView
		// applies in sp.
		int textSize = originFontSize;
		if(measureTextWidth(text, this.context.getResources().getDimensionPixelOffset(R.dimen.font_size_12sp)) <= targetWidth){
			textSize = 12 > textSize ? textSize : 12;
		}else if(measureTextWidth(text, this.context.getResources().getDimensionPixelOffset(R.dimen.font_size_10sp)) <= targetWidth){
			textSize = 10 > textSize ? textSize : 10;
		}else if(measureTextWidth(text, this.context.getResources().getDimensionPixelOffset(R.dimen.font_size_8sp)) <= targetWidth){
			textSize = 8 > textSize ? textSize : 8;
		}else if(measureTextWidth(text, this.context.getResources().getDimensionPixelOffset(R.dimen.font_size_6sp)) <= targetWidth){
			textSize = 6 > textSize ? textSize : 6;
		}else{
			// 默认最小5号字
			textSize = 5;
		}
		LogUtil.D("textSize", "" + textSize);
		return textSize;
	}
	
	/**
	 * 获取一段文本在特定字号下占用的宽度
	 * @return 所占的宽度
	 */
	public final int measureTextWidth(String text, int textSize){
		if(TextUtils.isEmpty(text)){
			return 0;
		}
		// A fresh TextPaint measures the text; textSize is taken as pixels, and the width is
		// truncated to an int.
		TextPaint textPaint = new TextPaint();
		textPaint.setTextSize(textSize);
		return (int) textPaint.measureText(text);
	}

	public final void fillBlankTools() {
		if ((null == tools) || (null == displayTools)) {
			return;
		}

		// The list is rebuilt from scratch, so repeated calls do not stack placeholders.
		displayTools.clear();
		// Pads up to the next multiple of 4. Six tools give 4 - 2 = 2 blanks and 8 entries, and
		// eight tools give no blanks.
		int blankCount = tools.size() % 4 == 0 ? 0 : 4 - tools.size() % 4;
		for (int i = 0; i < tools.size() + blankCount; i++) {
			if (i < tools.size()) {
				displayTools.add(tools.get(i));
			} else {
				// Each placeholder carries the name "blankTool" and an empty value, which getView
				// recognizes and draws as an empty cell.
				ToolBean blankTool = new ToolBean();
				blankTool.toolName = "blankTool";
				blankTool.value = "";
				displayTools.add(blankTool);
			}
		}
	}

	public void updateTools(List<ToolBean> tools) {
		// The given list replaces displayTools directly, with no padding, and the adapter keeps
		// the caller's list reference.
		this.displayTools = tools;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (displayTools != null) {
			return displayTools.size();
		}
		return 0;
	}
	
	public int getColumnCount() {
		return columnCount;
	}

	public List<ToolBean> getTools() {
		return displayTools;
	}

	public void setColumnCount(int columnCount) {
		this.columnCount = columnCount;
	}

	@Override
	public Object getItem(int arg0) {
		// An index past the end gives null, which getView treats as nothing to draw.
		if (displayTools != null && displayTools.size() > arg0) {
			return displayTools.get(arg0);
		}
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}
	
	public class ToolViewHolder{
		public RelativeLayout rootLayout;
		public CheckBox checkBox;
		public ImageView productImage;
		public TextView nameView;		
		public TextView otherView;
		public BadgeView badgeView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ToolViewHolder holder;
		if(convertView == null) {
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.customized_fragment_fc_item, null);
			holder = new ToolViewHolder();
			
			holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.customized_function_root);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.function_check);
			holder.productImage = (ImageView) convertView.findViewById(R.id.product_img);
			holder.nameView = (TextView) convertView.findViewById(R.id.product_name);
			holder.otherView = (TextView) convertView.findViewById(R.id.product_other);
			// The badge is built with the DataManager context and attached to the product image.
			// Its type starts as TYPE_NEW and is changed per bind below.
			holder.badgeView = new BadgeView(DataManager.getInstance().getContext());
			holder.badgeView.setType(BadgeView.BadgeType.TYPE_NEW);
			holder.badgeView.setOrientation(BadgeView.BadgeOrientation.RIGHT);
			holder.badgeView.setTargetView(holder.productImage);
			
			convertView.setTag(holder);
		} else {
			holder = (ToolViewHolder) convertView.getTag();
		}
		// These resets come before any early return, so a recycled cell never keeps the badge,
		// check box or value text of the entry it showed before.
		holder.badgeView.setVisibility(View.GONE);
		holder.checkBox.setVisibility(View.GONE);
		holder.otherView.setVisibility(View.INVISIBLE);
		if (displayTools == null || getItem(position) == null) {
			return convertView;
		}
		ToolBean toolBean = (ToolBean) getItem(position);
		String toolName = toolBean != null ? toolBean.toolName : "";
		// An entry with an empty name keeps only the reset state.
		if(TextUtils.isEmpty(toolName)){
			return convertView;
		}
		// 空白工具节点
		if ("blankTool".equals(toolName)) {
			holder.rootLayout.setBackgroundResource(R.color.color5);
			holder.nameView.setVisibility(View.INVISIBLE);
			holder.productImage.setVisibility(View.INVISIBLE);
			holder.otherView.setVisibility(View.INVISIBLE);
		} else {
			if(!TextUtils.isEmpty(toolBean.value)){
				holder.otherView.setVisibility(View.VISIBLE);
				// originFontSize is the pixel size of font_size_12sp, and the target is
				// screenWidth / 4, which is 270 px on a 1080 px wide screen.
				int fitSize = fitTextSize(toolBean.value, context.getResources().getDimensionPixelSize(R.dimen.font_size_12sp), screenWidth / 4);
				holder.otherView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fitSize);
				holder.otherView.setText(toolBean.value);
			}else{
				holder.otherView.setVisibility(View.INVISIBLE);
			}
			// The data-center tool gets the red badge only while
			// NewFunctionFlagUtils.shouldShow(2) is true.
			if (toolName.equals(context.getString(FcToolConfig.DATA_CENTER_NAME_ID)) 
					&& NewFunctionFlagUtils.shouldShow(2)) {
				holder.badgeView.setType(BadgeView.BadgeType.TYPE_REDHOT);
				holder.badgeView.setVisibility(View.VISIBLE);
			}
			int iconId = FcToolConfig.getToolIcon(toolName);
			// A name with no icon (id 0) is drawn like a blank cell, though its value text may
			// still show.
			if (iconId != 0) {
				// The rank-and-price tool gets the TYPE_NEW badge. This also resets a TYPE_REDHOT
				// type left on a recycled cell.
				if (iconId == R.drawable.tool_rank_and_price
						&& columnCount > 0) {
					holder.badgeView.setType(BadgeView.BadgeType.TYPE_NEW);
					holder.badgeView.setVisibility(View.VISIBLE);
				}
				holder.nameView.setVisibility(View.VISIBLE);
				holder.nameView.setText(toolName);
				holder.productImage.setVisibility(View.VISIBLE);
				holder.productImage.setImageResource(iconId);
				holder.rootLayout.setBackgroundResource(R.drawable.item_click_selector);
			} else {
				holder.rootLayout.setBackgroundResource(R.color.color5);
				holder.nameView.setVisibility(View.INVISIBLE);
				holder.productImage.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}

}
