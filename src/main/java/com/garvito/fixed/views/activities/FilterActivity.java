/*
 * Lets the user set up filter groups and returns them to the caller. The groups either arrive
 * ready-made in the "filterList" extra or, when "needRefreshFilterList" is present, are created by
 * FilterLoader and then given their options asynchronously. Tapping a group opens
 * FilterItemListActivity with that group's options and current selection under request 320.
 * onActivityResult then writes the returned selection into the group at the matching fixed index.
 * Confirm sends the whole group list back as RESULT_OK, and clear sends result code 1234 with no
 * data.
 */
package com.garvito.fixed.views.activities;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.util.Log;

import com.garvito.fixed.R;
import com.garvito.fixed.base.SerializableBaseModel;
import com.garvito.fixed.databinding.FilterPanelBinding;
import com.garvito.fixed.network.GarageSelectionListener;
import com.garvito.fixed.network.LoadListener;
import com.garvito.fixed.viewmodel.FilterGroupViewModel;
import com.garvito.fixed.viewmodel.FilterLoader;
import com.garvito.fixed.viewmodel.FilterOption;
import com.garvito.fixed.views.adapter.FilterGroupAdapter;

import java.io.Serializable;
import java.util.List;

public class FilterActivity extends BaseActivity implements LoadListener, GarageSelectionListener {

    private FilterGroupAdapter adapter;
    private FilterPanelBinding binding;
    private FilterLoader loader;

    private void setupAdapter() {
        loader = new FilterLoader();

        // Only the presence of this extra matters, not its value. With it, the groups from
        // createFilters are shown at once and filled later by loadFilters. Without it, the caller
        // must supply the list under "filterList", which is cast unchecked to a list of
        // FilterGroupViewModel.
        if (getIntent().hasExtra("needRefreshFilterList")) {
            adapter = new FilterGroupAdapter(this, loader.createFilters(this), this);
            loadFilters();
        } else {
            adapter = new FilterGroupAdapter(this, (List<FilterGroupViewModel>) getIntent()
                    .getSerializableExtra("filterList"), this);
        }

        binding.filterList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        binding.filterList.setAdapter(adapter);
    }

    private void loadFilters() {
        // The progress shown here is hidden at the end of the callback, on both success and
        // failure.
        showProgress();
        loader.loadFilterData(this, new FilterLoader.FilterLoadCallback() {
            @Override
            public void onFilterLoaded(boolean success, List<FilterOption> brands,
                                       List<FilterOption> garages, List<FilterOption> distances, Integer message) {
                // The groups must be in the order brand, garage, distance. Indices 0, 1 and 2 are
                // also used for those keys in onItemSelected and onActivityResult.
                if (success) {
                    adapter.getItems().get(0).setOptions(brands);
                    adapter.getItems().get(1).setOptions(garages);
                    adapter.getItems().get(2).setOptions(distances);
                } else {
                    showToast(message);
                }
                hideProgress();
            }
        });
    }

    @Override
    public void onItemSelected(SerializableBaseModel model, int position) {
        // The model is the group that FilterGroupAdapter bound to the tapped row.
        FilterGroupViewModel vm = (FilterGroupViewModel) model;

        Intent intent = createIntent(FilterItemListActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("flagFilter", vm.getKey());
        intent.putExtra("listFilter", (Serializable) vm.getOptions());

        // Brand and garage pass their selected indices as a serializable list. Distance passes a
        // single value from getSelectedIndex, which FilterItemListActivity reads back with
        // getStringExtra under the same key.
        if (vm.getKey().equals("brand")) {
            intent.putExtra("selectedItemIndex",
                    (Serializable) adapter.getItems().get(0).getSelectedIndices());
        } else if (vm.getKey().equals("garage")) {
            intent.putExtra("selectedItemIndex",
                    (Serializable) adapter.getItems().get(1).getSelectedIndices());
        } else if (vm.getKey().equals("distance")) {
            intent.putExtra("selectedItemIndex", adapter.getItems().get(2).getSelectedIndex());
        }

        // Request code 320 is the one matched in onActivityResult.
        startActivityForResult(intent, 320);
    }

    @Override
    public void onClearClick() {
        // 1234 is the clear result code, the same one FilterItemListActivity uses for its own
        // clear button. Here the caller gets no data intent.
        setResult(1234);
        finish();
    }

    @Override
    public void onConfirmClick() {
        Intent intent = new Intent();
        // The adapter's own list goes back under "filterList", the same key setupAdapter reads
        // when no refresh is requested.
        intent.putExtra("filterList", (Serializable) adapter.getItems());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 320:
                if (resultCode == Activity.RESULT_OK) {
                    // The child echoes back the group key it was started with, so the result is
                    // routed by that key and not by which row was tapped.
                    String backKey = data.getStringExtra("flagFilter");
                    if (backKey.equals("distance")) {
                        // Distance comes back as one position string, for example "2" for the
                        // third row. applySelection is called once the index is set.
                        adapter.getItems().get(2).setSelectedIndex(data.getStringExtra("selectedItemIndex"));
                        adapter.getItems().get(2).applySelection();
                    } else {
                        List<String> selectedIds = (List<String>) data.getSerializableExtra("selectedItemIndex");
                        if (backKey.equals("brand")) {
                            // The group is cleared before it is given the returned list of
                            // position strings, so the new list is not added on top of the old
                            // one. updateSummary runs last, once the selection is final.
                            adapter.getItems().get(0).clearSelection();
                            adapter.getItems().get(0).setSelectedIndices(selectedIds);
                            adapter.getItems().get(0).updateSummary();
                        } else if (backKey.equals("garage")) {
                            adapter.getItems().get(1).clearSelection();
                            adapter.getItems().get(1).setSelectedIndices(selectedIds);
                            adapter.getItems().get(1).updateSummary();
                        }
                    }
                }else if (resultCode == 1234) {
                    // A 1234 result comes from the child's clear button and carries only the group
                    // key. Brand and garage are cleared, while distance is left as it is.
                    String backKey = data.getStringExtra("flagFilter");
                    if (backKey.equals("brand")) {
                        adapter.getItems().get(0).clearSelection();
                    } else if (backKey.equals("garage")) {
                        adapter.getItems().get(1).clearSelection();
                    } else if (backKey.equals("distance")) {

                    }
                    Log.d("BaseActivity", "onActivityResult: FAILED");
                }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FilterItemListActivity uses the same layout and binding class. This screen sets the
        // layout's title variable to the search text.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_filter);
        binding.setTitle(getString(R.string.button_search_title));
        binding.setPresenter(this);
        setupToolbar();
        setToolbarTitle(R.string.filter_title);

        showBackButton();
        // setupAdapter must run after the binding exists, because it sets binding.filterList and
        // may show progress.
        setupAdapter();
    }
}
