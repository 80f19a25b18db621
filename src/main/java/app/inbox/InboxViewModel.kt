/*
 * Turns the inbox summary from an InboxRepository into list rows and inbox lists for the screen,
 * and raises loading, empty-state and alert events through BaseViewModel. Each change to the
 * repository's filter reaches refreshSignal, which can force a reload. Two switchMap chains read
 * the summary LiveData: one builds flat rows with headers and "more" rows, and the other passes
 * the raw inbox list on and ends the loading state. Selection methods write through the
 * repository, and loadInboxes records whether "more" rows apply before asking it to load.
 */
package app.inbox

import accessibility.AnalyticsTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.appcompat.content.res.AppCompatResources
import inbox.filter.iconResId
import inbox.filter.titleResId
import app.data.state.OutcomeState
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.bamboodata.BambooApplication
import com.syrero.android.models.inbox.HeaderInboxItem
import com.syrero.android.models.inbox.Inbox
import com.syrero.android.models.inbox.ZalvaRixScope
import com.syrero.android.models.inbox.ZalvaRixType
import com.syrero.android.models.inbox.InboxItem
import com.syrero.android.models.inbox.InboxSummary
import com.syrero.android.models.inbox.MoreRowInboxItem

class InboxViewModel : BaseViewModel() {

    /**
     * True only while no single inbox is selected. buildItems reads it, and loadInboxes refreshes
     * it before each load.
     */
    private var showMoreRows = true

    private fun updateShowMoreRows() {
        // An empty or blank selected inbox id means all inboxes are shown, so each section may get
        // a "more" row.
        showMoreRows = getFilter().second.isNullOrBlank()
    }

    /**
     * For each inbox, in the summary's order, adds a header, then its items, then possibly a
     * "more" row. An inbox whose type matches no branch adds no header or items but can still add
     * a "more" row. Null inboxes yield an empty list.
     */
    private fun buildItems(inboxSummary: InboxSummary): List<InboxItem> {
        val items = mutableListOf<InboxItem>()
        inboxSummary.inboxes?.let { inboxes ->
            for (inbox in inboxes) {
                when {
                    inbox.type == ZalvaRixType.TimeOff.apiString -> {
                        items.add(createHeader(ZalvaRixType.TimeOff, inbox.label))
                        inbox.items?.let { items.addAll(it) }
                    }
                    inbox.type == ZalvaRixType.TimeSheet.apiString -> {
                        items.add(createHeader(ZalvaRixType.TimeSheet, inbox.label))
                        inbox.items?.let { items.addAll(it) }
                    }
                    inbox.type == ZalvaRixType.Signature.apiString -> {
                        items.add(createHeader(ZalvaRixType.Signature, inbox.label))
                        inbox.items?.let { items.addAll(it) }
                    }
                    inbox.type == ZalvaRixType.Onboarding.apiString -> {
                        items.add(createHeader(ZalvaRixType.Onboarding, inbox.label))
                        inbox.items?.let { items.addAll(it) }
                    }
                    inbox.type == ZalvaRixType.Offboarding.apiString -> {
                        items.add(createHeader(ZalvaRixType.Offboarding, inbox.label))
                        inbox.items?.let { items.addAll(it) }
                    }
                    // Custom approvals share the Approval header icon and fallback title.
                    inbox.type == ZalvaRixType.Approval.apiString ||
                            inbox.type == ZalvaRixType.CustomApproval.apiString -> {
                        items.add(createHeader(ZalvaRixType.Approval, inbox.label))
                        inbox.items?.let { items.addAll(it) }
                    }
                    inbox.type == ZalvaRixType.Feedback.apiString -> {
                        items.add(createHeader(ZalvaRixType.Feedback, inbox.label))
                        inbox.items?.let { items.addAll(it) }
                    }
                }

                // "more" row for inboxes with over 3 items
                if (showMoreRows) {
                    val count = inbox.count
                    // Example: a count of 5 with showMoreRows true adds a row carrying "5"; a
                    // count of 3 or a null count adds none.
                    if (count != null && count.toInt() > 3) {
                        val moreItem = MoreRowInboxItem("more", inbox.inboxId, count.toString(), inbox.label)
                        items.add(moreItem)
                    }
                }
            }
        }
        return items
    }

    /**
     * Uses the application context to load the icon, and uses the type's title string as the
     * header text when label is null.
     */
    private fun createHeader(zalvaRixType: ZalvaRixType, label: String?): HeaderInboxItem {
        val context = BambooApplication.context
        val drawable = AppCompatResources.getDrawable(context, zalvaRixType.iconResId())
        return HeaderInboxItem(
            label ?: context.getString(zalvaRixType.titleResId()),
            drawable
        )
    }

