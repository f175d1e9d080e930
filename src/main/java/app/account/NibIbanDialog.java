/*
 * Fetches the details of one account and shows its NIB and IBAN in a dialog, with rows that copy
 * either value to the clipboard. show creates the dialog with the account values. onCreateView
 * inflates the layout, binds the views and sends the request, and the info listener fills the
 * labels and adds two copy rows when the reply parses. The confirm button then closes the dialog
 * and opens the account info screen with the fetched data. Errors end the loading state and show a
 * message, and onDestroyView cancels pending requests by the class-name tag.
 */
package app.account;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.databinding.TextButtonsBinding;
import app.navigation.FragmentNavigator;
import app.analytics.ServiceRequests;

import com.android.volley.VolleyError;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.contas.beans.InfoContaOutput;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerError;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;
import com.rensatec.mobile.pt.widget.components.BBVAPopupLayout;
import com.rensatec.mobile.pt.widget.components.MyTextView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NibIbanDialog extends DialogFragment {

    /**
     * loadingView and infoContainer are the binding's right and left containers; setLoading shows
     * one and hides the other.
     */
    private LinearLayout loadingView;
    private LinearLayout infoContainer;
    private Button confirmButton;
    private String accountNumber;
    private String accountName;
    /**
     * Set only from a reply that parses; the confirm action will not open the info screen while it
     * is null.
     */
    private InfoContaOutput accountInfo;
    TextButtonsBinding binding;

    private BBVARequestListenerJSON createInfoListener() {

        return new BBVARequestListenerJSON() {

            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(JSONObject response) {

                // A reply that does not parse closes the dialog and shows the default message.
                final InfoContaOutput output = AppUtils.parseJsonObject(response, InfoContaOutput.class);

                if (output != null) {

                    accountInfo = output;

                    // Loading ends before the views are filled, so the left container is visible
                    // and confirm is enabled.
                    setLoading(false);

                    try{
                        binding.labelThree.setText(output.getNib());
                        binding.labelFour.setText(output.getIban());
                        LayoutInflater inflater = requireActivity().getLayoutInflater();
                        // Both copy rows are appended to the left container on every successful
                        // reply; each title comes from the string resource given here.
                        View nibRow = createInfoRow(inflater, getString(R.string.total_engagement), accountInfo.getNib());
                        binding.leftContainer.addView(nibRow);

                        View ibanRow = createInfoRow(inflater, getString(R.string.title_minimum_income), accountInfo.getIban());
                        binding.leftContainer.addView(ibanRow);


                        // Confirm gets its new label and its click action only here, so until data
                        // arrives it has only the label from bindViews and no action.
                        if (confirmButton != null) {
                            confirmButton.setText(R.string.engagements_plus);


                            confirmButton.setOnClickListener(v -> onConfirmClick(v));
                        }
                    }catch (NullPointerException e){
                    }
                } else {

                    dismiss();

                    AppUtils.showDefaultMessage(getActivity());
                }
            }

            // Array replies are ignored; only an object reply is handled.
            @Override
            public void onResponse(JSONArray response) {

            }

            // Needs both the parsed info and the account name. It sets loading, closes the dialog,
            // then opens the account info screen with the name, number, info and the fixed code
            // passed here.
            private void onConfirmClick(View v) {

                if (accountInfo != null && accountName != null) {

                    setLoading(true);

                    dismiss();
                    FragmentNavigator.openAccountInfoScreen(getActivity(), accountName, accountNumber, accountInfo, 1007);

                } else {

                    AppUtils.showDefaultMessage(getActivity());
                    dismiss();
                }
            }

        };
    }


    /**
     * Inflated without a parent, so the root has no layout params until it is added. The click
     * closes the dialog and copies value under title. The row's title is the comma string, a space
     * and the title. Top padding is 20 pixels and the inner row's margins are cleared, and the
     * cast needs that row to sit in a LinearLayout.
     */
    @SuppressLint({"SetTextI18n", "InflateParams"})
    private View createInfoRow(LayoutInflater inflater, String title, String value) {

        View infoRow = inflater.inflate(R.layout.account_info_row, null);

        ImageView icon = (ImageView) infoRow.findViewById(R.id.icon);

        if (icon != null) {
            icon.setImageResource(R.drawable.ico_copy);
        }

        MyTextView infoText = (MyTextView) infoRow.findViewById(R.id.text);

        if (infoText != null) {
            infoText.setText(getResources().getString(R.string.comma) + " " + title);
        }

        infoRow.setOnClickListener(v -> onInfoRowClick(title,value,v));
        infoRow.setPadding(0, 20, 0, 0);

        LinearLayout.LayoutParams iconLayout = (LinearLayout.LayoutParams) ((LinearLayout) infoRow.findViewById(R.id.row)).getLayoutParams();
        iconLayout.setMargins(0, 0, 0, 0);

        return infoRow;
    }

    /**
     * Closes the dialog first, then copies the value with its row title.
     */
    private void onInfoRowClick(String title, String value, View view) {
        dismiss();
        AppUtils.copyToClipboard(requireActivity(), title, value);
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onDismissClick(View v) {
        dismiss();
    }

    /**
     * The account values are set on fields and kept in the fragment arguments, which a recreated
     * dialog reads back in onCreate.
     */
    public static void show(FragmentActivity fragmentActivity, String accountNumber, String accountName) {

        final FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();

        final NibIbanDialog dialog = new NibIbanDialog();
        // Style 0 is the normal dialog style; the look comes from the AppTheme_Dialog theme.
        dialog.setStyle(0, R.style.AppTheme_Dialog);
        dialog.accountName = accountName;
        dialog.accountNumber = accountNumber;
        Bundle args = new Bundle();
        args.putString("accountName", accountName);
        args.putString("accountNumber", accountNumber);
        dialog.setArguments(args);
        dialog.show(fragmentManager, "dialog");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Arguments set by show are read back here. A missing accountName stays null, which makes
        // the confirm action show the default message.
        if (args != null) {
            accountName = args.getString("accountName");
            accountNumber = args.getString("accountNumber");
        }
    }

    /**
     * button_positive only closes the dialog; button_negative is kept as the confirm button and
     * gets its action when data arrives.
     */
    private void bindViews(View root) {
        loadingView = binding.rightContainer;
        infoContainer = binding.leftContainer;

        Button button = (Button) root.findViewById(R.id.button_positive);

        if (button != null) {

            button.setOnClickListener(v -> onDismissClick(v));
        }

        this.confirmButton = (Button) root.findViewById(R.id.button_negative);
        if (confirmButton != null) {
            confirmButton.setText(R.string.engagements_plus_details);
        }
    }

    /**
     * Sends the account name with the class-name tag, which onDestroyView uses to cancel the
     * request.
     */
    protected void loadInfo() {

        ServiceRequests.fetchAccountDetails(
                createInfoListener(),
                createErrorListener(),
                accountName,
                getTagName()
        );
    }

    protected BBVARequestListenerError createErrorListener() {

        return new BBVARequestListenerError() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // Both error paths end loading first, so the left container shows again even
                // though no data was set.
                setLoading(false);

                AppUtils.handleRequestError(error, getActivity(), getTagName());

                AppUtils.showDefaultMessage(getActivity());
            }

            @Override
            public void onBBVAError(List<CodigoDescricao> codeList) {

                setLoading(false);

                AppLog.debug(getTagName(), "Error retrieving transaction information: " + AppUtils.joinCodes(codeList));

                // Server codes, when present, are shown in place of the default message.
                if (codeList != null && !codeList.isEmpty()) {

                    AppUtils.showCodeList(getActivity(), codeList);

                } else {

                    AppUtils.showDefaultMessage(getActivity());
                }
            }
        };
    }

    public String getTagName() {
        return getClass().getSimpleName();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        final View result;

        binding = DataBindingUtil.inflate(inflater,R.layout.text_buttons,container,false);

        final BBVAPopupLayout layout = (BBVAPopupLayout)binding.getRoot();
        layout.setCloseButtonClickAction(v -> onCloseClick(v));
        result = layout;

        bindViews(layout);

        // The request starts as soon as the view is made, and its reply writes to binding.
        loadInfo();

        return result;
    }

    @Override
    public void onDestroyView() {
        // The request sent from onCreateView goes with its view, so a late reply does not reach a
        // closed dialog.
        ServiceRequests.cancelPendingRequests(getTagName());
        super.onDestroyView();
    }

    public void setConfirmEnabled(boolean enabled) {
        if (confirmButton != null) {
            confirmButton.setEnabled(enabled);
        }
    }

    /**
     * Loading shows the right container, hides the left one and disables confirm; false does the
     * reverse. Each view is skipped while null, so a call before bindViews does nothing.
     */
    public void setLoading(boolean loading) {
        if (loadingView != null) {
            loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        }

        if (infoContainer != null) {
            infoContainer.setVisibility(!loading ? View.VISIBLE : View.GONE);
        }

        if (confirmButton != null) {
            confirmButton.setEnabled(!loading);
        }

        setConfirmEnabled(!loading);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        Dialog result = super.onCreateDialog(savedInstanceState);
        // Removes the window title so only the inflated popup layout shows.
        result.requestWindowFeature(Window.FEATURE_NO_TITLE);

        return result;
    }
}
