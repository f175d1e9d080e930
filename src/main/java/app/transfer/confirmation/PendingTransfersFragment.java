/*
 * Shows the transfers of one account that carry the status code "PE" and lets the user cancel one
 * after entering a PIN. buildItems turns the last list reply held in data into a status row plus
 * one detail item per transfer, and it keeps that reply's last record so onRefresh3 can ask for
 * the page after it. setLoading and onRefresh3 send the same fetchTransferListSecondary request
 * for the same account and status. onTabChanged picks the transfer at a position and opens the PIN
 * dialog, whose button sends cancelTransfer. Any reply to the cancel reloads the list through
 * startSwipeRefresh and setLoading(true).
 */
package app.transfer.confirmation;

import app.ui.transfers.TransferListFragment;

import ui.alert.AlertBuilder;
import ui.alert.AlertMessage;

import app.navigation.IntentFactory;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import app.analytics.ServiceRequests;
import app.operations.list.OperationItem;
import app.operations.list.OperationItemFactory;

import com.android.volley.VolleyError;

import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.transferencias.beans.CancelTransferInput;
import com.rensatec.mobile.pt.transferencias.beans.DetalheTransferOutput;
import com.rensatec.mobile.pt.transferencias.beans.ListTransferInput;
import com.rensatec.mobile.pt.transferencias.beans.ListTransferOutput;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.DialogFactory;
import com.rensatec.mobile.pt.util.LoadState;
import com.rensatec.mobile.pt.util.TransactionType;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerError;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;

