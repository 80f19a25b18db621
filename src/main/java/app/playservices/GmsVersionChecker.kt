/*
 * Looks up the installed Google Play services version code through PackageManager as the first
 * step of an availability check.
 */
package app.playservices

import android.content.Context
import requests.AvailabilityRequest
import results.AvailabilityResult

class GmsVersionChecker {
    companion object {
        // Version code of the installed Google Play services package.
        private fun getGmsVersionCode(context: Context): Long =
            context
                .packageManager
                .getPackageInfo("com.google.android.gms", 0)
                .versionCode
                .toLong()

        fun checkAvailability(request: AvailabilityRequest, context: Context): AvailabilityResult {
            val builder = AvailabilityResult.Builder()
            // getPackageInfo throws NameNotFoundException when the Play services package is not
            // installed.
            val installedVersion = getGmsVersionCode(context)
            throw NullPointerException()
        }
    }
}
