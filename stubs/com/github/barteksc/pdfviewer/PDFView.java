/*
 * Stand-in for com.github.barteksc.pdfviewer.PDFView of the barteksc Android PDF viewer (outside
 * code, not served by Maven Central). a(file) starts a configuration whose a() loads the file and
 * shows its chosen page, drawn by the platform's PdfRenderer and scaled to the view's width.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.b.a_2;
import com.github.barteksc.pdfviewer.b.c;
import com.github.barteksc.pdfviewer.b.d;

import java.io.File;
import java.io.IOException;

public class PDFView extends View {

    private Bitmap page;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator a(File file) {
        return new Configurator(file);
    }

    /** The page on show, or null when none could be drawn. */
    public Bitmap getPage() {
        return page;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (page != null) {
            int height = getWidth() * page.getHeight() / page.getWidth();
            canvas.drawBitmap(page, null, new Rect(0, 0, getWidth(), height), null);
        }
    }

    private void load(File file, int pageIndex) {
        page = null;
        try (ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                PdfRenderer renderer = new PdfRenderer(descriptor)) {
            if (pageIndex >= 0 && pageIndex < renderer.getPageCount()) {
                try (PdfRenderer.Page shown = renderer.openPage(pageIndex)) {
                    Bitmap bitmap = Bitmap.createBitmap(shown.getWidth(), shown.getHeight(), Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    shown.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    page = bitmap;
                }
            }
        } catch (IOException | RuntimeException e) {
            page = null;
        }
        invalidate();
    }

    /** What to show: the page and the listeners; a() loads it. */
    public class Configurator {

        private final File file;
        private int defaultPage;

        Configurator(File file) {
            this.file = file;
        }

        public Configurator a(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator a(d onPageChange) {
            return this;
        }

        public Configurator a(c onLoadComplete) {
            return this;
        }

        public Configurator a(a_2 onError) {
            return this;
        }

        /** Swipe between pages (one page is shown here). */
        public Configurator a(boolean enableSwipe) {
            return this;
        }

        /** Double-tap zoom (not offered here). */
        public Configurator d(boolean enableDoubleTap) {
            return this;
        }

        public void a() {
            load(file, defaultPage);
        }
    }
}
