/*
 * Inflates the default creative layout and nothing more. It does not implement CreativeView and
 * takes no material data.
 */
package feed.creative.view;

import android.content.Context;
import android.widget.TextView;

import com.baidu.fengchaolib.R;

public class FeedDefaultView extends BaseCreativeView {

    public TextView titleView;

    public FeedDefaultView(Context context) {
        super(context);
        initViews(context);
    }

    public final void initViews(Context context) {
        inflate(context, R.layout.feed_creative_default_layout, this);
    }
}
