/*
 * Builds Android dialogs from a fluent configuration object and binds their text and clicks. A
 * caller fills a DialogBuilder with a type, a size, texts and buttons; the builder's constructor
 * picks the layout from the type. createDialogWithOptions then picks a window style from the size
 * and inflates that layout into an SmsCodeDialog. It dispatches on the type to a private build
 * method, which finds views by id and binds labels and click handlers. Every click is forwarded to
 * a DialogClickListener together with the dialog, so the caller decides whether it closes, and the
 * order of the button list decides which view each button lands on.
 */
package com.rensatec.mobile.pt.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.PorterDuff;
import android.os.CountDownTimer;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.dravizo.TransactionFragment;
import app.contacts3.BeneficiaryListItem;
import app.contacts3.ItemClickListener;
import contactsui.BeneficiaryAdapter;
import app.ui.list.ItemListAdapter;
import app.base.PrefsStore;

import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;
import com.rensatec.mobile.pt.widget.components.MyTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The Factory for building dialogs from a {@link DialogBuilder}
 */
public class DialogFactory {

    /**
     * Build a contact dialog
     *
     * @param dialog The {@link Dialog}
     * @param dialogBuilder The {@link DialogBuilder}
     * @param activity The {@link Activity}
     * @param type The {@link DialogType}
     * @param beneficiaryList The {@link List} of {@link BeneficiaryListItem}
     * @param itemClickListener The {@link ItemClickListener}
     * @param fragment The {@link TransactionFragment}
     */

