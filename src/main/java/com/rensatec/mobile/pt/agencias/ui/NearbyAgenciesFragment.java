/*
 * Shows agencies on a map around a chosen center point, and lets the user open one agency or a
 * list of them. Setup in n0 adds the map fragment, wires the buttons and builds a location client.
 * P0 takes the map and connects the client, and onConnected reads the device location and then
 * either loads the agencies stored in the database or fetches them from the server first.
 * loadAgencies hands the getAgenciasParticulares list to an AgenciesSortTask, whose
 * onAgenciesSorted callback redraws the markers and frames the camera. The latitude and longitude
 * fields hold the search center shared by all these steps; the my-location button, the address
 * search and each non-null location read in onConnected change it.
 */
package com.rensatec.mobile.pt.agencias.ui;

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
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import b.a.a.s;

import com.rensatec.mobile.pt.BaseFragment;
import com.rensatec.mobile.pt.BaseSlidingActivity;
import com.rensatec.mobile.pt.MyApp;
import com.rensatec.mobile.pt.R;
import com.rensatec.mobile.pt.operations3.AddressSuggestionAdapter;
import com.rensatec.mobile.pt.agencies.sort.AgenciesSortCallback;
import com.rensatec.mobile.pt.agencies.sort.AgenciesSortTask;
import com.rensatec.mobile.pt.sqlite.AgenciaOutput;
import com.rensatec.mobile.pt.sqlite.BBVADatabaseHelper;
import com.rensatec.mobile.pt.util.AppLogger;
import com.rensatec.mobile.pt.util.BbvaUtils;
import com.rensatec.mobile.pt.util.ScreenActions;
import com.rensatec.mobile.pt.util.ToolbarHelper;
import com.rensatec.mobile.pt.util.navigation.FragmentNavigator;
import com.rensatec.mobile.pt.util.navigation.IntentFactory;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerError;
import com.rensatec.mobile.pt.util.network.BBVARequestListenerString;
import com.rensatec.mobile.pt.util.network.CodigoDescricao;
import com.rensatec.mobile.pt.util.network.requests.ServerRequests;
import com.rensatec.mobile.pt.widget.components.MyAutoCompleteTextView;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logic for the mapview.
 */
