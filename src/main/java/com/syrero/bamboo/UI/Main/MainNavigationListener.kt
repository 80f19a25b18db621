/*
 * Receives the position of a tapped navigation row from MainNavigationAdapter.
 */
package com.syrero.bamboo.UI.Main

interface MainNavigationListener {
    fun selectedIndex(position: Int)
}
