/*
 * Builds a vertical grid of launcher cards from launcher items and handles their clicks, data,
 * icons, badges, loading overlays and a counter animation. Each direct child is either a
 * full-width four-span card, which carries a LauncherTag, or an untagged horizontal row with
 * weight sum 4 that holds one-span and two-span cards, each with its own tag giving span, uid and
 * position. setLaunchers lays out the cards in sorted order. updateLaunchers matches the current
 * and new lists by uid, removes and inserts cards, then calls rearrangeRows to pull cards up into
 * gaps. When a card is inserted mid-grid, the add methods push trailing cards down row by row. A
 * click goes through onLauncherClick, which reports statistics and then shows a download, update
 * or new-version dialog or passes the item to the listener given to setListener.
 */
package com.baidu.umbrella.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.fengchao.log.Logger;
import com.baidu.fengchao.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.fengchao.util.LauncherComparator;
import com.baidu.fengchao.util.PreferenceUtil;
import com.baidu.fengchao.util.StatisticsUtil;
import com.baidu.commonlib.umbrella.bean.AppData;
import com.baidu.commonlib.umbrella.bean.AppInfo;
import com.baidu.umbrella.launcher.DownloadManager;
import com.baidu.umbrella.launcher.LauncherItem;
import com.baidu.umbrella.dialog.AlertDialogConfig;
import com.baidu.umbrella.dialog.DialogClickListener;
import com.baidu.umbrella.dialog.DialogHelper;
import com.baidu.umbrella.presenter.LauncherListener;
import com.baidu.umbrella.presenter.LoginPresenter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * @introduction 自定义view 管理器
 *
 */
public class CustomizedView extends LinearLayout {
	
	/** 一排4个角标 */
    public static final int FOUR_GRID = 4;
    
    /** 一排2个角标 */
    public static final int TWO_GRID = 2;
    
    /** 一排一个角标 */
    public static final int ONE_GRID = 1;
    
    /** 一排最多的栅格数 */
    private static final int MAX_SPAN = 4;
    
    /** log 打印 */
    private static final String LOG_TAG = "CustomizedView";
    
    /** 展示的数据统计 */
    private static final int MAX_DATA_COUNT = 3;
    
    /** 角标点击监听 */
    private LauncherListener listener;
   
    /** 装点的collection */
    private List<LauncherItem> launchers = new ArrayList<LauncherItem>();
    
    /** context */
    private Context context;
    
    /** inflater */
    private LayoutInflater inflater;
    
    /** 统计工具类 */
    private LoginPresenter statisticsHelper;
    
    /** 展示数据项的路径id */
    private int[] dataTextIds = {
    	R.id.launcher_data1_text,R.id.launcher_data2_text,R.id.launcher_data3_text
    };
    
    /** 展示数据项标签的id */
    private int[] dataLabelIds = {
    	R.id.launcher_data1_label,R.id.launcher_data2_label,R.id.launcher_data3_label
    };
    
    /** 成功签到后的展示状态 */
    private boolean checkInShown;
    
    /** 颜色 */
    private int lightGrayColor;
    /**
     * Dark color for the day digits in setDoubleNumberText; like lightGrayColor and redColor it is
     * set in init only when resources are available.
     */
    private int darkTextColor;
    /**
     * Red color for counter digits that are not padding zeros.
     */
    private int redColor;
    
    /** margin */
    private int cardMargin;
    /**
     * Top margin given to every row and four-span card, so cards are spaced vertically; read in
     * init and used by createRowLayout and addFourGridLauncher.
     */
    private int cardMiddleMarginTop;
     
	/**
	 * Inflation constructor; initContext runs first because the add methods rely on the inflater
	 * it creates.
	 */
	public CustomizedView(Context context, AttributeSet attr) {
		super(context, attr);	
		initContext(context,attr);
		init(context);
	
	}
	
	/**
	 * Code constructor; same two-step setup with no attributes.
	 */
	public CustomizedView(Context context) {
		super(context);
		initContext(context,null);
		init(context);
	}

	/**
	 * init resource
	 * @param context
	 */
	private void init(Context context){
		
		// Sets orientation, padding, margins and colors; if getResources returns null all of this
		// is skipped, and the dimensions and colors keep their default of zero.
		Resources resources = context.getResources();
		
		 if (resources != null) {
		        
		        // Vertical, so each row or four-span card stacks under the previous one.
		        setOrientation(LinearLayout.VERTICAL);
		        
		        // Used only by reportLaunchStop, to record launches of three named apps.
		        statisticsHelper = new LoginPresenter(context);
		        
		        // The int cast truncates the dimension to whole pixels.
		        cardMargin = (int) resources.getDimension(R.dimen.card_margin);
		        
		        cardMiddleMarginTop = (int) resources.getDimension(R.dimen.card_middle_margin_top);
		        
		        // Horizontal padding only; vertical spacing comes from the top margin each row and
		        // four-span card gets.
		        setPadding(cardMargin, 0, cardMargin, 0);
		    
		        lightGrayColor = resources.getColor(R.color.color_E4E4E4);
		        darkTextColor = resources.getColor(R.color.color_3a3e3f);
		        redColor = resources.getColor(R.color.color_FF4426);
		     
		        
		    }		
	}
	/**
	 * 同构造函数
	 * @param context
	 * @param attr
	 */
	private void initContext(Context context,AttributeSet attr){
		
		// Kept for row creation, preferences, dialogs and broadcasts; when it is an Activity,
		// showDialog passes it to DialogHelper.
		this.context = context;
		// Used by all three add methods to build card views.
		inflater = LayoutInflater.from(context);
		
	}
	
	/**
	 * 设置监听器
	 */
	public void setListener(LauncherListener listener) {
		// Must be set before a click reaches a launch: onLauncherClick and the new-version dialog
		// call onLaunch on it without a null check.
		this.listener = listener;
	}

	
	/**
	 * 创建4栅格的行容器
	 */
	private LinearLayout createRowLayout(Context context) {

		// Full width, wrap height, with the same top margin a four-span card gets.
		LayoutParams layoutparams = new LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutparams.setMargins(0, cardMiddleMarginTop, 0, 0);
		
		LinearLayout linearLayout = new LinearLayout(context);
		
		// Weight sum 4 matches MAX_SPAN. One-span cards get weight 1 and two-span cards weight 2,
		// so a row whose spans total 4 fills the width exactly. Example: one two-span card plus
		// two one-span cards split the row 50/25/25.
		linearLayout.setWeightSum(MAX_SPAN);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setGravity(Gravity.LEFT);
		linearLayout.setLayoutParams(layoutparams);

		// The row gets no tag; other methods tell rows from four-span cards by a null tag.
		return linearLayout;

	}	
	
	/**
	 * 添加一排角标，初始化时调用
	 * @param launchers
	 */
	public CustomizedView setLaunchers(List<LauncherItem> launchers){
		
		// A null list leaves both the view and the stored list unchanged.
		if(launchers != null) {
			
			// Sorts the caller's list in place, so the caller sees the new order and each position
			// passed to addLauncher is a sorted index.
			Collections.sort(launchers,new LauncherComparator());
			
			// Clears the stored list only; the layout children are not touched here.
			this.launchers.clear();
			
			Logger.logList(launchers,"initLaunchers");
			 
			int size = launchers.size();
			LauncherItem akey;
			// Each item is stored and then laid out at its sorted index i, which the add methods
			// turn into a row and a column.
			for(int i = 0; i < size; i++) {
				akey = launchers.get(i);
				this.launchers.add(launchers.get(i));
				addLauncher(akey,i);
			}
			
		}
		
		// Returns this for chaining.
		return this;
	}
	
	/**
	 * 添加图标
	 * @param akey
	 * @param position
	 */
	 private void addLauncher(LauncherItem akey,int position){
		 
		 // Items with no app info or no card type are skipped, and so is any card type other than
		 // 1, 2 or 4; the boxed type is compared by value.
		 if(akey != null && akey.appInfo != null && akey.appInfo.getCardType() != null) {
		      
		      if(akey.appInfo.getCardType() == CustomizedView.ONE_GRID) {
		          addOneGridLauncher(akey, position);
		          
		      }else if(akey.appInfo.getCardType() == CustomizedView.TWO_GRID) {
		          addTwoGridLauncher(akey, position);
		          
		      }else if(akey.appInfo.getCardType() == CustomizedView.FOUR_GRID) {
		          addFourGridLauncher(akey, position);
		         
		      }
		      
		 }
		 
	 }
	 
