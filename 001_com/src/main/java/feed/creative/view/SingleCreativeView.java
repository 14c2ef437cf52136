/*
 * Single-picture base view adding nothing beyond the context constructor.
 */
package feed.creative.view;

import android.content.Context;

/**
     * 单图
     */
    public class SingleCreativeView extends BaseCreativeView {

        public SingleCreativeView(Context context) {
            super(context);
        }
    }
