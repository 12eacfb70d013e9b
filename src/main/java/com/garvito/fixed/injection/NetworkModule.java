/*
 * Creates the objects the component injects, each derived from the held application: a preferences
 * holder, the system location manager and a Retrofit GarageApi. Every call builds a new object,
 * and reuse comes from the caching providers around it. The API runs on an OkHttp client that logs
 * full traffic, does not retry failed connections and rewrites a header on each request. Responses
 * are converted with Gson.
 */
package com.garvito.fixed.injection;

import android.content.Context;
import android.location.LocationManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import com.garvito.fixed.CFApplication;
import com.garvito.fixed.PreferencesHolder;
import com.garvito.fixed.network.GarageApi;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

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
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BODY level logs the headers and bodies of every request and response.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // With retries off, a failed connection goes straight to the caller's onFailure instead of
        // being tried again.
        builder.retryOnConnectionFailure(false)
                .addInterceptor(loggingInterceptor)
                .addInterceptor(new Interceptor() {
                    // Sets a JSON content type on every outgoing request
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        // header() replaces any Content-Type value already on the request. Method
                        // and body are copied over unchanged, so only that header differs.
                        Request original = chain.request();
                        Request.Builder requestBuilder = original.newBuilder()
                                .header("Content-Type", "application/json;charset=UTF-8")
                                .method(original.method(), original.body());

                        Request request = requestBuilder.build();
                        return chain.proceed(request);
                    }
                });
        OkHttpClient client = builder.build();

        // Gson turns response JSON into BaseResponse. The relative paths in GarageApi resolve
        // against this base URL.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://backend.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        return retrofit.create(GarageApi.class);
    }
}
