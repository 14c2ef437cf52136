package com.baidu.weex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.melvilix.bean.GetInvoiceListResponse;
import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;
import com.baidu.umbrella.dialog.UmbrellaDialogActivity;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * C7 weex pages: the feed home's settings page opens in the weex container; the engine is a
 * stand-in that renders nothing, so the test makes the page's module calls: requests go through
 * the app to the server stand-in and their answers come back to the page; events open native
 * screens.
 */
@RunWith(RobolectricTestRunner.class)
public class WeexPagesJobTest {

    @Rule
    public final SearchAdsSession session = new SearchAdsSession();

    /** One of the page's functions: what the module answered to it. */
    private static final class PageFunction implements JSCallback {
        volatile Object data;

        @Override
        public void invoke(Object answer) {
            data = answer;
        }

        @Override
        public void invokeAndKeepAlive(Object answer) {
            data = answer;
        }
    }

    private static FCRequestModule.RequestParams request(String api, Map<String, Object> params) {
        FCRequestModule.RequestParams request = new FCRequestModule.RequestParams();
        request.api = api;
        request.params = params;
        return request;
    }

    @Test
    public void settingsPageRequestsGoThroughTheAppAndEventsOpenNativeScreens() throws Exception {
        // As the feed home's title bar button opens it.
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), "com.baidu.weex.BaseNetworkFeedWeexActivity");
        intent.putExtra("INTENT_NETWORK_URL", "feedMsgSettingPage");
        BaseNetworkFeedWeexActivity page = SearchAdsSession.open(BaseNetworkFeedWeexActivity.class, intent);
        Field instanceField = BaseNetworkWeexActivity.class.getField("mWXSDKInstance");
        WXSDKInstance instance = (WXSDKInstance) instanceField.get(page);
        assertEquals(BaseNetworkWeexActivity.WEEX_PRE_URL + "feedMsgSettingPage.js", instance.getBundleUrl());

        FCRequestModule requests = new FCRequestModule();
        requests.mWXSDKInstance = instance;
        // The invoice list, through the app's invoice presenter.
        Map<String, Object> params = new HashMap<>();
        params.put("status", 2);
        params.put("size", 10);
        PageFunction doing = new PageFunction();
        PageFunction listed = new PageFunction();
        PageFunction failed = new PageFunction();
        requests.requestWithOption(request("json/finance/v1/InvoiceService/getInvoiceList", params), doing, listed, failed);
        SearchAdsSession.until("the invoices answered", () -> listed.data != null || failed.data != null);
        GetInvoiceListResponse invoices = (GetInvoiceListResponse) listed.data;
        assertEquals(1, invoices.data.get(0).invList.size());
        assertEquals("INV-9001", invoices.data.get(0).invList.get(0).invno);
        assertNotNull(doing.data);

        // Any other call, sent as the page asks, with the session's envelope.
        Map<String, Object> fields = new HashMap<>();
        fields.put("accountFields", new String[]{"budget", "balance"});
        PageFunction answered = new PageFunction();
        PageFunction refused = new PageFunction();
        requests.requestWithOption(request("json/sms/service/AccountService/getAccountInfo", fields),
                new PageFunction(), answered, refused);
        SearchAdsSession.until("the account answered", () -> answered.data != null || refused.data != null);
        JSONObject account = (JSONObject) answered.data;
        assertTrue(String.valueOf(account), String.valueOf(account).contains("5230.5"));

        // A call the server does not know comes back to the page as a failure with its code.
        PageFunction unknown = new PageFunction();
        requests.requestWithOption(request("json/sms/service/NoService/noMethod", new HashMap<>()),
                new PageFunction(), new PageFunction(), unknown);
        SearchAdsSession.until("the failure answered", () -> unknown.data != null);
        assertEquals(903, ((ResHeader) unknown.data).getFailureCode(-1));

        // The page's events open native screens.
        FCEventModule events = new FCEventModule();
        events.mWXSDKInstance = instance;
        Map<String, Object> pdf = new HashMap<>();
        pdf.put("data", "http://127.0.0.1/invoice-9001.pdf");
        events.openNativeClassWithParam("FCPDFPreviewPage", pdf);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (opened == null) {
            opened = shadowOf(page).getNextStartedActivity();
        }
        assertEquals("com.baidu.melvilix.mobile.ui.PDFWebViewActivity", opened.getComponent().getClassName());
        assertEquals("http://127.0.0.1/invoice-9001.pdf", opened.getDataString());
    }

    @Test
    public void anAlertShownWithoutACallbackClosesOnItsRightButton() {
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), "com.baidu.weex.BaseNetworkFeedWeexActivity");
        intent.putExtra("INTENT_NETWORK_URL", "feedMsgSettingPage");
        BaseNetworkFeedWeexActivity page = SearchAdsSession.open(BaseNetworkFeedWeexActivity.class, intent);
        FCEventModule events = new FCEventModule();
        events.mWXSDKInstance = page.mWXSDKInstance;
        // The page asks only to tell the user something, so it passes no function for the answer.
        events.showAlertViewWithTitle("Settings", "Saved", "Cancel", "OK", null);
        Intent shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        UmbrellaDialogActivity alert = SearchAdsSession.open(UmbrellaDialogActivity.class, shown);
        // With two buttons, the right one ("OK") shows in the middle slot.
        Button ok = alert.findViewById(com.baidu.mainuilib.R.id.dialog_mid_btn);
        assertEquals("OK", ok.getText().toString());
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(alert.isFinishing());
    }

    @Test
    public void aComponentPageKeptInTheAppsOwnFilesIsRenderedFromThere() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A downloaded component page, in the app's own files.
        File page = new File(app.getFilesDir(), "melvilix/weex/js/invoice/invoiceListPage.js");
        page.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(page);
        out.write("// the invoice list page".getBytes("UTF-8"));
        out.close();
        // As FCEventModule.openWeexComponent opens it.
        Intent intent = new Intent();
        intent.setClassName(app, "com.baidu.weex.BaseNetworkWeexActivity");
        intent.putExtra(BaseNetworkWeexActivity.INTENT_NETWORK_URL, "invoiceListPage");
        intent.putExtra(BaseNetworkWeexActivity.INTENT_COMP_NAME, "invoice");
        intent.putExtra(BaseNetworkWeexActivity.INTENT_COMP_PAGE, "invoiceListPage");
        BaseNetworkWeexActivity opened = SearchAdsSession.open(BaseNetworkWeexActivity.class, intent);
        assertEquals("file://" + page.getPath(), opened.mWXSDKInstance.getBundleUrl());
    }
}
