/*
 * Chat list item that shows a notification's title, text and optional image. A tap anywhere on the
 * view is forwarded to the adapter's ItemEventListener together with the bound element. bind
 * stores the element and the listener, and the click handler installed in initViews reads them at
 * tap time.
 */
package com.baidu.zenvedor.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.umbrella.picture.ImageLoader;
import com.baidu.zenvedor.bean.EmiNotificationElement;
import com.baidu.emishulib.R;

import app.chat2.MessageListAdapter;

public class EmiNotificationView extends RelativeLayout implements
    MessageListAdapter.ItemBinder {

    public ImageView imageView;
    public TextView titleView;
    public TextView descriptionView;
    public EmiNotificationElement bean;
    /**
     * Null until the first bind that receives an EmiNotificationElement. The click handler checks
     * it, so taps before then are dropped.
     */
    public MessageListAdapter.ItemEventListener listener;

    public ImageLoader imageLoader;

    public EmiNotificationView(Context context) {
        super(context);
        initViews(context);
    }

    public EmiNotificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public EmiNotificationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    @Override
    public void bind(Object object, int position,
                     MessageListAdapter adapter, MessageListAdapter.ItemEventListener l) {
        // Objects of other types are ignored, leaving the previous element, listener and texts in
        // place.
        if (!(object instanceof EmiNotificationElement)) {
            return;
        }
        bean = (EmiNotificationElement) object;
        listener = l;

        titleView.setText(bean.title);
        descriptionView.setText(bean.text);

        // With a null or empty URL the image view is not touched and keeps whatever it last
        // showed.
        if (!TextUtils.isEmpty(bean.imgURL)) {
            // initViews already creates the loader, so this branch runs only if the public field
            // has been set to null from outside.
            if (null == imageLoader) {
                imageLoader = new ImageLoader(getContext());
            }
            imageLoader.displayImage(getContext(), bean.imgURL, imageView);
        }
    }

    public final void initViews(Context context) {
        inflate(context, R.layout.zenvedor_notification_view, this);

        titleView = (TextView) findViewById(R.id.notification_title);
        descriptionView = (TextView) findViewById(R.id.notification_description);
        imageView = (ImageView) findViewById(R.id.notification_image);
        imageLoader = new ImageLoader(context);

        // Reads listener and bean when the tap happens, so the handler always reflects the latest
        // bind.
        this.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                LogUtil.D("notification", "notification+emino");
                if (listener != null) {
                    listener.onItemClick(EmiNotificationView.this, bean);
                }
            }
        });
    }
}
