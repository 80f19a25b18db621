/*
 * Loads email templates through an EmailViewModel and maps each result into a list LiveData, while
 * also driving the loading, empty-state and error events. A refresh shows loading and asks the
 * repository to load with the current search text. Each emission from the repository's template
 * stream becomes a fresh LiveData through switchMap.
 */
package email.templates

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.applicants.EmailViewModel
import app.data.state.ApiResult
import app.data.state.OutcomeState
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.android.models.ats.EmailInfoV1

class EmailTemplatesViewModel : BaseViewModel() {

    /**
     * The lazy value is forced as soon as the templates property is initialised, so the repository
     * exists from construction onward.
     */
    private val repository = lazy {
        createRepository()
    }

    val templates: LiveData<List<EmailInfoV1>> =
        repository.value.emailTemplates2.switchMap { result ->
            mapTemplates(this, result)
        }
    private var searchText: String? = null
    private var selectedTemplateId: Int? = null

    private fun createRepository(): EmailViewModel {
        return EmailViewModel()
    }

    fun refresh() {
        showLoading()
        repository.value.loadTemplates(searchText)
    }

    fun setSearchText(text: String?) {
        this.searchText = text
    }

    fun setSelectedTemplateId(id: Int?) {
        selectedTemplateId = id
    }

    fun getSelectedTemplateId(): Int? {
        return selectedTemplateId
    }

    private fun mapTemplates(
        viewModel: EmailTemplatesViewModel,
        result: ApiResult<List<EmailInfoV1>>
    ): LiveData<List<EmailInfoV1>> {

        val data = MutableLiveData<List<EmailInfoV1>>()

        when (result.status) {
            OutcomeState.SUCCESS -> {
                viewModel.stopLoading()
                // A null or empty list leaves the returned LiveData without a value, so observers
                // get nothing and only the empty state changes.
                if (result.data != null && result.data.isNotEmpty()) {
                    data.value = result.data
                    viewModel.showEmptyState(false)
                } else {
                    viewModel.showEmptyState(true)
                }
            }
            OutcomeState.ERROR -> {
                viewModel.showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
                viewModel.stopLoading()
            }
        }

        return data
    }
}
