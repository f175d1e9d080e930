/*
 * Turns AlertMessage lists into alert banners and places them in the current Activity or a Dialog.
 * showAlert wraps one message in a Builder and hands it to showBuilder. showBuilder skips lists
 * already on screen, then builds a vertical holder through createAlertsLayout, createGroupView and
 * createAlertView, with one banner per message type. It places the holder in the collapsible
 * embedded slot, else the content_alerts overlay, else a Toast. Overlay banners are registered
 * with AlertRegistry and, unless persistent or embedded, collapse after a timer or on tap.
 * createAlertView writes the static displayDuration while the layout is built, and showInContent
 * reads it afterwards to schedule that timer, so layout creation must come first.
 */
package com.rensatec.mobile.pt.util.alert;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.widget.components.CollapsibleLayout;
import com.rensatec.mobile.pt.widget.components.MyTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AlertBuilder {

    /**
     * Chooses a banner's background, icon, colour and label in createAlertView, and its grouping
     * bucket in createAlertsLayout; INFORMATION_ALERT_SMS has no bucket of its own and is grouped
     * with errors.
     */
    public enum AlertType {
        ERROR,
        CONFIRMATION,
        INFORMATION,
        INFORMATION_ALERT,
        INFORMATION_ALERT_SMS
    }

    /**
     * Mutable option holder. Every setter returns the same instance and build() returns it
     * unchanged, so calls can be chained in any order before passing it to showBuilder.
     */
    public static class Builder {

        /**
         * Null until addAlert or setAlerts is called; showBuilder substitutes a generic error
         * message when it is null or empty.
         */
        List<AlertMessage> alerts;
        boolean persistent = false;
        /**
         * Held weakly so a pending alert does not keep a closed dialog alive. Once the dialog is
         * collected, getDialog returns null and the alert goes to the activity's content_base
         * instead.
         */
        private WeakReference<android.app.Dialog> dialogRef = null;
        private boolean embedded = false;
        private boolean collapsible = false;
        private boolean clearExisting = false;

        public List<AlertMessage> getAlerts() {

            return alerts;
        }

        public Dialog getDialog() {

            if (dialogRef != null) {

                return (Dialog) dialogRef.get();
            }

            return null;
        }

        public boolean isCollapsible() {

            return collapsible;
        }

        public boolean isClearExisting() {

            return clearExisting;
        }

        public boolean isEmbedded() {

            return embedded;
        }

        public boolean isPersistent() {

            return persistent;
        }

        /**
         * Creates the list on first use; after setAlerts, this appends to the list the caller
         * passed in.
         */
        public Builder addAlert(AlertMessage alert) {

            if (alerts == null) {
                alerts = new ArrayList<>();
            }

            alerts.add(alert);

            return this;
        }

        /**
         * Replaces rather than merges, discarding alerts added earlier; passing null leads
         * showBuilder to the generic fallback message.
         */
        public Builder setAlerts(List<AlertMessage> alerts) {

            this.alerts = alerts;
            return this;
        }

        public Builder withCollapsible() {
            this.collapsible = true;
            return this;
        }

        public Builder withClearExisting() {
            this.clearExisting = true;
            return this;
        }

        /**
         * Passing null clears a previously set dialog.
         */
        public Builder withDialog(Dialog dialog) {

            if (dialog != null) {

                this.dialogRef = new WeakReference<Dialog>(dialog);

            } else {

                this.dialogRef = null;
            }

            return this;
        }

        /**
         * Also sets persistent, but showInContent schedules no timer for embedded alerts either
         * way, so a later setPersistent(false) has no effect on them.
         */
        public Builder withEmbedded() {
            this.embedded = true;
            persistent = true;
            return this;
        }

        public Builder setPersistent(boolean persistent) {

            this.persistent = persistent;
            return this;
        }

        public Builder build() {

            return this;
        }

    }

    /**
     * Constants and default values
     */
    public static int displayDuration = 5 * 1000;

    private static final String TAG = "AlertBuilder";

    /**
     * Shows an alert corresponding to the specified AlertMessage
     *
     * @param activity     the Activity in which to show the alert
     * @param alertMessage The AlertMessage
     */
    public static void showAlert(Activity activity, AlertMessage alertMessage) {

        // A fresh Builder has default flags (not persistent, not embedded, no dialog), so the
        // single message goes to the timed overlay.
        Builder builder = new Builder();
        builder.addAlert(alertMessage);

        showBuilder(activity, builder);
    }

    /**
     * Shows an Alert, using all the builder information
     *
     * @param activity
     * @param builder
     */
    public static void showBuilder(Activity activity, Builder builder) {

        // May be null; hasDuplicate returns false for null, so the fallback path below still runs.
        List<AlertMessage> alertMessages = builder.getAlerts();

        // Checked before any view is built, so an alert already on screen is neither shown again
        // nor re-timed; see AlertRegistry.hasDuplicate for what counts as a match.
        if (AlertRegistry.hasDuplicate(alertMessages)) {
            return;
        }

        boolean persistent = builder.isPersistent();
        boolean embedded = builder.isEmbedded();
        boolean collapsible = builder.isCollapsible();

        LinearLayout alertBaseLayout = null;

        final LinearLayout mainLayout = new LinearLayout(activity);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        //creates a layout with the alerts
        if (alertMessages != null && alertMessages.size() > 0) {
            alertBaseLayout = createAlertsLayout(activity, alertMessages);

        } else { //Fallback

            // The fallback list replaces the local reference, so the generic error text is what
            // gets registered and, on failure, toasted.
            alertMessages = new ArrayList<>();
            alertMessages.add(new AlertMessage(activity.getResources()
                    .getString(R.string.erro_generico), AlertType.ERROR));

            alertBaseLayout = createAlertsLayout(activity, alertMessages);
        }

        // Runs after the new layout is built but before it is attached. dismissAll removes only
        // older overlay alerts and resets the registry's tags; showInContent then recreates the
        // container that dismissAll removed.
        if (builder.isClearExisting()) {
            AlertRegistry.dismissAll(activity);
        }

        // The collapsible slot is tried only for embedded builders. It is registered without a
        // handler because embedded alerts have no timer. If placement fails, the alert falls
        // through to the overlay with the embedded flag still set.
        if (embedded && addToCollapsibleLayout(activity, alertBaseLayout)) {

            AlertRegistry.register(alertBaseLayout, alertMessages, null);
            return;
        }

        // Returns false only when neither a content_base frame nor a dialog decor view is
        // available to host the alerts.
        boolean added = showInContent(activity, builder, alertMessages, persistent, embedded,
                collapsible, alertBaseLayout);

        if (!added) {

            // Each message is followed by a newline, e.g. "A" and "B" become "A\nB\n".
            String message = "";

            for (AlertMessage alertMessage : alertMessages) {
                message = message.concat(alertMessage.getMessage().concat("\n"));
            }

            if (activity != null) {
                // if all else fails, show a toast
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Attaches the holder to a content_alerts column, found or created inside the activity's
     * content_base frame or the dialog's decor view, then wires dismissal and starts the expand
     * animation. A non-embedded, non-persistent alert gets a Handler task that collapses and
     * unregisters it after displayDuration plus one second per message. A tap on a non-embedded
     * alert cancels that task and collapses it immediately. Returns true once the view is added.
     */
    private static boolean showInContent(Activity activity, Builder builder,
                                         List<AlertMessage> alertMessages, boolean persistent, boolean embedded,
                                         boolean collapsible, final LinearLayout alertBaseLayout) {

        final ViewGroup topView = (ViewGroup) activity.getWindow().getDecorView().findViewById(
                android.R.id.content);
        final FrameLayout baseContentLayout;
        LinearLayout containerAlerts;

        if (builder.getDialog() == null) {
            baseContentLayout = (FrameLayout) topView.findViewById(R.id.content_base);

        } else {

            baseContentLayout = (FrameLayout) builder.getDialog().getWindow().getDecorView();
        }

        if (baseContentLayout != null) {

            // A column left by a previous call is reused, so successive alerts stack below one
            // another in the order added.
            containerAlerts = (LinearLayout) baseContentLayout.findViewById(R.id.content_alerts);

            if (containerAlerts == null) {

                containerAlerts = new LinearLayout(activity);
                containerAlerts.setOrientation(LinearLayout.VERTICAL);
                containerAlerts.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));

                // The fixed id is how later calls and AlertRegistry.removeContentAlerts find this
                // column.
                containerAlerts.setId(R.id.content_alerts);

                baseContentLayout.addView(containerAlerts);
            }

        } else {

            return false;
        }

        final AlertCollapseAnimation expandAnim;

        if (!embedded) {

            // Bound to the calling thread's Looper and registered with the alert, so AlertRegistry
            // can cancel its pending collapse.
            final Handler handler = new Handler();

            if (!persistent) {

                // Example: with displayDuration 5000 and two messages, the banner collapses after
                // 5000 + 2 * 1000 = 7000 ms. The count is of messages, not of grouped banners.
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        // 1: collapse
                        AlertCollapseAnimation animationOut =
                                new AlertCollapseAnimation(alertBaseLayout, 200, 1);
                        alertBaseLayout.startAnimation(animationOut);

                        // The tag is the Integer set by AlertRegistry.register below, which runs
                        // before this posted task can execute on the same Looper.
                        AlertRegistry.unregisterByTag((Integer) alertBaseLayout.getTag());

                        // Dropping the listener stops a later tap from starting a second collapse
                        // on the hidden view.
                        alertBaseLayout.setOnClickListener(null);
                    }

                }, displayDuration
                        + (alertMessages != null ? alertMessages.size() * 1000 : 0));
            }

            alertBaseLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // Cancels the pending auto-collapse so the timer cannot replay the animation
                    // after the tap.
                    handler.removeCallbacksAndMessages(null);

                    // 1: collapse
                    AlertCollapseAnimation animationOut =
                            new AlertCollapseAnimation(alertBaseLayout, 200, 1);
                    alertBaseLayout.startAnimation(animationOut);
                    AlertRegistry.unregisterByTag((Integer) alertBaseLayout.getTag());

                    alertBaseLayout.setOnClickListener(null);
                }
            });

            AlertRegistry.register(alertBaseLayout, alertMessages, handler);

        } else {

            // Setting a listener makes the column clickable, so taps inside it are consumed rather
            // than passed to views behind it in the frame.
            containerAlerts.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // do nothing for now.
                }
            });

            AlertRegistry.register(alertBaseLayout, alertMessages, null);
        }

        // 0: expand
        expandAnim = new AlertCollapseAnimation(alertBaseLayout, 200, 0);
        // Width available inside the host's padding; before the host's first layout pass
        // getWidth() is 0, so this is zero or negative.
        int hostWidth = baseContentLayout.getWidth() - baseContentLayout.getPaddingLeft() - baseContentLayout.getPaddingRight();
        // Measured directly with an unspecified height, so the result is the content height, not
        // the 1-pixel layout height the expand constructor just set. With a known width, e.g. 1080
        // minus 16 + 16 padding = 1048, text wraps as it will on screen; otherwise width is
        // unconstrained.
        alertBaseLayout.measure(
                View.MeasureSpec.makeMeasureSpec(Math.max(hostWidth, 0), hostWidth > 0 ? View.MeasureSpec.EXACTLY : View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Needed because the view is not laid out yet, so the height the constructor read from
        // getHeight() is 0.
        expandAnim.setInitialHeight(alertBaseLayout.getMeasuredHeight());

        // adds the view to the container and starts animation;
        containerAlerts.addView(alertBaseLayout);
        alertBaseLayout.startAnimation(expandAnim);

        //Adds padding if alert displayed in dialog;
        if (builder.getDialog() != null) {

            // The banner's top padding grows by the action bar height dimension, but only when the
            // host is a dialog's decor view.
            final int higherPadding = (int) activity.getResources().getDimension(R.dimen.bbva_actionbar_height);

            alertBaseLayout.setPadding(alertBaseLayout.getPaddingLeft(), alertBaseLayout.getPaddingTop()
                            + higherPadding, alertBaseLayout.getPaddingRight(),
                            alertBaseLayout.getPaddingBottom());
        }

        return true;
    }

    /**
     * Tries to place the alert inside the screen's own layout. It starts at content_frame (or the
     * content root) and descends through first children via findAlertContainer. Inside the first
     * non-empty LinearLayout it uses, or inserts at the top, a layout_alerts_id column. Each alert
     * is wrapped in a CollapsibleLayout and inserted at index 0, so the newest appears first. Any
     * RuntimeException, such as a failed cast, is logged and reported as false, so the caller
     * falls back to the overlay.
     */
    private static boolean addToCollapsibleLayout(Activity activity,
                                                  LinearLayout alertBaseLayout) {

        try {

            final ViewGroup topView = (ViewGroup) activity.getWindow().getDecorView().findViewById(
                    android.R.id.content);

            ViewGroup viewGroup = (ViewGroup) topView.findViewById(R.id.content_frame);

            if (viewGroup == null) {

                viewGroup = topView;
            }

            viewGroup = findAlertContainer(viewGroup);

            if (viewGroup != null) {

                LinearLayout alertContainerLayout;

                alertContainerLayout = (LinearLayout) viewGroup.findViewById(R.id.layout_alerts_id);

                if (alertContainerLayout == null) {

                    alertContainerLayout = new LinearLayout(activity);
                    alertContainerLayout.setOrientation(LinearLayout.VERTICAL);
                    alertContainerLayout.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                    alertContainerLayout.setId(R.id.layout_alerts_id);

                    viewGroup.addView(alertContainerLayout, 0);
                }

                LinearLayout alertsWrapperLayout = new LinearLayout(activity);

                alertsWrapperLayout.setOrientation(LinearLayout.VERTICAL);
                alertsWrapperLayout.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                CollapsibleLayout collapsibleLayout = new CollapsibleLayout(activity);
                collapsibleLayout.addView(alertBaseLayout);

                alertsWrapperLayout.addView(collapsibleLayout);

                alertsWrapperLayout.setPadding(0, 0, 0, 1);

                alertContainerLayout.addView(alertsWrapperLayout, 0);

                collapsibleLayout.expand();

                return true;
            }

        } catch (RuntimeException e) {

            AppLog.debug(TAG, e.getMessage()); //Avoids crashing due to inappropiate layout
        }

        return false;
    }

    /**
     * Inflates one banner with no parent and styles it by type. Each case also writes the shared
     * static displayDuration, so after a whole layout is built the value comes from the last
     * banner created, and showInContent uses it for the auto-dismiss delay.
     */
    @SuppressLint("InflateParams")
    private static View createAlertView(Context context, final AlertMessage message) {

        int backgroundId = -1, iconId = -1;
        LayoutInflater inflater = LayoutInflater.from(context);
        View alertView = inflater.inflate(R.layout.alert_layout, null, false);

        final MyTextView textType = (MyTextView) alertView.findViewById(R.id.row_type_erro);

        // Example: for [INFORMATION "x", INFORMATION_ALERT_SMS "y"], the SMS message sits in the
        // error bucket, which is built first. The INFORMATION banner is built after it, so
        // displayDuration ends at 5000.
        switch (message.getType()) {

            case CONFIRMATION:
                displayDuration = 5 * 1000;
                backgroundId = R.drawable.alrt02_bkg;
                iconId = R.drawable.icn_success;

                textType.setTextColor(context.getResources().getColor(R.color.GM1));
                textType.setText(context.getResources().getText(R.string.alert_type_confirmacao));
                break;

            case ERROR:
                displayDuration = 5 * 1000;
                backgroundId = R.drawable.alrt01_bkg;
                iconId = R.drawable.ic_rm3_password_incorrecta;

                textType.setTextColor(context.getResources().getColor(R.color.RM2));
                textType.setText(context.getResources().getText(R.string.alert_type_aviso));
                break;

            case INFORMATION:
                displayDuration = 5 * 1000;
                backgroundId = R.drawable.alrt03_bkg;
                iconId = R.drawable.bm5_info_prox_factura;

                textType.setTextColor(context.getResources().getColor(R.color.B1));
                textType.setText(context.getResources().getText(R.string.alert_type_info));
                break;

            case INFORMATION_ALERT:
                displayDuration = 5 * 1000;
                backgroundId = R.drawable.alrt04_bkg;
                iconId = R.drawable.km2_info_prox_factura;

                textType.setTextColor(context.getResources().getColor(R.color.KM2));
                textType.setText(context.getResources().getText(R.string.alert_type_confirmacaoalt));
                break;

            case INFORMATION_ALERT_SMS:
                displayDuration = 1705032704;
                backgroundId = R.drawable.alrt04_bkg;
                iconId = R.drawable.km2_info_prox_factura;

                textType.setTextColor(context.getResources().getColor(R.color.KM2));
                textType.setText(context.getResources().getText(R.string.alert_type_confirmacaoalt));
                break;
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            alertView.setBackground(context.getResources().getDrawable(backgroundId));

        } else {
            //setBackground is only available from API 16.
            alertView.setBackgroundDrawable(context.getResources().getDrawable(backgroundId));
        }

        ((ImageView) alertView.findViewById(R.id.row_notification_image)).setImageResource(iconId);

        final MyTextView textErro = (MyTextView) alertView.findViewById(R.id.row_erro);
        textErro.setText(message.getMessage());
        textErro.setTextAppearance(context, R.style.AlertTextColor);

        return alertView;
    }

    /**
     * Creates a layout of alerts.
     *
     * @param mensagens List of AlertMessages, can be empty or null
     * @return a LinearLayout
     */
    public static LinearLayout createAlertsLayout(Context context, List<AlertMessage> mensagens) {

        // Buckets messages by type and adds one grouped banner per non-empty bucket, in a fixed
        // order: errors, confirmations, information, information alerts. Input order is kept
        // within a bucket. Null or empty input yields an empty holder.
        LinearLayout holderLayout = new LinearLayout(context);

        // These LinearLayout.LayoutParams are what AlertCollapseAnimation casts getLayoutParams()
        // to.
        holderLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        holderLayout.setOrientation(LinearLayout.VERTICAL);

        List<AlertMessage> erros = new ArrayList<>();
        List<AlertMessage> confirmacoes = new ArrayList<>();
        List<AlertMessage> informacoes = new ArrayList<>();
        List<AlertMessage> informacoesAlerta = new ArrayList<>();

        if (mensagens != null && mensagens.size() > 0) {

            for (AlertMessage mensagem : mensagens) {

                switch (mensagem.getType()) {

                    case ERROR:
                        erros.add(mensagem);
                        break;

                    case CONFIRMATION:
                        confirmacoes.add(mensagem);
                        break;

                    case INFORMATION:
                        informacoes.add(mensagem);
                        break;

                    case INFORMATION_ALERT:
                        informacoesAlerta.add(mensagem);
                        break;

                    // INFORMATION_ALERT_SMS lands here. createGroupView takes its style from the
                    // bucket's first message, so [SMS "y", ERROR "z"] renders one banner "y\nz"
                    // styled as SMS, while [ERROR "z", SMS "y"] is styled as an error.
                    default:
                        //By default add as an error
                        erros.add(mensagem);
                        break;
                }
            }
        }

        /** adds the informations grouped by type **/
        if (!erros.isEmpty()) {

            List<AlertMessage> alerts = new ArrayList<>();
            alerts.addAll(erros);

            holderLayout.addView(createGroupView(context, alerts));
        }

        if (confirmacoes.size() > 0) {
            holderLayout.addView(createGroupView(context, confirmacoes));
        }

        if (informacoes.size() > 0) {
            holderLayout.addView(createGroupView(context, informacoes));
        }

        if (informacoesAlerta.size() > 0) {
            holderLayout.addView(createGroupView(context, informacoesAlerta));
        }

        return holderLayout;
    }

    /**
     * Recursive function to find the proper ViewGroup to place an Alert
     *
     * @param viewGroup ViewGroup to traverse
     * @return ViewGroup in which to add an Alert.
     */
    public static ViewGroup findAlertContainer(ViewGroup viewGroup) {

        // Walks down first children only and returns the first non-empty LinearLayout. It returns
        // null on reaching a ListView, a RelativeLayout or a childless group, or a first child
        // that is not a ViewGroup (the cast throws and is logged). E.g. FrameLayout > LinearLayout
        // with 3 children returns that LinearLayout; FrameLayout > RelativeLayout returns null.
        try {

            if (viewGroup instanceof LinearLayout) {

                if (viewGroup.getChildCount() > 0) {
                    return viewGroup;
                }
            }

            if (viewGroup instanceof ListView) {
                return null;
            }

            if (viewGroup instanceof RelativeLayout) {
                return null;
            }

            if (viewGroup.getChildCount() > 0) {
                return findAlertContainer((ViewGroup) viewGroup.getChildAt(0));
            }

        } catch (ClassCastException e) {

            AppLog.debug(TAG, e.getMessage()); // Avoids crashing due to inappropiate layout.
        }

        return null;
    }

    /**
     * Merges a bucket into one banner. Texts are joined by newlines with none after the last, e.g.
     * "A","B" becomes "A\nB". The type comes from the first message, and the first non-null click
     * listener applies to the whole banner. An empty list would throw at get(0), but
     * createAlertsLayout passes only non-empty buckets.
     */
    private static View createGroupView(Context context, List<AlertMessage> mensagens) {

        View.OnClickListener clickListener = null;
        String base = "";

        AlertType type = mensagens.get(0).getType();

        for (int i = 0; i < mensagens.size(); i++) {

            AlertMessage mensagem = mensagens.get(i);

            base = base.concat(mensagem.getMessage().concat((i < mensagens.size() - 1 ? "\n" : "")));

            if (clickListener == null && mensagem.getClickListener() != null) {
                clickListener = mensagem.getClickListener();
            }
        }

        // The merged message carries no listener because the listener is set on the view directly
        // below.
        View view = createAlertView(context, new AlertMessage(base, type));

        if (clickListener != null) {

            view.setOnClickListener(clickListener);
        }

        return view;
    }

}
