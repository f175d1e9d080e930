/*
 * Holds a LinearLayout container, an action button, a PDFView from the barteksc pdfviewer library
 * and a plain divider view for a PDF display layout.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.github.barteksc.pdfviewer.PDFView;

public abstract class PdfBinding extends ViewDataBinding {
    public final Button actionButton;
    public final LinearLayout containerLayout;
    public final View divider;
    public final PDFView pdfView;

    /**
     * Container, button, PDF view, then divider; the fields are final and set only here.
     */
    protected PdfBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout containerLayout, Button actionButton, PDFView pdfView, View divider) {
        super(bindingComponent, root, localFieldCount);
        this.containerLayout = containerLayout;
        this.actionButton = actionButton;
        this.pdfView = pdfView;
        this.divider = divider;
    }
}
