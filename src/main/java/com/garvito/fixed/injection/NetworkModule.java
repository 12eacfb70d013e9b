package com.garvito.fixed.injection;

import android.content.Context;
import android.location.LocationManager;

import c.aa;
import c.ac;
import c.u;
import c.x;

import com.garvito.fixed.CFApplication;
import com.garvito.fixed.PreferencesHolder;
import com.garvito.fixed.network.GarageApi;

import f.m;

import java.io.IOException;

public class NetworkModule {
    CFApplication application;

    public NetworkModule(CFApplication application) {
        this.application = application;
    }

    public PreferencesHolder provideAppService(){
        return new PreferencesHolder(application);
    }

    public LocationManager provideLocationManager(){
        return (LocationManager)application.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public GarageApi provideGarageApi(){
        c.b.a_2 loggingInterceptor = new c.b.a_2();
        loggingInterceptor.a(c.b.a_2.a_3.BODY);

        x.a_2 builder = new x.a_2();
        builder.a(false)
                .a(loggingInterceptor)
                .a(new u() {
                    // Sets a JSON content type on every outgoing request
                    @Override
                    public ac a(u.a_2 chain) throws IOException {
                        aa original = chain.a();
                        aa.a_2 requestBuilder = original.e()
                                .a("Content-Type", "application/json;charset=UTF-8")
                                .a(original.b(), original.d());

                        aa request = requestBuilder.a();
                        return chain.a(request);
                    }
                });
        x client = builder.a();

        m retrofit = new m.a_2()
                .a("http://backend.example/")
                .a(f.a.a.a_2.a())
                .a(client)
                .a();

        return retrofit.a(GarageApi.class);
    }
}
