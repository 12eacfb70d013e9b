/*
 * Checks the rules paging relies on, without an activity: EndlessScrollListener reading a layout
 * manager whose item count and last visible position the test sets, and GarageAdapter's footer
 * row. The listener asks once for more on a downward scroll when the last visible position plus 5
 * passes the count, and not again until the count changes. The adapter adds a footer after its
 * items, and markLoadFailed hides the footer spinner until reset.
 */
package com.garvito.fixed;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.garvito.fixed.base.adapters.EndlessScrollListener;
import com.garvito.fixed.model.Garage;
import com.garvito.fixed.views.adapter.GarageAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules paging rests on: when the scroll listener asks for more, and the adapter's footer. */
@RunWith(RobolectricTestRunner.class)
public class PagingTest {

    /** A layout manager whose item count and last visible position the test sets. */
    static class Positions extends LinearLayoutManager {
        /**
         * The test writes these fields directly; the overrides return them in place of the real
         * layout state.
         */
        int count;
        int lastVisible;

        Positions() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public int getItemCount() {
            return count;
        }

        @Override
        public int findLastVisibleItemPosition() {
            return lastVisible;
        }
    }

    @Test
    public void moreIsAskedOnceNearTheEndOnDownwardScrollsUntilTheCountGrows() {
        RecyclerView view = new RecyclerView(RuntimeEnvironment.getApplication());
        Positions positions = new Positions();
        view.setLayoutManager(positions);
        int[] asked = new int[1];
        // A one-element array holds the request count because the lambda cannot assign a local
        // variable.
        EndlessScrollListener listener = new EndlessScrollListener(view, () -> asked[0]++);

        positions.count = 20;
        positions.lastVisible = 15;
        listener.onScrolled(view, 0, 10);
        assertEquals("15 + 5 is not past 20", 0, asked[0]);
        // At 16 the sum is 21, past 20, so only the direction keeps the upward scroll from asking.
        positions.lastVisible = 16;
        listener.onScrolled(view, 0, -10);
        assertEquals("an upward scroll never asks", 0, asked[0]);
        listener.onScrolled(view, 0, 10);
        assertEquals(1, asked[0]);
        // A second downward scroll at the same count of 20 does not ask again.
        listener.onScrolled(view, 0, 10);
        assertEquals("waits for the count to grow", 1, asked[0]);

        // Once the count grows to 36, 32 + 5 = 37 is past it and the listener asks again.
        positions.count = 36;
        positions.lastVisible = 32;
        listener.onScrolled(view, 0, 10);
        assertEquals(2, asked[0]);

        // A drop to 0 items, as after a reload, resets the listener, so 19 + 5 past 20 asks even
        // though 20 was the count of an earlier request.
        positions.count = 0;
        positions.lastVisible = -1;
        listener.onScrolled(view, 0, 10);
        positions.count = 20;
        positions.lastVisible = 19;
        listener.onScrolled(view, 0, 10);
        assertEquals("replaced data counts as new", 3, asked[0]);
    }

    @Test
    public void theFooterFollowsTheItemsAndItsSpinnerShowsAgainAfterAReset() {
        List<Garage> items = new ArrayList<>();
        GarageAdapter adapter = new GarageAdapter(RuntimeEnvironment.getApplication(), items, null, null);
        // An empty adapter has no footer either, so its count is 0.
        assertEquals("no footer without items", 0, adapter.getItemCount());
        List<String> inserted = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart + "+" + itemCount);
            }
        });

        adapter.addItems(Arrays.asList(new Garage(), new Garage()));
        assertEquals(3, adapter.getItemCount());
        // Garage rows use view type 205; the footer, at the last position, has a type of its own.
        assertEquals(205, adapter.getItemViewType(1));
        int footerType = adapter.getItemViewType(2);
        RecyclerView.ViewHolder footer = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), footerType);
        View spinner = footer.itemView.findViewById(R.id.loading);

        adapter.onBindViewHolder(footer, 2);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        // After a failed load the footer's spinner is hidden on the next bind.
        adapter.markLoadFailed();
        adapter.onBindViewHolder(footer, 2);
        assertEquals(View.GONE, spinner.getVisibility());
        // reset clears the failed state, so the footer binds with the spinner showing again.
        adapter.reset();
        adapter.onBindViewHolder(footer, 2);
        assertEquals("a reset shows it again", View.VISIBLE, spinner.getVisibility());

        adapter.addItems(Arrays.asList(new Garage(), new Garage(), new Garage()));
        // The first insert counts two items plus the footer from position 0; the next three go in
        // at 2, before the footer.
        assertEquals("the first page brings the footer, the next goes before it", Arrays.asList("0+3", "2+3"), inserted);
    }
}
