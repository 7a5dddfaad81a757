package com.quatatec.earnsdk.install;

import com.quatatec.earnsdk.config.AppConfig;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The user's city, asked of the city-by-address service (AppConfig.sCityHost), which answers the
 * caller's city as plain text and needs no location permission; blocking, so it runs off the main
 * thread.
 */
public class AddressUtils {

    private static final OkHttpClient sClient = new OkHttpClient();

    /** The city's name, or "" when the service knows none or can't be reached. */
    public static String getCity() {
        try (Response response = sClient.newCall(new Request.Builder().url(AppConfig.sCityHost).build()).execute()) {
            return response.isSuccessful() ? response.body().string().trim() : "";
        } catch (IOException e) {
            return "";
        }
    }
}
