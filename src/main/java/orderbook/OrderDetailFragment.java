/*
 * Fragment that shows one order in detail and lets the user cancel it. The order comes from saved
 * state or from the arguments set by newInstance. When an order is present, bindOrderDetails fills
 * the header, the toolbar title and a list of label/value rows, and it offers a cancel action when
 * the order allows one. A swipe refresh reloads the order by its book key and rebinds it.
 * Cancelling goes through a yes/no dialog and then a PIN dialog held in progressDialog; success
 * hides the action, shows a confirmation and reloads, while errors appear in the PIN dialog or on
 * screen.
 */
package orderbook;

import ui.alert.AlertBuilder;
import ui.alert.AlertBuilder.AlertOptions;
import ui.alert.AlertBuilder.AlertType;
import ui.alert.AlertMessage;

import app.base.BaseFragment;

import app.form.input.RowViews;

import app.quote.QuoteFormatter;

import app.analytics.ServiceRequests;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.stockmarket.valores.ordens.beans.LoadBookOutput;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.DateUtils;
import com.rensatec.mobile.pt.util.DialogFactory;
import com.rensatec.mobile.pt.util.DialogFactory.DialogBuilder;
import com.rensatec.mobile.pt.util.DialogFactory.DialogClickListener;
import com.rensatec.mobile.pt.util.DialogFactory.DialogSize;
import com.rensatec.mobile.pt.util.DialogFactory.DialogType;
import com.rensatec.mobile.pt.util.ToolbarConfig;
import com.rensatec.mobile.pt.util.ToolbarConfig.ToolbarLocation;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerError;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;
import com.rensatec.mobile.pt.widget.components.MyTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderDetailFragment extends BaseFragment {
    /**
     * The order being displayed. Each successful load response replaces it, and it is null when
     * neither the bundle nor a load has supplied one.
     */
    private LoadBookOutput orderBook;

    public OrderDetailFragment() {
        setScreenTag(OrderDetailFragment.class.getSimpleName());
    }

    /**
     * Reads every displayed value from orderBook and writes the header, the toolbar title and the
     * rows; nothing is drawn when orderBook is null.
     */
    private void bindOrderDetails() {
        if (this.orderBook != null) {
            String orderTitle = this.orderBook.getSideDesc() + " " + this.orderBook.getDisplayName();
            // A missing quantity counts as 0, and the int cast truncates, so 2.7 is shown as 2.
            double qty = this.orderBook.getOrderQty() != null ? this.orderBook.getOrderQty().doubleValue() : 0.0d;
            String orderQty = String.valueOf((int) qty);
            // The first string resource is used only when the quantity is exactly 1.0; quantities
            // of 0, 2 and 2.7 all get the second.
            String orderLabel = getString(qty == 1.0d ? 2131690649 : 2131690650);
            String orderStatus = this.orderBook.getOrdStatusDesc();
            Drawable statusDrawable = QuoteFormatter.statusDot(getActivity(), this.orderBook.getOrdStatus());
            String sessionDate = "";
            // A null or empty session id leaves the session text blank instead of calling
            // formatTime.
            if (!(this.orderBook.getSessionId() == null || this.orderBook.getSessionId().isEmpty())) {
                sessionDate = DateUtils.formatTime(this.orderBook.getSessionId());
            }
            View headerSection = getView().findViewById(R.id.order_detail_header_section);
            ((TextView) headerSection.findViewById(R.id.order_detail_title)).setText(orderTitle);
            ((TextView) headerSection.findViewById(R.id.order_detail_quantity)).setText(orderQty);
            ((TextView) headerSection.findViewById(R.id.order_detail_quantity_label)).setText(orderLabel);
            TextView orderStatusView = (TextView) headerSection.findViewById(R.id.order_detail_status);
            orderStatusView.setText(orderStatus);
            orderStatusView.setCompoundDrawablesWithIntrinsicBounds(statusDrawable, null, null, null);
            // The status dot is drawn to the left of the status text, spaced by the small margin
            // dimension.
            orderStatusView.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.margin_small));
            ((TextView) headerSection.findViewById(R.id.order_detail_session_id)).setText(sessionDate);
            ((TextView) getView().findViewById(R.id.toolbar_title)).setText(this.orderBook.getDisplayName());
            // Rows appear in the section in the order they are added to this list.
            List<RowViews.RowItem> items = new ArrayList<>();
            items.add(new RowViews.RowItem(getString(R.string.orderbook_cell_market), this.orderBook.getExchangeDesc(), false));
            String timeInForceDesc = "";
            // When the code parses to 6, the description is passed through
            // DateUtils.formatCompactDate; any other code shows it unchanged. A null or empty code
            // leaves the validity value blank.
            if (!(this.orderBook.getTimeInForce() == null || TextUtils.isEmpty(this.orderBook.getTimeInForce()))) {
                if (Integer.parseInt(this.orderBook.getTimeInForce()) == 6) {
                    timeInForceDesc = DateUtils.formatCompactDate(this.orderBook.getTimeInForceDesc());
                } else {
                    timeInForceDesc = this.orderBook.getTimeInForceDesc();
                }
            }
            items.add(new RowViews.RowItem(getString(R.string.orderbook_cell_validity), timeInForceDesc, false));
            items.add(new RowViews.RowItem(getString(R.string.orderbook_cell_type), this.orderBook.getOrdTypeDesc(), false));
            // Limit price and average price are both formatted with the order's currency as the
            // unit.
            items.add(new RowViews.RowItem(getString(R.string.orderbook_cell_limit), AppUtils.formatAmountWithUnit(this.orderBook.getLastPx(), this.orderBook.getCurrency()), false));
            items.add(new RowViews.RowItem(getString(R.string.orderbook_cell_avgprice), AppUtils.formatAmountWithUnit(this.orderBook.getAvgPx(), this.orderBook.getCurrency()), false));
            // The stop price row is added only when a stop price is set.
            if (this.orderBook.getStopPx() != null) {
                items.add(new RowViews.RowItem(getString(R.string.orderbook_cell_pxstop), AppUtils.formatAmountWithUnit(this.orderBook.getStopPx(), this.orderBook.getCurrency()), false));
            }
            items.add(new RowViews.RowItem(getString(R.string.orderbook_cell_qty_pending), this.orderBook.getLeavesQty().toString(), false));
            // The optional quantities on this line and the next three show "-" when absent, so
            // their rows are always present.
            items.add(new RowViews.RowItem(getString(R.string.orderbook_cell_minqty), this.orderBook.getMinQty() != null ? this.orderBook.getMinQty().toString() : "-", false));
            items.add(new RowViews.RowItem(getString(R.string.orderbook_cell_maxvisibleqty), this.orderBook.getMaxFloor() != null ? this.orderBook.getMaxFloor().toString() : "-", false));
            items.add(new RowViews.RowItem(getString(R.string.orderbook_cell_executionpart), this.orderBook.getLastShares() != null ? this.orderBook.getLastShares().toString() : "-", false));
            items.add(new RowViews.RowItem(getString(R.string.orderbook_cell_qty_executed), this.orderBook.getCumQty() != null ? this.orderBook.getCumQty().toString() : "-", false));
            items.add(new RowViews.RowItem(getString(R.string.orderbook_cell_currency), this.orderBook.getCurrency(), false));
            // A halt reason of "0", in any letter case, adds no row; any other value adds the halt
            // text as a vertical row.
            if (!this.orderBook.getHaltReason().equalsIgnoreCase("0")) {
                items.add(new RowViews.RowItem(getString(R.string.orderbook_cell_interruptionreason), this.orderBook.getHaltTextReason(), false, RowViews.Orientation.VERTICAL));
            }
            // The row appears only when a rejection reason code exists, but it shows the reason's
            // description rather than the code.
            if (!TextUtils.isEmpty(this.orderBook.getOrdRejReason())) {
                items.add(new RowViews.RowItem(getString(R.string.orderbook_cell_obs), this.orderBook.getOrdRejReasonDesc(), false, RowViews.Orientation.VERTICAL));
            }
            if (!TextUtils.isEmpty(this.orderBook.getText())) {
                items.add(new RowViews.RowItem(getString(R.string.orderbook_cell_text), this.orderBook.getText(), false, RowViews.Orientation.VERTICAL));
            }
            // All collected rows are placed into section_main in one call.
            RowViews.populateSection(getActivity(), (ViewGroup) getView().findViewById(R.id.section_main), items, false, false);
            // The action row is made visible and wired only here; for an order that cannot be
            // cancelled, it keeps whatever visibility the layout gives it.
            if (this.orderBook.isDisponivelCancelar()) {
                View v = getView().findViewById(R.id.action_row);
                ((ImageView) v.findViewById(R.id.main_action_icon)).setImageResource(R.drawable.trash_right_grey);
                ((MyTextView) v.findViewById(R.id.main_action_label)).setText(getString(R.string.txt6_cancelar));
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OrderDetailFragment.this.showCancelConfirmation();
                    }
                });
                v.setVisibility(View.VISIBLE);
            }
        }
        // Runs on both paths, so the startSwipeRefresh call in onViewCreated is always balanced.
        stopSwipeRefresh();
    }

    /**
     * Starts the indicator before reloading, so the stopSwipeRefresh at the end of
     * bindOrderDetails has a start to match.
     */
    private void reloadAfterCancel() {
        startSwipeRefresh();
        // onRefresh() reloads with isRefresh set to true.
        onRefresh();
    }

    private BBVARequestListenerJSON createCancelListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {
                // Hides the action row first, so a cancel cannot be started again for an order
                // already being cancelled.
                getView().findViewById(R.id.action_row).setVisibility(View.GONE);
                // setClearPrevious(true) removes earlier alerts, so only the confirmation is
                // shown.
                AlertOptions options = new AlertOptions().setClearPrevious(true).addAlert(new AlertMessage(getString(R.string.trade_execute_cancelrequest), AlertType.CONFIRMATION));
                AlertBuilder.showWithOptions(getActivity(), options);
                // Closes the PIN dialog, then reloads the order to show its state after the
                // cancel.
                dismissDialog();
                reloadAfterCancel();
            }

            @Override
            public void onResponse(JSONArray response) {
                // A JSON array is not expected from a cancel, so it is only logged and no dialog
                // is closed.
                AppLog.warning(screenTag, "Unexpected response type: JSONArray");
            }
        };
    }

    private BBVARequestListenerError createCancelErrorListener() {
        return new BBVARequestListenerError() {
            @Override
            public void onBBVAError(List<CodigoDescricao> errorList) {
                AppLog.debug(getScreenTag(), "Error activating card: " + AppUtils.joinCodes(errorList));
                // Clears any earlier banner in the dialog before new errors are shown.
                hideDialogBanner();
                // A list containing a special code keeps the dialog open; any other list closes it
                // before the errors are displayed.
                if (!AppUtils.containsSpecialCode(errorList)) {
                    dismissDialog();
                }
                // Errors are shown in progressDialog when one exists; otherwise they go to the
                // screen. An empty list closes the dialog and falls back to the default message.
                if (!errorList.isEmpty()) {
                    if (progressDialog == null) {
                        AppUtils.showCodeList(getActivity(), errorList);
                    } else {
                        AppUtils.showCodeListDialog(getActivity(), errorList, progressDialog);
                    }
                } else {
                    dismissDialog();
                    AppUtils.showDefaultMessage(getActivity());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport failures are first handled, then the dialog is closed and the default
                // message shown.
                AppUtils.handleRequestError(error, getActivity(), screenTag);
                dismissDialog();
                AppUtils.showDefaultMessage(getActivity());
            }
        };
    }

    private BBVARequestListenerJSON createLoadListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {
                // A body that does not parse leaves the current order and screen unchanged, apart
                // from the default message.
                LoadBookOutput order = AppUtils.parseJsonObject(response, LoadBookOutput.class);
                if (order != null) {
                    orderBook = order;
                    bindOrderDetails();
                    return;
                }
                AppUtils.showDefaultMessage(getActivity());
            }

            // Array responses are ignored when loading a single order.
            @Override
            public void onResponse(JSONArray response) {
            }
        };
    }

    /**
     * The request needs orderBook for its book key. Without an order, nothing is requested and
     * only the refresh indicator stops.
     */
    private void requestOrderBook(boolean isRefresh) {
        if (this.orderBook == null) {
            stopSwipeRefresh();
            return;
        }
        // Success goes to createLoadListener and failures to getErrorListener, so a failed reload
        // reports on screen rather than in a dialog.
        ServiceRequests.loadOrder(createLoadListener(), getErrorListener(), this.orderBook.getOrdBookKey(), isRefresh, this.screenTag);
    }

    /**
     * The bundle key must match the one read in onViewCreated, or the order is not found.
     */
    public static OrderDetailFragment newInstance(LoadBookOutput order) {
        OrderDetailFragment fragment = new OrderDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_ORDER", order);
        fragment.setArguments(args);
        return fragment;
    }

    private void showCancelConfirmation() {
        // Offers two buttons: yes closes this dialog and opens the PIN dialog, and no only closes
        // it.
        DialogBuilder dialogBuilder = new DialogBuilder(DialogType.GENERAL_BUTTON).setSize(DialogSize.FIT_DIALOG).setTitle(getString(R.string.txt7_confirmar_cancelar));
        dialogBuilder.addButton(new DialogClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                // Dismissed before the PIN dialog opens, so the two dialogs are not stacked.
                dialog.dismiss();
                showPinDialog();
            }
        }, getActivity().getString(R.string.txt12_sim));
        dialogBuilder.addButton(new DialogClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
            }
        }, getActivity().getString(R.string.label_nao));
        DialogFactory.createDialog(getActivity(), dialogBuilder).show();
    }

    /**
     * The dialog is kept in progressDialog so the cancel error listener can show errors inside it.
     */
    private void showPinDialog() {
        DialogBuilder dialogBuilder = new DialogBuilder(DialogType.INSERIR_PIN).setSize(DialogSize.FULLSCREEN).setTitle(getString(R.string.txt5_assina_ordem)).setMessage(getString(R.string.label_cod_seguranca_desc));
        // The extra button has an empty listener, so tapping it does nothing.
        dialogBuilder.setExtraButton(new DialogClickListener() {
            @Override
            public void onClick(Dialog dialog) {
            }
        });
        dialogBuilder.addButton(new DialogClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                // Reads the PIN from the input field inside this dialog.
                String pin = ((EditText) dialog.findViewById(R.id.forgot_security_input)).getText().toString();
                // An empty PIN shows an information alert inside the dialog and sends nothing; the
                // dialog stays open for another try.
                if (TextUtils.isEmpty(pin)) {
                    hideDialogBanner();
                    AlertOptions options = new AlertOptions().addAlert(new AlertMessage(getString(R.string.label_insere_cod), AlertType.INFORMATION_ALERT)).setDialog(dialog);
                    AlertBuilder.showWithOptions(getActivity(), options);
                    return;
                }
                // The dialog is not closed here; the cancel listeners close it on success or on
                // failure.
                ServiceRequests.cancelOrder(createCancelListener(), createCancelErrorListener(), orderBook.getOrdBookKey(), pin, getScreenTag());
            }
        }, getString(R.string.aplicar));
        // Assigned before show, so the cancel error listener can reach the dialog while the
        // request runs.
        progressDialog = DialogFactory.createDialog(getActivity(), dialogBuilder);
        progressDialog.show();
    }

    @Override
    protected BBVARequestListenerError getErrorListener() {
        return new BBVARequestListenerError() {
            @Override
            public void onBBVAError(List<CodigoDescricao> errorList) {
                AppLog.debug(getScreenTag(), "Error retrieving information: " + AppUtils.joinCodes(errorList));
                if (!errorList.isEmpty()) {
                    AppUtils.showCodeList(getActivity(), errorList);
                } else {
                    AppUtils.showDefaultMessage(getActivity());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.handleRequestError(error, getActivity(), screenTag);
                AppUtils.showDefaultMessage(getActivity());
            }
        };
    }

    @Override
    protected void showError() {
        // Stops the indicator and shows the generic title in place of the order name.
        stopSwipeRefresh();
        String title = getString(R.string.txt1_ordemnegociacao);
        ((TextView) getView().findViewById(R.id.toolbar_title)).setText(title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.order_detail_fragment, container, false);
    }

    /**
     * Title shown while no order is available, before any load has filled one in.
     */
    protected void showFallbackTitle() {
        String title = getString(R.string.toolbar_title2);
        ((TextView) getView().findViewById(R.id.toolbar_title)).setText(title);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without an order in saved state, the arguments from getArguments() are read instead, under the same key.
        if (savedInstanceState == null || !savedInstanceState.containsKey("com.rensatec.mobile.pt.intent.extra.EXTRA_ORDER")) {
            savedInstanceState = getArguments();
        }
        // Nothing is set up unless both getActivity() and getView() are non-null.
        if (getActivity() != null && getView() != null) {
            enableSwipeRefresh();
            // A null bundle leaves orderBook null.
            this.orderBook = savedInstanceState != null ? (LoadBookOutput) savedInstanceState.getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_ORDER") : null;
            // Started before binding; bindOrderDetails and requestOrderBook each stop it on their
            // own paths.
            startSwipeRefresh();
            if (this.orderBook != null) {
                bindOrderDetails();
            } else {
                showFallbackTitle();
                requestOrderBook(false);
            }
        }
    }

    @Override
    public void onRefresh() {
        // A swipe always reloads with isRefresh set to true.
        requestOrderBook(true);
    }

    @Override
    public ToolbarConfig getSlidingConfig() {
        // Builds the same toolbar shape as the list screen, with its own title: a left back button
        // that also answers the back key, validated after all setters.
        ToolbarConfig config = new ToolbarConfig(getActivity());
        config.setTitleResId(R.string.orderbook_modal_description);
        config.setCustomViewId(R.layout.toolbar_left_back_only);
        config.setBackButton(ToolbarLocation.LOCATION_LEFT);
        config.useBackKeyForBack();
        config.validate();
        return config;
    }
}
