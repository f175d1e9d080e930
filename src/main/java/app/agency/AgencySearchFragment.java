/*
 * Lists agencies to search and pick from. onViewCreated reads the caller's coordinates, then
 * setupViews shows a progress overlay, attaches an AgencyAdapter, wires the two toggles and the
 * search view, and calls loadAgencies. When the database holds no agencies a network fetch runs
 * whose response listener parses and stores them and then calls refreshList; otherwise refreshList
 * runs at once. refreshList picks the list matching particularesSelected, sorts it by name where
 * the API allows, hands it to the adapter and resets the search. Typed text filters through the
 * adapter, and on a landscape tablet the nearest agency opens beside the list.
 */
package app.agency;

import app.base.BaseFragment;

import app.databinding.SearchToggleBinding;

import app.agency2.AgencyAdapter;

import app.analytics.ServiceRequests;

import app.navigation.FragmentNavigator;
import app.navigation.FragmentNavigator2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.databinding.DataBindingUtil;

import com.android.volley.VolleyError;
import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.sqlite.AgenciaOutput;
import com.rensatec.mobile.pt.sqlite.BBVADatabaseHelper;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.ToolbarConfig;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerError;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerString;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment itself is the search view's query listener, registered in setupSearchView.
 */
public class AgencySearchFragment extends BaseFragment implements SearchView.OnQueryTextListener{

    private AgencyAdapter adapter;
    /**
     * true selects the particulares list and checks the first toggle, false the empresariais list
     * and the second toggle; read by refreshList and findNearestAgency.
     */
    private boolean particularesSelected = true;

    SearchToggleBinding binding; //2131492989

    /**
     * -1 marks an unknown position for showNearestAgency; onViewCreated overwrites both from the
     * arguments.
     */
    private double latitude = -1;
    private double longitude = -1;
    /**
     * Counts network errors that were answered with an action dialog; reset to 0 once the default
     * message is shown.
     */
    private int retryCount = 0;

    public AgencySearchFragment() {
        super();
        setScreenTag(AgencySearchFragment.class.getSimpleName());
    }

    private BBVARequestListenerError createErrorListener() {
        return new BBVARequestListenerError() {
            @Override
            public void onBBVAError(List<CodigoDescricao> codigoDescricaoList) {
                // A service-level error only logs the joined codes and hides the overlay; no retry
                // dialog and no list refresh follow.
                AppLog.debug(getScreenTag(), "Error retrieving agencies: "
                        + AppUtils.joinCodes(codigoDescricaoList));
                hideProgressOverlay();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.handleVolleyError(error, getActivity(), AgencySearchFragment.this.screenTag, !MyApp.getInstance().isSilentMode());
                hideProgressOverlay();
                // Trace: failures at retryCount 0, 1 and 2 each show the action dialog and raise
                // it, ending at 3; the fourth shows the default message and resets to 0, so the
                // cycle starts over.
                if (retryCount < 3) {
                    AppUtils.showActionDialog(getActivity(), AgencySearchFragment.this);
                    retryCount++;
                } else {
                    AppUtils.showDefaultMessage(getActivity());
                    retryCount = 0;
                }
            }
        };
    }

