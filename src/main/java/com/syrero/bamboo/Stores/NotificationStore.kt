/*
 * Keeps the push token and a device-registration flag in Cacheable properties. getPushToken
 * returns a held token at once. Otherwise it asks InstanceID for one inside doAsync, stores it,
 * which posts NotificationTokenReceivedMessage, and then calls back.
 */
package com.syrero.bamboo.Stores

import android.content.Context
import com.syrero.bamboo.Controllers.Bus
import com.syrero.bamboo.Extensions.doAsync
import com.syrero.bamboo.R
import com.syrero.bamboodata.services.DeviceFeatures
import com.google.android.gms.iid.InstanceID

object NotificationStore {
    var notificationToken: String by Cacheable("notificationToken", "", valueSet = { Bus.post(NotificationTokenReceivedMessage(), true) })
    val supportedFeatures = listOf(DeviceFeatures.TIME_OFF)
    var didRegisterDevice: Boolean by Cacheable("didRegisterDevice", false)

    fun getPushToken(context: Context, callback: (String?) -> Unit) {
        // An empty string means no token is held.
        if (notificationToken.isNotEmpty()) {
            callback(notificationToken)
        } else {
            context.doAsync {
                try {
                    val gcm = InstanceID.getInstance(context)
                    val token = gcm.getToken(context.getString(R.string.googleSenderId),
                            "GCM", null)
                    NotificationStore.notificationToken = token
                    callback(token)
                } catch (e: Exception) {
                    // Any failure reports null and leaves the token empty, so the next call tries
                    // again.
                    callback(null)
                }
            }
        }
    }
}
