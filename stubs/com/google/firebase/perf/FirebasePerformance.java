// Stand-in for com.google.firebase:firebase-perf (not served by the registry): only the members
// the app calls. There is no performance backend here, so traces only keep their own timing.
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

    /** A new, not yet started trace under the given name. */
    public Trace newTrace(String traceName) {
        return new Trace(traceName);
    }
}
