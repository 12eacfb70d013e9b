/*
 * Callbacks for detail and directions clicks; no arguments are passed.
 */
package com.garvito.fixed.network;

public interface SelectionListener {
  public void onDetailClick();
  public void onDirectionsClick();
}
