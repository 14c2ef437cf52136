/*
 * Shows a full-screen, title-less preview of one creative in a swipeable pager, with left and
 * right arrows, four page dots and a button that flips the screen orientation. onCreate reads the
 * creative and a from-detail flag from the launching intent and hands them to the pager adapter.
 * The layout is fitted to the orientation on the first onStart and again on each configuration
 * change. Arrow taps and swipes both end in onPageSelected, which keeps currentPage, the dots and
 * the arrow states in step for pages 0 to MAX_PAGE_INDEX.
 */
package com.baidu.melvilix.mobile.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.baidu.commonlib.melvilix.bean.CreativeInfo;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.zenvedor.tools.widget.HackyViewPager;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.melvilix.adapter.CreativePreviewPagerAdapter;
import com.baidu.fengchaolib.R;

public class CreativePreviewActivity extends UmbrellaBaseActiviy implements View.OnClickListener, ViewPager.OnPageChangeListener, IFcProduct {
    public static final String KEY_IS_FROM_CREATIVE_DETAIL = "KEY_IS_FROM_CREATIVE_DETAIL";
    private static final String TAG = "CreativePreviewActivity";
    /**
     * Highest page index the arrows and dots allow; with the four dots this gives pages 0 to 3.
     */
    private static final int MAX_PAGE_INDEX = 3;

    private int currentOrientation;
    private RelativeLayout bottomControlPanel;
    private LinearLayout leftArrowContainer, rightArrowContainer;
    private ImageView leftArrow, rightArrow, tipsImage;
    private LinearLayout revolveScreemTips, closeBtn;
    private TextView tipsText;
    /**
     * One dot per page, with dot i selected while page i is shown, so the length must stay
     * MAX_PAGE_INDEX + 1.
     */
    private ImageView[] dots = new ImageView[4];

    private HackyViewPager viewPager;
    private CreativePreviewPagerAdapter adapter;

    /**
     * Index of the shown page, updated by arrow taps and by onPageSelected, so the arrows step on
     * from wherever a swipe left off.
     */
    private int currentPage;

    private CreativeInfo creativeInfo;
    /**
     * Guards onStart so the layout is fitted to the orientation only once; later rotations are
     * handled by onConfigurationChanged.
     */
    private boolean isFirstOnStart = true;
    private boolean isFromCreativeDetail = false;
    public static final String KEY_CREATIVE_INFO = "KEY_CREATIVE_INFO";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The portrait layout is always inflated; landscape is handled by resizing the bottom
        // panel in changeToLandscape, not by a second layout.
        setContentView(R.layout.creative_preview_portrait);
        setSupportOrientation(true);
        // initData must run before initView, because the adapter built there takes creativeInfo
        // and isFromCreativeDetail.
        initData();
        initView();

