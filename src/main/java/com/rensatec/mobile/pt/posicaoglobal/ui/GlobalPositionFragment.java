/*
 * Shows the user's global position as a list, using data passed in the fragment's extras or,
 * failing that, fetched from the server. n0 calls initContent, which sets up the list, reads the
 * extras on the first pass, and queues popin messages that are shown one after another before an
 * optional new-messages dialog. showGlobalPosition then fills the adapter and builds alert
 * messages, which N0 displays once. It also opens either the help dialog or the GDPR message
 * request. Static flags and the saved scroll state are shared by every instance, and other classes
 * can set the public flags before the fragment starts.
 */
package com.rensatec.mobile.pt.posicaoglobal.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import b.a.a.s;

import com.rensatec.mobile.pt.AppPreferences;
import com.rensatec.mobile.pt.BaseFragment;
import com.rensatec.mobile.pt.BaseSlidingActivity;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.general.beans.PopinMessagesMessageOutput;
import com.rensatec.mobile.pt.general.beans.PopinMessagesOutput;
import com.rensatec.mobile.pt.general.ui.MessageDialogFragment;
import com.rensatec.mobile.pt.posicaoglobal.adapter.GlobalPositionAdapter;
import com.rensatec.mobile.pt.globalposition.item.GlobalPositionItem;
import com.rensatec.mobile.pt.menu.fragment.NavigationFragment;
import com.rensatec.mobile.pt.politicaprivacidade.beans.GDPRUserClientMessagesOutput;
import com.rensatec.mobile.pt.posicaoglobal.beans.PosicaoGlobalOutput;
import com.rensatec.mobile.pt.util.AppLogger;
import com.rensatec.mobile.pt.util.BbvaUtils;
import com.rensatec.mobile.pt.util.DialogUtils;
import com.rensatec.mobile.pt.util.Refreshable;
import com.rensatec.mobile.pt.util.ToolbarHelper;
import com.rensatec.mobile.pt.util.alert.AlertBuilder;
import com.rensatec.mobile.pt.util.alert.AlertMessage;
import com.rensatec.mobile.pt.util.navigation.IntentFactory;
import com.rensatec.mobile.pt.util.navigation.ScreenNavigator;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerError;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;
import com.rensatec.mobile.pt.util.network.NetworkRequests;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Posição Global Fragment
 */
public class GlobalPositionFragment extends BaseFragment implements Refreshable {

    /**
     * Copied from showNewMessages in initContent. showGlobalPosition and refresh read it to decide
     * whether to request GDPR messages.
     */
    public static boolean needsGdprCheck = false;

    /**
     * Set from the extras on the first initContent pass and mirrored into
     * AppPreferences.readHelpCache as the string "true" or "false".
     */
    public static boolean activateCards = false;

    /**
     * Controls the new-messages dialog and is reset to false whenever showNewMessagesDialog runs,
     * so the dialog can appear once for each time the flag is set.
     */
    public static boolean showNewMessages = false;

    /**
     * Static, so the scroll position outlives this instance. J0 writes it, the delayed runnable in
     * setupListAdapter restores it, and y0 clears it.
     */
    private static Parcelable savedListState;

    /**
     * Comes from the extras or the server response. When it is non-null, initContent shows it
     * directly and skips the network request.
     */
    private PosicaoGlobalOutput globalPosition = null;

    /**
     * Queued as an ERROR alert by showGlobalPosition and then set to null, so it appears only
     * once.
     */
    private String confirmationMessage;

    private String lastLoggedOnMessage;

    /**
     * Only compared with zero. It is reset to 0 after its alert is queued.
     */
    private int unreadAlerts;

    /**
     * Works as a queue: each entry is removed from getMensagens() just before it is shown.
     */
    private PopinMessagesOutput popinMessages = null;

    /**
     * Built by showGlobalPosition and consumed, then nulled, by N0.
     */
    private List<AlertMessage> messages;

    private GlobalPositionAdapter adapter;

    /**
     * Ensures the extras are read and the popin sequence starts only once per instance, even if
     * initContent runs again.
     */
    private boolean dataLoaded = false;

    private List<GDPRUserClientMessagesOutput> gdprMessages;

    /**
     * Constructor
     */
    public GlobalPositionFragment() {
        // The screen name is used as the tag for log calls and is passed along with the network
        // requests.
        setScreenName(GlobalPositionFragment.class.getSimpleName());
    }

