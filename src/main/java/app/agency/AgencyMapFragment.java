/*
 * Shows bank branches as markers on a Google map around a search center, which is either the
 * device's last known location or an address picked from the search box suggestions. onViewCreated
 * calls setupMap, which adds a child SupportMapFragment, wires the two buttons and builds a
 * location client; onStart then asks for the map and connects the client. onConnected reads the
 * last location and loads branches from the local database, or first fetches them with
 * ServiceRequests and stores them. loadAgencies checks the GPS provider and starts an
 * AgenciesSortTask with this fragment as its callback, and onAgenciesSorted draws the list it
 * receives. The fields latitude, longitude, lastLocation, markers and currentLocationMarker are
 * shared by these steps, and isLocationOn with doRefresh drive one GPS recheck after the user
 * comes back from location settings.
 */
package app.agency;

import app.databinding.SearchBarBinding;

import app.navigation.FragmentNavigator2;
import app.navigation.IntentFactory;

import app.analytics.ServiceRequests;

import app.ui.list.AddressSuggestAdapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.VolleyError;

import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.sqlite.AgenciaOutput;
import com.rensatec.mobile.pt.sqlite.BBVADatabaseHelper;
import com.rensatec.mobile.pt.util.AppUtils;
import com.rensatec.mobile.pt.util.AppLog;
import com.rensatec.mobile.pt.util.StateListener;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerError;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerString;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;
import com.rensatec.mobile.pt.util.ToolbarConfig;
import com.rensatec.mobile.pt.widget.components.MyAutoCompleteTextView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashMap;
import java.util.List;

import app.base.BaseActivity;
import app.base.BaseFragment;

import com.rensatec.mobile.pt.agencies.sort.AgenciesSortCallback;
import com.rensatec.mobile.pt.agencies.sort.AgenciesSortTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Of the StateListener callbacks, only onTitleUpdated does any work; the connection failure and
 * suspension callbacks are empty as well.
 */
public class AgencyMapFragment extends BaseFragment implements AgenciesSortCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, StateListener {

    /**
     * Stays null until onMapReady runs, and while it is null onAgenciesSorted hides the overlay
     * without drawing anything.
     */
    private GoogleMap map;
    private GoogleApiClient apiClient;
    /**
     * Set only in onConnected, and only when the fused provider returns a location; onMarkerClick,
     * onMyLocationClick and onAgenciesSorted read it, and the sort task receives it even when it
     * is null.
     */
    private Location lastLocation;
    /**
     * Together with longitude this is the search center that goes to the sort task, to the route
     * intent and to the agency detail screen; onConnected, onAgencySelected and onMyLocationClick
     * overwrite it.
     */
    private double latitude;
    /**
     * Latitude starts at 0 and longitude at -1 until onConnected reads a last location or an address is
     * picked from the suggestions.
     */
    private double longitude = -1.0;
    private SupportMapFragment mapFragment;
    private AddressSuggestAdapter suggestAdapter;
    SearchBarBinding binding;
    /**
     * Null until the first drawing pass in onAgenciesSorted; it maps the id of each drawn marker
     * to the agency it shows.
     */
    private HashMap<String, AgenciaOutput> markers = null;
    /**
     * The single your-location marker currently on the map, or null if none has been added.
     */
    private Marker currentLocationMarker = null;
    /**
     * Result of the most recent GPS provider check made in loadAgencies or onResume.
     */
    private boolean isLocationOn = false;
    /**
     * Set by onPause and cleared by the next onResume that finds location off.
     */
    private boolean doRefresh = false;

    /**
     * The screen tag is used as the log tag, as the request tag and in error handling.
     */
    public AgencyMapFragment() {
        setScreenTag(AgencyMapFragment.class.getSimpleName());
    }

