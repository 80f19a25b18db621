package pusher

import ch.c_2
import ch.d_2
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.api.ApiServiceFactory
import dh.a_2

object PusherManager {

    // Serializes all subscribe and unsubscribe calls on the client
    private val lock = Any()
    /**
     * Authorizer, client and name set are all created on first use. Creating the client also calls
     * b() on it.
     */
    private val authorizerLazy = lazy { createAuthorizer() }
    private val pusherLazy = lazy { createPusher() }
    private val subscribedNamesLazy = lazy { createSubscribedSet() }

    private fun getChannel(channelName: String): a_2? {
        return getPusher().e(channelName)
    }

    private fun createSubscribedSet(): MutableSet<String> {
        return LinkedHashSet()
    }

    private fun createClient(): c_2 {
        val options = d_2()
        options.j(getAuthorizer())
        options.k(ApiServiceFactory.getEnvironment().pusherCluster)

        val pusher = c_2(ApiServiceFactory.getEnvironment().pusherKey, options)
        pusher.b()
        return pusher
    }

    private fun getSubscribedNames(): MutableSet<String> {
        return subscribedNamesLazy.value
    }

    private fun getPusher(): c_2 {
        return pusherLazy.value
    }

    private fun getAuthorizer(): PusherAuthorizer {
        return authorizerLazy.value
    }

    private fun createAuthorizer(): PusherAuthorizer {
        return PusherAuthorizer()
    }

    private fun createPusher(): c_2 {
        return createClient()
    }

    private fun subscribeInternal(subscriptionInfo: ChannelSubscription) {
        val name = subscriptionInfo.channelName

        // Subscribe only to channels not subscribed yet
        if (!getSubscribedNames().contains(name)) {
            try {
                val channel = getPusher().g(
                    name,
                    subscriptionInfo.eventHandler,
                    *subscriptionInfo.eventNames.toTypedArray()
                )
                // The name is recorded only when g() returns a channel. On null or an exception it
                // stays unrecorded, so a later subscribe tries again.
                channel?.apply { getSubscribedNames().add(this.name) }
            } catch (ex: Exception) {
                // Reported, not rethrown, so subscribe still goes on to call b().
                BambooApplication.getInstance().handleError(ex)
            }
        }
    }

    fun subscribe(subscription: ChannelSubscription) {
        synchronized(lock) {
            subscribeInternal(subscription)
            getPusher().b()
        }
    }

    fun unsubscribe(subscription: ChannelSubscription) {
        synchronized(lock) {
            // A name is removed only for channels the client still returns.
            if (getChannel(subscription.channelName) != null) {
                getSubscribedNames().remove(subscription.channelName)
                getPusher().i(subscription.channelName)
            }
            // Checked even when the channel was unknown. With no recorded names left, d() is
            // called on the client.
            if (getSubscribedNames().isEmpty()) {
                getPusher().d()
            }
        }
    }
}
