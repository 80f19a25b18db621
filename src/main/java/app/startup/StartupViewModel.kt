/*
 * Drives the startup screen's data-bound visibility of content, placeholder and spinner, starting
 * with only the content visible. It also offers logout and retry actions through the shared
 * startup repository.
 */
package app.startup

import android.view.View
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.controllers.CompanyController

class StartupViewModel : ViewModel() {
    private val repository = BambooApplication.getInstance().startupViewModel
    val startupState = repository.getStartupStateLiveData()
    val companyColorData = CompanyController.getCompanyColorData()

    val contentVisibility: ObservableField<Int> = ObservableField(View.VISIBLE)
    val placeholderVisibility: ObservableField<Int> = ObservableField(View.GONE)
    val spinnerVisibility: ObservableField<Int> = ObservableField(View.GONE)

    /**
     * Resets to the content view before clearing company data and logging out of the application.
     */
    fun logout() {
        showContent()
        CompanyController.clear()
        BambooApplication.getInstance().logOut()
    }

    fun continueStartup() {
        showContent()
        repository.retryStartup()
    }

    fun showSpinner() {
        spinnerVisibility.set(View.VISIBLE)
        contentVisibility.set(View.GONE)
        placeholderVisibility.set(View.GONE)
    }

    /**
     * Spinner visibility is left unchanged, so a spinner shown earlier stays visible.
     */
    fun showPlaceholder() {
        contentVisibility.set(View.GONE)
        placeholderVisibility.set(View.VISIBLE)
    }

    fun showContent() {
        contentVisibility.set(View.VISIBLE)
        placeholderVisibility.set(View.GONE)
    }
}
