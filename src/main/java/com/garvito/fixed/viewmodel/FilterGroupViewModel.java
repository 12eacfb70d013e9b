/*
 * Holds one filter group: its options, which of them are chosen, and a summary label exposed for
 * data binding. Multi-choice groups keep chosen positions in selectedIndices and report option ids
 * joined by "|". Single-choice groups keep one position in selectedIndex. setOptions must run
 * before any method that reads positions, since each one looks options up by parsed index.
 */
package com.garvito.fixed.viewmodel;

import android.databinding.ObservableField;
import android.text.TextUtils;

import com.garvito.fixed.model.CodeLabel;

import java.util.ArrayList;
import java.util.List;

public class FilterGroupViewModel extends BaseViewModel {
    private ObservableField<String> summary = new ObservableField<>();
    private ObservableField<Boolean> expanded = new ObservableField<>(false);
    private String key;
    private String title;
    private String defaultLabel;
    private List<FilterOption> options;
    // Positions in options of the chosen entries, kept as strings
    private List<String> selectedIndices;
    /**
     * Position of the single chosen option as a string. The empty string set by the constructor
     * means nothing is chosen.
     */
    private String selectedIndex;

    public FilterGroupViewModel(String key, String title, String defaultLabel) {
        super();
        this.key = key;
        this.title = title;
        this.defaultLabel = defaultLabel;
        selectedIndices = new ArrayList<>();
        selectedIndex = "";
    }

    public void setSelectedIndex(String selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setOptions(List<FilterOption> options) {
        this.options = options;
    }

    public String getKey() {
        return key;
    }

    public void setSelectedIndices(List<String> selectedIndices) {
        this.selectedIndices = selectedIndices;
    }

    public String getTitle() {
        return title;
    }

    public String getDefaultLabel() {
        return defaultLabel;
    }

    public List<FilterOption> getOptions() {
        return options;
    }

    public ObservableField<String> getSummaryLabel() {
        return summary;
    }

    // Toggles every selected option and shows their names as the summary
    public void updateSummary(){
        // Labels follow selection order. For example, positions ["2","0"] over options named A, B,
        // C produce the summary "C, A".
        String[] selectedLabels = new String[selectedIndices.size()];
        for (int i=0; i<selectedIndices.size(); i++){
            // A non-numeric entry throws NumberFormatException, and a position past the end of
            // options throws IndexOutOfBoundsException.
            int index = Integer.parseInt(selectedIndices.get(i));
            options.get(index).toggle();

            selectedLabels[i] = options.get(index).getName();
        }

        // An empty selection joins to the empty string, not null.
        summary.set(TextUtils.join(", ", selectedLabels));
    }

    public void clearSelection(){
        for (int i=0; i<selectedIndices.size(); i++){
            int index = Integer.parseInt(selectedIndices.get(i));
            options.get(index).toggle();
        }
        // The list is emptied only after the loop, because the loop needs the positions to find
        // which options to toggle.
        selectedIndices.clear();
        // The summary becomes null here, unlike the empty string updateSummary gives for no
        // selection.
        summary.set(null);
    }

    // Code "0" stands for no distance limit, which shows no summary
    public void applySelection(){
        // Throws NumberFormatException while selectedIndex is still the constructor's empty
        // string.
        int index = Integer.parseInt(selectedIndex);
        // Requires options built from CodeLabel. Brand or garage-type options return null here.
        CodeLabel codeLabel = options.get(index).getDistanceItem();
        if (codeLabel.getCode().equals("0")){
            summary.set(null);
        } else {
            summary.set(codeLabel.getLabel());
        }
    }

    public List<String> getSelectedIndices() {
        return selectedIndices;
    }

    public String getSelectedIndex() {
        return selectedIndex;
    }

    public String getSelectedIds() {
        // For example, positions ["1","3"] whose options have ids "7" and "9" give "7|9". No
        // selection gives the empty string.
        String[] selectedIds = new String[selectedIndices.size()];
        for (int i=0; i<selectedIndices.size(); i++){
            int index = Integer.parseInt(selectedIndices.get(i));
            selectedIds[i] = options.get(index).getId();
        }

        return TextUtils.join("|", selectedIds);
    }

    public String getSelectedId() {
        // Null or empty means nothing is chosen, and the null result leaves the list's distance
        // unset.
        if (selectedIndex==null || selectedIndex.equals("")){
            return null;
        }

        int index = Integer.parseInt(selectedIndex);
        return options.get(index).getId();
    }
}
