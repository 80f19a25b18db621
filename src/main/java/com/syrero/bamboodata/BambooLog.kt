/*
 * Keeps an in-memory list of log entries, seeded once from a cacheable list, and guards every
 * access with one lock. appendLog adds entries, getLogText renders the authentication snapshot
 * plus recent entries, and onStop hands the last 100 entries back to the cacheable list in the
 * background.
 */
package com.syrero.bamboodata

import com.syrero.android.stores.AuthenticationStore
import com.syrero.bamboodata.stores.CacheableList
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object BambooLog {

	private val scope by lazy { createScope() }
	private val lock = Any()
	private var _startupLog by CacheableList("startupLog", listOf<BambooLogEntry>(), object: TypeToken<List<BambooLogEntry>>() {}.type)
	private val startupLog: MutableList<BambooLogEntry> = _startupLog.toMutableList()

	private fun createScope(): CoroutineScope {
		val job = Job()
		return CoroutineScope(job)
	}

	fun getLogText(): String {
		var result = "Snapshot:\n${AuthenticationStore.getSnapShot()}\n"
		synchronized(lock) {
			// At most the last 100 entries are taken.
			startupLog.takeLast(100).forEach {
				result += it.toLogLine() + "\n"
			}
		}
		// The text keeps only its final 2,000 characters, so the snapshot at the head is cut
		// first. For example, a 2,500-character text keeps characters 500 to the end.
		if (result.length > 2_000) {
			result = result.substring(result.length - 2_000)
		}
		return result
	}

	fun onStop() {
		appendLog("stop", AuthenticationStore.getSnapShot())
		scope.launch(Dispatchers.Default) {
			synchronized(lock) {
				// Assigning the delegated property passes the list to the CacheableList delegate,
				// and trimming to 100 bounds what is stored.
				_startupLog = startupLog.takeLast(100)
			}
		}
	}

	fun appendLog(source: String, message: String) {
		val logEntry = BambooLogEntry.create(source, message)
		synchronized(lock) {
			startupLog.add(logEntry)
		}
	}
}
