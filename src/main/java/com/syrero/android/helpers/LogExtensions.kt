package com.syrero.android.helpers

/**
 * The receiver is unused; every call logs the same way regardless of caller.
 */
fun Any.logMessage(message: String){ Tm.a_2.a.i(message)}
