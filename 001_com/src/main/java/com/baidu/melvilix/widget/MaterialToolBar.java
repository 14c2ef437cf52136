/*
 * Tool bar with a search field and filter and batch buttons, all found by id in onFinishInflate.
 * Clicks on these three views, and a finger lift on the search field, go to one
 * MeterialToolBarListener. With no listener set, clicks are ignored and touches pass through to
 * the field. The enable methods grey out the buttons' text, and the filter one also swaps the left
 * icon. setFilterIcon chooses among three filter icons.
 */
package com.baidu.melvilix.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.melvilix.ui.R;

/*
 * 物料Tab中间的过滤控件
 * 
 * include此控件即可，控件直接嵌入
 * 
 * ToolBar属于业务相关的控件
 * 
 * MaterialToolBarListener为内部类接口，所有的事件由此反馈给业务逻辑
 */
public class MaterialToolBar extends LinearLayout implements OnClickListener,
        OnTouchListener {

    private EditText searchEditor;

    private TextView filterBtn;
    
    private TextView batchBtn;
    
    /**
     * Null until setMaterialToolBarListener is called; every dispatch checks it first.
     */
    private MeterialToolBarListener listener;
    
    public MaterialToolBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);        
    }
    
    public MaterialToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);       
    }

    public MaterialToolBar(Context context) {
        super(context);
    }
    
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        
        filterBtn = (TextView) findViewById(R.id.filter);
        batchBtn = (TextView) findViewById(R.id.batch);
        searchEditor = (EditText) findViewById(R.id.search_edit);
        filterBtn.setOnClickListener(this);
        batchBtn.setOnClickListener(this);
        // The search field gets both a click and a touch listener. With a listener set, onTouch
        // consumes ACTION_UP, so the field's own click never fires and onSearchEditorClick is sent
        // once, from onTouch.
        searchEditor.setOnClickListener(this);
        searchEditor.setOnTouchListener(this);
    }
    
    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Dispatches by view id; ids other than the three views wired in onFinishInflate are
            // ignored.
            switch (v.getId()) {
                case R.id.search_edit:
                    listener.onSearchEditorClick();
                    break;
                
                case R.id.filter:
                    listener.onFilterButtonClick();
                    break;
                
                case R.id.batch:
                    listener.onBatchButtonClick();
                    break;
            }
        }        
    }

    public void setMaterialToolBarListener(MeterialToolBarListener listener) {
        this.listener = listener;
    }
    
    public void setSearchHint(String searchHint) {
        searchEditor.setHint(searchHint);
    }
    
    public void setSearchHint(int stringResId) {
        String searchHint = getResources().getString(stringResId);
        setSearchHint(searchHint);
    }
    
    /**
     * Selected takes priority over the enabled state. Otherwise the icon follows
     * filterBtn.isEnabled(): for example, selected false on a disabled button gives the unabled
     * icon. Call setFilterBtnEnable first when both change.
     */
    public void setFilterIcon(boolean selected) {
        Drawable filterDrawable = null;
        if (selected) {
            filterDrawable = getResources().getDrawable(R.drawable.icon_material_tool_bar_filter);
        } else if (filterBtn.isEnabled()){
            filterDrawable = getResources().getDrawable(R.drawable.icon_material_tool_bar);
        } else {
            filterDrawable = getResources().getDrawable(R.drawable.icon_material_tool_bar_unabled);
        }
        
        // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
        // drawable's own size.
        filterDrawable.setBounds(0, 0, filterDrawable.getIntrinsicWidth(), 
                filterDrawable.getIntrinsicHeight());
        filterBtn.setCompoundDrawables(filterDrawable, null, null, null);
    }
    
    /**
     * Also resets the icon to its unselected form, replacing any icon set earlier by
     * setFilterIcon(true).
     */
    public void setFilterBtnEnable(boolean enabled) {
        filterBtn.setEnabled(enabled);
        Drawable filterDrawable = null;
        if (enabled) {
            filterBtn.setTextColor(getResources().getColor(R.color.homepage_tab_string_color));
            filterDrawable = getResources().getDrawable(R.drawable.icon_material_tool_bar);
        } else {
            filterBtn.setTextColor(getResources().getColor(R.color.color_c3c3c3));
            filterDrawable = getResources().getDrawable(R.drawable.icon_material_tool_bar_unabled);
        }
        
        filterDrawable.setBounds(0, 0, filterDrawable.getIntrinsicWidth(), 
                filterDrawable.getIntrinsicHeight());
        filterBtn.setCompoundDrawables(filterDrawable, null, null, null);
    }
    
    /**
     * Only the text colour changes here; the batch button has no icon to swap.
     */
    public void setBatchBtnEnable(boolean enabled) {
        batchBtn.setEnabled(enabled);
        if (enabled) {
            batchBtn.setTextColor(getResources().getColor(R.color.homepage_tab_string_color));
        } else {
            batchBtn.setTextColor(getResources().getColor(R.color.color_c3c3c3));
        }
    }
    
    public interface MeterialToolBarListener {
        public void onSearchEditorClick();
        public void onFilterButtonClick();
        public void onBatchButtonClick();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns true only for ACTION_UP with a listener set. Every other event returns false, so
        // the search field handles it normally.
        switch(event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onSearchEditorClick();
                    return true;
                }
        }
            
        return false;
        
    }


}
