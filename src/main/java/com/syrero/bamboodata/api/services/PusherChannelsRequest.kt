/*
 * Turns ordered (channel, subject id) pairs into indexed query keys; for example, [("a","1")]
 * gives channels[0]=a and subjectIds[0]=1.
 */
package com.syrero.bamboodata.api.services

data class PusherChannelsRequest(private val requestChannelsInfo: List<Pair<String, String>>) {
    fun getRequestQueryMap(): Map<String, String> {
        val queryMap = mutableMapOf<String, String>()

        for ((index, infoValue) in requestChannelsInfo.withIndex()) {
            queryMap["channels[$index]"] = infoValue.first
            queryMap["subjectIds[$index]"] = infoValue.second
        }

        return queryMap
    }
}
