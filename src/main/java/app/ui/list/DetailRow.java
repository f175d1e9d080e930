package app.ui.list;

import android.view.View;

/**
 * Model object for the DetailRowAdapter.
 */
public class DetailRow {

    /**
     * All text fields can change through setters. A change appears only the next time the adapter
     * binds this row.
     */
    private int imageRes;
    private String title;
    private String subtitle;
    private String value;
    private String hint;
    private View.OnClickListener listener;

    /**
     * Initializes a new instance of the DetailRow class.
     *
     * @param imageRes The resource id of the drawable for this row.
     * @param title    The title that must be shown.
     * @param subtitle The subtitle that must be shown.
     * @param value    The value that must be shown.
     * @param hint     The hint that must be shown.
     * @param listener The OnClickListener that will be called when row clicked.
     */
    public DetailRow(int imageRes, String title, String subtitle, String value,
                     String hint, View.OnClickListener listener) {
        this.imageRes = imageRes;
        this.title = title;
        this.subtitle = subtitle;
        this.value = value;
        this.hint = hint;
        this.listener = listener;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getHint() {
        return hint;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public int getImageRes() {
        return imageRes;
    }

    public void performClick() {
        // The view argument is null, so the listener must not rely on it. The listener must be
        // non-null, or this call throws.
        listener.onClick(null);
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
