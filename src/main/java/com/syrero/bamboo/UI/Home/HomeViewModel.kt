package com.syrero.bamboo.UI.Home

import android.content.Context
import android.support.v7.widget.RecyclerView
import com.syrero.bamboo.Controllers.Bus
import com.syrero.bamboo.Controllers.CompanyController
import com.syrero.bamboo.Controllers.EmployeeController
import com.syrero.bamboo.Controllers.InboxController
import com.syrero.bamboo.Controllers.TimeOffController
import com.syrero.bamboo.Extensions.delay
import com.syrero.bamboo.Extensions.dip
import com.syrero.bamboo.Extensions.getDateKey
import com.syrero.bamboo.Extensions.getYearMonthKey
import com.syrero.bamboo.Extensions.observableSet
import com.syrero.bamboo.Extensions.onUiThread
import com.syrero.bamboo.Extensions.abs
import com.syrero.bamboo.Stores.CurrentEmployeeFeaturesMessage
import com.syrero.bamboo.Stores.CurrentZalvaRixMessage
import com.syrero.bamboo.Stores.CurrentTimeOffEstimatesMessage
import com.syrero.bamboo.Stores.InboxItemsMessage
import com.syrero.bamboo.Stores.TimeOffRequestsMessage
import com.syrero.bamboo.Stores.WhosOut
import com.syrero.bamboo.UI.Calendar.CalendarItemAdapter
import com.syrero.bamboo.UI.Inbox.InboxTimeOffRequestHolder
import com.syrero.bamboo.UI.Timeoff.TimeOffTypesItem
import java.util.Calendar
import kotlin.properties.Delegates

/**
 *
 *
 * List housekeeping functions
 *
 *
 */
class HomeViewModel(val context: Context, val recyclerView: RecyclerView) {

    /**
     *
     *
     * Basic events the view has to listen for
     *
     *
     */
    var notifyAdapter: () -> Unit = {  }
    /**
     * The callbacks default to no-ops so the model can run before a view has assigned them. This
     * one receives true when the list has no rows.
     */
    var isEmpty: (Boolean) -> Unit = {  }
    /**
     * Receives the start position and the count of rows inserted.
     */
    var notifyDataInserted: (Int, Int) -> Unit = { i, i2 ->  }
    /**
     * Receives a start position and a count of rows.
     */
    var notifyDataChanged: (Int, Int) -> Unit = { i, i2 ->  }
    /**
     * Receives a single adapter position.
     */
    var notifyInsert: (Int) -> Unit = {  }
    var notifyDelete: (Int) -> Unit = {  }
    var notifyChange: (Int) -> Unit = {  }


    /**
     *
     *
     *
     * Model Properties
     *
     *
     *
     */
    companion object {

        /**
         * The companion fields are shared by every instance of this view model.
         */
        var selectedTab = 0

        /**
         * This mirrors selectedWhosOutDay on each assignment, so code outside this instance can
         * read the chosen day.
         */
        var selectedTabWhosOutDay: Calendar = Calendar.getInstance()

    }


    /**
     *
     *
     * The backing list that is observable
     *
     *
     */
    var list: ArrayList<Any> by Delegates.observableSet(arrayListOf<Any>()) { value ->

        // Set the empty state
        isEmpty(list.size == 0)

        // Adjust all the sizes as a result of animations
        context.delay(200) {
            // The full refresh waits 200 ms so it runs after the row animations.
            notifyAdapter()
        }

    }


    /**
     *
     *
     * Processing
     *
     *
     */
    var processingItems = arrayListOf<List<Any>>()

    /**
     * Handles the oldest queued list only. processList removes its own list from the queue before
     * it schedules this, so queued builds are applied one at a time, at least 500 ms apart.
     */
    val doneProcessing = {

        // Cycle through the items and process them
        val firstItem = processingItems.firstOrNull()

        // Process the first item
        if (firstItem != null) {

            // Done processing, update the views again
            processList(firstItem)

        }

    }


    /**
     *
     *
     * Tab selection
     *
     *
     */
    var selectedWhosOutDay: Calendar by Delegates.observableSet(Calendar.getInstance()) { value ->

        // Save this value so it will only need to be set in the private way
        // from the view model
        selectedTabWhosOutDay = selectedWhosOutDay

        // Build the items
        build()

    }


    /**
     *
     *
     * Start and stop
     *
     *
     */
    fun start() {

        // Start listening to the event bus
        Bus.eventBus.register(this)

    }

    /**
     * The onEvent handlers trigger rebuilds only between start and stop.
     */
    fun stop() {

        // Stop listening to the event bus
        Bus.eventBus.unregister(this)

    }


