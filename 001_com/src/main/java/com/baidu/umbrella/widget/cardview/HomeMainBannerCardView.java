/*
 * Shows a list of ad contents in a view pager that advances itself every two seconds while the
 * window is visible, keeps a 1-based page label in step, and opens a tapped banner from the top
 * activity. bindData installs the contents and a new adapter only when the list differs from what
 * is already shown. onWindowVisibilityChanged starts and stops a self-reposting scroll message on
 * autoScrollHandler. The page listener reduces the pager's growing position to an index into
 * contents. currentPage, contents and windowVisible are shared by the handler, the listener and
 * bindData.
 */
package com.baidu.umbrella.widget.cardview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.zenvedor.tools.widget.HackyViewPager;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.mainuilib.R;
import com.baidu.umbrella.adapter.AdsViewPagerAdapterV2;
import com.baidu.umbrella.bean.AdActiveResponse;
import com.baidu.umbrella.bean.HomeMainListItem;

import java.util.List;

import app.misc.AdDisplayHelper;

public class HomeMainBannerCardView extends FrameLayout implements AdsViewPagerAdapterV2.OnContentClickListener {


    public LinearLayout indicatorLayout;
    public HackyViewPager adsViewPager;
    public View adsViewContainer;
    public TextView pageCountView;
    public TextView pageNoView;

    public List<AdActiveResponse.Content> contents;
    public int currentPage;
    public AdsViewPagerAdapterV2 adapter;

    public static final long SCROLL_DELAY_MS = 2 * 1000;
    public static final int MSG_SCROLL = 0x0;
    public static final int MSG_STOP = 0x1;

    public boolean windowVisible = false;

    /**
     * Each MSG_SCROLL reposts itself after SCROLL_DELAY_MS, so one message keeps the loop alive
     * until MSG_STOP or stopAutoScroll removes it. When windowVisible is false it returns without
     * reposting, which ends the loop.
     */
    public Handler autoScrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SCROLL:
                    if (!windowVisible) {
                        return;
                    }
                    if (adsViewPager != null && EmptyUtils.notEmpty(contents)
                            && DataManager.getInstance().isShowHomeMainFragment) {
                        // The position only ever grows; this cap keeps the increment from
                        // overflowing past Integer.MAX_VALUE.
                        if (currentPage < Integer.MAX_VALUE) {
                            currentPage++;
                        }
                        adsViewPager.setCurrentItem(currentPage, true);
                    }
                    // Reposted even when the pager did not move (no contents, or the home fragment
                    // not shown), so the loop keeps checking until those conditions hold.
                    autoScrollHandler.sendEmptyMessageDelayed(MSG_SCROLL, SCROLL_DELAY_MS);
                    break;
                case MSG_STOP: {
                    autoScrollHandler.removeMessages(MSG_SCROLL);
                    break;
                }
            }
        }
    };

    public HomeMainBannerCardView(Context context) {
        this(context, null);
    }

    @Override
    public void onContentClick(AdActiveResponse.Content content) {
        if (content == null) {
            return;
        }
        // The click is handled against the top activity, not this view's context, and is dropped
        // when that activity is missing or destroyed.
        Activity activity = DataManager.getTopActivity();
        if (activity != null && !activity.isDestroyed()) {
            AdDisplayHelper.handleBannerClick(activity, content.grooveKey, AdActiveResponse.getContentJumpUrl(content));
        }
    }

    public HomeMainBannerCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeMainBannerCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.home_main_banner_view_layout, this);
        indicatorLayout = view.findViewById(R.id.banner_indicator_layout);
        adsViewContainer = view.findViewById(R.id.ads_view_container);
        pageNoView = view.findViewById(R.id.page_no);
        pageCountView = view.findViewById(R.id.page_count);
        adsViewPager = view.findViewById(R.id.ads_view_pager);
        adsViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeping currentPage in step with the pager lets auto-scroll continue from a page
                // the user swiped to by hand.
                currentPage = position;
                int index = position;
                // The position is reduced modulo the content count, e.g. position 7 with 3
                // contents gives index 1, shown as page 2. Expects bindData to have set contents
                // before any page is selected.
                if (contents.size() > 0) {
                    index = position % contents.size();
                }
                if (index < 0) {
                    index += contents.size();
                }
                if (pageNoView != null) {
                    pageNoView.setText((index + 1) + "");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Needs at least two contents, since one or none leaves nothing to rotate. Stopping first
     * removes any pending message so only one scroll loop runs at a time.
     */
    public void startAutoScroll() {
        if (contents == null || contents.size() <= 1) {
            return;
        }
        stopAutoScroll();
        if (autoScrollHandler != null) {
            autoScrollHandler.sendEmptyMessageDelayed(MSG_SCROLL, SCROLL_DELAY_MS);
        }
    }

    public void stopAutoScroll() {
        if (autoScrollHandler != null) {
            // Passing null removes every pending message and callback, MSG_STOP included.
            autoScrollHandler.removeCallbacksAndMessages(null);
        }
    }

    public void bindData(HomeMainListItem item) {
        Object o = item.itemData;
        if (o == null || !(o instanceof List)) {
            return;
        }
        List<AdActiveResponse.Content> newContents = (List<AdActiveResponse.Content>) item.itemData;
        // When the new list has the same length and each content string equals its counterpart
        // ignoring case, the method returns early, keeping the current page and the running
        // scroll. Any exception during the comparison, such as a null content string, counts as a
        // change.
        if (EmptyUtils.notEmpty(contents) && EmptyUtils.notEmpty(newContents)
                && contents.size() == newContents.size()) {
            boolean sameContents = true;
            try {
                for (int i = 0; i < newContents.size(); i++) {
                    if (!newContents.get(i).content.equalsIgnoreCase(contents.get(i).content)) {
                        sameContents = false;
                        break;
                    }
                }
            } catch (Exception e) {
                sameContents = false;
            }
            if (sameContents) {
                return;
            }
        }
        // A changed list restarts at page 0 with a fresh adapter; the indicator row is hidden when
        // there is a single banner.
        currentPage = 0;
        contents = (List<AdActiveResponse.Content>) item.itemData;
        adsViewContainer.setVisibility(View.VISIBLE);
        indicatorLayout.setVisibility(contents.size() <= 1 ? View.GONE : View.VISIBLE);
        pageCountView.setText(String.valueOf(contents.size()));
        pageNoView.setText("1");
        // The adapter gets the context from DataManager and this view as its click listener, which
        // routes taps to onContentClick.
        adapter = new AdsViewPagerAdapterV2(DataManager.getInstance().getContext(), contents, this);
        adsViewPager.setAdapter(adapter);
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // INVISIBLE or GONE stops scrolling; otherwise windowVisible is set before
        // startAutoScroll, so the first queued message is not dropped by the handler's visibility
        // check.
        if (visibility == View.INVISIBLE || visibility == View.GONE) {
            windowVisible = false;
            stopAutoScroll();
        } else {
            windowVisible = true;
            startAutoScroll();
        }
    }
}
