/*
 * Tablet variant of the account operations activity. On every resume it makes the overlay and the
 * back button finish the activity and restyles the toolbar views.
 */
package com.rensatec.mobile.pt.contas.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.rensatec.mobile.pt.R;

public class TabletOperacoesContaActivity extends OperacoesContaActivity {

	private void onOverlayClick(final View v) {
		this.finish();
	}

	private void onBackClick(final View v) {
		this.finish();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Each view is looked up and null-checked because the layout in use may not contain it;
		// setOnClickListener replaces any earlier listener, so repeated resumes do not stack
		// listeners.
		LinearLayout llOverlay = (LinearLayout) findViewById(R.id.llOverlay);
		if (llOverlay != null) {
			llOverlay.setGravity(Gravity.CENTER_VERTICAL);
			llOverlay.setOnClickListener(v -> onOverlayClick(v));
		}

		ImageButton btnClose = (ImageButton) findViewById(R.id.ivBack);
		if (btnClose != null) {
			btnClose.setOnClickListener(v -> onBackClick(v));
		}

		LinearLayout actionBar = (LinearLayout) findViewById(R.id.llActionBar);
		if (actionBar != null) {
			actionBar.setBackgroundResource(R.drawable.bg_top_left_radius);
			actionBar.setGravity(Gravity.CENTER_VERTICAL);
		}

		LinearLayout actionBarEnd = (LinearLayout) findViewById(R.id.llActionbarItems);
		if (actionBarEnd != null) {
			actionBarEnd.setVisibility(View.VISIBLE);
		}
	}
}
