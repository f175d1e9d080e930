/*
 * Shows a four-entry secure mail action menu in which the first three icons switch to a
 * highlighted variant when a server counter is positive. When the view is created, the fragment
 * resets the counters and requests the profile. The profile listener then requests the client's
 * code list using the profile's client id. The codes listener reads codes 021, 022 and 023 into
 * the counters, stores their sum and selects the secure mail menu entry before building the list.
 * The error paths and the null-profile path also build the menu from the current counters and hide
 * the progress overlay.
 */
package app.evlavio.ui;

import app.account.ActionListFragment;

import app.analytics.ProfileRequests;

import app.analytics.SecureMailRequests;

import app.navigation.FragmentNavigator;

import app.ui.list.InfoRow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;

import com.android.volley.VolleyError;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.dadospessoais.beans.PerfilOutput;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerError;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;
import com.rensatec.mobile.pt.util.ToolbarConfig;

import dashboard.menu.MenuFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.base.PrefsStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EvlaVioFragment extends ActionListFragment {

    /**
     * Pending counters read from codes 021, 022 and 023 of the codes response. They are zeroed in
     * onViewCreated and read by setupOptions to choose each row's icon.
     */
    private int count021;
    private int count022;
    private int count023;
    /**
     * Registered in registerResultLauncher; its results go to handleLauncherResult.
     */
    ActivityResultLauncher<Intent> activityLauncher;

    /* Information received from perfil */
    private PerfilOutput perfil;

    public EvlaVioFragment() {
        setScreenTag(EvlaVioFragment.class.getSimpleName());
    }

    /**
     * First step of the load chain: a parsed profile triggers the client codes request, whose
     * responses go to createCodesListener.
     */
    private BBVARequestListenerJSON createPerfilListener() {
        return  new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {
                // A null parse result ends the chain here: the menu is built with the current
                // counters and a default message is shown.
                perfil = AppUtils.parseJsonObject(response, PerfilOutput.class);
                if(perfil != null) {
                    SecureMailRequests.fetchClient(perfil.getIdClient(), createCodesListener(), createErrorListener(),true, EvlaVioFragment.this.screenTag);
                } else {
                    setupOptions();
                    hideProgressOverlay();
                    AppUtils.showDefaultMessage(getActivity());
                }
            }

            @Override
            public void onResponse(JSONArray response) {
                hideProgressOverlay();
                AppLog.warning(EvlaVioFragment.this.screenTag, "Unexpected response type: JSONArray");
            }
        };
    }

    /**
     * Only RESULT_CANCELED is acted on, by finishing the hosting activity; every other result code
     * is ignored.
     */
    private void handleLauncherResult(final ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_CANCELED) {
            requireActivity().finish();
        }
    }

    private void openFirstAction(View view) {
        FragmentNavigator.openSimpleScreen(getActivity());
    }

    /**
     * Options two to four open the same typed screen, passing types 1, 2 and 3 in menu order.
     */
    private void openSecondAction(View view) {
        FragmentNavigator.openTypedScreen(getActivity(), 1);
    }

    private void openThirdAction(View view) {
        FragmentNavigator.openTypedScreen(getActivity(), 2);
    }

    private void openFourthAction(View view) {
        FragmentNavigator.openTypedScreen(getActivity(), 3);
    }

    public static EvlaVioFragment newInstance() {
        return new EvlaVioFragment();
    }

    /**
     * AndroidX requires registerForActivityResult before the fragment reaches STARTED; calling it
     * from onViewCreated meets that rule.
     */
    private void registerResultLauncher() {
        activityLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
                result -> handleLauncherResult(result));
    }

    /**
     * Builds the rows in fixed order, and each of the first three picks its icon from its own
     * counter. For example, count022 = 2 gives mailpendingblue and count022 = 0 gives
     * mailpendinggrey. The fourth row always uses the same icon.
     */
    private void setupOptions() {
        List<InfoRow> options = new ArrayList<>();
        options.add(new InfoRow(count021 > 0 ? R.drawable.action_iconos_messagesunread: R.drawable.action_iconos_message, R.string.evlavio_menu_enviar, v -> openFirstAction(v)));
        options.add(new InfoRow(count022 > 0 ? R.drawable.action_iconos_mailpendingblue: R.drawable.action_iconos_mailpendinggrey, R.string.evlavio_menu_visualizar, v -> openSecondAction(v)));
        options.add(new InfoRow(count023 > 0 ? R.drawable.action_iconos_settingslist: R.drawable.action_iconos_settings, R.string.evlavio_menu_configurar, v -> openThirdAction(v)));
        options.add(new InfoRow(R.drawable.action_iconos_newmessage, R.string.evlavio_menu_nova_mensagem, v -> openFourthAction(v)));
        setupActionList(options);
    }

    /**
     * Shared by the profile request and the codes request, so a failure at either step still
     * leaves the menu built and the overlay hidden.
     */
    protected BBVARequestListenerError createErrorListener() {
        return new BBVARequestListenerError() {
            @Override
            public void onBBVAError(List<CodigoDescricao> errors) {
                setupOptions();
                hideProgressOverlay();
                AppLog.debug(getScreenTag(), "Error retrieving information: " + AppUtils.joinCodes(errors));

                // A non-empty list is shown as its codes; an empty list falls back to the default
                // message.
                if (!errors.isEmpty()) {
                    AppUtils.showCodeList(getActivity(), errors);
                } else {
                    AppUtils.showDefaultMessage(getActivity());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                setupOptions();
                hideProgressOverlay();
                // The Volley error is handled by the shared helper, and the default message is
                // shown after it in every case.
                AppUtils.handleRequestError(error, getActivity(), screenTag);
                AppUtils.showDefaultMessage(getActivity());
            }
        };
    }

    protected BBVARequestListenerJSON createCodesListener() {
        return  new BBVARequestListenerJSON() {

            @Override
            public void onResponse(JSONObject response) {
                // An object response only hides the overlay; the counters are kept and the menu is
                // not rebuilt.
                hideProgressOverlay();
            }

            @Override
            public void onResponse(JSONArray response) {
                // A null or empty array leaves all three counters at the zero set in
                // onViewCreated.
                if(response != null && response.length() != 0) {
                    // Reads the pending counters for codes 021, 022 and 023
                    for(int i = 0; i < response.length(); i++) {
                        try {
                            final CodigoDescricao codigo = AppUtils.parseJsonObject(response.getJSONObject(i), CodigoDescricao.class);
                            // Codes other than the three listed are ignored, and each matching
                            // description is parsed as a decimal integer.
                            switch (Objects.requireNonNull(codigo).getCodigo()) {
                                case "021":
                                    count021 = Integer.parseInt(codigo.getDescricao());

                                    break;
                                case "022":
                                    count022 = Integer.parseInt(codigo.getDescricao());

                                    break;
                                case "023":
                                    count023 = Integer.parseInt(codigo.getDescricao());

                                    break;
                            }
                        } catch (JSONException e) {
                        }
                    }
                }
                // Runs only when some counter is positive. For example, 2, 0 and 1 store 3 and
                // select CORREIO_SEGURO in the fragment held in menu_frame, which must be a
                // MenuFragment for the cast.
                if (count021 > 0 || count022 > 0 || count023 > 0) {
                    PrefsStore.setInteractionCount(count021 + count022 + count023);
                    MenuFragment menuFragment = (MenuFragment) requireActivity().getSupportFragmentManager().findFragmentById(R.id.menu_frame);
                    menuFragment.selectOption(MenuFragment.MenuOption.CORREIO_SEGURO);
                }
                setupOptions();
                hideProgressOverlay();
            }
        };
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Clears the stored total first, so a load in which every counter stays zero leaves 0 and
        // not an earlier total.
        PrefsStore.setInteractionCount(0);

        // Guards against a detached fragment before the overlay and the requests start.
        if(getActivity() != null && getView() != null) {
            showProgressOverlay();
            // Counters are zeroed before the request, so a reload does not keep values from a
            // previous response.
            count021 = 0;
            count022 = 0;
            count023 = 0;
            ProfileRequests.fetchNotificationList(createPerfilListener(), createErrorListener(),true, screenTag);
            registerResultLauncher();
        }
    }

    @Override
    public MenuFragment.MenuOption getMenuMode() {
        return MenuFragment.MenuOption.CORREIO_SEGURO;
    }

    /**
     * Toolbar with the screen title, the menu toggle on the right and the back button on the left;
     * validate is called after every setting.
     */
    @Override
    public ToolbarConfig getSlidingConfig() {
        ToolbarConfig config = new ToolbarConfig(getActivity());
        config.setTitleResId(R.string.evlavio_title);
        config.setInfoButton(ToolbarConfig.ToolbarLocation.UNKNOWN);
        config.setCustomViewId(R.layout.toolbar_common);
        config.setMenuButton(ToolbarConfig.ToolbarLocation.LOCATION_RIGHT);
        config.bindMenuToggle();
        config.setBackButton(ToolbarConfig.ToolbarLocation.LOCATION_LEFT);
        config.useBackKeyForBack();
        config.validate();
        return config;
    }
}