	 /**
	  * 批量更新角标
	  */
	 public CustomizedView updateLaunchers(List<LauncherItem> launchers){
		 
		 // Matches the current cards against a new list by uid in three passes: replace or remove,
		 // then insert or append, then pull cards up into gaps. A null list changes nothing.
		 if(launchers != null) {
			 
			 // Sorted in place first, so index i in the new list is the target position of each
			 // item.
			 Collections.sort(launchers,new LauncherComparator());

			 // Starts true only when both lists have the same size. Any removal below clears it,
			 // so the insert pass runs whenever the sizes differ or a uid has disappeared.
			 boolean isConsistent = this.launchers != null &&
					 		launchers.size() == this.launchers.size();
			 
			 Logger.logList(launchers,"updateLaunchers");
			LauncherItem aitem;
			
			// Walks the current list, whose size changes inside the loop as entries are removed.
			for(int j = 0; j < this.launchers.size(); j++){
				
				aitem = this.launchers.get(j);
				
				// Entries without a uid are neither matched nor removed.
				if(aitem != null && aitem.appInfo != null
                        && aitem.appInfo.getUid() != null) {
					
					boolean isMatch = false;
					String uid = aitem.appInfo.getUid();
					int itemSize = launchers.size();
					LauncherItem item;
					
					for(int k = 0; k < itemSize; k++) {
						item = launchers.get(k);
						
						if(item != null && item.appInfo != null
                                && item.appInfo.getUid() != null) {
							
							String onlineUid = item.appInfo.getUid();
							
							// A uid match replaces the stored item and refreshes its card's badge,
							// click listener and loading overlay; the view itself stays where it
							// is.
							if(uid.equals(onlineUid)) {
						
								isMatch = true;
								
								// Removing and re-adding at j keeps the slot, so j still points at
								// this entry.
								this.launchers.remove(j);
								this.launchers.add(j,item);
								
								refreshLauncher(item);
								
								// Only the first entry with this uid in the new list is used.
								break;
								
							}				
						}										
					}
					
					// No match means the uid is gone. Its view and entry are removed, and j steps
					// back so the entry that slid into slot j is checked next.
					if(!isMatch) {
						removeLauncher(aitem.appInfo);
						this.launchers.remove(j);
						isConsistent = false;
						j--;
						
					}
				}
			}
			
			// Example: current A,B,C and new A,C,D. B is removed in the first pass. A and C then
			// match slots 0 and 1, and D at index 2 lies past the end, so it is appended and laid
			// out at position 2.
			if(!isConsistent){
				
				int itemSize = launchers.size();
								
				for(int i = 0; i < itemSize; i++) {
					
					LauncherItem item = launchers.get(i);

					// Items without a uid are skipped and are not laid out by this pass.
					if(item != null && item.appInfo != null
                            && item.appInfo.getUid() != null) {
						String uid = item.appInfo.getUid();
						
						// i is never negative; this check keeps get within the stored list, which
						// may have shrunk in the first pass.
						if(i >= 0 && i < this.launchers.size()) {
							aitem = this.launchers.get(i);
						
							if(aitem != null && aitem.appInfo != null
                                    && aitem.appInfo.getUid() != null) {
								
								// The same uid at the same index means the card already exists; it
								// gets a tag if it has none and a listener bound to the new item.
								if(uid.equals(aitem.appInfo.getUid())) {
									
									View view = findLauncherView(uid);
									
									if(view.getTag() == null) {
										
										LauncherTag tag = new LauncherTag();
										tag.setType(item.appInfo.getCardType());
	       						        tag.setUid(uid);
	       						        tag.setPosition(i);
	       						        view.setTag(tag);
	       						        
									}
									
									// The listener goes on the card's root view, the one
									// findLauncherView returns, while the add methods attach
									// theirs to the inner launcher_layout.
									view.setOnClickListener(new LauncherClickListener(item));
									
								}else{
									
									// A different uid at index i means the new item belongs before
									// it. It is inserted into the stored list and laid out at
									// position i, which shifts later cards.
									this.launchers.add(i,item);
									addLauncher(item,i);
									
								}
								
							}
						}else if(i >= this.launchers.size()) {
							// Items at indexes past the current list are appended in order.
							this.launchers.add(item);
							addLauncher(item,i);
							
						}							
					}									
				}			
			}
			
			// The stored list is replaced by the new list, so later refreshAll calls use the new
			// items.
			this.launchers.clear();
			this.launchers.addAll(launchers);
			
			// Pulls cards up into rows left with free spans by the removals and insertions.
			rearrangeRows();
			
		 }		 
		 
		 return this;
	}
	
	 /**
      * 每行添加后调整栅格，把多出的栅格往下移动
      */
	private void rearrangeRows(){
		
	    // The child count is read once; rows are never removed here, so it stays valid even when a
	    // row is emptied.
	    int rowCount = CustomizedView.this.getChildCount();
	     
	    for(int i = 0; i < rowCount; i++) {
	    	
	    	View row = CustomizedView.this.getChildAt(i);
	    	
	    	// Only untagged children are rows; four-span cards are never filled or moved.
	    	if(row.getTag() == null) {
	    		
	    	    LinearLayout layout = (LinearLayout)row;
	    	    
	    		// Free span of this row; it is negative for an overfull row, and then nothing
	    		// moves.
	    		int span = countRowSpan(layout);
	    		
	    		// Pulls only from the very next child, so cards two rows down are not considered.
	    		// Example: row [two] has 2 free spans, and the next row [one, one, two] gives up
	    		// its two one-span cards and keeps its two-span card.
	    		moveViewsBetweenRows(span,i + 1,layout,rowCount);
	    	
	    	}    		    	
		}	
		
	}
	 
	 /**
	  * 移动栅格
	  * @param span
	  * @param startRow
	  * @param toLayout
	  * @param rowCount
	  */
	private void moveViewsBetweenRows(int span,int startRow,
						LinearLayout toLayout,int rowCount){
		
		// Nothing happens when there is no free span or when startRow is past the last child.
		if(span > 0 && startRow < rowCount) {

    		View nextRow = CustomizedView.this.getChildAt(startRow);
    		
    		// A four-span card below the row stops the move; only rows give up cards.
    		if(nextRow.getTag() == null) {    			
    			 LinearLayout nextLayout = (LinearLayout) nextRow;
    			 
    			 int childCount = nextLayout.getChildCount();
    			 
    			 // Takes cards from the front of the next row, so reading order is kept.
    			 while(span > 0 && childCount > 0) {

    				 View view = nextLayout.getChildAt(0);
    				 
    				 if(view != null && view.getTag() != null) {    				
    				     LauncherTag tag = (LauncherTag)view.getTag();
    				     // A card moves only if its whole span fits. The first card that does not
    				     // fit, or has no tag, ends the move even if later cards would fit.
    				     // Example: 1 free span and a next row [two, one] moves nothing.
    				     if(span >= tag.getType()) {
    				    	 nextLayout.removeView(view);
    				    	 // addView without parameters reuses the card's own LayoutParams, so
    				    	 // its weight carries over.
    				    	 toLayout.addView(view);
    				    	 span = span - tag.getType();
    				    	 
    				    	 // The child count is read again because the row just lost a view.
    				    	 childCount = nextLayout.getChildCount();
    				     }else{
    				    	 break;
    				     }
    				 }else{
    					 break;
    				 }
    			 }
    		} 			
    		
    	}
		
	}
	
	/**
	 * 计算一行内可用的长度
	 * @param layout 行容器
	 */
	private int countRowSpan(LinearLayout layout){
		
		// Sums the span of each tagged child and returns what is left of MAX_SPAN. Untagged
		// children count as 0. Example: children of type 2 and 1 give 4 - 3 = 1.
		int span = 0;
		
		int length = layout.getChildCount();

		for (int j = 0; j < length; j++) {
			
		     View aview = layout.getChildAt(j); 
			 LauncherTag tag = (LauncherTag) aview.getTag();
			 
			 if(tag != null) {
			     span = span + tag.getType();
			 }
		}
		
		span = CustomizedView.MAX_SPAN - span;
		
		return span;
		
	}
	
	/**
	 * 删除二级入口
	 * @param info
	 */
	public void removeLauncher(AppInfo info){
		
		// A null info or a null uid does nothing.
		if(info != null && info.getUid() != null) {
			String uid = info.getUid();
			
			int rowNum = CustomizedView.this.getChildCount();
			
			for(int i = 0; i < rowNum; i++) {
				View row = CustomizedView.this.getChildAt(i);
				
				// In a row, the first card with this uid is removed and the search goes on in
				// later rows; the row stays in place even if it is now empty.
				if(row.getTag() == null) {
					
					LinearLayout rowLayout = (LinearLayout) row;
					
					int childNum = rowLayout.getChildCount();
					
					for(int j = 0; j < childNum; j++) {
						
						View aview = rowLayout.getChildAt(j);
						 
						LauncherTag tag = (LauncherTag) aview.getTag();
						
						if(tag != null) {
							
							String strUid = tag.getUid();
							
							if(strUid.equals(uid)) {					
								rowLayout.removeViewAt(j);			
								break;			
							}							
						}
					}
					
				}else{
					
					// A tagged child is a four-span card; a match removes it and ends the whole
					// search.
					LauncherTag atag = (LauncherTag) row.getTag();
					
					if(atag.getUid().equals(uid)) {
						
						CustomizedView.this.removeViewAt(i);
						
						break;					
					}					
				}
				
			}
			
		}
		
	}
	
