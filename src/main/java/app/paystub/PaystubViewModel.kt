/*
 * Loads one pay record's detail through the payroll repository, caches it, and turns it into
 * formatted text in a state flow the screen observes. loadPaystub fetches in a coroutine and, on
 * success, maps the current-period figures. refreshState then flips between current-period and
 * year-to-date figures from the cache, with no new fetch. Both mappers rebuild the same state
 * fields and differ only in which amounts they read and the isYearToDate flag they set, so the
 * flag always matches the figures shown.
 */
package app.paystub

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.files.PayrollRepository
import app.data.state.OutcomeState
import app.util.formatDateTimeRange
import app.util.formatMonthDay
import com.syrero.android.helpers.CurrencyFormatter
import com.syrero.bamboo.R
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.bamboodata.models.payroll.PaystubDetail
import math.MathUtils
import java.util.Calendar
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class PaystubViewModel(private val recordId: String, private val recordType: String) : BaseViewModel() {
    /**
     * Last successful response. It stays null until a fetch succeeds with data, which lets
     * loadPaystub skip repeat fetches and makes refreshState do nothing before then.
     */
    private var detail: PaystubDetail? = null

    private val repository: PayrollRepository by lazy { createRepository() }

    /**
     * Each mapper replaces this value with a copy, so any field a mapper does not set keeps its
     * earlier value.
     */
    private val mutableState = MutableStateFlow(PaystubState())
    val state = mutableState.asStateFlow()

    private fun createRepository() = PayrollRepository()

    /**
     * Uses the application instance rather than a caller context. Before any load, payDate is
     * whatever PaystubState starts with.
     */
    fun getTitle(): String {
        return BambooApplication.getInstance().getString(R.string.amp_paystub_title, state.value.payDate.formatMonthDay())
    }

    fun getSubtitle(context: Context): String {
        return context.getString(R.string.pre_amp_paystub_title, state.value.payDate.formatMonthDay())
    }

    /**
     * Pass true to force a new fetch. With false, a fetch happens only while nothing is cached, so
     * repeated calls do not refetch.
     */
    fun loadPaystub(isReload: Boolean) {
        if (isReload || detail == null) {
            startLoading()
            viewModelScope.launch {
                val result = repository.getPaystubDetail(recordType, recordId)
                val status = result.status
                val data = result.data
                // Statuses other than ERROR and SUCCESS reach the empty branch and leave the state
                // unchanged.
                when (status) {
                    OutcomeState.ERROR -> {
                        stopLoading()
                        showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
                    }

                    OutcomeState.SUCCESS -> {
                        // A success without data keeps the earlier cache and state. A new result
                        // always shows current-period figures, even if year-to-date was showing
                        // before.
                        data?.let {
                            detail = it
                            mapCurrentPaystub(it)
                        }
                        stopLoading()
                    }

                    else -> {}
                }
            }
        }
    }

    // Switches the shown figures between the current pay period and year to date.
    fun refreshState() {
        // Reads the flag before mapping: while year-to-date is showing, current figures are
        // mapped, and the reverse, so each call flips the view.
        detail?.let {
            if (state.value.isYearToDate) {
                mapCurrentPaystub(it)
            } else {
                mapYtdPaystub(it)
            }
        }
    }

    private fun mapCurrentPaystub(paystubData: PaystubDetail) {
        // A missing currency type goes to the formatter as an empty string, and each missing
        // amount below becomes 0.0. For example, a check with no gross pay still shows a formatted
        // zero.
        val currencyType = paystubData.check?.currencyType ?: ""

        val grossPay =
            CurrencyFormatter.formatCurrency(paystubData.check?.grossPay ?: 0.0, currencyType)
        // Gives empty text when the payroll has no start date. A missing end date is still passed
        // to the range formatter.
        val payPeriod =
            paystubData.payroll?.startDate?.let {
                it.formatDateTimeRange(paystubData.payroll?.endDate)
            } ?: ""
        val taxes =
            CurrencyFormatter.formatCurrency(paystubData.check?.taxes?.total ?: 0.0, currencyType)
        val deductions = CurrencyFormatter.formatCurrency(
            paystubData.check?.employeeDeductions?.total ?: 0.0,
            currencyType,
        )
        val netPay =
            CurrencyFormatter.formatCurrency(paystubData.check?.netPay ?: 0.0, currencyType)

        // Builds one line per payment: the formatted amount, the percent in parentheses (0 when
        // absent), the localized "into" word, then the account type and masked number.
        val accountTextList = paystubData.check?.payments?.map {
            val amount = CurrencyFormatter.formatCurrency(it.amount ?: 0.0, currencyType)
            "$amount (${it.percent?.let { MathUtils.formatPercent(it) } ?: 0}%) ${BambooApplication.getInstance().getString(R.string.into)} ${it.accountType} ${it.maskedAccountNumber}"
        } ?: emptyList()

        // Pairs each name with its formatted current-period total. A missing check or list gives
        // an empty list.
        val taxableWages = paystubData.check?.taxableWages?.wages?.map {
            Pair(it.name ?: "", CurrencyFormatter.formatCurrency(it.total ?: 0.0, currencyType))
        } ?: emptyList()

        val taxTypes = paystubData.check?.taxes?.taxes?.map {
            Pair(it.type ?: "", CurrencyFormatter.formatCurrency(it.total ?: 0.0, currencyType))
        } ?: emptyList()

        val deductionTypes = paystubData.check?.employeeDeductions?.deductions?.map {
            Pair(it.name ?: "", CurrencyFormatter.formatCurrency(it.total ?: 0.0, currencyType))
        } ?: emptyList()

        val isYearToDate = false

        // payDate falls back to the current time when the payroll has none, and that date then
        // also drives the title and subtitle.
        mutableState.value = mutableState.value.copy(
            grossPay = grossPay,
            payPeriod = payPeriod,
            taxes = taxes,
            deductions = deductions,
            takeHomePay = netPay,
            accountTextList = accountTextList,
            taxableWages = taxableWages,
            taxTypes = taxTypes,
            deductionTypes = deductionTypes,
            isYearToDate = isYearToDate,
            payDate = paystubData.payroll?.payDate ?: Calendar.getInstance()
        )
    }

    /**
     * Mirrors mapCurrentPaystub field for field, but reads the ytd amounts and sets isYearToDate
     * to true.
     */
    private fun mapYtdPaystub(paystubData: PaystubDetail) {
        val currencyType = paystubData.check?.currencyType ?: ""

        val grossPay =
            CurrencyFormatter.formatCurrency(paystubData.check?.ytdGrossPay ?: 0.0, currencyType)
        val payPeriod = paystubData.payroll?.startDate?.let {
            it.formatDateTimeRange(
                paystubData.payroll?.endDate,
            )
        } ?: ""
        val taxes =
            CurrencyFormatter.formatCurrency(paystubData.check?.taxes?.ytdTotal ?: 0.0, currencyType)
        val deductions = CurrencyFormatter.formatCurrency(
            paystubData.check?.employeeDeductions?.ytdTotal ?: 0.0,
            currencyType,
        )
        val netPay =
            CurrencyFormatter.formatCurrency(paystubData.check?.ytdNetPay ?: 0.0, currencyType)

        // Payment lines use each payment's own amount and percent, so they read the same in both
        // views.
        val accountTextList = paystubData.check?.payments?.map {
            val amount = CurrencyFormatter.formatCurrency(it.amount ?: 0.0, currencyType)
            "$amount (${it.percent?.let { MathUtils.formatPercent(it) } ?: 0}%) ${BambooApplication.getInstance().getString(R.string.into)} ${it.accountType} ${it.maskedAccountNumber}"
        } ?: emptyList()

        val taxableWages = paystubData.check?.taxableWages?.wages?.map {
            Pair(it.name ?: "", CurrencyFormatter.formatCurrency(it.ytdTotal ?: 0.0, currencyType))
        } ?: emptyList()

        val taxTypes = paystubData.check?.taxes?.taxes?.map {
            Pair(it.type ?: "", CurrencyFormatter.formatCurrency(it.ytdTotal ?: 0.0, currencyType))
        } ?: emptyList()

        val deductionTypes = paystubData.check?.employeeDeductions?.deductions?.map {
            Pair(it.name ?: "", CurrencyFormatter.formatCurrency(it.ytdTotal ?: 0.0, currencyType))
        } ?: emptyList()

        val isYearToDate = true

        mutableState.value = mutableState.value.copy(
            grossPay = grossPay,
            payPeriod = payPeriod,
            taxes = taxes,
            deductions = deductions,
            takeHomePay = netPay,
            accountTextList = accountTextList,
            taxableWages = taxableWages,
            taxTypes = taxTypes,
            deductionTypes = deductionTypes,
            isYearToDate = isYearToDate,
            payDate = paystubData.payroll?.payDate ?: Calendar.getInstance()
        )
    }
}
