/*
 * Shows a name-verification result dialog for a transfer and reports the user's choice through a
 * listener. showResultDialog maps the MatchResult to a dialog type, builds a dialog with two
 * buttons, shows it, keeps only a weak reference to it and then fills its text views for that
 * result. The first button routes to handleResult, which for CLOSE_MATCH reads the checked radio
 * button through resolveSelectedName. The second button, back and an outside touch route to
 * cancelDialog and onDismiss. The static selectedSource is shared by every instance;
 * resolveSelectedName and the NO_MATCH branch write it, and handleResult passes it to onResult.
 */
package app.transfer.confirmation;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.DialogFactory;

import java.lang.ref.WeakReference;

public class VopDialogHelper {

    private static final String TAG = "VopDialogHelper";

    /**
     * onResult receives the name to use for a confirmed choice, and onDismiss is called when the
     * dialog is closed by the second button, back or an outside touch.
     */
    public interface ResultListener {
        void onResult(String selectedName, MatchResult result,
                      SelectedSource selectedSource, boolean fromAgenda);
        void onDismiss();
    }

    public enum MatchResult {
        MATCH("MTCH"),
        NO_MATCH("NMTC"),
        CLOSE_MATCH("CMTC"),
        VERIFICATION_NOT_POSSIBLE("NOAP"),
        UNKNOWN(null);

        private final String code;

        MatchResult(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }

        /**
         * Matching ignores case, so "mtch" gives MATCH. Null input and any code that matches
         * nothing give null rather than UNKNOWN, because UNKNOWN's code is null and
         * equalsIgnoreCase(null) is false, so callers must handle a null return.
         */
        public static MatchResult fromCode(String code) {
            AppLog.debug(TAG, "MatchedName recebido: '" + code + "'");
            if (code == null) return null;
            for (MatchResult r : values()) {
                if (code.equalsIgnoreCase(r.code)) return r;
            }
            return null;
        }
    }

    /**
     * Static, so it is shared by all helper instances and kept between dialogs. It stays null
     * until resolveSelectedName or the NO_MATCH branch first sets it.
     */
    private static SelectedSource selectedSource = null;

    public enum SelectedSource {
        AGENDA_OR_USER,
        BANK,
        UNKNOWN
    }

    /**
     * Each constant pairs a short code with a description. Several constants share a code, such as
     * both DIGITADO constants using "Digitado", so the code alone does not identify a constant.
     */
    public enum VopOutcome {

        VOP_EUROPEU("VoP", "Mecanismo Europeu"),
        COP_BANCO_PORTUGAL("CoP", "Banco de Portugal"),

        DIGITADO_INEXISTENTE("Digitado", "com correspondência VoP inexistente"),
        DIGITADO_PARCIAL("Digitado", "com correspondência VoP parcial"),

        AGENDA_INEXISTENTE("Agenda", "com correspondência VoP inexistente"),
        AGENDA_PARCIAL("Agenda", "com correspondência VoP parcial"),

        NOAP("Noap", "não validar corrrespondência");

        private final String code;
        private final String description;

        VopOutcome(String code, String description) {
            this.code = code;
            this.description = description;
        }
    }

    private ResultListener listener;
    private Context context;
    /**
     * Weak, so the helper does not keep a closed dialog alive. get() may return null once the
     * dialog is collected, and dismissDialog and isDialogShowing treat that as not showing.
     */
    private WeakReference<Dialog> dialogRef;
    private final Fragment fragment;

