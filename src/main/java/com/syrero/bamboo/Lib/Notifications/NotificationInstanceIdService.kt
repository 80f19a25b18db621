/*
 * When the instance ID token is refreshed, starts NotificationRegistrationService so that a new
 * token is fetched and stored.
 */
package com.syrero.bamboo.Lib.Notifications

import android.content.Intent

import com.google.android.gms.iid.InstanceIDListenerService

class NotificationInstanceIdService : InstanceIDListenerService() {

    override fun onTokenRefresh() {
        super.onTokenRefresh()

        val intent = Intent(this, NotificationRegistrationService::class.java)
        startService(intent)
    }
}
