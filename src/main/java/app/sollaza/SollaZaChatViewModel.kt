/*
 * Drives an assistant chat screen. Questions, feedback and history requests go to
 * SollaZaRepository, which posts results into private MutableLiveData. Public switchMap views run
 * handlers that update a Compose snapshot list of entries and flags, then emit a one-shot
 * ConsumableEvent. History pages are fetched with a cursor and put in front of the existing
 * entries. A derived state regroups all entries by day with date header entries. Handlers run only
 * while the matching public LiveData is observed, so the UI must observe questionLiveData,
 * feedbackLiveData and pageLiveData.
 */
package app.sollaza

import accessibility.AnalyticsTracker
import accessibility.ConsumableEvent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.data.state.ApiResult
import app.data.state.SollaZaRepository
import app.data.state.OutcomeState
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.android.models.answers.SollaZaChatEntry
import com.syrero.android.models.answers.SollaZaFeedback
import com.syrero.android.models.answers.SollaZaFeedbackRequest
import com.syrero.android.models.answers.SollaZaRequest
import com.syrero.android.models.answers.SollaZaResponse
import com.syrero.android.models.answers.SollaZaResponseFeedback
import com.syrero.android.models.answers.ChatEntryType
import com.syrero.bamboodata.stores.RemoteFeatureConfig
import java.util.Calendar

class SollaZaChatViewModel : BaseViewModel() {

    /**
     * Read only once, from init via loadLegalText.
     */
    private val remoteConfig = RemoteFeatureConfig {}
    val legalText: LiveData<String> get() = _legalText

    private val _legalText = MutableLiveData<String>()

    private val repository: SollaZaRepository by lazy {
        SollaZaRepository()
    }

    /**
     * Kept in chronological order, oldest first: history pages are inserted at the front, and new
     * questions and answers are appended at the end.
     */
    private val _entries: SnapshotStateList<SollaZaChatEntry> = mutableStateListOf()
    /**
     * Recomputed whenever _entries changes, because derivedStateOf tracks the snapshot list reads
     * made inside groupEntriesByDate.
     */
    private val _groupedEntries = derivedStateOf { groupEntriesByDate(_entries) }
    private val _loadingState: MutableState<Boolean> = mutableStateOf(false)
    private val _retrying: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Starts true so a first page can be requested, then is set from the size of each loaded page.
     */
    private val _hasMorePages: MutableState<Boolean> = mutableStateOf(true)

    val chatEntries: List<SollaZaChatEntry> get() = _entries
    val groupedChatEntries: State<List<SollaZaChatEntry>> get() = _groupedEntries
    val loadingState: State<Boolean> get() = _loadingState
    val retrying: State<Boolean> get() = _retrying
    val hasMorePages: State<Boolean> get() = _hasMorePages

    var selectedQuestion: String? = null
    var isResponsePending = false
        private set

    var isFeedbackPending = false
        private set

    /**
     * True only when there are no entries and no first-page load is running, since only
     * loadFirstPage sets loadingState.
     */
    val isChatEmpty get() = _entries.isEmpty() && !loadingState.value

    /**
     * The repository posts into these, and each new value triggers the matching handler through
     * the switchMap views below.
     */
    private val questionResult = MutableLiveData<ApiResult<SollaZaResponse>>()
    private val feedbackResult = MutableLiveData<ApiResult<SollaZaResponse>>()
    private val pageResult = MutableLiveData<ApiResult<List<SollaZaResponse>>>()

    private var lastFeedback: SollaZaResponseFeedback? = null

    /**
     * Each handler returns a new LiveData holding one ConsumableEvent, so observers get a single
     * event per result. A null result or any other status returns a LiveData with no value.
     */
    val questionLiveData = questionResult.switchMap { onQuestionResult(it) }
    val feedbackLiveData = feedbackResult.switchMap { onFeedbackResult(it) }
    val pageLiveData = pageResult.switchMap { onPageLoaded(it) }