	/**
	 * 添加四格的入口
	 * @param item
	 * @param position
	 */
     public void addFourGridLauncher(LauncherItem item,int position) {
		 
		 // Builds a full-width card with a title and three value-and-label pairs and inserts it as
		 // a direct child of this view.
		 View layout = inflater.inflate(R.layout.manager_fragment_fourgrid_layout, null);
		
		 // A null item returns before anything is added.
		 if(item == null) {
			 return;
		 }

		 if(item.appInfo != null) {
		      
			 AppInfo app = item.appInfo;
			 
			 String uid = app.getUid();
			 
		     LinearLayout linear = (LinearLayout) layout.findViewById(R.id.launcher_layout);
		     
		     TextView textImg = (TextView) layout.findViewById(R.id.launcher_img);
		     
		     TextView text1 = (TextView) layout.findViewById(R.id.launcher_data1_text);
		     
		     TextView description1 = (TextView) layout.findViewById(R.id.launcher_data1_label);
		     
		     TextView text2 = (TextView) layout.findViewById(R.id.launcher_data2_text);
		     
		     TextView description2 = (TextView) layout.findViewById(R.id.launcher_data2_label);
		     
		     TextView text3 = (TextView) layout.findViewById(R.id.launcher_data3_text);
		     
		     TextView description3 = (TextView) layout.findViewById(R.id.launcher_data3_label);
		     
		     ImageView status = (ImageView) layout.findViewById(R.id.launcher_status_label);
		     
		     // Shows the update, hot or new badge chosen by updateStatusIcon.
		     updateStatusIcon(status,item);		     
		    
		     textImg.setText(app.getName());
		     
		     List<AppData> list = app.getExtraData();
		     
		     // No entries, or fewer than MAX_DATA_COUNT, are replaced by three placeholder entries
		     // whose content is "--"; with more than three, only the first three are shown.
		     if(list == null || list.size() < MAX_DATA_COUNT) {
		    	 
			     AppData data1 = new AppData();
			     
			     data1.setTitle("展现");
			     
			     data1.setContent("--");
			    
			     AppData data2 = new AppData();
			     
			     data2.setTitle("点击");
			     
			     data2.setContent("--"); 
			    
			     AppData data3 = new AppData();
			     
			     data3.setTitle("消费");
			     
			     data3.setContent("--");
			    
			     list = new ArrayList<AppData>();
			     
			     list.add(data1);
			     
			     list.add(data2);
			     
			     list.add(data3);
		    	 
		     }	    
		     
		     text1.setText(list.get(0).getContent());
		     
		     description1.setText(list.get(0).getTitle());
		     
		     text2.setText(list.get(1).getContent());
		     
		     description2.setText(list.get(1).getTitle());
		     
		     text3.setText(list.get(2).getContent());
		     
		     description3.setText(list.get(2).getTitle());
		     
		     // The tag marks the card as four-span, which is how other methods tell it from a row
		     // container.
		     LauncherTag tag = new LauncherTag();
		     
		     tag.setType(FOUR_GRID);
		     
		     tag.setUid(uid);
		     
		     tag.setPosition(position);
		     
		     layout.setTag(tag);
		     
		     // Clicks are taken on the inner launcher_layout, not on the card root.
		     linear.setOnClickListener(new LauncherClickListener(item));
		     
		     // Only an explicit false marks the app unopened; a null value keeps the normal
		     // background.
		     if (app.getOpened() != null && !app.getOpened()) {
			        
			        linear.setBackgroundResource(R.drawable.card_bg_four_grid_unopened);
		        
			        layout.setClickable(false);
			        
		     }
		     
		     // -1 means no download is in progress for this uid. Any other value is shown as the
		     // progress text on the loading overlay, which also makes the card root unclickable.
		     int state = DownloadManager.getInstance().getProgress(uid);
		     
		     if(state != -1) {
		    	 showLoadingView(layout,state + "","正在加载……");
		     }
		     
		 }

		 if(layout != null){
			 // Position counts launchers while the index counts children, so it is clamped to the
			 // child count. Example: position 5 with 3 children appends at index 3.
			 int num = position > this.getChildCount()?this.getChildCount():position;
			 LayoutParams layoutparams = new LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
			 layoutparams.setMargins(0, cardMiddleMarginTop, 0, 0);
			 CustomizedView.this.addView(layout,num,layoutparams);
		 } 
		 
	}

	/**
	 * 添加两格的入口
	 * @param item
	 * @param position
	 */
	public void addTwoGridLauncher(LauncherItem item,int position) {
		
		// Builds a half-width card and places it in the row and slot matching its position,
		// pushing later cards down when a row overflows.
		if(item != null && item.appInfo != null) {
			
			 AppInfo app = item.appInfo;
			 
			 String uid = app.getUid();
			 
			 ImageView status;
			
			 LinearLayout linear;
			  
			 TextView textImg;
			 
			 TextView text1;
					     
			 TextView description1;
			 
			 LauncherTag tag;
			 
			 View layout;
			 LinearLayout layer1Linear;
			 RelativeLayout launcherRelLayout;
			 TextView firstLayerText;
			    

			layout = inflater.inflate(R.layout.manager_fragment_twogrid_layout, null);

			linear = (LinearLayout) layout.findViewById(R.id.launcher_layout);

			textImg = (TextView) layout.findViewById(R.id.launcher_img);

			layer1Linear = (LinearLayout) layout.findViewById(R.id.launcher_data1_layout);

			text1 = (TextView) layout.findViewById(R.id.launcher_data1_text);

			description1 = (TextView) layout.findViewById(R.id.launcher_data1_label);

			status = (ImageView) layout.findViewById(R.id.launcher_status_label);

			launcherRelLayout = (RelativeLayout) layout.findViewById(R.id.check_in_relative_layout);
			     
			firstLayerText = (TextView) layout.findViewById(R.id.first_layer_text);
			
			
		    updateStatusIcon(status,item);		     
		    
		    textImg.setText(app.getName());
		     
		    List<AppData> list = app.getExtraData();
		    
		    String nowDays;
		     
		    // With no extra data, a single placeholder entry with content "--" is used; only the
		    // first entry is ever shown.
		    if(list == null || list.size() < 1) {
		    	 
			     AppData data1 = new AppData();
			     
			     data1.setTitle("展现");
			     
			     data1.setContent("--");
			     
			     list = new ArrayList<AppData>();
			     
			     list.add(data1);
			     
		    }	    

		    // 签到角标显示签到天数
		    if("10334".equals(uid)) {
		    	
		    	// For this uid the data line is hidden and the counter layout is shown instead.
		    	// The day count comes from the "check_in_days" preference, defaulting to
		    	// UmbrellaApplication.checkInDays.
		    	layer1Linear.setVisibility(View.GONE);
		    	launcherRelLayout.setVisibility(View.VISIBLE);
		    	
		    	nowDays = PreferenceUtil.getString(context,
		    			"check_in_days", String.valueOf(UmbrellaApplication.checkInDays));
		    
		    	// An empty stored value falls back to the one_zero_text string resource.
		    	if (TextUtils.isEmpty(nowDays)) {
		    		nowDays = getResources().getString(R.string.one_zero_text);
				}
		    	
		    	// Only a digits-only value is drawn; otherwise the counter text stays as inflated
		    	// and checkInShown is left unchanged.
		    	if(TextUtils.isDigitsOnly(nowDays)) {
		    		setNumberText(firstLayerText, Integer.parseInt(nowDays));
		    		
					// Tells the next playCheckInAnimation to fix the widths of the three counter
					// texts first.
					checkInShown = true;
					
		    	}

		    }else{
			    layer1Linear.setVisibility(View.VISIBLE);
			    launcherRelLayout.setVisibility(View.GONE);

			    text1.setText(list.get(0).getContent());	     
			    description1.setText(list.get(0).getTitle());
			    
		    }
		     
		    tag = new LauncherTag();
		     
		    tag.setType(TWO_GRID);
		     
		    tag.setUid(uid);
		     
		    tag.setPosition(position);
		     
		    layout.setTag(tag);
		     
		    // Width 0 with weight 2 gives the card half of a row whose weight sum is 4.
		    android.widget.LinearLayout.LayoutParams subParams = 
		     			new android.widget.LinearLayout.LayoutParams(0,
		     						LinearLayout.LayoutParams.MATCH_PARENT,2.0f);
		     
		    linear.setOnClickListener(new LauncherClickListener(item));
		     
		    if (app.getOpened() != null && !app.getOpened()) {

		        linear.setBackgroundResource(R.drawable.card_bg_two_grid_unopened);
		        
		        layout.setClickable(false);
		     }
		    
		    int currentCount = getChildCount();
		    LinearLayout lastRow = null;
		    boolean isNewRow = false;
		    
		    // True here means a new row is needed: there are no children, the last child is a
		    // four-span card, the last row is full, or fewer than 2 spans are free. The empty row
		    // is appended before the indexes are computed, so a position past every card maps to
		    // it.
		    if(canAddToLastRow(app.getCardType())) {
		    	
		    	isNewRow = true;
		         
		    	lastRow = createRowLayout(context);
		         CustomizedView.this.addView(lastRow);
		         
		     }else{
		    	 
		         if(currentCount > 0) {
		        	 lastRow = (LinearLayout) CustomizedView.this.
		         								getChildAt(currentCount - 1);
		         }       
		     } 
		    
		    
		    // Row and column are found by counting cards from the top, as in findRowIndex and
		    // findColumnIndex.
		    int columnIndex = findColumnIndex(position);
		    int rowIndex = findRowIndex(position);        
		   
		    // Even when a new row was added, the card may belong in an earlier row. It is inserted
		    // there, and the overflow ripples down to the new last row.
		    if(isNewRow) {
		    	
		    	LinearLayout compareRow = null;
		    	if(rowIndex < this.getChildCount()) {
		    		compareRow = (LinearLayout) CustomizedView.this.getChildAt(rowIndex);
		    		if(compareRow != null && layout != null) {
		    			// Clamped so the insert never uses an index past the end of the row.
		    			columnIndex = columnIndex > compareRow.getChildCount()?
		    						compareRow.getChildCount():columnIndex;
		    			compareRow.addView(layout,columnIndex, subParams);
		    		}
		    		
		    	} 
		    				    	
		    	// Each pass moves the trailing cards of compareRow to the front of the next row
		    	// and then steps down one row, until the last row takes the overflow.
		    	while (rowIndex < this.getChildCount() - 1) {
					
		    		View lastView;
		    		View lastView1;
		    		LinearLayout nextRow = (LinearLayout) CustomizedView.this.getChildAt(rowIndex + 1);
		    		
		    		// A two-span card inserted into a full row overflows it by 2. If the two last
		    		// cards are one-span, both move down together; otherwise the last card, a
		    		// two-span one, moves alone. Example: [two, one, one] plus a two-span card at
		    		// column 0 gives [two, two, one, one], and both one-span cards go down.
		    		if(needsRowShift(compareRow)) {
		    			lastView = compareRow.getChildAt(compareRow.getChildCount() - 1);
		    			lastView1 = compareRow.getChildAt(compareRow.getChildCount() - 2);
		    			compareRow.removeView(lastView1);
		    			compareRow.removeView(lastView);
		    			// Inserted at 0 and then at 1, so the pair keeps its order at the head of
		    			// the next row.
		    			nextRow.addView(lastView1, 0);
		    			nextRow.addView(lastView, 1);
		    		}else{
		    			lastView = compareRow.getChildAt(compareRow.getChildCount() - 1);
		    			compareRow.removeView(lastView);
		    			nextRow.addView(lastView, 0);
		    		}
		    		
		    		rowIndex ++;
		    		compareRow = nextRow;				
				}	    				 
		    	 
		    }else{
		    	 // Without a new row the last row has room, so the card goes there at its clamped
		    	 // column.
		    	 if(lastRow != null && layout != null) {
		    		 columnIndex = columnIndex > lastRow.getChildCount()?
		    				 	lastRow.getChildCount():columnIndex;
		    		 lastRow.addView(layout, columnIndex, subParams);
		    	 } 
		    	
		    }
		    
		    // As with four-span cards, a running download shows the overlay on the new card.
		    int state = DownloadManager.getInstance().getProgress(uid);
		     
		    if(state != -1) {
		    	 showLoadingView(layout,state + "","正在加载……");
		    }
		     
		}
		 
	}

