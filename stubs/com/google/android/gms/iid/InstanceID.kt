// Stand-in for com.google.android.gms.iid.InstanceID (play-services-iid is not served by the
// registry): a per-install id kept in the app's preferences, and a token derived from it per sender.
package com.google.android.gms.iid

import android.content.Context
import android.os.Bundle
import java.util.UUID

class InstanceID private constructor(private val context: Context) {

    fun getId(): String {
        val prefs = context.getSharedPreferences("instance_id", Context.MODE_PRIVATE)
        return prefs.getString("id", null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString("id", it).apply()
        }
    }

    fun getToken(authorizedEntity: String, scope: String, options: Bundle?): String =
        "${getId()}:$authorizedEntity:$scope"

    companion object {
        @JvmStatic
        fun getInstance(context: Context): InstanceID = InstanceID(context.applicationContext)
    }
}
