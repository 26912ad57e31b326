package com.privivan.english1100.connection;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitWebServiceAdapter {
    public static final String BASE_URL = "https://api.english-app.example/";


    /**
     * Builds a new Retrofit instance on every call. Retrofit rejects BASE_URL if its trailing
     * slash is removed.
     */
    public static APIWebService createAPI() {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit.create(APIWebService.class);
    }
}
