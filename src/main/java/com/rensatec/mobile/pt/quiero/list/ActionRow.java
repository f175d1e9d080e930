/*
 * Holds a row's label and numeric id together with an ItemAction that performAction runs on
 * demand.
 */
package com.rensatec.mobile.pt.quiero.list;

public class ActionRow {
    private String label;
    private int id;
    private ItemAction action;

    public ActionRow(String label, int id, ItemAction action) {
        this(label, id, false, action);
    }

    public ActionRow(String label, int id, boolean isPrimary, ItemAction action) {
        this.label = label;
        this.id = id;
        this.action = action;
    }

    public String getLabel() {
        return label;
    }

    public int getId() {
        return id;
    }

    /**
     * A row built with a null action does nothing when performed.
     */
    public void performAction() {
        if (action != null) {
            action.run();
        }
    }
}
