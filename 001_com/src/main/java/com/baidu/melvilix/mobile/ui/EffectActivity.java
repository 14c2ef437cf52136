/*
 * Shows a title-less screen with one quick button, titled according to the intent's type extra. A
 * tap on the button sets two flags on the shared DataManager, then opens ExpendsView with a force
 * extra of 1 and closes this screen. The title bar's back button instead sends a broadcast through
 * ConstantFunctions and closes.
 */
package com.baidu.melvilix.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.fengchaolib.R;

public class EffectActivity extends UmbrellaBaseActiviy implements View.OnClickListener {
    public ImageButton quicklyButton;
    public int launchType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.effect_layout);
        quicklyButton = (ImageButton) findViewById(R.id.quickly_btn);
        quicklyButton.setOnClickListener(this);
        // accept must run before the launchType test below; setTitle always sets the default title
        // first, so for type 2 that title is replaced right away.
        accept();
        setTitle();
        if (launchType == 2) {
            getTitleContext();
            this.setTitleText(getString(R.string.package_tjjj_name));
        }

    }

    public final void setTitle() {
        getTitleContext();
        this.setTitleText(getString(R.string.package_kdsj_name));
        this.setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
    }

    public final void accept() {
        // A missing extra gives 0, which keeps the default title.
        launchType = getIntent().getIntExtra("type", 0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.quickly_btn) {
            DataManager.getInstance().APPLY = true;
            DataManager.getInstance().APPLY_MAIN = true;

            Intent intent = new Intent();
            intent.putExtra("force", 1);
            intent.setClass(EffectActivity.this, ExpendsView.class);
            startActivity(intent);
            // Finishing after startActivity takes this screen off the back stack, so going back
            // from ExpendsView skips it.
            this.finish();
        }
    }

    @Override
    public void onTitlebarLeftButtonClick(View v) {
        // ACTION LEFT BTN
        super.onTitlebarLeftButtonClick(v);
        // The broadcast is sent before finish, while this activity can still act as its context.
        ConstantFunctions.sendBroadCastToOpt1(this);
        this.finish();
    }
}
