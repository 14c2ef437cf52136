/*
 * Calls SwanAppOpenDocumentImpl.open on an empty file created under the activity's external files
 * directory, and reads each intent it starts from the activity shadow, in order. A PDF must target
 * PDFWebViewActivity with a content: URI, not the file: URI passed in, and an open_type extra of
 * 1. A text/plain file must give a plain ACTION_VIEW with that type, and an empty mime type must
 * make open return false.
 */
package com.baidu.commonlib.aiapps.impl.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The mini-app's "open document": a PDF opens in the app's own viewer, other types go to any app.
 */
@RunWith(RobolectricTestRunner.class)
public class SwanAppOpenDocumentImplTest {

    @Test
    public void pdfOpensInTheAppViewerOthersInAnyApp() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File file = new File(activity.getExternalFilesDir(null), "report.pdf");
        // createNewFile throws if the parent directory is missing, so mkdirs runs first.
        file.getParentFile().mkdirs();
        file.createNewFile();
        SwanAppOpenDocumentImpl impl = new SwanAppOpenDocumentImpl();

        assertTrue(impl.open(activity, Uri.fromFile(file), "application/pdf"));
        Intent pdf = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.baidu.melvilix.mobile.ui.PDFWebViewActivity", pdf.getComponent().getClassName());
        assertEquals("content", pdf.getData().getScheme());
        // open_type is read as a long with a default of 0, so a missing extra would fail against
        // 1.
        assertEquals(1L, pdf.getLongExtra("open_type", 0));

        assertTrue(impl.open(activity, Uri.fromFile(file), "text/plain"));
        Intent other = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertEquals("text/plain", other.getType());

        // Nothing is started in this case, and the return value alone tells the caller the
        // document was not opened.
        assertFalse(impl.open(activity, Uri.fromFile(file), ""));
    }
}