    private fun getFilter(): Pair<ZalvaRixScope, String> {
        return controller.getSelectedFilter()
    }

    /**
     * Must stay declared above refreshSignal and the LiveData fields, because their initializers
     * call controller during construction and a lazy delegate declared later would not yet be set.
     */
    private val controller by lazy { createController() }

    private fun createController(): InboxRepository {
        return InboxRepository()
    }

    /**
     * Clears the selection, sets the scope back to Me and switches the repository to all inboxes.
     * clearSelection does the same but keeps the scope.
     */
    fun resetFilters() {
        controller.setInboxSelection(null, null)
        controller.setFilterScope(ZalvaRixScope.Me)
        controller.setAllInboxes(true)
    }

    fun clearSelection() {
        controller.setInboxSelection(null, null)
        controller.setAllInboxes(true)
    }

    fun getCurrentScope(): ZalvaRixScope? {
        // Any exception while reading the filter yields null instead of propagating.
        return try {
            getFilter().first
        } catch (e: Exception) {
            null
        }
    }

    init {
        AnalyticsTracker.trackScreen("screen_Inbox")
    }

    /**
     * Emits Unit on each filter change, and forces a reload only when consume() returns non-null.
     */
    val refreshSignal: LiveData<Unit> = controller.getFilterLiveData().switchMap { consumable->
        val data = MutableLiveData<Unit>(Unit)
        if (consumable.consume() != null) {
            loadInboxes(true)
        }
        data
    }

    /**
     * On success with data, adds persons to the items, builds the rows and shows the empty state
     * when no rows result. A null summary, null data or an error also shows the empty state.
     * Errors raise an alert with the server message, or a default alert when there is no message.
     * A status other than SUCCESS or ERROR leaves the rows unset.
     */
    private val itemsLiveData = controller.summaryLiveData.switchMap { summaryStatus ->
        val items = MutableLiveData<List<InboxItem>>()
        if (summaryStatus != null) {
            when (summaryStatus.status) {
                OutcomeState.SUCCESS -> {
                    val inboxSummary = summaryStatus.data
                    if (inboxSummary != null) {
                        inboxSummary.addPersonsToInboxItems()
                        val allItems = buildItems(inboxSummary)
                        showEmptyState(allItems.isEmpty())
                        items.value = allItems
                    } else {
                        showEmptyState(true)
                    }
                }

                OutcomeState.ERROR -> {
                    showEmptyState(true)
                    showAlert(
                        summaryStatus.message?.let {
                            BaseViewModelEvents.ErrorEvents.MessageError(it)
                        } ?: BaseViewModelEvents.ErrorEvents.DefaultError()
                    )
                }
            }
        } else {
            showEmptyState(true)
        }
        items
    }

    val inboxesLiveData: LiveData<List<Inbox>> = controller.summaryLiveData.switchMap { summaryStatus ->
        val items = MutableLiveData<List<Inbox>>()
        if (summaryStatus != null) {
            // Stays false when SUCCESS carries no inbox list or the status is neither case, so the
            // empty state is shown below.
            var handled = false
            when (summaryStatus.status) {
                OutcomeState.SUCCESS -> {
                    showEmptyState(summaryStatus.data?.inboxes.isNullOrEmpty())
                    summaryStatus.data?.let {
                        it.addPersonsToInboxItems()
                        it.inboxes?.let {
                            items.value = it
                            handled = true
                        }
                    }
                }

                OutcomeState.ERROR -> {
                    showEmptyState(true)
                    showAlert(
                        summaryStatus.message?.let {
                            BaseViewModelEvents.ErrorEvents.MessageError(it)
                        } ?: BaseViewModelEvents.ErrorEvents.DefaultError()
                    )
                    handled = true
                }
            }
            if (!handled) {
                showEmptyState(true)
            }
        } else {
            showEmptyState(true)
        }
        // Loading stops for every summary, including null ones, which ends the loading state that
        // loadInboxes or selectInbox started.
        stopLoading()
        items
    }

    fun loadInboxes(force: Boolean = false) {
        // Without force, loads only while no rows have been produced yet. Example: loadInboxes()
        // after rows have arrived does nothing, while loadInboxes(true) loads again.
        if (force || itemsLiveData.value == null) {
            startLoading()
            // Reads the current filter before the load so that buildItems decides "more" rows
            // against that filter.
            updateShowMoreRows()
            controller.loadInboxItems()
        }
    }

    /**
     * Starts loading here; inboxesLiveData stops it when a summary next arrives.
     */
    fun selectInbox(inboxId: String?, label: String?) {
        startLoading()
        controller.setInboxSelection(inboxId, label)
        controller.setAllInboxes(false)
    }
}