    private void hideKeyboard() {
        InputMethodManager inputMethodManager =
                (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = requireActivity().getCurrentFocus();
        // getCurrentFocus returns null when no view has focus; then there is no window token and
        // the keyboard is left alone.
        if (view != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * position indexes the adapter, which after filtering holds only the matching items. Landscape
     * tablets show the detail in a container; every other case calls showAgencyDetail.
     */
    private void onAgencyClick(AdapterView parent, View view, int position, long id) {
        if(MyApp.getInstance().isTablet() && !MyApp.isPortrait(requireActivity())){
            FragmentNavigator2.showAgencyDetailInContainer(getActivity(), adapter.getItem(position), latitude, longitude);
        } else {
            FragmentNavigator2.showAgencyDetail(getActivity(), adapter.getItem(position), latitude, longitude);
        }
    }

    private void selectParticulares(View view){
        particularesSelected = true;
        refreshList();
    }
    private void selectEmpresariais(View view){
        particularesSelected = false;
        refreshList();
    }
    
    private void loadAgencies() {
        // Only an empty database triggers the network fetch, and its listeners then drive the
        // refresh.
        if (BBVADatabaseHelper.getInstance().hasAgencies() == false) {
            ServiceRequests.fetchBranches(createResponseListener(), createErrorListener(), getScreenTag());
        } else {
            refreshList();
            showNearestAgency();
        }
    }

    /**
     * The intent's extras become the arguments; if they are null, requireArguments in
     * onViewCreated throws.
     */
    public static AgencySearchFragment newInstance(Intent intent) {
        AgencySearchFragment agencySearchFragment = new AgencySearchFragment();
        agencySearchFragment.setArguments(intent.getExtras());
        return agencySearchFragment;
    }

    private void clearSearch() {
        binding.searchView.setQuery("", false);
        hideKeyboard();
    }

    private void setEmpresariaisChecked(boolean checked){
        binding.secondToggle.setChecked(checked);
    }

    private void setParticularesChecked(boolean checked){
        binding.firstToggle.setChecked(checked);
    }

    private void setupViews() {
        // This overlay is hidden by refreshList or by either error callback.
        showProgressOverlay();
        adapter = new AgencyAdapter(getActivity());
        binding.resultList.setAdapter(adapter);
        binding.firstToggle.setOnClickListener((View view)->selectParticulares(view));
        binding.secondToggle.setOnClickListener((View view)->selectEmpresariais(view));
        setupSearchView();
        // Kept last because loadAgencies can reach refreshList, which uses the adapter and toggle
        // listeners set above.
        loadAgencies();
    }

    private void setupSearchView() {
        SearchView searchView = binding.searchView;
        // Looks up the platform's internal query text view by name; getIdentifier returns 0 when
        // none exists, and the styling is then skipped.
        int resID = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        if (resID != 0) {
            EditText textSearch = (EditText) searchView.findViewById(resID);
            textSearch.setTextAppearance(R.style.SearchInputText);
        }
        searchView.setQuery("", false);
        searchView.clearFocus();
        // Iconified by default but expanded at once by setIconified(false), so the field is open
        // when the screen appears.
        searchView.setIconifiedByDefault(true);
        searchView.setIconified(false);
        searchView.setOnQueryTextListener(this);
        searchView.setQueryHint(getString(R.string.agency_search_key_search_input_hint));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.search_toggle, container, false);
        return binding.getRoot();
    }

    public AgenciaOutput findNearestAgency(double currentLatitude, double currentLongitude) {
        // Distance is the sum of absolute latitude and longitude differences in degrees. E.g. from
        // (38.7, -9.1), an agency at (38.8, -9.0) scores 0.2 and one at (38.7, -9.4) scores 0.3,
        // so the first wins. Ties keep the earlier agency because the test is strict less-than,
        // and an empty list returns null.
        double bestLatitude = Double.MAX_VALUE;
        double deltaLatitude;
        AgenciaOutput currentBestAgency = null;
        List<AgenciaOutput> agencyList = null;
        if(particularesSelected){
            agencyList = BBVADatabaseHelper.getInstance().getAgenciasParticulares();
        } else {
            agencyList = BBVADatabaseHelper.getInstance().getAgenciasEmpresariais();
        }
        for (AgenciaOutput currentAgency : agencyList) {
            deltaLatitude = Math.abs(currentAgency.getLatitude() - currentLatitude) +
                    Math.abs(currentAgency.getLongitude() - currentLongitude);
            if (Math.abs(deltaLatitude) < bestLatitude) {
                bestLatitude = Math.abs(deltaLatitude);
                currentBestAgency = currentAgency;
            }
        }
        return currentBestAgency;
    }

    protected BBVARequestListenerString createResponseListener() {
        return new BBVARequestListenerString() {
            @Override
            public void onResponse(JSONArray jsonArray) {

            }

            @Override
            public void onResponse(String jsonString) {
                try {
                    // Getting JSONArray from response
                    JSONArray jsonArray = new JSONArray(jsonString);
                    // Null entries from parsing stay null in the list; non-null ones get
                    // initAgencia before the list is stored.
                    List<AgenciaOutput> parsedAgencies = AppUtils.parseJsonArray(jsonArray, AgenciaOutput.class);
                    for (int i = 0; i < parsedAgencies.size(); i++) {
                        AgenciaOutput currentAgencia = parsedAgencies.get(i);
                        if (currentAgencia != null) {
                            currentAgencia.initAgencia();
                            parsedAgencies.set(i, currentAgencia);
                        }
                    }
                    // Putting information in the database
                    BBVADatabaseHelper.getInstance().putAgencias(parsedAgencies);
                } catch (JSONException e) {
                    // A parse failure is only logged; refreshList still runs, and with an empty
                    // database the adapter keeps its previous items.
                    AppLog.debug(getScreenTag(), "Error parsing agencia: " + e.getMessage());
                }
                // populating screen
                refreshList();
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
            }
        };
    }

    public void refreshList() {
        // updating toggles
        setParticularesChecked(particularesSelected);
        setEmpresariaisChecked(!particularesSelected);
        // populating screen
        List<AgenciaOutput> listFiltered;
        // With nothing stored the adapter is left unchanged, but the toggles, click listener,
        // search reset and overlay hiding below still run.
        if (BBVADatabaseHelper.getInstance().hasAgencies()) {
            if(particularesSelected) {
                listFiltered = BBVADatabaseHelper.getInstance().getAgenciasParticulares();
            } else {
                listFiltered = BBVADatabaseHelper.getInstance().getAgenciasEmpresariais();
            }
            // Comparator.comparing needs API 24. Below that level the list stays in database
            // order. Sorted before the adapter copies it as the search's source.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Collections.sort(listFiltered, Comparator.comparing(AgenciaOutput::getNome));
            }
            adapter.setItems(listFiltered);
        }

        ListView listView = binding.resultList;
        listView.setTextFilterEnabled(true);
        listView.setOnItemClickListener((parent, view, position, id) -> onAgencyClick(parent, view, position, id));
        // Empties the query text and hides the keyboard on every refresh.
        clearSearch();
        hideProgressOverlay();

        // show the nearest agency
        showNearestAgency();
    }

    public void showNearestAgency() {
        // Only landscape tablets open the nearest agency automatically, and only when neither
        // coordinate is -1 and an agency is found.
        if (MyApp.getInstance().isTablet() && !MyApp.isPortrait(requireActivity()))  {
            if (latitude != -1 && longitude != -1) {
                AgenciaOutput result = findNearestAgency(latitude, longitude);
                if (result != null) {
                    FragmentNavigator2.showAgencyDetailInContainer(getActivity(), result, latitude, longitude);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops search focus and closes the sliding menu whenever the fragment pauses.
        binding.searchView.clearFocus();
        FragmentNavigator.closeSlidingMenu(getActivity());
    }

    @Override
    public void onTitleUpdated(String title) {
        // Goes through loadAgencies, so an empty database fetches again and a filled one only
        // refreshes the list.
        loadAgencies();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(getActivity()!=null && getView()!=null) {
            latitude = requireArguments().getDouble("com.rensatec.mobile.pt.intent.extra.EXTRA_LATITUDE");
            longitude = requireArguments().getDouble("com.rensatec.mobile.pt.intent.extra.EXTRA_LONGITUDE");
            setupViews();
        }
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // An empty query filters with null, and the adapter's filter decides what null shows;
        // returning true marks the change as handled.
        if (TextUtils.isEmpty(newText)) {
            adapter.getFilter().filter(null);
        } else {
            adapter.getFilter().filter(newText);
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the search view's default handling, since filtering
        // already happens on each change.
        return false;
    }

    @Override
    public ToolbarConfig getSlidingConfig() {
        // Toolbar is titled from a string resource and has a left back button that also takes the
        // back key; validate runs after every setting.
        ToolbarConfig config = new ToolbarConfig(this);

        // title
        config.setTitleResId(R.string.agency_search_key_screen_title);

        // back button
        config.setCustomViewId(R.layout.layout_toolbar_only);
        config.setBackButton(ToolbarConfig.ToolbarLocation.LOCATION_LEFT);
        config.useBackKeyForBack();

        // validates the object
        config.validate();

        return config;
    }
}
