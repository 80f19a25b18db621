/*
 * Maps timesheet ids to channel names from a map kept in the companion object and shared by every
 * instance. When any requested id is missing, it fetches the whole list from the channel service.
 */
package app.data.state

import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.api.ApiServiceFactory
import com.syrero.bamboodata.api.services.PusherChannelsRequest

class TimesheetChannelCache {

    private fun fetchChannels(timesheetIds: List<String>): Map<String, String> {
        val channelMap = mutableMapOf<String, String>()

        val queryParams = timesheetIds.map { id ->
            "timeTracking" to id
        }
        val requestQueryMap = PusherChannelsRequest(queryParams).getRequestQueryMap()
        try {
            // execute() blocks the calling thread, and body() is null for an unsuccessful
            // response, in which case nothing is added.
            val response = ApiServiceFactory.getPusherService().getChannelNames(requestQueryMap).execute().body()
            response?.forEach { channel ->
                if (channel.isValidResponse) {
                    channelMap[channel.subjectId] = channel.channel
                }
            }
        } catch (e: Throwable) {
            BambooApplication.getInstance().handleError(e)
        }

        // Only entries gathered before any failure are cached, and that may be none.
        channelCache.putAll(channelMap)
        return channelMap
    }

    fun getChannels(timesheetIds: List<String>): Map<String, String> {
        val channels = mutableMapOf<String, String>()
        channelCache.forEach { (timesheetId, channel) ->
            if (timesheetIds.contains(timesheetId)) {
                channels[timesheetId] = channel
            }
        }
        // Any id missing from the cache triggers a fetch for the whole list
        if (timesheetIds.isNotEmpty() && timesheetIds.any { !channels.containsKey(it) }) {
            // With cache {a: c1} and ids [a, b], b is missing, so both a and b are fetched, and
            // only the fetch result is returned.
            return fetchChannels(timesheetIds)
        }
        return channels
    }
    companion object ChannelCacheAccessor {
        private val channelCache = LinkedHashMap<String, String>()
        
        fun clearCache() {
            getChannelCache().clear()
        }
        
        fun getChannelCache(): MutableMap<String, String> {
            // The live map is returned, not a copy, so a caller's changes reach every instance.
            return channelCache
        }
    }
}
