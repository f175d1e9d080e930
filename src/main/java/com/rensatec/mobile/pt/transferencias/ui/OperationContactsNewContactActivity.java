/*
 * BaseActivity subclass that supplies a null toolbar configuration and a touch mode of 0, adding
 * nothing else.
 */
package com.rensatec.mobile.pt.transferencias.ui;

import app.base.BaseActivity;

import com.rensatec.mobile.pt.util.ToolbarConfig;

public class OperationContactsNewContactActivity extends BaseActivity {

    @Override
    protected ToolbarConfig createMenuConfig() {
        return null;
    }

    @Override
    protected int getTouchModeAbove() {
        return 0;
    }
}
