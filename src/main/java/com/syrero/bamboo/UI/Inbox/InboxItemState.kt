/*
 * Tracks whether an inbox item is undecided, approved or denied.
 */
package com.syrero.bamboo.UI.Inbox

enum class InboxItemState {
    None,
    Approved,
    Denied
}
