/*
 * Callbacks for call and directions clicks; no arguments are passed.
 */
package com.garvito.fixed.network;

public interface FilterVisibilityListener {
    public void onCallClick();
    public void onDirectionsClick();
}
