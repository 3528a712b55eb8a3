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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for com.github.barteksc:android-pdf-viewer's PDFView (no registry serves it): only the
 * members the app calls. fromStream(stream).load() reads the PDF off the main thread, renders
 * its pages with the platform's PdfRenderer and draws them one under the other.
 */
public class PDFView extends View {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");
    private final List<Bitmap> pages = new ArrayList<>();
    private int pageCount;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    public int getPageCount() {
        return pageCount;
    }

    public final class Configurator {
        private final InputStream stream;

        Configurator(InputStream stream) {
            this.stream = stream;
        }

        /**
         * Every page is rendered at once to a full-size bitmap; the library instead renders the
         * visible parts of pages on demand through pdfium.
         */
        public void load() {
            new Thread(() -> {
                List<Bitmap> rendered = new ArrayList<>();
                int count = 0;
                if (stream != null) {
                    byte[] bytes = new byte[0];
                    try (InputStream in = stream) {
                        bytes = in.readAllBytes();
                        File file = File.createTempFile("pdfview", ".pdf", getContext().getCacheDir());
                        try (FileOutputStream out = new FileOutputStream(file)) {
                            out.write(bytes);
                        }
                        try (PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY))) {
                            count = renderer.getPageCount();
                            for (int i = 0; i < count; i++) {
                                try (PdfRenderer.Page page = renderer.openPage(i)) {
                                    Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
                                    bitmap.eraseColor(Color.WHITE);
                                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                                    rendered.add(bitmap);
                                }
                            }
                        }
                        file.delete();
                    } catch (IOException | RuntimeException e) {
                        e.printStackTrace();
                    }
                    // Where the platform renderer cannot open it (a host JVM has no pdfium), the
                    // page count still comes from the document's page objects.
                    if (count == 0) {
                        Matcher m = PAGE.matcher(new String(bytes, StandardCharsets.ISO_8859_1));
                        while (m.find()) count++;
                    }
                }
                int pagesRead = count;
                post(() -> {
                    pages.clear();
                    pages.addAll(rendered);
                    pageCount = pagesRead;
                    invalidate();
                });
            }).start();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int top = 0;
        // Pages are stacked at the view's width with no scrolling, zoom or swiping between pages,
        // all of which the library's view offers.
        for (Bitmap page : pages) {
            int height = page.getHeight() * getWidth() / Math.max(1, page.getWidth());
            canvas.drawBitmap(page, null, new Rect(0, top, getWidth(), top + height), null);
            top += height;
        }
    }
}
