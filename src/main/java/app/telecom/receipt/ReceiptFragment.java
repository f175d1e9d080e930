/*
 * Shows the details of a top-up passed in the fragment arguments and walks the user through
 * confirming it. After the view is created, loadReceipt reads the top-up object and populateViews
 * fills the date header, amount, source account, destination and an optional NIF row, then wires
 * the action button. A click validates the fields and sends an SMS request. Its array response
 * supplies the signature stored on the top-up and opens a dialog asking for the operations key,
 * and submitting that key sends the top-up with the optional email and phone. A configuration
 * change swaps in a freshly inflated layout and repeats the load.
 */
package app.telecom.receipt;

import app.databinding.FormLayoutBinding;

import app.dravizo.DravizoFragment;

import app.analytics.ServiceRequests;

import app.form.input.RowViews;

import app.base.PrefsStore;

import ui.alert.AlertBuilder;
import ui.alert.AlertMessage;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.carregamentostelecom.beans.CarregamentoDravizoInput;
import com.rensatec.mobile.pt.carregamentostelecom.beans.CarregamentosDO;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.DateUtils;
import com.rensatec.mobile.pt.util.DialogFactory;
import com.rensatec.mobile.pt.util.StateListener;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReceiptFragment extends DravizoFragment implements StateListener {

    FormLayoutBinding binding;

    /**
     * The top-up being confirmed. loadReceipt sets it from the arguments, and the SMS response
     * later gives it its signature.
     */
    private CarregamentosDO carregamento;

    public ReceiptFragment() {
        setScreenTag(ReceiptFragment.class.getSimpleName());
    }

    /**
     * Hides the overlay left by the SMS request, then shows a fullscreen dialog for the operations
     * key. Its extra button runs an empty callback, and its main button submits the key.
     */
    private void showSignatureDialog() {
        hideProgressOverlay();

        final DialogFactory.DialogBuilder builder = new DialogFactory.DialogBuilder(DialogFactory.DialogType.CHAVE_OPERACOES).setSize(DialogFactory.DialogSize.FULLSCREEN).setTitle(getString(R.string.title_chave_operacoes)).setMessage(getString(R.string.label_insert_chave_operacoes));
        builder.setExtraButton(ReceiptFragment::onSignatureDialogDismissed);
        builder.addButton(this::submitSignature, getString(R.string.enviar_global));

        // progressDialog is inherited and now holds the signature dialog.
        progressDialog = DialogFactory.createDialog(getActivity(), builder);
        progressDialog.show();
    }

    /**
     * Only the array form of the response drives the flow; the object form is just logged.
     */
    private BBVARequestListenerJSON createReceiptListener() {
        return new BBVARequestListenerJSON() {

            @Override
            public void onResponse(JSONObject response) {
                AppLog.warning(screenTag, "Unexpected response type: JSONObject");
            }

            @Override
            public void onResponse(JSONArray response) {
                if (response != null) {
                    final JSONObject dataObject;
                    final String description;
                    try {
                        // Takes the first element. An empty array or a missing descricao throws
                        // JSONException and ends in the error path.
                        dataObject = response.getJSONObject(0);
                        description = dataObject.getString("descricao");
                    } catch (final JSONException e) {
                        AppLog.error(getScreenTag(), "JSON Parser: Error parsing data " + e);

                        hideProgressOverlay();
                        AppUtils.showDefaultMessage(getActivity());
                        return;
                    }

                    // The signature is stored and the input is built from the top-up's hash before
                    // the dialog lets the user submit.
                    carregamento.setSignature(description);
                    prepareReceiptInput(carregamento);

                    showSignatureDialog();
                } else {
                    hideProgressOverlay();
                    AppUtils.showDefaultMessage(getActivity());
                }
            }
        };
    }

    private static void onSignatureDialogDismissed(final Dialog dialog) {
    }

    /**
     * An empty key shows an information alert inside the dialog and sends nothing. Otherwise the
     * top-up goes out with the key and the optional email and phone.
     */
    private void submitSignature(final Dialog dialog) {

        final String signature = ((EditText) dialog.findViewById(R.id.forgot_security_input)).getText().toString();
        if (TextUtils.isEmpty(signature)) {
            hideDialogBanner();

            AlertBuilder.AlertOptions options = new AlertBuilder.AlertOptions().addAlert(new AlertMessage(getString(R.string.error_chave_operacoes_empty), AlertBuilder.AlertType.INFORMATION_ALERT)).setDialog(dialog);
            AlertBuilder.showWithOptions(getActivity(), options);
        } else {
            ServiceRequests.submitTopUp(createResponseListener(), createErrorListener(), carregamento, signature, getEmailIfChecked(), getPhoneIfChecked(), getScreenTag());
        }
    }

    /**
     * The overlay goes up before validation so it also covers the request. Validation errors take
     * it down again and are shown instead of sending the SMS request.
     */
    private void onReceiptClick(final View view) {
        showProgressOverlay();

        final List<String> errorList = validateFields();
        if (errorList.size() > 0) {
            hideProgressOverlay();

            AppUtils.showMessages(getActivity(), errorList);
        } else {
            ServiceRequests.sendTopUpSms(createReceiptListener(), createErrorListener(), carregamento, getScreenTag());
        }
    }

    /**
     * The bundle must carry the CarregamentosDO under the extra key read in loadReceipt.
     */
    public static ReceiptFragment newInstance(Bundle bundle) {
        final ReceiptFragment fragment = new ReceiptFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Everything except bindFields runs only while the view exists.
     */
    private void populateViews() {
        if (getView() != null) {
            detailsLayout = getView().findViewById(R.id.container_transaction_details);
            if (detailsLayout != null) {
                detailsLayout.setVisibility(View.GONE);
            }

            feeView = getView().findViewById(R.id.tv_header_left);
            totalView = getView().findViewById(R.id.tv_header_middle);
            descriptionView = getView().findViewById(R.id.tv_header_right);
            final Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(MyApp.getInstance().getCurrentTime());

            // The long-form date is split on whitespace, and the first three words fill the left,
            // middle and right header fields. The middle word is upper-cased in the app language's
            // locale. The date must yield at least three words.
            String[] stringArray = DateUtils.formatDateLong(carregamento.getDataCarregamento()).split("\\s");
            //left
            feeView.setText(stringArray[0]);
            //middle
            totalView.setText(stringArray[1].toUpperCase(PrefsStore.getLanguage().getLocale()));

            //right
            descriptionView.setText(stringArray[2]);
            descriptionView.setVisibility(View.VISIBLE);

            recipientView = getView().findViewById(R.id.tv_transfer_to);

            recipientView.setText(R.string.label_montante);

            String amount;
            // A non-empty montante string wins; otherwise the amount comes from the nested value
            // object. Both are shown with two decimals.
            if (!TextUtils.isEmpty(carregamento.getMontante())) {
                amount = AppUtils.formatAmountTwoDecimals(new BigDecimal(carregamento.getMontante()));
            } else {
                amount = AppUtils.formatAmountTwoDecimals(carregamento.getValor().getValor());
            }

            TextView montante = getView().findViewById(R.id.montante);
            montante.setText(amount);

            TextView originTV = getView().findViewById(R.id.account_origin);
            originTV.setText(carregamento.getContaOrdenante().getSubTipo());
            TextView accountIdTV = getView().findViewById(R.id.account_id);
            accountIdTV.setText(carregamento.getContaOrdenante().getNumeroConta());

            TextView serviceTV = getView().findViewById(R.id.destination_name);
            serviceTV.setText(carregamento.getCarregamento().getDescricao());

            TextView destinationTV = getView().findViewById(R.id.destination_account);
            destinationTV.setText(carregamento.getReferencia());

            // The collapsible NIF row is added only when a NIF is present.
            if (!TextUtils.isEmpty(carregamento.getNif())) {
                List<RowViews.RowItem> items = new ArrayList<>();
                items.add(new RowViews.RowItem(getString(R.string.label_nif), carregamento.getNif(), Boolean.FALSE));
                RowViews.populateCollapsible(getActivity(), binding.headerContainer, binding.bodyContainer, items, true, true);
            }

            binding.noteText.setText(R.string.label_info_carregamento);
            binding.actionButton.setOnClickListener(this::onReceiptClick);
        }

        // Runs even when there is no view.
        bindFields();
    }

    /**
     * Needs both an activity and a view; otherwise nothing loads and carregamento keeps its old
     * value.
     */
    private void loadReceipt() {
        if (getActivity() != null && getView() != null) {
            showProgressOverlay();
            carregamento = (CarregamentosDO) requireArguments().getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_CARREGAMENTO_DO");
            populateViews();

            hideProgressOverlay();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.form_layout, container, false);
        return binding.getRoot();
    }

    /**
     * Accepts any Serializable but casts it to CarregamentosDO. The resulting input uses the hash
     * and an empty second value.
     */
    public void prepareReceiptInput(Serializable serializable) {
        CarregamentosDO carregamentosDO = (CarregamentosDO) serializable;

        dravizoInput = new CarregamentoDravizoInput(carregamentosDO.getStrHash(), "");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadReceipt();
    }

    /**
     * The StateListener callbacks are all left empty.
     */
    @Override
    public void onInit() {

    }

    @Override
    public void onRefresh2() {

    }

    @Override
    public void onTimeout() {

    }

    @Override
    public void onOpen() {
    }

    @Override
    public void onSuccess() {

    }

    @SuppressLint("InflateParams")
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Clears the group that contains the header container and adds a freshly inflated layout
        // to it, so binding points at the new views before loadReceipt fills them again.
        if (getView() != null) {
            final ViewGroup viewGroup = (ViewGroup) binding.headerContainer.getParent();
            viewGroup.removeAllViews();
            binding = DataBindingUtil.inflate(requireActivity().getLayoutInflater(), R.layout.form_layout, null, false);
            viewGroup.addView(binding.getRoot());
        }

        // Also runs without a view, in which case loadReceipt does nothing.
        loadReceipt();
    }
}
