/*
 * Forwards each invoke to the given function, adding no caching of the owner.
 */
package com.syrero.bamboo.features.home

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider(private val function: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = function()
}
