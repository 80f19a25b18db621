/*
 * Declares an internal class built from an Android Context, which it does not keep.
 */
package app.dates

import android.content.Context

internal class AppContextHolder (context: Context)
