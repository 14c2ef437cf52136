/*
 * Shows a check-in detail page whose HTML is downloaded from a given address and filled in with
 * the user's day counts. The start method packs the continuous and total day counts and the
 * address into intent extras, and onCreate reads them back and builds the sliding-menu layout.
 * When the address is non-empty, onCreate starts LoadDetailTask, which downloads the page off the
 * main thread, substitutes the two counts into its placeholders and renders the result in the
 * WebView. The side menu reuses one adapter kept in a static field of UmbrellaApplication, which
 * initViews and onResume create when absent and point at this activity. The menu button clears the
 * unread badge and toggles the menu, and the back key either toggles the menu or returns to
 * UmbrellaMainActivity.
 */
package com.baidu.checkin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.fengchao.mobile.ui.PerformanceOptimizationBaseView;
import com.baidu.melvilix.presenter.UnreadMessageCountPresenter;
import com.baidu.fengchao.ui.R;
import com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.fengchao.widget.MenuButtonHandler;
import com.baidu.melvilix.widget.MenuHorizontalScrollView;
import com.baidu.umbrella.adapter.MenuAdapter;
import com.baidu.umbrella.callback.BaseViewCallback;
import com.baidu.umbrella.widget.PopTipView;

import java.lang.ref.WeakReference;

