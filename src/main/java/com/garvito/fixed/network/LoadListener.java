package com.garvito.fixed.network;

public interface LoadListener {
  public void onLoadStarted();
  public void onLoadFinished();
}
