/*
 * Shows one garage, fetched by GarageDetailViewModel, and binds it to the layout only when
 * onResult reports success. Directions uses the last network-provider location to build a Google
 * Maps directions URI from there to the garage's coordinates. Both dialNumber and
 * onDirectionsClick read garageModel.getGarage(), so they depend on a successful load having set
 * it.
 */
package com.garvito.fixed.views.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;

import com.garvito.fixed.R;
import com.garvito.fixed.model.Garage;
import com.garvito.fixed.databinding.GarageDetailBinding;
import com.garvito.fixed.network.FilterVisibilityListener;
import com.garvito.fixed.network.ResultCallback;
import com.garvito.fixed.viewmodel.GarageDetailViewModel;

import java.io.Serializable;

/**
 * Shows one garage, loaded by the "garageId" extra. onCallClick places a call and onDirectionsClick
 * opens directions.
 */
public class GarageDetailActivity extends BaseActivity implements ResultCallback, FilterVisibilityListener {

    private GarageDetailViewModel garageModel;
    private GarageDetailBinding binding;

    private void loadGarage() {
        garageModel = new GarageDetailViewModel();
        // The listener is set before loading starts, so the result reaches onResult.
        garageModel.setListener(this);
        garageModel.loadGarage(getIntent().getStringExtra("garageId"));
    }

    @Override
    public void onResult(boolean success, Integer messageId, Serializable result) {
        if (success) {
            // The garage is stored on the view model before the model is bound, so the layout sees
            // the loaded data.
            garageModel.setGarage((Garage) result);
            binding.setDetail(garageModel);
        } else {
            showToast(messageId);
        }
    }

    @Override
    public void onCallClick() {
        CallPhonePermissions.requestCallPhone(this);
    }

    @Override
    public void onDirectionsClick() {
        // Both checks and locationManager are inherited from BaseActivity. If either check fails,
        // requestLocationPermission is called and no directions are opened.
        if (hasLocationPermission() && isLocationProviderEnabled()) {
            // getLastKnownLocation can return null when no fix is cached. The user is then asked
            // to try again.
            Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                try {
                    // Each endpoint becomes one "lat,long" path segment, for example a fix at
                    // 12.5, 77.25 gives "12.5,77.25".
                    String source = location.getLatitude() + "," + location.getLongitude();
                    String destination = garageModel.getGarage().getGarageLat() +
                            "," + garageModel.getGarage().getGarageLong();

                    Uri.Builder uriBuilder = new Uri.Builder();
                    // The result has the form maps/dir/<source>/<destination> on the https google
                    // host. Opening it with ACTION_VIEW hands it to whatever app handles that URI.
                    uriBuilder.scheme("https")
                            .authority("www.google.com")
                            .appendPath("maps")
                            .appendPath("dir")
                            .appendPath(source)
                            .appendPath(destination);

                    Intent intent = new Intent(Intent.ACTION_VIEW, uriBuilder.build());
                    startActivity(intent);
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            } else {
                showToast(R.string.try_get_location_again);
            }
        } else {
            requestLocationPermission();
        }
    }


    @SuppressLint("MissingPermission")
    public void dialNumber() {
        try {
            Intent dialIntent = new Intent(Intent.ACTION_CALL);
            // ACTION_CALL places the call directly instead of opening the dialer, which is why it
            // goes through the CALL_PHONE permission flow. Any exception, such as a missing
            // number, shows the invalid-number toast.
            dialIntent.setData(Uri.parse("tel:" + garageModel.getGarage().getGarageMobile().trim()));
            startActivity(dialIntent);
        } catch (Exception e) {
            e.printStackTrace();
            showToast(R.string.mobile_number_invalid);
        }
    }

    /**
     * Code 0 is CallPhonePermissions' request for CALL_PHONE; once granted, the call goes ahead.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            dialNumber();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_garage_detail);
        binding.setPresenter(this);
        setupToolbar();
        showBackButton();
        setToolbarTitle(R.string.garage_detail_title);

        // Loading starts only after the binding is set, because onResult writes to it.
        loadGarage();
    }
}
