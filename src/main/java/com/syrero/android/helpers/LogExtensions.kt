/*
 * Debug-logs a message through Timber from any receiver, which is ignored.
 */
package com.syrero.android.helpers

import timber.log.Timber

fun Any.logMessage(message: String){ Timber.d(message)}