public class CheckinDetailView extends PerformanceOptimizationBaseView implements
        View.OnClickListener, BaseViewCallback {

    public static final String TAG = "CheckinDetailView";

    /**
     * Intent extra keys written by start and read by onCreate; both sides go through these
     * constants, so only the constants have to agree.
     */
    public static final String CONTINUOUS_DAYS_EXTRA = "continuousDays";
    public static final String TOTAL_DAYS_EXTRA = "totalDaysDays";
    public static final String URL_EXTRA = "url";

    /**
     * Used three times: as the WebView default encoding, to decode the downloaded bytes, and as
     * the encoding passed to loadDataWithBaseURL.
     */
    public static final String ENCODING_UTF8 = "UTF-8";

    private WebView webView;

    private Button menuButton;
    private MenuHorizontalScrollView menuScrollView;
    private ListView menuList;
    private View contentView;

    /**
     * Read from the intent in onCreate, defaulting to 0 when missing, and handed to the task as
     * decimal strings.
     */
    private int totalDays, continuousDays;
    private String url;

    private PopTipView tipView;
    private ImageView redDotView;
    /**
     * Back-key state for the "fromMenu" launch only: false means the next back opens the menu,
     * true means the next back goes home. Only onKeyDown changes it, so opening the menu with the
     * button does not set it.
     */
    private boolean menuOpened = false;

    /**
     * The url may be null or empty, in which case onCreate skips loading and the page stays blank.
     */
    public static void start(Context context, int continuousDays, int totalDays, String url) {
        Intent intent = new Intent(context, CheckinDetailView.class);
        intent.putExtra(CONTINUOUS_DAYS_EXTRA, continuousDays);
        intent.putExtra(TOTAL_DAYS_EXTRA, totalDays);
        intent.putExtra(URL_EXTRA, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        continuousDays = getIntent().getIntExtra(CONTINUOUS_DAYS_EXTRA, 0);
        totalDays = getIntent().getIntExtra(TOTAL_DAYS_EXTRA, 0);
        url = getIntent().getStringExtra(URL_EXTRA);

        // initViews must run before loadDetail because the task's result is rendered into the
        // webView that initViews looks up.
        initViews();
        if (!TextUtils.isEmpty(url)) {
            loadDetail();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter is a static shared with other screens, so each time this screen returns to
        // the foreground it is repointed at this activity and page name and refreshed before being
        // reattached to the list.
        if (UmbrellaApplication.menuAdapter == null) {
            UmbrellaApplication.menuAdapter = new MenuAdapter(this, 0);
        }
        UmbrellaApplication.menuAdapter.setCurrentPage(this.getClass().getName());
        UmbrellaApplication.menuAdapter.setActivity(this);
        UmbrellaApplication.menuAdapter.refresh();
        menuList.setAdapter(UmbrellaApplication.menuAdapter);
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(this);
        menuScrollView = (MenuHorizontalScrollView) findViewById(R.id.mScrollView);
        menuList = (ListView) findViewById(R.id.menu_list);

        // Inflated with no parent because menuScrollView.initViews places it itself as the second
        // of its content views.
        contentView = inflater.inflate(R.layout.checkin_detail_layout, null);

        if (UmbrellaApplication.menuAdapter == null) {
            UmbrellaApplication.menuAdapter = new MenuAdapter(this, -1);
        }
        // Reset to -1 even when an already existing shared adapter is reused.
        UmbrellaApplication.menuAdapter.setSelectedIndex(-1);
        menuList.setAdapter(UmbrellaApplication.menuAdapter);
        webView = (WebView) contentView.findViewById(R.id.web_view);
        webView.getSettings().setDefaultTextEncodingName(ENCODING_UTF8);

        redDotView = (ImageView) contentView.findViewById(R.id.carol_red_dot);
        tipView = (PopTipView) contentView.findViewById(R.id.carol_message_number);
        showUnreadBadge(redDotView, tipView, true);
        menuButton = (Button) contentView.findViewById(R.id.carol_menu_btn);
        menuButton.setOnClickListener(CheckinDetailView.this);

        // A transparent placeholder takes the first slot ahead of the real content; the array
        // order is the order initViews receives.
        View placeHolder = new View(this);
        placeHolder.setBackgroundColor(Color.TRANSPARENT);

        View[] contentViews = new View[] {
                placeHolder, contentView
        };
        menuScrollView.initViews(contentViews, new MenuButtonHandler(menuButton),
                menuList);
        menuScrollView.setMenuBtn(menuButton);
        menuScrollView.setMenuSlideListener(menuScrollListener);
    }

    private void loadDetail() {
        // The parameter order (url, continuous days, total days) must match the indices 0, 1 and 2
        // that loadHtml reads.
        new LoadDetailTask(this).execute(url, continuousDays + "", totalDays + "");
    }

    /**
     * A null base URL makes the page load as about:blank, so relative links in the HTML have no
     * base to resolve against.
     */
    protected void showHtml(String html) {
        LogUtil.D(TAG, html);
        webView.loadDataWithBaseURL(null, html, "text/html", ENCODING_UTF8, null);
    }

    /**
     * The BaseViewCallback events below are ignored on this screen.
     */
    @Override
    public void onMessageEvent(String type, String content) {
    }

    @Override
    public void onSessionChanged() {
    }

    @Override
    public void onLoginStateChanged() {
    }

    @Override
    public void onAccountChanged() {
    }

    @Override
    public void onDataRefreshed() {
    }

    @Override
    public void onNetworkChanged() {
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the ids specific to this screen.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.carol_menu_btn:
                // Opening the menu counts as reading the messages: the presenter count is cleared,
                // the number badge is hidden, and the red dot is hidden and flagged in the
                // application-wide static so other screens can see it.
                UnreadMessageCountPresenter.getInstance().clearCount();
                tipView.setVisibility(View.GONE);
                menuScrollView.clickMenuBtn();
                if (redDotView != null) {
                    redDotView.setVisibility(View.INVISIBLE);
                    UmbrellaApplication.redDotHidden = true;
                }
                break;
            case R.id.carol_connect_btn:
                CheckinEditContactView.start(this);
                break;
        }
    }

    /**
     * Static class holding only a weak reference, so the download does not keep a finished
     * activity reachable; showResult checks for a collected view.
     */
    private static class LoadDetailTask extends
            AsyncTask<String, Object, String> {
        /**
         * Literal tokens in the downloaded HTML; every occurrence is replaced with the matching
         * day count.
         */
        private static final String CONTINUE_DAYS_PLACEHOLDER = "${continuedays}";
        private static final String CHECKIN_DAYS_PLACEHOLDER = "${checkindays}";

        private WeakReference<CheckinDetailView> viewRef;

        private LoadDetailTask(CheckinDetailView view) {
            viewRef = new WeakReference<CheckinDetailView>(view);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            viewRef.get().showLoadingDialog(viewRef.get());
        }

        @Override
        protected String doInBackground(String... params) {
            return loadHtml(params);
        }

        /**
         * Returns null when fewer than three params are given or when the download or decoding
         * throws; showResult turns null into the loading_failed message. For example, params ("u",
         * "5", "12") turn "${continuedays}/${checkindays}" into "5/12".
         */
        protected String loadHtml(String... params) {
            String result = null;
            if (params.length >= 3) {
                String url = params[0];
                try {
                    byte[] data = com.baidu.umbrella.net.http.HttpUtil.download(
                            url, null);
                    result = new String(data, ENCODING_UTF8)
                            .replace(CONTINUE_DAYS_PLACEHOLDER, params[1] + "")
                            .replace(CHECKIN_DAYS_PLACEHOLDER, params[2] + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            showResult(result);
        }

        /**
         * Runs on the main thread via onPostExecute; the loading dialog is dismissed before either
         * the error or the page is shown, and nothing happens if the activity is gone.
         */
        protected void showResult(String html) {
            super.onPostExecute(html);
            CheckinDetailView view = viewRef.get();
            if (view != null) {
                view.dismissLoading();
                if (html == null) {
                    view.showMessageRes(R.string.loading_failed);
                } else {
                    view.showHtml(html);
                }
            }
        }
    }

    @Override
    public MenuHorizontalScrollView getMenuScrollView() {
        return this.menuScrollView;
    }

    public void setScrollView(MenuHorizontalScrollView scrollView) {
        this.menuScrollView = scrollView;
    }

    /**
     * The back key is always consumed (returns true); every other key goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // start never sets "fromMenu", so screens opened through start take the direct-return
            // branch.
            if (getIntent() != null
                    && getIntent().getBooleanExtra("fromMenu", false)) {
                if (!menuOpened) {
                    menuScrollView.clickMenuBtn();
                    menuOpened = true;
                } else {
                    menuOpened = false;
                    Intent intent = new Intent(this, UmbrellaMainActivity.class);
                    // CLEAR_TOP finishes the activities above an existing UmbrellaMainActivity
                    // instead of stacking a new copy on top.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            } else {
                Intent intent = new Intent(this, UmbrellaMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }
}
