/*
 * Personal area screen showing the client's name, number and photo above a list of menu entries.
 * The entries lead to alternative phones and e-mails, contact data, notifications, settings, data
 * protection, connected entities and a questionnaire. On activity creation it builds the menu,
 * requests the consent status that may tag the data protection entry, and loads the profile with
 * useCache false. After any pause, the next resume reloads the profile with useCache true. The
 * questionnaire entry chains a layout request and a validation request before opening the
 * questionnaire screen.
 */
package com.rensatec.mobile.pt.dadospessoais.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import b.a.a.s;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.contas.ui.OperacoesListFragment;
import com.rensatec.mobile.pt.dadospessoais.beans.PerfilOutput;
import com.rensatec.mobile.pt.fundos.beans.QCELayoutOutput;
import com.rensatec.mobile.pt.fundos.beans.QCEValidarOutput;
import com.rensatec.mobile.pt.menu.fragment.NavigationFragment;
import com.rensatec.mobile.pt.operations3.OperationItem;
import com.rensatec.mobile.pt.politicaprivacidade.beans.RespondeuGDPROutput;
import com.rensatec.mobile.pt.qce.ui.QceQuestionnaireFragment;
import com.rensatec.mobile.pt.util.AppLogger;
import com.rensatec.mobile.pt.util.BbvaUtils;
import com.rensatec.mobile.pt.util.ToolbarHelper;
import com.rensatec.mobile.pt.util.navigation.IntentFactory;
import com.rensatec.mobile.pt.util.navigation.ScreenNavigator;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerError;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;
import com.rensatec.mobile.pt.util.network.requests.ProfileRequests;
import com.rensatec.mobile.pt.util.network.requests.ServerRequests;
import com.rensatec.mobile.pt.widget.components.MyTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PersonalAreaFragment extends OperacoesListFragment {

    /**
     * Replaced only when a profile parses successfully, so a failed reload keeps the previous
     * profile.
     */
    private PerfilOutput profile;
    private MyTextView clientNameView;
    private MyTextView clientNumberView;
    private ImageView profileImageView;
    private MyTextView imageActionView;
    private LinearLayout profileLayout;
    /**
     * Overwritten on every consent response, including with null when parsing fails.
     */
    private RespondeuGDPROutput gdprResponse;
    /**
     * Set on each pause and cleared in onActivityCreated. The resume that follows creation
     * therefore does not reload, while each later resume refreshes the profile.
     */
    private boolean needsReload = false;

    public PersonalAreaFragment() {
        setScreenName(PersonalAreaFragment.class.getSimpleName());
    }

    /**
     * Goes through the no-arg constructor, so the screen name is set before the arguments are
     * attached.
     */
    public static PersonalAreaFragment newInstance(Bundle arguments) {
        PersonalAreaFragment instance = new PersonalAreaFragment();
        instance.setArguments(arguments);
        return instance;
    }

    private void buildMenu() {

        // Insertion order fixes each entry's list position, and the consent marking depends on
        // that position.
        List<OperationItem> operations = new ArrayList<>();

        operations.add(new OperationItem(R.drawable.ic_bm4_telefone,
                R.string.dados_pessoais_telefones_alternativos,
                new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The request code is not inspected in onActivityResult; only the result
                        // code decides whether this activity finishes.
                        startActivityForResult(IntentFactory
                                .createTelefonesAlternativosIntent(getActivity()),
                                1016);
                    }
                }));

        operations.add(new OperationItem(R.drawable.ic_bm4_email, R.string.dados_pessoais_emails_alternativos,
                new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivityForResult(IntentFactory
                                .createEmailsAlternativosIntent(getActivity()),
                                1017);
                    }
                }));

        operations.add(new OperationItem(R.drawable.ic_bm4_contacto_particulares,
                R.string.saved_contacts_private, new OnClickListener() {
            @Override
            public void onClick(View v) {
                ScreenNavigator.openProfile(getActivity());
            }
        }));

        operations.add(new OperationItem(R.drawable.ic_bm4_contacto_servicos,
                R.string.saved_contacts_services, new OnClickListener() {
            @Override
            public void onClick(View v) {
                ScreenNavigator.openContactData(getActivity());
            }
        }));

        operations.add(new OperationItem(R.drawable.ic_bm4_notificacoes_alertas,
                R.string.notifications_and_alerts, new OnClickListener() {
            @Override
            public void onClick(View v) {
                ScreenNavigator.openWelcome(getActivity(), false);
            }
        }));

        operations.add(new OperationItem(R.drawable.ic_bm4_about, R.string.settings,
                new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ScreenNavigator.openPersonalSettings(getActivity(), false);
                    }
                })
        );

        // This is the seventh entry, at index 6, which is the value passed to loadConsentStatus
        // right after it.
        operations.add(new OperationItem(R.drawable.politica, R.string.protecao_dados_pessoais,
                new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ScreenNavigator.openPolicy(getActivity(), false, false, "false");
                    }
                })
        );
        // Index of the data protection item, marked later by gdprListener.
        loadConsentStatus(operations.size() - 1);


        operations.add(new OperationItem(R.drawable.privacy_and_data, R.string.entidades_conectadas,
                new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ScreenNavigator.openDocumentsList(getActivity(), false);
                    }
                }));

        operations.add(new OperationItem(R.drawable.ic_qce,
                R.string.fundo_questionario_short_label,
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The bar stays up across both questionnaire requests. It is hidden by
                        // qceValidationListener or by errorListener.
                        showProgressBar();
                        ServerRequests.submitQceLayout(qceLayoutListener(),
                                errorListener(), screenName);
                    }
                }));

        setOperations(operations);
    }

    private void loadConsentStatus(int operationItem) {
        // The true flag and the screen name are passed through unchanged. The listener keeps the
        // entry index so it can mark that row when the answer arrives.
        ServerRequests.requestPlainCacheableC(gdprListener(operationItem), errorListener(), true, getScreenName());
    }

    /**
     * Used by the consent, questionnaire layout and validation requests. It hides the progress bar
     * after showing a dialog.
     */
    protected BBVARequestListenerError errorListener() {
        return new BBVARequestListenerError() {
            @Override
            public void onBBVAError(List<CodigoDescricao> errorList) {
                AppLogger.debug(getScreenName(), "Error retrieving information: " + BbvaUtils.joinDescriptions(errorList));

                // A non-empty list shows the server's messages; an empty one falls back to the
                // generic dialog.
                if (!errorList.isEmpty()) {
                    BbvaUtils.showErrorList(getActivity(), errorList);
                } else {
                    BbvaUtils.showGenericErrorDialog(getActivity());
                }
                hideProgressBar();
            }

            @Override
            public void onErrorResponse(s error) {
                BbvaUtils.showNetworkError(error, getActivity(), screenName);

                BbvaUtils.showGenericErrorDialog(getActivity());
                hideProgressBar();
            }
        };
    }

    protected BBVARequestListenerJSON gdprListener(final int operationItem) {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {

                gdprResponse = BbvaUtils.parseJsonObject(response, RespondeuGDPROutput.class);

                // The answer may arrive after the view is gone; in that case nothing is marked.
                if (gdprResponse != null && getView() != null) {
                    // Only the value "s", in any case, adds the marker; any other value leaves the
                    // entry as built.
                    if ("s".equalsIgnoreCase(gdprResponse.getRespondeuGDPR())) {
                        ListView operationsListView = (ListView) getView().findViewById(R.id.operations_list);
                        // Relies on setOperations having filled the list before the response
                        // arrives, with the row at the index captured in buildMenu.
                        OperationItem item = (OperationItem) operationsListView.getItemAtPosition(operationItem);
                        // The marker string is stored as the item's data, wrapped in sup tags.
                        item.setData("<sup>" + getString(R.string.consentimento_incompleto) + "</sup>");
                        // invalidateViews redraws the visible rows, so the changed item data shows
                        // without replacing the adapter.
                        operationsListView.invalidateViews();
                    }
                }
            }

            @Override
            public void onResponse(JSONArray response) {
                AppLogger.warning(screenName, "Unexpected response type: JSONArray");
            }
        };
    }

    private void hideProfileLayout() {
        if (profileLayout != null) {
            if (profileLayout != null) {
                profileLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * useCache is negated before being passed to the request. On success the profile is stored and
     * displayed; every failure path clears the refresh and progress indicators and hides the
     * profile block.
     */
    private void loadProfile(boolean useCache) {
        ProfileRequests.fetchNotificationSettings(new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONArray response) {
                AppLogger.warning(screenName, "Unexpected response type: JSONArray");
                // An array reply is treated as a failure, so the empty profile block is hidden.
                hideProfileLayout();
            }

            @Override
            public void onResponse(JSONObject response) {

                PerfilOutput output = BbvaUtils.parseJsonObject(response, PerfilOutput.class);

                // A null parse keeps any earlier profile and only shows the generic dialog.
                if (output != null) {
                    profile = output;
                    showProfile();
                } else {
                    BbvaUtils.showGenericErrorDialog(getActivity());
                }
                if (response != null) {
                    hideProgressBar();
                }
                hideRefreshing();
            }
        }, new BBVARequestListenerError() {
            @Override
            public void onBBVAError(List<CodigoDescricao> errorList) {
                AppLogger.debug(getScreenName(), "Error retrieving information: " + BbvaUtils.joinDescriptions(errorList));

                hideProgressBar();
                if (!errorList.isEmpty()) {
                    BbvaUtils.showErrorList(getActivity(), errorList);
                } else {
                    BbvaUtils.showGenericErrorDialog(getActivity());
                }
                hideRefreshing();
                hideProfileLayout();
            }

            @Override
            public void onErrorResponse(s error) {
                hideRefreshing();
                hideProgressBar();
                BbvaUtils.showGenericErrorDialog(getActivity());
                hideProfileLayout();
            }
        }, !useCache, screenName);
    }

    /**
     * Swaps the header from its progress state to the image and info blocks, then fills in the
     * texts and click handlers. Nothing happens if the view no longer exists.
     */
    private void showProfile() {
        if (getView() != null) {

            getView().findViewById(R.id.ll_progress_bar).setVisibility(View.GONE);

            getView().findViewById(R.id.rl_profile_image).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.ll_profile_info).setVisibility(View.VISIBLE);

            if (profile != null) {

                if (clientNameView != null) {
                    clientNameView.setText(profile.getNome());
                }

                if (clientNumberView != null) {
                    clientNumberView.setText(profile.getIdClient());
                }

                if (imageActionView != null) {
                    imageActionView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The field is read at click time, so the profile passed is the most
                            // recently loaded one.
                            ScreenNavigator.showScreen(getActivity(), ProfileImageFragment.newInstance(profile));
                        }
                    });
                }

                if (profileImageView != null) {
                    profileImageView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ScreenNavigator.showScreen(getActivity(), ProfileImageFragment.newInstance(profile));
                        }
                    });

                    // The photo changes only when an image string is present and decodes to a
                    // bitmap; otherwise the view keeps what it showed before.
                    if (!TextUtils.isEmpty(profile.getImagem())) {
                        Bitmap imagemBitmap = profile.getImagemBitmap();

                        if (imagemBitmap != null) {
                            profileImageView.setImageBitmap(imagemBitmap);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every pause, including one caused by opening a sub-screen from this menu, marks the
        // profile stale.
        needsReload = true;
    }

    @Override
    public NavigationFragment.MenuSection getMenuMode() {
        return NavigationFragment.MenuSection.DADOS_PESSOAIS;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needsReload) {
            needsReload = false;
            // The refresh indicator is cleared by the profile callbacks on both success and
            // failure.
            showRefreshing();
            loadProfile(true);
        }
    }

    @Override
    public ToolbarHelper getSideMenuConfig() {
        ToolbarHelper config = new ToolbarHelper(getActivity());
        config.setTitleResId(R.string.client_profile_menu);
        config.setCustomViewId(R.layout.ab_title_white_stripes);

        config.setMenuState(ToolbarHelper.ToolbarSlot.LOCATION_RIGHT);
        config.setMenuToggleListener();
        config.setBackState(ToolbarHelper.ToolbarSlot.LOCATION_LEFT);
        config.setBackKeyListener();
        config.validateButtons();
        return config;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);

        // Skipped when the activity or view is missing; needsReload is still cleared below.
        if (getActivity() != null && getView() != null) {
            showProgressBar();
            buildMenu();
            loadProfile(false);
            hideProgressBar();
        }
        // Cleared so the resume right after creation does not repeat the load just started.
        needsReload = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_CANCELED, for example RESULT_OK, finishes the host
        // activity.
        if (resultCode != Activity.RESULT_CANCELED) {
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_personal_area,
                container,
                false);

        // These references are kept for showProfile and hideProfileLayout, which both null-check
        // them before use.
        profileLayout = (LinearLayout) root.findViewById(R.id.ll_profile);

        clientNameView = (MyTextView) root.findViewById(R.id.mtv_client_name);
        clientNumberView = (MyTextView) root
                .findViewById(R.id.mtv_client_number);
        imageActionView = (MyTextView) root.findViewById(R.id.mtv_image_action);
        profileImageView = (ImageView) root.findViewById(R.id.iv_profile_image);

        return root;
    }

    private BBVARequestListenerJSON qceLayoutListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {

                // The parsed layout is captured by the validation listener, so the questionnaire
                // receives both results.
                final QCELayoutOutput qceLayout = BbvaUtils.parseJsonObject(response, QCELayoutOutput.class);

                if (qceLayout != null) {
                    ServerRequests.validateQce(qceValidationListener(qceLayout), errorListener(), screenName);
                } else {
                    BbvaUtils.showGenericErrorDialog(getActivity());
                }
            }

            @Override
            public void onResponse(JSONArray response) {
                AppLogger.warning(screenName, "Unexpected response type: JSONArray");
            }
        };
    }

    private BBVARequestListenerJSON qceValidationListener(final QCELayoutOutput layout) {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {

                final QCEValidarOutput validation = BbvaUtils.parseJsonObject(response, QCEValidarOutput.class);

                if (validation != null) {
                    // When the indicator is false, no screen opens and the progress bar simply
                    // hides without a message.
                    if (validation.isTestIndicator()) {
                        ScreenNavigator.showScreen(getContext(), QceQuestionnaireFragment.newInstance(layout, validation));
                    }
                } else {
                    BbvaUtils.showGenericErrorDialog(getActivity());
                }

                hideProgressBar();
            }

            @Override
            public void onResponse(JSONArray response) {
                AppLogger.warning(screenName, "Unexpected response type: JSONArray");
            }
        };
    }
}
