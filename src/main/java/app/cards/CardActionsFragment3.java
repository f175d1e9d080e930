package app.cards;

import app.databinding.ImageListBinding;

import app.navigation.FragmentNavigator;

import app.ui.list.HighlightRow;
import app.ui.list.HighlightRowAdapter;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.databinding.DataBindingUtil;

import com.android.volley.VolleyError;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.cartoes.beans.ConsultarAccoesPossiveisOutput;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.CardType;
import com.rensatec.mobile.pt.util.ToolbarConfig;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerError;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;

import app.analytics.ServiceRequests;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseFragment;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the five control rows of one card (activation, non-present payments, present payments,
 * cash withdrawal, contactless), each labelled from the allowed-actions response and opening a
 * follow-up screen when tapped.
 */
public class CardActionsFragment3 extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Null until the allowed-actions request succeeds. It is written only by the JSON listener,
     * which then calls populateActions. That is the only path into resolveLabel, so resolveLabel
     * never runs while this is null.
     */
    ConsultarAccoesPossiveisOutput actionsOutput;

    private HighlightRowAdapter adapter;

    ImageListBinding binding;

    /**
     * Shared output slot of resolveLabel: each call overwrites it and returns it. A status string
     * other than "N" or "S" matches no case, so the call returns whatever label the previous call
     * left here.
     */
    String label = "";
    /**
     * Written only in the non-present "S" branch when the minute timer is 1..1440, and otherwise
     * kept from earlier. populateActions reads it right after resolving the non-present label, so
     * the value passed on matches that resolution.
     */
    private boolean timerEnabled = false;
    private String cardNumber;
    private String cardType;
    private String cardAlias;
    private CardType cardInfo;

    public CardActionsFragment3() {
        setScreenTag(CardActionsFragment3.class.getSimpleName());
    }

    /**
     * Keeps the card identity in fields. newInstance also copies it into the arguments, which
     * onCreate reads back.
     */
    public CardActionsFragment3(String cardNumber, String cardType, CardType cardInfo, String cardAlias){

        this.cardNumber = cardNumber;
        this.cardType = cardType;
        this.cardInfo = cardInfo;
        this.cardAlias = cardAlias;

        setScreenTag(CardActionsFragment3.class.getSimpleName());
    }

    /**
     * Maps one action to its button text by reading the status flags in actionsOutput, where "N"
     * and "S" select opposite wordings. A switch on a null status string throws
     * NullPointerException.
     */
    private String resolveLabel(CardAction action) {
        switch (action) {
            case ACTIVATE_DESACTIVATE_CARD:
                // "N" means the card is inactive, so the button offers activation. Any other
                // value, including an unknown one, offers deactivation.
                if (actionsOutput.getActivarDesactivarCartao().equals("N")) {
                    label = getString(R.string.activate_action);
                } else {
                    label = getString(R.string.deactivate_action);
                }
                break;
            case PAGAMENTOS_NON_PRESENTIAL:
                String nonPresentialStatus = actionsOutput.getPagamentosNaoPresenciais();

                switch (nonPresentialStatus) {
                    case "N":
                        label = getString(R.string.unblock_action);
                        break;
                    case "S":
                        // If any of the three timer values is absent, the plain block label is
                        // used and no countdown is attempted.
                        if (actionsOutput.getPagamentosNaoPresenciaisIniTimer() == null || actionsOutput.getPagamentosNaoPresenciaisEndTimer() == null || actionsOutput.getPagamentosNaoPresenciaisMinTimer() == null) {
                            label = getString(R.string.block_action);
                            break;
                        }
                        // An empty start time counts as no running timer, so the payments are
                        // shown as blockable.
                        if (actionsOutput.getPagamentosNaoPresenciaisIniTimer().equals("")) {
                            label = getString(R.string.block_action);
                        } else {
                            // The timer value is taken as minutes. Only 1..149999 gets a countdown
                            // label. Zero, negatives and larger values get the plain block label.
                            if (actionsOutput.getPagamentosNaoPresenciaisMinTimer() < 150000 && actionsOutput.getPagamentosNaoPresenciaisMinTimer() > 0) {
                                // Muestra el dato en minutos faltantes
                                int hours = actionsOutput.getPagamentosNaoPresenciaisMinTimer() / 60; //since both are ints, you get an int
                                // Example: 125 minutes gives hours 2 and minutes 5. The padding
                                // steps below turn that into "… por 02h05".
                                int minutes = actionsOutput.getPagamentosNaoPresenciaisMinTimer() % 60;
                                label = getString(R.string.unblock_action) + " por " + hours + "h" + minutes;

                                // The two padding blocks together zero-pad each part below 10. 45
                                // gives "00h45", 600 gives "10h00", and 630 keeps "10h30" from the
                                // first assignment. Hours of 100 or more stay unpadded, as in 2000
                                // giving "33h20".
                                if (hours < 10) {
                                    if (minutes < 10) {
                                        label = getString(R.string.unblock_action) + " por 0" + hours + "h0" + minutes;
                                    } else {
                                        label = getString(R.string.unblock_action) + " por 0" + hours + "h" + minutes;
                                    }
                                }
                                if (minutes < 10) {
                                    if (hours < 10) {
                                        label = getString(R.string.unblock_action) + " por 0" + hours + "h0" + minutes;
                                    } else {
                                        label = getString(R.string.unblock_action) + " por " + hours + "h0" + minutes;
                                    }
                                }
                                // 1..60 minutes clears the flag and 61..1440 sets it. For example,
                                // 125 sets it and 45 clears it. Values above 1440 leave the
                                // previous flag untouched.
                                if (actionsOutput.getPagamentosNaoPresenciaisMinTimer() > 0 && actionsOutput.getPagamentosNaoPresenciaisMinTimer() < 61)
                                {
                                    timerEnabled = false;
                                } else if (actionsOutput.getPagamentosNaoPresenciaisMinTimer() > 0 && actionsOutput.getPagamentosNaoPresenciaisMinTimer() < 1441) {
                                    timerEnabled = true;
                                }
                            } else {
                                label = getString(R.string.block_action);
                            }
                        }
                        break;
                }
                break;
            case PAGAMENTOS_PRESENTIAL:
                // "N" offers unblocking. "S" picks between the domestic and worldwide block
                // wording from a second flag. Other second-flag values fall through and keep the
                // previous label.
                String presentialStatus = actionsOutput.getPagamentosPresenciais();
                switch (presentialStatus) {
                    case "N":
                        label = getString(R.string.unblock_action);
                        break;
                    case "S":
                        String presentialPortugal = actionsOutput.getPagamentosPresenciaisPort();
                        switch (presentialPortugal) {
                            case "N":
                                label = getString(R.string.block_action);
                                break;
                            case "S":
                                label = getString(R.string.block_action_worldwide);
                        }
                }
                break;
            case CASH_ADVANCE:
                // Same two-level scheme as present payments, but with the cash-advance wording.
                String cashAdvanceStatus = actionsOutput.getCashAdvanceATM();
                switch (cashAdvanceStatus) {
                    case "N":
                        label =
                                getString(R.string.unblock_cash_advantage);
                        break;
                    case "S":
                        String cashAdvancePortugal = actionsOutput.getCashAdvanceATMPort();
                        switch (cashAdvancePortugal) {
                            case "N":
                                label =
                                        getString(R.string.block_cash_advantage);
                                break;
                            case "S":
                                label = getString(R.string.block_cash_advantage_worldwide);
                        }
                }
                break;
            case CONTACLESS:
                // Only the exact value "N" offers unblocking, and every other value offers
                // blocking.
                if (actionsOutput.getContactless().equals("N")) {
                    label = getString(R.string.unblock_action);
                } else {
                    label = getString(R.string.block_action);
                }
                break;
        }
        return label;
    }

    private BBVARequestListenerJSON createJsonListener() {
        return new BBVARequestListenerJSON() {

            @Override
            public void onResponse(JSONObject response) {
                // Parses the JSON into the output bean. A null result is treated as a failed load,
                // and the generic message is shown instead of rows.
                actionsOutput = AppUtils.parseJsonObject(response, ConsultarAccoesPossiveisOutput.class);
                if (actionsOutput != null)
                {
                    populateActions();
                    Log.e("", "");
                } else {
                    Log.e("", "");
                    AppUtils.showDefaultMessage(getActivity());
                }
                // Runs after either branch, so the overlay loadActions raised is cleared on both
                // success and parse failure.
                hideProgressOverlay();
            }

            @Override
            public void onResponse(JSONArray response) {
                // Array payloads are only logged. actionsOutput and the rows are left as they
                // were.
                AppLog.warning(screenTag, "Unexpected response type: JSONArray");
            }
        };
    }

    /**
     * Raises the overlay before the request. Each listener built here lowers it once a result or
     * error arrives.
     */
    private void loadActions() {
        showProgressOverlay();
        ServiceRequests.fetchAllowedActionsConsult(createJsonListener(), createErrorListener(), cardNumber, this.screenTag);
    }

    /**
     * Each factory captures its arguments when the row is built. A later tap therefore uses the
     * label resolved at that moment, even if the fields change afterwards.
     */
    private View.OnClickListener cashAdvanceListener(String cardNumber, String cardType, CardType cardInfo, String cardAlias, String label) {
        return v -> launchCashAdvance(cardNumber, cardType, cardInfo, cardAlias, label, v);
    }

    private View.OnClickListener contactlessListener(String cardNumber, String cardType, CardType cardInfo, String cardAlias, String label) {
        return v -> launchContactless(cardNumber, cardType, cardInfo, cardAlias, label, v);
    }

    private View.OnClickListener activateListener(String cardNumber, String cardType, CardType cardInfo, String cardAlias, String label) {
        return v -> launchActivation(cardNumber, cardType, cardInfo, cardAlias, label, v);
    }

    /**
     * The timer flag is captured as well, so the next screen gets the value from the same
     * resolution as the label.
     */
    private View.OnClickListener nonPresentialListener(String cardNumber, String cardType, CardType cardInfo, String cardAlias, String label, boolean timerEnabled) {
        return v -> launchNonPresential(cardNumber, cardType, cardInfo, cardAlias, label, timerEnabled, v);
    }

    private View.OnClickListener presentialListener(String cardNumber, String cardType, CardType cardInfo, String cardAlias, String label) {
        return v -> launchPresential(cardNumber, cardType, cardInfo, cardAlias, label, v);
    }

    /**
     * Each launcher opens one FragmentNavigator screen for the current activity, passing the card
     * data and label unchanged.
     */
    private void launchCashAdvance(String cardNumber, String cardType, CardType cardInfo, String cardAlias, String label, View v) {
        FragmentNavigator.openPaymentFormScreen(getActivity(), cardNumber, cardType, cardInfo, cardAlias, label);
    }

    private void launchContactless(String cardNumber, String cardType, CardType cardInfo, String cardAlias, String label, View v) {
        FragmentNavigator.openTransferDetailScreen(getActivity(), cardNumber, cardType, cardInfo, cardAlias, label);
    }

    private void launchActivation(String cardNumber, String cardType, CardType cardInfo, String cardAlias, String label, View v) {
        FragmentNavigator.openTransferByTypeScreen(getActivity(), cardNumber, cardType, cardInfo, cardAlias, label);
    }

    private void launchNonPresential(String cardNumber, String cardType, CardType cardInfo, String cardAlias, String label, boolean timerEnabled, View v) {
        FragmentNavigator.openTransferFormScreen(getActivity(), cardNumber, cardType, cardInfo, cardAlias, label, timerEnabled);
    }

    private void launchPresential(String cardNumber, String cardType, CardType cardInfo, String cardAlias, String label, View v) {
        FragmentNavigator.openPaymentScreen(getActivity(), cardNumber, cardType, cardInfo, cardAlias, label);
    }

    /**
     * Preferred entry point: it fills both the fields and the argument bundle, so the card
     * survives a rebuild that uses the no-argument constructor.
     */
    public static CardActionsFragment3 newInstance(String cardNumber, String cardType, CardType cardInfo, String cardAlias) {
        CardActionsFragment3 fragment = new CardActionsFragment3(cardNumber, cardType, cardInfo, cardAlias);
        // The arguments outlive the fields: a fragment the system rebuilds reads its card back
        // from them in onCreate.
        Bundle args = new Bundle();
        args.putString("cardNumber", cardNumber);
        args.putString("cardType", cardType);
        args.putSerializable("cardInfo", cardInfo);
        args.putString("cardAlias", cardAlias);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the rows in fixed order. Each row calls resolveLabel once for its text, once for its
     * listener and once for its highlight flag. Since actionsOutput does not change in between,
     * all three calls agree.
     */
    private void populateActions() {

        List<HighlightRow> answer = new ArrayList<>();
        ListView list = binding.itemList;
        // The last argument is true only when the label is the deactivate wording, meaning the
        // card is currently active.
        answer.add(new HighlightRow(R.drawable.ic_ic_cartao, R.string.card_title, resolveLabel(CardAction.ACTIVATE_DESACTIVATE_CARD), activateListener(cardNumber, cardType, cardInfo, cardAlias, resolveLabel(CardAction.ACTIVATE_DESACTIVATE_CARD)), resolveLabel(CardAction.ACTIVATE_DESACTIVATE_CARD).equals(getString(R.string.deactivate_action))));
        // The highlight flag is true only for the plain block label, so a countdown label such as
        // "… por 02h05" is not highlighted.
        answer.add(new HighlightRow(R.drawable.ic_amb_dinheiro, R.string.non_presential_money_title, resolveLabel(CardAction.PAGAMENTOS_NON_PRESENTIAL), nonPresentialListener(cardNumber, cardType, cardInfo, cardAlias, resolveLabel(CardAction.PAGAMENTOS_NON_PRESENTIAL), timerEnabled), resolveLabel(CardAction.PAGAMENTOS_NON_PRESENTIAL).equals(getString(R.string.block_action))));
        // The highlight flag compares against the domestic block wording only, so the worldwide
        // variant yields false.
        answer.add(new HighlightRow(R.drawable.ic_pagamentos, R.string.present_money_title, resolveLabel(CardAction.PAGAMENTOS_PRESENTIAL), presentialListener(cardNumber, cardType, cardInfo, cardAlias, resolveLabel(CardAction.PAGAMENTOS_PRESENTIAL)), resolveLabel(CardAction.PAGAMENTOS_PRESENTIAL).equals(getString(R.string.block_action))));
        answer.add(new HighlightRow(R.drawable.ic_levantamento, R.string.withdrawal_atm_title, resolveLabel(CardAction.CASH_ADVANCE), cashAdvanceListener(cardNumber, cardType, cardInfo, cardAlias, resolveLabel(CardAction.CASH_ADVANCE)), resolveLabel(CardAction.CASH_ADVANCE).equals(getString(R.string.block_cash_advantage))));
        answer.add(new HighlightRow(R.drawable.ic_sem_contato, R.string.contactless_title, resolveLabel(CardAction.CONTACLESS), contactlessListener(cardNumber, cardType, cardInfo, cardAlias, resolveLabel(CardAction.CONTACLESS)), resolveLabel(CardAction.CONTACLESS).equals(getString(R.string.block_action))));

        // A fresh adapter is built on every response, so a repeated load replaces the rows rather
        // than appending to them.
        adapter = new HighlightRowAdapter(requireContext(), 1);
        adapter.addAll(answer);

        list.setAdapter(adapter);
        // Taps on the list are routed to onItemClick, which forwards them to the row's own click
        // handler.
        list.setOnItemClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Restores the card from the arguments. Without arguments, the values set by the
            // constructor remain.
            cardNumber = args.getString("cardNumber");
            cardType = args.getString("cardType");
            cardInfo = (CardType) args.getSerializable("cardInfo");
            cardAlias = args.getString("cardAlias");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without attaching to the container. The binding must exist before the response
        // arrives, since populateActions reads its list.
        binding = DataBindingUtil.inflate(inflater,
                R.layout.image_list, container, false);

        return binding.getRoot();
    }


    protected BBVARequestListenerError createErrorListener() {
        return new BBVARequestListenerError() {
            @Override
            public void onBBVAError(List<CodigoDescricao> cods) {
                // Logs the joined codes before deciding what to show: the server's code list when
                // there is one, otherwise the generic message.
                AppLog.debug(getScreenTag(), "Error retrieving information: " + AppUtils.joinCodes(cods));
                if (!cods.isEmpty())  AppUtils.showCodeList(getActivity(), cods);
                else AppUtils.showDefaultMessage(getActivity());
                hideProgressOverlay();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport failures are passed to the shared handler and then followed by the
                // generic message, and the overlay is cleared either way.
                AppUtils.handleRequestError(error, getActivity(), screenTag);
                AppUtils.showDefaultMessage(getActivity());
                hideProgressOverlay();
            }
        };
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // requireView runs only while attached to an activity. Actions are requested even when it is
        // skipped.
        if (getActivity() != null) {
            requireView();
        }
        // Requested on every view creation, after the binding exists, so a recreated view triggers
        // a fresh load.
        loadActions();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter is null until the first successful response, so taps before then do nothing.
        if (adapter != null) {
            HighlightRow row = adapter.getItem(position);
            if (row != null) {
                row.performClick();
            }
        }
    }

    @Override
    public ToolbarConfig getSlidingConfig() {
        ToolbarConfig config = new ToolbarConfig(this);
        config.setTitle(getString(R.string.the_cards_order));
        config.setCustomViewId(R.layout.toolbar_menu_right);
        config.setBackButton(ToolbarConfig.ToolbarLocation.LOCATION_LEFT);
        config.setMenuButton(ToolbarConfig.ToolbarLocation.LOCATION_RIGHT);
        config.useBackKeyForBack();
        config.bindMenuToggle();
        // Called after all setters so the checks cover the finished configuration.
        config.validate();

        return config;
    }

    /**
     * Selects the branch in resolveLabel. populateActions uses the constants in declaration order.
     */
    public enum CardAction {
        ACTIVATE_DESACTIVATE_CARD,
        PAGAMENTOS_NON_PRESENTIAL,
        PAGAMENTOS_PRESENTIAL,
        CASH_ADVANCE,
        CONTACLESS
    }
}
