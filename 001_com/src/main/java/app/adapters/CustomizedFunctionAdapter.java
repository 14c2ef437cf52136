/*
 * Backs a grid of app entries whose display list is padded with placeholder items, so the row
 * count is always a multiple of four. refreshItems copies appList into displayList and appends
 * placeholder entries, and getView renders every entry in one of three styles. The three styles
 * are a blank placeholder, an app with badges in edit mode, and an app with an enabled checkbox
 * otherwise. Callers set selectedPackages, badgeMap and iconCache, and the setters that call
 * notifyDataSetChanged make the grid redraw from that shared state.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.umbrella.bean.AppInfo;
import com.baidu.commonlib.umbrella.controller.LocalAppInfo;
import com.baidu.commonlib.umbrella.tipprovider.BadgeView;
import com.baidu.fengchaolib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自定义功能的Adapter
 *
 */
public class CustomizedFunctionAdapter extends BaseAdapter {
	public Context context;
	/**
	 * Derived copy of appList built by refreshItems; getCount and getItem read this list, not
	 * appList, so it includes the padding entries.
	 */
	public List<LocalAppInfo> displayList=new ArrayList<LocalAppInfo>();
	public List<LocalAppInfo> appList;
	/**
	 * Matched against each app's name (not its uid) in getView to decide the checkbox state.
	 */
	public List<String> selectedPackages;

	/**
	 * Chooses the layout in getView: true shows badges and hides checkboxes, false shows
	 * checkboxes and never shows badges.
	 */
	public boolean editMode=false;
	/**
	 * Bitmaps keyed by app uid; while this is null, getView leaves each icon's image unchanged.
	 */
	public Map<String, Bitmap> iconCache;
	/**
	 * Written by setBadge under the given string key, but getView looks entries up by the app uid.
	 */
	public Map<String,BadgeInfo> badgeMap=new HashMap<String,BadgeInfo>();

    /**
     * Marker name for padding entries; getView styles any entry with exactly this name as a
     * placeholder.
     */
    public static final String TEST_APP_NAME="测试";

    public CustomizedFunctionAdapter(Context context,
									 List<LocalAppInfo> appList,
									 List<String> selectedPackages,
									 boolean isEditing) {
		this.context = context;
		this.appList=appList;
		this.selectedPackages = selectedPackages;
		this.editMode=isEditing;
		// Builds displayList immediately so the first getCount already reflects the padded list.
		refreshItems();
	}
	
	/**
	 * Rebuilds displayList from appList and pads it with placeholders. For example, 6 apps gives 6
	 * % 4 = 2 and 4 - 2 = 2 placeholders, so 8 items; 8 apps gives 0 placeholders; an empty
	 * appList gives 0 items.
	 */
	public final void refreshItems(){
		if(appList==null || displayList==null){
			return;
		}
		
		displayList.clear();

        //用占位项把数量补齐到4的倍数
		int emptyNum=5;
		if(appList.size() % 4 == 0){
			emptyNum=0;
		}else{
			emptyNum =  4 - appList.size() % 4;
		}

        // A single AppInfo instance is shared by every placeholder LocalAppInfo.
        AppInfo info=new AppInfo();
        info.name=TEST_APP_NAME;

        for(int i=0; i <  appList.size()+emptyNum; i++){
			if(i < appList.size()){
                displayList.add(i,appList.get(i));
			}else{
                displayList.add(i, new LocalAppInfo(info));
			}
		}
        notifyDataSetChanged();
	}
	
	/**
	 * Only swaps the reference; the redraw re-evaluates every checkbox against the new list.
	 */
	public void setSelectedPackages(List<String> selectedPackages){
		this.selectedPackages = selectedPackages;
		notifyDataSetChanged();
	}

    /**
     * Ignores an empty key or null type; a second call with the same key replaces the earlier
     * badge. Counts of 0 or below are stored, but getView never shows them.
     */
    public void setBadge(String packageName,BadgeView.BadgeType type,int count){
        if(TextUtils.isEmpty(packageName)||type==null){
            return;
        }
        if(badgeMap==null){
            badgeMap=new HashMap<String,BadgeInfo>();
        }
        BadgeInfo info=new BadgeInfo(count,type);
        badgeMap.put(packageName,info);
        notifyDataSetChanged();
    }
	
	@Override  
    public int getCount() {  
		if(displayList!=null){
			return displayList.size();
		}
		return 0;

    }
	
	@Override  
    public Object getItem(int arg0) {
		if(displayList!=null && displayList.size()>arg0)
			return displayList.get(arg0);  
		return null;
    }
	
	@Override  
    public long getItemId(int arg0) {  
        // The position doubles as the id, so ids follow positions in displayList.
        return arg0;  
    }  
	
	/**
	 * Created once per inflated cell and kept in the view tag, so recycled cells skip
	 * findViewById.
	 */
	public class AppViewHolder{
		public RelativeLayout root;
		public CheckBox checkBox;
		public ImageView icon;
		public TextView name;
		public BadgeView badge;
	}
	
