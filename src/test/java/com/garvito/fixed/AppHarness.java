package com.garvito.fixed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garvito.fixed.model.Garage;
import com.garvito.fixed.views.activities.HomeActivity;
import com.garvito.fixed.views.activities.SplashActivity;
import com.garvito.fixed.views.adapter.GarageAdapter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Does the host's and the device's part around the app: the backend replacement behind the JVM's
 * proxy settings, permission and providers, location fixes, and activities started from the
 * intents the app sends, passed through a Parcel as Android passes them.
 */
public final class AppHarness {
    private static BackendServer backend;

    public static synchronized void startBackend() throws IOException {
        if (backend == null) {
            backend = BackendServer.start(0);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.getPort()));
    }

    /** Stops the backend, so requests fail until startBackend runs again. */
    public static synchronized void unplugBackend() {
        if (backend != null) {
            backend.stop();
            backend = null;
        }
        System.setProperty("http.proxyPort", "1");
    }

    public static void setLocation(boolean granted, boolean providersOn) {
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, providersOn);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, providersOn);
    }

    public static void deliverFix(double latitude, double longitude) {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager()).simulateLocation(location);
    }

    public static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /** Copies the intent through a Parcel, so nothing is shared between the two screens. */
    public static Intent parcel(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Intent copy = Intent.CREATOR.createFromParcel(parcel);
            copy.setExtrasClassLoader(AppHarness.class.getClassLoader());
            return copy;
        } finally {
            parcel.recycle();
        }
    }

    /** Starts the activity that from started last, from a parcelled copy of its intent. */
    public static <T extends Activity> T startNext(Activity from, Class<T> activityClass) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(activityClass.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(activityClass, parcel(intent)).setup().get();
    }

    /** The next activity started with this request code; other starts before it are passed over. */
    public static ShadowActivity.IntentForResult startedForResult(Activity from, int requestCode) {
        while (true) {
            ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
            assertNotNull("nothing started for " + requestCode, started);
            if (started.requestCode == requestCode) {
                return started;
            }
        }
    }

    /** Hands the result the child finished with back to the parent, parcelled. */
    public static void returnResult(Activity child, Activity parent, int requestCode) {
        Intent data = shadowOf(child).getResultIntent();
        Intent request = startedForResult(parent, requestCode).intent;
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), data == null ? null : parcel(data));
    }

    /** Runs the main looper until done holds, for up to 10 s of waiting for the backend. */
    public static void waitFor(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Launches the app as the launcher does and returns Home once the splash has opened it. */
    public static HomeActivity launchHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        HomeActivity home = startNext(splash, HomeActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private static ArrayList<View> viewsWithText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text,
                View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.removeIf(view -> !text.equals(String.valueOf(view.getContentDescription()))
                && !(view instanceof TextView && text.equals(((TextView) view).getText().toString())));
        return found;
    }

    /** How many shown views hold exactly this text or description. */
    public static int withTextCount(Activity activity, String text) {
        return viewsWithText(activity, text).size();
    }

    /** The one shown view holding this text or description, e.g. a button's label. */
    public static View withText(Activity activity, String text) {
        ArrayList<View> found = viewsWithText(activity, text);
        assertEquals(text, 1, found.size());
        return found.get(0);
    }

    public static RecyclerView garageList(Activity home) {
        return home.findViewById(R.id.rv_garage_list);
    }

    public static List<Garage> garages(Activity home) {
        return ((GarageAdapter) garageList(home).getAdapter()).getItems();
    }
}
