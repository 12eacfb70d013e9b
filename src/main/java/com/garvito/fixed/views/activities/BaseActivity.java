/*
 * Common base for the app's activities: it builds intents, switches the toolbar between a logo and
 * a title, swaps toolbar menus, shows a shared loading dialog, and slides screens right-to-left on
 * start and left-to-right on finish. It also wraps location permission and provider checks, plus
 * the dialogs that lead the user to grant permission or open settings. onCreate must run first
 * because it creates the loading dialog, and locationManager must be assigned before any location
 * helper is called. The permission request (423) and the settings request (422) come back through
 * the subclass's result callbacks, as HomeActivity shows.
 */
package com.garvito.fixed.views.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.garvito.fixed.CFApplication;
import com.garvito.fixed.PreferencesHolder;
import com.garvito.fixed.R;
import com.garvito.fixed.views.dialog.LoadingDialog;

import io.fabric.sdk.android.Fabric;

/**
 * Base Activity implements all common functionality among activity
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Package-private, so GarageActivityInjector in the same package can assign it from outside.
     */
    PreferencesHolder appService;
    /**
     * Assigned from outside like appService; isLocationProviderEnabled and getLastKnownLocation
     * use it without a null check.
     */
    LocationManager locationManager;

    /**
     * HomeActivity treats null as "no fix received yet", which gates its first camera move and
     * load.
     */
    protected Location lastLocation;

    private Toolbar toolbar;
    private TextView toolbarTitle;
    private ImageView logoView;
    private LoadingDialog progressDialog;

    public Intent createIntent (Class activity, int flags) {
        Intent intent = new Intent(this, activity);
        // Flags are added to the intent, so callers can OR several together, as HomeActivity does
        // with clear-top and new-task.
        intent.addFlags(flags);
        return intent;
    }

    /**
     * @param menuId menu resource inflated into the toolbar
     */
    public void setToolbarMenu (int menuId) {
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            // The old menu is cleared first so switching modes replaces the items instead of
            // appending to them; layouts without a toolbar are skipped silently.
            toolbar.getMenu().clear();
            toolbar.inflateMenu(menuId);
        }
    }

    public void setToolbarTitle (int titleId) {
        toolbarTitle = findViewById(R.id.tv_toolbar_title);
        logoView = findViewById(R.id.iv_logo);
        // Shows the title and hides the logo; showLogo does the reverse on the same two views, and
        // neither does anything unless both views exist.
        if (logoView != null && toolbarTitle != null) {
            toolbarTitle.setVisibility(View.VISIBLE);
            logoView.setVisibility(View.GONE);
            toolbarTitle.setText(titleId);
        }
    }

    /**
     * Show Toast for any BaseActivity and its inheritance
     */
    public void showToast (int resMessage) {
        Toast.makeText(this, getString(resMessage), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void finish () {
        super.finish();
        // Closing slides left-to-right, the mirror of the right-to-left slide in startActivity.
        overridePendingTransition(R.anim.enter_left_to_right, R.anim.exit_left_to_right);
    }

    public void setupToolbar () {
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }

    public void showLogo () {
        toolbarTitle = findViewById(R.id.tv_toolbar_title);
        logoView = findViewById(R.id.iv_logo);
        if (logoView != null && toolbarTitle != null) {
            toolbarTitle.setVisibility(View.GONE);
            logoView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Relies on an action bar already being set, for example by setupToolbar having found a
     * toolbar.
     */
    public void showBackButton()
    {
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_back);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    public void showProgress () {
        // progressDialog exists only after onCreate, so neither this nor hideProgress may run
        // earlier.
        progressDialog.show();
    }

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Fabric.with(this, new Crashlytics());
        // Crash reporting and injection run before any subclass's onCreate body, since subclasses
        // call super first.
        CFApplication.component.injectActivity(this);
        progressDialog = new LoadingDialog(this);
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        // The toolbar up arrow finishes the activity and so gets the left-to-right exit; other
        // items return false so subclasses can handle them.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return false;
    }

    @Override
    protected void onStop () {
        super.onStop();
        // Keeps the loading dialog from staying up over a stopped activity; the same dialog
        // instance can be shown again later.
        progressDialog.dismiss();
    }

    public void hideProgress () {
        progressDialog.dismiss();
    }

    public void showLocationServiceDialog () {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        builder.setTitle(R.string.announce_title)
                .setMessage(R.string.location_service_not_enabled)
                .setCancelable(false)
                .setPositiveButton(R.string.ok_button_title, new OnClickListener() {
                    @Override
                    public void onClick (DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    public void requestLocationPermission () {
        // Runtime requests exist only from API 23 (M), so on older versions this does nothing;
        // code 423 is matched in HomeActivity.onRequestPermissionsResult.
        if (needsRuntimePermissions()) {
            requestPermissions(new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, 423);
        }
    }

    public Location getLastKnownLocation () {
        // Returns null when either provider is off, when the permission is missing, or when the
        // network provider has no cached fix, so callers must handle null.
        if (isLocationProviderEnabled() && hasLocationPermission()) {
            return locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        return null;
    }

    @Override
    public void startActivity (Intent intent) {
        super.startActivity(intent);
        // Each plain startActivity from a subclass gets the right-to-left slide;
        // startActivityForResult calls do not pass through this override.
        overridePendingTransition(R.anim.enter_right_to_left, R.anim.exit_right_to_left);
    }

    public boolean hasLocationPermission () {
        int permissionState = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        return permissionState == PackageManager.PERMISSION_GRANTED;
    }

    public boolean needsRuntimePermissions () {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public void showPermissionRationale () {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        builder.setCancelable(false)
                .setTitle(R.string.location_permission_title)
                .setMessage(R.string.location_permission_rationale)
                .setPositiveButton(getString(R.string.ok_button_title), new OnClickListener() {
                    @Override
                    public void onClick (DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // OK requests the permission again, so the rationale and the request can
                        // repeat for as long as the user keeps denying while a rationale is still
                        // allowed.
                        requestLocationPermission();
                    }
                })
                .create().show();
    }

    public void showSettingsDialog () {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        builder.setCancelable(false)
                .setTitle(R.string.go_to_setting_title)
                .setMessage(R.string.go_to_setting_rationale)
                .setNegativeButton(R.string.no_button_title, new OnClickListener() {
                    @Override
                    public void onClick (DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.setting_button_title, new OnClickListener() {
                    @Override
                    public void onClick (DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Opens this app's details page in system settings; the return arrives in
                        // onActivityResult with code 422, where HomeActivity retries location
                        // updates.
                        Intent settingIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", getPackageName(), null));
                        startActivityForResult(settingIntent, 422);
                    }
                })
                .create().show();
    }

    public boolean isLocationProviderEnabled () {
        // GPS and network must both be on; if either is off, this returns false and callers fall
        // back to their dialogs.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