	 /**
		 * 行内栅格超出2格以上且最后两个都是一格角标时，需要把这两个一起移到下一行
		 * @param row
		 */
		private boolean needsRowShift(LinearLayout row) {
			
			// Counts only two-span and one-span cards; any other type, or an untagged child, adds
			// nothing.
			boolean needsRowShift = false; 
			int spreadedSpan = 0;
			LauncherTag tag;
			View view;
			View view1;
			int rowChildCount;
			rowChildCount = row.getChildCount();
			
			for(int i = 0; i < rowChildCount; i++) {              	
		  		view = row.getChildAt(i);
		  		
		  		if(view.getTag() != null) {
		  			tag = (LauncherTag) view.getTag();
		  			
		  			if(tag.getType() == TWO_GRID) {
		  				spreadedSpan = spreadedSpan + 2;
		  			}else if(tag.getType() == ONE_GRID) {
		  				spreadedSpan++;
		  			}
		  			
		  		}				 		
			}

			// Span beyond MAX_SPAN. Example: 2+2+1+1 gives 2.
			int remainSpan = (spreadedSpan - 4);

			
			// Being 2 or more over means the row holds at least three cards, so the two last
			// children exist.
			if(remainSpan >= 2) {
				
				
				view = row.getChildAt(rowChildCount - 1);
				view1 = row.getChildAt(rowChildCount - 2);
				
				if(view.getTag() != null && view1.getTag()
                        != null) {
					tag = (LauncherTag) view.getTag();
					LauncherTag tag1 = (LauncherTag) view1.getTag();
					
					if(tag.getType() == ONE_GRID && tag1.getType() == ONE_GRID) {
						needsRowShift = true;
					}					
				}
	
			}
			
			return needsRowShift;
		}

    /**
     * 添加一格入口
     * @param item
     * @param position
     */
    public void addOneGridLauncher(LauncherItem item,int position) {
        
	    // Builds a quarter-width card and places it as addTwoGridLauncher does, except that the
	    // ripple always moves a single card per row.
	    if(item != null && item.appInfo != null) {
	            
	            View layout;
                LinearLayout linearLayout;
                TextView textView;
                
                LauncherTag tag;
                android.widget.LinearLayout.LayoutParams subLayoutParams;
                
                
                int currentCount;
                LinearLayout lastRow;
                boolean isNewRow;
                int rowIndex;
                int columnIndex;
                
                AppInfo appInfo = item.appInfo;
	             
                String uid = appInfo.getUid();
	             
	             layout = inflater.inflate(R.layout.manager_fragment_onegrid_layout, null);
	             
	             linearLayout = (LinearLayout) layout.findViewById(R.id.launcher_layout);
	             
	             textView = (TextView) layout.findViewById(R.id.launcher_img);
	             
	             
	             ImageView status;  
	             status = (ImageView) layout.findViewById(R.id.launcher_status_label);
	             updateStatusIcon(status,item);
	             
	             
	            textView.setText(appInfo.getName());
	             
	            tag = new LauncherTag();
	             
	            tag.setType(ONE_GRID);
	             
	            tag.setUid(uid);
	             
	            tag.setPosition(position);
	             
	            layout.setTag(tag);
	             
	            // Width 0 with weight 1 makes the card a quarter of a row.
	            subLayoutParams = new android.widget.LinearLayout.LayoutParams(
	                    0,LinearLayout.LayoutParams.MATCH_PARENT,1.0f);
	             
	            linearLayout.setOnClickListener(new LauncherClickListener(item));
	             
	            if (appInfo.getOpened() != null && !appInfo.getOpened()) {
	                
	                linearLayout.setBackgroundResource(R.drawable.card_bg_one_grid_unopened);
	                
	                layout.setClickable(false);
	                
	            }
	            
	            currentCount = getChildCount();
	            lastRow = null;
                isNewRow = false;
                rowIndex = 0;
                columnIndex = 0;
	            
	             // A one-span card needs a new row only when the view is empty, the last child is
	             // a four-span card, or the last row is full; the too-little-free-span check
	             // applies only to two-span cards.
	             if(canAddToLastRow(appInfo.getCardType())) {
	                 isNewRow = true;
	                 lastRow = createRowLayout(context);
	                 CustomizedView.this.addView(lastRow);
	                 
	             }else{
	                 if(currentCount > 0) {
	                     lastRow = (LinearLayout) CustomizedView.this.getChildAt(currentCount - 1);
	                 }       
	             } 
	             
	            columnIndex = findColumnIndex(position);
	            rowIndex = findRowIndex(position);        
	           
	            if(isNewRow) {
	                
	                LinearLayout compareRow = null;
	                
	                if(rowIndex < this.getChildCount()) {
	                	
	                	compareRow = (LinearLayout) CustomizedView.this.getChildAt(rowIndex);
	                	
	                    if(compareRow != null && layout != null) {
	                        columnIndex = columnIndex > compareRow
	                                .getChildCount() ? compareRow.getChildCount()
	                                : columnIndex;
	                        compareRow.addView(layout, columnIndex,
	                                subLayoutParams);
	                    }
	                    
	                }                       
	                
	                // Example: full row0 [a, b, c, d] and a new card at position 1. A new row1 is
	                // added, the card goes into row0 at column 1, and d then moves to the front of
	                // row1.
	                while (rowIndex < this.getChildCount() - 1) {
	                    View lastView = compareRow.getChildAt(compareRow
	                            .getChildCount() - 1);
	                    LinearLayout nextRow = 
	                    					(LinearLayout) CustomizedView.this
	                                                						.getChildAt(rowIndex + 1);
	                    compareRow.removeView(lastView);
	                    nextRow.addView(lastView, 0);
	                    rowIndex++;
	                    compareRow = nextRow;
	                }

	            }else{
	                if (lastRow != null && layout != null) {
	                    columnIndex = columnIndex > lastRow.getChildCount() ? lastRow
	                            .getChildCount() : columnIndex;
	                    lastRow.addView(layout, columnIndex, subLayoutParams);
	                }
	                            
	            }
	            
	            int state = DownloadManager.getInstance().getProgress(uid);
	             
	            if(state != -1) {
		            showLoadingView(layout,state + "","正在加载……");
		        }
	             
         }
    }

	
	/**
	 * 找到对应position的行
	 * @param position
	 */
	public int findRowIndex(int position){
		
		// Counts position down by one card at a time in child order, with a four-span card
		// counting as one; the child where it reaches -1 is the answer. Example: row0 [a, b], then
		// a four-span card, then row2 [c]: position 3 ends at child 2.
		int index = 0;
		int rowCount = CustomizedView.this.getChildCount();
		 
		for(int i = 0; i < rowCount; i++) {
	    	
			View row = CustomizedView.this.getChildAt(i);
			 
	    	if(row.getTag() == null) {
	    		
				LinearLayout rowLayout = (LinearLayout) row;
				int childCount = rowLayout.getChildCount();
				for(int j = 0; j < childCount; j++) {
					position--;
					if(position == -1) {
						index = i;
						return index;
					}						
				}
				// Past every card, the last child's index is returned when that child is a row;
				// after a new row is appended, that is the empty new row.
				if(i == rowCount - 1) {
					index = i;
					break;
				}
			}else{					
			    position--;
			    if(position == -1) {
				    index = i;
				    return index;
				}
			}
		}
		
		
		// If the count never reaches -1 and the last child is a four-span card, the result stays
		// 0.
		return index;
		
	}
	
	/**
	 * 找到对应position在本行的第几列
	 * @param position
	 */
	private int findColumnIndex(int position){
		
		// Same walk as findRowIndex, but returns the slot inside the row. That is the card index
		// where position reaches -1, 0 for a four-span card, or the last row's child count when
		// position is past every card. Example: row0 [a, b, c] with position 2 gives column 2.
		int index = 0;					             
		int rowCount = CustomizedView.this.getChildCount();
		int childCount = 1;
		 for(int i = 0; i < rowCount; i++) {
		    	
			View row = CustomizedView.this.getChildAt(i);
			
		    	if(row.getTag() == null) {
		    		
					LinearLayout rowLayout = (LinearLayout) row;
					childCount = rowLayout.getChildCount();
					for(int j = 0; j < childCount; j++) {
						position--;
						if(position == -1) {
							index = j;
							return index;
						}						
					}
					if(i == rowCount - 1) {
						// Past every card, the new card goes at the end of the last row; for a
						// freshly added empty row that is column 0.
						index = childCount;
						break;
					}
				}else{					
					 position--;
					 if(position == -1) {
						index = 0;
						break;
					}
				}
					
		}
		 
		return index;
		 
	}
	
	
	
