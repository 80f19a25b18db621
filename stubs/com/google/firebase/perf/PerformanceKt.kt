// Stand-in for com.google.firebase:firebase-perf (not served by the registry): the Kotlin
// accessor the app reads, Firebase.performance.
package com.google.firebase.perf

import com.google.firebase.Firebase

val Firebase.performance: FirebasePerformance
    get() = FirebasePerformance.getInstance()
