/*
 * Two-column row built from a layout, with a name text view and a content text view. Setters
 * change their text and their width in pixels.
 */
package com.baidu.zenvedor.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.emishulib.R;

public class EmiCommonRowView extends LinearLayout {

    public TextView nameView;
    public TextView contentView;

    public EmiCommonRowView(Context context) {
        super(context);
        initViews(context);
    }

    public EmiCommonRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public EmiCommonRowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public final void initViews(Context context) {
        inflate(context, R.layout.zenvedor_common_row_view, this);
        nameView = (TextView)findViewById(R.id.tv_name);
        contentView = (TextView)findViewById(R.id.tv_content);
    }

    /**
     * 设置栏目Name的文案
     */
    public void setTvName(String tvName) {
        // Null or empty text is ignored, so the row keeps whatever the layout or an earlier call
        // set. It cannot be cleared through this setter, and setContent behaves the same way.
        if (!TextUtils.isEmpty(tvName)) {
            nameView.setText(tvName);
        }
    }

    /**
     * 设置栏目内容
     */
    public void setContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
    }

    /**
     * 设置TvName的宽度
     */
    public void setTvNameWidth(int width) {
        // A width of zero or below is skipped. setWidth takes pixels, so dp values have to be
        // converted before the call.
        if (width > 0) {
            nameView.setWidth(width);
        }
    }

    /**
     * 设置TvContentView宽度
     */
    public void setTvContentWidth(int width) {
        if (width > 0) {
            contentView.setWidth(width);
        }
    }
}
