package app.ui.list;

import android.view.View;

/**
 * Model object for the HighlightRowAdapter.
 */
public class HighlightRow {

    private int imageRes;
    private int titleRes;
    private String body;
    private View.OnClickListener listener;
    /**
     * The adapter reads this only when the body is non-blank, and it only picks the body text
     * color.
     */
    private boolean highlighted;

    /**
     * Initializes a new instance of the HighlightRow class.
     *
     * @param imageRes    The resource id of the drawable for this row.
     * @param titleRes    The String resource of the title that must be shown.
     * @param body        The String of the body that must be shown.
     * @param listener    The OnClickListener that will be called when row clicked.
     * @param highlighted If the body must be shown with highlight color.
     */
    public HighlightRow(int imageRes, int titleRes, String body,
                        View.OnClickListener listener, boolean highlighted) {
        this.imageRes = imageRes;
        this.titleRes = titleRes;
        this.body = body;
        this.listener = listener;
        this.highlighted = highlighted;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public String getBody() {
        return body;
    }

    public int getImageRes() {
        return imageRes;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void performClick() {
        // The view argument is null, so the listener must not rely on it.
        listener.onClick(null);
    }
}
