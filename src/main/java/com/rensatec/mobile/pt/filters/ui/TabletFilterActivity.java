/*
 * On tablets, reuses the phone filter screen and, each time it resumes, adjusts optional layout
 * views and makes the close button and the detail area close the screen. Every view is looked up
 * by id and null-checked, so layouts without it are skipped.
 */
package com.rensatec.mobile.pt.filters.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.rensatec.mobile.pt.R;

public class TabletFilterActivity extends FilterActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		LinearLayout doLayout = (LinearLayout) findViewById(R.id.ll_detail_bbview);
		if (doLayout != null) {
			doLayout.setGravity(Gravity.CENTER_VERTICAL);
			// Set again on every resume; the new listener replaces the previous one.
			doLayout.setOnClickListener(v -> onLayoutClicked(v));
		}

		ImageButton doClose = (ImageButton) findViewById(R.id.ib_detail_close);
		if (doClose != null) {
			doClose.setOnClickListener(v -> onCloseClicked(v));
		}

		LinearLayout llDoubleLayout = (LinearLayout) findViewById(R.id.dl_my_fragment_container);
		if (llDoubleLayout != null) {
			llDoubleLayout.setBackgroundResource(R.drawable.divisor);
			llDoubleLayout.setGravity(Gravity.CENTER_VERTICAL);
		}

		LinearLayout llQuieroFakeMenu = (LinearLayout) findViewById(R.id.ll_my_fakemenu);
		if (llQuieroFakeMenu != null) {
			llQuieroFakeMenu.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Only calls finish and sets no result, unlike finishWithResult.
	 */
	private void onCloseClicked(View view) {
		finish();
	}

	private void onLayoutClicked(View view) {
		finish();
	}
}
