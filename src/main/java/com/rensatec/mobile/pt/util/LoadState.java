/*
 * Three-way status for a load: in progress, succeeded or failed.
 */
package com.rensatec.mobile.pt.util;

public enum LoadState {

    LOADING,
    SUCCESS,
    FAIL
}
