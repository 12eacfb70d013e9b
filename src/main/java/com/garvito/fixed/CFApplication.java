/*
 * Builds the app-wide injection component and stores it in static fields when the process starts,
 * before any activity runs.
 */
package com.garvito.fixed;

import android.app.Application;
import android.content.Context;

import com.garvito.fixed.injection.AppComponent;
import com.garvito.fixed.injection.AppComponentImpl;
import com.garvito.fixed.injection.NetworkModule;

public class CFApplication extends Application {

    /**
     * Null until onCreate runs; code reading these statics depends on the Application having been
     * created first.
     */
    public static AppComponent component;
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();

        appContext = getApplicationContext();

        // The network module receives this Application as its context.
        component = AppComponentImpl.builder().networkModule(new NetworkModule(this)).build();

        component.injectApplication(this);

    }

}
