/*
 * Fetches a push token for the configured sender ID on the IntentService worker thread, saves it
 * in NotificationStore, then sends REGISTRATION_COMPLETE as a local broadcast.
 */
package com.syrero.bamboo.Lib.Notifications

import android.app.IntentService
import android.content.Intent
import android.support.v4.content.LocalBroadcastManager

import com.syrero.bamboo.R
import com.syrero.bamboo.Stores.NotificationStore
import com.google.android.gms.iid.InstanceID

class NotificationRegistrationService : IntentService("NotificationRegistrationService") {

    companion object {
        val REGISTRATION_COMPLETE = "REGISTRATION_COMPLETE"
    }

    override fun onHandleIntent(intent: Intent?) {
        try {
            val instanceId = InstanceID.getInstance(this)
            val token = instanceId.getToken(getString(R.string.googleSenderId), "GCM", null)
            NotificationStore.notificationToken = token
        } catch (ex: Exception) { /* Do nothing */ }

        // The broadcast goes out even when fetching the token failed; in that case the stored
        // token is left as it was.
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent(REGISTRATION_COMPLETE));
    }
}