        hideActionBar();
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.D(TAG, "onStart");
        // Reads the real orientation, which can already be landscape if the device was turned at
        // launch; any value other than landscape takes the portrait path.
        if (isFirstOnStart) {
            currentOrientation = getResources().getConfiguration().orientation;
            LogUtil.D(TAG, "first onStart, orientation = " + currentOrientation);
            if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                changeToLandscape();
            } else {
                changeToPortrait();
            }
            isFirstOnStart = false;
        }
    }

    private void initData() {
        Intent intent = this.getIntent();
        if (intent != null) {
            // A missing extra leaves creativeInfo null, and that null is what the adapter
            // receives.
            creativeInfo = (CreativeInfo)intent.getSerializableExtra(KEY_CREATIVE_INFO);
            isFromCreativeDetail = intent.getBooleanExtra(KEY_IS_FROM_CREATIVE_DETAIL, false);
        }
        currentPage = 0;
    }

    private void initView() {
        closeBtn = (LinearLayout)findViewById(R.id.close_btn);
        closeBtn.setOnClickListener(this);

        revolveScreemTips = (LinearLayout)findViewById(R.id.revolve_screem_tips);
        revolveScreemTips.setOnClickListener(this);
        tipsText = (TextView) findViewById(R.id.creative_preview_tips_text);
        tipsImage = (ImageView) findViewById(R.id.creative_preview_tips_image);
        bottomControlPanel = (RelativeLayout)findViewById(R.id.creative_preview_bottom_control_panel);

        leftArrowContainer = (LinearLayout)findViewById(R.id.creative_preview_left_arrow_container);
        leftArrowContainer.setOnClickListener(this);
        rightArrowContainer = (LinearLayout)findViewById(R.id.creative_preview_right_arrow_container);
        rightArrowContainer.setOnClickListener(this);
        leftArrow = (ImageView) findViewById(R.id.creative_preview_left_arrow);
        // The page listener is attached only after the adapter is set, so onPageSelected is never
        // called for page 0; the disabled left arrow and the selected first dot are therefore set
        // here by hand.
        leftArrow.setEnabled(false);
        rightArrow = (ImageView) findViewById(R.id.creative_preview_right_arrow);

        dots[0] = (ImageView)findViewById(R.id.creative_preview_dot1);
        dots[0].setSelected(true);
        dots[1] = (ImageView)findViewById(R.id.creative_preview_dot2);
        dots[2] = (ImageView)findViewById(R.id.creative_preview_dot3);
        dots[3] = (ImageView)findViewById(R.id.creative_preview_dot4);

        viewPager = (HackyViewPager) findViewById(R.id.creative_preview_view_pager);
        adapter = new CreativePreviewPagerAdapter(this, creativeInfo,
                isFromCreativeDetail);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onClick(View view) {
        LogUtil.D(TAG, "onClick, id = " + view.getId());
        int id = view.getId();
        if (id == R.id.close_btn) {
            finish();
        } else if (id == R.id.revolve_screem_tips) {
            // Requests the opposite orientation: portrait asks for landscape, and any other value,
            // including landscape, asks for portrait; the rotation then reaches changeToLandscape
            // or changeToPortrait.
            boolean isPortrait = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
            setRequestedOrientation(isPortrait == true ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (id == R.id.creative_preview_left_arrow_container) {
            // Steps stay within 0 and MAX_PAGE_INDEX, and setCurrentItem then fires onPageSelected
            // to redo the dots and arrows; for example, a right tap on page 2 moves to page 3 and
            // disables the right arrow.
            if (currentPage != 0) {
                currentPage = (currentPage - 1);
                viewPager.setCurrentItem(currentPage);
            }
        } else if (id == R.id.creative_preview_right_arrow_container) {
            if (currentPage != MAX_PAGE_INDEX) {
                currentPage = (currentPage + 1);
                viewPager.setCurrentItem(currentPage);
            }
        }
    }

    // 横屏--->竖屏
    private void changeToPortrait() {
        // In portrait the tip shows landscape, the orientation that tapping the tips button
        // switches to.
        tipsText.setText(R.string.landscape_tips);
        tipsImage.setImageResource(R.drawable.creative_preview_landscape);
        // The cast requires the panel's parent to be a RelativeLayout; only the height changes, so
        // the panel's other layout rules are kept.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomControlPanel.getLayoutParams();
        layoutParams.height = (int)getResources().getDimension(R.dimen.bottom_control_panel_height_portait);
        bottomControlPanel.setLayoutParams(layoutParams);
        if (adapter != null) {
            adapter.notifyOrientationChanged(Configuration.ORIENTATION_PORTRAIT);
        } else {
            LogUtil.W(TAG, "adapter is null, so do NOT notify orientation changed to portrait!");
        }
    }

    // 竖屏--->横屏
    private void changeToLandscape() {
        tipsText.setText(R.string.portrait_tips);
        tipsImage.setImageResource(R.drawable.creative_preview_portrait);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomControlPanel.getLayoutParams();
        layoutParams.height = (int)getResources().getDimension(R.dimen.bottom_control_panel_height_landscape);
        bottomControlPanel.setLayoutParams(layoutParams);
        if (adapter != null) {
            adapter.notifyOrientationChanged(Configuration.ORIENTATION_LANDSCAPE);
        } else {
            LogUtil.W(TAG, "adapter is null, so do NOT notify orientation changed to landscape");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        LogUtil.D(TAG, "onConfigurationChanged newOrientation = " + newConfig.orientation);
        // Stored so the field always holds the latest orientation; any value other than landscape,
        // including undefined, takes the portrait path.
        currentOrientation = newConfig.orientation;
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            changeToLandscape();
        } else {
            // 竖屏
            changeToPortrait();
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        // Exactly one dot is selected when position is between 0 and 3; a higher position would
        // leave every dot unselected.
        for (int i = 0; i < dots.length; i++) {
            if (i == position) {
                dots[i].setSelected(true);
            } else {
                dots[i].setSelected(false);
            }
        }

        // The arrow images only show the state, because the click handler checks currentPage on
        // its own before moving.
        if (position == 0) {
            leftArrow.setEnabled(false);
            rightArrow.setEnabled(true);
            
        } else if (position == MAX_PAGE_INDEX) {
            leftArrow.setEnabled(true);
            rightArrow.setEnabled(false);

        } else {
            leftArrow.setEnabled(true);
            rightArrow.setEnabled(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }
}
