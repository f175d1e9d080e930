package app.ui.list;

import android.view.View;

/**
 * Model object for the InfoRowAdapter.
 */
public class InfoRow {

    private int imageRes;
    private int title;
    private String body;
    /**
     * Null means no badge, and the adapter then keeps the body text in place of a badge image.
     */
    private Integer badgeRes;
    private View.OnClickListener listener;

    /**
     * Initializes a new instance of the InfoRow class.
     *
     * @param imageRes The resource id of the drawable for this row.
     * @param title    The String resource of the title that must be shown.
     * @param listener The OnClickListener that will be called when row clicked.
     */
    public InfoRow(int imageRes, int title, View.OnClickListener listener) {
        this.imageRes = imageRes;
        this.title = title;
        this.listener = listener;
    }

    public int getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public int getImageRes() {
        return imageRes;
    }

    public Integer getBadgeRes() {
        return badgeRes;
    }

    public void performClick() {
        // The view argument is null, so the listener must not rely on it.
        listener.onClick(null);
    }

    public void setBody(String body) {
        this.body = body;
    }
}
