/*
 * Maps a creative's material style code to a preview view class, builds that view with the code,
 * context and image loader, and then binds the material through the CreativeView interface.
 * Several codes share one view class, and each view is given the code it was made for. A null
 * material or an unlisted code gives a FeedDefaultView with no data bound.
 */
package materialview;

import android.content.Context;

import com.baidu.commonlib.umbrella.picture.ImageLoader;
import com.baidu.feed.creative.bean.FeedMaterialStrBean;

import creative.CreativeView;
import feed.creative.view.BaseCreativeView;
import feed.creative.view.BigVideoCreativeView;
import feed.creative.view.FeedDefaultView;
import feed.creative.view.FeedLinkMobileView;
import feed.creative.view.FeedOpenAppView;
import feed.creative.view.FeedSingleAdView;
import feed.creative.view.NewVideoCreativeView;
import feed.creative.view.OriginVideoCreativeView;
import feed.creative.view.SingleHeadCreativeView;
import feed.creative.view.SingleOriginCreativeView;
import feed.creative.view.TripleDownloadCreativeView;
import feed.creative.view.TripleHeadCreativeView;
import feed.creative.view.TripleOriginCreativeView;
import feed.creative.view.TripleRightCreativeView;

/**
 * Picks the preview view of a feed creative by its material style (the style groups of the creative
 * detail layouts) and binds the material to it. Without a material, or for a style with no preview,
 * the default view is returned.
 */
public class FeedMaterialViewFactory {

    /**
     * The context is shared by every view this factory makes.
     */
    private final Context context;

    public FeedMaterialViewFactory(Context context) {
        this.context = context;
    }

    public BaseCreativeView createView(FeedMaterialStrBean material, int materialStyle, ImageLoader imageLoader) {
        // Checked before the style, so setData is never called with a null material.
        if (material == null) {
            return new FeedDefaultView(context);
        }
        BaseCreativeView view;
        // Example: 221 gives a TripleOriginCreativeView and 402 gives the default view, since it
        // is in no case list.
        switch (materialStyle) {
            case 101:
            case 105:
            case 301:
            case 305:
                view = new SingleOriginCreativeView(materialStyle, context, imageLoader);
                break;
            case 102:
            case 104:
            case 221:
            case 223:
            case 304:
            case 307:
                view = new TripleOriginCreativeView(materialStyle, context, imageLoader);
                break;
            case 103:
            case 109:
                view = new NewVideoCreativeView(materialStyle, context, imageLoader);
                break;
            case 112:
                view = new OriginVideoCreativeView(materialStyle, context, imageLoader);
                break;
            case 106:
            case 107:
                view = new BigVideoCreativeView(materialStyle, context, imageLoader);
                break;
            case 201:
            case 212:
                view = new SingleHeadCreativeView(materialStyle, context, imageLoader);
                break;
            case 202:
            case 205:
            case 206:
            case 213:
            case 216:
            case 217:
            case 220:
            case 222:
            case 302:
            case 303:
            case 306:
                view = new FeedLinkMobileView(materialStyle, context, imageLoader);
                break;
            case 203:
            case 214:
                view = new TripleHeadCreativeView(materialStyle, context, imageLoader);
                break;
            case 204:
            case 207:
            case 208:
            case 215:
            case 218:
            case 219:
                view = new TripleDownloadCreativeView(materialStyle, context, imageLoader);
                break;
            case 209:
            case 211:
                view = new FeedSingleAdView(materialStyle, context, imageLoader);
                break;
            case 210:
                view = new TripleRightCreativeView(materialStyle, context, imageLoader);
                break;
            case 401:
            case 403:
            case 405:
            case 406:
                view = new FeedOpenAppView(materialStyle, context, imageLoader);
                break;
            default:
                // Returned directly, so the default view for an unknown style never receives the
                // material.
                return new FeedDefaultView(context);
        }
        ((CreativeView) view).setData(material);
        return view;
    }
}
