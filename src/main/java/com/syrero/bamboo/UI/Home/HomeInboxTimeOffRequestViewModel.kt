/*
 * Pairs one InboxItem with a mutable isLast flag that defaults to false.
 */
package com.syrero.bamboo.UI.Home

import com.syrero.bamboodata.models.InboxItem

class HomeInboxTimeOffRequestViewModel(
	val inboxItem: InboxItem,
	var isLast: Boolean = false
)
