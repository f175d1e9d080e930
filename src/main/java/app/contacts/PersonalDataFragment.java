/*
 * Shows a personal-data screen: a header with the user's name, client id and photo, and below it a
 * list of menu rows that open other screens. After the view is created, setupMenuItems builds the
 * rows and starts a GDPR status request, then loadProfile requests the profile, whose response is
 * stored in personalData and drawn by showProfile. Both requests answer through listeners that
 * clear the progress indicators and show error messages. The needsReload flag, set in onPause,
 * makes onResume request the profile again. Three rows open screens through resultLauncher, and
 * any result other than cancel finishes the host activity.
 */
package app.contacts;

import app.databinding.ContainerBinding;

import app.analytics.ProfileRequests;
import app.analytics.ServiceRequests;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.databinding.DataBindingUtil;

import com.android.volley.VolleyError;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.dadospessoais.beans.PerfilOutput;
import com.rensatec.mobile.pt.politicaprivacidade.beans.RespondeuGDPROutput;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.ToolbarConfig;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerError;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;
import com.rensatec.mobile.pt.widget.components.MyTextView;

import dashboard.menu.MenuFragment;

import app.navigation.FragmentNavigator;
import app.navigation.IntentFactory;
import app.ui.list.InfoRow;
import app.account.ActionListFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PersonalDataFragment extends ActionListFragment {

    /**
     * Parsed GDPR answer from the latest status response; null if parsing failed.
     */
    private RespondeuGDPROutput gdprAnswer;

    // Set when the fragment is paused so the profile is reloaded on resume.
    private boolean needsReload = false;

    /**
     * Last profile parsed without error. It is only ever assigned a non-null value, so the click
     * handlers set in showProfile always pass a profile.
     */
    private PerfilOutput personalData;

    private LinearLayout progressLayout;
    /**
     * Set in onCreateView and read by showProfile and the GDPR listener, so both need the view to
     * have been created first.
     */
    ContainerBinding binding;

    private MyTextView nameText;
    private MyTextView clientIdText;
    private ImageView photoView;
    private MyTextView actionView;

    /**
     * Set up in the field initializer because AndroidX requires registerForActivityResult to be
     * called before the fragment is created. Every result is sent to onResultClosed.
     */
    private final androidx.activity.result.ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> onResultClosed(result));

    public PersonalDataFragment() {
        // The simple class name serves as the log tag and is passed with each request.
        setScreenTag(PersonalDataFragment.class.getSimpleName());
    }

    private void showProfile() {
        // Responses can arrive after the view is destroyed; the early return keeps them from
        // touching stale views.
        if (getView() == null) {
            return;
        }

        // The body is made visible even when there is no profile yet, so the menu list shows while
        // the profile still loads or after it fails.
        binding.footerContainer.setVisibility(View.GONE);
        binding.rootLayout.setVisibility(View.VISIBLE);
        binding.bodyContainer.setVisibility(View.VISIBLE);

        if (personalData == null)
            return;

        if (nameText != null) {
            nameText.setText(personalData.getNome());
        }

        if (clientIdText != null) {
            clientIdText.setText(personalData.getIdClient());
        }

        if (actionView != null) {
            actionView.setOnClickListener(this::openProfileDetails);
        }

        if (photoView != null) {
            photoView.setOnClickListener(this::openPhotoDetails);
            String encodedImage = personalData.getImagem();
            // The bitmap is only replaced when an encoded image exists and decodes to a non-null
            // bitmap; otherwise the view keeps its current image.
            if (!TextUtils.isEmpty(encodedImage)) {
                Bitmap bitmap = personalData.getImagemBitmap();
                if (bitmap != null) {
                    photoView.setImageBitmap(bitmap);
                }
            }
        }
    }

    /**
     * The listener holds the row index, so the marker is applied to the row at that index when the
     * response arrives.
     */
    private void fetchGdprStatus(int position) {
        ServiceRequests.fetchListE(createGdprListener(position), createErrorListener(),
                true, getScreenTag());
    }

    private void hideProgress() {
        if (progressLayout != null) {
            progressLayout.setVisibility(View.GONE);
        }
    }

    private void onResultClosed(ActivityResult result) {
        // A cancelled screen leaves this one open; any other result code, such as RESULT_OK,
        // closes the whole host activity.
        if (result.getResultCode() == Activity.RESULT_CANCELED) {
            return;
        }

        requireActivity().finish();
    }

    private void openDocumentsScreen(View view) {
        resultLauncher.launch(IntentFactory.createProxyLookupIntent(getActivity()));
    }

    private void openHelpOption(View view) {
        FragmentNavigator.openMenuSettingsScreen(getActivity(), false);
    }

    private void openDataRequestScreen(View view) {
        resultLauncher.launch(IntentFactory.createTelefonesAlternativosIntent(getActivity()));
    }

    private void openPrivacyScreen(View view) {
        resultLauncher.launch(IntentFactory.createEmailsAlternativosIntent(getActivity()));
    }

    private void openAccountOption(View view) {
        FragmentNavigator.openAccountScreen(getActivity());
    }

    private void openContactOption(View view) {
        FragmentNavigator.openOnboardingScreen(getActivity());
    }

    private void openSecurityOption(View view) {
        FragmentNavigator.openSavingsScreen(getActivity(), false);
    }

    private void openNotificationOption(View view) {
        FragmentNavigator.openSettingsScreen(getActivity(), false);
    }

    private void openMarketingOption(View view) {
        FragmentNavigator.openPolicyScreen(getActivity(), false, false, "false");
    }

    private void openProfileDetails(View view) {
        FragmentNavigator.showFragment(getActivity(), ProfileImageFragment.newInstance(personalData));
    }

    private void openPhotoDetails(View view) {
        FragmentNavigator.showFragment(getActivity(), ProfileImageFragment.newInstance(personalData));
    }

    /**
     * Requests the profile asynchronously and passes the inverse of showProgress as the third
     * argument. Each callback clears the swipe refresh and the progress overlay, so the screen
     * does not stay in a loading state.
     */
    private void loadProfile(boolean showProgress) {
        BBVARequestListenerJSON successListener = new BBVARequestListenerJSON() {

            @Override
            public void onResponse(JSONArray response) {
                AppLog.warning(screenTag, "Unexpected response type: JSONArray");
                hideProgress();
            }

            @Override
            public void onResponse(JSONObject response) {
                // A response that cannot be parsed as PerfilOutput leaves the previous
                // personalData as it was and shows the default message.
                PerfilOutput resp = AppUtils.parseJsonObject(response, PerfilOutput.class);

                if (resp != null) {
                    personalData = resp;
                    showProfile();
                } else {
                    AppUtils.showDefaultMessage(getActivity());
                }

                hideProgressOverlay();
                stopSwipeRefresh();
            }
        };

        BBVARequestListenerError errorListener = new BBVARequestListenerError() {

            @Override
            public void onBBVAError(List<CodigoDescricao> warnings) {
                AppLog.debug(getScreenTag(), "Error retrieving information: " + AppUtils.joinCodes(warnings));
                hideProgressOverlay();
                // A server error with codes shows those codes; an empty list falls back to the
                // default message.
                if (!warnings.isEmpty()) {
                    AppUtils.showCodeList(getActivity(), warnings);
                } else {
                    AppUtils.showDefaultMessage(getActivity());
                }
                stopSwipeRefresh();
                hideProgress();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                stopSwipeRefresh();
                hideProgressOverlay();
                AppUtils.showDefaultMessage(getActivity());
                hideProgress();
            }
        };

        ProfileRequests.fetchNotificationList(successListener, errorListener, !showProgress, screenTag);
    }

    /**
     * Arguments are attached through setArguments so they are kept when the fragment is
     * re-created.
     */
    public static PersonalDataFragment newInstance(Bundle params) {
        PersonalDataFragment fragment = new PersonalDataFragment();
        fragment.setArguments(params);
        return fragment;
    }

    private void setupMenuItems() {
        List<InfoRow> items = new ArrayList<>();

        items.add(new InfoRow(R.drawable.ico_preferencias, R.string.menu_dados_pedir, this::openDataRequestScreen));
        items.add(new InfoRow(R.drawable.ico_politica, R.string.menu_dados_consentimentos, this::openPrivacyScreen));
        items.add(new InfoRow(R.drawable.arrow_direita, R.string.menu_dados_conta_option, this::openAccountOption));
        items.add(new InfoRow(R.drawable.ico_telefone_vermelho, R.string.menu_dados_contacto_option,
                this::openContactOption));
        items.add(new InfoRow(R.drawable.ico_lock_vermelho, R.string.menu_dados_seguranca_option,
                this::openSecurityOption));
        items.add(new InfoRow(R.drawable.ico_bell_vermelho, R.string.perfil_notificacoes, this::openNotificationOption));
        items.add(new InfoRow(R.drawable.ico_rede_comercial_vermelho, R.string.menu_rede_comercial,
                this::openMarketingOption));
        // The GDPR marker is shown on the row added last so far.
        int position = items.size() - 1;

        fetchGdprStatus(position);

        items.add(new InfoRow(R.drawable.icon_documentos, R.string.menu_documentos_option, this::openDocumentsScreen));
        items.add(new InfoRow(R.drawable.ajuda_box, R.string.menu_preferencias_option, this::openHelpOption));

        // Installs the full list of nine rows, in the order they were added, into the list that
        // the GDPR listener later reads by index.
        setupActionList(items);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.container, container, false);
        View rootView = binding.getRoot();
        // The header container is used as the progress area that hideProgress hides.
        progressLayout = binding.headerContainer;
        nameText = binding.titleText;
        clientIdText = binding.subtitleText;
        actionView = binding.valueText;
        photoView = binding.iconView;
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any pause, including leaving for a screen opened from a menu row, marks the profile for
        // a reload.
        needsReload = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On first display onViewCreated has already loaded the profile and cleared the flag, so
        // this branch only runs after a pause.
        if (needsReload) {
            needsReload = false;
            startSwipeRefresh();
            loadProfile(true);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() != null && getView() != null) {
            showProgressOverlay();
            setupMenuItems();
            loadProfile(false);
            hideProgressOverlay();
        }
        // Cleared here so that the first onResume after creation does not load the profile a
        // second time.
        needsReload = false;
    }

    /**
     * Error listener for the GDPR status request. Transport errors are passed to
     * handleRequestError before the default message is shown.
     */
    protected BBVARequestListenerError createErrorListener() {
        return new BBVARequestListenerError() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.handleRequestError(error, getActivity(), screenTag);
                AppUtils.showDefaultMessage(getActivity());
                hideProgressOverlay();
            }

            @Override
            public void onBBVAError(List<CodigoDescricao> errors) {
                AppLog.debug(getScreenTag(), "Error retrieving information: " + AppUtils.joinCodes(errors));

                if (!errors.isEmpty()) {
                    AppUtils.showCodeList(getActivity(), errors);
                } else {
                    AppUtils.showDefaultMessage(getActivity());
                }
                hideProgressOverlay();
            }
        };
    }

    /**
     * targetPosition is an index into binding.itemList, and the row is looked up there when the
     * response arrives.
     */
    protected BBVARequestListenerJSON createGdprListener(int targetPosition) {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {
                gdprAnswer = AppUtils.parseJsonObject(response, RespondeuGDPROutput.class);
                // If the answer cannot be parsed, the row keeps its current look and no message is
                // shown.
                if (gdprAnswer == null) {
                    return;
                }

                // Only an answer of "s", in either case, adds the superscript marker built from
                // R.string.act. invalidateViews then redraws the rows, because the row object was
                // changed in place.
                if ("s".equalsIgnoreCase(gdprAnswer.getRespondeuGDPR())) {
                    ListView list = binding.itemList;
                    InfoRow updatedRow = (InfoRow) list.getItemAtPosition(targetPosition);
                    String body = "<sup>" + getString(R.string.act) + "</sup>";
                    updatedRow.setBody(body);
                    list.invalidateViews();
                }
            }

            @Override
            public void onResponse(JSONArray response) {
                AppLog.warning(screenTag, "Unexpected response type: JSONArray");
            }
        };
    }

    /**
     * Identifies this screen to the menu so the personal-data option is the one selected.
     */
    @Override
    public MenuFragment.MenuOption getMenuMode() {
        return MenuFragment.MenuOption.DADOS_PESSOAIS;
    }

    @Override
    public ToolbarConfig getSlidingConfig() {
        // Title, custom view, a menu button on the right and a back button on the left are all set
        // before validate, which is called last on the finished config.
        ToolbarConfig config = new ToolbarConfig(getActivity());
        config.setTitleResId(R.string.menu_dados_pessoais);
        config.setCustomViewId(R.layout.toolbar_menu);
        config.setMenuButton(ToolbarConfig.ToolbarLocation.LOCATION_RIGHT);
        config.bindMenuToggle();
        config.setBackButton(ToolbarConfig.ToolbarLocation.LOCATION_LEFT);
        config.useBackKeyForBack();
        config.validate();
        return config;
    }

}
