package com.garvito.fixed.network;

public interface FilterVisibilityListener {
    public void onFilterShown();
    public void onFilterHidden();
}
