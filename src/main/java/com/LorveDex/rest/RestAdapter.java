package com.LorveDex.rest;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit service every Rest call goes through. The base URL is the system property
 * "shop.base.url" when set, else ApiUrls.BASE_URL; the service is kept and rebuilt only when that
 * URL changes.
 */
public class RestAdapter {
    private static RestService restService;
    private static String baseUrl;

    public static synchronized RestService getAdapter() {
        String url = System.getProperty("shop.base.url", ApiUrls.BASE_URL);
        if (restService == null || !url.equals(baseUrl)) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            restService = retrofit.create(RestService.class);
            baseUrl = url;
        }
        return restService;
    }
}
