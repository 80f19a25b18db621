/*
 * Enumerates notification channel keys, each holding the string id registered with Android.
 */
package app.notifications

enum class NotificationChannelId(val channelId: String) {
    TimeOff("com.syrero.main.channel.time-off"),
    MinoTec("com.syrero.main.channel.employee-community"),
    Generic("com.syrero.main.channel.generic"),
}
