package com.syrero.bamboo.Controllers

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Tells the legacy screens whether the device is online before they start a request.
 */
object ConnectionController {

    fun isConnected(context: Context?, callback: (Boolean) -> Unit) {
        callback(isConnected(context))
    }

    fun isConnected(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
