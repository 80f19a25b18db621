/*
 * Combines a source of loaded filter options with a subclass-supplied selected filter and default
 * filter, and publishes a FilterDisplayList wrapped in a load state. Every change of the source
 * runs postIfReady with reporting on. Loading and error states are posted straight away, while
 * usable options are posted as a list only after setReadyToPost(true). Subclasses must override
 * getSelectedFilterLiveData, getDefaultFilter and applySelectedFilter, since the base versions
 * throw NullPointerException; refresh depends on the last of these.
 */
package app.filters

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.data.state.LoadState
import app.data.state.Resource2
import hiring.AppStrings
import com.syrero.bamboodata.BambooApplication
import com.syrero.android.models.filtersAndSorts.FilterOptions

open class FilterOptionsLiveData(private val displayOptionsLiveData: MutableLiveData<Resource2<FilterOptions>>) :
    MediatorLiveData<Resource2<FilterDisplayList>>() {
    private var readyToPost = false
    /**
     * Fallback error code; resolveFilterOptions declares a local of the same name, so it reaches
     * this one as this.errorCode.
     */
    private val errorCode = -1

    init {
        addSource(displayOptionsLiveData) {
            postIfReady(reportOnFilterOptions = true)
        }
    }

    /**
     * Each post builds a fresh list whose items refer back to this object, then applies the
     * selection, or the default when none is given.
     */
    private fun postDisplayList(filterOptions: FilterOptions, selectedOption: FilterSelectionItem?) {
        val list = FilterDisplayList(filterOptions, getDefaultFilter(), this)
        list.selectFilter(selectedOption ?: getDefaultFilter())

        postValue(Resource2.success(list))
    }

    /**
     * Returns options only for SUCCESS data with at least one status. Loading returns null at
     * once. Any other outcome yields null: another state, a null source value, or successful data
     * with no statuses. When reporting is on, that also posts an error with the source message or
     * a string resource, and the source code or -1.
     */
    private fun resolveFilterOptions(reportOnFilterOptions: Boolean): FilterOptions? {
        val options = displayOptionsLiveData.value
        var resolved: FilterOptions? = null
        var errorMsg: String? = null
        var errorCode: Int? = null

        options?.let {
            when (it.status) {
                LoadState.SUCCESS -> {
                    resolved = it.data?.takeUnless { opts -> opts.statuses.isNullOrEmpty() }
                }

                LoadState.LOADING -> {
                    if (reportOnFilterOptions) postValue(Resource2.loading())
                    return null
                }

                else -> {
                    errorMsg = it.message
                    errorCode = it.code
                }
            }
        }

        if (reportOnFilterOptions && resolved == null) {
            if (errorMsg == null)
                errorMsg = BambooApplication.getContext().getString(AppStrings.filter_options_error)

            postValue(
                Resource2.error(
                    errorMsg,
                    errorCode ?: this.errorCode
                )
            )
        }

        return resolved
    }

    private fun postWithSelectedFilter(filterOptions: FilterOptions) {
        if (readyToPost) {
            // The selected value is rebuilt as an item with an empty label, carrying only its id
            // and group flag into selectFilter.
            getSelectedFilterLiveData().value?.let {
                postDisplayList(
                    filterOptions = filterOptions, selectedOption = FilterSelectionItem(
                        filterId = it.filterId,
                        label = "",
                        isFilterGroup = it.isFilterGroup,
                        liveData = this
                    )
                )
            } ?: let {
                postDisplayList(
                    filterOptions = filterOptions,
                    selectedOption = getDefaultFilter()
                )
            }
        }
    }

    protected open fun getSelectedFilterLiveData(): LiveData<FilterOptionBase?> {
        throw NullPointerException()
    }

    protected open fun getDefaultFilter(): FilterSelectionItem {
        throw NullPointerException()
    }

    /**
     * Called without arguments, it posts nothing for loading or failed options, only a list once
     * options are usable and posting is enabled.
     */
    protected fun postIfReady(reportOnFilterOptions: Boolean = false) {
        resolveFilterOptions(reportOnFilterOptions)?.let { postWithSelectedFilter(it) }
    }

    protected fun setReadyToPost(value: Boolean) {
        readyToPost = value
    }

    open fun applySelectedFilter(filterOption: FilterSelectionItem?) {
        throw NullPointerException()
    }

    fun refresh() {
        applySelectedFilter(null)
    }
}
