/*
 * Captures the generic List<Any> type for Gson, which erasure would otherwise hide.
 */
package com.syrero.android.helpers

import com.google.gson.reflect.TypeToken

internal class StartupLogType : TypeToken<List<Any>>()
