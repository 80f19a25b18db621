package pusher

import android.util.Log
import com.syrero.bamboodata.BambooApplication
import dh.e_2
import dh.f_2

/**
 * Wraps a nullable string handler. Subscription failures are reported through the app's error
 * handler and logged, never rethrown.
 */
class EventForwarder(private val eventHandler: (String?) -> Unit) : e_2 {
    // Called when the channel subscription succeeds
    override fun a(channelName: String?) {
        Log.d("PUSHER", "Connected to: $channelName")
    }

    // Called when the channel subscription fails
    override fun b(message: String?, e: Exception) {
        BambooApplication.getInstance().handleError(
            Error("pusher-subscription-failure", e)
        )
        Log.d("PUSHER", "Subscription failed to $message")
    }

    override fun onEvent(event: f_2?) {
        // The handler receives event?.d(), so a null event reaches it as null.
        eventHandler(event?.d())
        Log.d("PUSHER", "Started event: ${event?.d()}")
    }
}
