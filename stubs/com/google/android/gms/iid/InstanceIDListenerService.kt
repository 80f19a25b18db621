// Stand-in for com.google.android.gms.iid.InstanceIDListenerService (play-services-iid is not
// served by the registry): the service the app extends to hear of token refreshes.
package com.google.android.gms.iid

import android.app.Service
import android.content.Intent
import android.os.IBinder

open class InstanceIDListenerService : Service() {
    open fun onTokenRefresh() {}

    override fun onBind(intent: Intent?): IBinder? = null
}
