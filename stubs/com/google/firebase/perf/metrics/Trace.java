// Stand-in for com.google.firebase:firebase-perf (not served by the registry): the trace the app
// starts when a screen begins loading and stops once it has shown its data. Nothing is reported;
// the trace only keeps its start and stop times.
package com.google.firebase.perf.metrics;

public class Trace {
    private final String name;
    private long startTimeMillis = -1;
    private long stopTimeMillis = -1;

    public Trace(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Starts the trace once; later calls, as after a stop, do nothing. */
    public void start() {
        if (startTimeMillis < 0) {
            startTimeMillis = System.currentTimeMillis();
        }
    }

    /** Stops a started trace once; a trace never started, or already stopped, is left as it is. */
    public void stop() {
        if (startTimeMillis >= 0 && stopTimeMillis < 0) {
            stopTimeMillis = System.currentTimeMillis();
        }
    }
}
