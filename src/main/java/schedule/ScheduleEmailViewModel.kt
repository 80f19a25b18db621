/*
 * Holds an email's scheduling choice: a date and a morning, afternoon or evening slot. It turns
 * that choice into an ISO 8601 time and sends it through EmailViewModel, either as a new email or
 * as a reschedule of a batch. computeTimeOption picks and stores the slot label, selectedHour maps
 * the label to an hour, and formatSelectedTime writes shownDate and that hour into
 * selectedDateTime. dateState and timeState turn each reschedule or create result into an event
 * that carries selectedDateTime on success or null after an error alert.
 */
package schedule

import accessibility.ConsumableEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.applicants.EmailViewModel
import app.data.state.ApiResult
import app.data.state.OutcomeState
import app.util.DateUtils
import app.util.addDays
import app.util.formatDayMonth
import app.util.formatLongDate
import com.syrero.android.services.EmailBody
import com.syrero.android.services.RescheduleEmailBody
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.android.models.ats.EmailDetail
import com.syrero.android.models.files.FileData
import com.syrero.bamboodata.models.files.FileInfo
import java.util.Calendar

class ScheduleEmailViewModel : BaseViewModel() {
    /**
     * Although lazy, this is created during construction, because dateState and timeState below
     * read it as they initialise.
     */
    private val api by lazy {
        EmailViewModel()
    }

    /**
     * When null, shownDate falls back to today, or to tomorrow late in the day.
     */
    var selectedDate: Calendar? = null
    /**
     * A single instance that starts at creation time, is overwritten on each send and is the value
     * emitted on success.
     */
    private var selectedDateTime: Calendar? = Calendar.getInstance()
    var selectedOption: String? = null
    /**
     * Indexes 0, 1 and 2 stand for Morning, Afternoon and Evening in every lookup here and in
     * TimeSlotPicker.
     */
    val timeOptions = arrayOf<CharSequence>("", "", "")
    var batchId: Int? = null

    /**
     * Labels are matched by equality in order, so the first equal entry wins. For example, an
     * option equal to timeOptions[1] gives 13, and an unmatched or null option gives the current
     * hour.
     */
    val selectedHour: Int
        get() {
            val option = selectedOption
            return when {
                option == timeOptions[0] -> TimeOfDay.Morning.hour
                option == timeOptions[1] -> TimeOfDay.Afternoon.hour
                option == timeOptions[2] -> TimeOfDay.Evening.hour
                else -> Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
            }
        }

    val displayDate: String
        get() {
            val date = shownDate
            return "${date.formatLongDate()}, ${date.formatDayMonth()}"
        }

    /**
     * The chosen date, or with none the day that displayDate shows: today, or tomorrow from 16:00.
     */
    private val shownDate: Calendar
        get() = selectedDate ?: Calendar.getInstance().addDays(if (isEvening(currentHour())) 1 else 0)

    fun currentHour(): Int {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
    }

    /**
     * The threshold is one hour before the Evening slot, 16 with Evening at 17, so hour 15 gives
     * false and 16 gives true.
     */
    private fun isEvening(hour : Int): Boolean {
        return hour >= (TimeOfDay.Evening.hour) - 1
    }

    /**
     * switchMap maps each new result to a fresh LiveData, so a result is only turned into an event
     * while these are observed.
     */
    val dateState = api.getRescheduleResult().switchMap { mapTimeState(it) }
    val timeState = api.createEmailResult2.switchMap { mapTimeOutcome(it) }

    /**
     * A null subject or message is sent as an empty string, and the time is fixed into
     * selectedDateTime before the request.
     */
    fun sendEmail(applicationId: String, email: EmailDetail) {
        val body = EmailBody(
            attachmentIds(email.attachments),
            email.subject ?: "",
            email.message ?: "",
            formatSelectedTime()
        )

        api.createEmail(applicationId, body)
    }

    /**
     * A null list gives an empty result, and files with a null id are skipped; each remaining id
     * is converted with toInt.
     */
    private fun attachmentIds(attachments: List<FileInfo>?): List<Int> {
        val ids = mutableListOf<Int>()
        attachments?.forEach { file ->
            file.id?.let { ids.add(it.toInt()) }
        }
        return ids.toList()
    }

