/*
 * Gson request body that sends the socket id and the channel name, URL-encoded as UTF-8 when the
 * body is constructed.
 */
package com.syrero.bamboodata.api.services

import com.google.gson.annotations.SerializedName
import java.net.URLEncoder

class PusherAuthRequestBody(@SerializedName("socket_id") val socketId: String, rawChannelName: String) {
  @SerializedName("channel_name")
  val channelName = URLEncoder.encode(rawChannelName, "UTF-8")
}
