/*
 * Opens the garage detail screen from a parcelled intent carrying a garage id, waits until the
 * loaded garage or an error toast is shown, then drives its buttons. The tests cover the shown
 * fields and the up arrow, a server error for an unknown id, and calling, which needs CALL_PHONE
 * and is refused for a garage without a number. Directions depend on permission, providers and a
 * last known fix, which AppHarness sets before or between clicks.
 */
package com.garvito.fixed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;

import com.garvito.fixed.views.activities.GarageDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The garage detail shows the garage, calls it and opens directions. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {
    private static final String CALL = Manifest.permission.CALL_PHONE;

    @Before
    public void setUp() throws Exception {
        AppHarness.startBackend();
    }

    /** The detail screen as the app opens it, with the garage shown once it has loaded. */
    private static GarageDetailActivity open(String garageId, String shownText) {
        // The id travels as the "garageId" extra and the intent is parcelled, as the app's own
        // launch would be.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GarageDetailActivity.class);
        intent.putExtra("garageId", garageId);
        GarageDetailActivity detail = Robolectric.buildActivity(GarageDetailActivity.class, AppHarness.parcel(intent)).setup().get();
        // A null shownText means an error is expected, so the wait ends on any toast; otherwise it
        // ends once exactly one view holds the text.
        AppHarness.waitFor(() -> shownText == null ? ShadowToast.getTextOfLatestToast() != null
                : AppHarness.withTextCount(detail, shownText) == 1);
        return detail;
    }

    @Test
    public void theGarageIsShownAndTheUpArrowGoesBack() {
        GarageDetailActivity detail = open("19", "Volkswagen General Haven 19");
        // The number is matched with its surrounding spaces, as the label shows it.
        for (String text : new String[] {"Volkswagen", "General repair", " +31 6 3659 2801 ", "Javastraat 113, Amsterdam"}) {
            assertEquals(text, 1, AppHarness.withTextCount(detail, text));
        }
        // The up arrow is the toolbar's ImageButton child, and clicking it is expected to finish
        // the activity.
        Toolbar toolbar = detail.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(detail.isFinishing());
    }

    @Test
    public void anUnknownGarageIsAServerError() {
        GarageDetailActivity detail = open("999", null);
        assertEquals(detail.getString(R.string.server_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void callingNeedsThePermissionAndGoesAheadOnceItIsGranted() {
        // With the permission denied, the click asks for it with request code 0, which Robolectric
        // records as an ACTION_REQUEST_PERMISSIONS activity start.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(CALL);
        GarageDetailActivity detail = open("19", "Volkswagen General Haven 19");
        AppHarness.withText(detail, "Call").performClick();
        assertEquals(0, shadowOf(detail).getLastRequestedPermission().requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(detail).getNextStartedActivity().getAction());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CALL);
        // 0 is PackageManager.PERMISSION_GRANTED; answering request code 0 lets the activity go on
        // and place the call, whose tel URI carries the number without the label's outer spaces.
        detail.onRequestPermissionsResult(0, new String[] {CALL}, new int[] {0});
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+31 6 3659 2801", call.getData().toString());

        // Once granted, a second click calls straight away without asking again.
        AppHarness.withText(detail, "Call").performClick();
        assertEquals(Intent.ACTION_CALL, shadowOf(detail).getNextStartedActivity().getAction());
    }

    @Test
    public void aGarageWithoutANumberCannotBeCalled() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CALL);
        // Garage 17 has no mobile number, so the click ends in a toast and starts nothing.
        GarageDetailActivity detail = open("17", "BMW Body Jordaan 17");
        AppHarness.withText(detail, "Call").performClick();
        assertEquals(detail.getString(R.string.mobile_number_invalid), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void directionsNeedAFixAndOtherwiseAskForTheLocation() {
        AppHarness.setLocation(true, true);
        // The fix is delivered before the screen opens, so it is already the last known location
        // when Directions is clicked.
        AppHarness.deliverFix(52.3676, 4.9041);
        GarageDetailActivity detail = open("19", "Volkswagen General Haven 19");
        AppHarness.withText(detail, "Directions").performClick();
        Intent directions = shadowOf(detail).getNextStartedActivity();
        // The raw URI string keeps the commas encoded as %2C; the origin is the fix and the
        // destination the garage's coordinates.
        assertEquals("https://www.google.com/maps/dir/52.3676%2C4.9041/52.36427%2C4.87423", directions.getData().toString());

        // Clearing the last known fix makes the same click show a toast asking to try again
        // instead of opening directions.
        shadowOf(AppHarness.locationManager()).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, null);
        AppHarness.withText(detail, "Directions").performClick();
        assertEquals(detail.getString(R.string.try_get_location_again), ShadowToast.getTextOfLatestToast());

        // With the permission denied, the click asks for location permission under request code
        // 423.
        AppHarness.setLocation(false, true);
        AppHarness.withText(detail, "Directions").performClick();
        assertEquals(423, shadowOf(detail).getLastRequestedPermission().requestCode);
    }
}
