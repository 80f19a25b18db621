/*
 * Leak tracker that reports it is not tracking and ignores every detected leak.
 */
package leak

import com.facebook.common.references.SharedReference

/** No-op implementation of a [LeakTracker]. */
class NoOpLeakTracker : LeakTracker {
  override fun isTracking() = false

  override fun onLeakDetected(reference: SharedReference<Any>, stacktrace: Throwable?) = Unit
}
