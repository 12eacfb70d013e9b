/*
 * Exercises HomeActivity through Robolectric: location permission and provider flows, garage
 * markers on the map, the list mode swap, paging and reload. homeWithGarages is the shared
 * starting point, also used by FilterTest: it allows location, launches Home, delivers a fix at
 * 52.3676, 4.9041 and waits for the first page of 20 garages. Request codes used are 423 for the
 * permission, 422 for the app settings and 421 for the location settings. Paging goes from 20 to
 * 36 garages, after which the next page is empty.
 */
package com.garvito.fixed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.garvito.fixed.model.Garage;
import com.garvito.fixed.views.activities.HomeActivity;
import com.google.android.gms.maps.MapProbe;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Home's map, location flows, list mode, paging and reload. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private static final String LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;

    @Before
    public void setUp() throws Exception {
        AppHarness.startBackend();
    }

    static MapProbe map(HomeActivity home) {
        // MapProbe wraps the map fragment found by its id and reads markers and camera through it.
        return new MapProbe(home.getSupportFragmentManager().findFragmentById(R.id.fragment_map));
    }

    /** Home with page 1 of the garages near the centre. */
    static HomeActivity homeWithGarages() {
        // The first flag decides whether location permission is granted and the second whether
        // providers are on, as the flows below that set them to false show.
        AppHarness.setLocation(true, true);
        HomeActivity home = AppHarness.launchHome();
        AppHarness.deliverFix(52.3676, 4.9041);
        // Twenty garages is the size of page one, so this waits until the first load has landed.
        AppHarness.waitFor(() -> AppHarness.garages(home).size() == 20);
        return home;
    }

    private static boolean progressShowing() {
        // No dialog may have been shown yet, so a null latest dialog counts as no progress shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    /** Presses a button of the dialog shown last; the dialog handles the press on the main looper. */
    static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // The click is handled on the main looper, so it is idled before the caller checks what
        // followed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void garagesNearMeBecomeMarkersFramedWithTheUser() {
        HomeActivity home = homeWithGarages();

        MapProbe map = map(home);
        assertEquals(20, map.markers().size());
        for (Marker marker : map.markers()) {
            // Every marker must be on screen and carry its Garage as tag, and the user's point
            // must also be on screen, so the camera frames both.
            assertTrue(map.shows(marker.getPosition()));
            assertTrue(marker.getTag() instanceof Garage);
        }
        assertTrue(map.shows(new LatLng(52.3676, 4.9041)));
        assertFalse(progressShowing());
    }

    @Test
    public void aDeniedPermissionShowsTheRationaleWhoseOkAsksAgainAndAGrantLoads() {
        AppHarness.setLocation(false, true);
        HomeActivity home = AppHarness.launchHome();
        // With permission withheld, Home asks for it with request code 423.
        assertEquals(423, shadowOf(home).getLastRequestedPermission().requestCode);

        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(LOCATION, true);
        // -1 is PackageManager.PERMISSION_DENIED; with a rationale due, the dialog's positive
        // button asks again with the same code and permission.
        home.onRequestPermissionsResult(423, new String[] {LOCATION}, new int[] {-1});
        press(DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest again = shadowOf(home).getLastRequestedPermission();
        assertEquals(423, again.requestCode);
        assertEquals(LOCATION, again.requestedPermissions[0]);

        AppHarness.setLocation(true, true);
        // 0 is PackageManager.PERMISSION_GRANTED; once granted, a fix makes the first page load.
        home.onRequestPermissionsResult(423, new String[] {LOCATION}, new int[] {0});
        AppHarness.deliverFix(52.3676, 4.9041);
        AppHarness.waitFor(() -> AppHarness.garages(home).size() == 20);
    }

    @Test
    public void aPermissionDeniedForGoodLeadsToTheAppSettingsAndBackToUpdates() {
        AppHarness.setLocation(false, true);
        HomeActivity home = AppHarness.launchHome();

        // No rationale after a denial means it was denied for good, so the positive button opens
        // this app's details settings with 422.
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(LOCATION, false);
        home.onRequestPermissionsResult(423, new String[] {LOCATION}, new int[] {-1});
        press(DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult settings = AppHarness.startedForResult(home, 422);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals("package:com.garvito.fixed", settings.intent.getDataString());

        AppHarness.setLocation(true, true);
        // Coming back from the settings, with permission now on, restarts location updates, so the
        // next fix loads page one.
        shadowOf(home).receiveResult(settings.intent, 0, null);
        AppHarness.deliverFix(52.3676, 4.9041);
        AppHarness.waitFor(() -> AppHarness.garages(home).size() == 20);
    }

    @Test
    public void providersOffAskToTurnThemOnOrLoadWithoutALocation() {
        AppHarness.setLocation(true, false);
        HomeActivity home = AppHarness.launchHome();
        // With providers off, the negative button loads without a location, so garages come with
        // no distance.
        press(DialogInterface.BUTTON_NEGATIVE);
        AppHarness.waitFor(() -> AppHarness.garages(home).size() == 20);
        assertNull(AppHarness.garages(home).get(0).getDistance());

        // A second launch with providers still off shows the dialog again, and its positive button
        // opens the location settings with 421.
        HomeActivity again = AppHarness.launchHome();
        press(DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult settings = AppHarness.startedForResult(again, 421);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());

        AppHarness.setLocation(true, true);
        shadowOf(again).receiveResult(settings.intent, 0, null);
        // On return from the settings, the progress stays up until a fix arrives, after which
        // garages carry distances.
        assertTrue(progressShowing());
        AppHarness.deliverFix(52.3676, 4.9041);
        AppHarness.waitFor(() -> AppHarness.garages(again).size() == 20);
        assertNotNull(AppHarness.garages(again).get(0).getDistance());
    }

    @Test
    public void theListSlidesInWithRowsAndOutAgainAsTheMenuSwaps() {
        HomeActivity home = homeWithGarages();
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        SwipeRefreshLayout list = home.findViewById(R.id.sw_refresh);

        // The list action shows the list and swaps the menu so only the map action remains.
        toolbar.getMenu().performIdentifierAction(R.id.menu_list, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertNotNull(toolbar.getMenu().findItem(R.id.menu_map));
        assertNull(toolbar.getMenu().findItem(R.id.menu_list));

        RecyclerView rows = AppHarness.garageList(home);
        assertEquals("Volkswagen General Haven 19", text(rows.getChildAt(0), R.id.tv_garage_name));
        assertEquals("Javastraat 113, Amsterdam", text(rows.getChildAt(0), R.id.tv_garage_title));
        // The first row is garage 19 with its distance written to two decimals and the "Km" unit.
        assertEquals("2.06 Km", text(rows.getChildAt(0), R.id.tv_garage_distance));

        toolbar.getMenu().performIdentifierAction(R.id.menu_map, 0);
        // 500 ms lets the slide-out finish; only then is the list GONE and the list action back in
        // the menu.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, list.getVisibility());
        assertNotNull(toolbar.getMenu().findItem(R.id.menu_list));
    }

    private static void idleFrames() {
        // 100 ms of looper time lets layout passes and scroll callbacks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The footer's spinner, once the list is scrolled to its end. */
    private static View footerSpinner(HomeActivity home) {
        RecyclerView rows = AppHarness.garageList(home);
        // The last adapter position is the footer, so after scrolling there the last child is the
        // footer row with the spinner.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        idleFrames();
        return rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.loading);
    }

    @Test
    public void scrollingAndTheNextPageButtonAppendPagesUntilAnEmptyPageOrAnError() throws Exception {
        HomeActivity home = homeWithGarages();
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_list, 0);
        idleFrames();
        // While more pages may follow, the footer's spinner is visible.
        assertEquals(View.VISIBLE, footerSpinner(home).getVisibility());
        // Going back to the top makes the next scroll a fresh downward scroll, which is what the
        // scroll listener reacts to.
        AppHarness.garageList(home).scrollToPosition(0);
        idleFrames();

        // A 5000 px downward scroll reaches the end and loads page two, giving 36 garages and 37
        // adapter items with the footer.
        AppHarness.garageList(home).scrollBy(0, 5000);
        AppHarness.waitFor(() -> AppHarness.garages(home).size() == 36);
        idleFrames();
        assertEquals("19", AppHarness.garages(home).get(0).getGarageId());
        assertEquals(37, AppHarness.garageList(home).getAdapter().getItemCount());
        RecyclerView rows = AppHarness.garageList(home);
        // The last child is the footer, so only the rows before it are compared with the garage at
        // their adapter position.
        for (int i = 0; i < rows.getChildCount() - 1; i++) {
            View row = rows.getChildAt(i);
            assertEquals(AppHarness.garages(home).get(rows.getChildAdapterPosition(row)).getGarageName(),
                    text(row, R.id.tv_garage_name));
        }

        // The next page is empty: the count stays 36 and the footer's spinner hides.
        AppHarness.withText(home, "Next page").performClick();
        AppHarness.waitFor(() -> !progressShowing());
        assertEquals(36, AppHarness.garages(home).size());
        assertEquals(View.GONE, footerSpinner(home).getVisibility());

        // A failed page load shows the server_error toast and also hides the spinner; the backend
        // is started again whatever happens.
        AppHarness.unplugBackend();
        try {
            AppHarness.withText(home, "Next page").performClick();
            AppHarness.waitFor(() -> !progressShowing());
        } finally {
            AppHarness.startBackend();
        }
        assertEquals(home.getString(R.string.server_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, footerSpinner(home).getVisibility());
    }

    @Test
    public void swipeAndReloadFetchPageOneIntoAnEmptiedListAndTheFabFramesTheGarages() throws Exception {
        HomeActivity home = homeWithGarages();
        AppHarness.withText(home, "Next page").performClick();
        AppHarness.waitFor(() -> AppHarness.garages(home).size() == 36);

        // Reload empties the list at once, before page one comes back with 20 garages.
        AppHarness.withText(home, "Reload").performClick();
        assertTrue(AppHarness.garages(home).isEmpty());
        AppHarness.waitFor(() -> AppHarness.garages(home).size() == 20);

        AppHarness.withText(home, "Next page").performClick();
        AppHarness.waitFor(() -> AppHarness.garages(home).size() == 36);
        SwipeRefreshLayout swipe = home.findViewById(R.id.sw_refresh);
        // SwipeRefreshLayout keeps its listener in the private mListener field, read here by
        // reflection to run onRefresh as a swipe would; this depends on that field name.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        assertTrue(AppHarness.garages(home).isEmpty());
        AppHarness.waitFor(() -> AppHarness.garages(home).size() == 20);
        // After the swipe's reload, the list is back to page one and the refresh indicator is off.
        assertFalse(swipe.isRefreshing());

        MapProbe map = map(home);
        // Zooming to 16 at a far point puts the first marker off screen; "Show all garages" must
        // then frame every marker.
        map.moveCamera(new LatLng(52.0, 5.5), 16);
        assertFalse(map.shows(map.markers().get(0).getPosition()));
        AppHarness.withText(home, "Show all garages").performClick();
        for (Marker marker : map.markers()) {
            assertTrue(map.shows(marker.getPosition()));
        }
    }
}
