/*
 * Adds nothing to BaseCreativeView; it is a shared parent for large-format creative views.
 */
package feed.creative.view;

import android.content.Context;

public class FeedBigBaseView extends BaseCreativeView {

    public FeedBigBaseView(Context context) {
        super(context);
    }
}
