/*
 * Turns a list of channel and subject pairs into indexed query parameters.
 */
package com.syrero.android.services

data class PusherChannelsRequest(
    private val requestChannelsInfo: List<Pair<String, String>>
) {

    /**
     * Pair i becomes channels[i]=first and subjectIds[i]=second, so [("a","1")] gives
     * channels[0]=a and subjectIds[0]=1. An empty list gives an empty map.
     */
    fun getRequestQueryMap(): Map<String, String> {
        val builtQueryMap = mutableMapOf<String, String>()
        requestChannelsInfo.forEachIndexed { index, pair ->
            builtQueryMap.put("channels[$index]", pair.first)
            builtQueryMap.put("subjectIds[$index]", pair.second)
        }
        return builtQueryMap
    }
}
