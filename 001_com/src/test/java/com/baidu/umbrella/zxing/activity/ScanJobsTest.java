/*
 * Drives the QR scanner's album path under Robolectric. Each test draws a QR code, or a blank
 * picture, into a PNG in a temporary folder and points the Album provider at that file. It then
 * opens CaptureActivity, taps the album button and hands back a picked image URI. The scanner
 * decodes the file, and opened drains started intents until one names a component, which the test
 * checks. The static Album.file carries the picture path from scan to the provider's query. One
 * test instead repeats the oCPC debug page's download.
 */
package com.baidu.umbrella.zxing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.mainuilib.R;
import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;
import com.baidu.wolf.jsapi.JSApi.JSModel;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The scanner, on pictures taken from the album (the camera is a device): the app's own decoder
 * reads the QR code the test draws, and the code's kind decides what opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanJobsTest {

    @Rule
    public SearchAdsSession session = new SearchAdsSession();
    /**
     * JUnit deletes the folder and every PNG written into it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    /** The album: one picture, whose file the gallery names in its data column. */
    public static class Album extends ContentProvider {
        /**
         * Static because Robolectric builds the provider itself. scan sets it before registering
         * the provider, and query reads it on every call, so it always names the current test's
         * picture.
         */
        static String file;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Offers only the DATA column, whatever projection is asked, and exactly one row, so
            // any URI resolves to the same file.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{file});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @After
    public void closeScreens() {
        // Runs after each test so a screen left open by one test does not carry into the next.
        DataManager.getInstance().finishAllActivity();
    }

    /** A picture holding the text as a QR code, or a blank one for null. */
    private String picture(String text) throws Exception {
        // ARGB_8888 bitmaps start transparent, so the white fill gives unset modules a real
        // background for the decoder.
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        if (text != null) {
            // The returned matrix is at least 300 by 300, and the loops read x and y from 0 to
            // 299. With a matrix of exactly that size, each module maps to one pixel of the
            // bitmap.
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            for (int x = 0; x < 300; x++) {
                for (int y = 0; y < 300; y++) {
                    if (code.get(x, y)) {
                        bitmap.setPixel(x, y, Color.BLACK);
                    }
                }
            }
        }
        // newFile makes a fresh, uniquely named file, so two pictures in one test never overwrite
        // each other.
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality 100 has no effect and the black and white pixels
            // reach the decoder unchanged.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** The scanner with the picture picked from the album. */
    private CaptureActivity scan(String picture) {
        // Granted up front so that neither opening the scanner nor picking from the album stops at
        // a system permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Must be set before the result below is delivered, because the scanner resolves the
        // picked URI through Album's query.
        Album.file = picture;
        // Registering under MediaStore's authority makes the EXTERNAL_CONTENT_URI returned below
        // resolve to Album.
        Robolectric.buildContentProvider(Album.class).create(MediaStore.AUTHORITY);
        CaptureActivity capture = SearchAdsSession.open(CaptureActivity.class, new Intent(app, CaptureActivity.class));
        capture.findViewById(R.id.ll_album).performClick();
        // Runs the work the click posted. That work either starts the picker for a result or shows
        // a dialog first.
        shadowOf(Looper.getMainLooper()).idle();
        // peek leaves any started intent in place. If there is none, the dialog is up, and
        // pressing its button, found by its text, goes on to start the picker.
        if (shadowOf(capture).peekNextStartedActivityForResult() == null) {
            // The note on what the storage permission is for, shown before its first use.
            SearchAdsSession.find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                    "继续").performClick();
        }
        // receiveResult matches the result to the request by this intent, so the one the activity
        // started is taken.
        Intent pick = shadowOf(capture).getNextStartedActivityForResult().intent;
        // The trailing id 1 is never read by Album, which answers every query with its single row.
        shadowOf(capture).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")));
        return capture;
    }

    @Test
    public void aJumpUrlCodeOpensItsPageWithTheTicketTheServerGave() throws Exception {
        CaptureActivity capture = scan(picture("https://fuwu.baidu.com/live/room?id=9"));

        Intent page = opened(capture);
        assertEquals("com.baidu.webapp.activity.WebAppDetailActivity", page.getComponent().getClassName());
        String url = ((JSModel) page.getSerializableExtra("flag")).getUrl();
        // Only the prefix is fixed, so the rest of the ticket may differ from run to run.
        assertTrue(url, url.startsWith("https://fuwu.baidu.com/live/room?id=9&ticket=630152-"));
        assertTrue(capture.isFinishing());
    }

    /** The screen the scanner opened, once the stand-in has answered. */
    private static Intent opened(CaptureActivity capture) {
        // One-element array, because the lambda can capture only effectively final locals but must
        // hand the intent back out.
        Intent[] screen = new Intent[1];
        SearchAdsSession.until("a screen opened", () -> {
            // Each poll drains every started intent and keeps only those naming a component.
            // Implicit intents are skipped.
            for (Intent next; (next = shadowOf(capture).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null) {
                    screen[0] = next;
                }
            }
            return screen[0] != null;
        });
        return screen[0];
    }

    /** Taps the oCPC debug page's download button, past the note on what the storage permission is for. */
    private static void tapDownload(OcpcApiDebugLandingPageActivity page) {
        // The click posts a dialog. The first idle lets it show before its button is pressed by
        // text, and the second idle runs what that press posts.
        page.findViewById(R.id.middle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SearchAdsSession.find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续").performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anOcpcDebugAppDownloadsAgainAfterItsDownloadFinished() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The extras the scanner passes for an oCPC debug code with a download address.
        OcpcApiDebugLandingPageActivity page = SearchAdsSession.open(OcpcApiDebugLandingPageActivity.class,
                new Intent(app, OcpcApiDebugLandingPageActivity.class).putExtra("is_download_flag", true)
                        .putExtra("url_flag", "http://127.0.0.1:8080/app.apk").putExtra("token_flag", "ocpc-token"));
        tapDownload(page);
        // A finished download goes on to the install (here first to the setting that allows it).
        SearchAdsSession.until("the download finished", () -> shadowOf(page).peekNextStartedActivity() != null);
        // Consumes the intent the finished first download started, so the wait at the end can only
        // see one started after the second tap.
        shadowOf(page).getNextStartedActivity();

        // Cleared so the assertion below reads the toast of the second tap, not an earlier one.
        ShadowToast.reset();
        tapDownload(page);
        assertEquals("后台下载中...", ShadowToast.getTextOfLatestToast());
        SearchAdsSession.until("the second download finished", () -> shadowOf(page).peekNextStartedActivity() != null);
    }

    @Test
    public void aComputersLoginCodeIsConfirmedForTheAccount() throws Exception {
        CaptureActivity capture = scan(picture("http://127.0.0.1:8080/qrlogin?qrcode=pc-login-7"));

        Intent confirm = opened(capture);
        assertEquals(CaptureConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("pc-login-7", confirm.getStringExtra("QRID"));
        CaptureConfirmActivity page = SearchAdsSession.open(CaptureConfirmActivity.class, confirm);
        SearchAdsSession.find(page.getWindow().getDecorView(), "确认登录").performClick();
        // The confirm click sends a request, so this polls the stored data until the first qrCodes
        // entry has confirmedBy. A reflection failure while reading fails the test.
        SearchAdsSession.until("the login confirmed", () -> {
            try {
                return session.stored(data -> data.getAsJsonArray("qrCodes").get(0).getAsJsonObject().has("confirmedBy"));
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(630152L, (long) session.stored(data -> data.getAsJsonArray("qrCodes").get(0).getAsJsonObject()
                .get("confirmedBy").getAsLong()));
        // Awaited rather than asserted, because the page closes only after the reply comes back.
        SearchAdsSession.until("the page closed", page::isFinishing);
    }

    @Test
    public void aStaleLoginCodeShowsTheTimeoutScreen() throws Exception {
        // Same address form as the login test but with another code id. The timeout screen is
        // expected here instead of the confirm screen.
        CaptureActivity capture = scan(picture("http://127.0.0.1:8080/qrlogin?qrcode=pc-login-3"));

        assertEquals(QRCodeTimeOutActivity.class.getName(), opened(capture).getComponent().getClassName());
    }

    @Test
    public void aPictureWithoutACodeSaysItCannotBeRead() throws Exception {
        // A blank white picture holds no code, so decoding fails, the error text appears, and the
        // scanner stays open.
        CaptureActivity capture = scan(picture(null));

        String unread = capture.getString(R.string.scan_result_recognition_error);
        SearchAdsSession.until("the decode error", () -> SearchAdsSession.find(capture.getWindow().getDecorView(), unread) != null);
        assertTrue(!capture.isFinishing());
    }
}