    /**
     * Creates a new instance of this fragment
     *
     * @param args Arguments (Null if not any)
     * @return An instance of the fragment
     */
    public static GlobalPositionFragment newInstance(Bundle args) {
        // initContent later reads the extras through E(), and uses an empty Bundle if E() returns
        // null.
        GlobalPositionFragment globalPositionFragment = new GlobalPositionFragment();
        globalPositionFragment.u1(args);
        return globalPositionFragment;
    }

    /**
     * Save the last position of the list
     *
     * @param savedListState State in which the list was during the last user
     *                       interaction.
     */
    public static void setSavedListState(Parcelable savedListState) {
        GlobalPositionFragment.savedListState = savedListState;
    }

    /**
     * Setup the list & adapter to show the global position in content
     */
    private void setupListAdapter() {
        // Without Z() there is nothing to look the list up in, so setup is skipped.
        if (Z() == null) {
            return;
        }

        // The adapter is kept across calls, so entries that were already populated survive a
        // second initContent.
        if (adapter == null) {
            adapter = new GlobalPositionAdapter(this);
        }

        ListView listView = (ListView) Z().findViewById(R.id.globalPositionListView);

        listView.setAdapter(adapter);

        // Restore the saved scroll position once the list has been laid out
        Handler handler = new Handler();
        // The 50 ms delay lets the list lay out before its state is restored. The runnable checks
        // Z() and looks up the list again because the view may be gone by the time it runs.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Z() != null) {
                    ListView listView = (ListView) Z().findViewById(R.id.globalPositionListView);
                    if (listView != null && getSavedListState() != null) {
                        listView.onRestoreInstanceState(getSavedListState());
                    }
                }
            }
        }, 50);
    }

    /**
     * Initiate the content asking for the global position to server.
     */
    private void initContent() {

        // Both z() and Z() must be non-null, since later steps use z() for dialogs and the menu,
        // and Z() for the list.
        if (z() == null || Z() == null) {
            return;
        }

        enableRefresh();

        // Copied before showNewMessagesDialog can reset showNewMessages, so the later GDPR
        // decision still sees the value the flag had on entry.
        needsGdprCheck = showNewMessages;

        setupListAdapter();

        if(!dataLoaded) {
            dataLoaded = true;

            // An empty Bundle makes every getter below return its default: null, 0 or false.
            Bundle extras = E() != null ? E() : new Bundle();
            globalPosition = (PosicaoGlobalOutput) extras.getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_GLOBAL_POSITION");
            confirmationMessage = extras.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_CONFIRMATION_MESSAGE");
            lastLoggedOnMessage = extras.getString("com.rensatec.mobile.pt.intent.extra.EXTRA_LAST_LOGGED_ON_MESSAGE");
            unreadAlerts = extras.getInt("com.rensatec.mobile.pt.intent.extra.EXTRA_UNREAD_ALERTS", 0);
            popinMessages = (PopinMessagesOutput) extras.getSerializable("com.rensatec.mobile.pt.intent.extra.EXTRA_POPIN_MESSAGES");
            activateCards = extras.getBoolean("com.rensatec.mobile.pt.intent.extra.EXTRA_ACTIVATE_CARDS");
            AppPreferences.readHelpCache = activateCards ? "true" : "false";
            // The messages are sorted once, which requires PopinMessagesMessageOutput to be
            // Comparable. The first one is removed and shown. For example, with three messages,
            // one is shown now and each dismissal shows the next; after the third,
            // showNewMessagesDialog runs.
            if (popinMessages != null && popinMessages.getMensagens() != null && popinMessages.getMensagens().size() > 0) {
                Collections.sort(popinMessages.getMensagens());
                PopinMessagesMessageOutput actualMessage =  popinMessages.getMensagens().get(0);
                popinMessages.getMensagens().remove(actualMessage);
                showPopinMessage(actualMessage);
            } else {
                showNewMessagesDialog();
            }
        }

        // Refreshing starts here. It ends in showGlobalPosition or in one of the response or error
        // listeners.
        showRefreshing();

        if (globalPosition != null) {
            showGlobalPosition();
        } else {
            loadGlobalPosition(false);
        }

        // Highlights the global-position entry in the menu fragment, if one is attached at
        // R.id.menu_frame.
        NavigationFragment navigationFragment = (NavigationFragment) z().getSupportFragmentManager()
                .findFragmentById(R.id.menu_frame);
        if (navigationFragment != null) {
            navigationFragment.selectSection(NavigationFragment.MenuSection.POSICAO_GLOBAL);
        }
    }

    private void showNewMessagesDialog() {
        // Needs a non-zero interaction count as well as the flag. The flag is cleared in either
        // case.
        if (AppPreferences.getInteractionCount() > 0 && showNewMessages) {
            DialogUtils.DialogBuilder builder = new DialogUtils.DialogBuilder(DialogUtils.DialogType.GENERAL_BUTTON);
            builder.setDisplayMode(DialogUtils.DialogDisplayMode.FIT_DIALOG);
            builder.setTitle(z().getString(R.string.correio_seguro_msg_novas));
            builder.addButton(new DialogUtils.DialogActionListener() {
                @Override
                public void onAction(Dialog dialog) {
                    dialog.dismiss();
                    ScreenNavigator.openSupport(z());
                }
            }, z().getString(R.string.correio_seguro_ir_para));
            builder.addButton(new DialogUtils.DialogActionListener() {
                @Override
                public void onAction(Dialog dialog) {
                    dialog.dismiss();
                }
            }, z().getString(R.string.cd_close));
            Dialog dialog = DialogUtils.create(z(), builder);
            dialog.show();
        }
        showNewMessages = false;
    }

    /**
     * Opens the info screen
     */
    private void openInfoScreen() {
        // Passes the current globalPosition, which is still null if nothing has loaded yet.
        Intent infoIntent = IntentFactory.createInfoIntent(z(), getGlobalPosition());
        B1(infoIntent);
    }

    /**
     * Chains itself through the dismiss listener. The list was sorted in initContent, and removing
     * its head keeps that order for the rest of the chain.
     */
    private void showPopinMessage(PopinMessagesMessageOutput actualMessage) {
        final String title = actualMessage.getTitulo();
        final String message = actualMessage.getMensagem();
        final String showAgain = actualMessage.getIndicador();
        MessageDialogFragment.show(z(), title, message, showAgain)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // When the queue is empty, the sequence ends with the new-messages dialog, just as
                // it does in initContent when there were no popin messages.
                if (popinMessages != null && popinMessages.getMensagens() != null && popinMessages.getMensagens().size() > 0) {
                    PopinMessagesMessageOutput actualMessage =  popinMessages.getMensagens().get(0);
                    popinMessages.getMensagens().remove(actualMessage);
                    showPopinMessage(actualMessage);
                } else {
                    showNewMessagesDialog();
                }
            }
        });
    }

    /**
     * Forgets the saved position of the list
     */
    public static void clearSavedListState() {
        savedListState = null;
    }

    /**
     * Load the global position
     */
    public void loadGlobalPosition(boolean isSpinning) {
        // initContent passes false because it has already called showRefreshing. onRetry and
        // onSearchTextChanged pass true.
        NetworkRequests.ServerRequests.requestGlobalPosition(createResponseListener(), createErrorListener(),
                isSpinning, screenName);
    }

    /**
     * Create a new success listener for handling global position response
     *
     * @return A new BBVARequestListenerJSON for handling response of the global position
     */
    private BBVARequestListenerJSON createResponseListener() {
        return new BBVARequestListenerJSON() {

            @Override
            public void onResponse(JSONObject response) {
                // A response that parses to null is handled like a failure: refreshing stops and a
                // retry dialog is offered, with this fragment passed in, whose onRetry requests
                // again.
                globalPosition = BbvaUtils.parseJsonObject(response, PosicaoGlobalOutput.class);
                if (globalPosition != null) {
                    showGlobalPosition();
                } else {
                    hideRefreshing();
                    BbvaUtils.showDefaultRetryDialog(z(), GlobalPositionFragment.this);
                }
            }

            @Override
            public void onResponse(JSONArray response) {
                // The global position is expected as a JSONObject, so an array response is only
                // logged.
                AppLogger.warning(screenName, "Unexpected response type: JSONArray");
            }
        };
    }

    /**
     * Create a new error listener for handling global position errors
     *
     * @return A new BBVARequestListenerError for handling errors of the global position
     */
    private BBVARequestListenerError createErrorListener() {
        return new BBVARequestListenerError() {
            @Override
            public void onErrorResponse(s error) {
                // On a transport error, the network error is reported, refreshing stops and a
                // retry dialog follows.
                BbvaUtils.showNetworkError(error, z(), screenName);
                hideRefreshing();
                BbvaUtils.showDefaultRetryDialog(z(), GlobalPositionFragment.this);
            }

            @Override
            public void onBBVAError(List<CodigoDescricao> errorList) {
                AppLogger.debug(getScreenName(), "Error retrieving global position: "
                        + BbvaUtils.joinDescriptions(errorList));

                hideRefreshing();

                // If the server sent error descriptions, they are shown. An empty list falls back
                // to the generic retry dialog.
                if (!errorList.isEmpty()) {
                    BbvaUtils.showErrorList(z(), errorList);
                } else {
                    BbvaUtils.showDefaultRetryDialog(z(), GlobalPositionFragment.this);
                }
            }
        };
    }

    /**
     * Gets the latest saved position of the list
     * @return The latest saved position
     */
    public static Parcelable getSavedListState() {
        return savedListState;
    }

    private void loadGdprMessages() {
        // Requests GDPR messages with spinning set to true. The result is handled by the listeners
        // from createGdprSuccessListener and createGdprErrorListener.
        NetworkRequests.ServerRequests.requestUserClientMessages(createGdprSuccessListener(), createGdprErrorListener(), true, getScreenName());
    }

    /**
     * Show the content got from global position response
     */
    public void showGlobalPosition() {

        // adapter must already exist; setupListAdapter creates it during initContent, which runs
        // before any response arrives.
        if (globalPosition != null) {
            adapter.populateEntries(this, globalPosition);
            if (Z() != null) {
                ListView listView = (ListView) Z().findViewById(R.id.globalPositionListView);
                if (listView != null) {
                    // Each click is passed to the clicked GlobalPositionItem, which decides what
                    // to open.
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            GlobalPositionItem item = adapter.getItem(position);
                            if (item != null) {
                                item.onItemClick(z());
                            }
                        }
                    });
                }
            }
        }

        // Rebuilt on every call, and each source is cleared once queued, so a reload does not
        // repeat alerts. For example, a confirmation message, a last-login text and 3 unread
        // alerts give three alerts the first time and an empty list the next time.
        messages = new ArrayList<AlertMessage>();
        if (!TextUtils.isEmpty(confirmationMessage)) {
            messages.add(new AlertMessage(confirmationMessage, AlertBuilder.AlertType.ERROR));
            // disable for the next time
            confirmationMessage = null;
        }

        if (!TextUtils.isEmpty(lastLoggedOnMessage)) {
            // The localized label is put in front of the last-login text.
            messages.add(new AlertMessage(X(R.string.login_last_logged_on_label) + lastLoggedOnMessage,
                    AlertBuilder.AlertType.INFORMATION));
            // disable for the next time
            lastLoggedOnMessage = null;
        }

        if (unreadAlerts > 0) {
            messages.add(new AlertMessage(X(R.string.alert_client_was_unread_notifications),
                    AlertBuilder.AlertType.INFORMATION_ALERT, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ScreenNavigator.openWelcome(z(), false);
                }
            }));
            unreadAlerts = 0;
        }

        // Assumes z() is a BaseSlidingActivity, and reloads its side menu so it reflects the new
        // data.
        NavigationFragment navigationFragment = ((BaseSlidingActivity) z()).getSideMenuFragment();
        if (navigationFragment != null) {
            navigationFragment.reloadMenu();
        }

        // The help dialog takes precedence. GDPR messages are requested here only if help was
        // already shown; refresh applies the same two conditions.
        if (!AppPreferences.isReadHelpShown()) {
            DialogUtils.DialogBuilder builder = new DialogUtils.DialogBuilder(DialogUtils.DialogType.OOBE);
            builder.setDisplayMode(DialogUtils.DialogDisplayMode.FULLSCREEN);
            builder.helpHandler = this;
            Dialog dialog = DialogUtils.create(z(), builder);
            dialog.show();
        } else if (needsGdprCheck){
            loadGdprMessages();
        }

        // Called last, so the indicator stays visible while the alerts and dialogs are being set
        // up.
        hideRefreshing();
    }

    @Override
    public boolean H0(MenuItem item) {
        // The home item is consumed here and never reaches super.H0.
        if (item != null && item.getItemId() == android.R.id.home) {
            return true;
        }
        return super.H0(item);
    }

    @Override
    public void J0() {
        // The list's scroll state is saved into the static field before super.J0 runs, and the
        // delayed runnable in setupListAdapter restores it later.
        ListView listView = (ListView) Z().findViewById(R.id.globalPositionListView);
        if (listView != null) {
            setSavedListState(listView.onSaveInstanceState());
        }
        super.J0();
    }

    @Override
    public NavigationFragment.MenuSection getMenuMode() {
        return NavigationFragment.MenuSection.POSICAO_GLOBAL;
    }

    @Override
    public void N0() {
        super.N0();

        // Shows the alerts queued by showGlobalPosition and then drops them. If the response
        // arrives after N0 has run, they wait until N0 runs again.
        if (messages != null && !messages.isEmpty()) {
            final FragmentActivity activity = z();

            AlertBuilder.Builder builder = new AlertBuilder.Builder();
            builder.setAlerts(messages);

            AlertBuilder.showBuilder(activity, builder);
            messages = null;
        }

        // Refreshes the list rows whenever N0 runs and an adapter exists.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public ToolbarHelper getSideMenuConfig() {

        // The title and custom view go in the middle, the menu toggle on the right, and a
        // left-hand graphic that opens the info screen. validateButtons is called after all slots
        // are set.
        ToolbarHelper config = new ToolbarHelper(z());
        config.setTitleResId(R.string.posicao_global);
        config.setCustomViewId(R.layout.ab_title_white_stripes);
        config.setMenuState(ToolbarHelper.ToolbarSlot.LOCATION_RIGHT);
        config.setMenuToggleListener();
        config.setGraphicState(ToolbarHelper.ToolbarSlot.LOCATION_LEFT);
        config.setGraphicListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openInfoScreen();
            }
        });
        config.validateButtons();

        return config;
    }

    @Override
    public void onSearchTextChanged(String search) {
        // Show loading while the global position is reloaded
        showRefreshing();
        // The search text is not read; any change reloads the whole position with spinning set to
        // true.
        loadGlobalPosition(true);
    }

    @Override
    public void refresh() {
        // Requests GDPR messages only while the check is pending and help has been shown, matching
        // the else branch in showGlobalPosition.
        if (needsGdprCheck && AppPreferences.isReadHelpShown()) {
            loadGdprMessages();
        }
    }

    @Override
    public void onRetry() {
        // The user wants to reload this screen after an error
        loadGlobalPosition(true);
    }

    @Override
    public void n0(Bundle savedInstanceState) {
        super.n0(savedInstanceState);
        // initContent runs after super.n0.
        initContent();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Setting the adapter again makes the list rebuild its row views after the configuration
        // change.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            ListView listView = (ListView) Z().findViewById(R.id.globalPositionListView);
            listView.setAdapter(adapter);
        }
    }

    /**
     * For GDPR messages, only the array form of the response is handled; an object response is
     * ignored.
     */
    protected BBVARequestListenerJSON createGdprSuccessListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {
            }

            @Override
            public void onResponse(JSONArray response) {
                // Only the first parsed message is checked. Type "G" opens the policy screen, and
                // its blocked flag chooses the third argument passed to openPolicy.
                if (response != null && response.length() > 0) {
                    gdprMessages = BbvaUtils.parseJsonArray(response, GDPRUserClientMessagesOutput.class);
                    if (gdprMessages.get(0).getType().equals("G")) {
                        if (gdprMessages.get(0).getIndBloqueado()) {
                            ScreenNavigator.openPolicy(z(), false, true, "true");
                        } else {
                            ScreenNavigator.openPolicy(z(), false, false, "true");
                        }
                    }
                }
            }
        };
    }

    protected BBVARequestListenerError createGdprErrorListener() {
        return new BBVARequestListenerError() {
            @Override
            public void onErrorResponse(s error) {
                // A transport error shows a generic error dialog, while a server error list is
                // only logged.
                BbvaUtils.showNetworkError(error, z(), screenName);
                BbvaUtils.showGenericErrorDialog(z());
            }

            @Override
            public void onBBVAError(List<CodigoDescricao> errorList) {
                AppLogger.debug(getScreenName(), "Error retrieving information: " + BbvaUtils.joinDescriptions(errorList));
            }
        };
    }

    public PosicaoGlobalOutput getGlobalPosition() {
        return globalPosition;
    }

    @Override
    public View x0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container receives the returned view.
        return inflater.inflate(R.layout.fragment_global_position, container, false);
    }

    @Override
    public void y0() {
        // Forgets the saved scroll position before super.y0, so a new instance starts at the top.
        clearSavedListState();
        super.y0();
    }

}
