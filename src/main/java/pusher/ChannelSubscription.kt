/*
 * Pairs a private channel name and its event names with a handler wrapped in EventForwarder.
 */
package pusher

class ChannelSubscription(val channelName: String,
                          val eventNames: Set<String>,
                          eventHandler: (message: String?) -> Unit) {
    val eventHandler = EventForwarder(eventHandler)
}
