/*
 * Runs the garage list, filter and detail view models against the backend replacement over HTTP.
 * Every test first points the JVM's proxy at the backend, then sets a Results listener on a model,
 * starts a load and waits for the callback before checking what came back. The list tests trace
 * paging, distance order and filtering with fixed data. The detail test also covers two
 * server-error paths, one of them through a one-off HttpServer that answers every request with a
 * success holding no garage.
 */
package com.garvito.fixed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.location.Location;

import com.garvito.fixed.model.Garage;
import com.garvito.fixed.viewmodel.FilterGroupViewModel;
import com.garvito.fixed.viewmodel.FilterLoader;
import com.garvito.fixed.viewmodel.FilterOption;
import com.garvito.fixed.viewmodel.GarageDetailViewModel;
import com.garvito.fixed.viewmodel.GarageListViewModel;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The app's view models against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {
    /**
     * Fixed fix used as the origin for distances; its provider string matches
     * LocationManager.NETWORK_PROVIDER.
     */
    private static final Location CENTRE = new Location("network");

    static {
        CENTRE.setLatitude(52.3676);
        CENTRE.setLongitude(4.9041);
    }

    /**
     * startBackend reuses a running server and starts one only when none exists, so a test that
     * unplugs the backend still leaves a fresh one for the next test.
     */
    @Before
    public void setUp() throws Exception {
        AppHarness.startBackend();
    }

    /**
     * The Results listener's result is cast to a garage list here, and the suppression covers that
     * cast.
     */
    @SuppressWarnings("unchecked")
    private static List<Garage> load(GarageListViewModel model, Location location, int page) {
        Results results = new Results();
        // The listener is set before the load starts, so the callback cannot arrive unseen.
        model.setListener(results);
        model.loadGarages(location, page);
        assertTrue(results.await().success);
        return (List<Garage>) results.result;
    }

    /**
     * Worked case: page 1 is full with 20, page 2 holds the remaining 16 for 36 in all, and page 3
     * comes back empty, which marks the end.
     */
    @Test
    public void garagesComeNearestFirstInPagesOfTwentyUntilAnEmptyPage() {
        GarageListViewModel model = new GarageListViewModel();
        List<Garage> all = new ArrayList<>(load(model, CENTRE, 1));
        assertEquals(20, all.size());
        all.addAll(load(model, CENTRE, 2));
        assertEquals(36, all.size());
        assertTrue(load(model, CENTRE, 3).isEmpty());

        // 36 distinct ids means the two pages do not overlap, and comparing neighbours across the
        // whole list, including the page boundary, checks that the order holds across pages as
        // well as within each.
        Set<String> ids = new HashSet<>();
        for (int i = 0; i < all.size(); i++) {
            ids.add(all.get(i).getGarageId());
            if (i > 0) {
                assertTrue(all.get(i - 1).getDistance() <= all.get(i).getDistance());
            }
        }
        assertEquals(36, ids.size());
        // Garage 19 lies at 52.36427, 4.87423: 2.06 km from the centre.
        assertEquals("19", all.get(0).getGarageId());
        assertEquals(2.06, all.get(0).getDistance(), 0.01);
    }

    /**
     * With a null location the first page is still full, but no distance is worked out, so each
     * one is null rather than 0.
     */
    @Test
    public void withoutALocationGaragesHaveNoDistance() {
        List<Garage> garages = load(new GarageListViewModel(), null, 1);
        assertEquals(20, garages.size());
        for (Garage garage : garages) {
            assertNull(garage.getDistance());
        }
    }

    @Test
    public void filtersLimitBrandTypeAndDistance() {
        FilterLoader loader = new FilterLoader();
        List<FilterGroupViewModel> filters = loader.createFilters(RuntimeEnvironment.getApplication());
        // Arrays, because the callback lambda cannot assign local variables; done lets waitFor run
        // the main looper until the callback has fired.
        List<FilterOption>[] options = new List[3];
        boolean[] done = new boolean[1];
        loader.loadFilterData(RuntimeEnvironment.getApplication(), (success, brands, types, distances, message) -> {
            assertTrue(success);
            options[0] = brands;
            options[1] = types;
            options[2] = distances;
            done[0] = true;
        });
        AppHarness.waitFor(() -> done[0]);
        // Options come in the same order as the filter groups (brands, types, distances), so the
        // loop below can pair options[i] with filters.get(i).
        assertEquals(6, options[0].size());
        assertEquals("Toyota", options[0].get(0).getName());
        assertEquals(4, options[1].size());
        assertEquals("Tyres", options[1].get(1).getName());
        assertEquals(11, options[2].size());
        for (int i = 0; i < 3; i++) {
            filters.get(i).setOptions(options[i]);
        }
        // Volkswagen and Ford, general repair and body shops, within 5 km.
        filters.get(0).setSelectedIndices(new ArrayList<>(Arrays.asList("1", "2")));
        // Indices are passed as strings; brand and type take several, distance takes a single
        // index.
        filters.get(1).setSelectedIndices(new ArrayList<>(Arrays.asList("0", "2")));
        filters.get(2).setSelectedIndex("3");

        GarageListViewModel model = new GarageListViewModel();
        model.setFilters(filters);
        List<Garage> garages = load(model, CENTRE, 1);
        // Only garages 19 and 13 pass all three limits, and they still come nearest first.
        assertEquals(Arrays.asList("19", "13"), ids(garages));
        for (Garage garage : garages) {
            assertTrue(Arrays.asList("Volkswagen", "Ford").contains(garage.getBrandName()));
            assertTrue(Arrays.asList("General repair", "Body shop").contains(garage.getGarageTypeName()));
            assertTrue(garage.getDistance() <= 5);
        }

        // Null filters lift every limit, so the first page is full again.
        model.setFilters(null);
        assertEquals(20, load(model, CENTRE, 1).size());
    }

    private static List<String> ids(List<Garage> garages) {
        List<String> ids = new ArrayList<>();
        for (Garage garage : garages) {
            ids.add(garage.getGarageId());
        }
        return ids;
    }

    /**
     * Three paths: a known id loads, an unknown id fails, and a success response without a garage
     * also fails, the last two both with the server_error message.
     */
    @Test
    public void aGarageIsSelectedByIdAndAnUnknownIdOrASuccessWithoutAGarageIsAServerError() throws Exception {
        GarageDetailViewModel model = new GarageDetailViewModel();
        Results results = new Results();
        model.setListener(results);
        model.loadGarage("17");
        Garage garage = (Garage) results.await().result;
        assertEquals("BMW Body Jordaan 17", garage.getGarageName());
        assertEquals("Body shop", garage.getGarageTypeName());
        // Garage 17 has no mobile number, which DetailTest relies on when it checks that this
        // garage cannot be called.
        assertNull(garage.getGarageMobile());

        results = new Results();
        model.setListener(results);
        model.loadGarage("999");
        assertFalse(results.await().success);
        assertEquals(R.string.server_error, (int) results.messageRes);

        // Unplugging stops the backend and drops it, so the proxy can be pointed at the one-off
        // server below and the next setUp starts a new backend.
        AppHarness.unplugBackend();
        // Port 0 lets the system pick a free port, which is read back below for the proxy setting.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "{\"Success\":true,\"Data\":{\"Garage\":null}}".getBytes(StandardCharsets.UTF_8);
            // The declared length is the body's byte count, so the response is sent with a fixed
            // Content-Length.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        try {
            results = new Results();
            model.setListener(results);
            model.loadGarage("19");
            assertFalse(results.await().success);
            assertEquals(R.string.server_error, (int) results.messageRes);
        } finally {
            // Stopped with no delay even when an assertion fails, so the port does not outlive the
            // test.
            server.stop(0);
        }
    }
}
