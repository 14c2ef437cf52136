/*
 * Shows a text screen whose title and content come from intent extras as resource ids, with an
 * optional content text size in sp. The title starts as a default string and is replaced only by a
 * positive title id. Content and size are applied only when a positive content id is given.
 */
package com.baidu.umbrella.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.mainuilib.R;

/**
 * 展示可以指定title的本地textview的公用Activity
 */
public class SimpleTextActivity extends UmbrellaBaseActiviy {
    public static final String KEY_TITLE_SRC = "key_title_src";
    public static final String KEY_CONTENT_SRC = "key_content_src";
    public static final String KEY_CONTENT_TEXT_SIZE = "key_content_text_size";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.simple_text_layout);
        Intent intent = getIntent();
        if (intent == null) {
            // Finishes with an error toast when there is no intent to read extras from.
            this.finish();
            ConstantFunctions.setToastMessage(this, this.getString(R.string.system_errror));
            return;
        }

        setTitle();
        // -1 is the default for a missing extra, so any value that is not positive leaves the
        // default title or the empty content.
        int titleSrc = intent.getIntExtra(KEY_TITLE_SRC, -1);
        int contentSrc = intent.getIntExtra(KEY_CONTENT_SRC, -1);
        if (titleSrc > 0) {
            setTitleText(titleSrc);
        }

        if(contentSrc > 0) {
            TextView content = (TextView) findViewById(R.id.content);
            content.setText(contentSrc);
            // Example: a size extra of 16 sets the content to 16sp; without the extra the layout's
            // size stays.
            int spSize = intent.getIntExtra(KEY_CONTENT_TEXT_SIZE, -1);
            if (spSize > 0) {
                content.setTextSize(TypedValue.COMPLEX_UNIT_SP, spSize);
            }
        }
    }

    private void setTitle() {
        getTitleContext();
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
        setRightButtonVisibility(View.GONE);
        setTitleText(R.string.default_data);
    }

    @Override
    public void onTitlebarLeftButtonClick(View view) {
        super.onTitlebarLeftButtonClick(view);
        this.finish();
    }
}
