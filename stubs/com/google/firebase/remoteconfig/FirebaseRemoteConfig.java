<<<<<<< HEAD
// Stand-in for com.google.firebase:firebase-config (not served by the registry): only the members
// the app calls. There is no remote server here, so no value is ever fetched: every key reads as
// the empty string, as Firebase reads a key it does not hold.
=======
// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (firebase-config, not served by
// any registry). Only the members the app calls. Values come from the in-app defaults (none are set,
// so a key reads as ""), and a fetch completes at once with no change.
>>>>>>> part/core-data
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

<<<<<<< HEAD
public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

=======
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    public static final String DEFAULT_VALUE_FOR_STRING = "";

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
>>>>>>> part/core-data
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

<<<<<<< HEAD
=======
    public String getString(String key) {
        synchronized (defaults) {
            String value = defaults.get(key);
            return value != null ? value : DEFAULT_VALUE_FOR_STRING;
        }
    }

>>>>>>> part/core-data
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

<<<<<<< HEAD
    /** Completes with false: nothing new was fetched, so nothing new was activated. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }

    public String getString(String key) {
        return "";
    }
=======
    /** No remote values: the activated config does not change, so the result is false. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }
>>>>>>> part/core-data
}
