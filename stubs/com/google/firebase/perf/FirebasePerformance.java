// Stand-in for com.google.firebase:firebase-perf (not served by the registry): only the members
// the app calls. Traces time themselves on the device; nothing is uploaded.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

public class FirebasePerformance {
    private static FirebasePerformance instance;

    public static synchronized FirebasePerformance getInstance() {
        if (instance == null) {
            instance = new FirebasePerformance();
        }
        return instance;
    }

    public Trace newTrace(String traceName) {
        return new Trace(traceName);
    }
}
