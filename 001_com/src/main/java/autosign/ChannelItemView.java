/*
 * Displays one sign-channel row. bind fills the icon, name, check image and optional description
 * from a SignChannel. A tap on the row is forwarded to the ItemClickListener given to bind, which
 * AutoSignView uses to change the selection and rebuild all rows.
 */
package autosign;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.poly.R;

import image.ImageLoader2;

public class ChannelItemView extends FrameLayout implements View.OnClickListener {


    public ImageView icon;
    public TextView nameText;
    public ImageView selectIcon;
    public TextView descText;
    public ItemClickListener listener;

    public ChannelItemView(Context context) {
        super(context);
        initViews();
    }

    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.poly_view_auto_sign_channel_item, this, true);
        icon = this.findViewById(R.id.poly_sign_item_image);
        nameText = this.findViewById(R.id.poly_sign_item_name);
        selectIcon = findViewById(R.id.poly_sign_item_select_view);
        descText = findViewById(R.id.poly_sign_channel_desc_view);
        setOnClickListener(this);
    }

    /**
     * The checked image appears only when selected is exactly 1. The description view is made
     * visible only for a non-empty payText; otherwise it keeps the visibility from its layout.
     */
    public void bind(SignChannel channel, ItemClickListener listener) {
        ImageLoader2.getInstance().load(icon, channel.getIcon());
        nameText.setText(channel.getDisplayName());
        int selected = channel.getSelected();
        selectIcon.setImageResource(selected == 1 ? R.drawable.channel_checked : R.drawable.unchecked);
        this.listener = listener;
        String payText = channel.getPayText();
        if (!TextUtils.isEmpty(payText)) {
            descText.setText(payText);
            descText.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onClick(View v) {
        // Taps that arrive before bind has supplied a listener are ignored.
        if (this.listener != null) {
            this.listener.onItemClick(this);
        }
    }


    public interface ItemClickListener {
        void onItemClick(ChannelItemView view);
    }

}
