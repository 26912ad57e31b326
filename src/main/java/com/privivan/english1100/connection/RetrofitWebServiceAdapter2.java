package com.privivan.english1100.connection;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitWebServiceAdapter2 {

    // The system property "server.url" points the app at another server (README: the stand-in in stubs/).
    public static final String BASE_URL = System.getProperty("server.url", "https://api.english-app.example/");

    /**
     * Builds a new Retrofit instance on every call. Retrofit rejects BASE_URL if its trailing
     * slash is removed.
     */
    public static APIWebService createAPI() {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                // Answers come on the main thread, as Retrofit does by itself only where it detects Android.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit.create(APIWebService.class);
    }
}
