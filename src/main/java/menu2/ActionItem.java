package menu2;

import com.rensatec.mobile.pt.quiero.list.ItemAction;

/**
 * Action item with a label, an icon and an optional callback.
 */
public class ActionItem {
    private String label;

    private int iconRes;

    private ItemAction action;

    /**
     * Constructor
     * @param drawableId Icon resource
     * @param callback Action-callback. Can be null.
     */
    public ActionItem(String labelId, int drawableId, ItemAction callback) {
        // The three-argument form passes false for deactive.
        this(labelId, drawableId, false, callback);
    }

    public ActionItem(String labelId, int drawableId, boolean deactive, ItemAction callback) {
        this.label = labelId;
        this.iconRes = drawableId;
        this.action = callback;
    }

    public String getLabel() {
        return label;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void run() {
        // A null callback makes run a no-op.
        if (action != null) {
            action.run();
        }
    }
}
