// Plain stand-in for the unavailable android-pdf-viewer library (com.github.barteksc), written for this project.
package com.github.barteksc.pdfviewer.listener;

/** Told the page and how far through the document (0 to 1) the view is scrolled. */
public interface OnPageScrollListener {
    void onPageScrolled(int page, float positionOffset);
}
