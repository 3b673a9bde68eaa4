/*
 * Builds one Retrofit instance when the class loads, with a fixed base URL and Gson conversion,
 * and hands out NeerthaAPIService proxies from it.
 */
package com.welvirix.neertha.webservice;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIClient {
    private static final String BASE_URL = "https://api.example/apps/neertha-api/index.php/api/";

    private static Retrofit.Builder builder = new Retrofit.Builder().baseUrl(BASE_URL).addConverterFactory(GsonConverterFactory.create());

    private static Retrofit retrofit = builder.build();

    /**
     * Each call creates a proxy from the same shared Retrofit, so every service uses one base URL
     * and converter.
     */
    public static NeerthaAPIService createService(String tag) {
        return retrofit.create(NeerthaAPIService.class);
    }
}
