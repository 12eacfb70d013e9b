/*
 * Drives the home screen's two ways into a garage, the map's marker info window and the list rows,
 * and checks the intents they start. A marker tap is expected to replace any open window, so only
 * one MarkerInfoView sits in the map fragment's child fragment manager, showing the tapped garage
 * with the camera moved to it. Clicks on a window or row open the detail by garage id, and the
 * direction icons open a maps URL, or with no fix or providers off show a toast or a dialog
 * instead.
 */
package com.garvito.fixed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.garvito.fixed.model.Garage;
import com.garvito.fixed.views.activities.GarageDetailActivity;
import com.garvito.fixed.views.activities.HomeActivity;
import com.garvito.fixed.views.fragments.MarkerInfoView;
import com.google.android.gms.maps.MapProbe;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The marker info window and the list rows lead to the detail and to directions. */
@RunWith(RobolectricTestRunner.class)
public class DirectionsTest {

    @Before
    public void setUp() throws Exception {
        AppHarness.startBackend();
    }

    /**
     * Info windows are fragments in the map fragment's child fragment manager, so they are found
     * there rather than in the activity's.
     */
    private static List<MarkerInfoView> infoWindows(HomeActivity home) {
        List<MarkerInfoView> windows = new ArrayList<>();
        Fragment mapFragment = home.getSupportFragmentManager().findFragmentById(R.id.fragment_map);
        for (Fragment fragment : mapFragment.getChildFragmentManager().getFragments()) {
            if (fragment instanceof MarkerInfoView) {
                windows.add((MarkerInfoView) fragment);
            }
        }
        return windows;
    }

    /**
     * Path segments come back decoded, so the commas here are plain, unlike the %2C in the raw
     * string DetailTest compares; the origin is expected at 52.3676,4.9041 and the destination at
     * the garage's coordinates.
     */
    static void assertDirections(Intent intent, Garage garage) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https", intent.getData().getScheme());
        assertEquals("www.google.com", intent.getData().getAuthority());
        List<String> path = intent.getData().getPathSegments();
        assertEquals("maps", path.get(0));
        assertEquals("dir", path.get(1));
        assertEquals("52.3676,4.9041", path.get(2));
        assertEquals(garage.getGarageLat() + "," + garage.getGarageLong(), path.get(3));
    }

    /**
     * The detail is matched by activity class and the garageId extra, not by anything shown.
     */
    static void assertDetailOf(Intent intent, Garage garage) {
        assertEquals(GarageDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(garage.getGarageId(), intent.getStringExtra("garageId"));
    }

    @Test
    public void aMarkerTapOpensItsWindowWhoseRowAndIconLeadToTheDetailAndDirections() {
        HomeActivity home = HomeTest.homeWithGarages();
        MapProbe map = HomeTest.map(home);
        // Two different markers, so the second tap has to replace the first window.
        Marker first = map.markers().get(3);
        Marker second = map.markers().get(7);

        // The looper is idled after each tap so the window's fragment work runs before the next
        // tap.
        map.tap(first);
        shadowOf(Looper.getMainLooper()).idle();
        map.tap(second);
        shadowOf(Looper.getMainLooper()).idle();

        List<MarkerInfoView> windows = infoWindows(home);
        assertEquals(1, windows.size());
        // The marker's tag holds its Garage, so the window's shown name can be checked against it.
        Garage garage = (Garage) second.getTag();
        View window = windows.get(0).getView();
        ArrayList<View> named = new ArrayList<>();
        window.findViewsWithText(named, garage.getGarageName(), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, named.size());
        assertEquals(second.getPosition(), map.cameraTarget());

        // A click on the window's root opens the detail; its third child, at index 2, is the
        // directions icon.
        window.performClick();
        assertDetailOf(shadowOf(home).getNextStartedActivity(), garage);
        ((android.view.ViewGroup) window).getChildAt(2).performClick();
        assertDirections(shadowOf(home).getNextStartedActivity(), garage);
    }

    @Test
    public void aRowTapOpensTheDetailAndItsIconDirectionsWhenAFixIsKnown() {
        HomeActivity home = HomeTest.homeWithGarages();
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_list, 0);
        // Idling after the menu action lets the list appear and lay out its rows before they are
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = AppHarness.garageList(home);
        // Row view 1 is expected to show adapter item 1, so both intents are checked against that
        // garage.
        Garage garage = AppHarness.garages(home).get(1);

        rows.getChildAt(1).performClick();
        assertDetailOf(shadowOf(home).getNextStartedActivity(), garage);
        rows.getChildAt(1).findViewById(R.id.iv_direction).performClick();
        assertDirections(shadowOf(home).getNextStartedActivity(), garage);

        // With no last known fix, the icon only shows the try-again toast.
        shadowOf(AppHarness.locationManager()).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, null);
        rows.getChildAt(1).findViewById(R.id.iv_direction).performClick();
        assertEquals(home.getString(R.string.try_get_location_again), ShadowToast.getTextOfLatestToast());

        // Permission granted but providers off: a dialog shows the location_service_not_enabled
        // message and no activity is started.
        AppHarness.setLocation(true, false);
        rows.getChildAt(1).findViewById(R.id.iv_direction).performClick();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(home.getString(R.string.location_service_not_enabled), message.getText().toString());
        assertTrue(shadowOf(home).getNextStartedActivity() == null);
    }
}
