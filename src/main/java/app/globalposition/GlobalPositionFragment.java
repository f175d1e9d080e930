/*
 * Shows the user's global position as a refreshable list, with data loaded through a
 * GlobalPositionViewModel and delivered by LiveData observers. onViewCreated first calls
 * initialize, which attaches the adapter, seeds the view model from the arguments on first use,
 * and then either populates from a position it already holds or starts a load. It registers the
 * observers afterwards; they route results to populateView and failures to error dialogs.
 * populateView fills the adapter, queues alert banners for onResume, and either shows the
 * first-run help dialog or requests popin messages, which showNextPopin and onPopinClosed hand to
 * showPopin one at a time before showGeneralDialog. The static fields needsDialogCheck,
 * dialogsPending and savedListState are shared by every instance.
 */
package app.globalposition;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.android.volley.VolleyError;
import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.general.beans.PopinMessagesMessageOutput;
import com.rensatec.mobile.pt.general.beans.PopinMessagesOutput;
import com.rensatec.mobile.pt.politicaprivacidade.beans.GDPRUserClientMessagesOutput;
import com.rensatec.mobile.pt.posicaoglobal.beans.PosicaoGlobalOutput;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.CompletionListener;
import com.rensatec.mobile.pt.util.DialogFactory;
import com.rensatec.mobile.pt.util.DialogFactory.DialogBuilder;
import com.rensatec.mobile.pt.util.DialogFactory.DialogSize;
import com.rensatec.mobile.pt.util.DialogFactory.DialogType;
import com.rensatec.mobile.pt.util.ToolbarConfig;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;

import app.base.BaseActivity;
import app.base.BaseFragment;
import app.base.PrefsStore;
import app.contacts2.MessageDialogFragment;
import app.databinding.ListRefreshBinding2;
import app.globalposition.adapter.PositionRowAdapter;
import app.globalposition.viewmodel.GlobalPositionViewModel;
import app.navigation.FragmentNavigator;
import app.navigation.IntentFactory;
import app.position.row.Row;

import dashboard.menu.MenuFragment;
import dashboard.menu.MenuFragment.MenuOption;

import ui.alert.AlertBuilder;
import ui.alert.AlertMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fragment with the global position
 *
 */