    /**
     * The map fragment is placed in the container here, but the map itself is only requested in
     * onStart, which runs after onViewCreated.
     */
    private void addMapFragment() {
        this.mapFragment = SupportMapFragment.newInstance();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_fragment_container, this.mapFragment);
        transaction.commit();
    }

    /**
     * The app draws its own location marker and button, so the map's own location layer and button
     * stay off.
     */
    private void onMapReady(GoogleMap googleMap) {
        // Once stored, the map stops onStart from asking again and lets onAgenciesSorted draw on
        // it.
        this.map = googleMap;
        this.map.setMyLocationEnabled(false);
        this.map.getUiSettings().setMyLocationButtonEnabled(false);
    }

    /**
     * On a network failure it reports the error, passing true when the app has no side menu, hides
     * the overlay and shows an action dialog with this fragment as its listener; a server error
     * list is only logged, and no load follows.
     */
    private BBVARequestListenerError createErrorListener() {
        return new BBVARequestListenerError() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                AppUtils.handleVolleyError(volleyError, AgencyMapFragment.this.getActivity(), AgencyMapFragment.this.screenTag, !MyApp.getInstance().hasSideMenu());
                AgencyMapFragment.this.hideProgressOverlay();
                AppUtils.showActionDialog(AgencyMapFragment.this.getActivity(), AgencyMapFragment.this);
            }

            @Override
            public void onBBVAError(List<CodigoDescricao> ars) {
                AppLog.debug(AgencyMapFragment.this.getScreenTag(), "Error retrieving agencies: " + AppUtils.joinCodes(ars));
                AgencyMapFragment.this.hideProgressOverlay();
            }
        };
    }

    /**
     * Only the String callback does work: it parses a JSON array into agencies, calls initAgencia
     * on each non-null entry and saves the whole list to the database.
     */
    private BBVARequestListenerString createResponseListener() {
        return new BBVARequestListenerString() {
            @Override
            public void onResponse(String s) {
                try {
                    List<AgenciaOutput> agenciaOutputs = AppUtils.parseJsonArray(new JSONArray(s), AgenciaOutput.class);
                    for (int i = 0; i < agenciaOutputs.size(); i++) {
                        AgenciaOutput agenciaOutput = agenciaOutputs.get(i);
                        if (agenciaOutput != null) {
                            agenciaOutput.initAgencia();
                            agenciaOutputs.set(i, agenciaOutput);
                        }
                    }
                    BBVADatabaseHelper.getInstance().putAgencias(agenciaOutputs);
                } catch (JSONException e) {
                    // A parse failure saves nothing, but control still reaches loadAgencies below.
                    AppLog.debug(AgencyMapFragment.this.getScreenTag(), "Error parsing agencia: " + e.getMessage());
                }
                // Reads whatever the database now holds; if either agency list is still empty,
                // loadAgencies does nothing.
                AgencyMapFragment.this.loadAgencies();
            }

            // The JSONObject and JSONArray callbacks are empty, so only a String response leads to
            // a load.
            @Override
            public void onResponse(JSONObject jSONObject) {
            }

            @Override
            public void onResponse(JSONArray jSONArray) {
            }
        };
    }

    /**
     * Synchronized with onAgenciesSorted.
     */
    private synchronized void loadAgencies() {
        // Both lists come from the database, but only particulares is passed on; empresariais
        // serves only for the emptiness check below.
        List particulares = BBVADatabaseHelper.getInstance().getAgenciasParticulares();
        final List<AgenciaOutput> empresariais = BBVADatabaseHelper.getInstance().getAgenciasEmpresariais();
        // Unless both lists are non-empty nothing happens here, and the progress overlay is left
        // as it was.
        if (!(particulares.isEmpty() || empresariais.isEmpty())) {
            // The GPS provider is checked again on every load, and onResume() relies on this flag.
            this.isLocationOn = ((LocationManager) requireActivity().getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
            // This final copy is what the try-again lambda captures.
            final List list = particulares;
            if (this.isLocationOn) {
                // With GPS on, the task gets the current lastLocation, which may be null, along
                // with the current center.
                new AgenciesSortTask(this, list, this.lastLocation, this.latitude, this.longitude).execute(new Void[0]);
            } else {
                // With GPS off a dialog is shown; its settings button leaves for the system
                // location screen, and coming back runs the recheck in onPause and onResume.
                hideProgressOverlay();
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(R.string.gps_location_not_found_title);
                builder.setMessage(R.string.gps_location_not_found_message);
                builder.setPositiveButton(R.string.location_settings, (DialogInterface.OnClickListener) (dialogInterface, i) -> openLocationSettings(dialogInterface, i));
                builder.setNegativeButton(R.string.try_again, (DialogInterface.OnClickListener) (dialogInterface, i) -> retryLoadAgencies(list, dialogInterface, i));
                builder.show();
            }
        }
    }

    /**
     * The picked suggestion's coordinates become the new center; lastLocation is left as it is, so
     * the your-location marker does not move.
     */
    private void onAgencySelected(AdapterView<?> adapterView, View view, int position, long id) {
        Address address = this.suggestAdapter.getAddress(position);
        this.latitude = address.getLatitude();
        this.longitude = address.getLongitude();
        showProgressOverlay();
        loadAgencies();
    }

    private void onMarkerClick(Marker marker) {
        // Markers are told apart by title. The one titled your_location opens a maps URL that ends
        // in the user's latitude and longitude joined by a comma and followed by "z". Any other
        // marker is looked up by getId() in the map filled by onAgenciesSorted.
        if (marker.getTitle().equals(getString(R.string.your_location))) {
            // A marker with this title is only added when lastLocation is non-null, so
            // lastLocation is set whenever this branch runs.
            AppUtils.openUrl(getActivity(), "https://maps.google.com/maps/@" + this.lastLocation.getLatitude() + "," + this.lastLocation.getLongitude() + "z");
            return;
        }
        // The agency is found by the clicked marker's id and opened together with the current
        // center.
        FragmentNavigator2.showAgencyDetail(getActivity(), this.markers.get(marker.getId()), this.latitude, this.longitude);
    }

    private void onMyLocationClick(View view) {
        // Clicks are ignored until onConnected has received a last location.
        if (this.lastLocation == null) {
            AppLog.debug(getScreenTag(), "MyLocation is not available.. Discarding click event...");
        } else {
            if (this.currentLocationMarker != null) {
                this.currentLocationMarker.remove();
            }
            LatLng latLng = new LatLng(this.lastLocation.getLatitude(), this.lastLocation.getLongitude());
            // Zoom level 17 centers the camera closely on the device location, while the reload
            // below moves the camera again to fit the agencies.
            this.currentLocationMarker = this.map.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.map_your_local)).title(getString(R.string.your_location)));
            CameraUpdate newLatLngZoom = CameraUpdateFactory.newLatLngZoom(latLng, 17.0f);
            this.map.moveCamera(newLatLngZoom);
            // Both coordinates are set to the last location before the reload, so the load task gets
            // that pair instead of the last searched address.
            this.latitude = this.lastLocation.getLatitude();
            this.longitude = this.lastLocation.getLongitude();
            loadAgencies();
            // The search box is emptied so it no longer shows an address that is no longer the
            // center.
            binding.searchInput.setText("");
        }
    }

    /**
     * Bound to backButton in setupMap; it opens the branch network screen with the current center.
     */
    private void onRouteClick(View view) {
        startActivity(IntentFactory.createRedeAgenciasIntent(getActivity(), this.latitude, this.longitude));
    }

    private void openLocationSettings(DialogInterface dialogInterface, int i) {
        startActivity(IntentFactory.createLocationSettingsIntent());
    }

    /**
     * The task starts without a new GPS check, so isLocationOn stays false and the recheck in
     * onResume is still armed.
     */
    private void retryLoadAgencies(List<AgenciaOutput> list, DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        new AgenciesSortTask(this, list, this.lastLocation, this.latitude, this.longitude).execute(new Void[0]);
    }

    private void setupMap() {
        // The overlay shown here is hidden by onAgenciesSorted, by the error listener or by the
        // GPS-off branch of loadAgencies.
        showProgressOverlay();
        addMapFragment();
        // The buttons are wired only when getView() is non-null. The location client is built either
        // way.
        if (getView() != null) {
            // closeButton centers on the device location and backButton opens the route screen.
            binding.closeButton.setOnClickListener(view -> onMyLocationClick(view));
            binding.backButton.setOnClickListener(view -> onRouteClick(view));
        }
        // The client is only built here; onStart connects it, and the connection leads to
        // onConnected.
        this.apiClient = new GoogleApiClient.Builder(requireActivity())
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The binding created here backs the buttons and the search box that the other methods
        // use.
        this.binding = DataBindingUtil.inflate(layoutInflater, R.layout.search_bar, viewGroup, false);
        return this.binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
        // This arms the single GPS recheck done in onResume().
        this.doRefresh = true;
        // Sliding is turned back on while paused and turned off again in onResume, so it stays
        // disabled only while this screen is resumed.
        if (MyApp.getInstance().hasSideMenu()) {
            ((BaseActivity) requireActivity()).setSlidingEnabled(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The recheck runs only if location was off at the last load and onPause() has run since. The
        // flag is cleared whether or not GPS is now on.
        if (!this.isLocationOn && this.doRefresh) {
            this.isLocationOn = ((LocationManager) requireActivity().getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (this.isLocationOn) {
                // This path reads particulares straight from the database, skipping the emptiness
                // check and the dialog in loadAgencies.
                AgenciesSortTask agencyLoadTask = new AgenciesSortTask(this, BBVADatabaseHelper.getInstance().getAgenciasParticulares(), this.lastLocation, this.latitude, this.longitude);
                agencyLoadTask.execute(new Void[0]);
            }
            this.doRefresh = false;
        }
        if (MyApp.getInstance().hasSideMenu()) {
            ((BaseActivity) requireActivity()).setSlidingEnabled(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The map is taken from the map fragment only once, when it is ready. Until then the next
        // onStart() asks again.
        if (this.map == null && this.mapFragment != null) {
            // If the fragment stops before the map is ready, the request is repeated on the next
            // start.
            this.mapFragment.getMapAsync(googleMap -> onMapReady(googleMap));
        }
        if (this.apiClient != null) {
            // The first connect happens on the first onStart, since setupMap has already run in
            // onViewCreated by then.
            this.apiClient.connect();
        }
    }

    @Override
    public void onStop() {
        // The client is disconnected before super.onStop() runs.
        if (this.apiClient != null) {
            this.apiClient.disconnect();
        }
        super.onStop();
        if (MyApp.getInstance().hasSideMenu()) {
            ((BaseActivity) requireActivity()).setSlidingEnabled(!MyApp.getInstance().isSlidingRestricted() || MyApp.isSlidingAllowed(requireActivity()));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // setupMap runs only when the fragment is attached to an activity and has a view.
        if (!(getActivity() == null || getView() == null)) {
            setupMap();
        }
    }

    @Override
    public ToolbarConfig getSlidingConfig() {
        // With a side menu the toolbar gets a right-hand menu toggle; without one it gets a
        // left-hand back button and the back key acts as back.
        ToolbarConfig toolbarConfig = new ToolbarConfig(this);
        toolbarConfig.setTitleResId(R.string.titulo_agencias);
        toolbarConfig.setCustomViewId(R.layout.toolbar_search);
        if (MyApp.getInstance().hasSideMenu()) {
            toolbarConfig.setMenuButton(ToolbarConfig.ToolbarLocation.LOCATION_RIGHT);
            toolbarConfig.bindMenuToggle();
        } else {
            toolbarConfig.setBackButton(ToolbarConfig.ToolbarLocation.LOCATION_LEFT);
            toolbarConfig.useBackKeyForBack();
        }
        toolbarConfig.validate();
        return toolbarConfig;
    }

    @Override
    public void onConnected(Bundle bundle) {
        // When the provider has no last location, the previous center is kept, which is 0 and -1
        // before any location or address has been set.
        Location location = LocationServices.FusedLocationApi.getLastLocation(this.apiClient);
        if (location != null) {
            this.lastLocation = location;
            this.latitude = this.lastLocation.getLatitude();
            this.longitude = this.lastLocation.getLongitude();
        }
        // Agencies cached in the database are used directly; otherwise they are fetched, and the
        // response listener calls loadAgencies after storing them.
        if (BBVADatabaseHelper.getInstance().hasAgencies()) {
            loadAgencies();
        } else {
            ServiceRequests.fetchBranches(createResponseListener(), createErrorListener(), getScreenTag());
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onDataLoaded() {
    }

    @Override
    public void onInit() {
    }

    @Override
    public void onOpen() {
    }

    @Override
    public void onRefresh2() {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onTimeout() {
    }

    @Override
    public void onTitleUpdated(String str) {
        // This reruns the location and load step from onConnected.
        onConnected(null);
    }

    @Override
    public synchronized void onAgenciesSorted(List<AgenciaOutput> list) {
        int i = 0;
        // When the alive check fails, it returns without touching any view and leaves the overlay
        // as it is.
        if (!AppUtils.isFragmentAlive(this)) {
            return;
        }
        MyAutoCompleteTextView myAutoCompleteTextView = binding.searchInput;
        // A fresh suggestion adapter replaces the previous one, and a picked item goes to
        // onAgencySelected.
        this.suggestAdapter = new AddressSuggestAdapter(getActivity(), R.layout.spinner_item_address_search);
        myAutoCompleteTextView.setAdapter(this.suggestAdapter);
        myAutoCompleteTextView.setOnItemClickListener((adapterView, view, position, id) -> onAgencySelected(adapterView, view, position, id));
        if (this.map == null) {
            hideProgressOverlay();
            return;
        }
        // Clearing removes every marker, the your-location marker included, before the list is
        // drawn again.
        this.map.clear();
        // Because getInfoWindow returns null, the map keeps its default info window frame and
        // fills it with marker_layout showing the marker title.
        this.map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                return null;
            }

            @Override
            public View getInfoContents(Marker marker) {
                View inflate = View.inflate(AgencyMapFragment.this.getActivity(), R.layout.marker_layout, null);
                ((TextView) inflate.findViewById(R.id.tv_marker_title)).setText(marker.getTitle());
                return inflate;
            }
        });
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        // The lookup table is rebuilt on every call. It is keyed by the same getId() value that
        // onMarkerClick reads.
        this.markers = new HashMap<>();
        for (AgenciaOutput agenciaOutput : list) {
            // The title is the number, a space and the description; for example, number 42 with
            // description Centro gives "42 Centro".
            MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(agenciaOutput.getLatitude(), agenciaOutput.getLongitude())).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_agencia)).title(agenciaOutput.getNumero() + " " + agenciaOutput.getDescricao());
            // i counts the markers drawn so far; with 8 agencies only those at i = 0 to 4 widen
            // the bounds.
            int next = i + 1;
            // only the first five agencies are fitted into the initial camera bounds
            if (i < 5) {
                boundsBuilder.include(markerOptions.getPosition());
            }
            Marker addedMarker = this.map.addMarker(markerOptions);
            // The id comes from the marker the map actually added, which matches the id
            // onMarkerClick later reads.
            this.markers.put(addedMarker.getId(), agenciaOutput);
            i = next;
        }
        this.map.getUiSettings().setMapToolbarEnabled(false);
        // Only a tap on the info window, not on the marker itself, reaches onMarkerClick.
        this.map.setOnInfoWindowClickListener(marker -> onMarkerClick(marker));
        // Only one your-location marker reference is kept, so the previous one is removed before it
        // is replaced.
        if (this.currentLocationMarker != null) {
            this.currentLocationMarker.remove();
        }
        if (this.lastLocation != null) {
            LatLng latLng = new LatLng(this.lastLocation.getLatitude(), this.lastLocation.getLongitude());
            this.currentLocationMarker = this.map.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.map_your_local)).title(getString(R.string.your_location)));
        }
        // The padding comes from a dimension resource in pixels, so the fitted bounds leave a
        // margin around the first agencies.
        CameraUpdate newLatLngBounds = CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), getResources().getDimensionPixelSize(R.dimen.agency_map_padding_small));
        this.map.moveCamera(newLatLngBounds);
        hideProgressOverlay();
    }
}
