/*
 * Checks FilterGroupViewModel's two ways of picking on a brand group built from code and label
 * pairs. With several picks, string indices set each option's checked state, a comma-joined label
 * summary and pipe-joined codes, all emptied by clearSelection. With a single pick,
 * setSelectedIndex then applySelection sets one code, and the code "0" keeps its id but shows no
 * summary.
 */
package com.garvito.fixed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garvito.fixed.model.CodeLabel;
import com.garvito.fixed.viewmodel.FilterGroupViewModel;
import com.garvito.fixed.viewmodel.FilterOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FilterGroupViewModelTest {

    /**
     * The varargs alternate code and label, so ("4", "Renault", "5", "BMW") gives two options with
     * codes 4 and 5; an odd count throws on codeLabels[i + 1].
     */
    private static FilterGroupViewModel group(String... codeLabels) {
        List<FilterOption> options = new ArrayList<>();
        for (int i = 0; i < codeLabels.length; i += 2) {
            options.add(new FilterOption(new CodeLabel(codeLabels[i], codeLabels[i + 1])));
        }
        FilterGroupViewModel group = new FilterGroupViewModel("brand", "Brand", "All brands");
        group.setOptions(options);
        return group;
    }

    @Test
    public void picksAreCheckedSummedUpAndJoinedAsIdsUntilCleared() {
        FilterGroupViewModel group = group("4", "Renault", "5", "BMW", "6", "Peugeot");
        // Picks are given as string indices out of option order, and the summary and ids keep this
        // given order: "2" then "0" yields "Peugeot, Renault" and "6|4".
        group.setSelectedIndices(new ArrayList<>(Arrays.asList("2", "0")));
        // The summary is computed here, after the indices are set, and is then read back through
        // the observable label.
        group.updateSummary();
        assertEquals("Peugeot, Renault", group.getSummaryLabel().get());
        assertEquals("6|4", group.getSelectedIds());
        assertTrue(group.getOptions().get(0).getCheckedState().get());
        assertFalse(group.getOptions().get(1).getCheckedState().get());

        // Clearing resets all three outputs: the summary to null, the ids to an empty string and
        // every option's checked state to false.
        group.clearSelection();
        assertNull(group.getSummaryLabel().get());
        assertEquals("", group.getSelectedIds());
        assertFalse(group.getOptions().get(0).getCheckedState().get());
        assertFalse(group.getOptions().get(2).getCheckedState().get());
    }

    @Test
    public void theDistanceCodeZeroMeansNoLimitAndShowsNoSummary() {
        FilterGroupViewModel group = group("0", "No limit", "5", "Within 5 km");
        // Before any pick the single id is null, which differs from the "0" id that a no-limit
        // pick gives below.
        assertNull("nothing picked yet", group.getSelectedId());

        group.setSelectedIndex("1");
        group.applySelection();
        assertEquals("Within 5 km", group.getSummaryLabel().get());
        assertEquals("5", group.getSelectedId());

        // Picking code "0" still reports "0" as the id while the summary turns null, so the hint
        // shows instead of a label.
        group.setSelectedIndex("0");
        group.applySelection();
        assertNull(group.getSummaryLabel().get());
        assertEquals("0", group.getSelectedId());
    }
}