    /**
     * Also the threshold for hasMorePages: a page with exactly this many items means more may
     * follow.
     */
    private val pageSize = 20

    init {
        loadLegalText()
    }

    private fun loadLegalText() {
        _legalText.value = remoteConfig.getSollaZaLegalText()
    }

    // Groups entries by day, oldest day first, each group preceded by a date header entry.
    private fun groupEntriesByDate(entries: List<SollaZaChatEntry>): List<SollaZaChatEntry> {

        // Entries with no response or no timeCreated fall under a null key, and ChatDateComparator
        // puts that group first.
        val grouped = entries.groupBy {
            it.sollaZaResponse?.timeCreated?.let { date ->
                CalendarUtils.startOfDay(date)
            }
        }.toList()
            .sortedWith(ChatDateComparator())

        val groupedEntries = mutableListOf<SollaZaChatEntry>()
        grouped.forEach { group ->
            val groupDate = group.first
            // The header reuses SollaZaResponse only to carry the group's date, which is null for
            // the null group.
            val dateHeader = SollaZaChatEntry(SollaZaResponse(timeCreated = groupDate), ChatEntryType.Date)
            val groupEntries = listOf(dateHeader, *group.second.toTypedArray())
            groupedEntries.addAll(groupEntries)
        }
        return groupedEntries
    }

    private fun onPageLoaded(result: ApiResult<List<SollaZaResponse>>?): LiveData<ConsumableEvent<Unit>> {
        val consumable = MutableLiveData<ConsumableEvent<Unit>>()
        when (result?.status) {
            OutcomeState.SUCCESS -> {
                _loadingState.value = false
                _retrying.value = false
                // For example, 20 items returned gives true and 13 gives false; null data also
                // gives false.
                _hasMorePages.value = result.data?.size == pageSize
                // Each history response expands into two entries: a User entry holding only id,
                // prompt and time, then a Remote entry with the full response.
                val rawList = result.data?.flatMap {
                    val data = SollaZaResponse(
                        id = it.id,
                        prompt = it.prompt,
                        timeCreated = it.timeCreated
                    )
                    val questionEntry = SollaZaChatEntry(data, ChatEntryType.User)
                    listOf(questionEntry, SollaZaChatEntry(it, ChatEntryType.Remote))
                }
                if (rawList != null) {
                    // The cursor is the oldest loaded entry, so each page holds older messages and
                    // belongs before the existing entries.
                    _entries.addAll(0, rawList)
                }
                consumable.value = ConsumableEvent(Unit)
            }
            OutcomeState.ERROR -> {
                _loadingState.value = false
                _retrying.value = false
                // On error, only a default alert is shown and the entries are left unchanged.
                showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
                consumable.value = ConsumableEvent(Unit)
            }
            else -> {
                //NO-OP
            }
        }
        return consumable
    }

    private fun onQuestionResult(result: ApiResult<SollaZaResponse>?): LiveData<ConsumableEvent<Unit>> {
        val consumable = MutableLiveData<ConsumableEvent<Unit>>()
        when (result?.status) {
            OutcomeState.SUCCESS -> {
                isResponsePending = false
                // A successful call with a null or empty message is shown and tracked as a
                // failure.
                if (result.data?.message.isNullOrEmpty()) {
                    _entries.add(SollaZaChatEntry(result.data, ChatEntryType.Error))
                    AnalyticsTracker.trackEvent("Ask ExampleCo | Chat | Response Failure", isPendoEvent = true)
                } else {
                    _entries.add(SollaZaChatEntry(result.data, ChatEntryType.Remote))
                    AnalyticsTracker.trackEvent("Ask ExampleCo | Chat | Response Success", isPendoEvent = true)
                }
                consumable.value = ConsumableEvent(Unit)
            }
            OutcomeState.ERROR -> {
                isResponsePending = false
                // The Error entry is added even when result.data is null, so the failed answer
                // still appears.
                _entries.add(SollaZaChatEntry(result.data, ChatEntryType.Error))
                consumable.value = ConsumableEvent(Unit)
                AnalyticsTracker.trackEvent("Ask ExampleCo | Chat | Response Failure", isPendoEvent = true)
            }
            else -> {
                //NO-OP
            }
        }
        return consumable
    }

