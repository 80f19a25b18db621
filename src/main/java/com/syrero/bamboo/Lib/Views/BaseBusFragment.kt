/*
 * Subscribes the fragment to the shared event bus only between onStart and onStop.
 */
package com.syrero.bamboo.Lib.Views

import com.syrero.bamboo.Controllers.Bus

open class BaseBusFragment : BaseFragment() {

    override fun onStart() {
        super.onStart()
        Bus.eventBus.register(this)
    }

    override fun onStop() {
        super.onStop()
        Bus.eventBus.unregister(this)
    }
}
