package com.garvito.fixed.network;

public interface LifecycleCallbacks   {
    void onCreate();
    void onResume();
    void onDestroy();
}