	/**
	 * 判断情况列表中最后一行是否可以添加该item
	 * @param type
	 */
	private boolean canAddToLastRow(int type){
		
		// Returns true when the caller must start a new row and false when the card fits in the
		// last row; both add methods act on it that way.
		boolean canAdd = false;
		
		if(CustomizedView.this.getChildCount() == 0) {
			
			canAdd = true;
			
		}else{
			
			View lastChild = CustomizedView.this.getChildAt(CustomizedView.this.getChildCount() - 1);
			
		    if(lastChild != null) {

		    	LauncherTag tag = (LauncherTag) lastChild.getTag();
		    	
		    	// A four-span card cannot share its line, so a new row is needed after it.
		    	if(tag != null && tag.getType() == CustomizedView.FOUR_GRID) {
		    		canAdd = true;
	    			return canAdd;
		    	}
		    	
		    	// Any other last child is a row.
		    	LinearLayout lastRow = (LinearLayout) lastChild;
		    	
		    	int childCount = lastRow.getChildCount();
		    	
		    	int currentSpan = 0;
		    	
		    	for(int i = 0;i < childCount; i++) {
		    		
		    		View view = lastRow.getChildAt(i);
			    	
			    	LauncherTag tag1 = (LauncherTag) view.getTag();
			    	
			    	if(tag1 != null) {    			
			    		currentSpan = currentSpan + tag1.getType();
			    	}	
		    	}
		    	
		    	// Example: last row [two, one] has 1 free span, so a one-span card fits (false)
		    	// but a two-span card needs a new row (true).
		    	if(currentSpan == MAX_SPAN) {
		    		
		    		canAdd = true;
		    		
		    	}else if(type == CustomizedView.TWO_GRID) {
		    		if(MAX_SPAN - currentSpan < type) {
			    		
			    		canAdd = true;
			    		
			    	}
		    	}

		    }
		}	
		
		return canAdd;
		 
	}
	 
	/**
	 * 响应item的监听方法
	 * 
	 * @param item
	 */
	public void onLauncherClick(LauncherItem item){
		
		// Reports the click first, then chooses what to do. If the item is not launchable, the
		// download dialog shows. If an update is required, the update dialog shows. If a new
		// version exists, the new-version dialog shows unless its reminder was deferred. Otherwise
		// the item launches through the listener.
		if(item != null && item.appInfo != null && context != null) {
			
			AppInfo appInfo = item.appInfo;
			
			reportLaunch(appInfo,context);
			
			if (!isLaunchable(item)) {
				
				showLoadDialog(item);
				
			} else if (appInfo != null) {

				// Native apps skip both update dialogs and launch directly.
				if (item.needUpdate && !appInfo.getType().equals("native")) {
					showUpdateDialog(item);

				} else if (item.hasNewVersion && !appInfo.getType().equals("native")) {
					// A new version with no uid does nothing on click.
					if (appInfo.getUid() != null) {
						
						// A stored value of 0 means nothing was deferred, so the dialog is shown;
						// otherwise PreferenceUtil.shouldRemind decides from the stored value and
						// the current time.
						long verId = PreferenceUtil.getRemindTime(context,
								appInfo.getUid());

						long time = Calendar.getInstance().getTimeInMillis();

						if (verId != 0
								&& !PreferenceUtil.shouldRemind(context, appInfo.getUid(),
										verId, time)) {
							
							// A deferred reminder launches directly, after the stop statistics are
							// reported.
							reportLaunchStop(appInfo,context);
							listener.onLaunch(item);
							
						}else{
							showNewVersionDialog(item);	
						}
					}
										
				} else {
					reportLaunchStop(appInfo,context);
					listener.onLaunch(item);
				}

			}
	
		}
		
	}
	
	/**
     * One of click listener of each launcher
	 *
     */
	public class LauncherClickListener implements OnClickListener {

		/**
		 * Bound when the listener is created; refreshLauncher and updateLaunchers attach a new
		 * listener to bind newer item data.
		 */
		private LauncherItem launcher;

		public LauncherClickListener(LauncherItem launcher) {
			this.launcher = launcher;
		}

		@Override
		public void onClick(View view) {

			// Delegates to the outer view, so the launch decision lives in one place.
			onLauncherClick(launcher);
		
		}
		
	}

	/**
	 * Whether it can be launched.
	 * 
	 * @param item
	 *            The item need to be judged.
	 * @return True means it can be launched.
	 */
	private boolean isLaunchable(LauncherItem item) {
		// Native apps are always launchable, web apps need a homepage starting with "http", and
		// all others depend on the installed flag; a null item or null app info is not launchable.
		boolean result = true;

		if (item == null || item.appInfo == null) {
			result = false;
		} else {

			AppInfo app = item.appInfo;

			if (app.getType().equals("native")) {
				result = true;

			} else if (app.getType().equals("web") && app.getHomepage() != null
					&& app.getHomepage().startsWith("http")) {
				result = true;

			}else if (item.installed) {
				result = true;

			}else {
				result = false;
			}

		}

		return result;

	}

	/**
	 * Report launch statistics.
	 * 
	 * @param app
	 *            The app that is launched
	 * @param context
	 *            The context
	 */
	public void reportLaunch(AppInfo app, Context context) {

		// Sends a specific event when the name matches one of three string resources, then a
		// general start event whose label is a resource prefix plus the app name. A null app or
		// null name sends nothing.
		if (app != null && app.getName() != null) {

			if (context.getString(R.string.search_popularize).equals(
					app.getName())) {
				StatisticsUtil.onEvent(context, context
						.getString(R.string.umbrella_search_click_id), context
						.getString(R.string.umbrella_normal_label), 1);

			} else if (context.getString(R.string.businessBridge).equals(
					app.getName())) {
				StatisticsUtil.onEvent(context, context
						.getString(R.string.umbrella_business_bridge_click_id),
						context.getString(R.string.umbrella_normal_label), 1);

			} else if (context.getString(R.string.security_center).equals(
					app.getName())) {
				StatisticsUtil.onEvent(context, context
						.getString(R.string.umbrella_secure_center_click_id),
						context.getString(R.string.umbrella_normal_label), 1);

			}

			StatisticsUtil.onEvent(
					context,
					context.getString(R.string.umbrella_statistics_start_app_click_id),
					context.getString(
							R.string.umbrella_statistics_start_app_label_prefix)
							+ app.getName(), 1);

		}
	}	

	/**
	 * Report launch stop statistics.
	 * 
	 * @param app
	 *            The app that is launched
	 * @param context
	 *            The context
	 */
	public void reportLaunchStop(AppInfo app, Context context) {

		// Records only the same three named apps, each through its own presenter method; other
		// apps record nothing.
		if (app != null && app.getName() != null) {

			if (context.getString(R.string.search_popularize).equals(
					app.getName())) {
				statisticsHelper.onSearchLaunch();

			} else if (context.getString(R.string.businessBridge).equals(
					app.getName())) {
				statisticsHelper.onBridgeLaunch();

			} else if (context.getString(R.string.security_center).equals(
					app.getName())) {
				statisticsHelper.onSecurityCenterLaunch();

			}

		}
	}	
	
	/**
	 * 更新数据大小展示
	 * @param item
	 */
	private String formatSize(LauncherItem item) {

		// Returns the size in parentheses, or an empty string when the size is missing or not
		// positive.
		String imgSize = "";

		if (item != null && item.appInfo != null && item.appInfo.getDownloadSize() != null
				&& item.appInfo.getDownloadSize() > 0) {
			long size = item.appInfo.getDownloadSize();

			// Integer division picks the unit: under 1024 bytes prints bytes, under 1024 KB prints
			// whole KB, and anything larger prints MB with two decimals from the truncated KB
			// count. Example: 3,500,000 bytes gives 3417 KB, and 3417 / 1024.0 = 3.34, so
			// "(3.34M)"; 2048 gives "(2K)".
			if (size / 1024 > 0) {// K

				size = size / 1024;
				if (size / 1024 > 0) {// M

					imgSize = "("
							+ String.format("%.2f", size / 1024.0) + "M)";

				} else {
					imgSize = "(" + size + "K)";
				}

			} else {
				imgSize = "(" + size + "B)";
			}

		}

		return imgSize;

	}

	private void showDialog(String title, String msg, String leftBtnLabel,
			String rightBtnLabel, DialogClickListener confirmClickListener,
			DialogClickListener cancelClickListener) {

		// The left label goes on the positive button with the confirm listener, and the right
		// label on the negative button with the cancel listener.
		AlertDialogConfig dialogConfig = new AlertDialogConfig();
		dialogConfig.title = title;
		dialogConfig.message = msg;
		dialogConfig.setNegativeButton(rightBtnLabel, cancelClickListener);
		dialogConfig.setPositiveButton(leftBtnLabel, confirmClickListener);

		// An Activity context is passed to DialogHelper; otherwise the overload without a context
		// is used.
		if (context instanceof Activity) {
			DialogHelper.show((Activity) context, dialogConfig);
		} else {
			DialogHelper.show(dialogConfig);
		}

	}

