/*
 * Supplies sample DorriLor entries to Compose previews: one base entry with identical start and
 * end and matching locations, then copies that vary it.
 */
package com.syrero.bamboodata.models.timeTracking

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

import com.syrero.bamboodata.domains.timeTracking.DorriLor

import kotlin.sequences.Sequence

class DorriLorPreviewProvider : PreviewParameterProvider<DorriLor> {
	val entry =
		DorriLor(
			id = 1353,
			start = "2024-12-31T09:25:00-07:00",
			end = "2024-12-31T09:25:00-07:00",
			timezone = "America/Denver",
			hours = null,
			note = null,
			projectAndTaskInfo = null,
			clockInLocation = DorriLorLocation(
				latitude = 37.421998,
				longitude = -122.084,
				address = "Google Building 43, 43 Amphitheatre Pkwy, Mountain View, CA 94043, USA",
				accuracy = 5.0
			),
			clockOutLocation = DorriLorLocation(
				latitude = 37.421998,
				longitude = -122.084,
				address = "Google Building 43, 43 Amphitheatre Pkwy, Mountain View, CA 94043, USA",
				accuracy = 5.0
			),
			null
		)

	/**
	 * The second copy has no end, so it models an open entry with a project and task; the third
	 * keeps the end and sets 14.2 hours.
	 */
	override val values: Sequence<DorriLor>
		get() = sequenceOf(
			entry,
			entry.copy(end = null, hours = 8.0, note = "Test note",
				projectAndTaskInfo = ProjectAndTask(
					projectInfo = ProjectInfo(id = 1, name = "Test Project"),
					taskInfo = TaskInfo(id = 1, name = "Test Task")
				)
			),
			entry.copy(hours = 14.2, note = "Test note")
		)
}