    public VopDialogHelper(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns the name for the checked radio button and stores the picked source in the static
     * selectedSource as a side effect. getCheckedRadioButtonId returns -1 when nothing is checked,
     * which gives null. An id matching neither button also gives null and leaves selectedSource
     * unchanged. The dialog must contain the group and both buttons, since the lookups are used
     * without null checks.
     */
    public static String resolveSelectedName(Dialog dialog, String agendaName, String bankOfficialName) {

        RadioGroup group = dialog.findViewById(R.id.dialog_vop_radiogroup);
        RadioButton bankRadio = dialog.findViewById(R.id.dialog_vop_bank_name_radiobtn);
        RadioButton agendaRadio = dialog.findViewById(R.id.dialog_vop_user_name_radiobtn);

        int id = group.getCheckedRadioButtonId();
        if (id == -1) return null;

        if (id == agendaRadio.getId()) {
            selectedSource = SelectedSource.AGENDA_OR_USER;
            return agendaName;
        }
        if (id == bankRadio.getId()) {
            selectedSource = SelectedSource.BANK;
            return bankOfficialName;
        }

        return null;
    }

    /**
     * onDismiss is notified first, and the dialog is dismissed only while it is still showing.
     */
    private void cancelDialog(Dialog dialog, VopDialogHelper.MatchResult result) {
        if (listener != null) listener.onDismiss();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void handleResult(Dialog dialog,
                              VopDialogHelper.MatchResult result,
                              String agendaName,
                              String bankOfficialName,
                              boolean fromAgenda) {

        // Only CLOSE_MATCH, NO_MATCH and VERIFICATION_NOT_POSSIBLE call the listener and close the
        // dialog. MATCH and UNKNOWN leave it open with no callback.
        switch (result) {
            case MATCH:
                break;
            case CLOSE_MATCH:
            {
                AppLog.debug(TAG, "Users accepted Partial match");

                String selectedName = resolveSelectedName(dialog, agendaName, bankOfficialName);
                // With nothing checked, the confirm button is disabled and a listener re-enables
                // it as soon as any option is checked. The dialog stays open, and the next tap
                // runs handleResult again with a selection.
                if (selectedName == null) {
                    AppLog.debug(TAG, "None of the options was selected");
                    dialog.findViewById(R.id.dialog_vop_btn_confirm).setEnabled(false);
                    RadioGroup group = dialog.findViewById(R.id.dialog_vop_radiogroup);
                    group.setOnCheckedChangeListener((g, checkedId) ->
                            dialog.findViewById(R.id.dialog_vop_btn_confirm).setEnabled(true));
                    break;
                }

                String finalName = selectedName;

                // SE ESCOLHEU BANCO
                if (selectedSource == SelectedSource.BANK) {
                    Log.i(TAG," \n===== Name before truncate: " + finalName);
                    // Only the bank's official name is cut to 70 characters. For example, a
                    // 75-character bank name keeps its first 70, while an agenda name is passed at
                    // full length.
                    finalName = truncate(finalName, 70);
                    Log.i(TAG," \n===== Name AFTER truncate: " + finalName);
                }

                dialog.findViewById(R.id.dialog_vop_btn_confirm).setEnabled(true);
                if (listener != null) {
                    listener.onResult(finalName, result, selectedSource, fromAgenda);
                }

                dialog.dismiss();
                break;
            }
            case NO_MATCH: {
                AppLog.debug(TAG, "Without match");

                // Because selectedSource is static, it may still hold a value from an earlier
                // dialog, so it is reset to UNKNOWN here, and fromAgenda overrides it.
                selectedSource = SelectedSource.UNKNOWN;

                // 🔥 Se veio do Agenda, forçar como AGENDA
                if (fromAgenda) {
                    selectedSource = SelectedSource.AGENDA_OR_USER;
                    AppLog.debug(TAG, "NO_MATCH → detected as from Agenda");
                }

                if (listener != null) {
                    // NO_MATCH always reports the agenda name, whatever fromAgenda is.
                    listener.onResult(agendaName, result, selectedSource, fromAgenda);
                }

                dialog.dismiss();
                break;
            }

            case VERIFICATION_NOT_POSSIBLE:
                AppLog.debug(TAG, "Not verification possible");
                if (listener != null) {
                    // This branch does not update selectedSource, so onResult gets whatever an
                    // earlier dialog left there, or null if nothing set it.
                    listener.onResult(agendaName, result, selectedSource, fromAgenda);
                }
                dialog.dismiss();
                break;

            case UNKNOWN:
                break;
        }
    }

    private void onPositiveClick(MatchResult result, String agendaName, String bankOfficialName, boolean fromAgenda, Dialog dialog) {
        handleResult(dialog, result, agendaName, bankOfficialName, fromAgenda);
    }

    private void onNegativeClick(MatchResult result, Dialog dialog) {
        cancelDialog(dialog, result);
    }

    private void onCancel(Dialog dialog, MatchResult result, DialogInterface dialogInterface) {
        cancelDialog(dialog, result);
    }

    /**
     * Only CLOSE_MATCH gets its own dialog type. Every other result, including MATCH and UNKNOWN,
     * falls through to VOP_NO_MATCH.
     */
    private static DialogFactory.DialogType toDialogVariant(MatchResult result) {
        switch (result) {
            case MATCH:
                break;
            case CLOSE_MATCH:
                return DialogFactory.DialogType.VOP_CLOSE_MATCH;
            case NO_MATCH:
                break;
            case VERIFICATION_NOT_POSSIBLE:
                break;
            case UNKNOWN:
                break;
        }
        return DialogFactory.DialogType.VOP_NO_MATCH;
    }

    /**
     * The bold span starts at the end of the label, so it covers the separating space and the
     * value. For example, a 4-character label and a 3-character value give the text "label value"
     * with the span running from 4 to 8.
     */
    private void appendBoldText(TextView view, String label, String value) {

        SpannableStringBuilder builder = new SpannableStringBuilder(label);

        int endLabel = builder.length();

        builder.append(" ").append(value);

        int endValue = builder.length();

        // Aplicar negrito apenas ao valor
        builder.setSpan(
                new android.text.style.StyleSpan(Typeface.BOLD),
                endLabel,
                endValue,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        view.setText(builder);
    }

    /**
     * The result is the normal part, a space, the bold part, and then one more space that serves
     * as the icon placeholder.
     */
    private void setTextWithIcon(TextView textView, String normalPart, String boldPart, int drawableRes) {

        SpannableStringBuilder builder = new SpannableStringBuilder(normalPart);

        // 🔹 Parte em negrito
        int start = builder.length();
        builder.append(" ").append(boldPart);
        int end = builder.length();

        builder.setSpan(
                new StyleSpan(Typeface.BOLD),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // 🔹 Adicionar ícone
        builder.append(" ");

        // If the drawable is missing, the trailing space stays as plain text with no icon.
        Drawable d = ContextCompat.getDrawable(context, drawableRes);

        if (d != null) {

            // 🔥 converter dp → px automaticamente
            int sizeDp = 16;
            // 16dp is scaled by screen density; at density 2.0 it gives 32px, and the int cast
            // drops any fraction.
            int sizePx = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    sizeDp,
                    context.getResources().getDisplayMetrics()
            );

            int bottomOffsetDp = 0;
            int bottomOffsetPx = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    bottomOffsetDp,
                    context.getResources().getDisplayMetrics()
            );

            // In that example the bounds are 0,0,32,32, since the offset is 0px. An ImageSpan
            // draws its drawable at these bounds.
            d.setBounds(bottomOffsetPx, 0, sizePx + bottomOffsetPx, sizePx);

            ImageSpan imageSpan = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);

            // The span covers only the last character, which is the placeholder space appended
            // above.
            builder.setSpan(imageSpan, builder.length() - 1, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        textView.setText(builder);
    }

    /**
     * Only the title is bolded, then a space and the plain description follow. For example, a
     * 5-character title gets a span from 0 to 5, and the description starts at index 6.
     */
    private void setBoldTitleText(TextView textView, String title, String description) {

        SpannableStringBuilder builder = new SpannableStringBuilder();

        SpannableString boldTitle = new SpannableString(title);
        boldTitle.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,
                boldTitle.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        builder.append(boldTitle).append(" ");
        builder.append(description);

        textView.setText(builder);
    }

    private void setHighlightedText(TextView textView,
                                    String prefix,
                                    String bold1,
                                    String middle,
                                    String bold2,
                                    String suffix) {

        // Clearing first makes each call replace the text instead of adding to it. A space is
        // added before each bold part but not after it, so middle and suffix must carry their own
        // leading spacing.
        textView.setText("");

        textView.append(prefix);

        SpannableString b1 = new SpannableString(bold1);
        b1.setSpan(new StyleSpan(Typeface.BOLD), 0, b1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.append(" "); // espaço
        textView.append(b1);

        textView.append(middle);

        SpannableString b2 = new SpannableString(bold2);
        b2.setSpan(new StyleSpan(Typeface.BOLD), 0, b2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.append(" "); // espaço
        textView.append(b2);

        textView.append(suffix);
    }

    /**
     * Each view is filled only if the layout has it; a missing view is skipped without error. The
     * bank label shows the highlight string as normal text and the prefix string in bold, followed
     * by an info icon. Each radio button shows its name in bold after its label.
     */
    private void fillMatchDialog(Dialog dialog, String agendaName, String bankOfficialName) {

        TextView bankLabel = dialog.findViewById(R.id.dialog_vop_bank_name_txt);
        RadioButton agendaRadioBtn = dialog.findViewById(R.id.dialog_vop_user_name_radiobtn);
        RadioButton bankRadioBtn = dialog.findViewById(R.id.dialog_vop_bank_name_radiobtn);

        if (bankLabel != null) {
            String highlight = context.getString(R.string.dialog_help_vop_select_highlight);
            String text = context.getString(R.string.dialog_help_vop_select_prefix_short);

            setTextWithIcon(bankLabel, highlight, text, R.drawable.ic_icons_24_info_prm);
        }

        if (agendaRadioBtn != null) {
            String label = context.getString(R.string.dialog_help_vop_found_name_from);
            appendBoldText(agendaRadioBtn, label, agendaName);
        }

        if (bankRadioBtn != null) {
            String label = context.getString(R.string.dialog_help_vop_bank_name);
            appendBoldText(bankRadioBtn, label, bankOfficialName);
        }
    }

    private void fillDialogForResult(Dialog dialog,
                                     VopDialogHelper.MatchResult result,
                                     String agendaName,
                                     String bankOfficialName) {

        // MATCH has no case and UNKNOWN does nothing, so those dialogs are shown without this text
        // filled in.
        switch (result) {
            case CLOSE_MATCH:
                fillMatchDialog(dialog, agendaName, bankOfficialName);
                break;

            case NO_MATCH:
                fillNoMatchDialog(dialog, agendaName);
                break;

            case VERIFICATION_NOT_POSSIBLE:
                fillVerificationUnavailableDialog(dialog, agendaName);
                break;

            case UNKNOWN:
                break;
        }
    }

    /**
     * Hides view_7f0902ea, then sets a title with a trailing icon. The body reads: prefix, the
     * agenda name in bold, middle, a second bold string, then suffix.
     */
    private void fillNoMatchDialog(Dialog dialog, String agendaName) {

        TextView titleText = dialog.findViewById(R.id.dialog_vop_mensage_nomatch_title);
        TextView bodyText = dialog.findViewById(R.id.dialog_vop_mensage_nomatch_body);

        dialog.findViewById(R.id.view_7f0902ea).setVisibility(View.GONE);

        if (titleText != null) {
            String highlight = context.getString(R.string.dialog_vop_no_match_message_1_higlight);
            String text = context.getString(R.string.dialog_vop_no_match_message_1);

            setTextWithIcon(titleText, highlight, text, R.mipmap.mipmap_7f0d0004);
        }

        if (bodyText != null) {
            String prefix = context.getString(R.string.dialog_vop_no_match_message_2_prefix);

            String highlight = agendaName;

            String middle = context.getString(R.string.dialog_vop_no_match_message_2_middle);

            String nameVariable = context.getString(R.string.dialog_vop_no_match_message_2_higlight);

            String suffix = context.getString(R.string.dialog_vop_no_match_message_2_suffix);

            setHighlightedText(bodyText, prefix, highlight, middle, nameVariable, suffix);
        }
    }

    /**
     * Differs from fillNoMatchDialog only in the title, which is a bold lead plus plain text with
     * no icon. The body uses the same views and strings.
     */
    private void fillVerificationUnavailableDialog(Dialog dialog, String agendaName) {
        TextView titleText = dialog.findViewById(R.id.dialog_vop_mensage_nomatch_title);
        TextView bodyText = dialog.findViewById(R.id.dialog_vop_mensage_nomatch_body);

        dialog.findViewById(R.id.view_7f0902ea).setVisibility(View.GONE);

        if (titleText != null) {
            String boldTitle = context.getString(R.string.dialog_not_verification_possible_message_1_bold);
            String normalText = context.getString(R.string.dialog_not_verification_possible_message_1);

            setBoldTitleText(titleText, boldTitle, normalText);
        }

        if (bodyText != null) {

            String prefix = context.getString(R.string.dialog_vop_no_match_message_2_prefix);

            String highlight = agendaName;

            String middle = context.getString(R.string.dialog_vop_no_match_message_2_middle);

            String nameVariable = context.getString(R.string.dialog_vop_no_match_message_2_higlight);

            String suffix = context.getString(R.string.dialog_vop_no_match_message_2_suffix);

            setHighlightedText(bodyText, prefix, highlight, middle, nameVariable, suffix);
        }
    }

    /**
     * The reference is cleared only after a real dismiss. If the dialog is already closed or
     * collected, nothing happens.
     */
    public void dismissDialog() {

        Dialog dialog = dialogRef != null ? dialogRef.get() : null;

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            Log.i(TAG, "Dialog dismissed safely");

            dialogRef.clear();
        }
    }

    public boolean isDialogShowing() {

            Dialog dialog = dialogRef != null ? dialogRef.get() : null;

            return dialog != null && dialog.isShowing();
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    /**
     * Must be called while the fragment is attached, since requireContext throws otherwise, and
     * that context must be an Activity for the cast below. context is stored first because the
     * fill methods read it. The button lambdas capture result, both names and fromAgenda, so each
     * dialog reports the values it was shown with.
     */
    public void showResultDialog(
            MatchResult result,
            String agendaName,
            String bankOfficialName,
            boolean fromAgenda
    ) {

        context = fragment.requireContext();

        DialogFactory.DialogType type = toDialogVariant(result);
        VopDialogHelper self = this;

        DialogFactory.DialogBuilder builder =
                new DialogFactory.DialogBuilder(type)
                        .setSize(DialogFactory.DialogSize.FIT_DIALOG)
                        .setTitle(fragment.requireContext().getString(R.string.confirmation_vop_dialog_title))

                        .addButton(
                                dialog -> self.onPositiveClick(
                                        result,
                                        agendaName,
                                        bankOfficialName,
                                        fromAgenda,
                                        dialog
                                ),
                                fragment.requireContext()
                                        .getString(R.string.confirmation_vop_dialog_cancel_button)
                        )

                        .addButton(
                                dialog -> self.onNegativeClick(result, dialog),
                                fragment.requireContext()
                                        .getString(R.string.confirmation_vop_dialog_candc_button)
                        );

        Dialog dialog = DialogFactory.createDialog(
                (android.app.Activity) fragment.requireContext(),
                builder
        );

        // An outside touch, like back, cancels the dialog and runs onCancel, which leads to
        // onDismiss.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(d -> self.onCancel(dialog, result, d));
        dialog.show();

        // Set after show(), so dismissDialog and isDialogShowing see this dialog. A later call
        // replaces the reference to any earlier dialog.
        dialogRef = new WeakReference<>(dialog); // ✅ guardar referência segura

        // Filling runs last, on the shown dialog, using the context stored at the top.
        fillDialogForResult(dialog, result, agendaName, bankOfficialName);
    }

    /**
     * Null stays null, and a value of maxLength or fewer characters is returned unchanged. Longer
     * values keep their first maxLength characters, so 75 characters with maxLength 70 gives the
     * first 70.
     */
    public String truncate(String value, int maxLength) {
        if (value == null) return null;
        return value.length() > maxLength
                ? value.substring(0, maxLength)
                : value;
    }
}
