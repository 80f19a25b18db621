// Stand-in for com.google.android.gms.analytics.Tracker (play-services-analytics classes are not
// served by the registry): keeps the screen name and the hits sent, with the screen name added.
package com.google.android.gms.analytics

class Tracker {
    private var screenName: String? = null
    val sentHits = mutableListOf<Map<String, String>>()

    fun setScreenName(name: String?) {
        screenName = name
    }

    fun send(params: Map<String, String>) {
        val hit = HashMap(params)
        screenName?.let { hit["&cd"] = it }
        sentHits.add(hit)
    }
}
