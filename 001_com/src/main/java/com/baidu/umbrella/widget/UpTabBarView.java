/*
 * Lays out a horizontal row of tab cells built from a list of names, tracks which cell is
 * selected, and reports clicks to an OnClickTopTabItemListener. resetCells must run first: it
 * creates the cells and selects the first. Unless average spacing is set, it then gives each cell
 * its text width and spreads the leftover screen width as gaps. Later calls update the selection,
 * message counts and red dots by cell index.
 */
package com.baidu.umbrella.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.baidu.melvilix.dao.LogUtil;

import java.util.List;

/**
 * 顶部 tab 栏
 *
 */
public class UpTabBarView extends LinearLayout implements View.OnClickListener {
    public static final String TAG = "UpTabBarView";
    public static final int VIEW_PADDING = 18;
    public static final int CHILDVIEW_TEXTVIEW_PADDING = 10;

    public interface OnClickTopTabItemListener {
   	
        public void onClickTopTabItem(int index ); 
         
    }
    
	OnClickTopTabItemListener listener;

    /**
     * Index of the selected cell; it stays -1 until resetCells adds a cell, and both
     * setSelectedIndex and onClick need it to point at an existing child.
     */
    int selectedIndex = -1;
    
    private boolean isAverageSpace = false;

    /**
     * Takes effect only on the next resetCells, since cell sizes are computed there.
     */
    public void setAverageSpace(boolean averageSpace) {
        isAverageSpace = averageSpace;
    }

    public UpTabBarView(Context context) {
        super(context);
    }

    public UpTabBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void resetCells(String[] cellNames) {
        removeAllViews();
        // A null array leaves the bar empty.
        if (cellNames != null) {
            for (int i = 0; i < cellNames.length; i++) {
                UpTabBarCellView cellView = new UpTabBarCellView(getContext());
                // Equal weights share the width evenly; resetChildViewSize replaces these
                // parameters when average spacing is off.
                cellView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f));
                cellView.setCellName(cellNames[i]);
                cellView.setCellPostion(i);
                cellView.setClickable(true);
                cellView.setOnClickListener(this);
                if (i == 0) {
                    selectedIndex = 0;
                    cellView.setSelected(true);
                }
                addView(cellView);
            }
        }
        if (!isAverageSpace) {
            resetChildViewSize();
        }
    }
    
    public void resetCells( List<String> cellNames ) {
    	// A null list leaves the current cells in place, unlike a null array.
    	if (cellNames != null) {
            String[] nameArry = new String[cellNames.size()];
            nameArry = cellNames.toArray(nameArry);
            resetCells(nameArry);
           
        }
    }

    public void setSelectedIndex(int index) {
        if (index >= 0 && index < getChildCount()) {
            // Changes the selection without notifying the listener.
            getChildAt(selectedIndex).setSelected(false);
            selectedIndex = index;
            getChildAt(index).setSelected(true); 
        }
    }

    private void resetChildViewSize() {
        int width = 0;
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        int gapSize = 0;
        int[] childWidthSize = new int[getChildCount()];
        int totalChildViewSize = 0;
        for (int i = 0; i < getChildCount(); i++) {
            // Each cell is as wide as its label plus 10 pixels on both sides.
            childWidthSize[i] = ((UpTabBarCellView) getChildAt(i)).getNameTextSize() + CHILDVIEW_TEXTVIEW_PADDING * 2;
            totalChildViewSize += childWidthSize[i];
            
        }
        
        // 少于两个 tab 时没有间隔
        if (getChildCount() > 1) {
            // Example: screen width 1080 and three cells totalling 600 give gap = (1080 - 600 -
            // 36) / 2 = 222 pixels between cells.
            gapSize = (width -  totalChildViewSize -  VIEW_PADDING * 2) / (getChildCount() - 1);
        }
        LogUtil.D(UpTabBarView.TAG, "gapsize:" + gapSize + "  width" + width + "  totalChildViewSize:" + totalChildViewSize);
        
        for (int i = 0; i < getChildCount(); i++) {
            LayoutParams params = new LayoutParams(childWidthSize[i], LayoutParams.WRAP_CONTENT);
            // Middle cells get the gap on their left; the first gets 18 pixels on its left; the
            // last gets the gap on its left and 18 on its right. With a single cell, the last-cell
            // margins replace the first-cell ones.
            if (i != 0 && gapSize > 0) {
                params.setMargins(gapSize, 0, 0, 0);
            }
            if (i == 0) {
                params.setMargins(VIEW_PADDING, 0, 0, 0);
            }
            if (i == getChildCount() - 1) {
                params.setMargins(gapSize > 0 ? gapSize : 0, 0, VIEW_PADDING, 0);
            }
            getChildAt(i).setLayoutParams(params);
        }
    }

    public void setMsgCount(int i, int count) {
        int count2 = getChildCount();
        if (i < count2 && getChildAt(i) instanceof UpTabBarCellView) {
            UpTabBarCellView cellView = (UpTabBarCellView) getChildAt(i);
            cellView.setMsgCount(count);
        }
    }

    public void onClick(View v) {
        if (v instanceof UpTabBarCellView) {
            // A click on the already-selected cell does nothing; otherwise the selection moves and
            // the listener receives the cell's stored position.
            if (v != getChildAt(selectedIndex)) {
                getChildAt(selectedIndex).setSelected(false);
                v.setSelected(true); 
                selectedIndex = ((UpTabBarCellView) v).getCellPostion();
                if( null != listener ){
                	listener.onClickTopTabItem( ((UpTabBarCellView) v).getCellPostion());
                }
            }
        }
    }
    
    public void showRedDot(int index){
    	// Out-of-range indexes are ignored here and in removeRedDot.
    	if(getChildCount() > index && index >= 0 ){
    		if (getChildAt(index) instanceof UpTabBarCellView) {
				UpTabBarCellView cellView = (UpTabBarCellView) getChildAt(index);
				cellView.showRedDot();
			}
    	}
    }
    public void removeRedDot(int index){
    	if(getChildCount() > index && index >= 0 ){
    		if (getChildAt(index) instanceof UpTabBarCellView) {
				UpTabBarCellView cellView = (UpTabBarCellView) getChildAt(index);
				cellView.removeRedDot();
			}
    	}
    }
    public void setOnClickTopTabItemListener( OnClickTopTabItemListener linstener){
    	listener = linstener;
    }


}