import menu2.ActionItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PendingTransfersFragment extends TransferListFragment {
    /**
     * Static, so every instance shares one value: the second constructor overwrites it for all of
     * them, and createDetailAction reads it.
     */
    private static String accountName;
    /**
     * Paging cursor taken from the last non-empty list reply; it stays null until one arrives, so
     * an earlier onRefresh3 sends a null last record.
     */
    private String lastRecord = null;
    private String holderName;

    public PendingTransfersFragment() {
        setScreenTag(PendingTransfersFragment.class.getSimpleName());
    }

    /**
     * Stores the name in the shared static field, not in this instance alone.
     */
    public PendingTransfersFragment(String accountName) {
        this.accountName = accountName;
        setScreenTag(PendingTransfersFragment.class.getSimpleName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The values are read back from the arguments because Android restores a recreated
        // fragment's arguments, while the fields that newInstance set directly are lost.
        Bundle args = getArguments();
        if (args != null) {
            accountNumber = args.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_ACCOUNT");
            holderName = args.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME");
        }
    }

    private static void configurePinDialog(Dialog dialog) {
    }

    /**
     * Reads the PIN typed into the dialog's forgot_security_input field, puts it on the cancel
     * input and sends the cancel request. It then dismisses progressDialog, which holds this same
     * PIN dialog from showCancelPinDialog.
     */
    private void confirmCancelWithPin(final CancelTransferInput input, final Dialog dialog) {
        final String pin = ((EditText) dialog.findViewById(R.id.forgot_security_input)).getText()
                .toString();
        input.setPin(pin);
        ServiceRequests.cancelTransfer(input, createResponseListener(), createCancelErrorListener(), screenTag);
        progressDialog.dismiss();
    }

    private void openTransferDetail(final String accountNumber, final String accountName) {
        startActivity(IntentFactory.createTransferToAccountIntent(getActivity(), accountNumber,
                accountName));
    }

    /**
     * The account and holder name go both into the arguments, which survive recreation, and
     * straight into the fields, so they are set even before onCreate runs.
     */
    public static PendingTransfersFragment newInstance(String accountNumber, String holderName) {
        PendingTransfersFragment fragment = new PendingTransfersFragment(accountName);
        Bundle bundle = new Bundle();
        bundle.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_ACCOUNT", accountNumber);
        bundle.putString("com.rensatec.mobile.pt.intent.extra.EXTRA_NAME", holderName);
        // Only the ordinal is stored, so the reader must map it back through values(); reordering
        // TransactionType would change what a saved value means.
        bundle.putInt("com.rensatec.mobile.pt.intent.extra.EXTRA_TRANSACTION_TYPE", TransactionType.TODOS.ordinal());

        fragment.setArguments(bundle);

        fragment.accountNumber = accountNumber;
        fragment.holderName = holderName;

        return fragment;
    }

    /**
     * Hides the progress overlay and builds a full-screen PIN dialog. The dialog is kept in
     * progressDialog so that confirmCancelWithPin can close it after sending the request.
     */
    private void showCancelPinDialog(final CancelTransferInput input) {
        hideProgressOverlay();

        // Construir dialogo desde Builder.
        final DialogFactory.DialogBuilder builder = new DialogFactory.DialogBuilder(DialogFactory.DialogType.INSERIR_PIN)
                .setSize(DialogFactory.DialogSize.FULLSCREEN)
                .setTitle(getString(R.string.layer_sign_transaction)).setMessage(
                        getString(R.string.transfer_confirm_operation));

        builder.setExtraButton(PendingTransfersFragment::configurePinDialog);

        // The callback receives the dialog itself, so the PIN is read from that dialog's views and
        // not from the fragment's layout.
        builder.addButton(dialog -> confirmCancelWithPin(input, dialog),
                getString(R.string.account_cancel));

        progressDialog = DialogFactory.createDialog(getActivity(), builder);
        progressDialog.show();
    }

    /**
     * Handles failed cancels in two ways: a network failure goes to handleRequestError and then
     * shows the default message, while a service error logs the joined codes and shows them.
     */
    protected BBVARequestListenerError createCancelErrorListener() {
        return new BBVARequestListenerError() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                AppUtils.handleRequestError(volleyError, getActivity(), screenTag);
                AppUtils.showDefaultMessage(getActivity());
            }

            @Override
            public void onBBVAError(List<CodigoDescricao> codes) {
                AppLog.debug(getScreenTag(),
                        "Error retrieving information: " + AppUtils.joinCodes(codes));

                // An empty code list has nothing to display, so the generic message is shown
                // instead.
                if (!codes.isEmpty()) {
                    AppUtils.showCodeList(getActivity(), codes);
                } else {
                    AppUtils.showDefaultMessage(getActivity());
                }
            }
        };
    }

    protected BBVARequestListenerJSON createResponseListener() {
        return new BBVARequestListenerJSON() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                // A successful cancel reply is read as a single code and description pair.
                CodigoDescricao output = AppUtils.parseJsonObject(jsonObject,
                        CodigoDescricao.class);

                if (output != null) {
                    AlertBuilder.show2(getActivity(),
                            new AlertMessage(output.getDescricao(), AlertBuilder.AlertType.CONFIRMATION));
                } else {
                    showFailure();
                    // When parsing fails, showFailure always runs, and the default message is
                    // added only if the object has at least one key; an empty {} reply gets
                    // showFailure alone.
                    if (jsonObject.length() != 0) {
                        AppUtils.showDefaultMessage(getActivity());
                    }
                }

                // Both outcomes reload the list, so a cancelled transfer drops out once the new
                // reply arrives.
                startSwipeRefresh();
                setLoading(true);
            }

            @Override
            public void onResponse(JSONArray jsonArray) {
            }
        };
    }

    /**
     * Resets selectedItems and adds the detail action only when transfers are enabled, then calls
     * refreshList before building the rows from data.
     */
    @Override
    protected List<OperationItem> buildItems() {
        selectedItems = new ArrayList<>();

        if (MyApp.getInstance().isTransfersEnabled()) {
            selectedItems.add(createDetailAction(accountNumber, accountName));
        }

        refreshList();

        List<String> titles = new ArrayList<>();
        titles.add(holderName);

        List<OperationItem> items = new ArrayList<>();
        // The first row is always a SUCCESS status row titled with holderName.
        items.add(buildStatusItem(LoadState.SUCCESS, titles));

        List<OperationItem> operations = new ArrayList<>();

        // Transfer rows are built only when data holds a non-empty list. The reply's last record
        // is saved first so the next onRefresh3 continues from it.
        if (data != null && !((ListTransferOutput) data).getListaTransferencias()
                .isEmpty() && ((ListTransferOutput) data).getListaTransferencias().size() > 0) {
            // The next page starts after the last record of this reply.
            lastRecord = ((ListTransferOutput) data).getUltimoRegisto();
            for (DetalheTransferOutput output : ((ListTransferOutput) data).getListaTransferencias()) {
                // Transfers with no outgoing account are given this fragment's account number.
                // This changes the objects inside data, so the value stays on later rebuilds.
                if (output.getContaSaida() == null) {
                    // Adicionar conta ao item
                    output.setContaSaida(accountNumber);
                }

                operations.add(OperationItemFactory.transferDetail(this, output));
            }
        } else {
            // A null reply and an empty list both give a single FAIL message row.
            operations.add(OperationItemFactory.message(LoadState.FAIL, this));
        }

        items.addAll(operations);

        return items;
    }

    @Override
    protected int getItemLayout() {
        return R.string.operation_swipe_detail;
    }

    /**
     * Despite its name, this sends the first-page request with no last record. visible is passed
     * on as the request's show-loading flag, and padding is adjusted first when transfers are
     * disabled.
     */
    @Override
    protected void setLoading(final boolean visible) {
        if (!MyApp.getInstance().isTransfersEnabled()) {
            adjustPadding();
        }

        final ListTransferInput input = new ListTransferInput();
        input.setNumeroConta(accountNumber);
        input.setTipoEstadoTransf("PE");

        ServiceRequests.fetchTransferListSecondary(input, createListResponseListener(),
                createStrictErrorListener(), visible, screenTag);
    }

    @Override
    protected void loadInitialData() {
        selectedItems = new ArrayList<>();
        if (MyApp.getInstance().isTransfersEnabled()) {
            selectedItems.add(createDetailAction(accountNumber, accountName));
        }
    }

    /**
     * Asks for the page after lastRecord with the same account and status filter, without a
     * loading indicator.
     */
    @Override
    public void onRefresh3() {
        final ListTransferInput input = new ListTransferInput();
        input.setUltimoRegisto(lastRecord);
        input.setNumeroConta(accountNumber);
        input.setTipoEstadoTransf("PE");

        ServiceRequests.fetchTransferListSecondary(input, createListResponseListener(),
                createStrictErrorListener(), false, screenTag);
    }

    /**
     * Uses position as an index into the current list; with three transfers, position 3 fails the
     * 3 > 3 test and nothing opens. A null data or a null entry also does nothing.
     */
    @Override
    public void onTabChanged(int position) {
        if (data != null) {
            final CancelTransferInput input = new CancelTransferInput();
            if (((ListTransferOutput) data).getListaTransferencias().size() > position) {
                DetalheTransferOutput transfer = ((ListTransferOutput) data).getListaTransferencias()
                        .get(position);

                if (transfer != null) {
                    input.setTransferId(transfer.getTransferId());
                    input.setTransferType(transfer.getTipoTransfer());
                    input.setOrigem(transfer.getOrigem());

                    showCancelPinDialog(input);
                }
            }
        }
    }

    /**
     * Builds the detail menu action; tapping it opens the transfer-to-account screen with the
     * given account number and name.
     */
    protected ActionItem createDetailAction(final String accountNumber, final String accountName) {
        return new ActionItem(getString(R.string.table_detail), R.drawable.ic_open_in_app, () -> openTransferDetail(accountNumber, accountName));
    }
}
