// Stand-in for com.google.firebase:firebase-config (not served by the registry): only the members
// the app calls. There is no remote server here, so nothing new is ever fetched: the values are
// those of stubs/standin/remote_config.json (or of a system property standin.remoteConfig.<key>),
// and every other key reads as the empty string, as Firebase reads a key it does not hold.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** Completes with false: nothing new was fetched, so nothing new was activated. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }

    /**
     * The value the stand-in config holds for the key (the classpath resource
     * /standin/remote_config.json stands for the values the console publishes); a key it does not
     * hold reads as the empty string.
     */
    public String getString(String key) {
        return RemoteValues.get(key);
    }

    /** The published values, read once from the resource. */
    private static final class RemoteValues {
        private static final java.util.Map<String, String> VALUES = load();

        /**
         * A system property standin.remoteConfig.<key> stands for a value published later in the
         * console (e.g. a raised minimum app version), read on each call.
         */
        static String get(String key) {
            String value = System.getProperty("standin.remoteConfig." + key, VALUES.get(key));
            return value == null ? "" : value;
        }

        private static java.util.Map<String, String> load() {
            java.util.Map<String, String> values = new java.util.HashMap<>();
            try (java.io.InputStream in = FirebaseRemoteConfig.class.getResourceAsStream("/standin/remote_config.json")) {
                if (in != null) {
                    com.google.gson.JsonObject o = com.google.gson.JsonParser.parseReader(
                            new java.io.InputStreamReader(in, java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
                    for (java.util.Map.Entry<String, com.google.gson.JsonElement> e : o.entrySet()) {
                        if (e.getValue().isJsonPrimitive()) values.put(e.getKey(), e.getValue().getAsString());
                    }
                }
            } catch (java.io.IOException e) {
                throw new IllegalStateException("resource /standin/remote_config.json unreadable", e);
            }
            return values;
        }
    }
}
