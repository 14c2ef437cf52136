/*
 * Renders one coupon card from a JSON object: a title, a subtitle read from the "text" key, and a
 * price. The price is the fullwidth currency sign U+FFE5 followed by the formatted marketMoney.
 * The item layout is inflated into this frame in the constructor.
 */
package app.stay;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import utils.DensityUtils;
import utils.MoneyFormatter;
import utils.TextFitter;

import com.baidu.poly.R;

import org.json.JSONObject;

public class StayCouponView extends FrameLayout {

    public TextView title;

    public TextView subtitle;

    public TextView price;

    public StayCouponView(Context context) {
        super(context);
        initViews();
    }

    public final void initViews() {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.poly_view_stay_coupon_item, this, true);
        title = itemView.findViewById(R.id.poly_stay_coupon_title);
        subtitle = itemView.findViewById(R.id.poly_stay_coupon_subtitle);
        price = itemView.findViewById(R.id.poly_stay_coupon_price);
    }

    /**
     * A null object leaves all three views unchanged. Missing title or text show as empty strings.
     */
    public void setData(JSONObject jsonObject) {
        if (jsonObject != null) {
            String titleStr = jsonObject.optString("title", "");
            title.setText(titleStr);
            String subtitleStr = jsonObject.optString("text", "");
            subtitle.setText(subtitleStr);
            // A missing marketMoney formats as 0. The currency sign always sits at index 0, which
            // is why the span below covers range 0 to 1.
            String priceStr = "\uffe5" + MoneyFormatter.format(jsonObject.optLong("marketMoney", 0));
            SpannableString spannableString = new SpannableString(priceStr);
            // Only the currency sign gets a fixed 13sp size, converted to pixels.
            spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(getContext(), 13)), 0, 1, 33);
            // The fitted size is applied in dp to the whole string. The sign keeps its own
            // absolute size from the span above.
            float sp = TextFitter.fitTextSize(getContext(), Typeface.DEFAULT_BOLD, 65, 21, priceStr);
            price.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sp);
            price.setText(spannableString);
        }
    }
}
