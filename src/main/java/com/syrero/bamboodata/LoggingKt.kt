package com.syrero.bamboodata

import logging.ErrorLogger

/**
 * The message goes to both ErrorLogger and BambooLog. The runtime class name is the source.
 */
fun Any.log(message: String) {
    ErrorLogger.log(message)

    val source: String = this::class.java.simpleName
    BambooLog.appendLog(source, message)
}

/**
 * A debug-only trace under the runtime class name; unlike log, it is not kept in BambooLog.
 */
fun Any.logDebug(message: String) {
    android.util.Log.d(this::class.java.simpleName, message)
}
