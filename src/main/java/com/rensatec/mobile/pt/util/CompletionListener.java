package com.rensatec.mobile.pt.util;

/**
 * Interface do tipo CompletionListener
 *
 */
public interface CompletionListener {
    /**
     * Signals that work finished; it carries no result or error value.
     */
    void onComplete();
}
