/*
 * A set of six no-argument callbacks for lifecycle and load events.
 */
package com.rensatec.mobile.pt.util;

/**
 * Interface do tipo StateListener
 */

public interface StateListener {
    void onInit();
    void onOpen();
    void onRefresh2();
    void onTimeout();
    void onSuccess();
    void onDataLoaded();
}
