/*
 * Shows the options of one filter group, chosen by the "flagFilter" extra, and returns the choice
 * to FilterActivity. Distance is single choice: a tap finishes at once with that row's position as
 * a string. Brand and garage are multi choice. Their checked states are restored from the passed
 * index list, each tap adds or removes the row's position string, and confirm returns the list.
 * Results carry the group key back under "flagFilter", and clear returns code 1234 with only that
 * key.
 */
package com.garvito.fixed.views.activities;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.view.View;

import com.garvito.fixed.R;
import com.garvito.fixed.base.SerializableBaseModel;
import com.garvito.fixed.databinding.FilterPanelBinding;
import com.garvito.fixed.network.GarageSelectionListener;
import com.garvito.fixed.network.LoadListener;
import com.garvito.fixed.viewmodel.FilterOption;
import com.garvito.fixed.views.adapter.FilterListAdapter;

import java.io.Serializable;
import java.util.List;

public class FilterItemListActivity extends BaseActivity implements LoadListener, GarageSelectionListener {
    private List<String> selectedIndexes;
    private String selectedDistance;
    private String filterFlag;
    private List<FilterOption> filterItems;
    private FilterListAdapter adapter;
    private FilterPanelBinding binding;

    private void setupList() {
        this.filterFlag = getIntent().getStringExtra("flagFilter");
        this.filterItems = (List<FilterOption>) getIntent().getSerializableExtra("listFilter");

        if (filterFlag.equals("distance")) {
            setToolbarTitle(R.string.distance_filter_title);
            // For distance the layout's bound visibility is set to GONE, because tapping a row
            // finishes the screen without a confirm step.
            binding.setVisibility(View.GONE);
            selectedDistance = getIntent().getStringExtra("selectedItemIndex");
        } else {
            if (filterFlag.equals("brand")) setToolbarTitle(R.string.brand_filter_title);
            else if (filterFlag.equals("garage")) setToolbarTitle(R.string.garage_filter_title);

            selectedIndexes = (List<String>) getIntent().getSerializableExtra("selectedItemIndex");
            // Each stored string is a row position. Parsing it checks the matching option, so the
            // list opens with the earlier choice. Every entry must be a valid position in
            // filterItems.
            for (String index : selectedIndexes) {
                filterItems.get(Integer.parseInt(index)).getCheckedState().set(true);
            }
        }

        // The last argument is true only for distance, which hides the check icon on each row.
        adapter = new FilterListAdapter(this, filterItems, this, filterFlag.equals("distance"));
        binding.filterList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        binding.filterList.setAdapter(adapter);
    }

    @Override
    public void onItemSelected(SerializableBaseModel item, int position) {
        if (filterFlag.equals("distance")) {
            Intent intent = new Intent();
            // The position is sent as a String because FilterActivity reads it with
            // getStringExtra.
            intent.putExtra("selectedItemIndex", String.valueOf(position));
            intent.putExtra("flagFilter", filterFlag);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            // FilterListAdapter toggles the option before calling here, so this reads the new
            // state. Positions are kept as strings, so remove(String) removes by value, not by
            // index: unchecking row 3 removes "3".
            boolean isAdded = ((FilterOption) item).getCheckedState().get();
            if (isAdded) {
                selectedIndexes.add(String.valueOf(position));
            } else {
                selectedIndexes.remove(String.valueOf(position));
            }
        }
    }

    @Override
    public void onClearClick() {
        Intent intent = new Intent();
        intent.putExtra("flagFilter", filterFlag);
        setResult(1234,intent);
        finish();
    }

    @Override
    public void onConfirmClick() {
        Intent intent = new Intent();
        intent.putExtra("selectedItemIndex", (Serializable) selectedIndexes);
        intent.putExtra("flagFilter", filterFlag);

        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_filter);
        // This screen labels its bound title with the OK text, where FilterActivity uses the
        // search text.
        binding.setTitle(getString(R.string.button_ok_title));
        binding.setPresenter(this);
        setupToolbar();

        showBackButton();
        setupList();
    }
}
