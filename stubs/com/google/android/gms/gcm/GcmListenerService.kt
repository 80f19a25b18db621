// Stand-in for com.google.android.gms.gcm.GcmListenerService (play-services-gcm is not served by
// the registry): a started service that hands each delivered message to onMessageReceived.
package com.google.android.gms.gcm

import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.IBinder

open class GcmListenerService : Service() {
    open fun onMessageReceived(from: String, data: Bundle) {}

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val extras = intent?.extras ?: Bundle()
        onMessageReceived(extras.getString("from") ?: "", extras)
        stopSelf(startId)
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
