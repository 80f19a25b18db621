/*
 * Request body holding a socket id and a URL-encoded channel name, which Gson serializes under the
 * snake_case keys.
 */
package com.syrero.android.services

import com.google.gson.annotations.SerializedName
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class PusherAuthRequestBody @Throws(UnsupportedEncodingException::class) constructor(
    socketId: String,
    rawChannelName: String
) {

    @SerializedName("socket_id")
    val socketId = socketId

    // The channel name is sent URL-encoded
    @SerializedName("channel_name")
    val channelName: String = URLEncoder.encode(rawChannelName, "UTF-8")
}
