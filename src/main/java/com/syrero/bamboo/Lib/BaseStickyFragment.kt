/*
 * Fragment base that subscribes to the shared event bus only between its onStart and onStop
 * callbacks.
 */
package com.syrero.bamboo.Lib

import com.syrero.bamboo.Controllers.Bus
import com.syrero.bamboo.Lib.Views.BaseFragment

open class BaseStickyFragment : BaseFragment() {

    override fun onStart() {
        super.onStart()
        Bus.eventBus.register(this)
    }

    override fun onStop() {
        super.onStop()
        Bus.eventBus.unregister(this)
    }
}