    private static void buildContactsDialog(final Dialog dialog, final DialogBuilder dialogBuilder,
            final Activity activity, DialogType type, List<BeneficiaryListItem> beneficiaryList,
            ItemClickListener itemClickListener, final TransactionFragment fragment) {

        // Contacts variant: the title comes straight from the builder and the list view is filled
        // with the beneficiaries passed through createDialogWithOptions.
        TextView title = (TextView) dialog.findViewById( R.id.dialog_title );
        title.setText( dialogBuilder.getTitle() );

        ListView dialogListView = (ListView) dialog.findViewById( R.id.dialog_listview );

        // Only createDialogWithOptions and createDialogForButton supply the fragment, list and
        // listener; createDialog passes null for all three, so this type should be created through
        // one of the other two.
        BeneficiaryAdapter adapter = new BeneficiaryAdapter (
                fragment, beneficiaryList, itemClickListener );
        dialogListView.setAdapter(adapter);
        // A row tap is turned into adapter.selectItem(position); the ItemClickListener is handed
        // to the adapter and is not called from here directly.
        dialogListView.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> l, View v, int position, long id) {
                adapter.selectItem(position);
            }
        });

        // The close icon is shown only when an extra button was set, and only that button's
        // listener is used; its label plays no part.
        if ( dialogBuilder.getExtraButton() != null ){
            ImageView btnClose = (ImageView) dialog.findViewById(R.id.btn_close_html5);

            // Layouts differ in which close view they carry: if btn_close_html5 is missing, the
            // contacts_close view is used with the image its layout gives it, otherwise the html5
            // close view is re-skinned with the transfer close drawable.
            if ( btnClose == null ){
                btnClose = (ImageView) dialog.findViewById( R.id.contacts_close );
            }else{
                btnClose.setImageResource( R.drawable.transferencias_dialog_close_bbva );
            }

            btnClose.setVisibility(View.VISIBLE);

            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener gets the dialog rather than the tapped view, so it must dismiss
                    // the dialog itself if it wants it closed.
                    dialogBuilder.getExtraButton().getListener().onClick(dialog);

                }
            });
        }
    }

    /**
     * Build a general button dialog
     *
     * @param dialog The {@link Dialog}
     * @param dialogBuilder The {@link DialogBuilder}
     */
    private static void buildGeneralButtonDialog(final Dialog dialog, final DialogBuilder dialogBuilder ){
        //Set content
        TextView tvDescription = (TextView) dialog.findViewById( R.id.osc_dialog_description_id );

        // A non-empty title takes priority over the spanned message, which is used only when the
        // title is null or empty; showInfoDialog sets only a spanned message, so its text arrives
        // through the second branch.
        if ( !TextUtils.isEmpty( dialogBuilder.getTitle() ) ) {
            tvDescription.setText(dialogBuilder.getTitle());
        }else if(dialogBuilder.getSpannedMessage() != null){
            tvDescription.setText(dialogBuilder.getSpannedMessage());
        }

        List<CodigoDescricao> descriptions = dialogBuilder.getDescriptions();

        // Each pair with a non-empty code adds a line break followed by the code and description
        // joined with no separator, e.g. codes "A1", "B2" with descriptions ": x", ": y" give
        // "\nA1: x\nB2: y". Pairs with an empty code are skipped; if every pair is skipped, the
        // sub-description view is still made visible with an empty string.
        if (descriptions != null && !descriptions.isEmpty()) {
            String description = "";
            for (CodigoDescricao codigoDescricao : descriptions) {
                if ( !TextUtils.isEmpty( codigoDescricao.getCodigo() ) ){
                    description += "\n" + codigoDescricao.getCodigo() + codigoDescricao.getDescricao();
                }
            }

            TextView dialogErrorSubMessage = (TextView) dialog.findViewById( R.id.osc_dialog_sub_description_id );
            dialogErrorSubMessage.setText( description );
            dialogErrorSubMessage.setVisibility( View.VISIBLE );
        }

        // Only the first two list entries are ever bound; further buttons are ignored, and the
        // position stored on each button has no effect on where it goes.
        final boolean hasFirstButton = dialogBuilder.getButtons().size() >= 1;
        final boolean hasSecondButton = dialogBuilder.getButtons().size() >= 2;

        // Button 0 goes to btn_positive_id; a missing button is set to GONE so it takes no space
        // in the layout.
        TextView btnPositive = (TextView)dialog.findViewById( R.id.btn_positive_id );

        if ( hasFirstButton ){
            final DialogButton button = dialogBuilder.getButtons().get( 0 );
            btnPositive.setText(button.getLabel());
            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    button.getListener().onClick(dialog);
                }
            });
            btnPositive.setVisibility(View.VISIBLE);
        } else{
            btnPositive.setVisibility(View.GONE);
        }

        // Button 1 is bound to the view with id btn_negative_id, hidden with GONE when fewer than
        // two buttons were added.
        TextView btnSeparator = (TextView) dialog.findViewById( R.id.btn_negative_id );

        if ( hasSecondButton ){
            final DialogButton button = dialogBuilder.getButtons().get( 1 );
            btnSeparator.setText(button.getLabel());
            btnSeparator.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    button.getListener().onClick(dialog);
                }
            });
            btnSeparator.setVisibility( View.VISIBLE );
        } else{
            btnSeparator.setVisibility( View.GONE );
        }
    }

    /**
     * Build a general button with title dialog
     *
     * @param dialog The {@link Dialog}
     * @param dialogBuilder The {@link DialogBuilder}
     */
    private static void buildGeneralButtonWithTitleDialog(final SmsCodeDialog dialog, final DialogBuilder dialogBuilder ){
        //Set content
        TextView title = (TextView) dialog.findViewById( R.id.main_dialog_title_id );

        // Same fallback as the general dialog: the title view shows the builder title, or the
        // spanned message when the title is null or empty.
        if ( !TextUtils.isEmpty( dialogBuilder.getTitle() ) ) {
            title.setText(dialogBuilder.getTitle());
        }else if(dialogBuilder.getSpannedMessage() != null){
            title.setText(dialogBuilder.getSpannedMessage());
        }

        TextView dialogErrorMessage = (TextView) dialog.findViewById( R.id.dialog_message );

        // The message view uses the plain message first and the spanned message second, so a
        // builder with only a spanned message shows that same text in both the title and the
        // message view.
        if ( !TextUtils.isEmpty( dialogBuilder.getMessage() ) ) {
            dialogErrorMessage.setText(dialogBuilder.getMessage());
        }else if(dialogBuilder.getSpannedMessage() != null){
            dialogErrorMessage.setText(dialogBuilder.getSpannedMessage());
        }

        // Two buttons at most, in list order: index 0 is positive, index 1 negative; an empty list
        // hides both.
        final boolean hasFirstButton = dialogBuilder.getButtons().size() >= 1;
        final boolean hasSecondButton = dialogBuilder.getButtons().size() >= 2;

        final TextView btnPositive = (TextView)dialog.findViewById( R.id.btn_positive_id );

        if ( hasFirstButton ){
            final DialogButton button = dialogBuilder.getButtons().get( 0 );
            btnPositive.setText(button.getLabel());
            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    button.getListener().onClick(dialog);
                }
            });
            btnPositive.setVisibility(View.VISIBLE);
        } else{
            btnPositive.setVisibility(View.GONE);
        }

        TextView btnSeparator = (TextView) dialog.findViewById( R.id.btn_negative_id );

        if ( hasSecondButton ){
            final DialogButton button = dialogBuilder.getButtons().get( 1 );
            btnSeparator.setText(button.getLabel());
            btnSeparator.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    button.getListener().onClick(dialog);
                }
            });
            btnSeparator.setVisibility(View.VISIBLE);
        } else{
            btnSeparator.setVisibility(View.GONE);
        }
    }
    /**
     * Build a error dialog with title dialog
     *
     * @param dialog The {@link Dialog}
     * @param dialogBuilder The {@link DialogBuilder}
     */
    private static void buildErrorDialog(final Dialog dialog, final DialogBuilder dialogBuilder ){
        //Set content
        TextView title = (TextView) dialog.findViewById( R.id.main_dialog_title_id );

        // Uses the same view ids and fallbacks as the with-title dialog. showErrorDialog sets a
        // title and a spanned message but no plain message, so the title view shows the title and
        // the message view falls back to the spanned message.
        if ( !TextUtils.isEmpty( dialogBuilder.getTitle() ) ) {
            title.setText(dialogBuilder.getTitle());
        }else if(dialogBuilder.getSpannedMessage() != null){
            title.setText(dialogBuilder.getSpannedMessage());
        }

        TextView dialogErrorMessage = (TextView) dialog.findViewById( R.id.dialog_message );

        if ( !TextUtils.isEmpty( dialogBuilder.getMessage() ) ) {
            dialogErrorMessage.setText(dialogBuilder.getMessage());
        }else if(dialogBuilder.getSpannedMessage() != null){
            dialogErrorMessage.setText(dialogBuilder.getSpannedMessage());
        }

        // As elsewhere, button visibility follows the list size: one button shows only the
        // positive view, two show both.
        final boolean hasFirstButton = dialogBuilder.getButtons().size() >= 1;
        final boolean hasSecondButton = dialogBuilder.getButtons().size() >= 2;

        TextView btnPositive = (TextView)dialog.findViewById( R.id.btn_positive_id );

        if ( hasFirstButton ){
            final DialogButton button = dialogBuilder.getButtons().get( 0 );
            btnPositive.setText(button.getLabel());
            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    button.getListener().onClick(dialog);
                }
            });
            btnPositive.setVisibility(View.VISIBLE);
        } else{
            btnPositive.setVisibility(View.GONE);
        }

        TextView btnSeparator = (TextView) dialog.findViewById( R.id.btn_negative_id );

        if ( hasSecondButton ){
            final DialogButton button = dialogBuilder.getButtons().get( 1 );
            btnSeparator.setText(button.getLabel());
            btnSeparator.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    button.getListener().onClick(dialog);
                }
            });
            btnSeparator.setVisibility(View.VISIBLE);
        } else{
            btnSeparator.setVisibility(View.GONE);
        }
    }

    /**
     * Build a dialog with the OOBE layout
     *
     * @param dialog The {@link Dialog}
     * @param dialogBuilder The {@link DialogBuilder}
     */
    private static void buildOobeDialog(final Dialog dialog, final DialogBuilder dialogBuilder ) {
        // The confirm button is the only exit bound here; it runs onOobeConfirmClick, which needs
        // the builder's public listener field set before the user taps.
        View button = dialog.findViewById( R.id.oobe_button_confirm );
        button.setOnClickListener( v -> onOobeConfirmClick( dialog, dialogBuilder, v ) );

        // Both help images are tinted with the button colour; SRC_ATOP paints the colour only
        // where the drawable has pixels, keeping its shape and transparency.
        int primaryColor = dialog.getContext().getResources().getColor( R.color.html5_button_color );

        ImageView image = (ImageView) dialog.findViewById( R.id.oobe_label_image );
        // Each image may be missing in a given layout variant, so every lookup is null-checked
        // before use.
        if ( image != null ) {
            image.setColorFilter( primaryColor, PorterDuff.Mode.SRC_ATOP );
        }

        image = (ImageView) dialog.findViewById( R.id.oobe_label_image_big );
        if ( image != null ) {
            image.setColorFilter( primaryColor, PorterDuff.Mode.SRC_ATOP );
        }

        // Tablets in portrait hide the small image and one more view and push the description
        // down; tablets in landscape keep the layout as inflated. Non-tablets instead get the old
        // help background on the container.
        if ( MyApp.getInstance().isTablet() ) {
            if ( !MyApp.getInstance().isLandscape( dialog.getContext() ) ) {
                if ( dialog.findViewById( R.id.oobe_label_image ) != null )
                    dialog.findViewById( R.id.oobe_label_image ).setVisibility( View.GONE );

                if ( dialog.findViewById( 2131296365 ) != null )
                    dialog.findViewById( 2131296365 ).setVisibility( View.GONE );

                MyTextView helpText = (MyTextView) dialog.findViewById( R.id.oobe_label_description );
                // setPadding works in pixels and adds to the current values, e.g. a top padding of
                // 16 becomes 216 and a right padding of 8 becomes 33.
                if ( helpText != null ) helpText
                        .setPadding( helpText.getPaddingLeft(), helpText.getPaddingTop() + 200,
                                helpText.getPaddingRight() + 25, helpText.getPaddingBottom() );
            }

        } else {
            View container = dialog.findViewById( R.id.oobe_container );

            if ( container != null ) {
                // The container is disabled and made non-clickable and non-focusable so it does
                // not handle taps or take focus itself.
                container.setBackgroundResource( R.drawable.old_help_bg );
                container.setEnabled( false );
                container.setClickable( false );
                container.setFocusable( false );
            }
        }


    }

    /**
     * Handle click from the confirm button in the OOBE dialog
     *
     * @param dialog The {@link Dialog}
     * @param dialogBuilder The {@link DialogBuilder}
     * @param v The current {@link View}
     */
    private static void onOobeConfirmClick( final Dialog dialog,
            final DialogBuilder dialogBuilder, View v ) {
        // Order matters: the dialog is dismissed first, then the help-read flag is stored through
        // PrefsStore, and only then is the completion listener called, so the listener runs with
        // the dialog already closed. A null listener throws NullPointerException at this point,
        // after the flag was already written.
        dialog.dismiss();
        PrefsStore.setReadHelp( Boolean.TRUE );
        dialogBuilder.listener.onComplete();
    }


    /**
     * Build a dialog with a list view
     *
     * @param dialog The {@link Dialog}
     * @param dialogBuilder The {@link DialogBuilder}
     * @param activity The {@link Activity}
     */
    private static void buildListDialog( Dialog dialog, DialogBuilder dialogBuilder,
            Activity activity ) {
        // The title is set with no fallback to the spanned message.
        TextView title = (TextView) dialog.findViewById( R.id.list_dialog_title );
        title.setText( dialogBuilder.getTitle() );

        // The adapter receives the builder's whole button list and the dialog, so rendering rows
        // and handling taps on them is left to the adapter.
        ItemListAdapter itemListAdapter = new ItemListAdapter( activity,
                dialogBuilder.getButtons(), dialog );
        ListView dialogListView = (ListView) dialog.findViewById( R.id.list_dialog_view );
        dialogListView.setAdapter( itemListAdapter );

    }

    /**
     * Build a dialog for Proxy lookup for name
     *
     * @param dialog The {@link Dialog}
     * @param dialogBuilder The {@link DialogBuilder}
     * @param activity The {@link Activity}
     */
    private static void buildProxyLookupNameDialog( final Dialog dialog,
            final DialogBuilder dialogBuilder, Activity activity ) {

        // Builder index 1 goes to the same-button view and index 0 to the diff-button view; both
        // must exist, or get(1) throws IndexOutOfBoundsException before anything is bound.
        final DialogButton dismissButton = dialogBuilder.getButtons().get( 1 );
        TextView btnDismiss = (TextView) dialog.findViewById( R.id.proxy_lookup_same_button );

        btnDismiss.setOnClickListener( v -> onProxyNameFirstClick( dismissButton, dialog, v ) );

        final DialogButton personalAccountButton = dialogBuilder.getButtons().get( 0 );
        TextView btnPersonalAccount = (TextView) dialog
                .findViewById( R.id.proxy_lookup_diff_button );
        // Only the diff button takes its label from the builder; the same button keeps the text
        // its layout gives it.
        btnPersonalAccount.setText( personalAccountButton.getLabel() );

        btnPersonalAccount.setOnClickListener(
                v -> onProxyNameSecondClick( personalAccountButton, dialog, v ) );
    }

    /**
     * Build a dialog for Proxy lookup for account
     *
     * @param dialog The {@link Dialog}
     * @param dialogBuilder The {@link DialogBuilder}
     * @param activity The {@link Activity}
     */

    private static void buildProxyLookupAccountDialog( final Dialog dialog,
            final DialogBuilder dialogBuilder, Activity activity ) {

        // Account variant: the same button only dismisses and notifies no listener, so the builder
        // needs just one button, at index 0.
        View btnDismiss = dialog.findViewById( R.id.proxy_lookup_same_button );

        btnDismiss.setOnClickListener( v -> onDismissClick( dialog, v ) );

        final DialogButton personalAccountButton = dialogBuilder.getButtons().get( 0 );
        TextView btnPersonalAccount = (TextView) dialog
                .findViewById( R.id.proxy_lookup_diff_button );
        // The diff button's label comes from button 0, and its tap forwards the dialog to that
        // button's listener through onProxyAccountClick.
        btnPersonalAccount.setText( personalAccountButton.getLabel() );

        btnPersonalAccount.setOnClickListener(
                v -> onProxyAccountClick( personalAccountButton, dialog, v ) );
    }

    /**
     * Build a dialog for VOP
     *
     * @param dialog The {@link Dialog}
     * @param dialogBuilder The {@link DialogBuilder}
     * @param activity The {@link Activity}
     */
    private static void buildVopDialog( final Dialog dialog, final DialogBuilder dialogBuilder,
            Activity activity ) {

        // Shared by all three VOP types, which differ only in the layout the builder chose: index
        // 1 goes to the cancel view, index 0 to the confirm view, so at least two buttons are
        // required.
        final DialogButton dismissButton = dialogBuilder.getButtons().get( 1 );
        TextView btnDismiss = (TextView) dialog.findViewById( R.id.optics_vop_btn_cancel );

        btnDismiss.setOnClickListener( v -> onVopFirstClick( dismissButton, dialog, v ) );

        final DialogButton personalAccountButton = dialogBuilder.getButtons().get( 0 );
        TextView btnPersonalAccount = (TextView) dialog.findViewById( R.id.dialog_vop_btn_confirm );
        // Only the confirm view takes a label from the builder; the cancel view keeps its layout
        // text.
        btnPersonalAccount.setText( personalAccountButton.getLabel() );

        btnPersonalAccount.setOnClickListener(
                v -> onVopSecondClick( personalAccountButton, dialog, v ) );
    }


    /**
     * Build a transfer terms dialog
     *
     * @param dialog The {@link Dialog}
     * @param dialogBuilder The {@link DialogBuilder}
     */
    private static void buildTermosTransferenciasDialog( final Dialog dialog,
            final DialogBuilder dialogBuilder ) {

        //Set content
        TextView title = (TextView) dialog.findViewById( R.id.dialog_title );

        // The title is set with no fallback to the spanned message, unlike the general dialogs.
        title.setText( dialogBuilder.getTitle() );

        // Without an extra button, the close view keeps whatever visibility and image its layout
        // defines.
        if ( dialogBuilder.getExtraButton() != null ) {
            ImageView btnClose = (ImageView) dialog.findViewById( R.id.btn_close_html5 );
            btnClose.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogBuilder.getExtraButton().getListener().onClick( dialog );
                }
            } );
            btnClose.setImageResource( R.drawable.transferencias_dialog_close_bbva );
            btnClose.setVisibility( View.VISIBLE );
        }

        // Only button 0 is used, bound to the download view; its visibility is left as the layout
        // defines it, and any further buttons are ignored.
        if ( dialogBuilder.getButtons().size() > 0 ) {
            final DialogButton button = dialogBuilder.getButtons().get( 0 );
            TextView btnDownload = (TextView) dialog.findViewById( R.id.btn_download_html5 );
            btnDownload.setText( button.getLabel() );
            btnDownload.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    button.getListener().onClick( dialog );
                }
            } );
        }
    }

    /**
     * Build a fund terms dialog
     */
    private static void buildTermosFundosDialog( final Dialog dialog,
            final DialogBuilder dialogBuilder ) {

        //Set content
        TextView title = (TextView) dialog.findViewById( R.id.dialog_title );

        // Fund terms are wired exactly like transfer terms; the difference lies only in the layout
        // the builder picked for TERMOS_FUNDOS.
        title.setText( dialogBuilder.getTitle() );

        if ( dialogBuilder.getExtraButton() != null ) {
            ImageView btnClose = (ImageView) dialog.findViewById( R.id.btn_close_html5 );
            btnClose.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogBuilder.getExtraButton().getListener().onClick( dialog );

                }
            } );
            btnClose.setImageResource( R.drawable.transferencias_dialog_close_bbva );
            btnClose.setVisibility( View.VISIBLE );
        }

        // As with transfer terms, the download view takes button 0's label and listener when at
        // least one button exists.
        if ( dialogBuilder.getButtons().size() > 0 ) {
            final DialogButton button = dialogBuilder.getButtons().get( 0 );
            TextView btnDownload = (TextView) dialog.findViewById( R.id.btn_download_html5 );
            btnDownload.setText( button.getLabel() );
            btnDownload.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    button.getListener().onClick( dialog );
                }
            } );
        }
    }


    /**
     * Build a PIN dialog
     *
     * @param dialog The {@link Dialog}
     * @param dialogBuilder The {@link DialogBuilder}
     * @param activity The {@link Activity}
     */
    private static void buildPinDialog( Dialog dialog, final DialogBuilder dialogBuilder, final Activity activity ){
        //Set content
        TextView title = (TextView) dialog.findViewById( R.id.dialog_title );

        // INSERIR_PIN and CHAVE_OPERACOES both come here, each with its own layout, and both
        // layouts must contain the ids used below.
        title.setText( dialogBuilder.getTitle() );


        TextView description = (TextView) dialog.findViewById( R.id.dialog_pin_description_id );
        // The plain message is used directly, with no spanned fallback.
        description.setText( dialogBuilder.getMessage() );


        if ( dialogBuilder.getExtraButton() != null ) {
            ImageView btnClose = (ImageView) dialog.findViewById(R.id.btn_close_html5);
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed, then the optics_pin_bg view is made visible, and
                    // only then is the listener called, so the listener sees a dialog that is
                    // already closed.
                    dialog.dismiss();
                    dialog.findViewById( R.id.optics_pin_bg ).setVisibility( View.VISIBLE );
                    dialogBuilder.getExtraButton().getListener().onClick(dialog);
                }
            });
            btnClose.setImageResource( R.drawable.transferencias_dialog_close_bbva );
            btnClose.setVisibility(View.VISIBLE);
        }

        if ( dialogBuilder.getButtons().size() > 0 ) {
            final DialogButton button = dialogBuilder.getButtons().get( 0 );
            TextView btnDownload = (TextView) dialog.findViewById( R.id.btn_pin_id );
            btnDownload.setText( button.getLabel() );
            btnDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The keyboard is hidden and the optics_pin_bg view shown before the listener
                    // runs; the dialog is not dismissed here, so closing it is up to the listener.
                    AppUtils.hideDialogKeyboard(activity, dialog);
                    dialog.findViewById( R.id.optics_pin_bg ).setVisibility( View.VISIBLE );
                    button.getListener().onClick(dialog);
                }
            });
        }
    }


    /**
     * Build a Card PIN dialog
     *
     * @param dialog The {@link Dialog}
     * @param dialogBuilder The {@link DialogBuilder}
     */
    private static void buildCardPinDialog( final SmsCodeDialog dialog,
            final DialogBuilder dialogBuilder ){
        //Set content
        TextView title = (TextView) dialog.findViewById( R.id.main_dialog_title_id );
        // Title fallback as elsewhere: builder title, else spanned message.
        if ( !TextUtils.isEmpty( dialogBuilder.getTitle() ) ) {
            title.setText(dialogBuilder.getTitle());
        }else if(dialogBuilder.getSpannedMessage() != null){
            title.setText(dialogBuilder.getSpannedMessage());
        }

        // The message goes into dialog_explanation_message, the plain message first and the
        // spanned message as fallback.
        TextView dialogErrorMessage = (TextView) dialog.findViewById( R.id.dialog_explanation_message );

        if ( !TextUtils.isEmpty( dialogBuilder.getMessage() ) ) {
            dialogErrorMessage.setText(dialogBuilder.getMessage());
        }else if(dialogBuilder.getSpannedMessage() != null){
            dialogErrorMessage.setText(dialogBuilder.getSpannedMessage());
        }

        final boolean hasFirstButton = dialogBuilder.getButtons().size() >= 1;
        final boolean hasSecondButton = dialogBuilder.getButtons().size() >= 2;

        final TextView btnPositive = (TextView)dialog.findViewById( R.id.btn_positive_id );

        if ( hasFirstButton ){
            final DialogButton button = dialogBuilder.getButtons().get( 0 );
            btnPositive.setText(button.getLabel());
            // Taps go through onFirstButtonClick and onSecondButtonClick, which only forward the
            // dialog to the button listener.
            btnPositive.setOnClickListener(v -> onFirstButtonClick(button, dialog, v));
            btnPositive.setVisibility(View.VISIBLE);
        } else{
            btnPositive.setVisibility(View.GONE);
        }

        TextView btnSeparator = (TextView) dialog.findViewById( R.id.btn_negative_id );

        if ( hasSecondButton ){
            final DialogButton button = dialogBuilder.getButtons().get( 1 );
            btnSeparator.setText(button.getLabel());
            btnSeparator.setOnClickListener(v -> onSecondButtonClick(button, dialog, v));
            btnSeparator.setVisibility(View.VISIBLE);
        } else{
            btnSeparator.setVisibility(View.GONE);
        }
        TextView timerText = (TextView) dialog.findViewById( R.id.timerText );
        // A 40,000 ms countdown ticking every 1,000 ms; the label shows whole seconds by integer
        // division, e.g. 12,750 ms left displays "Tempo restante: 12s". The timer starts when the
        // dialog is built, not when it is shown, so any delay before show() is taken from the 40
        // seconds.
        new CountDownTimer( 40000, 1000 ) {
            @Override
            public void onTick(long millisUntilFinished) {
                timerText.setText( "Tempo restante: " + millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // On timeout, if the dialog is still showing, this fires the same listener the
                // second button was given, then dismisses. With fewer than two buttons no listener
                // was attached here, so only the dismiss takes effect.
                if ( dialog.isShowing() ) btnSeparator.performClick();
                dialog.dismiss();
            }
        }.start();

        // The PIN label text is always replaced with the new-PIN title string, whatever the layout
        // set.
        TextView cardPinLabelTV  = (TextView) dialog.findViewById( R.id.label_pin_id );
        cardPinLabelTV.setText( R.string.cards_new_pin_title_label );


    }

    /**
     * Handle click on the first button in the Card PIN dialog
     *
     * @param button The clicked button
     * @param dialog The {@link Dialog}
     * @param v The current {@link View}
     */
    private static void onFirstButtonClick( DialogButton button, SmsCodeDialog dialog, View v ){
        // Forwards the dialog to the listener of button 0; the view argument is ignored.
        button.getListener().onClick( dialog );
    }

    /**
     * Handle click on the second button in the Card PIN dialog
     *
     * @param button The clicked button
     * @param dialog The {@link Dialog}
     * @param v The current {@link View}
     */
    private static void onSecondButtonClick( DialogButton button, SmsCodeDialog dialog, View v ){
        // Forwards the dialog to the listener of button 1; the countdown's onFinish reaches this
        // same path through performClick.
        button.getListener().onClick( dialog );
    }

    /**
     * Handle click on the VOP dialog view bound to the second button of the builder
     *
     * @param button The clicked button
     * @param dialog The {@link Dialog}
     * @param v The current {@link View}
     */
    private static void onVopFirstClick( DialogButton button, Dialog dialog, View v ) {
        // Whether the dialog closes is left to the listener; nothing here dismisses it.
        button.getListener().onClick( dialog );
    }

    /**
     * Handle click on the VOP dialog view bound to the first button of the builder
     *
     * @param button The clicked button
     * @param dialog The {@link Dialog}
     * @param v The current {@link View}
     */
    private static void onVopSecondClick( DialogButton button, Dialog dialog, View v ) {
        // Forwards the confirm tap; as with cancel, the listener must dismiss the dialog if
        // needed.
        button.getListener().onClick( dialog );
    }

    /**
     * Handle click on the second button in the Proxy lookup for name
     *
     * @param button The clicked button
     * @param dialog The {@link Dialog}
     * @param v The current {@link View}
     */
    private static void onProxyNameFirstClick( DialogButton button, Dialog dialog, View v ) {
        // Forwards the same-button tap to button 1's listener without closing the dialog.
        button.getListener().onClick( dialog );
    }

    /**
     * Handle click on the first button in the Proxy lookup for name
     *
     * @param button The clicked button
     * @param dialog The {@link Dialog}
     * @param v The current {@link View}
     */
    private static void onProxyNameSecondClick( DialogButton button, Dialog dialog, View v ) {
        // Forwards the diff-button tap to button 0's listener without closing the dialog.
        button.getListener().onClick( dialog );
    }

    /**
     * Handle clicks on dismiss buttons
     *
     * @param dialog The {@link Dialog}
     * @param v The current {@link View}
     */
    private static void onDismissClick( Dialog dialog, View v ) {
        // Unlike the other handlers, this closes the dialog itself and notifies no listener.
        dialog.dismiss();
    }

    /**
     * Handle the click on the button of the Proxy lookup for account
     *
     * @param button The button
     * @param dialog The current {@link Dialog}
     * @param v The current {@link View}
     */
    private static void onProxyAccountClick( DialogButton button, Dialog dialog, View v ) {
        // The dialog stays open unless the listener closes it.
        button.getListener().onClick( dialog );
    }

    /**
     * Generic dialog listener
     */
    public interface DialogClickListener {

        /**
         * Click listener
         *
         * @param dialog The current {@link Dialog}
         */
        void onClick(Dialog dialog);
    }

    /**
     * Holds what one button needs: the label shown, the listener called with the dialog on tap,
     * and a position given at creation.
     */
    public static class DialogButton {

        private int position;

        private String label;

        private DialogClickListener listener;

        public DialogButton(DialogClickListener listener, String label, int position) {
            this.position = position;
            this.label = label;
            this.listener = listener;
        }

        public DialogClickListener getListener() {
            return listener;
        }

        /**
         * Returns "" for a null or empty label, so setText callers never get null; setExtraButton
         * passes null text, which reads back as "".
         */
        public String getLabel() {

            String result = "";

            if (!TextUtils.isEmpty(label)) {
                result = label;
            }

            return result;
        }
    }

    /**
     * Fluent configuration read by createDialogWithOptions. Each setter returns this; the
     * constructor fixes the layout from the type. Size has no default and must be set before
     * creating a dialog, or the switch on it throws NullPointerException. Title, message,
     * descriptions and extra button stay null until set; cancelable starts true and the button
     * list starts empty.
     */
    public static class DialogBuilder {

        private List<CodigoDescricao> descriptions;

        private List<DialogButton> buttons;

        private DialogType type;

        private String title;

        private int layoutRes;

        private String message;

        private Spanned spannedMessage;

        private DialogButton extraButton;

        private DialogSize size;

        private boolean cancelable;

        /**
         * Public field, read only when the OOBE confirm button is tapped; it is set directly
         * rather than through a setter.
         */
        public CompletionListener listener;

        public DialogBuilder(DialogType type) {
            cancelable = true;
            buttons = new ArrayList<>();
            this.type = type;
            // Maps each type to its layout; VOP_NO_MATCH and VOP_NOT_POSSIBLE share one. All
            // current constants have a case, so the default, which leaves layoutRes at 0, matters
            // only for a constant added without one. A null type throws NullPointerException here.
            switch (type) {
                case INSERIR_PIN:
                    layoutRes = R.layout.optics_dialog_pin;
                    break;
                case CHAVE_OPERACOES:
                    layoutRes = R.layout.optics_dialog_chave_operacoes;
                    break;
                case GENERAL_BUTTON:
                    layoutRes = R.layout.osc_pre_prompt_dialog;
                    break;
                case GENERAL_ERROR_WITH_TITLE:
                    layoutRes = R.layout.main_dialog_error;
                    break;
                case GENERAL_BUTTON_WITH_TITLE:
                    layoutRes = R.layout.cards_prompt_description_dialog;
                    break;
                case CARD_PIN:
                    layoutRes = R.layout.cards_insert_optics_pin;
                    break;
                case CONTACTOS:
                    layoutRes = R.layout.contacts_dialog;
                    break;
                case TERMOS_TRANSFERENCIAS:
                    layoutRes = R.layout.transferencias_dialog_terms;
                    break;
                case OOBE:
                    layoutRes = R.layout.oobe_dialog;
                    break;
                case TERMOS_FUNDOS:
                    layoutRes = R.layout.html5_dialog_terms;
                    break;
                case GENERAL_LIST:
                    layoutRes = R.layout.dialog_list;
                    break;
                case PROXY_LOOKUP_ACCOUNT:
                    layoutRes = R.layout.proxy_lookup_dialog_account;
                    break;
                case PROXY_LOOKUP_NAME:
                    layoutRes = R.layout.proxy_lookup_dialog;
                    break;
                case VOP_CLOSE_MATCH:
                    layoutRes = R.layout.optics_dialog_vop_close_match;
                    break;
                case VOP_NO_MATCH:
                case VOP_NOT_POSSIBLE:
                    layoutRes = R.layout.optics_dialog_vop_no_match;
                    break;
                default:
                    break;
            }
        }

        /**
         * Appends with position -1; the order of addButton calls decides which view each button
         * binds to, e.g. the first call lands on the positive view.
         */
        public DialogBuilder addButton(DialogClickListener listener, String text) {
            return addButtonAt(listener, text, -1);
        }

        /**
         * The index is only stored on the button; the button is always appended to the end, so
         * binding follows call order, not the index.
         */
        public DialogBuilder addButtonAt(DialogClickListener listener, String buttonText,
                int index) {
            buttons.add(new DialogButton(listener, buttonText, index));
            return this;
        }

        /**
         * Returns the live list, so changes made through it before the dialog is built change what
         * gets bound.
         */
        public List<DialogButton> getButtons() {
            return buttons;
        }

        public List<CodigoDescricao> getDescriptions() {
            return descriptions;
        }

        /**
         * Set the list of descriptions
         *
         * @param descriptions The {@link List} of {@link CodigoDescricao}
         * @return The Dialog builder
         */
        public DialogBuilder setDescriptions(List<CodigoDescricao> descriptions) {
            this.descriptions = descriptions;
            return this;
        }

        public DialogButton getExtraButton() {
            return extraButton;
        }

        public DialogBuilder setCancelable(boolean isCancelable) {
            cancelable = isCancelable;
            return this;
        }

        /**
         * Replaces any previous extra button; the null text reads back as "" and the build methods
         * use only the listener.
         */
        public DialogBuilder setExtraButton(DialogClickListener listener) {
            return setExtraButtonWithText(listener, null);
        }

        public DialogBuilder setExtraButtonWithText(DialogClickListener listener, String text) {
            return setExtraButtonAt(listener, text, -1);
        }

        public DialogBuilder setExtraButtonAt(DialogClickListener listener, String text, int index) {
            this.extraButton = new DialogButton(listener, text, index);
            return this;
        }

        public DialogSize getSize() {
            return size;
        }


        public DialogType getType() {
            return type;
        }

        /**
         * Must be called before creating a dialog; createDialogForButton may change FULLSCREEN to
         * FIT_DIALOG on tablets.
         */
        public DialogBuilder setSize(DialogSize size) {
            this.size = size;
            return this;
        }

        public String getMessage() {
            return message;
        }

        public DialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public int getLayoutRes() {
            return layoutRes;
        }

        public Spanned getSpannedMessage() { return spannedMessage; }

        /**
         * Set spanned message
         *
         * @param message The message
         */
        public DialogBuilder setSpannedMessage(Spanned message) {
            this.spannedMessage = message;
            return this;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Set the title
         *
         * @param title The title
         */
        public DialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Determine if the dialog is cancelable
         *
         * @return True or false
         */
        public boolean isCancelable() {
            return cancelable;
        }
    }

    /**
     * The available dialog types
     */
    public enum DialogType {
        INSERIR_PIN,
        CHAVE_OPERACOES,
        GENERAL_BUTTON,
        GENERAL_BUTTON_WITH_TITLE,
        GENERAL_ERROR_WITH_TITLE,
        CARD_PIN,
        CONTACTOS,
        TERMOS_TRANSFERENCIAS,
        TERMOS_FUNDOS,
        OOBE,
        GENERAL_LIST,
        PROXY_LOOKUP_NAME,
        PROXY_LOOKUP_ACCOUNT,
        VOP_CLOSE_MATCH,
        VOP_NO_MATCH,
        VOP_NOT_POSSIBLE
    }

    public enum DialogSize {
        FULLSCREEN,
        FIT_DIALOG
    }

    /**
     * requestWindowFeature must come before setContentView, which Android requires; the window is
     * then stretched to the full screen in both directions and centred vertically.
     */
    public static SmsCodeDialog createFullscreenDialog(Activity activity, int layoutRes, DialogType dialogType){
        SmsCodeDialog dialog = new SmsCodeDialog( activity , R.style.BbvaSmsCodeDialogStyle, dialogType );
        dialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
        dialog.setContentView( layoutRes );
        final Window window = dialog.getWindow();
        window.setLayout( WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT );
        WindowManager.LayoutParams wmlp = window.getAttributes();

        wmlp.gravity = Gravity.CENTER_VERTICAL;
        wmlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;

        window.setAttributes( wmlp );
        return dialog;
    }

    /**
     * The window is also laid out to match the parent; the difference from fullscreen lies in the
     * style resource and in full centring.
     */
    public static SmsCodeDialog createFitDialog(Activity activity, int layoutRes, DialogType dialogType){
        SmsCodeDialog dialog = new SmsCodeDialog( activity , R.style.BbvaFitDialogStyle, dialogType );
        dialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
        dialog.setContentView( layoutRes );
        final Window window = dialog.getWindow();
        WindowManager.LayoutParams wmlp = window.getAttributes();

        wmlp.gravity = Gravity.CENTER;
        window.setLayout( WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT );
        window.setAttributes( wmlp );
        return dialog;
    }

    /**
     * OOBE uses a translucent style and leaves the window size to that style.
     */
    public static SmsCodeDialog createOobeDialog( Activity activity, int layoutRes, DialogType dialogType ) {
        SmsCodeDialog dialog = new SmsCodeDialog( activity, R.style.BbvaTranslucentSmsCodeDialogStyle, dialogType );
        dialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
        dialog.setContentView( layoutRes );
        return dialog;
    }

    /**
     * Shows a one-button info dialog whose button just dismisses it. The description view is cast
     * to MyTextView, so the GENERAL_BUTTON layout must use that class for it; gravity is applied
     * after show.
     */
    public static void showInfoDialog(Activity activity, Spanned message, String buttonText, int gravity) {
        DialogFactory.DialogBuilder dialogBuilder = new DialogFactory.DialogBuilder(DialogFactory.DialogType.GENERAL_BUTTON)
                .setSize(DialogFactory.DialogSize.FIT_DIALOG)
                .setSpannedMessage(message);
        dialogBuilder.addButton(new DialogFactory.DialogClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
            }
        }, buttonText);
        Dialog dialog = DialogFactory.createDialog(activity, dialogBuilder);
        dialog.show();
        MyTextView tv = (MyTextView) dialog.findViewById(R.id.osc_dialog_description_id);
        tv.setGravity(gravity);
    }

    /**
     * Shows a one-button error dialog: the title comes from a string resource and the message view
     * falls back to the spanned message, since no plain message is set.
     */
    public static void showErrorDialog(Activity activity, Spanned message, String buttonText, int gravity) {
        DialogFactory.DialogBuilder dialogBuilder = new DialogFactory.DialogBuilder(DialogFactory.DialogType.GENERAL_ERROR_WITH_TITLE)
                .setSize(DialogFactory.DialogSize.FIT_DIALOG)
                .setTitle(activity.getString(R.string.webviews_callback_msg_error_22))
                .setSpannedMessage(message);
        dialogBuilder.addButton(new DialogFactory.DialogClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
            }
        }, buttonText);
        Dialog dialog = DialogFactory.createDialog(activity, dialogBuilder);
        dialog.show();
    }
    /**
     * Passes no contacts data, so it suits every type except CONTACTOS.
     */
    public static Dialog createDialog(Activity activity, DialogBuilder dialogBuilder) {
        return createDialogWithOptions(activity, dialogBuilder, null, null, null);
    }

    public static Dialog createDialogWithOptions(Activity activity,
            DialogBuilder dialogBuilder,
            List<BeneficiaryListItem> beneficiaryListItemList,
            ItemClickListener itemClickListener,
            TransactionFragment fragment) {

        SmsCodeDialog dialog;

        // Size picks the window style. A null size throws NullPointerException; with both
        // constants handled, the null return below is reached only if a new constant has no case
        // here.
        switch (dialogBuilder.getSize()) {
            case FULLSCREEN:
                // Only a FULLSCREEN OOBE gets the translucent style; an OOBE with FIT_DIALOG goes
                // through createFitDialog but is still built by buildOobeDialog.
                if (dialogBuilder.getType() == DialogType.OOBE) {
                    dialog = createOobeDialog(activity, dialogBuilder.getLayoutRes(), dialogBuilder.getType());
                } else {
                    dialog = createFullscreenDialog(activity, dialogBuilder.getLayoutRes(), dialogBuilder.getType());
                }
                break;
            case FIT_DIALOG:
                dialog = createFitDialog(activity, dialogBuilder.getLayoutRes(), dialogBuilder.getType());
                break;
            default:
                dialog = null;
                break;
        }

        if (dialog == null) {
            return null;
        }

        // Each factory requests FEATURE_NO_TITLE, so no title bar shows this; the visible title is
        // set by the build methods.
        dialog.setTitle(dialogBuilder.getTitle());

        // Each type is routed to its build method, which expects that type's layout ids; a type
        // paired with a different layout would fail on a missing view.
        switch (dialogBuilder.getType()) {
            case GENERAL_BUTTON:
                buildGeneralButtonDialog(dialog, dialogBuilder);
                break;
            case INSERIR_PIN:
            case CHAVE_OPERACOES:
                buildPinDialog(dialog, dialogBuilder, activity);
                break;
            case GENERAL_ERROR_WITH_TITLE:
                buildErrorDialog(dialog, dialogBuilder);
                break;
            case GENERAL_BUTTON_WITH_TITLE:
                buildGeneralButtonWithTitleDialog(dialog, dialogBuilder);
                break;
            case CARD_PIN:
                buildCardPinDialog(dialog, dialogBuilder);
                break;
            case CONTACTOS:
                buildContactsDialog(dialog, dialogBuilder, activity, dialogBuilder.getType(), beneficiaryListItemList, itemClickListener, fragment);
                break;
            case TERMOS_TRANSFERENCIAS:
                buildTermosTransferenciasDialog(dialog, dialogBuilder);
                break;
            case TERMOS_FUNDOS:
                buildTermosFundosDialog(dialog, dialogBuilder);
                break;
            case OOBE:
                buildOobeDialog(dialog, dialogBuilder);
                break;
            case GENERAL_LIST:
                buildListDialog(dialog, dialogBuilder, activity);
                break;
            case PROXY_LOOKUP_NAME:
                buildProxyLookupNameDialog(dialog, dialogBuilder, activity);
                break;
            case PROXY_LOOKUP_ACCOUNT:
                buildProxyLookupAccountDialog(dialog, dialogBuilder, activity);
                break;
            case VOP_CLOSE_MATCH:
            case VOP_NO_MATCH:
            case VOP_NOT_POSSIBLE:
                buildVopDialog(dialog, dialogBuilder, activity);
                break;
            default:
                break;
        }

        // Cancelable is applied last and defaults to true, letting the back key close the dialog
        // unless the caller turned it off.
        dialog.setCancelable(dialogBuilder.isCancelable());
        return dialog;
    }


    /**
     * Create a {@link Dialog} hosted by a fragment; fullscreen dialogs are shown as fit dialogs
     * when {@link MyApp#isTablet()} is set
     *
     * @param fragment The current fragment
     * @param dialogBuilder The dialog builder
     * @param beneficiaryListItemList The list of contacts
     * @param itemClickListener The listener for the items
     * @return An instance of Dialog
     */
    public static Dialog createDialogForButton(TransactionFragment fragment,
            DialogBuilder dialogBuilder, List<BeneficiaryListItem> beneficiaryListItemList,
            ItemClickListener itemClickListener) {

        // The size change is written into the caller's builder, so reusing that builder later
        // keeps FIT_DIALOG; a null size throws NullPointerException at equals.
        if (MyApp.getInstance().isTablet() && dialogBuilder.getSize().equals(DialogSize.FULLSCREEN)) {
            dialogBuilder.setSize(DialogSize.FIT_DIALOG);
        }

        return createDialogWithOptions(fragment.getActivity(), dialogBuilder,
                beneficiaryListItemList, itemClickListener, fragment);
    }

}
