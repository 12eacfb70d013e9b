/*
 * Callbacks to reload garages, load the next page and zoom.
 */
package com.garvito.fixed.network;

public interface LifecycleCallbacks   {
    void reloadGarages();
    void onLoadNextPage();
    void zoomToGarages();
}