	/**
	 * 展示加载的弹窗
	 * @param item
	 */
	private void showLoadDialog(final LauncherItem item) {

		// Logs the dialog event, then asks whether to load the app, naming it in quotes (or with
		// the this_app string when the name is null) and appending its size.
		StatisticsUtil.onEvent(
				context,
				context.getString(R.string.umbrella_loading_first_dialog_id),
				context.getString(R.string.umbrella_normal_label), 1);

		final UmbrellaApplication app = UmbrellaApplication.getInstance();

		showDialog(app.getString(R.string.loading_hint), app
				.getString(R.string.would_loading)
				+ (item.appInfo.getName() == null ? app
						.getString(R.string.this_app) : ("\""
						+ item.appInfo.getName() + "\""))
				+ formatSize(item) + "?", app
				.getString(R.string.loading_ok), app
				.getString(R.string.loading_close),
				new DialogClickListener() {
					@Override
					public void onClick(int button, Object obj) {

						// Confirming starts the download and broadcasts a progress intent carrying
						// the uid and a loading message; the broadcast is sent even when there is
						// no uid.
						DownloadManager.getInstance().download(item);

						Intent intent = new Intent();

						intent
								.setAction("com.baidu.umbrella.constant.IntentConstant.ACTION_APP_UPDATE_PROGRESS");

						if (item.appInfo != null && item.appInfo.getUid() != null) {
							intent.putExtra("app_id", item.appInfo.getUid());
						}

						intent.putExtra("loading_msg", app
								.getString(R.string.loading_now));

						// The broadcast is skipped only when context is null.
						if (context != null) {
							context.sendBroadcast(intent);
						}

					}
				}, null);
		
	}
	
	/**
	 * 显示更新弹窗
	 * @param item
	 */
	private void showUpdateDialog(final LauncherItem item) {

		// Same flow as showLoadDialog but with update wording and the updating_now message; the
		// cancel button gets no listener.
		StatisticsUtil.onEvent(context, context
				.getString(R.string.umbrella_update_dialog_id), context
				.getString(R.string.umbrella_normal_label), 1);

		final UmbrellaApplication app = UmbrellaApplication.getInstance();

		showDialog(app.getString(R.string.update_hint),
				(item.appInfo.getName() == null ? app
						.getString(R.string.this_app) : ("\""
						+ item.appInfo.getName() + "\""))
						+ app.getString(R.string.update_content)
						+ formatSize(item), app
						.getString(R.string.update_ok), app
						.getString(R.string.update_no),
				new DialogClickListener() {
					@Override
					public void onClick(int button, Object obj) {

						DownloadManager.getInstance().download(item);

						Intent intent = new Intent();

						intent
								.setAction("com.baidu.umbrella.constant.IntentConstant.ACTION_APP_UPDATE_PROGRESS");

						if (item.appInfo != null && item.appInfo.getUid() != null) {
							intent.putExtra("app_id", item.appInfo.getUid());
						}

						intent.putExtra("loading_msg", app
								.getString(R.string.updating_now));

						if (context != null) {
							context.sendBroadcast(intent);
						}
					}
				}, null);
		
	}

	/**
	 * 显示新版本弹窗
	 * @param item
	 */
	private void showNewVersionDialog(final LauncherItem item) {

		// Unlike the update dialog, the second button defers: it stores the current time for this
		// uid and launches the app right away.
		StatisticsUtil.onEvent(context, context
				.getString(R.string.umbrella_update_dialog_id), context
				.getString(R.string.umbrella_normal_label), 1);

		final UmbrellaApplication app = UmbrellaApplication.getInstance();

		showDialog(app.getString(R.string.update_hint),
				(item.appInfo.getName() == null ? app
						.getString(R.string.this_app) : ("\""
						+ item.appInfo.getName() + "\""))
						+ app.getString(R.string.found_new)
						+ formatSize(item), app
						.getString(R.string.update_ok), app
						.getString(R.string.decide_next_time),
				new DialogClickListener() {
					@Override
					public void onClick(int button, Object obj) {

						DownloadManager.getInstance().download(item);

						Intent intent = new Intent();

						intent
								.setAction("com.baidu.umbrella.constant.IntentConstant.ACTION_APP_UPDATE_PROGRESS");

						if (item.appInfo != null && item.appInfo.getUid() != null) {
							intent.putExtra("app_id", item.appInfo.getUid());
						}

						intent.putExtra("loading_msg", app
								.getString(R.string.updating_now));

						if (context != null) {
							context.sendBroadcast(intent);
						}
					}
				}, new DialogClickListener() {
					@Override
					public void onClick(int button, Object obj) {

						if (item.appInfo != null && item.appInfo.getUid() != null) {

							// onLauncherClick reads this value back through getRemindTime to
							// decide whether to ask again.
							PreferenceUtil.saveRemindTime(context, item.appInfo
									.getUid(), Calendar.getInstance()
									.getTimeInMillis());

							listener.onLaunch(item);
						}
					}
				});
		
	}

	/**
	 * 更新角标数据
	 * @param uid
	 * @param extraData
	 */
	public void updateLauncherData(String uid,List<LauncherText> extraData){
    	 
    	 // Finds the card for uid and passes it to fillLauncherData; uid must not be null because
    	 // equals is called on it.
    	 int rowCount = CustomizedView.this.getChildCount();
		 for(int i = 0;i < rowCount;i++) {
		    	
			 View row = CustomizedView.this.getChildAt(i);
			    	
		     if(row.getTag() == null) {
		    		
					int childCount;
					
					LinearLayout rowLayout = (LinearLayout) row;
					
					childCount = rowLayout.getChildCount();
					
					for(int j = 0;j < childCount;j++) {
						
						View aview = rowLayout.getChildAt(j);
						 
						LauncherTag tag = (LauncherTag) aview.getTag();
						
						if(tag != null) {
							
							String strUid = tag.getUid();
							if(uid.equals(strUid)) {					
								fillLauncherData(aview,tag.getType(),extraData);
								// Leaves this row only; later rows are still searched.
								break;					
							}							
						}
					}
					
				}else{
					
					LauncherTag atag = (LauncherTag) row.getTag();
					
					if(uid.equals(atag.getUid())) {
						
						fillLauncherData(row,atag.getType(),extraData);
						
						// A four-span match ends the whole search.
						break;					
					}					
				}
				
			}
	        
    }
    
    /**
     * 填充角标数据
     * @param view
     * @param type
     * @param extraData
     */
    private void fillLauncherData(View view,int type,List<LauncherText> extraData){
    	
    	 // One-span cards show no data, so they are skipped.
    	 switch (type) {
		
		case CustomizedView.ONE_GRID:
			
			 break;
			 
		case CustomizedView.TWO_GRID:
			
			// A two-span card takes data only when exactly one entry is given; the value replaces
			// the first data text and the label stays.
			if(extraData.size() == 1) {
				TextView firstTxt = (TextView)view.findViewById(R.id.launcher_data1_text);
				for (int i = 0; i < extraData.size(); i++) {
					LauncherText text = extraData.get(i);
					firstTxt.setText(text.getValue());
				}
			}
			
			break;
			
		case CustomizedView.FOUR_GRID:
			
			// A four-span card takes data only when exactly three entries are given, filling each
			// value and label through the parallel id arrays; any other count leaves the card
			// unchanged.
			if(extraData.size() == MAX_DATA_COUNT) {
				
				for (int i = 0; i < extraData.size(); i++) {
					
					TextView dataValue = (TextView)view.findViewById(dataTextIds[i]);
					TextView dataLable = (TextView)view.findViewById(dataLabelIds[i]);
					
					LauncherText text = extraData.get(i);
					dataValue.setText(text.getValue());
					dataLable.setText(text.getTitle2());
				}
				
			}		
			
			break;	
		}
    	
    }
    
    /**
     * 根据map更新图标
     * @param map
     */
    public void updateLauncherIcons(Map<String, Bitmap> map){
    	
	   	// Looks up each card's uid in the map and replaces its icon when a bitmap is present;
	   	// cards missing from the map keep their icon.
	   	int rowCount = this.getChildCount();
	   	
		 for(int i = 0;i < rowCount;i++) {
		    	
			 View row = this.getChildAt(i);
			    	
			 if(row.getTag() != null) {
		    		
					Bitmap bitmap;
					LauncherTag tag = (LauncherTag) row.getTag();					            	

					bitmap = map.get(tag.getUid());
		    				
					if(bitmap != null) {
						setLauncherIcon(row, bitmap);					
					}
					
				}else{
					
					int childCount;
					
					LinearLayout rowLayout = (LinearLayout) row;
					
					childCount = rowLayout.getChildCount();
					
					for(int j = 0;j < childCount;j++) {
						
						View aview = rowLayout.getChildAt(j);
						 
						LauncherTag tag = (LauncherTag) aview.getTag();
						
						Bitmap atBitmap = map.get(tag.getUid());
						
						if(atBitmap != null) {
							
							setLauncherIcon(aview, atBitmap);
							
						}
						
					}
					
				}
			    
		 }
    }