    /**
     *
     *
     * Build the view models
     *
     *
     */
    fun build() {

        // When time off is off, nothing is built or queued and the current rows stay as they are.
        if (EmployeeController.store.isTimeOffEnabled) {

            // Process the items
            val dataList = ArrayList<Any>()

            // Build the time off items
            val timeOffItems = TimeOffController.store.currentTimeOffEstimates

                    // Sort the time off types by the most specific types from the vacation types
                    .sortedBy { TimeOffController.store.weightedTimeOffTypesById[it.timeOffTypeId] }
                    .reversed()

            // Add the card for time off types if there are any to show
            if (timeOffItems.size > 0) {

                // Create the item
                dataList.add(TimeOffTypesItem(timeOffItems))

            }

            // Add the new request at the top
            // rather than as its own card
            dataList.add(HomeRequestButtonViewModel())

            // Build the inbox items
            val timeOffRequestItems = InboxController.inboxItems
                    .map { HomeInboxTimeOffRequestViewModel(it)
                    }

            // Show the time off requests section if there are any
            if (timeOffRequestItems.size > 0) {

                // Add the header
                dataList.add(HomeInboxHeaderViewModel())

                // Only show 2 time off requests
                val twoItems = timeOffRequestItems.take(2)

                // Make sure to set the last item to last
                if (twoItems.size > 0) twoItems.last().isLast = true

                // Now add those items
                dataList.addAll(twoItems)

                // Add the view more view if there are more than
                // the two we are showing
                if (timeOffRequestItems.size > 2) {

                    // Add the more view
                    dataList.add(HomeInboxMoreViewModel())

                }

            }

            // Build out the whos out items
            var whosOutItems = WhosOut.whosOutForDay(selectedWhosOutDay.getDateKey(), selectedWhosOutDay.getYearMonthKey())

                    // Keep only unique employees
                    .groupBy { it.employeeId ?: it.id }

                    // Get a list of calendar items from that set
                    .map { it.value.first() }
                    .sortedBy { it.startDate }


            // Get the first four employees
            whosOutItems = whosOutItems.take(4)

            // Build the items
            var whosOutItemViewModels = whosOutItems.map {
                // Duplicates were collapsed by employeeId, or by the item id when employeeId is
                // null, so each employee is paired with at most one row here.
                HomeWhosOutItemViewModel(it, CompanyController.employeeForId(it.employeeId))
            }

            // Add the header
            dataList.add(HomeWhosOutHeaderViewModel())

            // Add the tabs
            dataList.add(HomeWhosOutTabsViewModel())

            // The header and tabs are always added. A day with nobody out gets an empty-state row
            // in place of the items.
            if (whosOutItemViewModels.isNotEmpty()) {

                // Make sure to set the last item to last
                whosOutItemViewModels.lastOrNull()?.isLast = true

                // Now add those items
                dataList.addAll(whosOutItemViewModels)

                // Check if we need this view more
                if (whosOutItems.size > 0) {

                    // Add the more view
                    dataList.add(HomeWhosOutMoreViewModel(listOf()))

                }

            }
            else {

                // Add the empty view
                dataList.add(HomeWhosOutEmptyViewModel())

            }

            // Add the footer
            dataList.add(HomeFooterViewModel())

            // Just set the list if it's never set before
            if (processingItems.isEmpty()) {

                // Just add it to the list
                processingItems.add(dataList)

                // Get the array
                val arrayList = processingItems.first()

                // Process the item
                processList(arrayList)

            }
            else {

                // Just add it to the list
                processingItems.add(dataList)

            }

        }

    }

