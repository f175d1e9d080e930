/*
 * Shows one client's secure-mail conversation as a list that can be paged and refreshed, with a
 * text field for sending new messages. onViewCreated binds the views and loads the profile, and
 * the profile response creates the adapter and requests the first page. Each page response sets
 * the direction flag, the paging cursor and whether rows are replaced, appended or prepended.
 * Scrolling to the end of the list or pulling to refresh calls loadConversations, which picks
 * between the cursor and a full fetch. Sending a message triggers a full reload, and every error
 * path resets the paging state and shows the tap-to-retry layout.
 */
package app.evlavio.ui;

import app.analytics.ProfileRequests;
import app.analytics.SecureMailRequests;
import app.base.BaseFragment;
import app.databinding.SearchListBinding;
import evlavio.adapters.ConversationListAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.evlavio.beans.DetalheConversacoesOutput;
import com.rensatec.mobile.pt.evlavio.beans.ListaConversacoesOutput;
import com.rensatec.mobile.pt.dadospessoais.beans.PerfilOutput;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.DateUtils;
import com.rensatec.mobile.pt.util.ToolbarConfig;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerError;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerJSON;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;
import com.rensatec.mobile.pt.widget.components.MyEditText;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConversationsFragment extends BaseFragment {

    /**
     * Inflated in onCreateView; bindViews reads every widget from it, so it must run after
     * onCreateView.
     */
    SearchListBinding binding;

    private ListView conversationsList;
    private ConversationListAdapter adapter;
    private RelativeLayout progressLayout;
    private MyEditText messageInput;
    private ImageButton sendButton;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Row added to the bottom of the list while an older page loads, and removed by the page
     * response and by both error callbacks.
     */
    private View footerView;
    /**
     * Paging cursor sent with the next fetch. It is null before the first response and whenever
     * the server returns no last-message date, which disables further paging.
     */
    private String lastMessageDate;
    /**
     * True from the moment onListTouch starts a page load until the response or an error clears
     * it. It blocks a second page request and decides whether the rows are appended.
     */
    private boolean loadingMore;
    /**
     * Sort order reported by the last response. loadConversations uses it to decide which gesture
     * pages with the cursor.
     */
    private boolean descending;
    private List<DetalheConversacoesOutput> conversations;
    /**
     * When true, the next page response replaces every row instead of merging. It is set before
     * the first load and after a successful send, and cleared after each successful response.
     */
    private boolean reloading;
    private PerfilOutput profile;


    public ConversationsFragment() {
        setScreenTag(ConversationsFragment.class.getSimpleName());
    }

    /**
     * Maps an extension, in any letter case, to an icon. bmp, jpg, png, gif and jpeg get the
     * picture icon, pdf gets the pdf icon, and anything else gets the generic one. The value must
     * not be null because toLowerCase is called on it.
     */
    public static int getFileIconRes(String fileExtension) {
        switch (fileExtension.toLowerCase()) {
            case "bmp":
            case "jpg":
            case "png":
            case "gif":
            case "jpeg":
                return R.drawable.file_picture;

            case "pdf":
                return R.drawable.file_pdf;

            default:
                return R.drawable.file_noext;

        }

    }

    private BBVARequestListenerJSON createConversationsListener() {
        return new BBVARequestListenerJSON() {

            @Override
            public void onResponse(JSONObject response) {
                // Stop the refresh spinner before parsing, so it stops whether or not parsing
                // succeeds.
                ListaConversacoesOutput output = AppUtils.parseJsonObject(response, ListaConversacoesOutput.class);

                stopSwipeRefresh();

                if (output != null) {
                    descending = output.isDescendente();
                    conversations = output.getConversacoes();

                    if (output.getDataUltMensagem() != null) {
                        // Server date parts are joined with the separators - T : : . into the
                        // single string sent back as the next cursor.
                        lastMessageDate = DateUtils.joinWithSeparators(output.getDataUltMensagem(), "-", "T", ":", ":", ".");
                    } else {
                        lastMessageDate = null;
                    }

                    //Prepare the adapter (append or load new messages)
                    if (reloading) {
                        // A reload (first load or after sending) always replaces the rows,
                        // whatever the direction.
                        adapter.setConversations(conversations);
                    } else {
                        // Paging in a descending list appends older rows at the bottom. If exactly
                        // one of loadingMore and descending is true, the rows are replaced. If
                        // neither is true (a refresh of an ascending list), the rows are prepended
                        // at the top.
                        if (loadingMore || descending) {
                            if (loadingMore && descending) {
                                adapter.appendConversations(conversations);
                            } else {
                                adapter.setConversations(conversations);
                            }
                        } else {
                            adapter.prependConversations(conversations);
                            // After prepending n rows, selecting index n keeps the row that was at
                            // the top in place instead of jumping to the new rows.
                            conversationsList.setSelection(conversations.size());
                        }
                    }
                    conversationsList.removeFooterView(footerView);

                    if(descending) {
                        swipeRefresh.setEnabled(lastMessageDate != null);
                    } else {
                        swipeRefresh.setEnabled(true);
                    }
                    swipeRefresh.setEnabled(lastMessageDate != null);
                    loadingMore = false;

                    adapter.notifyDataSetChanged();

                    // An ascending list shows the newest message last, so a full reload scrolls to
                    // the final row.
                    if (reloading && !descending) {
                        conversationsList.setSelection(adapter.getCount() - 1);
                    }
                    reloading = false;
                } else {
                    hideProgressOverlay();
                    AppUtils.showDefaultMessage(getActivity());
                }

                // A missing list in the response shows the progress layout again, which acts as a
                // tap-to-retry area through onProgressTouch.
                if (conversations == null) {
                    setLoadingVisible(false);
                }
            }

            @Override
            public void onResponse(JSONArray response) {
                stopSwipeRefresh();
                AppLog.warning(screenTag, "Unexpected response type: JSONArray");
            }
        };
    }

    private BBVARequestListenerJSON createSendMessageListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {
                CodigoDescricao output = AppUtils.parseJsonObject(response, CodigoDescricao.class);

                if (output != null) {
                    // Only an OK code reloads. The cursor is replaced and reloading is set, so the
                    // response replaces the whole list and shows the sent message.
                    if (output.getCodigo().equals("OK")) {
                        reloading = true;
                        lastMessageDate = "";
                        SecureMailRequests.fetchConversation(profile.getIdClient(), lastMessageDate, createConversationsListener(), createErrorListener(), false, screenTag);
                    } else {
                        stopSwipeRefresh();
                    }

                } else {
                    hideProgressOverlay();
                    AppUtils.showDefaultMessage(getActivity());
                }
            }

            @Override
            public void onResponse(JSONArray response) {
                AppLog.warning(screenTag, "Unexpected response type: JSONArray");
                stopSwipeRefresh();
                setLoadingVisible(true);
            }
        };
    }

    /**
     * Starts loading the next page when a finger lifts while the last row is fully visible,
     * meaning its bottom edge is within the list height. Returning false lets the ListView still
     * handle the touch as a normal scroll.
     */
    private boolean onListTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (!loadingMore && conversationsList.getAdapter() != null && conversationsList.getChildCount() > 0 &&
                        conversationsList.getLastVisiblePosition() == conversationsList.getAdapter().getCount() - 1 &&
                        conversationsList.getChildAt(conversationsList.getChildCount() - 1).getBottom() <= conversationsList.getHeight()) {
                    loadingMore = true;
                    conversationsList.addFooterView(footerView);
                    // Selecting the new last index scrolls the footer into view while the request
                    // is in flight.
                    conversationsList.setSelection(conversationsList.getCount() - 1);
                    loadConversations(true);
                }
                break;
        }

        return false;
    }

    /**
     * Pressing the progress layout hides it and retries a non-paging load. Returning false leaves
     * the event unconsumed.
     */
    private boolean onProgressTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setLoadingVisible(true);
                startSwipeRefresh();
                loadConversations(false);
                break;
        }

        return false;
    }

    private void sendMessage(View view) {
        // Empty input sends nothing. The text is read for the request before the field is cleared,
        // so the order of the last two calls matters.
        if (!messageInput.getText().toString().equals("")) {
            InputMethodManager inputManager = (InputMethodManager) requireActivity().getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);

            setLoadingVisible(true);
            if (!loadingMore) {
                // While a page load is in flight its footer already signals activity, so the
                // spinner is not started a second time.
                startSwipeRefresh();
            }
            SecureMailRequests.sendCorrespondence(profile.getIdClient(), messageInput.getText().toString(), createSendMessageListener(), createErrorListener(), false, screenTag);
            messageInput.setText("");
        }
    }

    /**
     * First step of the load chain: the profile supplies the client id that every conversation and
     * send request needs.
     */
    private void loadProfile() {
        setLoadingVisible(true);
        ProfileRequests.fetchNotificationList(createProfileListener(), createErrorListener(), false, screenTag);
    }

    private BBVARequestListenerJSON createProfileListener() {
        return new BBVARequestListenerJSON() {
            @Override
            public void onResponse(JSONObject response) {
                profile = AppUtils.parseJsonObject(response, PerfilOutput.class);

                if (profile != null) {
                    // The adapter is created only after the profile arrives. This also enables the
                    // input and send button, so sendMessage cannot run without a profile.
                    setupAdapter();
                    // On the first load lastMessageDate is still null, and reloading was set in
                    // onViewCreated, so the response fills the list from scratch.
                    SecureMailRequests.fetchConversation(profile.getIdClient(), lastMessageDate, createConversationsListener(), createErrorListener(), false, screenTag);
                } else {
                    AppUtils.showDefaultMessage(getActivity());
                }
            }

            @Override
            public void onResponse(JSONArray response) {
                AppLog.warning(screenTag, "Unexpected response type: JSONArray");
            }
        };
    }

    public static ConversationsFragment newInstance() {
        return new ConversationsFragment();
    }

    /**
     * The cursor is used only when More equals descending. For example, descending with More=true
     * (paging at the bottom) or ascending with More=false (pull to refresh) sends lastMessageDate.
     * The other two combinations fetch with a null cursor.
     */
    private void loadConversations(boolean More) {
        if ((!descending && !More) || (descending && More)) {
            if (lastMessageDate != null) {
                SecureMailRequests.fetchConversation(profile.getIdClient(), lastMessageDate, createConversationsListener(), createErrorListener(), false, screenTag);
            } else {
                // With no cursor there is nothing more to fetch, so paging is undone and the
                // spinner is stopped without a request.
                if (More) {
                    conversationsList.removeFooterView(footerView);
                    loadingMore = false;
                }
                stopSwipeRefresh();
            }
        } else {
            SecureMailRequests.fetchConversation(profile.getIdClient(), null, createConversationsListener(), createErrorListener(), false, screenTag);
        }
    }

    private void setupAdapter() {
        if (profile != null) {
            adapter = new ConversationListAdapter(requireActivity(), screenTag, profile.getIdClient());
            conversationsList.setAdapter(adapter);
            messageInput.setEnabled(true);
            sendButton.setEnabled(true);
        }
    }

    /**
     * Passing true sets the layout to GONE; passing false makes it VISIBLE.
     */
    private void setLoadingVisible(boolean hidden) {
        if (hidden) {
            progressLayout.setVisibility(View.GONE);
        } else {
            progressLayout.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void bindViews() {
        //Find views
        conversationsList = this.binding.itemList;
        conversationsList.setOnTouchListener((view, event) -> onListTouch(view, event));
        progressLayout = this.binding.headerLayout;
        progressLayout.setOnTouchListener((view, event) -> onProgressTouch(view, event));
        swipeRefresh = this.binding.refreshLayout;
        messageInput = this.binding.searchField;
        // Input and send stay disabled until setupAdapter runs with a loaded profile.
        messageInput.setEnabled(false);
        sendButton = this.binding.backButton;
        sendButton.setEnabled(false);
        sendButton.setOnClickListener(view -> sendMessage(view));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.search_list, container, false);
        return binding.getRoot();
    }

    @Override
    public boolean consumeBackPress() {
        ToolbarConfig.showRightIconButton(getActivity(), View.GONE);
        return super.consumeBackPress();
    }

    @SuppressLint("InflateParams")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set before the first request so that the first response replaces the rows instead of
        // merging them.
        reloading = true;
        // Inflated without a parent because the footer is later added to the ListView itself.
        footerView = ((LayoutInflater) requireActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_footer, null);

        if ((getActivity() == null) || (getView() == null)) {
            return;
        }

        //Enable loading view and swipeRefresh
        enableSwipeRefresh();

        // Bind the views
        bindViews();

        //Call the service and setup the swipe refresh
        if (!loadingMore) {
            startSwipeRefresh();
        }

        // Must follow bindViews, because the response listeners use conversationsList,
        // swipeRefresh and the other bound views.
        loadProfile();
    }

    @Override
    public void onRefresh() {
        // Pull to refresh is a non-paging load, so the cursor is used only for an ascending list
        // (see loadConversations).
        loadConversations(false);
    }

    /**
     * Both failure kinds undo any in-progress paging and show the progress layout, so the user can
     * tap it to retry.
     */
    protected BBVARequestListenerError createErrorListener() {
        return new BBVARequestListenerError() {

            @Override
            public void onBBVAError(List<CodigoDescricao> errorCodes) {
                stopSwipeRefresh();
                conversationsList.removeFooterView(footerView);
                loadingMore = false;
                setLoadingVisible(false);

                String errors = AppUtils.joinCodes(errorCodes);
                AppLog.debug(getScreenTag(), "Error retrieving information: " + errors);

                // Server error codes are shown when present; otherwise a generic message is shown.
                if (!errorCodes.isEmpty()) {
                    AppUtils.showCodeList(getActivity(), errorCodes);
                } else {
                    AppUtils.showDefaultMessage(getActivity());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                stopSwipeRefresh();
                conversationsList.removeFooterView(footerView);
                loadingMore = false;
                setLoadingVisible(false);

                AppUtils.handleRequestError(error, getActivity(), screenTag);
                AppUtils.showDefaultMessage(getActivity());
            }
        };
    }

    @Override
    public ToolbarConfig getSlidingConfig() {
        // Toolbar with back on the left, the menu toggle on the right, and a help button whose
        // dialog shows the help string. validate is called last, after every option is set.
        ToolbarConfig config = new ToolbarConfig(getActivity());
        config.setTitleResId(R.string.correio_seguro_title);
        config.setCustomViewId(R.layout.toolbar_icon);
        config.setBackButton(ToolbarConfig.ToolbarLocation.LOCATION_LEFT);
        config.useBackKeyForBack();
        config.setMenuButton(ToolbarConfig.ToolbarLocation.LOCATION_RIGHT);
        config.bindMenuToggle();
        config.setInfoButton(ToolbarConfig.ToolbarLocation.LOCATION_RIGHT1);
        config.setInfoIconId(R.drawable.ic_help);
        config.bindDialogAction(getResources().getString(R.string.help), getActivity());
        config.validate();

        return config;
    }
}
