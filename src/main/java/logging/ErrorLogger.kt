/*
 * Sends everything to android.util.Log under the single tag "Bamboo", with nothing written
 * anywhere else. Many methods are aliases that differ only in log level, so the level is the one
 * thing that changes with the choice of method. Methods that take a throwable log its stack trace
 * along with the message.
 */
package logging

import android.util.Log

/**
 * App-wide log and error reporting. Messages go to the Android log under one tag; format strings
 * take String.format arguments ("%s").
 */
object ErrorLogger {
    private const val TAG = "Bamboo"

    fun report(throwable: Throwable) {
        Log.e(TAG, throwable.message, throwable)
    }

    fun logError(throwable: Throwable) {
        Log.e(TAG, throwable.message, throwable)
    }

    fun logError(message: String) {
        Log.e(TAG, message)
    }

    fun logError(throwable: Throwable, format: String, vararg args: Any?) {
        // String.format runs before logging with the default locale; arguments that do not fit the
        // pattern throw before anything is logged, e.g. "%d" with a String raises
        // IllegalFormatConversionException.
        Log.e(TAG, format.format(*args), throwable)
    }

    fun logException(throwable: Throwable) {
        Log.e(TAG, throwable.message, throwable)
    }

    fun logHandledException(throwable: Throwable) {
        // Handled exceptions are logged at warning level, unlike the error level of the other
        // throwable methods.
        Log.w(TAG, throwable.message, throwable)
    }

    fun logWarning(format: String, vararg args: Any?) {
        Log.w(TAG, format.format(*args))
    }

    fun e(throwable: Throwable, message: String) {
        Log.e(TAG, message, throwable)
    }

    fun error(message: String) {
        Log.e(TAG, message)
    }

    fun log(message: String) {
        Log.i(TAG, message)
    }

    fun i(message: String) {
        Log.i(TAG, message)
    }

    fun info(message: String) {
        Log.i(TAG, message)
    }

    fun debug(message: String) {
        Log.d(TAG, message)
    }
}
