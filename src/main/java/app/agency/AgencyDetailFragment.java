/*
 * Shows one agency's details taken from the fragment arguments. onViewCreated reads the serialized
 * agency and the caller's coordinates from the bundle, fills the text rows through the
 * data-binding object and wires two buttons. The contact button opens a confirm dialog whose first
 * button dismisses it and starts a dial intent for the agency's phone. The directions button
 * passes the caller's coordinates and then the agency's to AppUtils.openDirections. The title,
 * built from the agency number and description, is kept in a field and read later by
 * getSlidingConfig for the toolbar.
 */
package app.agency;

import app.base.BaseFragment;

import app.databinding.SummaryDetailBinding;

import app.navigation.IntentFactory;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.sqlite.AgenciaOutput;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.DialogFactory;
import com.rensatec.mobile.pt.util.ToolbarConfig;

public class AgencyDetailFragment extends BaseFragment {

    /**
     * Set only in onViewCreated when an agency is present; until then getSlidingConfig passes null
     * to setTitle.
     */
    private String title;

    /**
     * Assigned in onCreateView; bindAgency dereferences it, so binding can only happen after the
     * view has been inflated.
     */
    SummaryDetailBinding binding;
    public AgencyDetailFragment() {
        super();
        setScreenTag(AgencyDetailFragment.class.getSimpleName());
    }

    /**
     * Dismisses the confirm dialog before launching the dialer; the phone is prefixed with the
     * tel: scheme, so a phone of 213000000 becomes tel:213000000.
     */
    private void dialPhone(AgenciaOutput agenciaOutput, Dialog openedDialog) {
        openedDialog.dismiss();
        startActivity(IntentFactory.createDialIntent(new StringBuilder().append("tel:").append(agenciaOutput.getTelefone()).toString()));
    }

    /**
     * Builds a fitted dialog titled with the confirm text, a line break, then number, a space,
     * description and a question mark; the first button dials and the second only dismisses.
     */
    private void showConfirmDialog(final AgenciaOutput agenciaOutput, View view) {
        DialogFactory.DialogBuilder dialogBuilder = new DialogFactory.DialogBuilder(DialogFactory.DialogType.GENERAL_BUTTON)
                .setSize(DialogFactory.DialogSize.FIT_DIALOG)
                .setTitle(getString(R.string.agency_details_service_5)+"\n"+agenciaOutput.getNumero()+" "+agenciaOutput.getDescricao()+"?");
        dialogBuilder.addButton((Dialog openedDialog) -> dialPhone(agenciaOutput, openedDialog), requireActivity().getString(R.string.agency_details_service_7));
        dialogBuilder.addButton((Dialog openedDialog) -> openedDialog.dismiss(), requireActivity().getString(R.string.agency_service_list_cancel));
        DialogFactory.createDialog(getActivity(), dialogBuilder).show();
    }

    /**
     * AppUtils.openDirections reports failure by returning false, and only then is the generic
     * error message shown; the caller's coordinates are passed before the agency's.
     */
    private void openDirections(double latitude, double longitude, AgenciaOutput agenciaOutput, View view) {
        if (!AppUtils.openDirections(getActivity(), latitude, longitude, agenciaOutput.getLatitude(), agenciaOutput.getLongitude(), false)) {
            AppUtils.showMessage(getActivity(), getString(R.string.generic_error_cant_do_requested_action));
        }
    }

    /**
     * Creates a {@link app.agency.AgencyDetailFragment} instance and returns it.
     *
     * @param args The arguments to be set as the fragment's arguments.
     * @return The {@link app.agency.AgencyDetailFragment} instance.
     */
    public static AgencyDetailFragment newInstance(Bundle args) {
        AgencyDetailFragment agencyDetailFragment = new AgencyDetailFragment();
        agencyDetailFragment.setArguments(args);
        return agencyDetailFragment;
    }

    @SuppressLint("SetTextI18n")
    private void bindAgency(final AgenciaOutput agencia, double latitude, double longitude) {
        // Rows of the shared summary layout are filled by position: number and description, phone,
        // address in the header, and postcode joined to locality with " - ", e.g. 1000-001 -
        // Lisboa.
        binding.thirdValueText.setText(agencia.getNumero()+" "+agencia.getDescricao());
        binding.eighthValueText.setText(agencia.getTelefone());
        binding.headerText.setText(agencia.getMorada());
        binding.firstValueText.setText(agencia.getCodigo_postal() + " - " + agencia.getLocalidade());

        //phone
        View contactButton = binding.dividerView;
        ((ImageView) contactButton.findViewById(R.id.buttonIcon)).setImageResource(R.drawable.svg_contacts_no_padding);
        ((TextView) contactButton.findViewById(R.id.buttonText)).setText(R.string.agency_detail_contact_button);
        // On devices that can't place calls the button is set to GONE, so it takes no space and
        // gets no listener.
        if(AppUtils.isPhoneCapable()) {
            contactButton.setOnClickListener((View view) -> showConfirmDialog(agencia, view));
        } else {
            contactButton.setVisibility(View.GONE);
        }
        //directions
        View directionsButton = binding.footerDividerView;
        ((ImageView) directionsButton.findViewById(R.id.buttonIcon)).setImageResource(R.drawable.svg_transport);
        ((TextView) directionsButton.findViewById(R.id.buttonText)).setText(R.string.agency_results_button_maps_directions);
        // The listener captures the coordinates given at bind time, not later values.
        directionsButton.setOnClickListener((View view) -> openDirections(latitude, longitude, agencia, view));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.summary_detail, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Nothing is bound unless both getActivity() and getView() return non-null.
        if (getActivity() != null && getView() != null) {
            // Getting the Agency object from the arguments and show its data
            AgenciaOutput agency = (AgenciaOutput) requireArguments().getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_AGENCY");
            // Bundle.getDouble yields 0.0 when a key is missing, so a bundle without coordinates
            // hands 0.0 on to the directions call.
            double latitude = requireArguments().getDouble("com.rensatec.mobile.pt.intent.extra.EXTRA_LATITUDE");
            double longitude = requireArguments().getDouble("com.rensatec.mobile.pt.intent.extra.EXTRA_LONGITUDE");
            // The title and the rows are only filled when an agency is present, so without one
            // the title stays null and the screen empty.
            if (agency != null) {
                title = agency.getNumero() + " " + agency.getDescricao();
                bindAgency(agency, latitude, longitude);
            }
        }
    }

    @Override
    public ToolbarConfig getSlidingConfig() {
        // Toolbar gets the agency title and a left back button that also handles the back key;
        // validate is called last, after every setting.
        ToolbarConfig config = new ToolbarConfig(this);

        // title
        config.setTitle(title);

        // back button
        config.setCustomViewId(R.layout.layout_toolbar_only);
        config.setBackButton(ToolbarConfig.ToolbarLocation.LOCATION_LEFT);
        config.useBackKeyForBack();

        // Validates the object
        config.validate();

        return config;
    }

}
