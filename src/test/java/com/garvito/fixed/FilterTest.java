/*
 * Drives the filter screen from a loaded Home with Robolectric: the toolbar opens FilterActivity,
 * each group row opens a FilterItemListActivity, and taps or a button finish it. The result is
 * handed back with request code 320, and Search hands Home its result with 122 so Home reloads its
 * garages. Group rows are indexed 0 for brands, 1 for garage types and 2 for distance. The backend
 * must be running through AppHarness, and homeFiltered builds on HomeTest.homeWithGarages.
 */
package com.garvito.fixed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvito.fixed.model.Garage;
import com.garvito.fixed.views.activities.FilterActivity;
import com.garvito.fixed.views.activities.FilterItemListActivity;
import com.garvito.fixed.views.activities.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Choosing brands, garage types and distance, and Home reloading with them. */
@RunWith(RobolectricTestRunner.class)
public class FilterTest {

    /**
     * Each test starts the backend; the failure test unplugs it and then starts it again in a
     * finally block so the state after it matches this setup.
     */
    @Before
    public void setUp() throws Exception {
        AppHarness.startBackend();
    }

    private static RecyclerView rows(Activity activity) {
        // Idling the main looper first lets pending layout and delivered results settle, so the
        // rows read next reflect the latest picks.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.rv_filter_list);
    }

    /** The group's summary, or its hint when nothing is picked. */
    private static String summary(FilterActivity filter, int group) {
        // The value TextView is the second child of a group row; an empty value reads as its hint,
        // e.g. "hint: All brands".
        TextView value = (TextView) ((android.view.ViewGroup) rows(filter).getChildAt(group)).getChildAt(1);
        return value.getText().length() > 0 ? value.getText().toString() : "hint: " + value.getHint();
    }

    private static FilterActivity openFilters(HomeActivity home) {
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_filter, 0);
        FilterActivity filter = AppHarness.startNext(home, FilterActivity.class);
        // The filter groups load behind a progress dialog, so the rows exist only once that dialog
        // is hidden.
        AppHarness.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return filter;
    }

    /** Opens the group's list, taps the rows and, unless it returned on a tap, presses the button. */
    private static FilterItemListActivity pick(FilterActivity filter, int group, String button, int... positions) {
        // Positions are child indexes of the visible option rows; a null button is used for the
        // distance group, which finishes on a single tap.
        rows(filter).getChildAt(group).performClick();
        FilterItemListActivity list = AppHarness.startNext(filter, FilterItemListActivity.class);
        for (int position : positions) {
            rows(list).getChildAt(position).performClick();
        }
        if (button != null) {
            AppHarness.withText(list, button).performClick();
        }
        // The list must already be finishing, from the button or the tap, before its result is
        // passed back with 320.
        assertTrue(list.isFinishing());
        AppHarness.returnResult(list, filter, 320);
        return list;
    }

    private static List<String> ids(HomeActivity home) {
        List<String> ids = new ArrayList<>();
        for (Garage garage : AppHarness.garages(home)) {
            ids.add(garage.getGarageId());
        }
        return ids;
    }

    /** Volkswagen and Ford, general repair and body shops, within 5 km, searched from Home. */
    private static HomeActivity homeFiltered() {
        HomeActivity home = HomeTest.homeWithGarages();
        FilterActivity filter = openFilters(home);
        assertEquals("hint: All brands", summary(filter, 0));
        assertEquals("hint: All garage types", summary(filter, 1));
        assertEquals("hint: Any distance", summary(filter, 2));

        // Brand rows 1 and 2 and type rows 0 and 2 are picked with OK; distance row 3 ends its
        // list at once, giving "Within 5 km".
        pick(filter, 0, "OK", 1, 2);
        pick(filter, 1, "OK", 0, 2);
        pick(filter, 2, null, 3);
        assertEquals("Volkswagen, Ford", summary(filter, 0));
        assertEquals("General repair, Body shop", summary(filter, 1));
        assertEquals("Within 5 km", summary(filter, 2));

        AppHarness.withText(filter, "Search").performClick();
        // Search finishes the filter screen and its result, with 122, makes Home reload; with
        // these filters only garages 19 and 13 remain, in that order.
        AppHarness.returnResult(filter, home, 122);
        AppHarness.waitFor(() -> ids(home).equals(Arrays.asList("19", "13")));
        return home;
    }

    @Test
    public void picksInEachGroupAreSummedUpAndHomeReloadsWithThem() {
        homeFiltered();
    }

    @Test
    public void reopeningShowsThePicksAndTheClearButtonsEmptyAGroupOrAllFilters() {
        // Reopening the filters starts from the picks made before, as the brand summary shows.
        HomeActivity home = homeFiltered();
        FilterActivity filter = openFilters(home);
        assertEquals("Volkswagen, Ford", summary(filter, 0));

        rows(filter).getChildAt(0).performClick();
        FilterItemListActivity brands = AppHarness.startNext(filter, FilterItemListActivity.class);
        RecyclerView options = rows(brands);
        // Row 1 (Volkswagen) was picked and row 0 was not, so the check icons must be the checked
        // and unchecked drawables, compared by resource id.
        ImageView checked = options.getChildAt(1).findViewById(R.id.iv_check);
        ImageView unchecked = options.getChildAt(0).findViewById(R.id.iv_check);
        assertEquals(R.drawable.ic_checked, shadowOf(checked.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_unchecked, shadowOf(unchecked.getDrawable()).getCreatedFromResId());
        // Clear inside the list empties only the brand group; the filter screen then shows its
        // hint again.
        AppHarness.withText(brands, "Clear").performClick();
        AppHarness.returnResult(brands, filter, 320);
        assertEquals("hint: All brands", summary(filter, 0));

        // Clear on the filter screen drops all filters, so Home reloads the full first page of 20
        // with garage 19 first.
        AppHarness.withText(filter, "Clear").performClick();
        AppHarness.returnResult(filter, home, 122);
        AppHarness.waitFor(() -> AppHarness.garages(home).size() == 20);
        assertEquals("19", ids(home).get(0));
    }

    @Test
    public void distanceIsAPlainListThatReturnsOnOneTap() {
        HomeActivity home = HomeTest.homeWithGarages();
        FilterActivity filter = openFilters(home);
        rows(filter).getChildAt(2).performClick();
        FilterItemListActivity distances = AppHarness.startNext(filter, FilterItemListActivity.class);
        RecyclerView options = rows(distances);
        // Distance rows hide the check icon and the list offers no Clear button, since one tap
        // decides.
        assertEquals(View.GONE, options.getChildAt(0).findViewById(R.id.iv_check).getVisibility());
        ArrayList<View> buttons = new ArrayList<>();
        distances.getWindow().getDecorView().findViewsWithText(buttons, "Clear", View.FIND_VIEWS_WITH_TEXT);
        assertTrue("no buttons shown", buttons.isEmpty());
        options.getChildAt(0).performClick();
        AppHarness.returnResult(distances, filter, 320);
        // Row 0 is the no-limit choice, which gives no summary, so the hint stays.
        assertEquals("hint: Any distance", summary(filter, 2));
    }

    @Test
    public void aFailureToLoadTheFiltersToastsAndHidesTheProgress() throws Exception {
        HomeActivity home = HomeTest.homeWithGarages();
        // The backend is down before the filters open, so their load fails; it is restarted even
        // if openFilters throws.
        AppHarness.unplugBackend();
        try {
            openFilters(home);
        } finally {
            AppHarness.startBackend();
        }
        // The failed load must show the server_error toast and still hide the progress dialog.
        assertEquals(home.getString(R.string.server_error), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