	@Override  
    public View getView(int position, View convertView, ViewGroup parent) { 
		AppViewHolder holder;
        if(convertView==null){
        	convertView=LayoutInflater.from(context).inflate(R.layout.customized_function_fragment_item, null);
        	holder=new AppViewHolder();
        	holder.root=(RelativeLayout) convertView.findViewById(R.id.customized_function_root);
        	holder.checkBox=(CheckBox) convertView.findViewById(R.id.function_check);
        	holder.icon=(ImageView) convertView.findViewById(R.id.product_img);
        	holder.name=(TextView)convertView.findViewById(R.id.product_name);
            // Badge is built from the DataManager context rather than the adapter's context, and
            // is anchored to the icon on the right side.
            holder.badge=new BadgeView(DataManager.getInstance().getContext());
            holder.badge.setOrientation(BadgeView.BadgeOrientation.RIGHT);
            holder.badge.setTargetView(holder.icon);

            convertView.setTag(holder);
        }else{
        	holder=(AppViewHolder)convertView.getTag();
        }
        if(displayList==null || getItem(position)==null){
        	return convertView;
        }

        // Hidden first because a recycled cell may still show the previous row's badge; the
        // edit-mode branches below turn it back on when needed.
        holder.badge.setVisibility(View.GONE);

        LocalAppInfo appItem=(LocalAppInfo)getItem(position);

        // Entries without an AppInfo or a name are returned with whatever content the recycled
        // view already held.
        if(appItem==null
        		|| appItem.appInfo==null
        		|| TextUtils.isEmpty(appItem.appInfo.name)){
        	return convertView;
        }
        
    	String appName=appItem.appInfo.name;
    	String appId=appItem.appInfo.getUid();

    	// Placeholder cells keep their space in the grid but show no name, icon or checkbox.
    	if(TEST_APP_NAME.equals(appName)){
            //为了占位置,并设置样式
            holder.root.setBackgroundResource(R.color.color5);
			holder.name.setVisibility(View.INVISIBLE);
			holder.icon.setVisibility(View.INVISIBLE);
			holder.checkBox.setVisibility(View.GONE);
		}else if(editMode){
            //显示应用,隐藏复选框
            holder.root.setBackgroundResource(R.drawable.item_click_selector);
			holder.name.setVisibility(View.VISIBLE);
            holder.icon.setVisibility(View.VISIBLE);
            holder.name.setText(appName);
            holder.checkBox.setVisibility(View.GONE);
		}else{
            //显示应用及可用的复选框
            holder.root.setBackgroundResource(R.drawable.item_click_selector);
            holder.name.setVisibility(View.VISIBLE);
            holder.icon.setVisibility(View.VISIBLE);
			holder.name.setText(appName);
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.checkBox.setEnabled(true);
        }

    	// Checked state is reset on every bind, even where the checkbox is hidden, so recycled
    	// cells do not carry a stale check.
    	if(selectedPackages!=null && selectedPackages.contains(appItem.appInfo.name)){
            holder.checkBox.setChecked(true);
        }else{
            holder.checkBox.setChecked(false);
        }

        // appName is already non-null here; a null uid skips both the icon and the badge steps.
        if(appName != null && appId != null){

            if (iconCache != null) {

	        	Bitmap bitmap=iconCache.get(appId);
	            if (bitmap != null) {
	            	holder.icon.setImageBitmap(bitmap);
	            } else {
	            	//设置默认图片
	    			holder.icon.setImageResource(R.drawable.default_launcher_icon);
	            }
            }
	        // The map badge appears only in edit mode and only when its count is positive.
	        if(editMode && badgeMap!=null && badgeMap.get(appId)!=null){

                BadgeInfo info=badgeMap.get(appId);
                if(info.count>0){
                    holder.badge.setVisibility(View.VISIBLE);
                    holder.badge.setType(info.badgeType);
                    holder.badge.setCount(info.count);
                }

            }

	        // Runs after the map badge, so a new app's badge overrides it with the new-type badge
	        // and a count of 1.
	        if(editMode && appItem.newApp && !TEST_APP_NAME.equals(appName)){
	        	holder.badge.setVisibility(View.VISIBLE);
		    	holder.badge.setType(BadgeView.BadgeType.TYPE_NEW);
		    	holder.badge.setCount(1);
	        }
        }
        return convertView;  
    }

	/**
	 * Replaces the source list and immediately rebuilds the padded displayList.
	 */
	public void setAppList(List<LocalAppInfo> appList) {
		this.appList = appList;
		refreshItems();
	}

	public List<String> getSelectedPackages() {
		return selectedPackages;
	}

	public Map<String, Bitmap> getIconCache() {
		return iconCache;
	}

	public List<LocalAppInfo> getAppList() {
		return appList;
	}

	public void setIconCache(Map<String, Bitmap> iconCache) {
		this.iconCache = iconCache;
	}
	/**
	 * Pairs a badge type with its count for one badgeMap entry.
	 */
	public class BadgeInfo{
        public BadgeView.BadgeType badgeType;
        public int count;
        public BadgeInfo(int count,BadgeView.BadgeType type){
            badgeType=type;
            this.count=count;
        }
    }

}