    /**
	 * Update the icon of a launcher.
	 * 
	 * @param item
	 *            The launcher be updated.
	 * @param bmp
	 *            The bitmap of the icon.
	 */
	private void setLauncherIcon(View item, Bitmap bmp) {

		// Must run on the main thread; a call from any other thread is logged and dropped, not
		// posted.
		if (Looper.getMainLooper() != Looper.myLooper()) {
			// 不是UI Thread
			Logger
					.log(
							"CustomizedView",
							" updateLauncherIcon function is not UI Thread!");
			return;
		}

		TextView tv = (TextView) item.findViewById(R.id.launcher_img);

		// Index 1 is the TextView's top drawable.
		Drawable[] drawables = tv.getCompoundDrawables();

		if (drawables[1] != null) {

			// The new drawable takes the old bounds, so the icon keeps its size and position; a
			// label without a top drawable is left alone.
			Rect r = drawables[1].getBounds();

			BitmapDrawable db = new BitmapDrawable(bmp);

			db.setBounds(r);

			// Only the top drawable is set; left, right and bottom become null.
			tv.setCompoundDrawables(null, db, null, null);

			// Requests a redraw of the whole grid.
			invalidate();

		}
	}

    /**
     * 更新角标的状态图标
     * @param statusImg
     * @param item
     */
    private void updateStatusIcon(ImageView statusImg,
			LauncherItem item) {

		// -1 stands for no badge. A required update or a new version shows the update badge;
		// otherwise hot or recommended shows the hot badge.
		int imgId = -1;
		AppInfo info;

		if (item == null || item.appInfo == null) {
			imgId = -1;

		} else {
			info = item.appInfo;

			if (item.needUpdate) {// new
				imgId = R.drawable.new_update;


			} else if(item.hasNewVersion) {// update
				imgId = R.drawable.new_update;

			} else if ((info.getHot() != null && info.getHot()) ||
					(info.getRecommended()!=null && info.getRecommended())) {// hot
				imgId = R.drawable.hot;

			}else{
				imgId = -1;
			}
		}

		// isNew applies only when no other badge was chosen; a null item skips it.
		if (imgId == -1 && item != null && item.isNew) {
			imgId = R.drawable.new_update;
		}

		// No badge hides the image view; a null image view is skipped.
		if (statusImg != null) {
			if (imgId == -1) {
				statusImg.setVisibility(View.GONE);
			
			} else {
				statusImg.setVisibility(View.VISIBLE);
				statusImg.setImageResource(imgId);
			}
		}
	}
    
    /**
     * 更新在线状态
     * @param uid
     * @param isOnline
     */
    public void setOnlineStatus(String uid,boolean isOnline){
    	
    	// Shows the online or offline image on the card's launcher_status view; an unknown uid
    	// does nothing.
    	View item = findLauncherView(uid);
		if(item != null) {

			// launcher_status is a different view from the launcher_status_label badge that
			// updateStatusIcon sets.
			ImageView statusimg = (ImageView) item.findViewById(R.id.launcher_status);	
			statusimg.setVisibility(View.VISIBLE);
			if(isOnline) {
				statusimg.setImageResource(R.drawable.umbrella_bridge_online);	
			}else{
				statusimg.setImageResource(R.drawable.umbrella_bridge_offline);
			}	
		}
    }
    
    /**
     * 签到动画
     * @param uid
     * @param nowDays
     * @param rewardState
     */
	public void playCheckInAnimation(String uid,int nowDays,int rewardState) {
    	
    	// Runs only for a card that is found, with a non-negative day count and a reward state of
    	// at least 1.
    	View item = findLauncherView(uid);
    	if(item != null && nowDays >= 0 && rewardState >= 1) {
    		
    		// First leg for the third text: from 1.5 to 0.7 of its own height above its place,
    		// slowing down.
    		TranslateAnimation animation = new TranslateAnimation(
    				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
    				Animation.RELATIVE_TO_SELF, -1.5f, Animation.RELATIVE_TO_SELF, 
    				-0.7f);
    		
    		// Second leg for the third text: from 0.7 of its height above its place down to the
    		// place itself.
    		TranslateAnimation animation2 = new TranslateAnimation(
    				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
    				Animation.RELATIVE_TO_SELF, -0.7f, Animation.RELATIVE_TO_SELF, 
    				0.0f);
    		
    		// Slides the second text down by the parent's height, out of the counter.
    		TranslateAnimation animation3 = new TranslateAnimation(
    				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
    				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_PARENT, 
    				1.0f);
    		
    		animation.setDuration(500);
    	
    		animation3.setDuration(500);
    		animation2.setDuration(500);
    		animation.setInterpolator(new DecelerateInterpolator());
	    	
	    	RelativeLayout launcherRelLayout = (RelativeLayout) item.findViewById(R.id.check_in_relative_layout);			    	
			LinearLayout layer1Linear = (LinearLayout) item.findViewById(R.id.launcher_data1_layout);
			TextView firstLayerText = (TextView) item.findViewById(R.id.first_layer_text);
			TextView secondLayerText = (TextView) item.findViewById(R.id.second_layer_text);
			TextView thirdLayerText = (TextView) item.findViewById(R.id.third_layer_text);
			
			if(launcherRelLayout != null && layer1Linear != null && firstLayerText != null && 
					secondLayerText != null && thirdLayerText != null) {
		
	    		// After a fresh card is drawn, the three texts are fixed to the first text's
	    		// current width so the new digits do not change the layout; this happens once,
	    		// then the flag is cleared.
	    		if(checkInShown){
	    			firstLayerText.setWidth(firstLayerText.getWidth());
	    			secondLayerText.setWidth(firstLayerText.getWidth());
	    			thirdLayerText.setWidth(firstLayerText.getWidth());
	    			
	    			checkInShown = false;
	    		}
	    		
	    		secondLayerText.setVisibility(View.VISIBLE);
	    		// Switches the card from the data line to the counter layout in case it was
	    		// showing data.
	    		launcherRelLayout.setVisibility(View.VISIBLE);
	    		layer1Linear.setVisibility(View.GONE);
	    		
	    		// Fills the padding, day and reward texts; out-of-range values return early and
	    		// leave the texts as they were.
	    		setDoubleNumberText(firstLayerText, secondLayerText, thirdLayerText, nowDays, rewardState);

	    		// Holds the third text at the end of its first leg until the second leg starts.
	    		animation.setFillAfter(true);			    	    			    	

				// The third text's first leg runs first; when it ends, chainAnimations starts its
				// second leg together with the slide-out of the second text, which
				// hideAfterAnimation then makes invisible.
				thirdLayerText.startAnimation(animation);
				hideAfterAnimation(animation3,secondLayerText);
				// The arguments are passed so that the third text gets the -0.7 to 0 leg and the
				// second text gets the slide-down.
				chainAnimations(animation,animation3,animation2,secondLayerText,thirdLayerText);

			}
				    			    	
    	}
    	
    }
    
    /**
	 * 查找uid对应的角标
	 * @param uid
	 */
	public View findLauncherView(String uid){
		
		// Searches rows card by card and checks four-span cards directly, returning the first view
		// whose tag uid equals uid, or null. The returned view is the card's root, which holds the
		// tag.
		int rowCount = CustomizedView.this.getChildCount();
		 
		for(int i = 0; i < rowCount; i++) {
	    	
			View row = CustomizedView.this.getChildAt(i);
			 
	    	if(row.getTag() == null) {
	    		
	    	    LinearLayout layout = (LinearLayout)row;
	    	    int childCount = layout.getChildCount();
	    	    
	    	    for(int j = 0; j < childCount; j++) {
	    	    	
	    	    	View view = layout.getChildAt(j);
	    	    	
	    	    	LauncherTag tag = (LauncherTag) view.getTag();
	    	    	
	    	    	if(tag.getUid().equals(uid)) {
	    	    		
	    	    		return view;
	    	    		
	    	    	}
	    	    }					    	    
	    	}else{
	    		LauncherTag atag = (LauncherTag) row.getTag();
		    	
		    	if(atag.getUid().equals(uid)) {
		    		
		    		return row;
		    		
		    	}
	    	}
		}
		
		return null;
		
	}
    
    /**
     * 刷新图标
     * @param item
     */
    private void refreshLauncher(LauncherItem item){
  	 
	    // Re-binds an existing card to a newer item: badge, click listener and, if a download is
	    // running, the loading overlay; items whose card is not in the view are skipped.
	    if(item != null && item.appInfo != null && item.appInfo.getUid() != null) {
	        
	        String uid = item.appInfo.getUid();
	        
	        View view = findLauncherView(uid);
	        if (view == null) {
	            return;
	        }
	              
	              ImageView status = (ImageView) view.findViewById(R.id.launcher_status_label);
	              updateStatusIcon(status,item);

			view.setOnClickListener(new LauncherClickListener(item));

			int state = DownloadManager.getInstance().getProgress(uid);

			if (state != -1) {
				showLoading(uid, state + "", "正在加载……");
			}

	    }
	        
	}
    
    /**
     * Finds the card by uid and shows its loading overlay with the progress text; the card root is
     * made unclickable while loading.
     */
    public void showLoading(String uid,String progress,String msg){
    	
    	View view = findLauncherView(uid);
    	
    	if (view != null) {
    	
	    	view.setClickable(false);
	    	
	    	LauncherTag tag = (LauncherTag) view.getTag();
			
			RelativeLayout loadingLayout = (RelativeLayout) view
					.findViewById(R.id.laucher_loading_layout);
	
			loadingLayout.setVisibility(View.VISIBLE);
	
			TextView textView = (TextView) view
					.findViewById(R.id.launcher_loading_progress);
			
			textView.setText(progress);
	
			// Only four-span cards show the message text.
			if (tag.getType() == CustomizedView.FOUR_GRID && msg != null) {
				TextView loadingTxt = (TextView) view
						.findViewById(R.id.launcher_loading_txt);
	
				loadingTxt.setText(msg);
			}
		}
    	
    }
    
