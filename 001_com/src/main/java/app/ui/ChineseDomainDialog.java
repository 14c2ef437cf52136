/*
 * A dialog whose layout id comes from getLayoutResId, with a close button as its only wiring.
 * onCreate runs the base setup first and then initView, while initData does nothing.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.baidu.fengchaolib.R;
import com.baidu.uilib.common.wight.dialog.base.BaseCustomDialog;

public class ChineseDomainDialog extends BaseCustomDialog {

    public View contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    public ChineseDomainDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.chinese_domain_dialog;
    }

    @Override
    public void initView() {
        // findViewById returns null for an id absent from the current content, so the close view
        // must be in the dialog's layout by the time initView runs.
        findViewById(R.id.chinese_domain_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void initData() {

    }
}
