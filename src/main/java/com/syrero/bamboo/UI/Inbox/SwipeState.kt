/*
 * Lists four swipe phases, in order from Begin to Done.
 */
package com.syrero.bamboo.UI.Inbox

enum class SwipeState {
    Begin,
    Middle,
    Complete,
    Done
}
