package com.garvito.fixed.network;

public interface SelectionListener {
  public void onItemSelected();
  public void onItemDeselected();
}
