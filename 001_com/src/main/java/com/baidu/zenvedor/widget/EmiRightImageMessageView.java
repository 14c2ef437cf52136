/*
 * Renders an image message sent by the user: bind reads the file path from the bean, sizes the
 * image box from the picture's own proportions, loads it with Glide, and shows a resend control
 * when sending failed. If the file is gone, a placeholder replaces both the image and the button.
 * Tapping the image opens the picture viewer on that path, and tapping resend reports the message
 * to the callback that bind stored along with it.
 */
package com.baidu.zenvedor.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.commonlib.util.UIUtils;
import com.baidu.zenvedor.activity.PicViewerActivity;
import com.baidu.zenvedor.bean.EmiRightImageMessageBean;
import com.baidu.emishulib.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;

import app.chat2.MessageListAdapter;

/**
 * user message : image
 */
public class EmiRightImageMessageView extends RelativeLayout implements MessageListAdapter.ItemBinder {
    public ImageView contentImage;
    public View missingImage;
    public ImageView resendButton;
    /**
     * Set by bind and read by both click handlers; null until the first bind.
     */
    public EmiRightImageMessageBean message;
    public MessageListAdapter.ItemEventListener callback;
    /**
     * Both bounds are 170dp in pixels, set in initView; the picture's longer side is fitted to one
     * of them.
     */
    public int imageWidth;
    public int imageHeight;

    public EmiRightImageMessageView(Context context) {
        super(context);
        initView(context);
    }

    public EmiRightImageMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EmiRightImageMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public void bind(Object bean, int position, MessageListAdapter adapter,
                     MessageListAdapter.ItemEventListener callback) {
        // Beans of another type leave the view unchanged, including the callback and message from
        // an earlier bind.
        if (!(bean instanceof EmiRightImageMessageBean)) {
            return;
        }
        this.callback = callback;
        message = (EmiRightImageMessageBean) bean;
        File file = new File(message.content);
        if (file.exists()) {
            missingImage.setVisibility(GONE);
            contentImage.setVisibility(VISIBLE);
            resendButton.setVisibility(VISIBLE);
            String path = "file:///" + message.content;
            ImageSize imageSize = measureImage(message.content);
            float ratio = imageSize.aspectRatio;
            boolean landscape = imageSize.landscape;
            // Example: a 400x200 picture is landscape with ratio 2.0, giving width imageWidth and
            // height imageWidth/2; a 200x400 one has ratio 0.5, giving width imageHeight*0.5 and
            // height imageHeight.
            int w = landscape ? imageWidth : (int) (imageHeight * ratio);
            int h = landscape ? (int) (imageWidth / ratio) : imageHeight;
            // This cast requires the image view's parent in zenvedor_right_image_view to be a
            // FrameLayout.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentImage.getLayoutParams();
            params.width = w;
            params.height = h;
            // Glide decodes at most 170dp and rounds the corners with a 30dp radius; the path is
            // passed as a file URI.
            Glide.with(getContext()).load(Uri.parse(path)).apply(new RequestOptions().override(UIUtils.dp2px(getContext(),170)).transform(new RoundedCorners(UIUtils.dp2px(getContext(), 30)))).into(contentImage);
            // Final resend visibility is chosen here: hidden once the message succeeded, shown
            // otherwise.
            if (message.isSuccess()) {
                resendButton.setVisibility(GONE);
            } else {
                resendButton.setVisibility(VISIBLE);
            }
        } else {
            missingImage.setVisibility(VISIBLE);
            contentImage.setVisibility(GONE);
            resendButton.setVisibility(GONE);
        }
    }

    public final ImageSize measureImage(String path) {
        ImageSize size = new ImageSize();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read, so outWidth and outHeight are filled without allocating the
        // bitmap; decodeFile returns null in this mode by design.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int w = options.outWidth;
        int h = options.outHeight;
        // A square image counts as landscape.
        size.landscape = w >= h;
        size.aspectRatio = (float)w / h;
        return size;
    }

    public final void initView(Context context) {
        inflate(context, R.layout.zenvedor_right_image_view, this);
        contentImage = (ImageView) findViewById(R.id.image_content);
        contentImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> list = new ArrayList<>();
                list.add(message.content);
                // The viewer gets a one-item list with this message's path and url_type 2;
                // FLAG_ACTIVITY_NEW_TASK lets the start work when the context is not an Activity.
                Intent intent = new Intent(getContext().getApplicationContext(), PicViewerActivity.class);
                intent.putStringArrayListExtra("url_list_key", list);
                intent.putExtra("url_type", 2);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        });
        missingImage = findViewById(R.id.image_missing);
        resendButton = (ImageView) findViewById(R.id.resend_button);
        resendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports this view and the message with code 5; nothing happens before a bind or
                // without a callback.
                if (callback != null && message != null) {
                    callback.onItemChildClick(EmiRightImageMessageView.this, null, message, 5);
                }
            }
        });

        imageWidth = UIUtils.dp2px(getContext(),170);
        imageHeight = UIUtils.dp2px(getContext(),170);

    }

    public class ImageSize {
        public float aspectRatio;
        public boolean landscape;
    }
}
