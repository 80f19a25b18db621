/*
 * Authorizes private Pusher channels by posting the socket and channel ids to the backend and
 * returning the response body as the auth string.
 */
package pusher

import com.pusher.client.Authorizer
import com.syrero.bamboodata.api.ApiServiceFactory
import com.syrero.bamboodata.api.services.PusherAuthRequestBody
import com.pusher.client.AuthorizationFailureException

internal class PusherAuthorizer : Authorizer {
    override fun authorize(channelName: String?, socketId: String?): String {
        if(channelName == null || socketId == null) {
            throw AuthorizationFailureException()
        }
        val pusherRequestBody = PusherAuthRequestBody(socketId, channelName)
        val call = ApiServiceFactory.getPusherService().postChannelAuthorizationRequest(pusherRequestBody)
        try {
            // Synchronous request; a missing body fails the authorization
            val response = call.execute().body()
                ?: throw AuthorizationFailureException(channelName)
            return response
        } catch (ex: Throwable) {
            throw AuthorizationFailureException("$channelName with message: ${ex.message}")
        }
    }
}
