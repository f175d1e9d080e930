// Plain stand-in for the unavailable android-pdf-viewer library (com.github.barteksc), written for this project.
// It renders nothing: it keeps the document and the settings it is given, counts its pages and reports the page it is on.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A view for one PDF document. fromFile() starts a Configurator; its load() hands the document and settings
 * to the view, which then shows the default page and tells the page-change listener.
 */
public class PDFView extends View {
    private File file;
    private boolean swipeEnabled = true;
    private boolean swipeHorizontal;
    private boolean doubletapEnabled = true;
    private boolean annotationRendering;
    private String password;
    private ScrollHandle scrollHandle;
    private OnPageChangeListener onPageChangeListener;
    private OnPageScrollListener onPageScrollListener;
    private int currentPage;
    private int pageCount;

    public PDFView(Context context) {
        super(context);
    }

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public File getFile() {
        return file;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageCount() {
        return pageCount;
    }

    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    public boolean isSwipeVertical() {
        return !swipeHorizontal;
    }

    public boolean isDoubletapEnabled() {
        return doubletapEnabled;
    }

    public boolean isAnnotationRendering() {
        return annotationRendering;
    }

    public String getPassword() {
        return password;
    }

    public ScrollHandle getScrollHandle() {
        return scrollHandle;
    }

    /** The document's page objects (/Type /Page), or 0 when there is no file to read. */
    private static int countPages(File file) {
        if (file == null) {
            return 0;
        }
        try {
            // Counts the /Type /Page matches in the raw bytes, unlike the library, which takes the
            // count from the parsed document; a read failure gives 0 rather than an error.
            Matcher page = Pattern.compile("/Type\\s*/Page(?![A-Za-z])")
                    .matcher(new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1));
            int count = 0;
            while (page.find()) {
                count++;
            }
            return count;
        } catch (IOException e) {
            return 0;
        }
    }

    /** Settings for one document, applied to the view by load(). */
    public class Configurator {
        private final File file;
        private boolean enableSwipe = true;
        private boolean swipeHorizontal = false;
        private boolean enableDoubletap = true;
        private int defaultPage = 0;
        private boolean annotationRendering = false;
        private String password = null;
        private ScrollHandle scrollHandle = null;
        private OnPageChangeListener onPageChangeListener;
        private OnPageScrollListener onPageScrollListener;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            this.swipeHorizontal = swipeHorizontal;
            return this;
        }

        public Configurator enableDoubletap(boolean enableDoubletap) {
            this.enableDoubletap = enableDoubletap;
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            this.annotationRendering = annotationRendering;
            return this;
        }

        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        public Configurator scrollHandle(ScrollHandle scrollHandle) {
            this.scrollHandle = scrollHandle;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.onPageChangeListener = onPageChangeListener;
            return this;
        }

        public Configurator onPageScroll(OnPageScrollListener onPageScrollListener) {
            this.onPageScrollListener = onPageScrollListener;
            return this;
        }

        /**
         * Everything is applied at once on the calling thread, and onPageChanged runs before
         * load() returns, unlike the library, which opens the document in the background; nothing
         * is drawn, the password is only kept and the page-scroll listener is never called.
         */
        public void load() {
            PDFView.this.file = file;
            PDFView.this.swipeEnabled = enableSwipe;
            PDFView.this.swipeHorizontal = swipeHorizontal;
            PDFView.this.doubletapEnabled = enableDoubletap;
            PDFView.this.annotationRendering = annotationRendering;
            PDFView.this.password = password;
            PDFView.this.scrollHandle = scrollHandle;
            PDFView.this.onPageChangeListener = onPageChangeListener;
            PDFView.this.onPageScrollListener = onPageScrollListener;
            PDFView.this.currentPage = defaultPage;
            PDFView.this.pageCount = countPages(file);
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageChanged(defaultPage);
            }
            invalidate();
        }
    }
}
