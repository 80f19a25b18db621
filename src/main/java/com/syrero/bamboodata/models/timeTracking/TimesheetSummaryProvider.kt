/*
 * Supplies Compose preview data: one fully populated TimesheetSummary, plus three copies that
 * differ only in timesheet type, so each preview renders once per TimesheetType value.
 */
package com.syrero.bamboodata.models.timeTracking

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

import com.syrero.bamboodata.domains.timeTracking.DorriLor
import com.syrero.bamboodata.domains.timeTracking.TimesheetSummary
import com.syrero.android.models.LocationDate

class TimesheetSummaryProvider : PreviewParameterProvider<TimesheetSummary> {
  /**
   * The constructor arguments are positional, so their meaning depends on the parameter order of
   * TimesheetSummary; reordering those parameters would silently change this fixture.
   */
  val summary =
    TimesheetSummary(
      53,
      11629,
      null,
      true,
      true,
      TimesheetType.Clock,
      1735584868,
      "2024-12-16",
      "2024-12-31",
      8.0,
      emptyList(),
      317.7667,
      56.0,
      347.7667,
      "America/Denver",
      "2024-12-29",
      "2025-01-04",
      11.9,
      67.9,
      411.7667,
      DorriLor(
        1353,
        "2024-12-31T09:25:00-07:00",
        null,
        "America/Denver",
        null,
        null,
        null,
        DorriLorLocation(
          latitude = 37.421998,
          longitude = -122.084,
          address = "Google Building 43, 43 Amphitheatre Pkwy, Mountain View, CA 94043, USA",
          accuracy = 5.0
        ),
        null
      ),
      LocationDate("2024-12-31T12:40:05-07:00", null),
      true,
      "",
      null
    )

  /**
   * The order is Clock (the unchanged base), then Single, Multi and Hour; copy keeps every other
   * field equal to the base value.
   */
  override val values: Sequence<TimesheetSummary> = sequenceOf(
    summary,
    summary.copy(type = TimesheetType.Single),
    summary.copy(type = TimesheetType.Multi),
    summary.copy(type = TimesheetType.Hour)
  )
}
