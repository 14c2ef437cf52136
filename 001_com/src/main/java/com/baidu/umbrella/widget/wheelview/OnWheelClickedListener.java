package com.baidu.umbrella.widget.wheelview;

/**
 * Told which wheel and which item index was clicked.
 */
public interface OnWheelClickedListener {
    /**
     * Callback method to be invoked when item clicked
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
