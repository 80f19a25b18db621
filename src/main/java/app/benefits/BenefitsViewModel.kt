/*
 * Loads an employee's benefits and exposes them as list rows for the adapter. refresh starts a
 * load through BenefitsLoader, which posts an ApiResult into resultsLiveData. switchMap turns each
 * result into rows and drives the empty state, error alert and loading indicator.
 * selectedBenefitId is passed to the loader, so it must be set before refresh to take effect.
 */
package app.benefits

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.data.state.ApiResult
import app.data.state.BenefitsLoader
import app.data.state.OutcomeState
import com.syrero.bamboo.R
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.android.models.benefits.EmployeeBenefit

class BenefitsViewModel : BaseViewModel() {

    var selectedBenefitId: String? = null
    /**
     * Lazy, so the loader is only created on the first refresh that actually loads.
     */
    private val repository: BenefitsLoader by lazy { createRepository() }

    private val resultsLiveData: MutableLiveData<ApiResult<List<EmployeeBenefit>>> by lazy {
        createResultsLiveData()
    }
    /**
     * Each new result swaps in a fresh LiveData. An empty, failed or unhandled result supplies no
     * value, so observers keep the last list they were shown.
     */
    val benefits: LiveData<List<BenefitsListItem>> = resultsLiveData.switchMap { onBenefitsResult(it) }

    private fun createRepository() = BenefitsLoader()
    private fun createResultsLiveData() = MutableLiveData<ApiResult<List<EmployeeBenefit>>>()

    private fun onBenefitsResult(result: ApiResult<List<EmployeeBenefit>>): LiveData<List<BenefitsListItem>> {
        val livedata = MutableLiveData<List<BenefitsListItem>>()

        when (result.status) {
            OutcomeState.SUCCESS -> {
                // A null list and an empty list both count as empty and show the empty state
                // instead of rows.
                if (result.data != null && result.data.isNotEmpty()) {
                    showEmptyState(false)
                    livedata.value = buildItems(result.data)
                } else {
                    showEmptyState(true)
                }
                stopLoading()
            }
            OutcomeState.ERROR -> {
                showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
                stopLoading()
            }
        }
        return livedata
    }

    /**
     * Each benefit yields a header and a coverage-dates row, plus one row for each of coverage,
     * employee pay, company pay and reimbursement that is non-null. For example, a benefit with a
     * coverage name and an employee amount but no company or reimbursement amount gives four rows:
     * header, dates, coverage, employee.
     */
    private fun buildItems(benefitItems: List<EmployeeBenefit>): List<BenefitsListItem> {
        val items: MutableList<BenefitsListItem> = ArrayList()
        for (benefit in benefitItems) {
            items.add(EmployeeBenefitsHeaderItem(benefit.planType, benefit.planName, benefit.planUrl))

            val benefitsDatesValueItem =
                EmployeeBenefitsValueItem(R.string.patient_portal_benefits_coverage_dates_label, null,
                    benefit.getDateRangeDisplay())
            items.add(benefitsDatesValueItem)

            var coverage = benefit.getCoverageName()
            if (coverage != null) {
                val coverageItem = EmployeeBenefitsValueItem(R.string.company_benefits_coverage_label, null, coverage)
                items.add(coverageItem)
            }
            val employeePayAmount = benefit.getEmployeePayAmount()
            if (employeePayAmount != null) {
                // The pay frequency becomes the label's second part, so it is appended to the
                // resource text.
                val employee = EmployeeBenefitsValueItem(
                    R.string.patient_portal_benefits_employee_contribution_label,
                    benefit.getEmployeePayFrequency(),
                    employeePayAmount
                )
                items.add(employee)
            }
            val companyPayAmount = benefit.getCompanyPayAmount()
            if (companyPayAmount != null) {
                val employer = EmployeeBenefitsValueItem(
                    R.string.company_benefits_employer_pays_label,
                    benefit.getCompanyPayFrequency(),
                    companyPayAmount
                )
                items.add(employer)
            }
            val reimbursementAmount = benefit.getReimbursementAmount()
            if (reimbursementAmount != null) {
                val reimbursement = EmployeeBenefitsValueItem(
                    R.string.company_employee_benefits_reimbursement_note,
                    benefit.getReimbursementFrequency(),
                    reimbursementAmount
                )
                items.add(reimbursement)
            }
        }
        return items
    }

    /**
     * Without force, this reloads only while benefits holds no value, meaning no non-empty success
     * has reached observers yet. A failed or empty first load can therefore be retried by calling
     * refresh(false) again.
     */
    fun refresh(force: Boolean) {
        if (force || benefits.value == null) {
            startLoading()
            repository.loadEmployeeBenefits(selectedBenefitId, resultsLiveData)
        }
    }
}
