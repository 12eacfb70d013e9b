package com.garvito.fixed.viewmodel;

import android.databinding.j;

import com.garvito.fixed.model.Brand;
import com.garvito.fixed.model.CodeLabel;
import com.garvito.fixed.model.GarageType;

public class FilterOption extends BaseViewModel {
    private j<Boolean> checkedState = new j<>(false);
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

    public j<Boolean> getCheckedState() {
        return checkedState;
    }

    public CodeLabel getDistanceItem() {
        return distanceItem;
    }

    public void toggle() {
        Boolean currentValue = checkedState.b();
        checkedState.a(!currentValue);
    }
}