    private fun onFeedbackResult(result: ApiResult<SollaZaResponse>?): LiveData<ConsumableEvent<Unit>> {
        val consumable = MutableLiveData<ConsumableEvent<Unit>>()
        when (result?.status) {
            OutcomeState.SUCCESS -> {
                // A feedback result only clears the pending flag, because the entries were already
                // updated in submitFeedback.
                isFeedbackPending = false
                consumable.value = ConsumableEvent(Unit)
            }
            OutcomeState.ERROR -> {
                isFeedbackPending = false
                consumable.value = ConsumableEvent(Unit)
            }
            else -> {
                //NO-OP
            }
        }
        return consumable
    }

    fun sendQuestion(question: String) {
        // The question shows at once as a User entry, and onQuestionResult appends the answer
        // later.
        isResponsePending = true
        val requestEntry = SollaZaResponse(prompt = question, timeCreated = Calendar.getInstance())
        _entries.add(SollaZaChatEntry(requestEntry, ChatEntryType.User))
        repository.postQuestion(SollaZaRequest(question), questionResult, viewModelScope)
    }

    fun submitFeedback(messageId: String, feedback: SollaZaFeedback) {
        isFeedbackPending = true
        val incorrect = feedback.incorrect
        val unhelpful = feedback.unhelpful
        val harmful = feedback.harmful
        val comment = feedback.comment
        val rating = feedback.rating
        // Kept so that one feedback object is attached to every matching entry below.
        lastFeedback = SollaZaResponseFeedback(
            incorrect = incorrect,
            unhelpful = unhelpful,
            harmful = harmful,
            comment = comment,
            rating = rating
        )
        repository.patchFeedback(messageId, SollaZaFeedbackRequest(feedback), feedbackResult, viewModelScope)
        // Updates every entry with this id, which includes both the User and the Remote entry
        // built from one history response. This runs without waiting for the request result.
        for ((index, entry) in _entries.withIndex()) {
            if (entry.sollaZaResponse?.id == messageId) {
                replaceEntry(index, _entries[index].sollaZaResponse?.copy(feedback = lastFeedback))
            }
        }
    }

    fun loadFirstPage() {
        _loadingState.value = true
        // Passes a null cursor, unlike loadNextPage.
        repository.loadChatHistory(pageSize, null, pageResult, viewModelScope)
    }

    fun loadNextPage() {
        // Uses _retrying rather than _loadingState, so next-page loads do not affect isChatEmpty.
        _retrying.value = true
        // The id of the first (oldest) entry is the paging cursor; it is null when the list is empty.
        repository.loadChatHistory(pageSize, _entries.firstOrNull()?.sollaZaResponse?.id, pageResult, viewModelScope)
    }

    /**
     * Writes a copied entry into the slot so the snapshot list records a change and the grouped
     * entries recompute.
     */
    private fun replaceEntry(index: Int, newChat: SollaZaResponse?) {
        _entries[index] = _entries[index].copy(sollaZaResponse = newChat)
    }

    /**
     * compareValues orders null before any Calendar and then orders by time. The null-date group
     * comes first, and days run from oldest to newest.
     */
    class ChatDateComparator : Comparator<Pair<Calendar?, List<SollaZaChatEntry>>> {
        override fun compare(
            o1: Pair<Calendar?, List<SollaZaChatEntry>>?,
            o2: Pair<Calendar?, List<SollaZaChatEntry>>?
        ): Int = compareValues(o1?.first, o2?.first)
    }
}
