// Stand-in for com.google.firebase:firebase-messaging (push delivery needs the project's Firebase
// configuration, which can't be had): only the members the app calls. The push token is made on
// this device, once per process; no message ever arrives from a server.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;

    private String token;

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /** This process's token, made on first call. */
    public synchronized Task<String> getToken() {
        if (token == null) {
            token = "standin-" + UUID.randomUUID();
        }
        return Tasks.forResult(token);
    }

    /** Forgets the token; the next getToken makes a new one. */
    public synchronized Task<Void> deleteToken() {
        token = null;
        return Tasks.forResult(null);
    }
}
