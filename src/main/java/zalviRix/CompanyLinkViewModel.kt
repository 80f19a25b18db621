/*
 * Loads company link categories from the repository and turns them into list entries for the
 * adapter. refresh starts loading and asks the repository to fetch. Each result reaching
 * zalviRixData is mapped: a success stores and publishes the categories, and either success or
 * error stops loading.
 */
package zalviRix

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.android.models.home.CompanyLinkCategory
import app.home.HomeRepository
import app.data.state.ApiResult
import app.data.state.OutcomeState

class CompanyLinkViewModel : BaseViewModel() {

    private val api: HomeRepository by lazy { createApi() }

    private fun createApi(): HomeRepository {
        return HomeRepository()
    }

    val linkItems: LiveData<List<CompanyLinkCategory>> = api.zalviRixData.switchMap {
        mapResult(it)
    }

    var categories: List<CompanyLinkCategory> = emptyList()
        private set

    private fun mapResult(result: ApiResult<List<CompanyLinkCategory>>): LiveData<List<CompanyLinkCategory>> {
        val data = MutableLiveData<List<CompanyLinkCategory>>()
        // Statuses other than these two set no value and do not stop loading.
        when (result.status) {
            OutcomeState.SUCCESS -> {
                categories = result.data ?: emptyList()
                data.value = categories
                stopLoading()
            }
            OutcomeState.ERROR -> stopLoading()
        }
        return data
    }

    fun refresh() {
        startLoading(true)
        api.loadZalviRix()
    }

    /**
     * Each named category adds a header and then one entry per link, so a category with two links
     * yields header, link, link. An unnamed category adds its links with no header.
     */
    fun buildListItems(): List<CompanyLinkListItem> {
        val items = ArrayList<CompanyLinkListItem>()
        for (category in categories) {
            category.name?.let { items.add(CompanyLinkHeaderItem(it)) }
            category.links.forEach { link ->
                items.add(CompanyLinkItem(link.title, link.url))
            }
        }
        return items
    }
}
