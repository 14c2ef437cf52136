/*
 * Shows two choices, all (index 0) and device (index 1), and marks the selected one with a
 * highlight text colour and a visible marker image. The starting index comes from the fragment
 * arguments under CURRENT_INDEX when the view is created. A click on a choice updates the index,
 * redraws and reports the index to the PopupSelectionListener, and a click on the backdrop view
 * reports -1.
 */
package com.baidu.commonlib.melvilix.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.baidu.commonlib.R;

public class PopupSelectionFragment extends Fragment implements View.OnClickListener {
    public static final int INDEX_ALL = 0;
    public static final int INDEX_DEVICE = 1;

    public static final String CURRENT_INDEX = "current_index";

    private RelativeLayout subLayout1;
    private RelativeLayout subLayout2;
    private ImageView subImage1;
    private ImageView subImage2;
    private TextView subText1;
    private TextView subText2;
    private PopupSelectionListener listener;
    
    /**
     * Kept across clicks and overwritten from the arguments each time the view is created.
     */
    private int currentIndex = 0;

    private void fillView(){
        // Index values other than 0 and 1 match no case and leave the views as they were.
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
        }
    }

    private void initDataAndUI(View view) {
        subLayout1 = (RelativeLayout) view.findViewById(R.id.sublayout_1);
        subLayout2 = (RelativeLayout) view.findViewById(R.id.sublayout_2);

        subImage1 = (ImageView) view.findViewById(R.id.subimage_1);
        subImage2 = (ImageView) view.findViewById(R.id.subimage_2);
        subText1 = (TextView) view.findViewById(R.id.subtext_1);
        subText2 = (TextView) view.findViewById(R.id.subtext_2);

        subLayout1.setOnClickListener(this);
        subLayout2.setOnClickListener(this);
        view.findViewById(R.id.backmock).setOnClickListener(this);
        
        // Arguments must be set before the view is created, since the bundle is read without a
        // null check; a bundle without CURRENT_INDEX selects INDEX_ALL.
        Bundle bundle = getArguments();
        this.currentIndex = bundle.getInt(CURRENT_INDEX, INDEX_ALL);
        fillView();
    }

    @Override
    public void onClick(View v) {
        // A choice click reports its index even when that index was already selected; any other
        // view registered here, which is only the backdrop, reports -1.
        int i = v.getId();
        if(i == R.id.sublayout_1){
            currentIndex = INDEX_ALL;
            fillView();
            if(null != listener){
                listener.onItemSelected(currentIndex);
            }
        }else if(i == R.id.sublayout_2){
            currentIndex = INDEX_DEVICE;
            fillView();
            if(null != listener){
                listener.onItemSelected(currentIndex);
            }
        }else{
            if(null != listener){
                listener.onItemSelected(-1);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popup_selection_layout, null);
        initDataAndUI(view);
        return view;
    }
    
    public void setIndex(int index){
        // Redraws only when the index changes, and fillView uses the views found in initDataAndUI,
        // so a changed index needs the view to exist. The listener is not called.
        if(this.currentIndex != index){
            this.currentIndex = index;
            fillView();
        }
    }
    
    public int getIndex(){
        return this.currentIndex;
    }

    public void setPopupSelectionListener(PopupSelectionListener listener){
        this.listener = listener;
    }

    /**
     * Receives 0 or 1 for a choice, or -1 for the backdrop.
     */
    public interface PopupSelectionListener{
        public void onItemSelected(int index);
    }
}
