// Plain stand-in for the unavailable android-pdf-viewer library (com.github.barteksc), written for this project.
package com.github.barteksc.pdfviewer.listener;

/** Told the page the view shows, when it changes. */
public interface OnPageChangeListener {
    void onPageChanged(int page);
}
