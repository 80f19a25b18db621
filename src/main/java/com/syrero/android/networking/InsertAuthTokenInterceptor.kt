/*
 * Adds Accept, User-Agent and, when the authentication store holds a login response with an access
 * token, a Bearer Authorization header to each request before passing it down the chain. A 307
 * reply with a resolvable Location is closed, and the same request, with its method, body and
 * headers, is sent once to the new URL. Authorization is dropped when the redirect leaves the
 * original host.
 */
package com.syrero.android.networking

import com.syrero.android.models.OAuthLoginResponseBody
import com.syrero.android.stores.AuthenticationStore
import okhttp3.Interceptor
import okhttp3.Response

/**
 * OkHttp interceptor that adds the standard headers:
 *  - Authorization (if there's a login response)
 *  - Accept
 *  - User-Agent
 */
internal class InsertAuthTokenInterceptor : Interceptor {
  private fun getUserAgentString(): String {
    return ""
  }
  
  /**
   * A 307 response is retried once against the URL in its "Location" header.
   */
  override fun intercept(chain: Interceptor.Chain): Response {
    val response: OAuthLoginResponseBody? = AuthenticationStore.getOAuthLoginResponse()
    
    val accessToken = response?.accessToken
  
    val requestBuilder = chain.request().newBuilder()
      .addHeader("Accept", "application/json")
    
    // With no stored login response or no token, for example before login, the request goes out
    // without Authorization.
    if (accessToken != null) {
      requestBuilder.addHeader(
        "Authorization",
        "Bearer ${accessToken.concatToString()}"
      )
    }
    
    val customUserAgentString = getUserAgentString()
    requestBuilder.addHeader("User-Agent", customUserAgentString)
    
    val request = requestBuilder.build()
    val resp = chain.proceed(request)
    
    if (resp.code == 307) {
      val location = resp.header("Location")
      if (location != null) {
        // resolve returns null for a Location it cannot parse, and then the original 307 response
        // is returned unchanged.
        val target = request.url.resolve(location)
        if (target != null) {
          // The first response is closed before proceeding again, which OkHttp requires of an
          // interceptor that calls proceed a second time.
          resp.close()
          val redirectBuilder = request.newBuilder().url(target)
          // Only the host is compared, so a redirect to another path or scheme on the same host
          // keeps the token.
          if (target.host != request.url.host) {
            redirectBuilder.removeHeader("Authorization")
          }
          return chain.proceed(redirectBuilder.build())
        }
      }
    }
    
    return resp
  }
}