    /**
     *
     *
     * Update the list for differences
     *
     *
     */
    fun processList(proposedList: List<Any>) {

        // Fill in the list numbers
        val listIndexes = 0..proposedList.lastIndex

        // Create the two lists we need
        val oldItemIndexes = arrayListOf<Int>()
        // These are the proposed positions that no old item matched. Subtracting from the range
        // keeps them ascending. For example, with 5 proposed rows and old items matched at 0 and
        // 2, the new indexes are 1, 3 and 4. Inserting in that order works because every lower
        // position is filled before a higher one is used.
        val newItemIndexes = arrayListOf<Int>()

        // Build these lists
        val removeItems = arrayListOf<Any>()
        // Rows other than inbox requests, who's out items and the time off card compare equal by
        // class alone, so an old header is kept and matched to the first row of its class in the
        // proposal.
        list.forEach { oldItem ->

            // Get the index of the item in the proposed list
            val proposedIndex = proposedList.indexOfFirst {
                // A result of -1 means there is no match, and the old item is queued for removal.
                isItemsEqual(it, oldItem)
            }

            // Check if the item exists in the proposed list or not
            if (proposedIndex >= 0) {

                // Add it to the list
                oldItemIndexes.add(proposedIndex)

            }
            else {

                // We will need to remove this item
                removeItems.add(oldItem)

            }

        }

        // Set the item changes
        newItemIndexes.addAll(listIndexes - oldItemIndexes)

        // Post to the main thread
        context.onUiThread {

            // They have to be taken out individually, updating as we go
            removeItems.forEach {
                // The index is looked up again on every pass because each removal shifts the rows
                // after it, so every delete is reported at its current position.
                val index = list.indexOf(it)
                // Skips an item that is no longer in the list by the time this posted block runs.
                if (index >= 0) {

                    // Remove it from the list
                    list.removeAt(index)

                    // Notify
                    notifyDelete(index)

                }
            }

            // Updated the changed indexes to notify that they have changed
            var start = -1
            // A start and count of -1 mean no insert batch is open yet. Inserts are only reported
            // once both have been set.
            var count = -1

            // Notify the existing items that they have changed
            list.forEachIndexed { i, any ->

                // Determine what type of item it is and what updates they will need
                if (any is HomeWhosOutItemViewModel) {

                    // Only the who's out items will be needing the updates
                    // no need to get fanical about checking
                    notifyChange(i)

                }

            }

            // Now add the new items individually from the index in order
            newItemIndexes.forEachIndexed { i, newIndex ->

                // Create the batch bulk change positions
                if (start == -1) {

                    // Set the new start position
                    start = newIndex

                    // Set the length to be 1
                    count = 1

                }
                else if ((newIndex - start).abs() == 1) {

                    // Update the count since they are in numerical order
                    count += 1

                }
                else {

                    // The item is not in order so send what we have
                    if (start > -1 && count > -1) notifyDataInserted(start, count)

                    // Set the new start position
                    start = newIndex

                    // Set the length to the beginning
                    count = 1

                }

                // Add the item at the position
                list.add(newIndex, proposedList[newIndex])

                // When you get to the end index
                // call the last grouping for size
                if (i == newItemIndexes.size - 1) {

                    // Check if there is anything to send...
                    if (start > -1 && count > -1) notifyDataInserted(start, count)

                }

            }

            // Determine where the ends are so they can be
            // udpated
            context.delay(400) {

                // Refresh the list
                refreshForDividers()

            }

            // Remove the item from the processing items
            processingItems.remove(proposedList)

            // Delay for another 500 to allow for animations
            // to finish completely
            context.delay(500) {

                // Run the done processing method
                doneProcessing()

            }

        }

    }

