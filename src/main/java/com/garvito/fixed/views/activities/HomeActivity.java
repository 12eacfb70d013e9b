/*
 * Shows nearby garages as map markers and as a paged, swipe-to-refresh list that slides over the
 * map. onCreate binds the layout, and initViews wires up the map fragment, adapter and view model;
 * onMapReady styles the map and either starts network location updates or asks for permission. The
 * first location fix centres the camera and loads the current page. The view model answers through
 * onResult, which appends that page to the adapter and redraws the markers from the adapter's full
 * list. page, the adapter contents and the scroll listener together form the paging state: the
 * load-more paths increment page, while refresh and reload reset it to 1, and filters round-trip
 * through FilterActivity with request code 122.
 */
package com.garvito.fixed.views.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.garvito.advanced_map_fragment.MapInfoWindowPresenter;
import com.garvito.advanced_map_fragment.MarkerInfoWindow;
import com.garvito.advanced_map_fragment.map_fragment.MapInfoWindowFragment;
import com.garvito.fixed.R;
import com.garvito.fixed.base.SerializableBaseModel;
import com.garvito.fixed.base.adapters.DividerItemDecoration;
import com.garvito.fixed.base.adapters.EndlessScrollListener;
import com.garvito.fixed.base.adapters.LoadMoreAdapter;
import com.garvito.fixed.base.adapters.MarkerInfoWindowAdapter;
import com.garvito.fixed.base.utils.ViewUtils;
import com.garvito.fixed.databinding.GarageListBinding;
import com.garvito.fixed.model.Garage;
import com.garvito.fixed.network.GarageSelectionListener;
import com.garvito.fixed.network.LifecycleCallbacks;
import com.garvito.fixed.network.ResultCallback;
import com.garvito.fixed.viewmodel.GarageListViewModel;
import com.garvito.fixed.views.adapter.GarageAdapter;
import com.garvito.fixed.views.fragments.MarkerInfoView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity implements LocationListener,
                                                          SwipeRefreshLayout.OnRefreshListener,
                                                          GoogleMap.OnMarkerClickListener,
                                                          OnMapReadyCallback,
                                                          MapInfoWindowPresenter.Listener,
                                                          LoadMoreAdapter.OnLoadMoreListener,
                                                          ResultCallback,
                                                          LifecycleCallbacks,
                                                          GarageSelectionListener,
                                                          GarageAdapter.OnGarageClickListener,
                                                          MarkerInfoView.Listener {

    private GarageListBinding binding;
    private MapInfoWindowFragment mapFragment;
    private MarkerInfoWindow selectedInfo;
    private MarkerInfoWindow.Offset markerOffset;
    private GoogleMap map;
    private MapInfoWindowPresenter mapController;
    private GarageAdapter garageAdapter;
    private GarageListViewModel viewModel;

    private EndlessScrollListener scrollListener;
    private MarkerInfoView markerInfo;

    /**
     * 1-based page number sent with each load; the load-more paths increment it before requesting,
     * so the second request asks for page 2.
     */
    private int page = 1;
    /**
     * When true, the next successful onResult replaces the adapter contents instead of appending
     * to them, then clears the flag.
     */
    private boolean pendingRefresh = false;
    /**
     * Area fitted around the latest markers and the user position; it stays null until
     * showGarageMarkers first runs, and zoomToGarages reuses it.
     */
    private LatLngBounds bounds;

    private void removeInfoWindow () {
        // Does nothing when no window is shown; both references are dropped so the next marker
        // click builds a fresh window.
        if (selectedInfo != null) {
            mapController.hideInfoWindow(selectedInfo);
            markerInfo = null;
            selectedInfo = null;
        }
    }

    /**
     * No loads the current page with no location; Turn on opens the location source settings, and
     * the return with code 421 makes onActivityResult call startLocationUpdates again.
     */
    private void showGpsDisabledDialog () {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        builder.setCancelable(false)
                .setTitle(R.string.gps_provider_disabled)
                .setMessage(R.string.gps_provider_rationale)
                .setNegativeButton(R.string.no_button_title, new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        viewModel.loadGarages(null, page);
                    }
                })
                .setPositiveButton(R.string.turn_on_gps_button_title, new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent gpsOptionsIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(gpsOptionsIntent, 421);
                    }
                })
                .create().show();
    }

    private void startLocationUpdates () {
        // Three outcomes: with permission and both providers on, updates start; with permission
        // but a provider off, the GPS dialog appears; without permission, the location service
        // dialog appears.
        if (hasLocationPermission()) {
            if (isLocationProviderEnabled()) {
                showProgress();
                // Asks for network fixes at most every 10000 ms (10 s) with a 0 m minimum
                // distance; the progress shown just above stays until a load result hides it.
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 10000, 0, this);
            } else {
                showGpsDisabledDialog();
            }
        } else {
            showLocationServiceDialog();
        }
    }

    private void showGarageMarkers (List<Garage> garages) {
        // The bounds take in the user's cached position, when there is one, plus every garage, so
        // the camera fit shows both.
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

        Location location = getLastKnownLocation();
        if (location != null) {
            boundsBuilder.include(new LatLng(location.getLatitude(), location.getLongitude()));
        }

        for (Garage garage : garages) {
            MarkerOptions options = new MarkerOptions()
                    .draggable(false)
                    .visible(true)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map));

            LatLng markerPosition = new LatLng(garage.getGarageLat(), garage.getGarageLong());
            options.position(markerPosition);
            boundsBuilder.include(markerPosition);

            Marker marker = map.addMarker(options);
            // The garage is stored as the marker tag, and onMarkerClick casts it back to build the
            // info view.
            marker.setTag(garage);
        }

        // build needs at least one included point, which here is the user position or a garage.
        bounds = boundsBuilder.build();
        // A padding of 150 px keeps the edge markers clear of the screen border.
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 150));

        // Ends the load cycle by stopping both the dialog and the swipe indicator.
        hideProgress();
        binding.swipeRefresh.setRefreshing(false);
    }

    private void initViews () {
        ViewUtils.setupButton(this, binding.reloadButton);
        ViewUtils.setupButton(this, binding.nextPageButton);

        mapFragment = (MapInfoWindowFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_map);

        // getDimension returns pixels as a float, and the cast truncates, so 12.75 becomes 12.
        int x = (int) getResources().getDimension(R.dimen.marker_offset_x);
        int y = (int) getResources().getDimension(R.dimen.marker_offset_y);
        markerOffset = new MarkerInfoWindow.Offset(x, y);
        // The presenter is configured and given this listener before getMapAsync, so its callbacks
        // reach this activity once the map exists.
        mapController = mapFragment.getPresenter();
        mapController.setInfoWindowEnabled(false);
        mapController.setListener(this);
        mapFragment.getMapAsync(this);

        // Starts empty; onResult appends each loaded page.
        garageAdapter = new GarageAdapter(this, new ArrayList<>(), this, this);
        viewModel = new GarageListViewModel();
        viewModel.setListener(this);

        binding.garageList.setAdapter(garageAdapter);
        binding.garageList.addItemDecoration(new DividerItemDecoration(this));
        // Kept in a field so onRefresh and reloadGarages can reset it when paging restarts at page
        // 1.
        scrollListener = new EndlessScrollListener(binding.garageList, this);
        binding.garageList.setOnScrollListener(scrollListener);

        binding.swipeRefresh.setColorScheme(R.color.blue_color);
        binding.swipeRefresh.setOnRefreshListener(this);
    }

    private void showList () {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_up_effect);
        binding.swipeRefresh.startAnimation(animation);

        // The list becomes visible at once while the slide-up plays over it.
        binding.swipeRefresh.setVisibility(View.VISIBLE);
    }

    private void hideList () {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_down_effect);
        binding.swipeRefresh.startAnimation(animation);

        // Unlike showList, the view stays visible until the slide-down ends; only then is it
        // hidden and the animation cleared, so it does not vanish mid-slide.
        animation.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart (Animation animation) {
            }

            @Override
            public void onAnimationEnd (Animation animation) {
                binding.swipeRefresh.setVisibility(View.GONE);
                binding.swipeRefresh.clearAnimation();
            }

            @Override
            public void onAnimationRepeat (Animation animation) {
            }
        });
    }

    @Override
    public void onMapReady (GoogleMap googleMap) {
        map = googleMap;
        try {
            // A missing or unparsable style is only logged; the map still works with its default
            // look.
            boolean success = map.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.style_json));
            if (!success) {
                Log.e("BaseActivity", "Style parsing failed.");
            }
        } catch (Resources.NotFoundException e) {
            Log.e("BaseActivity", "Can't find style. Error: ", e);
        }

        map.getUiSettings().setCompassEnabled(false);
        map.getUiSettings().setMapToolbarEnabled(false);
        map.getUiSettings().setZoomControlsEnabled(false);
        map.getUiSettings().setTiltGesturesEnabled(false);
        map.getUiSettings().setRotateGesturesEnabled(false);
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.getUiSettings().setZoomControlsEnabled(false);
        map.setInfoWindowAdapter(new MarkerInfoWindowAdapter(getLayoutInflater()));

        map.setOnMarkerClickListener(this);

        // The my-location layer needs location permission, so it is turned on only when granted;
        // onLocationChanged turns it on again once fixes arrive.
        if (hasLocationPermission()) {
            map.setMyLocationEnabled(true);
        }

        if (hasLocationPermission()) {
            startLocationUpdates();
        } else {
            // The request goes out with code 423, and a grant leads to startLocationUpdates from
            // onRequestPermissionsResult.
            requestLocationPermission();
        }
    }

    @Override
    public void onInfoWindowChanged (MarkerInfoWindow markerInfoWindow) {
        // Recentres the camera on the shown window without changing the zoom.
        map.animateCamera(CameraUpdateFactory.newLatLng(markerInfoWindow.getPosition()));
    }

    @Override
    public void onItemSelected (SerializableBaseModel item, int position) {
        // This and onGarageDetailClick both open the detail screen with the garage id under the
        // garageId extra.
        Intent garageDetailIntent = createIntent(GarageDetailActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        garageDetailIntent.putExtra("garageId", ((Garage) item).getGarageId());
        startActivity(garageDetailIntent);
    }

    @Override
    public void onGarageDetailClick (Garage garage) {
        Intent intent = new Intent(this, GarageDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("garageId", garage.getGarageId());
        startActivity(intent);
    }

    @Override
    public void onGarageClick (Garage garage, int position) {
        // Needs the permission and both providers; otherwise the location service dialog is shown.
        if (hasLocationPermission() && isLocationProviderEnabled()) {
            // Uses the network provider's cached fix; if there is none yet, a toast asks the user
            // to try again.
            Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                try {
                    // Origin and destination become path segments after maps/dir, each written as
                    // latitude,longitude (for example 52.37,4.89), and the built URI is opened
                    // with ACTION_VIEW.
                    String currentPosition = location.getLatitude() + "," + location.getLongitude();
                    String marker = garage.getGarageLat() + "," + garage.getGarageLong();
                    Uri.Builder builder = new Uri.Builder();
                    builder.scheme("https")
                            .authority("www.google.com")
                            .appendPath("maps")
                            .appendPath("dir")
                            .appendPath(currentPosition)
                            .appendPath(marker);
                    Uri finalUri = builder.build();
                    startActivity(new Intent(Intent.ACTION_VIEW, finalUri));
                } catch (SecurityException e) {
                    // A SecurityException here is only printed; the user gets no message.
                    e.printStackTrace();
                }
            } else {
                showToast(R.string.try_get_location_again);
            }

        } else {
            showLocationServiceDialog();
        }
    }

    @Override
    public void onGarageDirectionsClick (Garage garage) {
        // Follows the same route-building steps as onGarageClick, started from the directions
        // action instead.
        if (hasLocationPermission() && isLocationProviderEnabled()) {
            Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                try {
                    String currentPosition = location.getLatitude() + "," + location.getLongitude();
                    String marker = garage.getGarageLat() + "," + garage.getGarageLong();
                    Uri.Builder builder = new Uri.Builder();
                    builder.scheme("https")
                            .authority("www.google.com")
                            .appendPath("maps")
                            .appendPath("dir")
                            .appendPath(currentPosition)
                            .appendPath(marker);
                    Uri finalUri = builder.build();
                    startActivity(new Intent(Intent.ACTION_VIEW, finalUri));
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            } else {
                showToast(R.string.try_get_location_again);
            }

        } else {
            showLocationServiceDialog();
        }
    }

    @Override
    public void onResult (boolean success, Integer error, Serializable object) {
        // Markers and any open info window are cleared first, because the markers are redrawn from
        // the adapter's full list.
        map.clear();
        removeInfoWindow();

        if (success) {
            // The cast is unchecked, so the view model must deliver a list of Garage here.
            List<Garage> garages = (List<Garage>) object;
            if (pendingRefresh) {
                garageAdapter.clear();
                garageAdapter.addItems(garages);
                showGarageMarkers(garageAdapter.getItems());
                pendingRefresh = false;
            } else if (garages.size() > 0) {
                garageAdapter.addItems(garages);
                showGarageMarkers(garageAdapter.getItems());
            } else {
                garageAdapter.markLoadFailed();
                hideProgress();
                binding.swipeRefresh.setRefreshing(false);
            }

        } else {
            hideProgress();
            binding.swipeRefresh.setRefreshing(false);
            // On failure the list is marked as ended, and error is shown as a string resource id.
            garageAdapter.markEndReached();
            showToast(error);
        }
    }

    @Override
    public boolean onMarkerClick (Marker marker) {
        // Only one custom info window is open at a time.
        removeInfoWindow();

        markerInfo = new MarkerInfoView();
        markerInfo.setGarage((Garage) marker.getTag());
        markerInfo.setListener(this);
        // Anchored at the marker, with the pixel offset read from the dimension resources in
        // initViews.
        selectedInfo = new MarkerInfoWindow(marker.getPosition(), markerOffset, markerInfo);
        selectedInfo.setPosition(marker.getPosition());

        mapController.showInfoWindow(selectedInfo);
        // Returning true consumes the click, so the map's default marker behaviour does not run
        // alongside the custom window.
        return true;
    }

    @Override
    public void onInfoWindowHidden (MarkerInfoWindow infoWindow) {
    }

    @Override
    public void onInfoWindowShown (MarkerInfoWindow infoWindow) {
    }

    @Override
    public void onInfoWindowHideStarted (MarkerInfoWindow infoWindow) {
    }

    @Override
    public void onLoadNextPage () {
        // Shows the dialog and advances the page; from page 1 it requests page 2 with the cached
        // location, which may be null.
        showProgress();
        page++;

        Location location = getLastKnownLocation();
        viewModel.loadGarages(location, page);
    }

    @Override
    public void reloadGarages () {
        // Restarts at page 1 with the dialog shown, resetting the scroll listener and clearing the
        // list before the request.
        showProgress();
        scrollListener.reset();
        page = 1;

        garageAdapter.clear();
        garageAdapter.markLoadFailed();

        Location location = getLastKnownLocation();
        viewModel.loadGarages(location, page);
    }

    @Override
    public void zoomToGarages () {
        // Does nothing until the map is ready and showGarageMarkers has set bounds.
        if (bounds != null && map != null) {
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 150));
        }
    }

    @Override
    public void onRefresh () {
        // Same reset as reloadGarages but without the dialog, since the swipe indicator already
        // shows progress.
        scrollListener.reset();
        page = 1;

        garageAdapter.clear();
        garageAdapter.markLoadFailed();

        Location location = getLastKnownLocation();
        viewModel.loadGarages(location, page);
    }

    @Override
    public void onLoadMore () {
        // Same page advance as onLoadNextPage but without the dialog; the adapter's reset is
        // called before the request.
        page++;
        garageAdapter.reset();

        Location location = getLastKnownLocation();
        viewModel.loadGarages(location, page);
    }

    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 421 returns from location settings and 422 from app settings; both rerun
        // startLocationUpdates, which checks the permission and providers again.
        switch (requestCode) {
            case 421:
            case 422:
                startLocationUpdates();
                break;

            case 122:
                // For 122, RESULT_OK applies the returned filters and 1234 clears them; any other
                // result code leaves the filters and the list as they were.
                if (resultCode == RESULT_OK) {
                    // Apply filter
                    List filters = (List) data.getSerializableExtra("filterList");

                    // The backing list is emptied and redrawn at once so old results disappear
                    // before the reload.
                    garageAdapter.getItems().clear();
                    garageAdapter.notifyDataSetChanged();

                    viewModel.setFilters(filters);
                    reloadGarages();
                } else if (resultCode == 1234) {
                    // Clear filter
                    garageAdapter.getItems().clear();
                    garageAdapter.notifyDataSetChanged();

                    viewModel.setFilters(null);
                    reloadGarages();
                }
                break;
        }
    }

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be bound first because setupToolbar, showLogo and initViews look up its
        // views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home);
        binding.setPresenter(this);

        // Custom Animation Transition
        overridePendingTransition(R.anim.fade_in_effect, R.anim.fade_out_effect);

        // Setting up toolbar
        setupToolbar();
        showLogo();

        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu (Menu menu) {
        // Starts with the list-mode menu; onOptionsItemSelected swaps between the list and map
        // menus.
        getMenuInflater().inflate(R.menu.menu_list_mode, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy () {
        super.onDestroy();
        // Stops location callbacks so the destroyed activity no longer receives fixes.
        locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged (Location location) {
        Log.d("BaseActivity", "onLocationChanged: " + location.getLatitude() + " - " + location.getLongitude());
        if (hasLocationPermission()) {
            map.setMyLocationEnabled(true);
        }

        // Only the first fix moves the camera to zoom 16 and loads the current page; later fixes,
        // about every 10 s, just replace lastLocation.
        if (lastLocation == null) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 16));
            viewModel.loadGarages(location, page);
        }
        lastLocation = location;
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_filter:
                // FilterActivity gets the current filters, or a flag asking it to refresh its list
                // when none are set; its result returns with code 122.
                Intent filterIntent = createIntent(FilterActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);

                if (viewModel.getFilters() == null) {
                    filterIntent.putExtra("needRefreshFilterList", true);
                } else {
                    filterIntent.putExtra("filterList", (Serializable) viewModel.getFilters());
                }
                startActivityForResult(filterIntent, 122);
                return true;

            case R.id.menu_list:
                // List mode shows the map-mode menu and map mode shows the list-mode menu, so the
                // menu always offers the other view.
                setToolbarMenu(R.menu.menu_map_mode);
                showList();
                return true;

            case R.id.menu_map:
                setToolbarMenu(R.menu.menu_list_mode);
                hideList();
                return true;

            default:
                return false;
        }
    }

    /**
     * Provider changes are not tracked here; startLocationUpdates and the click handlers check the
     * providers when they run.
     */
    @Override
    public void onProviderDisabled (String provider) {

    }

    @Override
    public void onProviderEnabled (String provider) {

    }

    /**
     * 423 matches requestLocationPermission. permissions and grantResults are parallel arrays.
     */
    @Override
    public void onRequestPermissionsResult (int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 423:
                if (needsRuntimePermissions()) {
                    // Each entry is handled separately: a fine-location denial that still allows a
                    // rationale shows the rationale dialog, and a fine-location grant starts
                    // updates.
                    for (int i = 0 ; i < permissions.length ; i++) {
                        String permission = permissions[i];
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            if (!shouldShowRequestPermissionRationale(permission)) {
                                // Denied with "don't ask again": only the app settings can grant it now
                                showSettingsDialog();
                            } else {
                                if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)) {
                                    showPermissionRationale();
                                }
                            }
                        } else {
                            if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)) {
                                startLocationUpdates();
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onStatusChanged (String provider, int status, Bundle extras) {

    }
}
