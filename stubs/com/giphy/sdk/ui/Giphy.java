// Stand-in for com.giphy.sdk:ui (not served by the registry): Giphy.configure, the one call the
// app makes on it. It keeps the API key and the verification flag for the GIF views.
package com.giphy.sdk.ui;

import android.content.Context;

public final class Giphy {
    private static String apiKey;
    private static boolean verificationMode;

    private Giphy() {
    }

    public static void configure(Context context, String apiKey, boolean verificationMode) {
        Giphy.apiKey = apiKey;
        Giphy.verificationMode = verificationMode;
    }

    /** The API key given to configure, read by the GIF views and GiphyCore. */
    public static String getApiKey() {
        return apiKey;
    }
}
