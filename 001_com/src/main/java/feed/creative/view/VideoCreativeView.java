package feed.creative.view;

import android.content.Context;

/**
 * Common parent of both video creative views; adds nothing to CreativeBaseView.
 */
public class VideoCreativeView extends CreativeBaseView {

    public VideoCreativeView(Context context) {
        super(context);
    }
}
