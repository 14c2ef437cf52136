/*
 * Shows one guarantee card: an icon loaded from the JSON "iconUrl" through ImageLoader2's shared
 * instance, and a line of text from "text".
 */
package app.stay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.poly.R;

import org.json.JSONObject;

import image.ImageLoader2;

public class StayGuaranteeView extends FrameLayout {

    public ImageView icon;

    public TextView text;

    public StayGuaranteeView(Context context) {
        super(context);
        initViews();
    }

    public final void initViews() {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.poly_view_stay_guarantee_item, this, true);
        icon = itemView.findViewById(R.id.poly_guarantee_icon);
        text = itemView.findViewById(R.id.poly_guarantee_text);
    }

    public void setData(JSONObject jsonObject) {
        // A null object leaves both views unchanged. Missing keys give empty strings from
        // optString, and an empty URL is passed to the loader unchanged.
        if (jsonObject != null) {
            String iconUrl = jsonObject.optString("iconUrl");
            String textStr = jsonObject.optString("text");
            ImageLoader2.getInstance().load(icon, iconUrl);
            text.setText(textStr);
        }
    }
}
