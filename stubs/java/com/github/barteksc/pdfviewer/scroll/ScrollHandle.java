// Plain stand-in for the unavailable android-pdf-viewer library (com.github.barteksc), written for this project.
package com.github.barteksc.pdfviewer.scroll;

/** The handle a PDFView may show beside the document to scroll it. */
public interface ScrollHandle {
}
