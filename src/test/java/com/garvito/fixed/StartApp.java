package com.garvito.fixed;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.garvito.fixed.model.Garage;
import com.garvito.fixed.views.activities.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app as Android would, against the backend replacement: CFApplication from the
 * manifest, the launcher SplashActivity, then Home with a location fix in the city centre.
 * Prints the garages Home lists and saves a screenshot of Home.
 * Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHarness.startBackend();
        AppHarness.setLocation(true, true);
        HomeActivity home = AppHarness.launchHome();
        AppHarness.deliverFix(52.3676, 4.9041);
        AppHarness.waitFor(() -> !AppHarness.garages(home).isEmpty());

        for (Garage garage : AppHarness.garages(home)) {
            System.out.printf("%s  %s  %.2f km%n", garage.getGarageName(), garage.getGarageAddress(), garage.getDistance());
        }
        View screen = home.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/home.png");
        try (OutputStream out = new FileOutputStream(file)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
