/*
 * Builds one Retrofit client for ApiInterface against BASE_URL_2 with a Gson converter, and hands
 * the same service object to every caller.
 */
package com.mobile.newbonrixlead.ApiCalls;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    public static final String BASE_URL_2 = "https://api.example/index.php/users/";
    public static final String BASE_URL = "https://restcountries.eu/rest/";
    static Gson gson = new GsonBuilder()
            .setLenient()
            .create();

    private static final Retrofit RETROFIT = new Retrofit.Builder()
            .baseUrl(BASE_URL_2)
            .addConverterFactory(GsonConverterFactory.create())
            .build();
    private static final ApiInterface SERVICE = RETROFIT.create(ApiInterface.class);

    public static ApiInterface getService() {

        return SERVICE;
    }
}
