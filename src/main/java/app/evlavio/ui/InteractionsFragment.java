/*
 * Lists a client's interactions of one type, given in the fragment arguments, as header rows
 * followed by their summaries. setLoading first fetches the profile, and its listener then fetches
 * the interactions using a service code derived from the type. The interactions listener copies
 * optional texts into public static fields and rebuilds the adapter rows. Tab, page and scroll
 * callbacks send an update for the chosen summary row, and the update's response triggers a fresh
 * fetch of the list. A RESULT_OK activity result clears the list and loads it again.
 */
package app.evlavio.ui;

import app.analytics.ProfileRequests;
import app.analytics.SecureMailRequests;
import app.operations.list.OperationItem;
import app.operations.list.OperationItemFactory;
import app.operations.list.SummaryItem;
import app.ui.transfers.GenericListFragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.evlavio.beans.InteraccoesClienteOutput;
import com.rensatec.mobile.pt.evlavio.beans.ResumoOperativaOutput;
import com.rensatec.mobile.pt.evlavio.beans.TipoOperativaOutput;
import com.rensatec.mobile.pt.dadospessoais.beans.PerfilOutput;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.FundStateFormatter;
import com.rensatec.mobile.pt.util.LoadState;
import com.rensatec.mobile.pt.util.ToolbarConfig;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InteractionsFragment extends GenericListFragment<InteraccoesClienteOutput> {

    /**
     * Public static, so these values are shared by every instance and overwritten by whichever one
     * last ran onViewCreated or received a response. An info field keeps its previous value when a
     * response omits it.
     */
    public static int interactionType;
    public static String subtitle;
    public static String infoTitle;
    public static String infoText;
    public static String infoContTitle;
    public static String infoContText;

    private InteraccoesClienteOutput interactionsOutput;
    private PerfilOutput profile;
    /**
     * False until the first setLoading call. After that, further calls show the progress overlay,
     * except after onRefresh, which clears it first.
     */
    private boolean loading;
    ActivityResultLauncher<Intent> activityLauncher;

    public InteractionsFragment() {
        setScreenTag(InteractionsFragment.class.getSimpleName());
    }

    /**
     * Must be used to create the fragment: the type stored here is read back from the arguments in
     * several places, and those reads need arguments to exist.
     */
    public static InteractionsFragment newInstance(final int type) {
        final InteractionsFragment fragment = new InteractionsFragment();

        Bundle args = new Bundle();
        args.putInt("com.rensatec.mobile.pt.intent.extra.EXTRA_INTERACTION_TYPE", type);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * A null or empty list yields one failure-message row. Otherwise each type adds a header row
     * followed by its summary rows, and summaries for which the factory returns null are skipped.
     * For example, two types with 3 and 1 summaries give 6 rows when none are skipped.
     */
    protected List<OperationItem> buildItems(List<TipoOperativaOutput> list) {
        final List<OperationItem> items = new ArrayList<>();

        if (list == null || list.isEmpty()) {
            items.add(OperationItemFactory.messageText(LoadState.FAIL, getEmptyMessage()));
            return items;
        }

        for (TipoOperativaOutput type : list) {
            items.add(OperationItemFactory.operativeType(type, this, interactionType));

            for (ResumoOperativaOutput summary : type.getResumo()) {
                final SummaryItem item = OperationItemFactory.operativeSummary(summary, this, interactionType);

                if (item != null) {
                    items.add(item);
                }
            }
        }

        return items;
    }



    @Override
    protected List<OperationItem> buildItems() {
        final List<OperationItem> items = new ArrayList<>();
        // Same row layout as the list overload, but built from the inherited data field.
        if (data == null || data.getTipoOperativa() == null || data.getTipoOperativa().size() <= 0) {
            items.add(OperationItemFactory.messageText(LoadState.FAIL, getEmptyMessage()));
        } else {
            for (TipoOperativaOutput type : data.getTipoOperativa()) {
                items.add(OperationItemFactory.operativeType(type, this, interactionType));

                for (ResumoOperativaOutput summary : type.getResumo()) {
                    final SummaryItem item = OperationItemFactory.operativeSummary(summary, this, interactionType);

                    if (item != null) {
                        items.add(item);
                    }
                }
            }
        }

        return items;
    }

    @Override
    protected int getItemLayout() {
        return 2131689990;
    }

    /**
     * Types 1, 2 and 3 each have their own title. Any other value, including 0 from a missing key,
     * gets the fallback title.
     */
    private String getTitleForType(final int type) {
        switch (type) {
            case 1:
                return getString(2131689871);
            case 2:
                return getString(2131689869);
            case 3:
                return getString(2131689870);
            default:
                return getString(2131689868);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        subtitle = "";

        if ((getActivity() == null) || (getView() == null)) {
            return;
        }

        interactionType = getArguments().getInt("com.rensatec.mobile.pt.intent.extra.EXTRA_INTERACTION_TYPE");
        setScreenTitle(getTitleForType(getArguments().getInt("com.rensatec.mobile.pt.intent.extra.EXTRA_INTERACTION_TYPE")));

        enableSwipeRefresh();

        // Clears any inherited filter, so onActivityResult starts the swipe refresh only if one
        // was set later.
        filter = null;

        //Adjust list padding
        adjustPadding();

        //Setup the views
        setupViews();

        //Setup the swipe refresh
        startSwipeRefresh();

        // If this instance still holds an earlier response, the rows are rebuilt from it without a
        // new request.
        if(interactionsOutput != null) {
            populateAdapter();
        }

        // Registered during view creation, which is before the fragment is started.
        registerActivityLauncher();

    }

    @Override
    protected void setLoading(boolean reload) {
        // The overlay appears only when a load has already run once. The first call relies on the
        // swipe indicator started in onViewCreated.
        if (loading) {
            showProgressOverlay();
        }
        loading = true;
        // The reload flag is passed to both the profile request and, through the listener, the
        // interactions request.
        ProfileRequests.fetchNotificationList(createProfileListener(reload), createStrictErrorListener(), reload, screenTag);

    }

    @Override
    protected void loadInitialData() {
    }

    @Override
    public void onRefresh3() {
    }

    private BBVARequestListenerJSON createProfileListener(final boolean reload) {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {
                profile = AppUtils.parseJsonObject(response, PerfilOutput.class);

                if (profile != null) {
                    // The service code comes from the interaction type, and the client id comes
                    // from the profile just parsed.
                    SecureMailRequests.fetchClientInteractions(getServiceCode(), profile.getIdClient(), createInteractionsListener(), createStrictErrorListener(), reload, screenTag);
                } else {
                    showFailure();
                    AppUtils.showDefaultMessage(getActivity());
                }
            }

            @Override
            public void onResponse(JSONArray response) {
                AppLog.warning(screenTag, "Unexpected response type: JSONArray");
            }
        };
    }

    private BBVARequestListenerJSON createDetailListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {
                // The update response body is ignored: any object response refetches the list with
                // reload true, and that listener hides the overlay.
                SecureMailRequests.fetchClientInteractions(getServiceCode(), profile.getIdClient(), createInteractionsListener(), createStrictErrorListener(), true, screenTag);
            }

            @Override
            public void onResponse(JSONArray response) {
                hideProgressOverlay();
                AppLog.warning(screenTag, "Unexpected response type: JSONArray");
            }
        };
    }

    private BBVARequestListenerJSON createInteractionsListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {
                // Hides the overlay shown by openInteraction or setLoading, whatever the parse
                // result.
                hideProgressOverlay();
                interactionsOutput = AppUtils.parseJsonObject(response, InteraccoesClienteOutput.class);

                if (interactionsOutput != null) {

                    if (interactionsOutput.getInfoProp1() != null) {
                        // Each title template gets the formatted client name as its single format
                        // argument; the plain texts are copied as they are.
                        infoTitle = String.format(interactionsOutput.getInfoProp1(), FundStateFormatter.formatName(profile.getNome()));
                    }

                    if (interactionsOutput.getInfoProp2() != null) {
                        infoText = interactionsOutput.getInfoProp2();
                    }

                    if (interactionsOutput.getInfoCont1() != null) {
                        infoContTitle = String.format(interactionsOutput.getInfoCont1(), FundStateFormatter.formatName(profile.getNome()));
                    }

                    if (interactionsOutput.getInfoCont2() != null) {
                        infoContText = interactionsOutput.getInfoCont2();
                    }

                    populateAdapter();
                } else {
                    showFailure();
                    AppUtils.showDefaultMessage(getActivity());
                }
            }

            @Override
            public void onResponse(JSONArray response) {
                hideProgressOverlay();
                AppLog.warning(screenTag, "Unexpected response type: JSONArray");
            }
        };
    }

    @Override
    public void onRefresh() {
        loading = false;
        setLoading(true);
    }

    @Override
    public void onTabChanged(int position) {
        if (interactionsOutput != null) {
            // Acts only once interactions are loaded and the position is within the adapter's
            // rows.
            if (position != -1 && adapter.getCount() > position && position >= 0) {
                openInteraction("EL", position);
            }
        }
    }

    @Override
    protected void showFailure() {
        stopSwipeRefresh();
        List<OperationItem> items = new ArrayList<>();
        items.add(OperationItemFactory.messageText(LoadState.FAIL, getEmptyMessage()));
        // Replaces every row with a single failure message.
        adapter.replaceItems(items, false);
    }

    @Override
    public void onPageSelected(int position) {
        openInteraction("NL", position);
    }

    @Override
    public void onPageScrolled(int position) {
        openInteraction("AR", position);
    }

    /**
     * Only summary rows can be opened; header and message rows are ignored. The action code is
     * passed through unchanged, and the response goes to createDetailListener, which reloads the
     * list.
     */
    private void openInteraction(final String codAction, int position) {
        if ((position < adapter.getCount()) && (position != ListView.INVALID_POSITION)) {
            if (adapter.getItem(position) instanceof SummaryItem) {
                showProgressOverlay();
                SecureMailRequests.updateInteraction("0", ((SummaryItem) adapter.getItem(position)).getSummary().getIdInteraccao(),
                        profile.getIdClient(), codAction, 0, profile.getNome(), "", createDetailListener(), createStrictErrorListener(), false, screenTag);

            }
        }
    }

    /**
     * Rows are built from the last response's types. The swipe indicator stops even when there is
     * no response yet.
     */
    private void populateAdapter() {
        if (interactionsOutput != null) {
            List<TipoOperativaOutput> data = interactionsOutput.getTipoOperativa();
            List<OperationItem> items = new ArrayList<>(buildItems(data));

            adapter.setItems(items);
        }
        stopSwipeRefresh();
    }

    /**
     * Type 2 maps to 023, type 3 to 000, and type 1 or any other value to 022.
     */
    public String getServiceCode() {
        String codServico;
        switch (getInteractionType()) {
            case 2:
                codServico = "023";
                break;
            case 3:
                codServico = "000";
                break;
            case 1:
            default:
                codServico = "022";
                break;
        }
        return codServico;
    }

    /**
     * Uses the same type-to-string pattern as getTitleForType, with its own fallback for unknown
     * types.
     */
    private String getEmptyMessage() {
        String resId;

        switch (getArguments().getInt("com.rensatec.mobile.pt.intent.extra.EXTRA_INTERACTION_TYPE")) {
            case 1:
                resId = getString(2131690096);
                break;
            case 2:
                resId = getString(2131690093);
                break;
            case 3:
                resId = getString(2131690094);
                break;
            default:
                resId = getString(2131690166);
                break;
        }

        return resId;
    }

    @Override
    public ToolbarConfig getSlidingConfig() {
        ToolbarConfig config = new ToolbarConfig(getActivity());
        // Toolbar with back on the left and the menu toggle on the right, titled from the
        // interaction type; validate is called last.
        config.setTitle(getTitleForType(getInteractionType()));
        config.setCustomViewId(R.layout.toolbar_icon);
        config.setBackButton(ToolbarConfig.ToolbarLocation.LOCATION_LEFT);
        config.useBackKeyForBack();
        config.setMenuButton(ToolbarConfig.ToolbarLocation.LOCATION_RIGHT);
        config.bindMenuToggle();
        config.validate();

        return config;
    }

    /**
     * Retrieves the type of the current interaction fragment
     *
     * @return the interaction type passed in the fragment arguments
     */
    private int getInteractionType() {
        return getArguments().getInt("com.rensatec.mobile.pt.intent.extra.EXTRA_INTERACTION_TYPE");
    }

    private void onActivityResult(ActivityResult result) {
        // Reloads only for RESULT_OK with a result intent. The adapter is cleared first so old
        // rows do not stay visible during the fetch.
        if (result.getResultCode() == Activity.RESULT_OK) {
            if (result.getData() != null) {
                adapter.clear();
                if (filter != null) {
                    startSwipeRefresh();
                }
                loadInitialData();
                setLoading(true);
            }
        }
    }

    private void registerActivityLauncher() {
        // Results from activities started through activityLauncher are delivered to
        // onActivityResult.
        activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onActivityResult(result));
    }
}