    /**
	 * Let View display the loading asset.
	 * 
	 * @param view
	 *            The item will display the loading asset.
	 * @param progress
	 *            The progress of loading.
	 * @param msg
	 *            The message.
	 */
	public void showLoadingView(View view, String progress, String msg) {

		// Same as showLoading, but for a view already in hand; the add methods call it with the
		// card they just built, including before it is attached.
		if (view != null) {

			view.setClickable(false);
			
			LauncherTag tag = (LauncherTag) view.getTag();
			
			RelativeLayout loadingLayout = (RelativeLayout) view
					.findViewById(R.id.laucher_loading_layout);

			loadingLayout.setVisibility(View.VISIBLE);

			TextView textView = (TextView) view
					.findViewById(R.id.launcher_loading_progress);
			
			textView.setText(progress);

			if (tag.getType() == CustomizedView.FOUR_GRID && msg != null) {
				TextView loadingTxt = (TextView) view
						.findViewById(R.id.launcher_loading_txt);

				loadingTxt.setText(msg);
			}
			
		}

	}
    
	/**
	 * Let View hide the loading asset.
	 * 
	 * @param uid
	 *            The uid of the launcher that will hide the loading asset.
	 * @param msg
	 *            The message.
	 */
	public void hideLoading(String uid,String msg) {
		
		// Reverses showLoading: the card root becomes clickable again, the overlay is hidden and
		// the progress text emptied; on four-span cards a non-null message is still set.
		View view = findLauncherView(uid);
		
		if (view != null) {
			
			view.setClickable(true);
			
			LauncherTag tag = (LauncherTag) view.getTag();

			RelativeLayout loadingLayout = (RelativeLayout) view
					.findViewById(R.id.laucher_loading_layout);

			loadingLayout.setVisibility(View.GONE);

			TextView textView = (TextView) view
					.findViewById(R.id.launcher_loading_progress);
			
			textView.setText("");

			if (tag.getType() == CustomizedView.FOUR_GRID && msg != null) {
				TextView loadingTxt = (TextView) view
						.findViewById(R.id.launcher_loading_txt);

				loadingTxt.setText(msg);
			}
		}
		
	}
	
	/**
	 * Draws a day count as three digits, with the leading padding zeros gray and the real digits
	 * red. Example: 7 gives "007" with 0 to 2 gray and 2 to 3 red, and 42 gives "042" with one
	 * gray digit. Counts below 0 or from 1000 up show no_data_str.
	 */
	private void setNumberText(TextView firstLayerText, int nowDays) {
		
		if(nowDays < 0 || nowDays >= Math.pow(10, 3)) {
			 firstLayerText.setText(R.string.no_data_str);
		}else{
			 StringBuffer sbufferOne = new StringBuffer(String.valueOf(nowDays));
			 int lens = sbufferOne.length();
			 int lightGaryLen = 0;
			 // Left-pads to three characters; each padding zero widens the gray span by one.
			 for(int i = lens; i < 3; i++) {
				 sbufferOne = sbufferOne.insert(0, '0');
				 lightGaryLen ++;
			 }
			 // For 0 the loop adds two zeros, and this extra step also grays the single real
			 // digit, so all three digits are gray.
			 if(nowDays == 0) {
			     lightGaryLen = lightGaryLen + 1;
			 } 
			 
			 Resources resources = getResources();
			 
			 // Without resources the text is left unchanged.
			 if(resources != null) {
				 SpannableString ssOne = new SpannableString(sbufferOne);
				 
				 ssOne.setSpan(new ForegroundColorSpan(lightGrayColor),
						 0, lightGaryLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				 ssOne.setSpan(new ForegroundColorSpan(redColor), 
						 lightGaryLen, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				 
				 firstLayerText.setText(ssOne);		 
			 }
			
		}
		
	}
	
	/**
	 * Splits a three-digit display into a shared gray zero prefix in first and two numbers of
	 * equal length in second and third, so second and third can swap by animation. Example: days 5
	 * and reward 12 give prefix "0", third "12" in red, and second "05" with its padding zero gray
	 * and the 5 dark.
	 */
	private void setDoubleNumberText(final TextView first,final TextView second, final
									TextView third, int nowDays, int rewardState) {
		
		double maxShowTime = Math.pow(10, 3);
		
		// Missing views, missing resources, or a value outside 0 to 999 return without changing
		// any text.
		if(first == null || second == null || third == null || getResources() == null || 
				nowDays < 0 || rewardState < 0 || nowDays>=maxShowTime|| rewardState>=maxShowTime) {
			return;
		}
		
		StringBuffer sbufferOne = new StringBuffer(String.valueOf(nowDays));
		StringBuffer sbufferTwo = new StringBuffer(String.valueOf(rewardState));
		StringBuffer nullText = new StringBuffer();
		
		// Positive when the reward has more digits than the day count; the shorter number is
		// padded with this many zeros.
		int diffLens = sbufferTwo.length() - sbufferOne.length();
		
		// Zeros needed to bring the longer number to three digits; shown gray in first for both
		// numbers.
		int maxLens = 3 - Math.max(sbufferOne.length(), sbufferTwo.length());			
		
		for(int i = 0; i < maxLens; i++) {
			nullText.append('0');
		}
		
		first.setText(nullText);
		
		first.setTextColor(lightGrayColor);
		
		// The reward is longer: the reward is shown as is and the day count is padded.
		if(diffLens > 0) {	
			
			third.setText(buildColorSpan(
		        			sbufferTwo.toString(),0,
		        			sbufferTwo.length(), redColor));
			
			for(int j = 0; j < diffLens; j++) {
				sbufferOne.insert(0, '0');
			}
			
			second.setText(buildTwoColorSpan(sbufferOne.toString(), 
					diffLens, darkTextColor));
				
		}else if(diffLens == 0) {
			
			// Equal lengths: no padding inside second or third.
			third.setText(buildColorSpan(
        					sbufferTwo.toString(), 0,
        					sbufferTwo.length(), redColor));
			
			second.setText(buildColorSpan(
        					sbufferOne.toString(), 0,
        					sbufferOne.length(), darkTextColor));	
			
		}else{
					    				
			// The day count is longer: it is shown as is in dark, and the reward is padded with
			// gray zeros ahead of its red digits.
			second.setText(buildColorSpan(
	    					sbufferOne.toString(), 0,
	    					sbufferOne.length(), darkTextColor));
			
			for(int j = 0; j < Math.abs(diffLens); j++) {
				sbufferTwo.insert(0, '0');
			}
			
			third.setText(buildTwoColorSpan(sbufferTwo.toString(), 
					Math.abs(diffLens), redColor));	
			
		
		}
	}
	
	/**
	 * Makes the text invisible when the animation ends; this replaces any listener already on the
	 * animation.
	 */
	private void hideAfterAnimation(Animation animation, final TextView textView) {
		animation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override			
			public void onAnimationEnd(Animation animation) {
				textView.setVisibility(View.INVISIBLE);
			}
		});
	}

	/**
	 * One color from start to end.
	 */
	private SpannableString buildColorSpan(String dataStr,int start,int end,int color){
		
		SpannableString ss = new SpannableString(dataStr);
		 ss.setSpan(new ForegroundColorSpan(color),start, end, 
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		 
		 return ss;
		 
	}
	
	/**
	 * Gray from 0 to startTwo, then color to the end; startTwo is the count of padding zeros.
	 */
	private SpannableString buildTwoColorSpan(String dataStr,int startTwo,int color){
		
		SpannableString ss = new SpannableString(dataStr);
		 ss.setSpan(new ForegroundColorSpan(lightGrayColor),
				    	0,startTwo, 
				    		Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		 ss.setSpan(new ForegroundColorSpan(color), 
				 	startTwo,dataStr.length(), 
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		 
		 return ss;
		 
	}

	/**
	 * When the first animation ends, animation3 starts on nowText and animation2 on lastText at
	 * the same time; this listener replaces any earlier one on the first animation.
	 */
	private void chainAnimations(Animation animation,final Animation animation2
			,final Animation animation3,final TextView lastText,final TextView nowText) {
		
		animation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// Both texts must be non-null for the second stage to start.
				if(nowText!=null && lastText!=null) {
					nowText.startAnimation(animation3);
					lastText.startAnimation(animation2);
				}
			}
		});
	}
    
    /**刷新所有的角标*/
    public void refreshAll(){
    	
    	// Refreshes every stored item; refreshLauncher skips items whose card is not in the view.
    	if(launchers != null) {
    		int len = launchers.size();
    		for(int i = 0; i < len; i++) {
    			refreshLauncher(launchers.get(i));
    		}
    	}
    	
    }
	
	/**
	 * Attached to every card root. type is the span count 1, 2 or 4, uid links the card to its
	 * item, and position is the sorted index at creation; a non-null tag on a direct child marks a
	 * four-span card.
	 */
	public class LauncherTag{    

        private int type;
        private String uid;
        private int position;
	   
	    public int getType() {
		    return type;
	    }
	    public void setType(int type) {
		    this.type = type;
	    }
	    public String getUid() {
		    return uid;
	    }
	    public void setUid(String uid) {
		    this.uid = uid;
	    }
		public int getPosition() {
		    return position;
		}
	    public void setPosition(int position) {
		    this.position = position;
	    }
    }
	
	/**
	 * Title and value of one data entry for fillLauncherData; getTitle2 returns the title, which
	 * four-span cards show as the label.
	 */
	public static class LauncherText {
		
		private String title;
		private String value;
		
		public String getTitle2() {
			return title;
		}
		
		public void setTitle(String title) {
			this.title = title;
		}
		
		public String getValue() {
			return value;
		}
		
		public void setValue(String value) {
			this.value = value;
		}
		
	}	

}
