package feed.creative.view;

import android.content.Context;

/**
 * Common parent of both video creative views; adds nothing to BaseCreativeView.
 */
public class VideoCreativeView extends BaseCreativeView {

    public VideoCreativeView(Context context) {
        super(context);
    }
}
