/*
 * Three-picture base view adding nothing beyond the context constructor.
 */
package feed.creative.view;

import android.content.Context;

/**
     * 三图
     */

    public class TripleCreativeView extends BaseCreativeView {

        public TripleCreativeView(Context context) {
            super(context);
        }
    }
