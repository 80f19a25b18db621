package pusher

import com.pusher.client.Pusher
import com.pusher.client.PusherOptions
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.api.ApiServiceFactory
import com.pusher.client.channel.Channel

object PusherManager {

    // Serializes all subscribe and unsubscribe calls on the client
    private val lock = Any()
    /**
     * Authorizer, client and name set are all created on first use. Creating the client also calls
     * connect() on it.
     */
    private val authorizerLazy = lazy { createAuthorizer() }
    private val pusherLazy = lazy { createPusher() }
    private val subscribedNamesLazy = lazy { createSubscribedSet() }

    private fun getChannel(channelName: String): Channel? {
        return getPusher().getPrivateChannel(channelName)
    }

    private fun createSubscribedSet(): MutableSet<String> {
        return LinkedHashSet()
    }

    private fun createClient(): Pusher {
        val options = PusherOptions()
        options.setAuthorizer(getAuthorizer())
        options.setCluster(ApiServiceFactory.getEnvironment().dataCenter)

        val pusher = Pusher(ApiServiceFactory.getEnvironment().analyticsKey, options)
        pusher.connect()
        return pusher
    }

    private fun getSubscribedNames(): MutableSet<String> {
        return subscribedNamesLazy.value
    }

    private fun getPusher(): Pusher {
        return pusherLazy.value
    }

    private fun getAuthorizer(): PusherAuthorizer {
        return authorizerLazy.value
    }

    private fun createAuthorizer(): PusherAuthorizer {
        return PusherAuthorizer()
    }

    private fun createPusher(): Pusher {
        return createClient()
    }

    private fun subscribeInternal(subscriptionInfo: ChannelSubscription) {
        val name = subscriptionInfo.channelName

        // Subscribe only to channels not subscribed yet
        if (!getSubscribedNames().contains(name)) {
            try {
                val channel = getPusher().subscribePrivate(
                    name,
                    subscriptionInfo.eventHandler,
                    *subscriptionInfo.eventNames.toTypedArray()
                )
                // The name is recorded only when subscribePrivate() returns a channel. On null or an exception it
                // stays unrecorded, so a later subscribe tries again.
                channel?.apply { getSubscribedNames().add(this.name) }
            } catch (ex: Exception) {
                // Reported, not rethrown, so subscribe still goes on to call connect().
                BambooApplication.getInstance().handleError(ex)
            }
        }
    }

    fun subscribe(subscription: ChannelSubscription) {
        synchronized(lock) {
            subscribeInternal(subscription)
            getPusher().connect()
        }
    }

    fun unsubscribe(subscription: ChannelSubscription) {
        synchronized(lock) {
            // A name is removed only for channels the client still returns.
            if (getChannel(subscription.channelName) != null) {
                getSubscribedNames().remove(subscription.channelName)
                getPusher().unsubscribe(subscription.channelName)
            }
            // Checked even when the channel was unknown. With no recorded names left, disconnect() is
            // called on the client.
            if (getSubscribedNames().isEmpty()) {
                getPusher().disconnect()
            }
        }
    }
}
