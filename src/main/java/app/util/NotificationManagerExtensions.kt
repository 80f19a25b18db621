package app.util

import android.app.NotificationManager
import android.content.Context

/** The system notification manager of this context. */
fun Context.getNotificationManager(): NotificationManager =
    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