    /**
     * This mutates selectedDateTime, which starts as the moment the view model was created. With
     * no chosen date, the displayed default day is used. The same instance is emitted on success.
     */
    private fun formatSelectedTime(): String? {
        // Apply the chosen date, or the displayed default day when none was chosen
        shownDate.let {
            selectedDateTime?.set(Calendar.YEAR, it.get(Calendar.YEAR))
            selectedDateTime?.set(Calendar.MONTH, it.get(Calendar.MONTH))
            selectedDateTime?.set(Calendar.DATE, it.get(Calendar.DATE))

            // Override the time to match the selected hour (always the start of the hour)
            selectedHour.let { hour ->
                selectedDateTime?.set(Calendar.HOUR_OF_DAY, hour)
                // The minute and second are zeroed so the time falls on the hour, for example
                // 13:00:00 for Afternoon.
                selectedDateTime?.set(Calendar.MINUTE, 0)
                selectedDateTime?.set(Calendar.SECOND, 0)
            }
        }
        return selectedDateTime?.time?.let { date -> DateUtils.formatIso8601(date) }
    }

    /**
     * A selectedDate whose hour is exactly 9, 13 or 17 keeps that slot. For today or no date, the
     * slot is chosen by the current hour: 7 gives Morning, 10 gives Afternoon, 14 gives Evening,
     * and 16 or later wraps to Morning. Any other date gives Morning.
     */
    fun computeTimeOption(): String {
        val hour = selectedDate?.get(Calendar.HOUR_OF_DAY)
        val today = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        val selectedDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)

        val option = when (hour) {
            TimeOfDay.Morning.hour -> timeOptions[0].toString()
            TimeOfDay.Afternoon.hour -> timeOptions[1].toString()
            TimeOfDay.Evening.hour -> timeOptions[2].toString()

            else -> {
                // If selected day is today decide what option to display by the time of day, else default it to 'Morning'
                if (((selectedDate?.get(Calendar.DAY_OF_YEAR)) == selectedDay && selectedDate?.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) || (selectedDate == null)) {
                    when {
                        today < TimeOfDay.Morning.hour - 1 -> timeOptions[0].toString()
                        today < TimeOfDay.Afternoon.hour - 1 -> timeOptions[1].toString()
                        today < TimeOfDay.Evening.hour - 1 -> timeOptions[2].toString()
                        else -> timeOptions[0].toString()
                    }
                } else {
                    timeOptions[0].toString()
                }
            }
        }
        // The label is stored so that selectedHour and the next send use it.
        selectedOption = option

        return option
    }

    /**
     * A null result, or a status other than SUCCESS or ERROR, returns a LiveData with no value, so
     * observers get nothing for it.
     */
    private fun mapTimeState(result: ApiResult<*>?): LiveData<ConsumableEvent<Calendar?>> {
        val data = MutableLiveData<ConsumableEvent<Calendar?>>()
        when (result?.status) {
            OutcomeState.SUCCESS -> {
                data.value = ConsumableEvent(selectedDateTime)
            }

            OutcomeState.ERROR -> {
                showAlert(BaseViewModelEvents.ErrorEvents.DetailError())
                data.value = ConsumableEvent(null)
            }
            else -> {
                return data
            }
        }
        return data
    }

    /**
     * Only the formatted time is sent; the outcome arrives through dateState.
     */
    fun reschedule(batchId: Int) {
        val body = RescheduleEmailBody(formatSelectedTime())
        api.reschedule(batchId, body)
    }

    /**
     * This is the same mapping as mapTimeState, applied to create-email results for timeState.
     */
    private fun mapTimeOutcome(result: ApiResult<*>?): LiveData<ConsumableEvent<Calendar?>> {
        val data = MutableLiveData<ConsumableEvent<Calendar?>>()
        when (result?.status) {
            OutcomeState.SUCCESS -> {
                data.value = ConsumableEvent(selectedDateTime)
            }

            OutcomeState.ERROR -> {
                showAlert(BaseViewModelEvents.ErrorEvents.DetailError())
                data.value = ConsumableEvent(null)
            }
            else -> {
                return data
            }
        }
        return data
    }
}
