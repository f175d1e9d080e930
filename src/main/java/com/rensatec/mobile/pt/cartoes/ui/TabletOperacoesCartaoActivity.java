/*
 * Reuses OperacoesCartaoActivity's setup unchanged in onCreate and reshapes the screen on every
 * resume. It centres the outer wrapper and the window container and sets white_window_4x as the
 * container background. It also shows the bottom container, and a tap on the outer wrapper or on
 * the close button finishes the activity. Each view lookup is null-checked, so a layout that lacks
 * any of these ids is left as it is.
 */
package com.rensatec.mobile.pt.cartoes.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.rensatec.mobile.pt.R;

public class TabletOperacoesCartaoActivity extends OperacoesCartaoActivity {

    /**
     * Both click handlers only call finish(); they differ solely in which view they are attached
     * to.
     */
    private void finishOnLayoutClick(View v) {
        finish();
    }

    private void finishOnButtonClick(View v) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();
        LinearLayout linearLayoutAllWrapperFullScreen = (LinearLayout) findViewById(R.id.all_wrapper_full_screen);
        if (linearLayoutAllWrapperFullScreen != null) {
            linearLayoutAllWrapperFullScreen.setGravity(Gravity.CENTER_VERTICAL);
            linearLayoutAllWrapperFullScreen.setOnClickListener(this::finishOnLayoutClick);
        }
        ImageButton imageButtonMenuFechar = (ImageButton) findViewById(R.id.menu_fechar);
        if (imageButtonMenuFechar != null) {
        	imageButtonMenuFechar.setOnClickListener(this::finishOnButtonClick);
        }
        LinearLayout linearLayoutWrapperWindowContainer = (LinearLayout) findViewById(R.id.wrapper_window_container);
        if (linearLayoutWrapperWindowContainer != null) {
            linearLayoutWrapperWindowContainer.setBackgroundResource(R.drawable.white_window_4x);
            linearLayoutWrapperWindowContainer.setGravity(Gravity.CENTER_VERTICAL);
        }
        LinearLayout linearLayoutBottomContainer = (LinearLayout) findViewById(R.id.bottom_container);
        if (linearLayoutBottomContainer != null) {
            linearLayoutBottomContainer.setVisibility(View.VISIBLE);
        }

    }

}
