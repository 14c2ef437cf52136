package com.baidu.commonlib.umbrella.widget.cardslideview;

import android.content.Context;
import android.view.View;

/**
 * Builds the view of one card of a card slide view from its data.
 */
public interface CardHandler<T> {
    View onBind(Context context, T data, int position, int type);
}