    /**
     *
     *
     * Refresh the view builder for dividers
     *
     *
     */
    fun refreshForDividers() {

        // Determine what items need to be refreshed
        var lastInboxItem = -1
        // A value of -1 means no row of that type exists, so no row of that type is marked last.
        var lastCalendarItem = -1
        // This is the sum of heightForViewModel over all rows, and it is passed to the footer. The
        // footer counts as 0 itself. For example, a request button, a header, two requests and a
        // more row give dip(45 + 48 + 100 + 100 + 45).
        var totalItemHeight = 0

        // Loop through to get divider info
        list.forEachIndexed { i, any ->

            // Determine what event you need to send
            if (any is HomeInboxTimeOffRequestViewModel) {

                // Remove the last issue
                any.isLast = false

                // Set the last index of this type
                lastInboxItem = i

            }
            else if (any is HomeWhosOutItemViewModel) {

                // Remove the last issue
                any.isLast = false

                // Set the last index of this type
                lastCalendarItem = i

            }

            // Get a total height
            totalItemHeight += heightForViewModel(any)

        }

        // Send events for each type of item
        list.forEachIndexed { i, any ->

            // Determine what type of update they need
            if (any is HomeInboxHeaderViewModel) {

                // This the header of the inbox
                val item = recyclerView.findViewHolderForAdapterPosition(i)

                // See if we can get the inbox header holder
                if (item is HomeInboxHeaderHolder) {

                    // findViewHolderForAdapterPosition returns null for rows that are not laid
                    // out, so off-screen rows get no refresh call here.
                    item.refresh()

                }

            }
            else if (any is HomeInboxTimeOffRequestViewModel) {

                // Only the inbox items need to be set to last
                if (i == lastInboxItem) any.isLast = true

                // This the header of the inbox
                val item = recyclerView.findViewHolderForAdapterPosition(i)

                // See if we can get the inbox header holder
                if (item is InboxTimeOffRequestHolder) {

                    // Set the item to last
                    item.setIsLast(any.isLast)

                }

            }
            else if (any is HomeWhosOutItemViewModel) {

                // Only the who's out items need to be set to last
                if (i == lastCalendarItem) any.isLast = true

                // This is the divider for who's out
                val item = recyclerView.findViewHolderForAdapterPosition(i)

                // See if we can get the who's out holder
                if (item is CalendarItemAdapter.CalendarItemHolder) {

                    // Set the item to last
                    item.setupHome(any.isLast)

                }

            }
            else if (any is HomeWhosOutMoreViewModel) {

                // This is the reference tabs that will need to be
                // changed to be selected and will take some work
                val item = recyclerView.findViewHolderForAdapterPosition(i)

                // See if we can get the who's out tab holder
                if (item is HomeWhosOutMoreHolder) {

                    // Set the data
                    item.setupWhosOut(any.whosOut)

                }

            }
            else if (any is HomeWhosOutHeaderViewModel) {

                // This is the reference tabs that will need to be
                // changed to be selected and will take some work
                val item = recyclerView.findViewHolderForAdapterPosition(i)

                // See if we can get the who's out tab holder
                if (item is HomeWhosOutHeaderHolder) {

                    // Set the data
                    item.bind()

                }

            }
            else if (any is HomeWhosOutTabsViewModel) {

                // This is the reference tabs that will need to be
                // changed to be selected and will take some work
                val item = recyclerView.findViewHolderForAdapterPosition(i)

                // See if we can get the who's out tab holder
                if (item is HomeWhosOutTabsHolder) {

                    // Set the data
                    item.refresh()

                }

            }
            else if (any is HomeFooterViewModel) {

                // This is the reference tabs that will need to be
                // changed to be selected and will take some work
                val item = recyclerView.findViewHolderForAdapterPosition(i)

                // See if we can get the who's out tab holder
                if (item is HomeFooterHolder) {

                    // Set the data
                    item.adjustSize(totalItemHeight)

                }

            }

        }

    }

    /**
     *
     *
     * Determine if two plugin items are equal or not
     *
     *
     */
    fun isItemsEqual(item: Any, item1: Any): Boolean {

        // Determine if the types are the same
        return if (item.javaClass == item1.javaClass) {

            // Determine the type
            if (item is HomeInboxTimeOffRequestViewModel) {

                // Return the id checks
                item.inboxItem.id == (item1 as HomeInboxTimeOffRequestViewModel).inboxItem.id

            }
            else if (item is HomeWhosOutItemViewModel) {

                // Return the id checks
                item.calendarItem.id == (item1 as HomeWhosOutItemViewModel).calendarItem.id

            }
            else if (item is TimeOffTypesItem) {

                // A card with other estimates is replaced, so new balances show
                item.estimates == (item1 as TimeOffTypesItem).estimates

            }
            else {

                // These are the same type
                true

            }

        }
        else {

            // These are not the same type of plugin items
            false

        }

    }


    /**
     *
     *
     * Bus events
     *
     *
     */
    fun onEvent(event: CurrentTimeOffEstimatesMessage) {

        // Rebuild the items
        build()

    }

    /**
     * Each of these messages rebuilds the whole list. If a build is already in progress, the new
     * list is queued behind it.
     */
    fun onEvent(event: CurrentEmployeeFeaturesMessage) {

        // Rebuild the items
        build()

    }

    fun onEvent(event: TimeOffRequestsMessage) {

        // Rebuild the items
        build()

    }

    fun onEvent(event: CurrentZalvaRixMessage) {

        // Rebuild the items
        build()

    }

    fun onEvent(event: InboxItemsMessage) {

        // Rebuild the items
        build()

    }


    /**
     *
     *
     * Get the height of the view model
     *
     *
     */
    fun heightForViewModel(any: Any): Int {

        // Use this information to set the total height
        return when (any) {
            is TimeOffTypesItem -> context.dip(105)
            is HomeRequestButtonViewModel -> context.dip(45)
            is HomeInboxHeaderViewModel -> context.dip(48)
            is HomeInboxTimeOffRequestViewModel -> context.dip(100)
            is HomeInboxMoreViewModel -> context.dip(45)
            is HomeWhosOutHeaderViewModel -> context.dip(48)
            is HomeWhosOutTabsViewModel -> context.dip(51)
            is HomeWhosOutItemViewModel -> context.dip(65)
            is HomeWhosOutMoreViewModel -> context.dip(45)
            is HomeWhosOutEmptyViewModel -> context.dip(135)
            else -> 0
        }

    }

}
