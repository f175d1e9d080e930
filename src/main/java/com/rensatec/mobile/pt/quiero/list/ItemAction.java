package com.rensatec.mobile.pt.quiero.list;

/**
 * Callback held by an ActionRow; performAction runs it only when it is non-null.
 */
public interface ItemAction {
    /**
     * Runs the action attached to a row.
     */
    void run();
}
