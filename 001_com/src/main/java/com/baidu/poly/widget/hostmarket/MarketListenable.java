/*
 * Lets a view accept the listener for market item switch actions.
 */
package com.baidu.poly.widget.hostmarket;

public interface MarketListenable {
    void setListener(MarketItemView.ItemActionListener listener);
}
