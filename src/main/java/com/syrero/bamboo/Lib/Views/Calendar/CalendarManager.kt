/*
 * Tracks a day selection on a calendar grid as integer positions, producing either one day or a
 * start-to-end range depending on mode. The owner supplies callbacks to map positions to dates,
 * redraw, and receive results. Assigning initialSelectionPosition handles each tap, newPosition
 * orders the anchor and tapped position into start and end, and selectedState tells each cell how
 * to draw.
 */
package com.syrero.bamboo.Lib.Views.Calendar

import com.syrero.bamboo.Extensions.observableSet
import com.syrero.bamboo.models.DateRange
import java.util.Calendar
import kotlin.properties.Delegates

class CalendarManager {
    var allowsMultiSelect = false
    /**
     * Anchor of the selection, where null means nothing is selected; because assigning it handles
     * a tap, the stored value can differ from the assigned one.
     */
    var initialSelectionPosition: Int? = null
        set(value) {
            when (mode) {
                CalendarMode.CALENDAR, CalendarMode.ESTIMATOR -> {
                    field = value
                    if (value != null) {
                        startSelectionPosition = value
                        endSelectionPosition = value
                        singleSelection(calendarForPosition(value))
                    }
                }
                CalendarMode.NEW_REQUEST -> {
                    // With no anchor, or a range already spanning several positions, a tap starts
                    // over unless it is a long press on an edge; a tap after a single selection
                    // extends it from the anchor.
                    if (initialSelectionPosition == null || startSelectionPosition != endSelectionPosition) {

                        if (value != null && initialSelectionPosition != null && value == startSelectionPosition && isLongPress) {
                            // A long press on the start edge moves the anchor to the end, so the
                            // range now pivots on the pressed edge.
                            field = endSelectionPosition
                            newPosition(value)
                        } else if (value != null && initialSelectionPosition != null && value == endSelectionPosition && isLongPress) {
                            field = startSelectionPosition
                            newPosition(value)
                        } else {
                            field = value
                            if (value != null) {
                                startSelectionPosition = value
                                endSelectionPosition = value
                                singleSelection(calendarForPosition(value))
                            }
                        }
                    } else {
                        if (value != null) {
                            newPosition(value)
                        }
                    }
                }
            }
            refreshVisible()
        }

    var shouldShowWhosOut = true
    var isLongPress = false

    /**
     * The block sets shown features and whether ranges are allowed for the new mode, then redraws.
     */
    var mode: CalendarMode by Delegates.observableSet(CalendarMode.CALENDAR) {
        when (it) {
            CalendarMode.ESTIMATOR -> {
                shouldShowWhosOut = false
                allowsMultiSelect = false
            }
            CalendarMode.CALENDAR -> {
                shouldShowWhosOut = true
                allowsMultiSelect = false
            }
            CalendarMode.NEW_REQUEST -> {
                shouldShowWhosOut = true
                allowsMultiSelect = true
            }
        }
        refreshVisible()
    }

    /**
     * Inclusive selection bounds, kept with start <= end; -1 before any tap.
     */
    var startSelectionPosition = -1
    var endSelectionPosition = -1

    var refreshVisible: () -> Unit = { }

    var singleSelection: (Calendar) -> Unit = { }

    /**
     * If DateRange.create returns null, no range is reported.
     */
    private var selectionRangeChanged: (IntRange) -> Unit = {
        val dateRange = DateRange.create(calendarForPosition(it.start), calendarForPosition(it.endInclusive))
        dateRange?.run {
            rangeSelection(this)
        }
    }

    var rangeSelection: (DateRange) -> Unit = { }

    fun currentlySelected(): Calendar {
        return calendarForPosition(initialSelectionPosition ?: 0)
    }

    fun newPosition(position: Int) {
        // For example, anchor 10 and tap 4 gives 4 to 10, while tap 12 gives 10 to 12.
        if (position > (initialSelectionPosition ?: 0)) {
            startSelectionPosition = initialSelectionPosition ?: 0
            endSelectionPosition = position
        } else {
            startSelectionPosition = position
            endSelectionPosition = initialSelectionPosition ?: 0
        }


        val range = IntRange(startSelectionPosition, endSelectionPosition)
        // Counts positions inclusively, so 10..12 is 3 and 0..89 is 90, which restarts.
        if (range.toList().size < 90) {
            selectionRangeChanged(range)
            refreshVisible()
        } else {
            // Ranges of 90 or more positions restart the selection at the new position
            initialSelectionPosition = null
            // Clearing first makes this assignment take the fresh-selection branch instead of
            // extending.
            this.initialSelectionPosition = position
        }
    }

    var calendarForPosition: (Int) -> Calendar = { Calendar.getInstance() }

    fun clear() {
        initialSelectionPosition = null
        refreshVisible()
    }

    /**
     * With start 3 and end 5: START at 3, SELECTED at 4, END at 5; equal bounds give
     * SINGLE_SELECTED.
     */
    fun selectedState(position: Int): CalendarSelectionState {
        if (initialSelectionPosition != null && (position >= startSelectionPosition) && (endSelectionPosition >= position)) {
            if (position == startSelectionPosition) {
                if (startSelectionPosition - endSelectionPosition == 0) {
                    return CalendarSelectionState.SINGLE_SELECTED
                } else {
                    return CalendarSelectionState.START_SELECTED
                }
            } else if (position == endSelectionPosition) {
                return CalendarSelectionState.END_SELECTED
            }
            return CalendarSelectionState.SELECTED
        }
        return CalendarSelectionState.NOT_SELECTED
    }

}
