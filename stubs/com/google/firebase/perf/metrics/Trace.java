// Stand-in for com.google.firebase:firebase-perf (not served by the registry): a named timer.
// start() marks the start, stop() the end; a trace counts only its first start and stop.
package com.google.firebase.perf.metrics;

public class Trace {
    private final String name;
    private long startNanos = -1;
    private long stopNanos = -1;

    public Trace(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void start() {
        if (startNanos < 0) {
            startNanos = System.nanoTime();
        }
    }

    public void stop() {
        if (startNanos >= 0 && stopNanos < 0) {
            stopNanos = System.nanoTime();
        }
    }

    /** Milliseconds between start and stop, or -1 before both have run. */
    public long getDurationMillis() {
        return stopNanos < 0 ? -1 : (stopNanos - startNanos) / 1_000_000;
    }
}
