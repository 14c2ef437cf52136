/*
 * Shows a swiping banner of rolled ads, with a row of page dots and a timed auto-advance. setData
 * takes a GetRolledAdsResponse into ads and calls updateAds. On first use, updateAds builds the
 * adapter and the dots, starts on a large multiple of the ad count and starts the Timer. The Timer
 * thread only posts MSG_SCROLL_AD to handler, which advances the ViewPager. onPageSelected then
 * writes the shown page back into currentPosition and maps it onto a dot, while ad taps come back
 * through onAdClick.
 */
package com.baidu.feed.homepage.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.baidu.commonlib.adapter.ConfigAdapter;
import com.baidu.commonlib.feed.bean.GetRolledAdsResponse;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.zenvedor.tools.widget.HackyViewPager;
import com.baidu.commonlib.protocol.ProtocolParser;
import com.baidu.feed.homepage.adapter.AdsBannerAdapter;
import com.baidu.fengchaolib.R;
import com.baidu.wolf.sdk.fengxi.statsfengxi.StatsFengxi;

import java.util.Timer;
import java.util.TimerTask;

public class AdsBannerView extends LinearLayout implements ConfigAdapter.ConfigItem, AdsBannerAdapter.OnAdClickListener {
    public static final int MSG_SCROLL_AD = 1;
    public static final int SCROLL_INTERVAL_MS = 3000;

    public Context context;
    public LinearLayout adContainer;
    public HackyViewPager viewPager;
    public Timer timer;
    public LinearLayout dotsContainer;
    /**
     * Holds one dot per ad, indexed by ad position; it stays null when there is a single ad, which
     * onPageSelected checks before touching it.
     */
    public ImageView[] dotViews;
    public AdsBannerAdapter adapter;
    public GetRolledAdsResponse ads;
    public GetRolledAdsResponse lastAds = null;
    public int currentPosition = 0;

    /**
     * Created without a Looper, so it runs on the Looper of the thread that built the view; the
     * Timer's posts are carried off the Timer thread before the ViewPager is touched.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SCROLL_AD:
                    if (viewPager != null && ads != null && ads.ads != null) {
                       // Pre-increment: the page passed is the one after the current page.
                       // onPageSelected later overwrites currentPosition with the page actually
                       // selected.
                       viewPager.setCurrentItem(++currentPosition, true);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public AdsBannerView(Context context) {
        super(context);
        initView(context);
    }

    public AdsBannerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AdsBannerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public void onAdClick(GetRolledAdsResponse.Ads ads) {
        if (ads != null) {
            //点击日志埋点
            StatsFengxi.getInstance().onManualEvent(context.getString(R.string.feed_home_ad_click), ads.getFXLogAd(), null);
            // A non-empty homepage is handed to ProtocolParser under the "feedHomeAds" tag; an ad
            // without one is still logged but does nothing else.
            if (!TextUtils.isEmpty(ads.homepage)) {
                ProtocolParser.parse("feedHomeAds", ads.homepage);
            }
        }
    }

    public final void updateAds() {
        // A null or empty list hides the banner and leaves any running Timer and existing adapter
        // as they are.
        if (ads == null || ads.ads == null || ads.ads.size() <= 0) {
            adContainer.setVisibility(GONE);
            return;
        }

        // The show event is logged on every call that has ads, including refreshes that change
        // nothing.
        StatsFengxi.getInstance().onManualEvent(context.getString(R.string.feed_home_ad_show), ads.getFXLogStr(), null);

        adContainer.setVisibility(View.VISIBLE);
        // Only the first non-empty call builds the adapter, the dots and the Timer; later calls at
        // most swap the list inside the adapter, so the dot count stays that of the first list.
        if (adapter == null) {
            lastAds = ads;
            adapter = new AdsBannerAdapter(getContext(), ads.ads, this);
            viewPager.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            int count = ads.ads.size();
            if (count > 1) {
                dotViews = new ImageView[count];
                dotsContainer.setVisibility(VISIBLE);
                dotsContainer.removeAllViews();
                int dotPadding = ConstantFunctions.dp2px(DataManager.getInstance().getContext(), 6.0f, false);
                for (int i = 0; i < count; i++) {
                    dotViews[i] = new ImageView(DataManager.getInstance().getContext());
                    dotViews[i].setImageResource(R.drawable.creative_preview_dot_selector);
                    dotViews[i].setPadding(dotPadding, 0, 0, dotPadding / 2);
                    dotsContainer.addView(dotViews[i]);
                }

                dotViews[0].setSelected(true);
            } else {
                dotsContainer.setVisibility(GONE);
            }
            // The starting page is a multiple of the ad count, so onPageSelected's modulo maps it
            // to ad 0, the dot just selected; with 3 ads it is page 300, and 300 % 3 = 0.
            viewPager.setCurrentItem(ads.ads.size() * 100);
            startAutoScroll();
        } else if (lastAds != ads){
            adapter.setAds(ads.ads);
            lastAds = ads;
        }
    }

    public final void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.feed_home_ads_banner_layout, this);
        adContainer = (LinearLayout) findViewById(R.id.ad_layout);
        dotsContainer = (LinearLayout) findViewById(R.id.ads_pager_dots_feed_home);
        viewPager = (HackyViewPager) findViewById(R.id.ads_pager_feed_home);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            @Override
            public void onPageScrollStateChanged(int state) {}

            @Override
            public void onPageSelected(int realPosition) {
                // Stored before the guards, so the handler's next advance starts from the page
                // really shown, even when there is no data.
                currentPosition = realPosition;
                if (ads == null || ads.ads == null || ads.ads.size() <= 0) {
                    return;
                }

                //保证取余数肯定小于dotViews的长度
                if (ads.ads.size() > 0) {
                    // Example with 3 ads: page 301 gives 301 % 3 = 1, the second dot.
                    realPosition %= ads.ads.size();
                }
                //余数小于0选择无效，应该加上移动长度才会变为正数
                if (realPosition < 0) {
                    // Java's % keeps the sign of the left operand, so -1 % 3 is -1, which is
                    // shifted here to 2.
                    realPosition = realPosition + ads.ads.size();
                }

                if (dotViews == null) {
                    return;
                }

                for (int i = 0; i < dotViews.length; i++) {
                    if (i == realPosition) {
                        dotViews[i].setSelected(true);
                    } else {
                        dotViews[i].setSelected(false);
                    }
                }
            }
        });
    }

    /**
     * 开启自动轮播
     */
    public void startAutoScroll() {
        // Any earlier Timer is cancelled so that repeated starts never leave two of them ticking
        // at once.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        try {
            // The first tick comes after 3000 ms and then every 3000 ms; the task only posts a
            // message and leaves the page change to handler.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(MSG_SCROLL_AD);
                }
            }, SCROLL_INTERVAL_MS, SCROLL_INTERVAL_MS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭自动轮播
     */
    public void stopAutoScroll() {
        if (timer != null) {
            timer.cancel();
            // A cancelled Timer cannot take new tasks, so it is dropped and startAutoScroll makes
            // a fresh one.
            timer = null;
        }
    }

    @Override
    public void setData(Object message, ConfigAdapter configAdapter, ConfigAdapter.ConfigListener listener) {
        if (message instanceof GetRolledAdsResponse) {
            adContainer.setVisibility(View.VISIBLE);
            ads = (GetRolledAdsResponse) message;
            updateAds();
        } else {
            adContainer.setVisibility(View.GONE);
        }
    }
}
