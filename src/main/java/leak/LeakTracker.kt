package leak

import com.facebook.common.references.SharedReference

/** Receives reports of leaked [SharedReference]s. */
interface LeakTracker {
  /** Invoked when a leak has been detected. */
  fun onLeakDetected(reference: SharedReference<Any>, stacktrace: Throwable?)

  /** Returns whether this instance is designed to track. */
  fun isTracking(): Boolean
}