public class GlobalPositionFragment extends BaseFragment
		implements CompletionListener {

	/**
	 * Copied into dialogsPending by initialize, and read and then cleared by showGeneralDialog, so
	 * the general dialog is offered at most once until something sets this true again.
	 */
	public static boolean needsDialogCheck;
	/**
	 * Snapshot of needsDialogCheck taken in initialize; populateView and onComplete request popin
	 * messages only while this is true, even after showGeneralDialog has cleared the source flag.
	 */
	public static boolean dialogsPending;
	/**
	 * Static so the list scroll state outlives the view: onPause saves it, the delayed
	 * restoreListState applies it, and onDestroyView clears it.
	 */
	private static Parcelable savedListState;
	private GlobalPositionViewModel viewModel;
	ListRefreshBinding2 binding;

	private PositionRowAdapter adapter;
	private List<AlertMessage> alertItems;
	/**
	 * Last popin response passed to showNextPopin; onPopinClosed takes the remaining messages from
	 * it.
	 */
	private PopinMessagesOutput popinOutput = null;

	{
		// Instance initializer, run for every construction, including instances made by
		// newInstance.
		setScreenTag(GlobalPositionFragment.class.getSimpleName());
	}

	/**
	 * Clear the saved state
	 */
	public static void clearSavedState() {
		GlobalPositionFragment.savedListState = null;
	}

	/**
	 * Get the saved state
	 *
	 * @return Parcelable state or null
	 */
	public static Parcelable getSavedState() {
		return GlobalPositionFragment.savedListState;
	}

	/**
	 * The delivered value is ignored because populateView reads the position back from the view
	 * model.
	 */
	private void onGlobalPosition(PosicaoGlobalOutput globalPosition) {
		populateView();
	}

	private void onGdprMessages(List<GDPRUserClientMessagesOutput> messages) {
		// Requires at least one message, because get(0) throws on an empty list.
		GDPRUserClientMessagesOutput message = messages.get(0);
		// Only type "G" opens the policy screen, passing the message's blocked indicator; other
		// types do nothing.
		if (message.getType().equals("G")) {
			FragmentNavigator.openPolicyScreen(getActivity(), false, message.getIndBloqueado(), "true");
		}
	}

	private void onMessagesError(List<CodigoDescricao> messages) {
		AppLog.debug(getScreenTag(), "Error retrieving information: " + AppUtils.joinCodes(messages));
	}

	private void onVolleyError(VolleyError error) {
		AppUtils.handleRequestError(error, getActivity(), screenTag);
		AppUtils.showDefaultMessage(getActivity());
	}

	/**
	 * Each branch removes its observers before observing again, so a flag that fires repeatedly
	 * never stacks duplicate callbacks.
	 */
	private void onGdprFlagChanged(Boolean gdprFlag) {
		if (gdprFlag) {
			viewModel.getGdprMessages().removeObservers(getViewLifecycleOwner());
			viewModel.getGdprMessages().observe(getViewLifecycleOwner(), this::onGdprMessages);
		} else {
			viewModel.getGdprErrors().removeObservers(getViewLifecycleOwner());
			viewModel.getGdprRequestError().removeObservers(getViewLifecycleOwner());
			viewModel.getGdprErrors().observe(getViewLifecycleOwner(), this::onMessagesError);
			viewModel.getGdprRequestError().observe(getViewLifecycleOwner(), this::onVolleyError);
		}
	}

	private void onPositionResult(PosicaoGlobalOutput globalPosition) {
		viewModel.setGlobalPosition(globalPosition);
		// The value is read back rather than trusting the argument; if it is null, the spinner
		// stops and the retry action dialog opens with this fragment as its CompletionListener.
		if (viewModel.getGlobalPosition().getValue() != null) {
			populateView();
		} else {
			stopSwipeRefresh();
			AppUtils.showActionDialog(getActivity(), this);
		}
	}

	private void onPositionError(VolleyError volleyError) {
		AppUtils.handleRequestError(volleyError, getActivity(), screenTag);
		stopSwipeRefresh();
		AppUtils.showActionDialog(getActivity(), this);
	}

	private void onPositionListError(List<CodigoDescricao> messages) {
		AppLog.debug(getScreenTag(), "Error retrieving global position: " + AppUtils.joinCodes(messages));
		stopSwipeRefresh();
		// Server codes are shown when present; an empty list falls back to the generic action
		// dialog.
		if (!messages.isEmpty()) {
			AppUtils.showCodeList(getActivity(), messages);
		} else {
			AppUtils.showActionDialog(getActivity(), this);
		}
	}

	/**
	 * Same remove-then-observe pattern as onGdprFlagChanged: true wires the result observer, and
	 * false wires both error observers.
	 */
	private void onLoadingState(Boolean loading) {
		if (loading) {
			viewModel.getPositionResult().removeObservers(getViewLifecycleOwner());
			viewModel.getPositionResult().observe(getViewLifecycleOwner(), this::onPositionResult);
		} else {
			viewModel.getPositionRequestError().removeObservers(getViewLifecycleOwner());
			viewModel.getPositionErrors().removeObservers(getViewLifecycleOwner());
			viewModel.getPositionRequestError().observe(getViewLifecycleOwner(), this::onPositionError);
			viewModel.getPositionErrors().observe(getViewLifecycleOwner(), this::onPositionListError);
		}
	}

	private void showNextPopin(PopinMessagesOutput output) {
		popinOutput = output;
		// A null LiveData value does nothing, so neither a popin nor the general dialog appears.
		if (viewModel.getPopinMessages().getValue() != null) {
			if (viewModel.getPopinMessages() != null && viewModel.getPopinMessages().getValue().getMensagens() != null && viewModel.getPopinMessages().getValue().getMensagens().size() > 0) {
				// Sorts by the messages' natural ordering, then removes the first one so the next
				// pass takes the following one. For example, with three messages the first is
				// shown and two remain.
				Collections.sort(viewModel.getPopinMessages().getValue().getMensagens());

				PopinMessagesMessageOutput msg = viewModel.getPopinMessages().getValue().getMensagens().get(0);
				viewModel.getPopinMessages().getValue().getMensagens().remove(msg);

				showPopin(msg);
			} else {
				// With no messages left, control passes to showGeneralDialog, which applies its
				// own conditions.
				showGeneralDialog();
			}
		}
	}

	/**
	 * Toolbar graphic-button listener set in getSlidingConfig; it opens the graphic global
	 * position activity through openPosition.
	 */
	private void onRetryClick(View view) {
		openPosition();
	}

	private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Row row = adapter.getItem(position);
		if (row != null) {
			row.onItemClick(getActivity());
		}
	}

	private void onAlertClick(View view) {
		FragmentNavigator.openSettingsScreen(getActivity(), false);
	}

	private void restoreListState() {
		// Runs from a delayed post, so the view may be gone by then; in that case nothing is
		// restored.
		if (getView() != null) {
			AbsListView listView = binding.listView;
			if (GlobalPositionFragment.getSavedState() != null) {
				listView.onRestoreInstanceState(GlobalPositionFragment.getSavedState());
			}
		}
	}

	/**
	 * "Yes" action of the general dialog: closes it and opens the empty screen.
	 */
	private void onPopinDismiss(Dialog dialog) {
		dialog.dismiss();
		FragmentNavigator.openEmptyScreen(getActivity());
	}

	private void onPopinClosed(DialogInterface dialogInterface) {
		// Continues the popin chain from popinOutput without sorting again; once that list is
		// empty, the general dialog is considered.
		if (popinOutput != null && popinOutput.getMensagens() != null && popinOutput.getMensagens().size() > 0) {
			PopinMessagesMessageOutput msg = popinOutput.getMensagens().get(0);
			popinOutput.getMensagens().remove(msg);
			showPopin(msg);
		} else {
			showGeneralDialog();
		}
	}

	/**
	 * Get a new instance
	 *
	 * @param args Bundle
	 * @return GlobalPositionFragment
	 */
	public static GlobalPositionFragment newInstance(final Bundle args) {
		GlobalPositionFragment fragment = new GlobalPositionFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Set the saved state
	 *
	 * @param savedListState Parcelable state
	 */
	public static void saveListState(Parcelable savedListState) {
		GlobalPositionFragment.savedListState = savedListState;
	}

	private void setupAdapter() {
		if (getView() == null) {
			return;
		}

		// The adapter is created once per fragment instance and reattached to each new ListView.
		if (adapter == null) {
			adapter = new PositionRowAdapter(this);
		}

		ListView listView = binding.listView;
		listView.setAdapter(adapter);
		// The saved scroll state is applied 50 ms after the adapter is set, through a Handler on
		// the current thread, not synchronously.
		new Handler().postDelayed(this::restoreListState, 50);
	}

	private void initialize() {
		// Without an activity or a view, nothing happens, including no load.
		if (getActivity() == null) {
			return;
		}

		if (getView() == null) {
			return;
		}

		enableSwipeRefresh();
		dialogsPending = needsDialogCheck;
		setupAdapter();

		startSwipeRefresh();
		// Arguments are read only while the view model is uninitialized, so a retained view model
		// keeps its state. requireArguments throws if no bundle was set.
		if (!viewModel.isInitialized()) {
			viewModel.loadArguments(requireArguments());
			viewModel.setGlobalPosition((PosicaoGlobalOutput) requireArguments().getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_GLOBAL_POSITION"));
		}

		startSwipeRefresh();
		// A position passed in the arguments avoids a load; otherwise loadGlobalPosition(false,
		// ...) fetches it.
		if (viewModel.getGlobalPosition().getValue() != null) {
			populateView();
		} else {
			viewModel.loadGlobalPosition(false, getScreenTag());
		}

		// Highlights the global position entry in the sliding menu when that fragment exists.
		MenuFragment menu = (MenuFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.sliding_menu_fragment);
		if (menu != null) {
			menu.selectOption(MenuOption.POSICAO_GLOBAL);
		}
	}

	private void showGeneralDialog() {
		// Shown only after at least one recorded interaction and while the check is still pending;
		// the flag is cleared in either case.
		if (PrefsStore.getInteractionCount() > 0 && needsDialogCheck) {
			DialogBuilder builder = new DialogBuilder(DialogType.GENERAL_BUTTON)
					.setSize(DialogSize.FIT_DIALOG)
					.setTitle(requireActivity().getString(R.string.popinmsg_user_generic_popin_title));
			builder.addButton(this::onPopinDismiss, requireActivity().getString(R.string.popinmsg_user_generic_popin_yes));
			builder.addButton(Dialog::dismiss, requireActivity().getString(R.string.generic_button_cancel));
			DialogFactory.createDialog(getActivity(), builder).show();
		}
		needsDialogCheck = false;
	}

	/**
	 * Open the global position
	 */
	private void openPosition() {
		Intent intent = IntentFactory.createGraphicGlobalPositionIntent(getActivity(),
				viewModel.getGlobalPosition().getValue());
		startActivity(intent);
	}

	private void showPopin(PopinMessagesMessageOutput msg) {
		String title = msg.getTitulo();
		String message = msg.getMensagem();
		String indicator = msg.getIndicador();

		MessageDialogFragment messageDialogFragment = MessageDialogFragment
				.newInstance(requireActivity(), title, message, indicator);
		// onPopinClosed is the dismiss listener, so closing one popin moves on to the next.
		messageDialogFragment.setDismissListener(this::onPopinClosed);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Scoped to this fragment, so the view model survives configuration changes while the
		// fragment lives.
		viewModel = new ViewModelProvider(this).get(GlobalPositionViewModel.class);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = DataBindingUtil.inflate(inflater, R.layout.list_refresh, container, false);
		// Lets bound LiveData in the layout follow this fragment's lifecycle.
		binding.setLifecycleOwner(this);
		return binding.getRoot();
	}

	@Override
	public void onDestroyView() {
		// onPause saves state before this runs, so the saved scroll position only survives a pause
		// and resume that keep the same view.
		GlobalPositionFragment.clearSavedState();
		super.onDestroyView();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Home is consumed here, so no navigation happens.
		if (id == android.R.id.home) {
			// do nothing
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		ListView lv = requireView().findViewById(R.id.list_view);
		// Save ListView state @ onPause
		if (lv != null) {
			GlobalPositionFragment.saveListState(lv.onSaveInstanceState());
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Alerts gathered by populateView are shown once and then dropped. If populateView runs
		// after onResume, they wait for the next resume.
		if (alertItems != null && !alertItems.isEmpty()) {
			AlertBuilder.showWithOptions(getActivity(), new AlertBuilder.AlertOptions().setAlerts(alertItems));
			alertItems = null;
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onComplete() {
		// This method is being called when a dialog from the Fragment has been
		// closed

		if (GlobalPositionFragment.dialogsPending) {
			// Called when a dialog that has this fragment as its listener closes, such as the OOBE
			// help dialog. Popins are loaded only if dialogs are pending and help has been read.
			if (PrefsStore.isReadHelp()) {
				viewModel.loadPopinMessages(getScreenTag());
			}
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initialize();

		// LiveData sends an existing value to a newly active observer, so populateView can run
		// again here after initialize already called it.
		viewModel.getGlobalPosition().observe(getViewLifecycleOwner(), this::onGlobalPosition);
		viewModel.getGdprSuccess().observe(getViewLifecycleOwner(), this::onGdprFlagChanged);
		viewModel.getPositionSuccess().observe(getViewLifecycleOwner(), this::onLoadingState);
		viewModel.getPopinMessages().observe(getViewLifecycleOwner(), this::showNextPopin);
	}

	@Override
	public void onRefresh() {
		// Passes true, like onTitleUpdated, while initialize and populateView pass false.
		viewModel.loadGlobalPosition(true, getScreenTag());
	}

	@Override
	public MenuOption getMenuMode() {
		return MenuOption.POSICAO_GLOBAL;
	}

	/**
	 * Puts the global position information on screen
	 */
	public void populateView() {
		// A null position starts a load instead; when it arrives, onGlobalPosition calls back into
		// this method.
		if (viewModel.getGlobalPosition().getValue() != null) {
			adapter.setData(this, viewModel.getGlobalPosition().getValue());
			if (getView() != null) {
				binding.listView.setOnItemClickListener(this::onItemClick);
			}

			// A new list each time, replacing any alerts not yet shown.
			alertItems = new ArrayList<AlertMessage>();

			if (!TextUtils.isEmpty(viewModel.getErrorMessage())) {
				alertItems.add(new AlertMessage(viewModel.getErrorMessage(), AlertBuilder.AlertType.ERROR));
			}

			if (!TextUtils.isEmpty(viewModel.getInfoMessage())) {
				if (MyApp.getInstance().getProfile() != null) {
					String newElementMessage = getString(R.string.general_info_profile_users_new_functionallity);

					// The profile code picks the alert type. For example, profile "P06" with info
					// "X" yields the new-functionality text plus "X" as
					// INFORMATION_PROFILE_CONSULTA, P05 and P07 give OUTOFDATE, and any other code
					// gives INFORMATION.
					switch (MyApp.getInstance().getProfile()) {
						case "P05":
						case "P07":
							alertItems.add(new AlertMessage(newElementMessage + viewModel.getInfoMessage(), AlertBuilder.AlertType.INFORMATION_PROFILE_OUTOFDATE));
							break;
						case "P06":
							alertItems.add(new AlertMessage(newElementMessage + viewModel.getInfoMessage(), AlertBuilder.AlertType.INFORMATION_PROFILE_CONSULTA));
							break;
						default:
							alertItems.add(new AlertMessage(newElementMessage + viewModel.getInfoMessage(), AlertBuilder.AlertType.INFORMATION));
							break;
					}
				} else {
					alertItems.add(new AlertMessage(getString(R.string.general_info_profile_users_new_functionallity) + viewModel.getInfoMessage(), AlertBuilder.AlertType.INFORMATION));
				}
			}
			if (viewModel.getAlertCount() > 0) {
				alertItems.add(new AlertMessage(getString(R.string.global_position_info_alerts), AlertBuilder.AlertType.INFORMATION_ALERT, this::onAlertClick));
				// The count is reset so the alerts banner is added once per nonzero count.
				viewModel.setAlertCount(0);
			}

			BaseActivity activity = (BaseActivity) requireActivity();
			MenuFragment menu = activity.getSideMenuFragment();
			if (menu != null) {
				menu.refresh();
			}
			// On first run, the fullscreen help dialog is shown and popins wait for onComplete;
			// otherwise popins are requested at once if pending.
			if (!PrefsStore.isReadHelp()) {
				final DialogBuilder builder = new DialogBuilder(DialogType.OOBE)
						.setSize(DialogSize.FULLSCREEN);
				builder.listener = this;
				DialogFactory.createDialog(getActivity(), builder).show();
			} else if (dialogsPending) {
				viewModel.loadPopinMessages(getScreenTag());
			}

			stopSwipeRefresh();
		} else {
			viewModel.loadGlobalPosition(false, getScreenTag());
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (adapter != null) {
			// Reattaching the adapter after the notify makes the list rebuild its rows for the new
			// configuration.
			adapter.notifyDataSetChanged();
			binding.listView.setAdapter(adapter);
		}
	}

	@Override
	public ToolbarConfig getSlidingConfig() {
		ToolbarConfig config = new ToolbarConfig(getActivity());
		config.setTitleResId(R.string.global_position_section_title);
		config.setCustomViewId(R.layout.toolbar_home);
		config.setMenuButton(ToolbarConfig.ToolbarLocation.LOCATION_RIGHT);
		config.bindMenuToggle();
		config.setGraphicButton(ToolbarConfig.ToolbarLocation.LOCATION_LEFT);
		config.setGraphicListener(this::onRetryClick);
		config.validate();
		return config;
	}

	@Override
	public void onTitleUpdated(String title) {
		// A title change shows the spinner and forces a reload.
		startSwipeRefresh();
		viewModel.loadGlobalPosition(true, getScreenTag());
	}
}
