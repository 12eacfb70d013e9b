/*
 * Single callback fired on a row click, with no data.
 */
package com.garvito.fixed.network;

public interface Refreshable {
  public void onRowClick();
}
