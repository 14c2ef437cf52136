/*
 * Shows two agreement tabs, each a web page fragment with a remote page and a bundled copy as its
 * default, and requires both agreement checkboxes before going on. initView finds the views and
 * calls initSmartTabLayoutAndViewPager, which fills the pager adapter, links the tab strip to the
 * pager and makes the first tab bold. Later page changes move the bold style through
 * resetTabSelected. Confirming with both boxes ticked records the choice in DataManager, logs a
 * stat event, opens LearnActivity and closes this page. Cancelling shows a toast and closes it.
 * onResume pushes this activity into DataManager and onPause pops it.
 */
package com.baidu.umbrella.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.util.ImmersiveUtils;
import com.baidu.mainuilib.R;
import com.baidu.uilib.common.adapter.SmartWithFragmentAdapter;
import com.baidu.uilib.common.bean.SmartTabFragmentItem;
import com.baidu.uilib.common.wight.viewpager.BaseCommonViewPager;
import com.baidu.umbrella.ui.fragment.AgreementTabFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName AgreeActivity
 * @Description 用户协议展示
 */
public class AgreeActivity extends UmbrellaBaseActiviy implements View.OnClickListener {
    private CheckBox agreeUse;
    private CheckBox agreeYsqx;
    public SmartTabLayout smartTabLayout;
    public BaseCommonViewPager viewPager;
    private SmartWithFragmentAdapter adapter;

    private void initSmartTabLayoutAndViewPager() {
        List<SmartTabFragmentItem> lst = new ArrayList<>();
        // Each tab gets an online page plus a copy under android_asset, passed to the fragment as
        // its default page.
        lst.add(SmartTabFragmentItem.newInstance("用户协议", AgreementTabFragment.newInstanceWithDefault("https://protocol.example/yingxiaoProtocol.html", "file:////android_asset/yingxiaoProtocol.html")));
        lst.add(SmartTabFragmentItem.newInstance("隐私协议", AgreementTabFragment.newInstanceWithDefault("https://protocol.example/privacyProtocol.html", "file:////android_asset/privacyProtocol.html")));
        adapter = new SmartWithFragmentAdapter(getSupportFragmentManager(), lst);
        viewPager.setAdapter(adapter);
        smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                resetTabSelected(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // resetTabSelected(0) runs after setViewPager, so the tabs it looks up exist. Tab 0 is
        // bolded by hand because no page-selected event fires for the starting page.
        smartTabLayout.setViewPager(viewPager);
        resetTabSelected(0);
    }

    private void initView() {
        agreeUse = (CheckBox) findViewById(R.id.agree_use);
        agreeYsqx = (CheckBox) findViewById(R.id.agree_ysqx);
        findViewById(R.id.agree_commit).setOnClickListener(this);
        findViewById(R.id.agree_cancle).setOnClickListener(this);
        smartTabLayout = (SmartTabLayout) findViewById(R.id.agreement_tab);
        viewPager = (BaseCommonViewPager) findViewById(R.id.agreement_viewpager);
        initSmartTabLayoutAndViewPager();
    }

    /**
     * Walks every tab and makes the selected one bold and the others normal. For example, position
     * 1 of two tabs leaves tab 0 normal and makes tab 1 bold. A tab view that is not a TextView
     * makes the cast throw; the exception is swallowed and that tab keeps its style.
     */
    private void resetTabSelected(int position) {
        int cunt = adapter.getCount();
        for (int i = 0; i < cunt; i++) {
            try{
                TextView textView = (TextView) smartTabLayout.getTabAt(i);
                if (textView != null) {
                    textView.setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
                }
            }catch (Exception ignored){
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.agree_commit) {
            // Both boxes must be ticked. If either is clear, a toast is shown and nothing is
            // stored.
            if (!agreeUse.isChecked() || !agreeYsqx.isChecked()) {
                setToastMessage("请同意所有协议");
                return;
            }
            // The agreement is stored and counted before the next page opens. finish then removes
            // this page, so back does not return to it.
            DataManager.getInstance().initAgreePricacy(false);
            StatWrapper.onEvent(this, "同意隐私政策协议");
            Intent intent = new Intent();
            intent.setClass(AgreeActivity.this, LearnActivity.class);
            startActivity(intent);
            finish();

        } else if (id == R.id.agree_cancle) {
            // Cancel stores nothing, so the agreement stays unrecorded.
            setToastMessage("同意所有协议才可以使用示例app哦");
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersiveUtils.enableImmersionStatusBar(getWindow());
        setContentView(R.layout.agreement_activity);
        hideActionBar();
        initView();
    }


    @Override
    public void onPause() {
        super.onPause();
        DataManager.getInstance().popActivity(this);
    }

    @Override
    public void onResume() {
        // Portrait is forced before the base onResume. After that the activity is pushed into
        // DataManager, matching the pop in onPause, and the expiry check runs on every resume.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onResume();
        DataManager.getInstance().pushActivity(this);
        //onResume启动之时马上进行到期判断
        DataManager.getInstance().checkPausePeriod();
    }
}
