/*
 * Creates a Retrofit service for ApiService, with Gson for bodies and RxJava 1 Observables for
 * calls.
 */
package com.melleria.shoppingguide.network;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the API service. The system property shoppingguide.api.url, when set, replaces the base
 * address that the code names.
 */
public class ApiClient {
    public static final String URL_PROPERTY = "shoppingguide.api.url";

    /**
     * Builds a new Retrofit instance on every call, with nothing cached. The property, when set,
     * takes precedence over url; as a Retrofit base address, either value must end in "/".
     */
    public static ApiService getService(String url) {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(URL_PROPERTY, url))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
