/*
 * Turns process-wide start and stop events into foreground and background notices for the login
 * repository and startup store. On stop it also makes BambooLog record a stop entry and save its
 * recent entries. Subclasses may override either hook.
 */
package com.syrero.bamboodata

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.syrero.bamboodata.stores.StartupStore
import app.data.state.LoginRepository

open class AppLifecycleObserver : LifecycleEventObserver {

	open fun onAppStarted() {
		log("appStarted")
		LoginRepository.onAppForeground()
		StartupStore.onAppStart()
	}

	open fun onAppStopped() {
		log("appStopped")
		LoginRepository.onAppBackground()
		StartupStore.onAppStop()
		BambooLog.onStop()
	}

	override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
		when (event) {
			Lifecycle.Event.ON_START -> onAppStarted()
			// Every other event, such as ON_CREATE, ON_RESUME or ON_PAUSE, is ignored.
			Lifecycle.Event.ON_STOP -> onAppStopped()
			else -> {
			}
		}
	}
}
