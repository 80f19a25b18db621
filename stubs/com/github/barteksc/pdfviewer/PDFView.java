// Stand-in for com.github.barteksc:android-pdf-viewer (not served by the registry): PDFView with
// the Configurator members the file viewer calls. Pages are drawn with the platform PdfRenderer,
// one below the other at the view's width, in a vertical scroll view. The platform renderer opens
// no encrypted file, so a password-protected PDF reports PdfPasswordException to onError.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;
import com.shockwave.pdfium.PdfPasswordException;

import java.io.File;
import java.io.IOException;

public class PDFView extends FrameLayout {
    private final LinearLayout pages;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ScrollView scroll = new ScrollView(context);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(pages, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    private void show(File file, int spacingDp, OnErrorListener onError) {
        pages.removeAllViews();
        int spacing = Math.round(spacingDp * getResources().getDisplayMetrics().density);
        try (ParcelFileDescriptor descriptor =
                     ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = openRenderer(descriptor)) {
            int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
            for (int index = 0; index < renderer.getPageCount(); index++) {
                try (PdfRenderer.Page page = renderer.openPage(index)) {
                    int height = Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth()));
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    ImageView image = new ImageView(getContext());
                    image.setAdjustViewBounds(true);
                    image.setImageBitmap(bitmap);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.bottomMargin = spacing;
                    pages.addView(image, params);
                }
            }
        } catch (IOException | RuntimeException | LinkageError e) {
            // LinkageError: a host without the platform renderer (Robolectric on a JDK whose
            // FileDescriptor lacks the members it calls) draws no page.
            if (onError != null) {
                onError.onError(e);
            }
        }
    }

    private static PdfRenderer openRenderer(ParcelFileDescriptor descriptor) throws IOException {
        try {
            return new PdfRenderer(descriptor);
        } catch (SecurityException e) {
            // The platform renderer refuses password-protected documents.
            throw new PdfPasswordException(e.getMessage());
        }
    }

    public class Configurator {
        private final File file;
        private int spacing = 0;
        private OnErrorListener onError;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator enableSwipe(boolean enable) {
            return this;
        }

        public Configurator swipeHorizontal(boolean horizontal) {
            return this;
        }

        public Configurator enableDoubletap(boolean enable) {
            return this;
        }

        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        public Configurator scrollHandle(ScrollHandle handle) {
            return this;
        }

        /** Space between pages, in dp. */
        public Configurator spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        /** The platform renderer takes no password; a protected file still ends in onError. */
        public Configurator password(String password) {
            return this;
        }

        public Configurator onError(OnErrorListener onError) {
            this.onError = onError;
            return this;
        }

        public void load() {
            show(file, spacing, onError);
        }
    }
}
