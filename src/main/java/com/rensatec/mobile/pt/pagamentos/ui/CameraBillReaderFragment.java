/*
 * Pagamentos-section screen that shows the bill-reader layout under a toolbar with its title and a
 * close button on the right, and keeps no state of its own beyond the arguments it is given.
 */
package com.rensatec.mobile.pt.pagamentos.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rensatec.mobile.pt.BaseFragment;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.menu.fragment.NavigationFragment;
import com.rensatec.mobile.pt.util.ToolbarHelper;

public class CameraBillReaderFragment extends BaseFragment {

	/**
	 * Only attaches the given bundle as arguments; nothing in this class reads them afterwards.
	 */
	public static CameraBillReaderFragment newInstance3(Bundle extras) {
		CameraBillReaderFragment cameraBillReaderFragment = new CameraBillReaderFragment();
		cameraBillReaderFragment.setArguments(extras);
		return cameraBillReaderFragment;
	}

	@Override
	public NavigationFragment.MenuSection getMenuMode() {
		return NavigationFragment.MenuSection.PAGAMENTOS;
	}

	@Override
	public ToolbarHelper getSideMenuConfig() {
		// Toolbar setup runs in order: title, custom view, close button on the right, its
		// listener, then validateButtons last once the slots are set.
		ToolbarHelper toolbarHelper = new ToolbarHelper(getActivity());

		toolbarHelper.setTitleResId(R.string.operation_payment_bill_reader_label);
		toolbarHelper.setCustomViewId(R.layout.ab_title_blue);
		toolbarHelper.setCloseState(ToolbarHelper.ToolbarSlot.LOCATION_RIGHT);
		toolbarHelper.setCloseKeyListener();
		toolbarHelper.validateButtons();

		return toolbarHelper;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to container
		// itself.
		return inflater
				.inflate(R.layout.fragment_camerabillreader, container, false);
	}

}
