/*
 * Callbacks for clear and confirm actions; no arguments are passed.
 */
package com.garvito.fixed.network;

public interface LoadListener {
  public void onClearClick();
  public void onConfirmClick();
}
