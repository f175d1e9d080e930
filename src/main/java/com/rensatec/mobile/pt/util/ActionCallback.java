package com.rensatec.mobile.pt.util;

/**
 * Interface do tipo ActionCallback
 *
 */
public interface ActionCallback {
    /**
     * Single no-argument action; any result or error stays with the implementer.
     */
    void execute();
}
