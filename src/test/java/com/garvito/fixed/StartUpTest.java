/*
 * Starts SplashActivity as the launcher would and checks that the application's component exists,
 * that after its delay it finishes and starts Home, and that Home has a data-bound layout and a
 * map fragment with a presenter. The location permission is withheld first, so Home's map
 * readiness ends in a permission request.
 */
package com.garvito.fixed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.garvito.advanced_map_fragment.map_fragment.MapInfoWindowFragment;
import com.garvito.fixed.databinding.GarageListBindingImpl;
import com.garvito.fixed.views.activities.HomeActivity;
import com.garvito.fixed.views.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @Test
    public void splashOpensHomeAfterItsDelayAndHomeReachesTheMap() {
        AppHarness.setLocation(false, true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(CFApplication.component != null);

        assertNull(shadowOf(splash).peekNextStartedActivity());
        // Nothing was started yet; 1200 ms of looper time passes the splash delay so Home is
        // started and the splash finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertTrue(splash.isFinishing());
        HomeActivity home = AppHarness.startNext(splash, HomeActivity.class);
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup content = home.findViewById(android.R.id.content);
        // The root content view's tag is the generated binding, which shows the layout was
        // inflated through data binding.
        assertTrue(content.getChildAt(0).getTag() instanceof GarageListBindingImpl);
        MapInfoWindowFragment mapFragment = (MapInfoWindowFragment) home.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_map);
        assertNotNull(mapFragment.getPresenter());
        // onMapReady ran on the stand-in map: without the permission it asks for it with 423.
        assertEquals(423, shadowOf(home).getLastRequestedPermission().requestCode);
    }
}
