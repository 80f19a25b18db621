package pusher

import android.util.Log
import com.syrero.bamboodata.BambooApplication
import com.pusher.client.channel.PrivateChannelEventListener
import com.pusher.client.channel.PusherEvent

/**
 * Wraps a nullable string handler. Subscription failures are reported through the app's error
 * handler and logged, never rethrown.
 */
class EventForwarder(private val eventHandler: (String?) -> Unit) : PrivateChannelEventListener {
    // Called when the channel subscription succeeds
    override fun onSubscriptionSucceeded(channelName: String?) {
        Log.d("PUSHER", "Connected to: $channelName")
    }

    // Called when the channel subscription fails
    override fun onAuthenticationFailure(message: String?, e: Exception) {
        BambooApplication.getInstance().handleError(
            Error("pusher-subscription-failure", e)
        )
        Log.d("PUSHER", "Subscription failed to $message")
    }

    override fun onEvent(event: PusherEvent?) {
        // The handler receives event?.data, so a null event reaches it as null.
        eventHandler(event?.data)
        Log.d("PUSHER", "Started event: ${event?.data}")
    }
}
