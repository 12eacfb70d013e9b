/*
 * Wraps one filter choice, a brand, a garage type or a distance, behind a common id and name, plus
 * a checked state for binding. Each constructor sets one of the three items, and the getters pick
 * whichever is set.
 */
package com.garvito.fixed.viewmodel;

import android.databinding.ObservableField;

import com.garvito.fixed.model.Brand;
import com.garvito.fixed.model.CodeLabel;
import com.garvito.fixed.model.GarageType;

public class FilterOption extends BaseViewModel {
    private ObservableField<Boolean> checkedState = new ObservableField<>(false);
    private Brand brandItem;
    private GarageType garageItem;
    private CodeLabel distanceItem;

    public FilterOption(Brand item) {
        super();
        brandItem = item;
    }

    public FilterOption(GarageType item) {
        super();
        garageItem = item;
    }

    public FilterOption(CodeLabel item) {
        super();
        distanceItem = item;
    }

    /**
     * Checks garage type, then brand, then distance; with only one item set, the order does not
     * change the result. With no item set, the result is null.
     */
    public String getId(){
        if (garageItem!=null){
            return garageItem.getGarageTypeId();
        } else if (brandItem!=null){
            return brandItem.getBrandId();
        } else if (distanceItem!=null){
            return distanceItem.getCode();
        } else {
            return null;
        }
    }

    public String getName(){
        if (garageItem!=null){
            return garageItem.getGarageTypeName();
        } else if (brandItem!=null){
            return brandItem.getBrandName();
        } else if (distanceItem!=null){
            return distanceItem.getLabel();
        } else {
            return null;
        }
    }

    public ObservableField<Boolean> getCheckedState() {
        return checkedState;
    }

    /**
     * Null for brand and garage-type options.
     */
    public CodeLabel getDistanceItem() {
        return distanceItem;
    }

    /**
     * The state starts false, so an odd number of toggles leaves the option checked and an even
     * number leaves it unchecked.
     */
    public void toggle() {
        Boolean currentValue = checkedState.get();
        checkedState.set(!currentValue);
    }
}
