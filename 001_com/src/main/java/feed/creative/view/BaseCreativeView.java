/*
 * Base layout for the creative preview views, holding the style code each subclass checks in
 * setData and two helpers shared by all of them.
 */
package feed.creative.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.feed.creative.bean.FeedMaterialStrBean;

import java.util.ArrayList;
import java.util.List;

public class BaseCreativeView extends LinearLayout {

    public int materialStyle;

    public BaseCreativeView(Context context) {
        super(context);
    }

    /**
     * Collects non-empty image URLs in list order; returns null for null data or no pictures, but
     * an empty array when every entry is null or blank.
     */
    public String[] getPictureUrls(FeedMaterialStrBean data) {

        List<String> pics = new ArrayList<>();
        if (data != null && data.pictures != null && data.pictures.size() > 0) {
            for (int i = 0; i < data.pictures.size(); i++) {
                FeedMaterialStrBean.Image image = data.pictures.get(i);
                if (image != null && !TextUtils.isEmpty(image.image)) {
                    pics.add(image.image);
                }
            }
            return pics.toArray(new String[pics.size()]);
        }
        return null;
    }

    /**
     * Empty text or a null view leaves the current text untouched.
     */
    public void setTextIfNotEmpty(TextView textView, String text) {
        if (!TextUtils.isEmpty(text) && textView != null) {
            textView.setText(text);
        }
    }
}