public class NearbyAgenciesFragment extends BaseFragment implements
        AgenciesSortCallback, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, ScreenActions {

    /**
     * Taken from the map fragment in P0, and only while it is still null; if it stays null,
     * onAgenciesSorted skips all marker and camera work.
     */
    private GoogleMap googleMap;
    /**
     * Created by addMapFragment during setupMapView and read in P0 to obtain the GoogleMap.
     */
    private SupportMapFragment mapFragment;
    /**
     * Built in setupMapView with this fragment as connection and failure listener; P0 connects it
     * and Q0 disconnects it, so onConnected can run again each time P0 runs.
     */
    private GoogleApiClient apiClient;
    /**
     * Recreated on every onAgenciesSorted call; the search field's item click listener reads the
     * chosen Address from it by position.
     */
    private AddressSuggestionAdapter addressAdapter;

    // Whether the GPS provider is enabled
    private boolean gpsEnabled;
    /**
     * Set by J0 and cleared by N0 after its GPS re-check, so N0 only re-checks once J0 has run
     * since the last check.
     */
    private boolean resumed;

    // The users location.
    private Location myLocation;

    // These variables store the latitude/longitude of the location chosen by
    // the user as the center point of the search. By default, this will be the
    // gps location.
    // -1 indicates that the user is looking around his locale, not
    // somewhere else.
    private double latitude;
    /**
     * Until a location or an address arrives, latitude is 0 and longitude is -1, and these are the
     * values the list button and a sort task receive.
     */
    private double longitude = -1;

    // Allows matching a marker and the agency details.
    private HashMap<String, AgenciaOutput> agencyMarkers = null;

    // Holds the marker with the users location.
    private Marker myLocationMarker = null;

    /**
     * Both flags start false, so N0 does not re-check GPS until J0 has run.
     */
    public NearbyAgenciesFragment() {
        setLogTag(NearbyAgenciesFragment.class.getSimpleName());
        gpsEnabled = false;
        resumed = false;
    }

    /**
     * Creates the map fragment and passes it, with the R.id.fl_map container, to a
     * FragmentTransaction; the GoogleMap itself is only taken from the fragment later, in P0.
     */
    private void addMapFragment() {
        mapFragment = SupportMapFragment.I1();

        final FragmentTransaction ft = F().a();
        ft.h(R.id.fl_map, mapFragment);

        ft.e();
    }

    /**
     * Called only from n0. The loading indicator shown first stays up until a sort finishes, a
     * request fails, the GPS dialog appears or the map is missing. The two buttons are wired only
     * when Z() returns a view. The location client is built here but is not connected until P0.
     */
    private void setupMapView() {
        // Show the loading indicator.
        showLoading();

        addMapFragment();

        // Set up the map buttons.
        View v = Z();
        if (v != null) {
            View userLocationButton = v
                    .findViewById(R.id.buttonMyLocation);
            userLocationButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The button does nothing until onConnected has stored a device location.
                    if (myLocation == null) {
                        AppLogger.debug(
                                getLogTag(),
                                "MyLocation is not available.. Discarding click event...");
                        return;
                    }

                    // Removes the old 'my location' marker.
                    if (myLocationMarker != null) {
                        // Only one my-location marker is kept, so the previous marker's c() is
                        // called before a new marker is added.
                        myLocationMarker.c();
                    }

                    LatLng myCoords = new LatLng(myLocation.getLatitude(),
                            myLocation.getLongitude());
                    myLocationMarker = googleMap
                            .addMarker(new MarkerOptions()
                                    .position(myCoords)
                                    .icon(
                                            BitmapDescriptorFactory
                                                    .fromResource(R.drawable.default_user_marker))
                                    .W1(getString(R.string.my_current_location)));

                    // Zoom 17 centers the camera closely on the user's coordinates.
                    CameraUpdate update = CameraUpdateFactory.newLatLngZoom(myCoords, 17.0F);
                    googleMap.b(update);

                    // Both are set to the user's own location before the agencies are reloaded.
                    latitude = myLocation.getLatitude();
                    longitude = myLocation.getLongitude();

                    // Load agencies for the new location.
                    loadAgencies();

                    // The address field is emptied so that it no longer shows a search center
                    // other than the device location.
                    AutoCompleteTextView searchView = (MyAutoCompleteTextView) Z()
                            .findViewById(R.id.et_location);

                    searchView.setText("");
                }
            });

            // Open the list of nearby agencies
            View listModeButton = v
                    .findViewById(R.id.buttonListMode);

            // The list screen receives the current search center, which is the device location, a
            // picked address or the field defaults.
            listModeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The list screen gets the current center.
                    NearbyAgenciesFragment.this.startActivity(IntentFactory
                            .createAgencyListIntent(z(),
                                    latitude,
                                    longitude));
                }
            });
        }

        // Add to initialize the apiClient. It abstracts location services.
        final GoogleApiClient.Builder builder = new GoogleApiClient.Builder(z());
        builder.addApi(LocationServices.c);
        // This fragment receives the client's connection callbacks, so its onConnected drives the
        // first agency load.
        builder.addConnectionCallbacks(this);
        builder.addOnConnectionFailedListener(this);
        apiClient = builder.d();
    }

    @Override
    public void onConnectionSuspended(int errorCode) {
    }

    /**
     * Also called directly with a null bundle from onSearchTextChanged. A null last location
     * leaves myLocation and the center unchanged, so an earlier fix or a picked address is kept.
     * When the database already holds agencies they are loaded at once; otherwise they are
     * fetched, and the response listener saves them and then loads them.
     */
    @Override
    public void onConnected(Bundle arg0) {
        // Connection success, obtain location.
        Location loc = LocationServices.d.a(apiClient);

        if (loc != null) {
            this.myLocation = loc;
            latitude = myLocation.getLatitude();
            longitude = myLocation.getLongitude();
        }

        // Try to read the agencies from disk.
        if (BBVADatabaseHelper.getInstance().hasAgencies()) {
            loadAgencies();
        } else {
            ServerRequests.fetchAgencies(createResponseListener(),
                    createErrorListener(), getLogTag());
        }
    }

    /**
     * Network failures hide the loading indicator and offer a retry dialog with this fragment as
     * its listener. Errors that come back as a list of codes and descriptions are only logged and
     * hide the indicator, with no dialog.
     */
    private BBVARequestListenerError createErrorListener() {
        return new BBVARequestListenerError() {
            @Override
            public void onErrorResponse(s error) {
                BbvaUtils.handleNetworkError(error,
                        z(), screenName, !MyApp.getInstance().isSlidingMenuEnabled());

                hideLoading();

                BbvaUtils
                        .showDefaultRetryDialog(z(),
                                NearbyAgenciesFragment.this);
            }

            @Override
            public void onBBVAError(List<CodigoDescricao> errors) {
                AppLogger.debug(getLogTag(),
                        "Error retrieving agencies: "
                                + BbvaUtils.joinDescriptions(errors));
                hideLoading();
            }
        };
    }

    /**
     * Only the String callback does work: it parses the body as a JSON array of AgenciaOutput,
     * calls initAgencia on each non-null entry and stores the list in the database. loadAgencies
     * runs even when parsing fails, and then works with whatever the database already holds.
     */
    private BBVARequestListenerString createResponseListener() {
        return new BBVARequestListenerString() {
            @Override
            public void onResponse(JSONObject response) {
            }

            @Override
            public void onResponse(JSONArray response) {
            }

            @Override
            public void onResponse(String response) {

                JSONArray jsonArray;

                try {
                    jsonArray = new JSONArray(response);

                    List<AgenciaOutput> jsonAgencias = BbvaUtils
                            .parseJsonArray(jsonArray, AgenciaOutput.class);

                    // Initialise each parsed agency.
                    for (int k = 0; k < jsonAgencias.size(); k++) {
                        AgenciaOutput agencia = jsonAgencias.get(k);
                        if (agencia != null) {
                            agencia.initAgencia();
                            jsonAgencias.set(k, agencia);
                        }
                    }

                    // Save the agencies on the DB.
                    BBVADatabaseHelper.getInstance().putAgencias(
                            jsonAgencias);

                } catch (JSONException e) {
                    AppLogger.debug(getLogTag(), "Error parsing agencia: "
                            + e.getMessage());
                }

                // Trigger the process to sort the agencies.
                loadAgencies();
            }
        };
    }

    /**
     * Synchronized on this fragment, together with onAgenciesSorted. Both the
     * getAgenciasParticulares and getAgenciasEmpresariais lists must be non-empty, or the method
     * returns before any sort starts; only the first list is sorted. With GPS on, the sort starts
     * at once. With GPS off, a dialog offers location settings, which starts no sort, or cancel,
     * which sorts anyway.
     */
    private synchronized void loadAgencies() {
        final List<AgenciaOutput> agenciasParticuares = BBVADatabaseHelper
                .getInstance().getAgenciasParticulares();
        final List<AgenciaOutput> agenciasEmpresariais = BBVADatabaseHelper
                .getInstance().getAgenciasEmpresariais();

        if (agenciasParticuares.isEmpty() || agenciasEmpresariais.isEmpty()) {
            return;
        }

        LocationManager locationManager = (LocationManager) z()
                .getSystemService(Context.LOCATION_SERVICE);
        // Stored so that N0 can later re-check GPS and re-sort if GPS was off at this point.
        gpsEnabled = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);

        if (gpsEnabled == true) {
            // Do the gps sort.
            AgenciesSortTask gpsSortTask = new AgenciesSortTask(this,
                    agenciasParticuares, myLocation, latitude, longitude);

            // Results arrive in onAgenciesSorted, because this fragment is passed to the task as
            // its callback.
            gpsSortTask.execute();

        } else {
            // Tell the user that we have no gps to sort agencies.
            hideLoading();
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                    z());
            alertDialog.setTitle(R.string.dados_gps_title);
            alertDialog.setMessage(R.string.dados_gps_mensagem);

            // Opening the settings starts no sort; the re-sort happens in N0 once it runs after J0
            // and finds GPS enabled.
            alertDialog.setPositiveButton(R.string.dados_gps_configuracao,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            NearbyAgenciesFragment.this.startActivity(IntentFactory.createLocationSettingsIntent());
                        }
                    });

            alertDialog.setNegativeButton(R.string.dados_gps_cancelar,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();

                            // Do the sort without using the gps
                            new AgenciesSortTask(
                                    NearbyAgenciesFragment.this,
                                    agenciasParticuares, myLocation, latitude,
                                    longitude).execute();
                        }
                    });

            alertDialog.show();
        }
    }

    /**
     * Marks the fragment as resumed for the GPS re-check in N0, and enables the sliding menu when
     * the app uses one.
     */
    @Override
    public void J0() {
        super.J0();
        resumed = true;

        if (MyApp.getInstance().isSlidingMenuEnabled()) {
            ((BaseSlidingActivity) z())
            .setSlidingEnabled(true);
        }
    }

    /**
     * Re-checks GPS only when it was off at the last check and J0 has run since. If GPS is now on,
     * the getAgenciasParticulares list is re-sorted with the stored location and center. resumed
     * is cleared in both cases, so a second N0 without J0 does not re-check. The sliding menu is
     * then disabled when the app uses one.
     */
    @Override
    public void N0() {
        super.N0();
        if (gpsEnabled == false && resumed) {
            // Test if the gps is activated.
            LocationManager locationManager = (LocationManager) z()
                    .getSystemService(Context.LOCATION_SERVICE);
            gpsEnabled = locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);

            if (gpsEnabled == true) {
                // Recalculate agency by distance.
                final List<AgenciaOutput> agenciasParticuares = BBVADatabaseHelper
                        .getInstance().getAgenciasParticulares();

                new AgenciesSortTask(this, agenciasParticuares,
                        myLocation, latitude, longitude).execute();
            }

            resumed = false;
        }

        if (MyApp.getInstance().isSlidingMenuEnabled()) {
            // Disable the sliding menu.
            ((BaseSlidingActivity) z())
            .setSlidingEnabled(false);
        }
    }

    @Override
    public void P0() {
        super.P0();

        // The map is taken only once. A null result hides the loading indicator, since
        // onAgenciesSorted will draw nothing without a map.
        if (googleMap == null && mapFragment != null) {
            googleMap = mapFragment.G1();

            if (googleMap != null) {
                googleMap.g(false);
                googleMap.d().b(false);
            } else {
                hideLoading();
            }
        }

        // Connecting here leads to onConnected, which reloads the location and the agencies.
        if (apiClient != null) {
            apiClient.connect();
        }
    }

    @Override
    public void Q0() {
        // The client is disconnected before the superclass call.
        if (apiClient != null) {
            apiClient.disconnect();
        }

        super.Q0();

        // Restore the sliding menu state
        if (MyApp.getInstance().isSlidingMenuEnabled()) {
            // Tablets in landscape keep the sliding menu disabled; every other case re-enables it.
            if (MyApp.getInstance().isTablet() && !MyApp.isPortrait(z())) {
                ((BaseSlidingActivity) z()).setSlidingEnabled(false);
            } else {
                ((BaseSlidingActivity) z()).setSlidingEnabled(true);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_mais_perto, container,
                false);
    }

    @Override
    public void onConnectionFailed(b.c.a.a.c.a_2 result) {
    }

    @Override
    public ToolbarHelper getSideMenuConfig() {
        final ToolbarHelper config = new ToolbarHelper(this);

        config.setTitleResId(R.string.contactos_gerais_bbva_agencias_mais_perto_label);
        config.setCustomViewId(R.layout.ab_title_white_stripes);

        // With a sliding menu, the toolbar shows a menu toggle on the right; otherwise it shows a
        // back button on the left.
        if (MyApp.getInstance().isSlidingMenuEnabled()) {
            config.setMenuState(ToolbarHelper.ToolbarSlot.LOCATION_RIGHT);
            config.setMenuToggleListener();
        } else {
            config.setBackState(ToolbarHelper.ToolbarSlot.LOCATION_LEFT);
            config.setBackKeyListener();
        }

        config.validateButtons();

        return config;
    }

    @Override
    public void onSearchTextChanged(String text) {
        // The typed text is not used; the whole location and agency load runs again.
        onConnected(null); // Reload the location and the agencies.
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onDismiss() {
    }

    /**
     * setupMapView runs only here, after the superclass call, and only when both z() and Z()
     * return non-null.
     */
    @Override
    public void n0(Bundle savedInstanceState) {
        super.n0(savedInstanceState);

        // Both of these checks should never be null. Checking just to make sure
        // our code doesn't crash.
        if (z() == null || Z() == null) {
            return;
        }

        setupMapView();
    }

    /**
     * Result callback of AgenciesSortTask; it does nothing once the fragment is no longer active.
     * The address adapter and its click listener are set up on every call, before the map check,
     * so address search works even without a map. Each agency gets a marker and an entry in
     * agencyMarkers, only the first five agencies in the list widen the camera bounds, and the
     * my-location marker is re-added last.
     */
    @Override
    public synchronized void onAgenciesSorted(List<AgenciaOutput> particulares) {

        // Verify if the current fragment is active (in the back stack).
        if (!BbvaUtils.isFragmentActive(this)) {
            return;
        }

        // Initalize address adapter.
        AutoCompleteTextView searchView = (MyAutoCompleteTextView) Z()
                .findViewById(R.id.et_location);

        addressAdapter = new AddressSuggestionAdapter(z(),
                R.layout.search_item_map);
        searchView.setAdapter(addressAdapter);

        searchView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View agencyRow3,
                    int arg2, long arg3) {
                Address deliveryAddress = addressAdapter.getAddress(arg2);

                // The picked address becomes the new search center, and loadAgencies re-sorts
                // around it.
                latitude = deliveryAddress.getLatitude();
                longitude = deliveryAddress.getLongitude();

                showLoading();
                loadAgencies();
            }
        });

        // Without a map, only the loading indicator is hidden and no markers are drawn.
        if (googleMap == null) {
            hideLoading();
            return;
        }

        googleMap.c();

        // Custom info window for the agency markers.
        googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

            @Override
            public View a(Marker m) {
                return null;
            }

            @Override
            public View b(Marker m) {
                // A fresh view is inflated each time a marker's window opens, and it shows the
                // marker's b() text.
                View rowView = View.inflate(z(),
                        R.layout.custom_marker_window, null);

                TextView markerTitle = (TextView) rowView
                        .findViewById(R.id.title);

                markerTitle.setText(m.b());

                return rowView;
            }
        });

        // The edges of this builder define the area of markers in the
        // zoom/frame.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        // Associate each marker with the correspondent agency.
        agencyMarkers = new HashMap<String, AgenciaOutput>();

        // Counts the agencies added to the bounds; with eight agencies, the first five set the
        // bounds and all eight get markers.
        int counter = 0;

        // Add custom agencies.
        for (AgenciaOutput agency : particulares) {
            MarkerOptions rowOption = new MarkerOptions();
            LatLng latLong = new LatLng(agency.getLatitude(),
                    agency.getLongitude());
            rowOption.position(latLong);
            rowOption.icon(BitmapDescriptorFactory
                    .fromResource(R.drawable.agencia_bbva_new));
            // The marker text is the agency number and description joined by a space, so number 12
            // with description Centro gives "12 Centro".
            rowOption.W1(agency.getNumero() + " " + agency.getDescricao());

            // Build bounds.
            if (counter < 5) {
                builder.include(rowOption.N1());
                counter++;
            }

            Marker generatedMarker = googleMap.addMarker(rowOption);
            // The marker's a() value is the key the info window click listener uses to find the
            // agency again.
            agencyMarkers.put(generatedMarker.a(), agency);
        }

        googleMap.d().a(false);

        // Implement the openning of the agency view.
        googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

            @Override
            public void onInfoWindowClick(Marker marker) {
                // A marker whose b() equals the my_current_location string opens the maps address;
                // any other is looked up in agencyMarkers. The user's own location coordinates are
                // appended.
                if (marker.b().equals(
                        getString(R.string.my_current_location))
                        ) {

                    // Open a intent to resolve in google maps.
                    BbvaUtils
                    .openUrlInBrowser(
                            z(),
                            "https://maps.google.com/maps/@"
                                    + myLocation.getLatitude()
                                    + ","
                                    + myLocation.getLongitude()
                                    + "z");

                } else {
                    // Opens the agency screen for the clicked marker's agency and passes the
                    // current search center.
                    FragmentNavigator
                    .showAgencyFragment(
                            z(),
                            agencyMarkers.get(marker
                                    .a()),
                                    latitude, longitude);
                }
            }
        });

        // Add my marker.
        addMyLocationMarker();

        // Move the camera and add a margin to show the entire agency markers to
        // the user.
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(
                builder.a(),
                S().getDimensionPixelSize(
                        R.dimen.agencies_map_edges_offset));

        // The camera fits the bounds of at most five agencies, padded by the
        // agencies_map_edges_offset dimension in pixels.
        googleMap.b(cu);

        // Hide the loading message.
        hideLoading();
    }

    /**
     * Follows the same replace-then-add steps as the my-location button but does not move the
     * camera. Without a device location, the old marker's c() is still called and no new marker is
     * added.
     */
    private void addMyLocationMarker() {
        if (myLocationMarker != null) {
            myLocationMarker.c();
        }

        if (myLocation != null) {
            LatLng myCoords = new LatLng(myLocation.getLatitude(),
                    myLocation.getLongitude());
            myLocationMarker = googleMap.addMarker(new MarkerOptions()
            .position(myCoords)
            .icon(BitmapDescriptorFactory
                    .fromResource(R.drawable.default_user_marker))
                    .W1(getString(R.string.my_current_location)));
        }
    }

    @Override
    public void onPrimaryAction() {
    }

    @Override
    public void onSecondaryAction() {
    }

    @Override
    public void onReset() {
    }
}
