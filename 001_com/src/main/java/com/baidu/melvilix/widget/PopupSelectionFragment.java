/*
 * Shows a two-row picker, with one row for INDEX_ALL and one for INDEX_DEVICE. onCreateView
 * inflates the layout, and initDataAndUI binds the rows and reads the starting index from the
 * arguments. fillView colours the chosen row's text and shows only that row's image. A row click
 * updates currentIndex, redraws and reports the index to the optional listener; a click on the
 * backmock view reports -1 and keeps the index.
 */
package com.baidu.melvilix.widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.melvilix.ui.R;

/**
 * @function 弹出框内切换条目的对话框
 * 
 */

public class PopupSelectionFragment extends Fragment implements View.OnClickListener {
    public final static int INDEX_ALL = 0;
    public final static int INDEX_DEVICE = 1;
	
	private RelativeLayout subLayout1;
	private RelativeLayout subLayout2;
	
	private ImageView subImage1;
	private ImageView subImage2;
	
	private TextView subText1;
	private TextView subText2;
	
	private int currentIndex = 0;
	private PopupSelectionListener listener;
	public final static String CURRENT_INDEX = "current_index";
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popup_selection_layout, null);
        initDataAndUI(view);
        return view;
    }
    
    public void setPopupSelectionListener(PopupSelectionListener listener) {
    	this.listener = listener;
    }
    
    /**
     * Redraws only on a real change. fillView touches the bound views, so changing the index needs
     * onCreateView to have run first. An index other than 0 or 1 is stored but leaves the rows as
     * they were.
     */
    public void setIndex(int index) {
        if (this.currentIndex != index) {
            this.currentIndex = index;
            fillView();
        }
    }
    
    public int getIndex() {
        return this.currentIndex;
    }
    
	/**
     * @function 点击的方法回调接口
     *
     */
	public interface PopupSelectionListener {
		public void onItemSelected(int index);
	}
	
	private void initDataAndUI(View v) {
		subLayout1 = (RelativeLayout) v.findViewById(R.id.sublayout_1);
		subLayout2 = (RelativeLayout) v.findViewById(R.id.sublayout_2);
		
		subImage1 = (ImageView) v.findViewById(R.id.subimage_1);
		subImage2 = (ImageView) v.findViewById(R.id.subimage_2);
		
		subText1 = (TextView) v.findViewById(R.id.subtext_1);
		subText2 = (TextView) v.findViewById(R.id.subtext_2);
		
		subLayout1.setOnClickListener(this);
		subLayout2.setOnClickListener(this);
		
		v.findViewById(R.id.backmock).setOnClickListener(this);
		
		// getArguments() must be non-null here; without CURRENT_INDEX the picker starts on
		// INDEX_ALL. This overwrites any index set earlier through setIndex.
		currentIndex = getArguments().getInt(CURRENT_INDEX, INDEX_ALL);
		fillView();
	}
	
	private void fillView() {
		switch (currentIndex) {
		case INDEX_ALL:
			subText1.setTextColor(getResources().getColor(R.color.color_17b0ff));
			subText2.setTextColor(getResources().getColor(R.color.color4));
			subImage1.setVisibility(View.VISIBLE);
			subImage2.setVisibility(View.GONE);
			break;
		case INDEX_DEVICE:
			subText2.setTextColor(getResources().getColor(R.color.color_17b0ff));
			subText1.setTextColor(getResources().getColor(R.color.color4));
			subImage2.setVisibility(View.VISIBLE);
			subImage1.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {
		
		// backmock is the only other view given this listener, so the default branch handles it:
		// it reports -1 without changing the selection.
		switch (view.getId()) {
			case R.id.sublayout_1: {
				currentIndex = 0;
				fillView();
				if (listener != null)
					listener.onItemSelected(INDEX_ALL);
			    break;
			}
			case R.id.sublayout_2: {
				currentIndex = 1;
				fillView();
				if (listener != null)
					listener.onItemSelected(INDEX_DEVICE);
			    break;
			}
			default: {
				if (listener != null)
					listener.onItemSelected(-1);
			}
		}
		
	}
}
